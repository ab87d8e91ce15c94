/*
 * Lets the user choose a red packet for ConfirmOrderActivity from the list passed in the intent.
 * Tapping an item returns that packet with the used flag true, while the header's right action
 * returns the flag false. Both answer with result code 34 on the launching intent and close the
 * screen. ConfirmOrderActivity reads that answer to recompute the amount to pay.
 */
package com.ralvatro.duobao.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.BonusListAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;
import com.ralvatro.duobao.mvp.presenter.order.ContextViewPresenter;
import com.ralvatro.duobao.mvp.view2.CartView;

import java.util.List;

/**
 * 订单确认-红包
 */
public class SeleRedPacketActivity extends BaseActivity implements AdapterView.OnItemClickListener
        ,CartView{


    private TextView backButton, titleText, noUseText, headerRightText;
    private ImageView headerIcon;

    private ListView redPacketList;
    private BonusListAdapter redPacketAdapter;
    private ContextViewPresenter presenter;
    /**
     * Received from ConfirmOrderActivity, which opens this screen only with a non-empty list.
     */
    List<UserBonusesVo> redPackets=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_seleredpacket);
        // The adapter is created in initData, so it must already exist when setContentView
        // returns.
        redPackets=getIntent().getParcelableArrayListExtra("extra_redpacket_list");
        redPacketAdapter.setBonuses(redPackets);
    }

    @Override
    protected void initData() {
        backButton= (TextView) findViewById(R.id.tv_back);
        titleText= (TextView) findViewById(R.id.tv_left_title);
        noUseText= (TextView) findViewById(R.id.tv_no_use);
        headerRightText= (TextView) findViewById(R.id.iv_header_right_text);
        headerIcon= (ImageView) findViewById(R.id.iv_header_right);
        redPacketList= (ListView) findViewById(R.id.listview_redpacket);
        // presenter is assigned in initView and handed to the adapter here, so initView must run
        // before initData.
        redPacketAdapter=new BonusListAdapter(this,presenter);
        redPacketList.setAdapter(redPacketAdapter);
        initTitle();
        redPacketList.setOnItemClickListener(this);
    }

    @Override
    public void onRigClick(View v) {
        super.onRigClick(v);
        // Reusing the launching intent sends its extras back too; in this case
        // ConfirmOrderActivity reads only the used flag.
        Intent intent=getIntent();
        intent.putExtra("extra_redpacket_isused", false);
        setResult(34, intent);
        finish();
    }

    private void initTitle(){
        titleText.setText(getResources().getString(R.string.activity_title_sele));
        noUseText.setText(R.string.tv_nouse_redpacket);
        noUseText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        presenter=new ContextViewPresenter(this,this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=getIntent();
        // The chosen packet travels as a Parcelable extra, and ConfirmOrderActivity subtracts its
        // benefit amount from the total.
        intent.putExtra("extra_redpacket_selected",redPacketAdapter.getBonuses().get(position));
        intent.putExtra("extra_redpacket_isused",true);
        setResult(34, intent);
        finish();
    }
}
