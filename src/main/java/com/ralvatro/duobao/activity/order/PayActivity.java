/*
 * Runs the payment screen for a created order. It shows the amount, order number and a countdown,
 * lets the user pick a pay method, and routes the payment through the presenter. Balance payment
 * leads to showPayResult or showPayConfirm, which open PayResultActivity with request code 37.
 * startPay takes a pay type and token, stores the token and, for type 1 or 2, starts the PayUtils
 * flow. Those results return through onResp or BankPayCallback, and both dismiss the prompt and
 * query the result by payToken. A 37 result, or dismissPayDialog, finishes with result 37 so
 * ConfirmOrderActivity closes too.
 */
package com.ralvatro.duobao.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.PayMethodAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.BalancePayCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.OrderCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;
import com.ralvatro.duobao.mvp.presenter.BalancePayPresenter;
import com.ralvatro.duobao.mvp.view.BalancePayView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.timer.TimeLimitTimer;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.DateUtils;
import com.ralvatro.duobao.utils.PayUtils;
import com.ralvatro.duobao.mvp.modle.pay.AliPayRequest;
import com.ralvatro.duobao.mvp.modle.pay.PaymentRequest;
import com.ralvatro.duobao.widget.NoScrollListView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 确认订单-订单支付
 */
public class PayActivity extends BaseActivity implements AdapterView.OnItemClickListener,BalancePayView{


    private TextView backButton, titleText, headerLeftText, headerRightText;
    private ImageView headerIcon;

    private View rootView;
    TextView countdownText;
    private TextView payAmountText;
    private TextView orderNoText;
    private TextView payButton;
    private NoScrollListView payMethodList;

    BalancePayPresenter presenter;
    PayMethodAdapter payMethodAdapter;
    OrderCreateResVO order;
    ArrayList<ShoppingCartVO> cartGoods=null;
    /**
     * Token from startPay; onResp and BankPayCallback later use it to query the payment result.
     */
    String payToken;
    /**
     * Drives the on-screen countdown through PayCountdownCallback; it is cancelled in onDestroy.
     */
    TimeLimitTimer countdownTimer;
    /**
     * Runs PayTimeoutTask after 10 s; onDestroy removes its pending tasks.
     */
    Handler payTimeoutHandler = new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay);
        cartGoods = getIntent().getParcelableArrayListExtra("extra_cart_goods");
        // The order must be present in the intent, since its amount and number are read at once.
        order= getIntent().getParcelableExtra("extra_ordercreateresvo");
        payAmountText.setText("￥"+order.getPayAmount());
        orderNoText.setText("订单号："+order.getOrderNo());

        countdownTimer = new TimeLimitTimer(new PayCountdownCallback(this));
        countdownTimer.start();

        payMethodAdapter=new PayMethodAdapter(this,order.getBalanceAmount(),order.getIsBalancePay()==0);
        payMethodList.setAdapter(payMethodAdapter);
        payMethodList.setOnItemClickListener(this);

        // Registered so that onResp receives events tagged event_wx_pay_result; it is unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        rootView=findViewById(R.id.svp);
        backButton= (TextView) findViewById(R.id.tv_back);
        titleText= (TextView) findViewById(R.id.tv_left_title);
        headerLeftText= (TextView) findViewById(R.id.tv_no_use);
        headerRightText= (TextView) findViewById(R.id.iv_header_right_text);
        headerIcon= (ImageView) findViewById(R.id.iv_header_right);

        countdownText= (TextView) findViewById(R.id.tv_countdown);
        payAmountText= (TextView) findViewById(R.id.tv_total_amount);
        orderNoText= (TextView) findViewById(R.id.tv_orderno);
        payMethodList= (NoScrollListView) findViewById(R.id.listview_pay_method);
        payButton= (TextView) findViewById(R.id.tv_confirm_pay);

        titleText.setText(getResources().getString(R.string.title_payorder));
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm_pay:
                submitPayment();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: both the back key and the header back button ask for
        // confirmation first.
        showExitDialog();
    }

    @Override
    public void onBack(View v) {
        showExitDialog();
    }

    private void showExitDialog(){
        // When the user confirms leaving, PayCancelDialogListener cancels the order through the
        // presenter.
        CommonUtils.showTwoButtonDialog(this, "确认操作", "您的订单尚未支付，确定要终止支付操作吗？", "我要离开", "取消", new PayCancelDialogListener(this));
    }

    /**
     * 提交付款
     */
    private void submitPayment(){
        //余额支付
        if (payMethodAdapter.getSelectedPosition()==0){
            // Balance is used only when its row is marked usable; otherwise the user is asked to
            // pick another method.
            if (payMethodAdapter.getPayMethods().get(payMethodAdapter.getSelectedPosition()).isUse()){
                presenter.payByBalance(order.getOrderNo(), order.getPayAmount());
            } else{
                showToast2("请选择合适的支付方式");
            }
        } else if(payMethodAdapter.getSelectedPosition()==1||payMethodAdapter.getSelectedPosition()==2){
            // Positions 1 and 2 both go to startWeixinPay with the position as the type; other
            // positions do nothing.
            presenter.startWeixinPay(payMethodAdapter.getSelectedPosition(),order.getOrderNo());
        }
    }

    @Override
    protected void initView() {
        presenter=new BalancePayPresenter(this,this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the choice; payment starts when the confirm button is pressed.
        payMethodAdapter.setSelectedPosition(position);
    }

    @Override
    public void showPayResult(String title, BalancePayCreateResVO payInfo) {
        startPayResultActivity(title,payInfo);
    }

    @Override
    public void showPayConfirm(String title, BalancePayCreateResVO payInfo) {
        // Both presenter outcomes open the same result screen and differ only in the title and
        // data passed.
        startPayResultActivity(title, payInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayResultActivity returns 37 when the flow is over; this screen passes the same code on
        // and closes.
        if (requestCode==37&&resultCode==37) {
            setResult(37, getIntent());
            finish();
        }
    }

    private void startPayResultActivity(String title, BalancePayCreateResVO payInfo){
        Intent intentPayResult=new Intent(this, PayResultActivity.class);
        intentPayResult.putExtra("extra_balancepaycreateresvo", payInfo);
        intentPayResult.putExtra("extra_paymsg", title);
        startActivityForResult(intentPayResult, 37);
    }

    @Override
    public void dismissPayDialog() {
        // Result 37 makes ConfirmOrderActivity close as well.
        setResult(37, getIntent());
        finish();
    }

    @Override
    public void startPay(int payType, String payToken) {
        //显示等待提示，10秒后自动关闭
        presenter.showLoading("请稍后...", false);
        // Tasks posted here are removed only in onDestroy, not when a result arrives.
        payTimeoutHandler.postDelayed(new PayTimeoutTask(this), 10000);
        // Stored before the pay flow starts, so a later callback can use it to query the result.
        this.payToken=payToken;
        // Type 1 builds a PaymentRequest for payWithWeChat; type 2 builds an AliPayRequest for
        // payWithBank with BankPayCallback; any other type only shows the prompt.
        if (payType==1){
            PaymentRequest paymentRequest=new PaymentRequest();
            paymentRequest.merchantId="YOUR_MERCHANT_ID";
            paymentRequest.userId= UserInfoStore.getUserId();
            paymentRequest.channelId="YOUR_CHANNEL_ID";
            paymentRequest.orderTime= DateUtils.formatTime(order.getCreateTime());
            paymentRequest.payToken=payToken;
            paymentRequest.subject="夺宝商品";
            paymentRequest.body=getGoodsName();
            // The amount is sent as the decimal string of the integer pay amount, for example 80
            // becomes "80".
            paymentRequest.amount=order.getPayAmount()+"";
            paymentRequest.platform="android";
            paymentRequest.remark="";
            paymentRequest.clientIp= CommonUtils.getLocalIp(this);
            paymentRequest.notifyUrl=order.getCallBackUrl();
            paymentRequest.signKey="YOUR_WECHAT_PAY_KEY";
            PayUtils.payWithWeChat(this,paymentRequest);
        } else if(payType==2) {
            AliPayRequest payRequest=new AliPayRequest();
            payRequest.merchantId="YOUR_MERCHANT_ID";
            payRequest.userId=UserInfoStore.getUserId();
            payRequest.payType="1";
            payRequest.orderNo=order.getOrderNo();
            payRequest.notifyUrl=order.getCallBackUrl();
            payRequest.subject="夺宝商品";
            payRequest.body=getGoodsName();
            payRequest.remark="";
            payRequest.clientIp=CommonUtils.getLocalIp(this);
            payRequest.signKey="YOUR_BANK_PAY_KEY";

            PayUtils.payWithBank(this,payRequest,new BankPayCallback(this));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, drops any pending PayTimeoutTask and ends EventBus delivery to this
        // screen.
        countdownTimer.cancel();
        payTimeoutHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(mode = ThreadMode.MAIN,tag = "event_wx_pay_result")
    public void onResp(com.d.a.b.d.b resp){
        // The prompt is closed for every event, whatever its contents.
        presenter.dismissLoading();
        // Only events whose a() returns 5 are handled. Among those, resp.a picks the branch: 0
        // queries the result by payToken, -1 shows resp.b and closes the screen, and -2 shows a
        // cancel toast.
        if(resp.a()== 5){
            if(resp.a==0){
                //查询支付结果
                presenter.queryPayResult(payToken);
            } else if(resp.a==-1){
                showToast2(resp.b);
                finish();
            } else if(resp.a==-2){
                showToast2("取消交易");
            }

        }
    }

    private String getGoodsName(){
        // Returns a fixed name, used as the request body for both pay types.
        return "夺宝岛商品";
    }

}
