/*
 * Sign-in screen for phone and password, with register, forgotten-password and QQ or WeChat
 * branches. initView starts ShareSDK and finds the views. bindListeners then disables the login
 * button and attaches LoginPhoneWatcher and LoginPasswordWatcher, which both receive this
 * activity. updateLoginButton enables the button only while phoneFilled and passwordFilled are
 * both true. A success reply in showLoginResult, or a register or reset screen that finishes with
 * result code 35, shows the sign-in toast and closes the screen.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.presenter.impl.LoginPresenter;
import com.ralvatro.duobao.mvp.view.impl.LoginView;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    LoginPresenter presenter;
    private View titleBar;
    private TextView leftText, titleText, rightText, rightButton;
    private ImageView rightIcon;
    private EditText phoneEdit, passwordEdit;
    private TextView loginButton, registerText, forgotPasswordText;
    private ImageView wechatIcon, qqIcon;

    private Resources resources;

    /**
     * Flags read by updateLoginButton, and both start false to match the disabled button.
     */
    boolean phoneFilled = false, passwordFilled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Listeners are bound after initView has found the views; the login button starts
        // disabled until both fields are filled.
        bindListeners();
    }

    @Override
    protected void initView() {
        // ShareSDK is initialised before any platform login can be requested.
        ShareSDK.initSDK(this);

        resources = getResources();

        titleBar = findViewById(R.id.title_ll);
        leftText = (TextView) findViewById(R.id.index_title_bar_left_text);
        titleText = (TextView) findViewById(R.id.index_title_bar_title_text);
        rightText = (TextView) findViewById(R.id.index_title_bar_right_text);
        rightButton = (TextView) findViewById(R.id.index_title_bar_right_button);
        rightIcon = (ImageView) findViewById(R.id.index_title_bar_right_img);
        phoneEdit = (EditText) findViewById(R.id.login_input_phone_edit);
        passwordEdit = (EditText) findViewById(R.id.login_input_password_edit);
        loginButton = (TextView) findViewById(R.id.login_submit_text);
        registerText = (TextView) findViewById(R.id.login_register_text);
        forgotPasswordText = (TextView) findViewById(R.id.login_forgot_password_text);
        wechatIcon = (ImageView) findViewById(R.id.login_third_wechat_icon);
        qqIcon = (ImageView) findViewById(R.id.login_third_qq_icon);

        titleText.setText(resources.getString(R.string.label_title_sign_in));
    }

    @Override
    protected void initData() {
        presenter = new LoginPresenter(this, this);
    }

    private void bindListeners() {
        registerText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        // Disabled at the start, and within this class only updateLoginButton enables it.
        loginButton.setEnabled(false);
        phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register_text:
                // Request code 35 is the same value that onActivityResult checks as both the
                // request and the result code.
                startActivityForResult(new Intent(this, RegisterPhoneActivity.class), 35);
                break;
            case R.id.login_forgot_password_text:
                startActivityForResult(new Intent(this, ModifyPasswordActivity.class), 35);
                break;
            case R.id.login_submit_text:
                // Both values are trimmed, so spaces around the phone number or password are not
                // sent.
                presenter.loginByPassword(phoneEdit.getText().toString().trim(),
                        passwordEdit.getText().toString().trim());
                break;
            case R.id.login_third_qq_icon:
                // ShareSDK's platform name constants choose the third-party login.
                presenter.loginWithPlatform(QQ.NAME);
                break;
            case R.id.login_third_wechat_icon:
                presenter.loginWithPlatform(Wechat.NAME);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoginResult(LoginVo loginVo) {
        showToast2(resources.getString(R.string.label_title_sign_success));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a child screen that finishes with result code 35 counts as signed in, so RESULT_OK
        // or a cancel leaves this screen open.
        if (requestCode == 35 && resultCode == 35) {
            showToast2(resources.getString(R.string.label_title_sign_success));
            finish();
        }
    }

    /**
     * Recomputes the enabled state from both flags, so a filled phone number with an empty
     * password keeps the button disabled.
     */
    final void updateLoginButton() {
        if (phoneFilled && passwordFilled) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }
}
