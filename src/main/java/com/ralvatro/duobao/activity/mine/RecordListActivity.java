/*
 * Shows the user's records as three RecordFragment pages in a ViewPager under a TabLayout, and
 * opens a tab chosen by the launching intent. initData binds the shared title bar, sets the title
 * and builds three tabs. onCreate then calls initPages, which creates the fragments with types 0,
 * 1 and 2 and a matching title list. It also builds the pager adapter, links the tabs to the pager
 * and selects a tab from the "extra_data" flag. initPages reads resources, viewPager and tabLayout,
 * which are assigned only in initData, so initData must already have run.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.FragmentListPagerAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.fragment.RecordFragment;

import java.util.ArrayList;

/**
 * 我的记录界面
 */
public class RecordListActivity extends BaseActivity
{
    // 标题条
    private View titleBar;

    // 左上角 文字
    private TextView leftText;

    // 标题
    private TextView titleText;

    // 右上角 文字
    private TextView rightText;

    // 返回 图标
    private ImageView backIcon;

    // 资源管理者
    private Resources resources;

    // Tab切换
    private TabLayout tabLayout;

    // 第一个 tab
    private TabLayout.Tab firstTab;

    // 第二个 tab
    private TabLayout.Tab secondTab;

    // 第三个 tab
    private TabLayout.Tab thirdTab;

    // viewpager
    private ViewPager viewPager;

    // Fragment 列表, 适配器
    private FragmentListPagerAdapter pagerAdapter;

    // 记录界面 Fragment 列表
    private ArrayList<Fragment> fragments;

    // 标题内容
    private ArrayList<String> titles;

    // 记录 Fragment
    private RecordFragment firstFragment;

    // 记录 Fragment
    private RecordFragment secondFragment;

    // 记录 Fragment
    private RecordFragment thirdFragment;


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
        setContentView(R.layout.activity_mine_records);

        // 初始化数据
        initPages();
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
        titleBar = findViewById(R.id.common_titleBar);
        leftText = (TextView)findViewById(R.id.common_left_text);
        titleText = (TextView)findViewById(R.id.common_title_text);
        rightText = (TextView)findViewById(R.id.common_right_text);
        backIcon = (ImageView)findViewById(R.id.common_back_icon);

        titleText.setText(resources.getString(R.string.record_title));

        // 初始化 tab
        tabLayout = (TabLayout)findViewById(R.id.id_fragment_tab);
        viewPager = (ViewPager)findViewById(R.id.id_fragment_viewPager);
        // Keeps up to three pages on each side alive; with only three pages, every RecordFragment
        // stays created while the user swipes and none is rebuilt on return.
        viewPager.setOffscreenPageLimit(3);
        firstTab = tabLayout.newTab();
        firstTab.setText(resources.getString(R.string.record_tab_wait));
        secondTab = tabLayout.newTab();
        secondTab.setText(resources.getString(R.string.record_tab_get));
        thirdTab = tabLayout.newTab();
        thirdTab.setText(resources.getString(R.string.record_tab_all));
        // Tabs are added in the reverse of their creation order. setupWithViewPager in initPages
        // replaces them with one tab per page.
        tabLayout.addTab(thirdTab);
        tabLayout.addTab(secondTab);
        tabLayout.addTab(firstTab);
    }

    /**
     * 扩展功能
     */
    @Override
    protected void initView()
    {
    }

    /**
     * 初始化页面
     */
    private void initPages()
    {
        // 活动参数
        int flag = getIntent().getIntExtra("extra_data", 0);

        // 内容列表
        fragments = new ArrayList<>();
        // Each fragment gets its type before it goes to the adapter. The list index (0, 1, 2)
        // equals the type, so page position and record type line up.
        firstFragment = new RecordFragment();
        firstFragment.setType(0);

        secondFragment = new RecordFragment();
        secondFragment.setType(1);

        thirdFragment = new RecordFragment();
        thirdFragment.setType(2);

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);

        // 标题创建
        titles = new ArrayList<>();
        // Titles are added in the same order as the fragments (wait, get, all, for types 0, 1, 2),
        // so each title sits at the same index as its page.
        titles.add(resources.getString(R.string.record_tab_wait));
        titles.add(resources.getString(R.string.record_tab_get));
        titles.add(resources.getString(R.string.record_tab_all));

        // 适配器设置, activity中用getSupportFragmentManager(), fragment中用getChildFragmentManager()
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The adapter must be on the pager before setupWithViewPager, which builds the tab strip
        // from the pager's adapter.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        firstTab = tabLayout.getTabAt(0);
        secondTab = tabLayout.getTabAt(1);
        thirdTab = tabLayout.getTabAt(2);

        // 根据参数选择 tab
        switch (flag)
        {
            // flag comes from the "extra_data" int extra and defaults to 0 when absent, so a plain
            // launch takes this case. Any value other than 0, 1 or 2 falls to default and selects
            // nothing here.
            case 0:
                firstTab.select();
                break;
            case 1:
                secondTab.select();
                break;
            case 2:
                thirdTab.select();
                break;
            default:break;
        }
    }


    /***********************************************************
     *  事件相关方法
     * **********************************************************/

    /**
     * 返回
     * @param view View对象
     */
    @Override
    public void onBack(View view)
    {
        // Back from the title bar closes the screen without setting a result.
        this.finish();
    }

}
