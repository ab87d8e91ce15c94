/*
 * Lists the user's saved addresses with pull-to-refresh and load-more paging, and either opens one
 * for editing or, when a WinningDetail came in "extra_data", asks to confirm it as the delivery
 * address. Every load goes through UserAddressPresenter.loadAddresses with a refresh flag and the
 * page number as a string. Rows come back in showAddresses, which replaces or appends them, and
 * showLoading then ends the refresh and load-more indicators. pageNo is shared by refresh,
 * load-more and the reload after editing: refresh paths reset it to 1 and load-more increments it.
 * Add and edit screens are opened for result, and a RESULT_OK reply reloads page 1.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.UserAddressAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.UserAddressVO;
import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;
import com.ralvatro.duobao.mvp.presenter.impl.UserAddressPresenter;
import com.ralvatro.duobao.mvp.view.impl.UserAddressView;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class AddressListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        UserAddressView, LoadMoreHandler, PtrHandler {

    private View titleBar;
    private TextView leftText, titleText, rightText;
    private ImageView rightIcon;
    private View emptyView;
    private PtrRefreshLayout refreshLayout;
    private PtrLoadMoreListView addressListView;
    private ListView listView;
    private LinearLayout addLayout;

    private Resources resources;
    UserAddressPresenter presenter;
    private UserAddressAdapter adapter;

    /**
     * Non-null only when the screen was launched with a WinningDetail, and that switches item taps
     * from editing to confirming.
     */
    WinningDetail winningDetail;
    /**
     * Last tapped row, stored before the edit screen or the confirm dialog opens.
     */
    UserAddressVO selectedAddress;

    /**
     * Current page, counted from 1, and showLoading also uses it to decide whether more pages may
     * exist.
     */
    private int pageNo = 1;
    /**
     * Request code shared by the add and edit launches, and onActivityResult reloads only for this
     * code.
     */
    private final int REQUEST_ADDRESS_EDIT = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        // Runs after setContentView so that initView and initData have created the views and the
        // presenter; page 1 is loaded first.
        loadAddresses();
    }

    @Override
    protected void initView() {
        winningDetail = (WinningDetail) getIntent().getSerializableExtra("extra_data");
        resources = getResources();
        titleBar = findViewById(R.id.title_ll);
        leftText = (TextView) findViewById(R.id.index_title_bar_left_text);
        titleText = (TextView) findViewById(R.id.index_title_bar_title_text);
        rightText = (TextView) findViewById(R.id.index_title_bar_right_text);
        rightIcon = (ImageView) findViewById(R.id.index_title_bar_right_img);
        emptyView = findViewById(R.id.common_empty_view);
        refreshLayout = (PtrRefreshLayout) findViewById(R.id.common_refresh_layout);
        addressListView = (PtrLoadMoreListView) findViewById(R.id.common_refresh_list_view);
        listView = (ListView) findViewById(R.id.common_refresh_real_list_view);
        addLayout = (LinearLayout) findViewById(R.id.add_bottom_layout);

        //设置标题
        titleText.setText(resources.getString(R.string.label_title_address));
        //右侧文字
        rightText.setText(resources.getString(R.string.label_title_add_address));

        // The refresh animation lasts at least 1000 ms even when the reply comes sooner.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        addressListView.useDefaultHeader();
        addressListView.setLoadMoreHandler(this);
        adapter = new UserAddressAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        addLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new UserAddressPresenter(this, this);
    }

    /**
     * Opens AddressEditActivity with no extra, so it starts in add mode, the same as the bottom
     * add button in onClick.
     */
    @Override
    public void onRigClick(View view) {
        startActivityForResult(new Intent(this, AddressEditActivity.class), REQUEST_ADDRESS_EDIT);
    }

    private void loadAddresses() {
        // Page 1 passes true for isRefresh, so its rows replace the list; load-more passes false.
        presenter.loadAddresses(true, pageNo + "");
    }

    @Override
    public void showAddresses(boolean isRefresh, ArrayList<UserAddressVO> addresses) {
        boolean hasData = false;
        // A null list leaves the adapter untouched, and hasData then depends only on the rows
        // already held.
        if (addresses != null) {
            if (isRefresh) {
                adapter.setAddresses(addresses);
                hasData = addresses.size() > 0;
            } else {
                adapter.appendAddresses(addresses);
                hasData = addresses.size() > 0;
            }
        }

        // Rows already in the adapter count too, so an empty later page does not hide earlier
        // ones. For example, if page 2 returns 0 rows but page 1 held 20, hasData stays true.
        if (adapter.getAddresses() != null && adapter.getAddresses().size() > 0) {
            hasData = true;
        }

        // The empty view and the add button are shown only when there is no data.
        emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        listView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        rightText.setVisibility(View.VISIBLE);
        addLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // UserAddressPresenter calls this after every list reply.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        // For example, pageNo 2 with 40 rows reports more to come, while 33 rows means the second
        // page was short and load-more stops.
        if (addressListView != null) {
            // Empty without rows; more to come only while every page so far held 20 rows.
            addressListView.loadMoreFinish(adapter.getAddresses() == null || adapter.getAddresses().isEmpty(),
                    adapter.getAddresses() != null && adapter.getAddresses().size() >= pageNo * 20);
        }
    }

    @Override
    public void hideLoading() {
        // With no rows, both the list and the empty view are hidden and only the add button stays,
        // unlike showAddresses, which shows the empty view in that case.
        if (adapter.getAddresses() == null || adapter.getAddresses().size() <= 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        // UserAddressPresenter calls this once the order's address is set.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // pageNo moves forward before the request, so the number sent is the page being fetched,
        // such as 2 after the first page.
        pageNo++;
        presenter.loadAddresses(false, pageNo + "");
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the inner ListView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh resets paging, so the next load-more asks for page 2 again.
        pageNo = 1;
        presenter.loadAddresses(true, pageNo + "");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectedAddress = (UserAddressVO) adapterView.getItemAtPosition(i);
        // Without a WinningDetail, a tap opens the edit screen with the row. With one, a dialog
        // warns that the address can't be changed once confirmed, and the answer goes to
        // AddressConfirmListener.
        if (winningDetail == null) {
            Intent intent = new Intent(this, AddressEditActivity.class);
            intent.putExtra("extra_data", selectedAddress);
            startActivityForResult(intent, REQUEST_ADDRESS_EDIT);
        } else {
            CommonUtils.showTwoButtonDialog(this, "提示", "收货地址确认后，无法修改，确认提交么？", "确认", "取消",
                    new AddressConfirmListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled return or another request code leaves the list
        // as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADDRESS_EDIT) {
            pageNo = 1;
            presenter.loadAddresses(true, pageNo + "");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the bottom add layout is given this listener, so no view id check is made.
        startActivityForResult(new Intent(this, AddressEditActivity.class), REQUEST_ADDRESS_EDIT);
    }
}
