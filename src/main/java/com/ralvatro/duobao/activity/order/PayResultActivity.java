/*
 * Shows the outcome of a payment passed in by PayActivity and decides where the user goes next.
 * showPayResult fills the screen from payStatus (0, 1 or 2) and the participation list. onClick
 * reads the same status to choose between the main screen, the record list or simply closing. Back
 * is disabled, and most button paths set result 37, which makes PayActivity and then
 * ConfirmOrderActivity close in turn.
 */
package com.ralvatro.duobao.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.mine.RecordListActivity;
import com.ralvatro.duobao.adapter.PayResultAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.BalancePayCreateResVO;
import com.ralvatro.duobao.mvp.presenter.order.ContextViewBinder;
import com.ralvatro.duobao.mvp.view2.PayView;
import com.ralvatro.duobao.widget.NoScrollListView;

/**
 * 确认订单-余额支付结果
 */
public class PayResultActivity extends BaseActivity implements PayView {

    private TextView backButton, titleText, headerLeftText, headerRightText;
    private ImageView headerIcon;

    private TextView resultTitleText;
    private TextView resultMessageText;
    private TextView primaryButtonText;
    private TextView secondaryButtonText;
    private TextView goodsNumberText;
    private LinearLayout buttonLayout;
    ScrollView scrollView;
    private TextView retryHintText;
    private TextView partNumberText;
    private NoScrollListView partList;
    private PayResultAdapter partAdapter;
    private ContextViewBinder presenter;
    /**
     * Null when the extra is missing; onClick then ignores every click.
     */
    private BalancePayCreateResVO payResult;

    /**
     * Shown as the failure reason when payStatus is 1.
     */
    private String payMessage;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_result);
        payResult= getIntent().getParcelableExtra("extra_balancepaycreateresvo");
        payMessage=getIntent().getStringExtra("extra_paymsg");
        showPayResult(payResult);
    }

    @Override
    protected void initData() {
        backButton= (TextView) findViewById(R.id.tv_back);
        // The header back button is hidden; together with the empty onBack and onBackPressed, this
        // screen offers no way back.
        backButton.setVisibility(View.GONE);
        titleText= (TextView) findViewById(R.id.tv_left_title);
        headerLeftText= (TextView) findViewById(R.id.tv_no_use);
        headerRightText= (TextView) findViewById(R.id.iv_header_right_text);
        headerIcon= (ImageView) findViewById(R.id.iv_header_right);

        resultTitleText= (TextView) findViewById(R.id.tv_result_title);
        resultMessageText= (TextView) findViewById(R.id.tv_payresult);
        primaryButtonText= (TextView) findViewById(R.id.btn_first);
        secondaryButtonText= (TextView) findViewById(R.id.btn_second);
        goodsNumberText= (TextView) findViewById(R.id.tv_goodsnum);
        buttonLayout= (LinearLayout) findViewById(R.id.ll_result);
        scrollView= (ScrollView) findViewById(R.id.lv_partlist);
        retryHintText= (TextView) findViewById(R.id.tv_retry);
        partNumberText= (TextView) findViewById(R.id.tv_partno);
        partList= (NoScrollListView) findViewById(R.id.listview_part);
        partAdapter=new PayResultAdapter(this);
        partList.setAdapter(partAdapter);

        initTitle();
    }

    /**
     * Left empty so that the header back action does nothing.
     */
    @Override
    public void onBack(View v) {

    }

    private void showPayResult(BalancePayCreateResVO payResult){
        if (payResult!=null) {
            // Status 0 means the user joined successfully: the action buttons are shown and the
            // retry hint is hidden.
            if (payResult.getPayStatus() == 0) {
                resultTitleText.setText("参与夺宝成功");
                resultMessageText.setText("请等待系统为您揭晓");
                primaryButtonText.setText("去首页");
                secondaryButtonText.setText("夺宝记录");
                buttonLayout.setVisibility(View.VISIBLE);
                retryHintText.setVisibility(View.GONE);
                resultTitleText.setSelected(false);
                goodsNumberText.setText(payResult.getGoodsNumber()+"");

            } else if (payResult.getPayStatus() == 1) {//支付失败
                // The failure layout hides the button row and shows the retry hint, with
                // payMessage as the reason.
                resultTitleText.setText("支付失败");
                resultTitleText.setSelected(true);
                primaryButtonText.setText("再试一次");
                secondaryButtonText.setText("稍后再说");
                buttonLayout.setVisibility(View.GONE);
                retryHintText.setVisibility(View.VISIBLE);
                resultMessageText.setText(payMessage);
            }else if(payResult.getPayStatus()==2){
                resultTitleText.setText("支付成功");
                resultMessageText.setText("夺宝号码分配中，稍后请查阅订单...");
                primaryButtonText.setText("去首页");
                secondaryButtonText.setText("夺宝记录");
                buttonLayout.setVisibility(View.GONE);
                retryHintText.setVisibility(View.GONE);
                resultTitleText.setSelected(false);
                goodsNumberText.setText(payResult.getGoodsNumber()+"");
            }

            // These run for every non-null result, including a status other than 0, 1 or 2, which
            // leaves the other labels unchanged.
            partNumberText.setText(payResult.getPartNumber() + "");
            partAdapter.setData(payResult.getPayInfoVOList(),payResult.getPayStatus());
        } else {
            // With no result there is nothing to show, so the user is told to pay again and the
            // screen closes.
            showToast2("请重新支付");
            finish();
        }
        // Runs in both branches and scrolls back to the top.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onBackPressed() {
        //结果页屏蔽返回键
    }

    public void onClick(View v) {
        if(payResult!=null){
            switch (v.getId()){
                case R.id.btn_first:
                    if(payResult.getPayStatus()==0){//区别支付成功和失败
                        // Result 37 passes up through PayActivity so the order screens close too;
                        // MainActivity receives position 0.
                        setResult(37,getIntent());
                        Intent intent=new Intent(this, MainActivity.class);
                        intent.putExtra("extra_mainact_position",0);
                        startActivity(intent);
                        finish();
                    } else if (payResult.getPayStatus()==1){
                        // Status 1 closes without a result code, so PayActivity stays open for
                        // another try.
                        finish();
                    } else if (payResult.getPayStatus()==2){
                        setResult(37,getIntent());
                        Intent intent2=new Intent(this, MainActivity.class);
                        intent2.putExtra("extra_mainact_position",0);
                        startActivity(intent2);
                        finish();
                    }
                    break;
                case R.id.btn_second:
                    // Status 0 opens the record list; status 1 closes with result 37, which leaves
                    // the payment screens as well.
                    if(payResult.getPayStatus()==0){
                        setResult(37,getIntent());
                        Intent intent=new Intent(this, RecordListActivity.class);
                        intent.putExtra("extra_data",0);
                        startActivity(intent);
                        finish();
                    } else if (payResult.getPayStatus()==1){
                        setResult(37,getIntent());
                        finish();
                    }
                    break;
            }
        }
    }
    private void initTitle() {
        titleText.setText(getResources().getString(R.string.tv_pay_result));
    }

    @Override
    protected void initView() {
        presenter=new ContextViewBinder(this,this);
    }
}
