/*
 * First step of registration: takes a phone number, or offers WeChat and QQ authorization through
 * ShareSDK, and hands the work to RegisterPhonePresenter. Every action except the agreement link is
 * blocked until the agreement box is ticked. The presenter answers through two callbacks.
 * onSmsCodeSent carries the phone number and opens RegisterCodeActivity, and showLoginResult
 * closes this screen with result 35. The 35 that comes back at the end of the registration chain
 * is passed on the same way, so the whole flow closes together.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.presenter.impl.RegisterPhonePresenter;
import com.ralvatro.duobao.mvp.view.impl.LoginFailView;

/**
 * 注册步骤一界面
 */
public class RegisterPhoneActivity extends BaseActivity implements LoginFailView
{
    // P层操作对象
    RegisterPhonePresenter presenter;

    // 标题条
    private View titleBar;

    // 左上角 文字
    private TextView backText;

    // 标题
    private TextView titleText;

    // 右上角 文字
    private TextView rightText;

    // 右上角 文字
    private TextView actionText;

    // 返回 图标
    private ImageView backIcon;

    // 手机号
    private EditText phoneInput;

    // 下一步
    TextView nextButton;

    // 同意按钮
    private CheckBox agreeBox;

    // 协议
    private TextView agreementText;

    // 微信图标
    private ImageView wechatIcon;

    // QQ图标
    private ImageView qqIcon;

    // 资源管理者
    private Resources resources;


    /***********************************************************
     *  生命周期
     * **********************************************************/

    /**
     * 创建时
     * @param savedInstanceState Bundle对象
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_register_phone);
    }


    /***********************************************************
     *  功能代码
     * **********************************************************/

    /**
     * 初始化数据
     */
    @Override
    protected void initData()
    {
        resources = getResources();
        // ShareSDK is initialised with this context here, before any click can reach
        // authorizeThirdParty.
        ShareSDK.initSDK(this);

        // 标题
        titleBar = findViewById(R.id.common_titleBar);
        backText = (TextView)findViewById(R.id.common_left_text);
        titleText = (TextView)findViewById(R.id.common_title_text);
        rightText = (TextView)findViewById(R.id.common_right_text);
        actionText = (TextView)findViewById(R.id.common_action_text);
        backIcon = (ImageView)findViewById(R.id.common_back_icon);

        // 控件
        phoneInput = (EditText)findViewById(R.id.common_input_edit);
        nextButton = (TextView)findViewById(R.id.common_check_button);
        agreeBox = (CheckBox)findViewById(R.id.user_agreement_box);
        agreementText = (TextView)findViewById(R.id.user_agreement_text);
        wechatIcon = (ImageView) findViewById(R.id.user_login_wechat_icon);
        qqIcon = (ImageView) findViewById(R.id.user_login_qq_icon);

        titleText.setText(resources.getString(R.string.login_title));

        // Next starts disabled, and the watcher on the phone input receives this activity.
        nextButton.setEnabled(false);
        phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
    }

    /**
     * 点击事件
     * @param view View对象
     */
    public void onClick(View view)
    {
        // The agreement box gates the registration check and both third-party buttons. With it
        // unticked, those taps only show a toast.
        if(agreeBox.isChecked())//选中
        {
            switch(view.getId())
            {
                case R.id.common_check_button:
                    // The trimmed phone goes to checkRegistered. The presenter then answers
                    // through onSmsCodeSent with the phone to open the code step.
                    presenter.checkRegistered(phoneInput.getText().toString().trim());
                    break;
                case R.id.user_login_wechat_icon:
                    // authorizeThirdParty receives the platform NAME constant of ShareSDK's Wechat
                    // or QQ class.
                    presenter.authorizeThirdParty(Wechat.NAME);
                    break;
                case R.id.user_login_qq_icon:
                    presenter.authorizeThirdParty(QQ.NAME);
                    break;
            }
        }else{
            showToast2("请先阅读注册协议，并同意...");
        }



        // This check sits outside the gate, so the agreement page opens whether or not the box is
        // ticked. When it is unticked, the toast above shows as well, since the switch has no case
        // for this id.
        if(view.getId() == R.id.user_agreement_text)
        {
            WebViewActivity.start(this, getResources().getString(R.string.register_agreement),
                    "http://www.app.example/settings/agreements.html");
        }
    }

    /**
     * 扩展功能
     */
    @Override
    protected void initView()
    {
        // onClick depends on this presenter, so initView must run before the first tap.
        presenter = new RegisterPhonePresenter(this, this);
    }


    /***********************************************************
     *  回调接口
     * **********************************************************/

    //登录结果回调接口
    @Override
    public void showLoginResult(LoginVo result) {
        // Result 35 with the launching intent is the completion code every screen in this flow
        // checks for.
        setResult(35, getIntent());
        this.finish();
    }

    /**
     * 进入验证码界面
     * @param phone 手机号
     */
    @Override
    public void onSmsCodeSent(String phone)
    {
        // The phone is passed on under "extra_phone", the key RegisterCodeActivity reads.
        Intent intent = new Intent(RegisterPhoneActivity.this, RegisterCodeActivity.class);
        intent.putExtra("extra_phone", phone);

        startActivityForResult(intent, 35);
    }


    /***********************************************************
     *  其他方法
     * **********************************************************/

    /**
     * 活动返回
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data Intent对象
     */
    @Override
    protected void onActivityResult(int requestCode,  int resultCode,  Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 35 from RegisterCodeActivity means registration finished further down the chain,
        // so it is passed on to this screen's caller.
        if((requestCode == 35) && (resultCode == 35))
        {
            this.setResult(35, getIntent());
            this.finish();
        }
    }
}
