/*
 * Builds its three rows in the constructor and keeps track of one selected index.
 * setSelectedPosition stores the index and redraws the list. getView then marks only that row's
 * check icon, and it shows the reason text only on rows whose isUse is false.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.PayMethodVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment options of an order: 0 balance, 1 WeChat, 2 bank card, the positions PayActivity
 * submits by. The balance row is unusable when the balance does not cover the order.
 */
public class PayMethodAdapter extends BaseAdapter {
    private Context context;
    private List<PayMethodVo> payMethods = new ArrayList<>();
    /**
     * Defaults to row 0, the balance row.
     */
    private int selectedPosition = 0;

    /**
     * @param balanceShort true when the order's isBalancePay is 0, i.e. the balance can't pay it
     */
    public PayMethodAdapter(Context context, int balanceAmount, boolean balanceShort) {
        this.context = context;
        PayMethodVo balance = new PayMethodVo();
        balance.setLogo(R.drawable.ic_pay_balance);
        // The amount is shown as a whole number; for example, a balanceAmount of 50 gives
        // "余额支付（￥50）".
        balance.setPayName("余额支付（￥" + balanceAmount + "）");
        // The balance row is usable unless balanceShort is true. That flag decides whether its
        // reason text is hidden or shown.
        balance.setUse(!balanceShort);
        balance.setReasonNoPay("余额不足");
        payMethods.add(balance);
        // The WeChat and bank rows never call setUse here, so their reason visibility follows
        // PayMethodVo's default.
        PayMethodVo wechat = new PayMethodVo();
        wechat.setLogo(R.drawable.ic_pay_wechat);
        wechat.setPayName("微信支付");
        payMethods.add(wechat);
        PayMethodVo bank = new PayMethodVo();
        bank.setLogo(R.drawable.ic_pay_bank);
        bank.setPayName("银行卡支付");
        payMethods.add(bank);
    }

    public List<PayMethodVo> getPayMethods() {
        return payMethods;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // No range check is made; the refresh redraws every row so that only the new index shows
        // as checked.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There are three rows unless a caller changes the list returned by getPayMethods.
        return payMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return payMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_method, null);
        }
        PayMethodVo method = payMethods.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_pay_logo)).setImageResource(method.getLogo());
        ((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(method.getPayName());
        TextView reasonText = (TextView) convertView.findViewById(R.id.tv_pay_reason);
        reasonText.setText(method.getReasonNoPay());
        // GONE rather than INVISIBLE, so a usable row takes no space for the reason text.
        reasonText.setVisibility(method.isUse() ? View.GONE : View.VISIBLE);
        // The selected state lets the check icon's drawable show checked or unchecked.
        convertView.findViewById(R.id.iv_pay_check).setSelected(position == selectedPosition);
        return convertView;
    }
}
