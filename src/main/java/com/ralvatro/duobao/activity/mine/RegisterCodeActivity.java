/*
 * Second step of registration: shows the phone number from the previous screen, lets the user
 * request an SMS code and submits the code through RegisterPresenter. A resend countdown on the
 * send button starts during setup and again on every onSmsCodeSent callback. On success the
 * token is stored, and phone, token and user id go to RegisterSetPasswordActivity under request
 * code 35. A result 35 that comes back is passed up to this screen's own caller before it closes.
 * onCreate's last line needs phoneText from initData, and clicks need the presenter from initView.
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
import com.ralvatro.duobao.mvp.presenter.impl.RegisterPresenter;
import com.ralvatro.duobao.mvp.view.impl.AccountStatusView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.timer.ResendCodeTimer;

/**
 * 注册步骤二界面
 */
public class RegisterCodeActivity extends BaseActivity implements AccountStatusView
{
    // P层操作对象
    RegisterPresenter presenter;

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
    private TextView phoneText;

    // 验证码
    private EditText codeInput;

    // 获取验证码
    private TextView sendCodeButton;

    // 下一步
    TextView nextButton;

    // 资源管理者
    private Resources resources;

    // 手机号
    private String phone = null;

    // 验证码倒计时
    private ResendCodeTimer resendTimer;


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
        setContentView(R.layout.activity_mine_register_code);

        // 取值
        phone = getIntent().getStringExtra("extra_phone");
        // phone comes from the "extra_phone" extra written by RegisterPhoneActivity. If that extra
        // is missing, getStringExtra gives null and the label ends in "null".
        phoneText.setText(getResources().getString(R.string.register_code_text) + phone);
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

        // 标题
        titleBar = findViewById(R.id.common_titleBar);
        backText = (TextView)findViewById(R.id.common_left_text);
        titleText = (TextView)findViewById(R.id.common_title_text);
        rightText = (TextView)findViewById(R.id.common_right_text);
        actionText = (TextView)findViewById(R.id.common_action_text);
        backIcon = (ImageView)findViewById(R.id.common_back_icon);

        // 控件
        phoneText = (TextView)findViewById(R.id.user_phone_text);
        codeInput = (EditText)findViewById(R.id.common_check_edit);
        sendCodeButton = (TextView)findViewById(R.id.common_check_button);
        nextButton = (TextView)findViewById(R.id.common_button);

        titleText.setText(resources.getString(R.string.login_title));

        nextButton.setEnabled(false);
        // Next starts disabled, and the watcher on the code input receives this activity. The
        // countdown is then started at once by calling onSmsCodeSent with null, whose argument
        // is ignored.
        codeInput.addTextChangedListener(new RegisterCodeWatcher(this));

        // 开始验证码倒计时
        onSmsCodeSent(null);
    }

    /**
     * 点击事件
     * @param view View对象
     */
    public void onClick(View view)
    {
        switch(view.getId())
        {
            // 获取验证码
            case R.id.common_check_button:
                // Asks for a new SMS code for the same phone. The countdown restarts whenever the
                // presenter reports back through onSmsCodeSent.
                presenter.requestSmsCode(phone);
                break;

            // 下一步
            case R.id.common_button:
                // The code is trimmed of surrounding spaces and sent with the phone from the
                // intent.
                presenter.registerSecondStep(phone, codeInput.getText().toString().trim());
                break;

            default:break;
        }
    }

    /**
     * 扩展功能
     */
    @Override
    protected void initView()
    {
        // The presenter is created with this activity in both arguments. onClick relies on this
        // field being set.
        presenter = new RegisterPresenter(this, this);
    }


    /***********************************************************
     *  回调接口
     * **********************************************************/

    /**
     * 开始验证码倒计时
     * @param phone 手机号
     */
    @Override
    public void onSmsCodeSent(String phone)
    {
        // Every call restarts the countdown on the send button with a fresh ResendCodeTimer (the
        // running one is cancelled), whatever the phone, including the null from initData.
        resendTimer = ResendCodeTimer.restart(resendTimer, sendCodeButton);
    }

    @Override
    protected void onDestroy() {
        resendTimer.cancel();
        super.onDestroy();
    }

    /**
     * 验证成功, 进入设置密码界面
     * @param result LoginVo对象
     */
    @Override
    public void showAccountStatus(LoginVo result)
    {
        Intent intent = new Intent(RegisterCodeActivity.this, RegisterSetPasswordActivity.class);
        intent.putExtra("extra_phone", result.getPhone());

        // The token is kept in UserInfoStore and also passed as an extra, so the next screen reads
        // it from its intent.
        UserInfoStore.setTokenCode(result.getTokenCode());

        intent.putExtra("extra_tokencode",  result.getTokenCode());
        intent.putExtra("extra_userid",   result.getUserId());
        // The extra keys match what RegisterSetPasswordActivity reads in onCreate, and 35 is the
        // request code onActivityResult checks.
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

        // Both codes must be 35. RegisterSetPasswordActivity returns 35 on success, and this
        // screen passes it on the same way so RegisterPhoneActivity closes too. Any other result,
        // such as a cancelled back press, leaves this screen open.
        if((requestCode == 35) && (resultCode == 35))
        {
            this.setResult(35, getIntent());
            this.finish();
        }
    }
}
