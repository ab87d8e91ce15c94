/*
 * Shows the outcome of a recharge payment. It reads the order number from extra_data and the
 * result code from extra_paymsg, as RechargeActivity sets them, and asks RechargeStatusPresenter
 * for that order's status. showRechargeStatus shows success with the credited amount when the
 * returned account is non-empty, otherwise failure, or cancellation when the code is -2.
 * hideLoading always shows the failure or cancellation state. The home button returns to
 * MainActivity with extra_mainact_position 0.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.RechargeStatusVO;
import com.ralvatro.duobao.mvp.presenter.impl.RechargeStatusPresenter;
import com.ralvatro.duobao.mvp.view.impl.RechargeStatusView;

public class RechargeStatusActivity extends BaseActivity implements RechargeStatusView {
    private View titleBar;
    private TextView backButton;
    private TextView titleText;
    private TextView rightText;
    private TextView rightSubText;
    private ImageView rightIcon;

    private ImageView statusIcon;
    private TextView statusTitle;
    private TextView statusDetail;

    private TextView homeButton;

    private RechargeStatusPresenter statusPresenter;

    /**
     * Becomes null if the intent has no extra_data, and is "" for non-zero results sent from
     * RechargeActivity.
     */
    private String orderData = "";

    /**
     * 1 is the fallback when no extra_paymsg is given; only -2 selects the cancel wording.
     */
    private int payResultCode = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);
    }

    @Override
    protected void initData() {
        orderData = getIntent().getStringExtra("extra_data");
        payResultCode = getIntent().getIntExtra("extra_paymsg", 1);

        titleBar = findViewById(R.id.title_bar);
        backButton = (TextView) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.right_text);
        rightSubText = (TextView) findViewById(R.id.right_sub_text);
        rightIcon = (ImageView) findViewById(R.id.right_icon);

        statusIcon = (ImageView) findViewById(R.id.status_icon);
        statusTitle = (TextView) findViewById(R.id.status_title);
        statusDetail = (TextView) findViewById(R.id.status_detail);

        homeButton = (TextView) findViewById(R.id.home_button);

        titleText.setText(R.string.pay_result_title);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RechargeStatusActivity.this, MainActivity.class);
                intent.putExtra("extra_mainact_position", 0);
                startActivity(intent);
            }
        });

        // statusPresenter is created in initView, so this call relies on initView having run
        // before initData.
        statusPresenter.loadRechargeStatus(orderData);
    }

    @Override
    protected void initView() {
        statusPresenter = new RechargeStatusPresenter(this, this);
    }

    @Override
    public void showRechargeStatus(RechargeStatusVO vo) {
        String strAccount = vo.getAccount();
        // An empty account means no credited amount, which is shown as failure; code -2 narrows
        // that to a cancellation message.
        if (TextUtils.isEmpty(strAccount)) {
            statusIcon.setImageResource(R.drawable.ic_order_failed_32);
            if (payResultCode == -2) {
                statusTitle.setText(R.string.pay_status_cancel);
            } else {
                statusTitle.setText(R.string.pay_status_failed_txt);
            }
        } else {
            statusIcon.setImageResource(R.drawable.ic_order_success_32);
            statusTitle.setText(R.string.pay_status_success_txt);

            // The amount sits inside a font tag, so Html.fromHtml colours only that number; 50,
            // for example, appears in the red shade between the surrounding words.
            statusDetail.setText(Html.fromHtml("获得<font color='#cf1322'>" + strAccount + "</font>个" + "夺宝币"));
        }
    }

    @Override
    public void hideLoading() {
        // Same failure or cancel state as the empty-account branch of showRechargeStatus, but
        // statusDetail is left unchanged.
        statusIcon.setImageResource(R.drawable.ic_order_failed_32);
        if (payResultCode == -2) {
            statusTitle.setText(R.string.pay_status_cancel);
        } else {
            statusTitle.setText(R.string.pay_status_failed_txt);
        }
    }
}
