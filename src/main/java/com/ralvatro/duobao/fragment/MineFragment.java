/*
 * Builds the account tab: it shows either account figures or a login prompt, and sends taps on its
 * rows to the matching account screens. Each onResume and each pull reads login state from
 * UserInfoStore through refreshUserInfo. That method redraws the name and avatar at once and
 * blanks the balance and red-packet count. When the user is logged in, HomePresenter.loadHome
 * runs, and the figures come back later through showLoginStatus. Most rows pass through
 * checkLoggedIn, which sends a logged-out user to the login screen instead.
 * PhoneCallDialogListener also writes the shared intent field.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.mine.AddressListActivity;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.activity.mine.LuckyRecordActivity;
import com.ralvatro.duobao.activity.mine.MyShareOrderActivtiy;
import com.ralvatro.duobao.activity.mine.PersonalInfoActivity;
import com.ralvatro.duobao.activity.mine.RechargeActivity;
import com.ralvatro.duobao.activity.mine.RechargeRecordActivity;
import com.ralvatro.duobao.activity.mine.RecordListActivity;
import com.ralvatro.duobao.activity.mine.RedPacketActivity;
import com.ralvatro.duobao.activity.mine.SetActivity;
import com.ralvatro.duobao.base.MenuVisibilityFragment;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.presenter.impl.HomePresenter;
import com.ralvatro.duobao.mvp.view.impl.LoginStatusView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.LogUtil;
import com.ralvatro.duobao.widget.CircleImageView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MineFragment extends MenuVisibilityFragment implements View.OnClickListener, LoginStatusView,
        PtrHandler {

    private PtrRefreshLayout refreshLayout;

    /**
     * Used only as the scroll target that checkCanDoRefresh tests.
     */
    private ScrollView scrollView;

    /**
     * A tap on this header opens personal info, the same as a tap on profileLayout.
     */
    private RelativeLayout userInfoLayout;

    private ImageView settingsButton;

    /**
     * Visible only while logged in, which refreshUserInfo sets.
     */
    private LinearLayout profileLayout;

    private CircleImageView avatarImage;

    private TextView nameText;

    private TextView loginButton;

    private TextView luckyRecordButton;

    private LinearLayout redPacketLayout;

    private TextView rechargeButton;

    /**
     * Shown while logged in, holding the balance and the recharge button. loggedOutLayout is
     * always set to the opposite visibility.
     */
    private LinearLayout loggedInLayout;

    private LinearLayout loggedOutLayout;

    /**
     * Filled from LoginVo.getAmount, and blank until the presenter answers.
     */
    private TextView balanceText;

    /**
     * Left blank when the count is "0" or when no LoginVo has arrived.
     */
    private TextView bonusCountText;

    private TextView loginText;

    private LinearLayout recordLayout;

    private TextView firstRecordButton;

    private TextView secondRecordButton;

    private TextView allRecordButton;

    private LinearLayout rechargeRecordLayout;

    private LinearLayout shareOrderLayout;

    private LinearLayout addressLayout;

    private LinearLayout helpLayout;

    private LinearLayout callServiceLayout;

    /**
     * Cached in initView for use in onClick's dialog strings and in refreshUserInfo.
     */
    private Resources resources;

    /**
     * Created in initData. onResume and onRefreshBegin call it whenever the user is logged in, so
     * it must exist before either runs.
     */
    private HomePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container resolves the root's layout params, and false leaves attaching to
        // the fragment machinery.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initView() {
        resources = getResources();
        View view = getView();

        refreshLayout = (PtrRefreshLayout) view.findViewById(R.id.ptr_refresh_layout);
        // Same refresh settings as the other list screens: a minimum of 1000 ms, with the header
        // kept visible while loading.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        userInfoLayout = (RelativeLayout) view.findViewById(R.id.mine_user_info_layout);
        scrollView = (ScrollView) view.findViewById(R.id.mine_scroll_view);
        settingsButton = (ImageView) view.findViewById(R.id.mine_settings_button);
        profileLayout = (LinearLayout) view.findViewById(R.id.mine_profile_layout);
        avatarImage = (CircleImageView) view.findViewById(R.id.iv_head);
        nameText = (TextView) view.findViewById(R.id.name);

        loggedInLayout = (LinearLayout) view.findViewById(R.id.mine_logged_in_layout);
        balanceText = (TextView) view.findViewById(R.id.account);
        rechargeButton = (TextView) view.findViewById(R.id.mine_recharge_button);

        loggedOutLayout = (LinearLayout) view.findViewById(R.id.mine_logged_out_layout);
        loginText = (TextView) view.findViewById(R.id.mine_login_text);
        loginButton = (TextView) view.findViewById(R.id.btn_getCode);

        firstRecordButton = (TextView) view.findViewById(R.id.mine_my_record_button1);
        secondRecordButton = (TextView) view.findViewById(R.id.mine_my_record_button2);
        luckyRecordButton = (TextView) view.findViewById(R.id.mine_my_record_lucky_button);
        allRecordButton = (TextView) view.findViewById(R.id.mine_my_record_button3);
        recordLayout = (LinearLayout) view.findViewById(R.id.mine_my_record_layout);

        redPacketLayout = (LinearLayout) view.findViewById(R.id.mine_my_red_packet_layout);
        bonusCountText = (TextView) view.findViewById(R.id.mine_red_packet);
        rechargeRecordLayout = (LinearLayout) view.findViewById(R.id.mine_my_recharge_layout);
        shareOrderLayout = (LinearLayout) view.findViewById(R.id.mine_my_shareorder_layout);
        addressLayout = (LinearLayout) view.findViewById(R.id.mine_my_address_layout);
        helpLayout = (LinearLayout) view.findViewById(R.id.mine_my_help_layout);
        callServiceLayout = (LinearLayout) view.findViewById(R.id.mine_call_service_layout);

        avatarImage.setBorderColor(Color.WHITE);
        avatarImage.setBorderWidth(5);

        // The number shown here is set in code. The confirm dialog and PhoneCallDialogListener
        // each hold their own copy of the number.
        TextView phoneText = (TextView) view.findViewById(R.id.call_text);
        phoneText.setText("4000-000-000转2");
        setListeners();
    }

    /**
     * All 16 views share this fragment as their listener, and each one has a matching case in
     * onClick, which tells them apart by view id.
     */
    private void setListeners() {
        profileLayout.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        rechargeRecordLayout.setOnClickListener(this);
        shareOrderLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        callServiceLayout.setOnClickListener(this);
        firstRecordButton.setOnClickListener(this);
        secondRecordButton.setOnClickListener(this);
        luckyRecordButton.setOnClickListener(this);
        allRecordButton.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
    }

    /**
     * The presenter calls back into this fragment through LoginStatusView (showLoginStatus,
     * onLogout).
     */
    @Override
    protected void initData() {
        presenter = new HomePresenter(getActivity(), this);
    }

    /**
     * Reused across clicks. Package-private, and PhoneCallDialogListener stores its call intent
     * here as well.
     */
    Intent intent = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Recharge and login open without a login check.
            case R.id.mine_recharge_button:// 充值
                intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_getCode:// 登陆
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_my_record_button1:
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), RecordListActivity.class);
                    // "extra_data" picks the record list tab: 0 进行中 (button3), 1 已揭晓 (here),
                    // 2 全部 (button2).
                    intent.putExtra("extra_data", 1);
                    startActivity(intent);
                }
                break;
            case R.id.mine_my_record_button2:
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), RecordListActivity.class);
                    intent.putExtra("extra_data", 2);
                    startActivity(intent);
                }
                break;
            // Falls through, so a tap on the whole header or on the profile block leads to the
            // same screen.
            case R.id.mine_user_info_layout:// 个人信息
            case R.id.mine_profile_layout:
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), PersonalInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_my_record_lucky_button:// 我的幸运云购
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), LuckyRecordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_my_record_button3:
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), RecordListActivity.class);
                    intent.putExtra("extra_data", 0);
                    startActivity(intent);
                }
                break;
            case R.id.mine_my_record_layout:// 我的夺宝
                // only sends a logged-out user to the login screen
                checkLoggedIn();
                break;
            case R.id.mine_my_red_packet_layout:// 我的红包
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), RedPacketActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_my_shareorder_layout:// 我的晒单
                if (checkLoggedIn()) {
                    // Uses a local intent instead of the shared field, with
                    // extra_myshareorder_type set to 0.
                    Intent shareIntent = new Intent(getActivity(), MyShareOrderActivtiy.class);
                    shareIntent.putExtra("extra_myshareorder_type", 0);
                    startActivity(shareIntent);
                }
                break;
            case R.id.mine_my_recharge_layout:// 充值记录
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), RechargeRecordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_my_address_layout:// 收货地址
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), AddressListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_my_help_layout:// 帮助中心
                // Help opens without a login check, through WebViewActivity's web_title and
                // web_url extras.
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_title", getResources().getString(R.string.mine_help));
                intent.putExtra("web_url", "http://help.example/settings/helpCenter.html");
                startActivity(intent);
                break;
            case R.id.mine_call_service_layout:// 联系客服
                // The dialog only asks for confirmation; the call starts in
                // PhoneCallDialogListener when the call button (which == 1) is pressed.
                CommonUtils.showTwoButtonDialog(getActivity(), resources.getString(R.string.string_ensure_make_phone_call), "4000-000-000",
                        resources.getString(R.string.string_make_phone_call), resources.getString(R.string.string_cancel), new PhoneCallDialogListener(this));
                break;
            case R.id.mine_settings_button:// 设置
                // Settings is also reachable while logged out.
                intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from UserInfoStore first with blank figures, so a logout made on another screen
        // shows at once.
        refreshUserInfo(null);
        if (UserInfoStore.isLoggedIn()) {
            // Only a logged-in user is queried. A logged-out user just sees the prompt.
            presenter.loadHome(false);
        }
    }

    /**
     * A null vo means there are no fresh figures, so the balance and count are cleared rather than
     * kept. With a vo whose bonusCount is "0", the count shows empty; with "3", it shows 3.
     */
    private void refreshUserInfo(LoginVo vo) {
        boolean isLoggedIn = UserInfoStore.isLoggedIn();
        // The login prompt and the profile with figures are toggled as a pair from a single
        // isLoggedIn read.
        loggedOutLayout.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        profileLayout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        loggedInLayout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);

        // An empty icon URL uses the default image directly. Otherwise Picasso loads the URL and
        // uses the same default as both the placeholder and the error image.
        String avatarUrl = UserInfoStore.getIcon();
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageResource(R.mipmap.default_user_img);
        } else {
            Picasso.with(getActivity())
                    .load(avatarUrl)
                    .placeholder(R.mipmap.default_user_img)
                    .error(R.mipmap.default_user_img)
                    .into(avatarImage);
        }

        String nickName = UserInfoStore.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            // A null or empty nickname shows the information_null string instead.
            nickName = "" + resources.getString(R.string.information_null);
        }
        nameText.setText(nickName);

        if (vo != null) {
            balanceText.setText(vo.getAmount());
            // TextUtils.equals accepts null, so a null count goes to the else branch and is set as
            // the text.
            if (TextUtils.equals("0", vo.getBonusCount())) {
                bonusCountText.setText("");
            } else {
                bonusCountText.setText(vo.getBonusCount());
            }
        } else {
            balanceText.setText("");
            bonusCountText.setText("");
        }
    }

    @Override
    public void showLoginStatus(LoginVo vo) {
        // Calls toString on vo before redrawing, so vo must be non-null here.
        LogUtil.d("dev_mine", vo.toString());
        refreshUserInfo(vo);
    }

    /**
     * The null check covers a callback that arrives before initView has set refreshLayout.
     */
    @Override
    public void onLogout() {
        // Only ends a refresh that is running. It does not redraw the logged-out state; onResume
        // and onRefreshBegin handle that.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * @return 是否已经登陆
     */
    private boolean checkLoggedIn() {
        // When the result is false, LoginActivity has already been started, so callers simply skip
        // their own action.
        if (!UserInfoStore.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when scrollView is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    /**
     * Does the same work as onResume; a pull while logged out just clears the figures and ends the
     * refresh at once.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshUserInfo(null);
        if (UserInfoStore.isLoggedIn()) {
            presenter.loadHome(false);
        } else {
            // No request is made while logged out, so nothing else would end this refresh.
            refreshLayout.refreshComplete();
        }
    }
}
