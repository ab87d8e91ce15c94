/*
 * Collects two text inputs and drives a ForgotPasswordPresenter. The send-code button requests an
 * SMS code for the first field's text, and the submit button sends both fields to resetPassword.
 * On success, showAccount stores the returned token and opens ResetPasswordActivity for result
 * with the phone, token and user id. When that screen reports 35, this one passes 35 back and
 * finishes. The submit button starts disabled, and only updateSubmitState turns it on, once both
 * filled flags are true.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.presenter.impl.ForgotPasswordPresenter;
import com.ralvatro.duobao.mvp.view.impl.AccountView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.timer.ResendCodeTimer;

public class ModifyPasswordActivity extends BaseActivity implements AccountView {
    private Resources resources;

    private TextView backText;

    private TextView titleText;

    private TextView rightText;

    private TextView actionText;

    private ImageView actionIcon;

    private View titleBar;

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView submitButton;
    private ResendCodeTimer resendTimer;

    /**
     * Both start false, matching the disabled submit button. They are package-visible, so code in
     * this package, such as the watchers created in initView, can set them.
     */
    boolean phoneFilled = false;
    boolean codeFilled = false;

    ForgotPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_modify_password);
    }

    @Override
    protected void initView() {
        resources = getResources();
        titleBar = findViewById(R.id.title_bar);
        backText = (TextView) findViewById(R.id.back_text);
        titleText = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.right_text);
        actionText = (TextView) findViewById(R.id.action_text);
        actionIcon = (ImageView) findViewById(R.id.action_icon);

        phoneInput = (EditText) findViewById(R.id.mobile_input);
        codeInput = (EditText) findViewById(R.id.password_input);
        sendCodeButton = (TextView) findViewById(R.id.send_passcode);
        submitButton = (TextView) findViewById(R.id.next_step);
        titleText.setText(resources.getString(R.string.change_password));
        submitButton.setEnabled(false);

        phoneInput.addTextChangedListener(new ModifyPasswordPhoneWatcher(this));
        codeInput.addTextChangedListener(new ModifyPasswordCodeWatcher(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_passcode:
                // Inputs are trimmed, so leading or trailing spaces never reach the presenter.
                presenter.requestSmsCode(phoneInput.getText().toString().trim());
                break;
            case R.id.next_step:
                presenter.resetPassword(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void initData() {
        presenter = new ForgotPasswordPresenter(this, this);
    }


    @Override
    public void onSmsCodeSent(String phone) {
        // Each sent code restarts the countdown on the send-code button, cancelling the one
        // still running.
        resendTimer = ResendCodeTimer.restart(resendTimer, sendCodeButton);
    }

    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showAccount(LoginVo loginVo) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("extra_phone", loginVo.getPhone());
        // The token is saved in UserInfoStore before the next screen starts, and it is also passed
        // as an extra.
        UserInfoStore.setTokenCode(loginVo.getTokenCode());
        intent.putExtra("extra_tokencode", loginVo.getTokenCode());
        intent.putExtra("extra_userid", loginVo.getUserId());
        // Request code 35 is matched again in onActivityResult.
        startActivityForResult(intent, 35);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 35. Any other result, including a
        // cancel, leaves this screen open.
        if (requestCode == 35
                && resultCode == 35) {
            // Hands this activity's own starting intent back as the result data.
            setResult(35, getIntent());
            finish();
        }
    }

    /**
     * Call after either flag changes. For example, old filled and new empty keeps the button
     * disabled; only true and true enables it.
     */
    final void updateSubmitState() {
        if (phoneFilled && codeFilled) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
