/*
 * Shows one share order: the author, time, goods and draw details, text, images and a "攒人品"
 * counter, with a full-screen pager for tapped images and a share popup. It first fills the screen
 * from the ShareOrderVo in the intent, then asks the presenter for fresh detail.
 * showShareOrderDetail then redraws everything from the returned object. The extra
 * "extra_showFrom" chooses whether review status controls the share icon. A finished share raises
 * the counter locally and posts the changed order under "event_update_shareorder_rpvalue".
 */
package com.ralvatro.duobao.activity.duobao;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.PicGridAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;
import com.ralvatro.duobao.mvp.presenter2.ShareOrderPresenter;
import com.ralvatro.duobao.mvp.view.goods.ShareOrderDetailView;
import com.ralvatro.duobao.popup.SharePopup;
import com.ralvatro.duobao.utils.PhotoPagerManager;
import com.ralvatro.duobao.widget.CircleImageView;
import com.ralvatro.duobao.widget.HackyViewPager;
import com.ralvatro.duobao.widget.NoScrollListView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class ShareOrderDetailAcitivity extends BaseActivity implements ShareOrderDetailView {
    /**
     * Assigned only in initView and used in onCreate, so initView must have run first.
     */
    ShareOrderPresenter presenter;
    ShareOrderVo shareOrder;
    PicGridAdapter imageAdapter;
    private PhotoPagerManager imageViewer;
    private TextView backView;
    private TextView titleText;
    private ImageView rightIcon;
    private CircleImageView avatar;
    private TextView nickNameText;
    private TextView createTimeText;
    private TextView rpValueText;
    private LinearLayout goodsContainer;
    private TextView goodsTitleText;
    private TextView periodText;
    private TextView winningTimesText;
    private TextView winningNoText;
    private TextView openTimeText;
    private TextView contentText;
    private TextView statusText;

    private NoScrollListView imageList;

    private ScrollView scrollView;
    /**
     * Stays 0 unless the intent supplies another value. Any non-zero value switches updateStatus
     * to review-status mode.
     */
    private int showFrom = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharedetail);

        // The order must be present, because updateStatus, showShareOrderDetail and the id read
        // all dereference it.
        shareOrder = getIntent().getParcelableExtra("extra_shareordervo");
        showFrom = getIntent().getIntExtra("extra_showFrom",0);
        // Runs after initTitle in initData has hidden the share icon, so the status here decides
        // the icon's visibility.
        updateStatus(shareOrder);
        showShareOrderDetail(shareOrder);
        // Refetches the order by its id. The reply goes to showShareOrderDetail and replaces
        // shareOrder.
        presenter.loadShareOrderDetail(""+shareOrder.getId());

        com.kale.activityoptions.b.c.a(this, R.layout.activity_sharedetail);
    }

    private void updateStatus(ShareOrderVo shareOrder) {
        // With showFrom 0, the icon is shown and the status text is hidden. Otherwise,
        // status 0 shows "审核中" and hides sharing, 1 shows "已通过" and shows it, and 2 shows "未通过"
        // and hides it. Any other status leaves the icon unchanged.
        if (showFrom == 0) {
            rightIcon.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        }else{
            statusText.setVisibility(View.VISIBLE);
            if (shareOrder.getStatus() == 0) {
                rightIcon.setVisibility(View.GONE);
                statusText.setText("审核中");
            }else if(shareOrder.getStatus() == 1){
                rightIcon.setVisibility(View.VISIBLE);
                statusText.setText("已通过");
            }else if (shareOrder.getStatus() == 2) {
                statusText.setText("未通过" );
                rightIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        scrollView = (ScrollView)findViewById(R.id.scrollview);
        backView = (TextView) findViewById(R.id.back_text_id);
        titleText = (TextView) findViewById(R.id.title_text_id);
        rightIcon = (ImageView) findViewById(R.id.rigth_icon_id);
        avatar = (CircleImageView)findViewById(R.id.author_avatar);
        nickNameText = (TextView)findViewById(R.id.author_nickname_text);
        createTimeText = (TextView)findViewById(R.id.share_time_text);
        rpValueText = (TextView)findViewById(R.id.rpvalue_text);
        statusText = (TextView)findViewById(R.id.share_state_text);
        goodsContainer = (LinearLayout)findViewById(R.id.goods_container);
        goodsTitleText = (TextView)findViewById(R.id.goods_title_text);
        periodText = (TextView)findViewById(R.id.period_text);
        winningTimesText = (TextView)findViewById(R.id.buy_times_text);
        winningNoText = (TextView)findViewById(R.id.winning_code_text);
        openTimeText = (TextView)findViewById(R.id.openprize_time_text);
        contentText = (TextView)findViewById(R.id.share_content_text);

        imageList = (NoScrollListView) findViewById(R.id.share_list);
        // Keeps the image list from taking focus inside the scroll view.
        imageList.setFocusable(false);
        imageList.setFocusableInTouchMode(false);
        imageAdapter = new PicGridAdapter(this, this);
        imageList.setAdapter(imageAdapter);
        // The adapter itself also handles item taps.
        imageList.setOnItemClickListener(imageAdapter);

        initImageViewer();
        initTitle();
    }

    @Override
    protected void initView() {
        presenter =new ShareOrderPresenter(this,this);
    }

    public void initImageViewer() {
        imageViewer = PhotoPagerManager.create(
                this,
                (HackyViewPager) findViewById(R.id.preview_pager),
                findViewById(R.id.ll_container),
                (TextView) findViewById(R.id.page_text)
        );
    }

    @Override
    protected void onDestroy() {
        // Releases the image viewer before the base teardown runs.
        imageViewer.release();
        super.onDestroy();
    }

    private void initTitle() {
        titleText.setText(getResources().getString(R.string.share_prize));
        // The icon starts hidden, but its image is set now, so updateStatus only has to toggle
        // visibility.
        rightIcon.setVisibility(View.GONE);
        rightIcon.setImageResource(R.drawable.icon_share);
    }

    public void onClick(View v) {
        switch(v.getId()){
            case R.id.goods_container:
                // Opens the goods detail for this order's period number, with isNew set to "Y".
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("extra_periodNo",""+shareOrder.getPeriodNo());
                intent.putExtra("isNew","Y");
                startActivity(intent);
                break;
            case R.id.rpvalue_text:
                // Sends the counter request for this order's id; this method does not change the
                // count shown.
                presenter.submitRpValue(""+shareOrder.getId());
                break;
        }
    }

    @Override
    public void onBack(View v) {
        com.kale.activityoptions.b.c.a(this);
    }

    @Override
    public void onRigClick(View v) {
        super.onRigClick(v);
        // The popup is anchored to imageList, and ShareOrderShareCallback receives this activity.
        new SharePopup(this, imageList, new ShareOrderShareCallback(this)).show();
    }

    /**
     * 显示图片
     */
    @Override
    public void showImageRects(@NonNull ArrayList<String> paths, @NonNull ArrayList<Rect> rects, int position) {
        imageViewer.show(paths,rects,position);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open image viewer. Only when no viewer is showing does it go on to
        // the exit call.
        if (!imageViewer.dismissIfShowing()) com.kale.activityoptions.b.c.a(this);
    }

    @Override
    public void onShareDone() {
        // Adds 1 locally, so 5 becomes 6 and the text reads "攒人品6". It then posts the same object
        // so subscribers see the new count.
        shareOrder.setRpValue(shareOrder.getRpValue()+1);
        rpValueText.setText("攒人品" +shareOrder.getRpValue());
        EventBus.getDefault().post(shareOrder,"event_update_shareorder_rpvalue");
    }

    @Override
    public void showShareOrderDetail(ShareOrderVo shareOrder) {
        // Replaces the intent's copy, so later clicks and shares use the fresh id, period and
        // count.
        this.shareOrder = shareOrder;

        // Loads the avatar at 60 by 60 pixels, center-cropped, and shows list_empty until the
        // image arrives.
        Picasso.with(this)
                .load(this.shareOrder.getIcon())
                .resize(60, 60)
                .centerCrop().placeholder(R.drawable.list_empty)
                .into(avatar);
        nickNameText.setText(this.shareOrder.getNickName());
        createTimeText.setText(this.shareOrder.getCreateTime());
        rpValueText.setText("攒人品"+this.shareOrder.getRpValue());
        goodsTitleText.setText(this.shareOrder.getGoodsTitle());
        periodText.setText(""+this.shareOrder.getPeriodNo());
        // A winning buy count of 0 is shown as "*" instead of the number.
        winningTimesText.setText(this.shareOrder.getWinningBuyTimes() == 0?"*":""+this.shareOrder.getWinningBuyTimes());
        winningNoText.setText(""+this.shareOrder.getWinningNo());
        openTimeText.setText(this.shareOrder.getOpenTime());
        contentText.setText(this.shareOrder.getContent());
        imageAdapter.setPaths(this.shareOrder.getImagesUrl());
        // Status is applied again because the fresh order may carry a different review status.
        updateStatus(this.shareOrder);
    }
}
