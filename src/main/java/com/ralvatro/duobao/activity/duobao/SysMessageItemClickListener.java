/*
 * Handles a tap on a system message: it asks the presenter to mark the message read, then opens
 * the screen that matches the message type. Type 1 opens goods detail for the message's period,
 * types 2 and 4 open LuckyRecordActivity, and type 3 opens order tracking. Type 5 opens
 * RedPacketActivity and type 6 opens a web page at the message URL.
 */
package com.ralvatro.duobao.activity.duobao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.mine.LuckyRecordActivity;
import com.ralvatro.duobao.activity.mine.OrderTrackingActivity;
import com.ralvatro.duobao.activity.mine.RedPacketActivity;
import com.ralvatro.duobao.mvp.modle.vo.MySystemMsgVO;
import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;

class SysMessageItemClickListener implements AdapterView.OnItemClickListener {
    final SysMessageActivity activity;

    SysMessageItemClickListener(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MySystemMsgVO msgVO = (MySystemMsgVO) activity.adapter.getItem(position);
        int type = msgVO.getMessage().getType();
        // The status update is sent before navigating and for every type, including types that
        // open no screen.
        activity.presenter.updateMsgStatus(position, msgVO.getId());
        // Open the page that matches the message type
        if (1 == type) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra("extra_periodNo", msgVO.getMessage().getPeriodNo());
            activity.startActivity(intent);
        } else if (2 == type) {
            Intent intent = new Intent(activity, LuckyRecordActivity.class);
            activity.startActivity(intent);
        } else if (3 == type) {
            // OrderTrackingActivity receives a WinningDetail that holds only the order number
            // taken from the message.
            WinningDetail winningDetail = new WinningDetail();
            winningDetail.setOrderNo(msgVO.getMessage().getOrderNo());
            Intent intent = new Intent(activity, OrderTrackingActivity.class);
            intent.putExtra("extra_data", winningDetail);
            activity.startActivity(intent);
        } else if (4 == type) {
            Intent intent = new Intent(activity, LuckyRecordActivity.class);
            activity.startActivity(intent);
        } else if (5 == type) {
            Intent intent = new Intent(activity, RedPacketActivity.class);
            activity.startActivity(intent);
        } else if (6 == type) {
            WebViewActivity.start(activity, "消息", msgVO.getMessage().getUrl());
        }
    }
}
