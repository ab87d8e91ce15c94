/*
 * Shows delivery tracking for one order. The WinningDetail passed as extra_data supplies the order
 * number, and OrderDeliveryPresenter loads the delivery record. showDelivery then fills in the
 * courier number, company and phone, plus a list of delivery steps. Tapping the phone line calls
 * the number stored by bindLogistics. initView and initData must have run before
 * loadDeliveryInfo, which needs both winningDetail and presenter.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.DeliveryDetailAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.OrderDeliveryResVO;
import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;
import com.ralvatro.duobao.mvp.presenter.impl.OrderDeliveryPresenter;
import com.ralvatro.duobao.mvp.view.impl.OrderDeliveryView;
import com.ralvatro.duobao.widget.NoScrollListView;

public class OrderTrackingActivity extends BaseActivity implements View.OnClickListener, OrderDeliveryView {
    private Resources resources;

    private ImageView actionIcon;

    private TextView backText;

    private TextView titleText;

    private TextView rightText;

    private ImageView statusIcon;

    private View titleBar;

    private WinningDetail winningDetail;

    private TextView logisticsNoText;
    private TextView logisticsCompanyText;
    private TextView logisticsPhoneText;

    private NoScrollListView deliveryDetailList;

    private DeliveryDetailAdapter adapter;

    private OrderDeliveryPresenter presenter;

    /**
     * Null until bindLogistics runs. The phone text's click listener is also set only there, so a
     * tap before data arrives does nothing.
     */
    private String logisticsPhone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_order_tracking);
        loadDeliveryInfo();
    }

    @Override
    protected void initView() {
        // Must be present, because loadDeliveryInfo calls getOrderNo on it without a null check.
        winningDetail = (WinningDetail) getIntent().getSerializableExtra("extra_data");
        resources = getResources();
        titleBar = findViewById(R.id.title_bar);
        backText = (TextView) findViewById(R.id.back_text);
        titleText = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.right_text);
        actionIcon = (ImageView) findViewById(R.id.action_icon);

        statusIcon = (ImageView) findViewById(R.id.status_icon);
        logisticsNoText = (TextView) findViewById(R.id.traceid_text);
        logisticsCompanyText = (TextView) findViewById(R.id.fadan_text);
        logisticsPhoneText = (TextView) findViewById(R.id.phone_text);
        deliveryDetailList = (NoScrollListView) findViewById(R.id.detail_list);


        titleText.setText(resources.getString(R.string.logistics_details));

        adapter = new DeliveryDetailAdapter(this);
        deliveryDetailList.setAdapter(adapter);
    }

    private void loadDeliveryInfo() {
        presenter.loadDelivery(winningDetail.getOrderNo());
    }

    @Override
    protected void initData() {
        presenter = new OrderDeliveryPresenter(this, this);
    }

    @Override
    public void showDelivery(OrderDeliveryResVO orderDeliveryResVO) {
        bindLogistics(orderDeliveryResVO);
        // The adapter gets the step list after the header fields are bound.
        adapter.setDeliveryDetails(orderDeliveryResVO.getDeliveryDetailVOList());
    }

    private void bindLogistics(OrderDeliveryResVO order) {
        logisticsNoText.setText(resources.getString(R.string.logistics_number) + order.getLogisticsNo());
        logisticsCompanyText.setText(resources.getString(R.string.courier_company) + order.getLogisticsCompany());
        // Html.fromHtml colours only the phone number, which is wrapped in a font tag; the label
        // keeps the default colour.
        logisticsPhoneText.setText(Html.fromHtml(resources.getString(R.string.courier_contact)
                + "<font color='#0071b9'>" + order.getLogisticsPhone() + "</font>"));
        // Kept so that onClick dials the same number shown on screen.
        logisticsPhone = order.getLogisticsPhone();
        logisticsPhoneText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_text:
                // ACTION_CALL places the call directly instead of opening the dialer, with the
                // number passed as a tel: URI.
                Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + logisticsPhone));
                startActivity(dial);
                break;
        }
    }
}
