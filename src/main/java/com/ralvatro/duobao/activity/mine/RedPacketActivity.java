/*
 * Shows the user's red packets as two UserBonusesFragment pages, bonus types 1 and 2, in a
 * ViewPager driven by two radio buttons. initData binds the title bar, radios and pager. onCreate
 * then builds the fragments, attaches listeners, sets the adapter and checks the first radio. A
 * checked radio moves the pager to its page, page swipes go to a RedPacketPageListener built with
 * this activity, and the title-bar text finishes the activity.
 */
package com.ralvatro.duobao.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.FragmentListPagerAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.fragment.UserBonusesFragment;

import java.util.ArrayList;

/**
 * 我的红包记录
 */
public class RedPacketActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    // 返回按钮
    private TextView backText;
    // 标题
    private TextView titleText;
    // 返回图标
    private ImageView backIcon;
    // 红包类型
    RadioButton firstRadio;
    RadioButton secondRadio;
    //viewPager
    private ViewPager viewPager;
    //viewpager所要显示的第一个fragment,第二个fragment
    private ArrayList<Fragment> fragments;
    private UserBonusesFragment firstFragment;
    private UserBonusesFragment secondFragment;
    //适配器
    FragmentListPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);

        // The fragment list is built before setupViewPager because the adapter is created from it.
        // It relies on initData having already bound the radios and pager.
        fragments = new ArrayList<>();
        firstFragment = new UserBonusesFragment();
        // Bonus type 1 becomes page 0 and type 2 becomes page 1, matching radio 1 and radio 2 in
        // onCheckedChanged.
        firstFragment.setBonusType(1);

        secondFragment = new UserBonusesFragment();
        secondFragment.setBonusType(2);

        fragments.add(firstFragment);
        fragments.add(secondFragment);

        //绑定监听事件
        bindListeners();
        //初始化ViewPager
        setupViewPager();

    }

    //初始化ViewPager,参数
    private void setupViewPager() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
        // Listeners are bound before this method runs, so checking the first radio fires
        // onCheckedChanged and shows page 0, as long as the radio was not already checked.
        viewPager.setAdapter(pagerAdapter);
        //设置换页是第一个fragment显示
        firstRadio.setChecked(true);
    }

    @Override
    protected void initData() {
        backText = (TextView) findViewById(R.id.common_left_text);
        // Only the back text has this activity as its click listener, so onClick handles only that
        // id.
        backText.setOnClickListener(this);
        backText.setText("我的");

        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("红包");

        backIcon = (ImageView) findViewById(R.id.common_back_icon);
        firstRadio = (RadioButton) findViewById(R.id.red_packet_radio1);
        secondRadio = (RadioButton) findViewById(R.id.red_packet_radio2);
        viewPager = (ViewPager) findViewById(R.id.id_fragment_viewPager);
    }

    @Override
    protected void initView() {

    }

    private void bindListeners() {
        //设置两个radioButton的单击事件
        firstRadio.setOnCheckedChangeListener(this);
        secondRadio.setOnCheckedChangeListener(this);
        //设置viewPager的滑动改变事件
        viewPager.addOnPageChangeListener(new RedPacketPageListener(this));
    }

    //button点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_text:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //只处理选中的
        if (isChecked) {
            // Unchecking a radio also calls back. Only the newly checked button moves the pager,
            // so each switch moves it once: radio 1 to page 0, radio 2 to page 1.
            switch (buttonView.getId()) {
                case R.id.red_packet_radio1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.red_packet_radio2:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    }
}
