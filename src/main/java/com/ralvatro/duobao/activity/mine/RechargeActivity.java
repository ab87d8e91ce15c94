/*
 * Lets the user pick a recharge amount and a payment type, asks the server to create a recharge
 * order, then starts payment and shows the outcome. Five preset CheckBoxes act as one exclusive
 * choice through onCheckedChanged, and focusing the custom amount field unchecks the preset.
 * onClick resolves the amount into selectedAmount and calls RechargeCreatePresenter.
 * showRechargeCreated checks the order's amount against selectedAmount before it builds a payment
 * request for payType "1" or "2". The activity stays registered on EventBus from onCreate to
 * onDestroy, so updateAccount can receive the payment result, dismiss the loading dialog and open
 * RechargeStatusActivity.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.pay.AliPayRequest;
import com.ralvatro.duobao.mvp.modle.pay.PaymentRequest;
import com.ralvatro.duobao.mvp.modle.vo.RechargeCreateResVO;
import com.ralvatro.duobao.mvp.presenter.impl.RechargeCreatePresenter;
import com.ralvatro.duobao.mvp.view.impl.RechargeCreateView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.PayUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Listens to the checkboxes, the radio group, the amount field's focus and the submit button, and
 * is the view for RechargeCreatePresenter.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, RechargeCreateView {

    private View titleBar;
    private TextView backButton;
    private TextView titleText;
    private TextView rightText;
    private TextView rightSubText;
    private ImageView rightIcon;

    private CheckBox check20;
    private CheckBox check50;
    private CheckBox check100;
    private CheckBox check200;
    private CheckBox check500;
    EditText amountInput;

    private RadioGroup payTypeGroup;
    private RadioButton payTypeRadio1;
    private RadioButton payTypeRadio2;
    private RadioButton payTypeRadio3;
    private RadioButton payTypeRadio4;
    private RadioButton payTypeRadio5;

    private TextView submitButton;

    /**
     * The most recently checked preset. It keeps pointing at that view after it is unchecked, so
     * once the default check in bindListeners has run it is never null.
     */
    private CompoundButton selectedAmountView;

    private Resources resources;

    RechargeCreatePresenter rechargePresenter;

    /**
     * Order number of the payment in flight. It is set only when a request is built, and passed to
     * RechargeStatusActivity only for a result code of 0.
     */
    String pendingOrderNo = null;

    /**
     * Amount string sent with the order; showRechargeCreated compares the server's amount against
     * it.
     */
    String selectedAmount = "0";

    /**
     * Only "1" or "2" are ever assigned, by initData and by the radio group; any other value would
     * make showRechargeCreated start no payment.
     */
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Paired with unregister in onDestroy; without this registration updateAccount would never
        // be called.
        EventBus.getDefault().register(this);
        bindListeners();
    }


    @Override
    protected void initData() {
        resources = getResources();

        titleBar = findViewById(R.id.title_bar);
        backButton = (TextView) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);

        rightText = (TextView) findViewById(R.id.right_text);
        rightSubText = (TextView) findViewById(R.id.right_sub_text);
        rightIcon = (ImageView) findViewById(R.id.right_icon);

        check20 = (CheckBox) findViewById(R.id.tab_20);
        check50 = (CheckBox) findViewById(R.id.tab_50);
        check100 = (CheckBox) findViewById(R.id.tab_100);
        check200 = (CheckBox) findViewById(R.id.tab_200);
        check500 = (CheckBox) findViewById(R.id.tab_500);
        amountInput = (EditText) findViewById(R.id.amount_input);

        payTypeGroup = (RadioGroup) findViewById(R.id.pay_type_group);
        payTypeRadio1 = (RadioButton) findViewById(R.id.pay_type_radio_1);
        payTypeRadio2 = (RadioButton) findViewById(R.id.pay_type_radio_2);
        payTypeRadio3 = (RadioButton) findViewById(R.id.pay_type_radio_3);
        payTypeRadio4 = (RadioButton) findViewById(R.id.pay_type_radio_4);
        payTypeRadio5 = (RadioButton) findViewById(R.id.pay_type_radio_5);

        submitButton = (TextView) findViewById(R.id.submit_button);

        titleText.setText(R.string.recharge_title);

        // Radio 1 is checked and payType set by hand here, because the group listener is attached
        // later in bindListeners and would not record this default.
        payTypeRadio1.setChecked(true);
        payType = "1";
    }

    private void bindListeners() {
        check20.setOnCheckedChangeListener(this);
        check50.setOnCheckedChangeListener(this);
        check100.setOnCheckedChangeListener(this);
        check200.setOnCheckedChangeListener(this);
        check500.setOnCheckedChangeListener(this);
        amountInput.setOnFocusChangeListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        // The default check is made after the listeners are attached, so it runs through
        // onCheckedChanged and makes check20 the selectedAmountView; 20 is the amount used when
        // nothing else is chosen.
        check20.setChecked(true);
    }

    @Override
    protected void initView() {
        rechargePresenter = new RechargeCreatePresenter(this, this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous preset calls this method again with isChecked false for that
        // view. At that moment it still equals selectedAmountView, so the nested call neither
        // loops nor clears anything.
        if (null != selectedAmountView && selectedAmountView != buttonView) {
            selectedAmountView.setChecked(false);
        }

        if (isChecked) {
            selectedAmountView = buttonView;
            // Focus moves to the checkbox and the amount field is emptied and unfocused, so a
            // typed amount never overrides a preset picked afterwards; the focus loss also hides
            // the keyboard in onFocusChange.
            selectedAmountView.requestFocus();

            amountInput.setText("");
            amountInput.clearFocus();
        }
    }

    private String resolveAmount(CompoundButton checked) {
        String amount = "";
        // Typed text always wins. With "30" typed, "30" comes back whatever is checked. With an
        // empty field and tab_50 checked, the result is "50". With an empty field and no preset
        // checked, the result is "", which onClick reports as a missing amount.
        amount = amountInput.getText().toString();
        if (TextUtils.isEmpty(amount) && checked.isChecked()) {
            switch (checked.getId()) {
                case R.id.tab_20:
                    amount = "20";
                    break;
                case R.id.tab_50:
                    amount = "50";
                    break;
                case R.id.tab_100:
                    amount = "100";
                    break;
                case R.id.tab_200:
                    amount = "200";
                    break;
                case R.id.tab_500:
                    amount = "500";
                    break;
            }
        } else {
            amount = amountInput.getText().toString();
        }
        return amount;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Focusing the custom field unchecks the preset; selectedAmountView still points at it,
        // but resolveAmount ignores it because it is no longer checked.
        if (focused) {
            if (null != selectedAmountView) {
                selectedAmountView.setChecked(false);
            }
        } else {
            // When the field loses focus, the soft keyboard is hidden from the field's window.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(amountInput, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
        }
    }

    @Override
    public void showRechargeCreated(RechargeCreateResVO vo) {
        String amount = vo.getAccount();
        // The comparison is on exact strings, so the order goes ahead only if the server returns
        // the same text as selectedAmount, such as "50" for "50"; otherwise a toast is shown and
        // no payment starts.
        if (TextUtils.equals(selectedAmount, amount)) {
            // Cleared first so that an older order number is not reused; each payment branch sets
            // it again from this order.
            pendingOrderNo = null;
            if (payType.equals("1")) {
                PaymentRequest request = new PaymentRequest();
                request.merchantId = "YOUR_MERCHANT_ID";
                request.userId = UserInfoStore.getUserId();
                request.productId = "YOUR_PRODUCT_ID";
                request.createTime = vo.getCreateTime();
                request.orderNo = vo.getOrderNo();
                request.subject = "充值";
                request.body = "夺宝充值";
                request.amount = vo.getAccount();
                pendingOrderNo = vo.getOrderNo();
                request.deviceType = "android";
                request.deviceCode = "";
                request.clientIp = CommonUtils.getLocalIp(this);
                request.notifyUrl = vo.getCallBackUrl();
                request.signKey = "YOUR_SIGN_KEY";

                PayUtils.payWithWeChat(this, request);
            } else if (payType.equals("2")) {
                AliPayRequest request1 = new AliPayRequest();
                request1.merchantId = "YOUR_MERCHANT_ID";
                request1.userId = UserInfoStore.getUserId();
                request1.payMode = "1";
                pendingOrderNo = vo.getOrderNo();
                request1.orderNo = vo.getOrderNo();
                request1.notifyUrl = vo.getCallBackUrl();
                request1.subject = "充值";
                request1.body = "夺宝充值";
                request1.attach = "";
                request1.clientIp = CommonUtils.getLocalIp(this);
                request1.signKey = "YOUR_BANK_SIGN_KEY";

                // This second path takes a RechargeBankPayCallback for its result.
                PayUtils.payWithBank(
                        this, request1, new RechargeBankPayCallback(this));
            }
        } else {
            showToast2("订单金额与实际金额不符！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // selectedAmountView is read here; after the default check in bindListeners it is
                // never null.
                selectedAmount = resolveAmount(selectedAmountView);
                if (TextUtils.isEmpty(selectedAmount)) {
                    showToast2(resources.getString(R.string.recharge_amount_tips));
                } else if (TextUtils.isEmpty(payType)) {
                    showToast2(resources.getString(R.string.recharge_paytype_tips));
                } else {
                    // The loading dialog shown here is dismissed in updateAccount when a payment
                    // result event arrives.
                    rechargePresenter.showLoading(resources.getString(R.string.has_submit_tips), false);
                    rechargePresenter.createRecharge(selectedAmount, payType);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the first two radios map to a type; checking any other radio leaves payType at its
        // last value.
        switch (checkedId) {
            case R.id.pay_type_radio_1:
                payType = "1";
                break;
            case R.id.pay_type_radio_2:
                payType = "2";
                break;
        }
    }

    /**
     * Runs on the main thread for events posted under this tag, and dismisses the loading dialog
     * for every such event before the type check.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_wx_pay_result")
    public void updateAccount(com.d.a.b.d.b event) {
        rechargePresenter.dismissLoading();
        // only payment responses (type 5) are handled
        if (event.a() == 5) {
            Intent intent = new Intent(this, RechargeStatusActivity.class);
            // Each handled code opens RechargeStatusActivity with the code in extra_paymsg. Only
            // code 0 also passes pendingOrderNo as extra_data; the others pass "", so that screen
            // asks about an empty order. Any other code starts nothing.
            switch (event.a) {
                case 0:
                    intent.putExtra("extra_data", pendingOrderNo);
                    intent.putExtra("extra_paymsg", 0);
                    startActivity(intent);
                    break;
                case -1:
                    intent.putExtra("extra_data", "");
                    intent.putExtra("extra_paymsg", -1);
                    startActivity(intent);
                    break;
                case -2:
                    intent.putExtra("extra_data", "");
                    intent.putExtra("extra_paymsg", -2);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops the bus from delivering events to this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
