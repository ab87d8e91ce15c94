/*
 * Settings screen: shows the cache size, push toggle and version, opens web pages for questions,
 * about and the service agreement, and offers cache clearing and logout behind confirm dialogs.
 * initData binds the views and restores the push checkbox from UserInfoStore. It also shows the
 * push and logout rows only when logged in, writes the version and builds an AppUpdater. onCreate
 * then shows the formatted cache size and attaches SetNotifyListener to the checkbox. Taps go
 * through one onClick switch, and confirmed dialogs go to SetCacheClearCallback or
 * SetLogoutCallback.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.presenter.impl.PushSettingPresenter;
import com.ralvatro.duobao.mvp.view.impl.EmptyView;
import com.ralvatro.duobao.net.AppUpdater;
import com.ralvatro.duobao.net.RequestQueueHolder;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.LogUtil;
import com.ralvatro.duobao.utils.VersionUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置详情界面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener, EmptyView
{
    // P层操作对象
    PushSettingPresenter presenter;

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

    // 推送
    private CheckBox pushCheckBox;

    // 清理缓存
    private LinearLayout cacheLayout;

    // 缓存大小
    TextView cacheSizeText;

    // 常见问题
    private TextView problemsText;

    // 关于
    private TextView aboutText;

    // 版本更新
    private LinearLayout checkUpdateLayout;

    // 版本信息
    private TextView versionText;

    // 服务协议
    private TextView agreementText;

    // 注销
    private TextView logoutText;

    // 资源管理者
    private Resources resources;

    // 意图
    private Intent intent;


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
        setContentView(R.layout.activity_mine_set);

        // 获取并显示缓存大小
        File file = getCacheDir();
        // Adds the sizes of the files under the cache directory and the files directory, then
        // formats the sum. Anything under 1024 shows as "0K".
        long cacheSize = folderSize(file);
        cacheSize += folderSize(getFilesDir());
        String result = formatSize(cacheSize);
        LogUtil.d("SetActivity", result);

        // cacheSizeText and pushCheckBox are bound in initData, which must already have run. The
        // checkbox gets its listener only after initData has set its checked state, so restoring
        // the saved status does not reach SetNotifyListener.
        cacheSizeText.setText(result);

        // 推送通知
        pushCheckBox.setOnCheckedChangeListener(new SetNotifyListener(this));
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

        // 正文
        View msgLayout = findViewById(R.id.id_msg_layout);
        View msgLine = findViewById(R.id.id_line);
        pushCheckBox = (CheckBox)findViewById(R.id.id_msg_notify);

        // 判断push状态
        if(TextUtils.isEmpty(UserInfoStore.getPushStatus()))
        {
            // An empty or null status is stored as "0", so a first visit shows push as on.
            UserInfoStore.setPushStatus("0");
        }

        // 开启消息推送
        if(UserInfoStore.getPushStatus().equals("0"))
        {
            // Status "0" checks the box and "1" clears it. Any other stored value leaves the box
            // as the layout set it.
            pushCheckBox.setChecked(true);
        }
        else if(UserInfoStore.getPushStatus().equals("1"))
        {
            // 关闭消息推送
            pushCheckBox.setChecked(false);
        }


        cacheLayout = (LinearLayout)findViewById(R.id.id_cache_layout);
        cacheSizeText = (TextView)findViewById(R.id.id_cache_size);
        problemsText = (TextView)findViewById(R.id.id_common_questions);
        aboutText = (TextView)findViewById(R.id.id_about_us);
        checkUpdateLayout = (LinearLayout)findViewById(R.id.id_version_layout);
        versionText = (TextView)findViewById(R.id.id_version);
        agreementText = (TextView) findViewById(R.id.user_agreement_text);
        logoutText = (TextView)findViewById(R.id.id_logout);
        View logoutLine = findViewById(R.id.id_logout_line);
        View logoutMarrginLine = findViewById(R.id.id_logout_mrgin_line);

        titleText.setText(resources.getString(R.string.menu_text_set));

        problemsText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);

        this.setupListeners();

        // 已登录时显示推送与注销相关控件
        if(UserInfoStore.isLoggedIn())
        {
            // The push and logout rows and their divider lines are visible only when logged in,
            // and removed from the layout otherwise.
            msgLayout.setVisibility(View.VISIBLE);
            msgLine.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
            logoutLine.setVisibility(View.VISIBLE);
            logoutMarrginLine.setVisibility(View.VISIBLE);
        }
        else
        {
            msgLayout.setVisibility(View.GONE);
            msgLine.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
            logoutLine.setVisibility(View.GONE);
            logoutMarrginLine.setVisibility(View.GONE);
        }

        versionText.setText("V" + VersionUtils.getVersionInfo(this).getVersionName());
        // An AppUpdater is built with false when the screen opens, and with true when the version
        // row is tapped.
        new AppUpdater(this, RequestQueueHolder.getRequestQueue(this), false);
    }

    /**
     * 扩展功能
     */
    @Override
    protected void initView()
    {
        presenter = new PushSettingPresenter(this, this);
    }

    private void setupListeners()
    {
    }
    
    /**
     * 点击事件
     * @param view View对象
     */
    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            // 服务协议
            case R.id.user_agreement_text:
                // The shared intent field is overwritten on each tap. Each web page gets its title
                // and URL as the "web_title" and "web_url" extras.
                intent = new Intent(SetActivity.this, WebViewActivity.class);
                intent.putExtra("web_title", resources.getString(R.string.register_agreement));
                intent.putExtra("web_url", "http://www.app.example/settings/agreements.html");
                startActivity(intent);
                break;

            // 清除缓存
            case R.id.id_cache_layout:
                // This case only shows the dialog. Clearing happens in SetCacheClearCallback once
                // the dialog is answered.
                CommonUtils.showConfirmDialogByRes(this,
                        R.string.dialog_logout_title,
                        R.string.dialog_cache_clean_msg,
                        R.string.dialog_cache_clean_negative,
                        R.string.dialog_ok,
                        new SetCacheClearCallback(this));
                break;

            // 常见问题
            case R.id.id_common_questions:
                intent = new Intent(SetActivity.this, WebViewActivity.class);
                intent.putExtra("web_title", resources.getString(R.string.menu_text_questions));
                intent.putExtra("web_url", "http://www.app.example/settings/commonProblems.html");
                startActivity(intent);
                break;

            // 关于我们
            case R.id.id_about_us:
                intent = new Intent(SetActivity.this, WebViewActivity.class);
                intent.putExtra("web_title", resources.getString(R.string.menu_text_about));
                intent.putExtra("web_url", "http://www.app.example/settings/aboutUs.html");
                startActivity(intent);
                break;

            // 检查更新
            case R.id.id_version_layout:
                new AppUpdater(this, RequestQueueHolder.getRequestQueue(this), true);
                break;

            // 退出登录
            case R.id.id_logout:
                // Logout likewise only shows the dialog, and the work is left to
                // SetLogoutCallback.
                CommonUtils.showConfirmDialogByRes(this,
                        R.string.dialog_logout_title,
                        R.string.dialog_logout_exit,
                        R.string.dialog_logout_negative,
                        R.string.dialog_ok,
                        new SetLogoutCallback(this));
                break;

            default:break;
        }
    }

    // A directory's length() is not the size of what it holds, so the files are added up
    private static long folderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    /**
     * 格式化文件大小
     *
     * @param size 字节数
     * @return 带单位的大小
     */
    public static String formatSize(double size) {
        // Each stage divides by 1024 once more and stops at the first quotient below 1. For
        // example, 500 bytes gives 0.49 and returns "0K". 1536 bytes gives 1.5, then about 0.0015,
        // so the KB branch returns "1.50KB".
        double num = size / 1024;//除以1024，得到的商有可能还能继续除
        if ( num < 1) {
            //小于1说明大小不到1024
            return "0K";
        } else {
            // BigDecimal is built from Double.toString, so rounding works on the printed decimal,
            // half up to two places: 1.005 becomes 1.01.
            num = num / 1024;
            if (num < 1) {
                //除以1024后小于1说明已经可以表示为K了
                BigDecimal bd = new BigDecimal(Double.toString(size / 1024));
                //小数点的处理,四舍五入保留后两位
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                return bd.toPlainString() + "KB";
            } else {
                num = num / 1024;
                if (num < 1) {
                    // 5,242,880 bytes reaches 5.0 after two divisions and about 0.0049 after
                    // three, so this branch returns "5.00MB".
                    BigDecimal bd = new BigDecimal(Double.toString(size / (1024 * 1024)));
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    return bd.toPlainString()  + "MB";
                } else {
                    num = num / 1024;
                    if (num < 1) {
                        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so this
                        // divisor is exact.
                        BigDecimal bd = new BigDecimal(Double.toString(size / (1024 * 1024 * 1024)));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        return bd.toPlainString() + "GB";
                    } else {
                        // This divisor needs the long literal because 1024 to the fourth power is
                        // beyond int range.
                        BigDecimal bd = new BigDecimal(size / (1024L * 1024 * 1024 * 1024));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        return bd.toPlainString() + "TB";
                    }
                }
            }
        }
    }

    /**
     * EmptyView callback for PushSettingPresenter. Nothing on this screen reacts to it.
     */
    @Override
    public void showEmpty()
    {

    }
}
