/*
 * Last step of registration: the user enters a password, and RegisterThirdStepPresenter submits it
 * with the user id, phone and token received from RegisterCodeActivity. The submit button starts
 * disabled, with a RegisterPasswordWatcher on the input. When the presenter reports success
 * through showLoginSuccess, the screen finishes with result 35. RegisterCodeActivity and then
 * RegisterPhoneActivity pass that result up before closing. onClick relies on initView having
 * created the presenter.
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
import com.ralvatro.duobao.mvp.presenter.impl.RegisterThirdStepPresenter;
import com.ralvatro.duobao.mvp.view.impl.LoginSuccessView;

/**
 * 注册步骤三界面
 */
public class RegisterSetPasswordActivity extends BaseActivity implements LoginSuccessView
{
    // P层操作对象
    RegisterThirdStepPresenter presenter;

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

    // 点击按钮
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
        setContentView(R.layout.activity_mine_register_password);

        // 取值
        phone = getIntent().getStringExtra("extra_phone");
        // These extras come from RegisterCodeActivity.showAccountStatus under the same keys. A
        // missing one is null and goes to the presenter as null.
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

        // Submit stays disabled until the watcher on the password input, which receives this
        // activity, changes it.
        submitButton.setEnabled(false);
        titleText.setText(resources.getString(R.string.login_title));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
    }

    /**
     * 扩展功能
     */
    @Override
    protected void initView()
    {
        presenter = new RegisterThirdStepPresenter(this, this);
    }

    /**
     * 点击事件
     * @param view View对象
     */
    public void onClick(View view)
    {
        switch(view.getId())
        {
            // 注册
            case R.id.common_submit_button:
                // Arguments go in this order: user id, phone, token, then the trimmed password.
                presenter.registerThirdStep(
                        userId,
                        phone,
                        tokenCode,
                        passwordInput.getText().toString().trim()
                );
                break;

            default:break;
        }
    }


    /***********************************************************
     *  回调接口
     * **********************************************************/

    /**
     * 登录成功
     * @param loginVo LoginVo对象
     */
    @Override
    public void showLoginSuccess(LoginVo loginVo)
    {
        // Returning the launching intent with code 35 is what RegisterCodeActivity's
        // onActivityResult waits for.
        this.setResult(35, getIntent());
        this.finish();
    }
}
