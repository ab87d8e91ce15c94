/*
 * Lets the user write a share post for a won order. The order's details come from the launching
 * Intent and are shown in fillOrderInfo. The user types a description and picks photos, and the
 * right header button passes both to ShareOrderPresenter. The photo paths live in photoAdapter and
 * are the state everything here shares: they are saved and restored across recreation through
 * PhotoUtils, and camera or album results are added in onActivityResult. The ToastView methods act
 * as callbacks: dismissToast opens the photo source popup, and showToast ends the screen with a
 * result.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.TakePicAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.NoShareOrderVo;
import com.ralvatro.duobao.mvp.presenter.impl.ShareOrderPresenter;
import com.ralvatro.duobao.mvp.view.impl.ToastView;
import com.ralvatro.duobao.popup.TakePicPopup;
import com.ralvatro.duobao.utils.TextInputFilter;
import com.ralvatro.duobao.widget.NoScrollGridView;
import com.normevia.album.PhotoUtils;

public class TakeShareActivity extends BaseActivity implements ToastView {

    private TextView goodsTitleText, periodNoText, winningTimesText, winningNoText, openTimeText;
    private TextView publishButton, headerText, tipText;
    private EditText inputEdit;
    private ImageView addPhotoView;
    private NoScrollGridView photoGrid;
    TakePicAdapter photoAdapter;
    private ShareOrderPresenter presenter;

    /**
     * The order being shared, read from the "extra_noshareordervo" extra; fillOrderInfo and the
     * submit both dereference it, so the extra must be present.
     */
    private NoShareOrderVo orderVo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myshare_create);
        // photoAdapter is only created in initData, so this line relies on initData having run
        // before it.
        photoAdapter.setPaths(PhotoUtils.restorePicList(this, savedInstanceState, photoAdapter.getPaths()));
        orderVo = getIntent().getParcelableExtra("extra_noshareordervo");
        fillOrderInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The photo paths are stored before the superclass saves state, so onCreate can restore
        // them after the activity is recreated.
        PhotoUtils.savePicList(outState, photoAdapter.getPaths());
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void initData() {
        publishButton = (TextView) findViewById(R.id.common_right);
        headerText = (TextView) findViewById(R.id.common_header);
        addPhotoView = (ImageView) findViewById(R.id.shipping_add_pic);
        tipText = (TextView) findViewById(R.id.shipping_tip);
        inputEdit = (EditText) findViewById(R.id.shipping_description);
        // Every edit to the description passes through TextInputFilter before it reaches the
        // field.
        inputEdit.setFilters(new InputFilter[]{new TextInputFilter()});
        photoGrid = (NoScrollGridView) findViewById(R.id.shipping_photo);
        goodsTitleText = (TextView) findViewById(R.id.item_goods_title);
        periodNoText = (TextView) findViewById(R.id.item_period_no);
        winningTimesText = (TextView) findViewById(R.id.item_winning_times);
        openTimeText = (TextView) findViewById(R.id.item_open_time);
        winningNoText = (TextView) findViewById(R.id.item_winning_no);
        // The presenter is only assigned in initView, so if initData ran first the adapter would
        // receive null.
        photoAdapter = new TakePicAdapter(this, presenter, 5);
        photoGrid.setAdapter(photoAdapter);
        headerText.setText(R.string.myshare_create);
        tipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRigClick(View view) {
        // The description is trimmed of leading and trailing whitespace, so text made only of
        // spaces is sent as an empty string, along with the current photo paths.
        presenter.submitShare(orderVo, inputEdit.getText().toString().trim(), photoAdapter.getPaths());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        presenter = new ShareOrderPresenter(this, this);
    }

    @Override
    public void dismissToast() {
        // Opens the photo source popup; the user's choice goes to TakeSharePickerCallback, which
        // reads this activity's photoAdapter.
        new TakePicPopup(this, new TakeSharePickerCallback(this)).show();
    }

    @Override
    public void showToast(String msg) {
        // Reuses the launching Intent, sets "extra_myshareorder_type" to 1, returns it with result
        // code 36, then closes the screen.
        Intent intent = getIntent();
        intent.putExtra("extra_myshareorder_type", 1);
        setResult(36, intent);
        finish();
    }

    public void fillOrderInfo() {
        goodsTitleText.setText(orderVo.getGoodsTitle());
        // Appending an empty string turns the value into a String, so setText never treats an int
        // as a resource id.
        winningTimesText.setText(orderVo.getWinningBuyTimes() + "");
        periodNoText.setText(orderVo.getPeriodNo() + "");
        openTimeText.setText(orderVo.getOpenTime());
        winningNoText.setText(orderVo.getWinningNo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to PhotoUtils together with the current paths, and its return
        // value replaces the adapter's list.
        photoAdapter.setPaths(PhotoUtils.onPickResult(this, requestCode, resultCode, data, photoAdapter.getPaths()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
