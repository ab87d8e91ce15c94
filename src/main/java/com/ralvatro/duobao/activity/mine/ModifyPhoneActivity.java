/*
 * Lets the user bind a phone number with an SMS code through PhonePresenter. The phone field is
 * prefilled from UserInfoStore. The send-code button asks for a code for the trimmed phone text,
 * and the save action sends the phone and the code to bindPhone. The presenter's ErrorView
 * callbacks end each step: onSmsCodeSent starts a ResendCodeTimer on the send-code button, and
 * onPhoneBound returns RESULT_OK and closes.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.presenter.impl.PhonePresenter;
import com.ralvatro.duobao.mvp.view.impl.ErrorView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.timer.ResendCodeTimer;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener, ErrorView {
    private Resources resources;

    private TextView backText;

    private TextView titleText;

    private TextView rightText;

    private TextView actionText;

    private ImageView actionIcon;

    private View titleBar;

    private EditText phoneInput;
    ImageView clearButton;
    private EditText codeInput;
    TextView sendCodeButton;

    private PhonePresenter presenter;
    private ResendCodeTimer resendTimer;

    /**
     * Starting enabled state for the send-code button. It begins false and is applied once, at the
     * end of initView.
     */
    boolean sendCodeEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_modify_phone);
        bindListeners();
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
        clearButton = (ImageView) findViewById(R.id.mobile_remove);
        codeInput = (EditText) findViewById(R.id.password_input);
        sendCodeButton = (TextView) findViewById(R.id.send_passcode);
        titleText.setText(resources.getString(R.string.phone_number));
        actionText.setText(resources.getString(R.string.save));
        actionText.setVisibility(View.VISIBLE);
        // The watcher is added before the prefill, so ModifyPhoneWatcher also sees the stored
        // number.
        phoneInput.addTextChangedListener(new ModifyPhoneWatcher(this));
        phoneInput.setText(UserInfoStore.getPhone());
        sendCodeButton.setEnabled(sendCodeEnabled);
    }

    @Override
    protected void initData() {
        presenter = new PhonePresenter(this, this);
    }

    /**
     * Must run after initView, because all three views come from it.
     */
    private void bindListeners() {
        actionText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_remove:
                phoneInput.setText("");
                break;
            case R.id.action_text:
                // Both the phone and the code are trimmed before binding.
                presenter.bindPhone(phoneInput.getText().toString().trim(),
                        codeInput.getText().toString().trim());
                break;
            case R.id.send_passcode:
                presenter.requestSmsCode(phoneInput.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onSmsCodeSent(String phone) {
        // Restarts the countdown on the send-code button each time the presenter reports a
        // sent code, cancelling the one still running.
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
    public void onPhoneBound() {
        // Returns RESULT_OK to the caller and closes this screen.
        setResult(RESULT_OK);
        finish();
    }
}
