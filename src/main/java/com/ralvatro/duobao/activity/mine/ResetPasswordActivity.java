/*
 * Sets a new password: reads phone, user id and token from its launching intent, lets the user
 * type a password and submits it through PasswordSetPresenter. Submit starts disabled, with a
 * ResetPasswordWatcher on the input. When the presenter calls showUserInfo, the screen finishes
 * with result 35 and its own launching intent. The presenter is created in initView, and onClick
 * needs it.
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
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.presenter.impl.PasswordSetPresenter;
import com.ralvatro.duobao.mvp.view.impl.UserInfoView;

/**
 * 重置密码界面
 */
public class ResetPasswordActivity extends BaseActivity implements UserInfoView
{
    // P层操作对象
    PasswordSetPresenter presenter;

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

    // 密码
    private EditText passwordInput;

    // 下一步
    TextView submitButton;

    // 资源管理者
    private Resources resources;

    // 手机号 
    private String phone = null;

    // 用户id
    private String userId = null;

    // 凭证
    private String tokenCode = null;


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
        setContentView(R.layout.activity_mine_set_password);

        // 取值
        phone = getIntent().getStringExtra("extra_phone");
        // Same extra keys as the registration password screen. Any extra that is absent reads as
        // null.
        userId = getIntent().getStringExtra("extra_userid");
        tokenCode = getIntent().getStringExtra("extra_tokencode");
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
        passwordInput = (EditText)findViewById(R.id.user_info_nickname_edit);
        submitButton = (TextView)findViewById(R.id.common_submit_button);

        titleText.setText(resources.getString(R.string.reset_password_title));

        // Submit stays disabled until the watcher on the password input, which receives this
        // activity, changes it.
        submitButton.setEnabled(false);
        passwordInput.addTextChangedListener(new ResetPasswordWatcher(this));
    }

    /**
     * 点击事件
     * @param view View对象
     */
    public void onClick(View view)
    {
        switch(view.getId())
        {
            // 下一步
            case R.id.common_submit_button:
                // Same argument order as the registration third step: user id, phone, token,
                // trimmed password.
                presenter.registerThirdStep(userId, phone, tokenCode, passwordInput.getText().toString().trim());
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
        presenter = new PasswordSetPresenter(this, this);
    }


    /***********************************************************
     *  回调接口
     * **********************************************************/

    /**
     * 用户信息更新后回调
     * @param loginVo LoginVo对象
     */
    @Override
    public void showUserInfo(LoginVo loginVo)
    {
        // Result 35 with the launching intent signals completion to whichever activity started
        // this one for a result.
        this.setResult(35, getIntent());
        this.finish();
    }
}
