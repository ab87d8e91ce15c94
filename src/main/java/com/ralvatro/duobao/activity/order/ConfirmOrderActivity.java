/*
 * Shows the order confirmation screen. The cart goods and total arrive through the intent, and the
 * presenter fetches the usable red packets. The user can pick one in SeleRedPacketActivity
 * (request code 34) to lower the amount to pay. Pressing pay asks the presenter to create the
 * order, and PayActivity opens with request code 37 only when the server's amount equals the local
 * payAmount. A 37 result coming back closes this screen. payAmount and selectedRedPacket are the
 * shared state: the red-packet result updates them and the pay click reads them.
 */
package com.ralvatro.duobao.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.CartGoodsAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.OrderCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;
import com.ralvatro.duobao.mvp.presenter.order.OrderConfirmPresenter;
import com.ralvatro.duobao.mvp.view2.OrderCreateView;
import com.ralvatro.duobao.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单-订单确认
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener
        ,OrderCreateView {


    private TextView backButton, titleText, headerLeftText, headerRightText;
    private ImageView headerIcon;

    private LinearLayout goodsListLayout;
    private TextView goodsHeaderText;
    private NoScrollListView goodsListView;
    /**
     * Created in initData; createOrder receives this adapter's goods list when pay is pressed.
     */
    CartGoodsAdapter goodsAdapter;

    private LinearLayout redPacketRow;
    private FrameLayout redPacketContainer;
    private TextView redPacketCountText;
    private TextView selectedRedPacketText;
    private TextView noRedPacketText;
    private TextView totalAmountText;
    private TextView payAmountText;
    private TextView payButton;
    OrderConfirmPresenter presenter;
    /**
     * Read from the intent in onCreate and forwarded unchanged to PayActivity.
     */
    ArrayList<ShoppingCartVO> cartGoods = null;
    /**
     * Starts empty, so the red-packet row shows a toast until onUsableBonuses replaces the list;
     * onClick also handles the list being null.
     */
    List<UserBonusesVo> redPackets = new ArrayList<UserBonusesVo>();
    /**
     * Amount to pay after any red packet; it is sent to createOrder and compared with the server's
     * amount in onOrderCreated.
     */
    int payAmount = 0;
    /**
     * Cart total from the intent, defaulting to 0 when the extra is missing; a red packet's
     * benefit is subtracted from this base.
     */
    int consumeAmount;
    /**
     * Null means no red packet is used, in which case 0 is sent as both the benefit and the id.
     */
    UserBonusesVo selectedRedPacket = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_confirm);
        cartGoods = getIntent().getParcelableArrayListExtra("extra_cart_goods");
        consumeAmount= getIntent().getIntExtra("extra_cart_consumeAmount",0);
        // The views used here are assigned in initData, so they must already be bound once
        // setContentView returns.
        totalAmountText.setText("￥"+consumeAmount);
        // Before any red packet is chosen, the amount to pay equals the cart total.
        showPayAmount(consumeAmount);
        goodsAdapter.setGoods(cartGoods);
        goodsHeaderText.setText("共"+goodsAdapter.getCount()+"件商品");
        // The total is sent as a string; the usable red packets arrive later in onUsableBonuses.
        presenter.requestBonusList(consumeAmount+"",cartGoods);

    }

    /**
     * Keeps payAmount and its label in step; every change to the amount goes through here.
     */
    private void showPayAmount(int amount){
        payAmount=amount;
        payAmountText.setText("￥"+amount);
    }


    @Override
    protected void initData() {
        backButton= (TextView) findViewById(R.id.tv_back);
        titleText= (TextView) findViewById(R.id.tv_left_title);
        headerLeftText= (TextView) findViewById(R.id.tv_no_use);
        headerRightText= (TextView) findViewById(R.id.iv_header_right_text);
        headerIcon= (ImageView) findViewById(R.id.iv_header_right);

        goodsHeaderText= (TextView) findViewById(R.id.tv_goods_header);
        goodsListLayout= (LinearLayout) findViewById(R.id.ll_goods_list);
        goodsListView= (NoScrollListView) findViewById(R.id.noSListview_goods);
        redPacketRow= (LinearLayout) findViewById(R.id.ll_redpacket_row);
        redPacketContainer= (FrameLayout) findViewById(R.id.fl_redpacket_container);
        redPacketCountText= (TextView) findViewById(R.id.tv_redpacket_count);
        selectedRedPacketText= (TextView) findViewById(R.id.tv_selected_redpacket);
        noRedPacketText= (TextView) findViewById(R.id.tv_noredpacket);
        totalAmountText= (TextView) findViewById(R.id.tv_total_amount);
        payAmountText= (TextView) findViewById(R.id.tv_pay_amount);
        payButton= (TextView) findViewById(R.id.tv_pay);

        goodsAdapter=new CartGoodsAdapter(this);
        goodsHeaderText.setOnClickListener(this);
        redPacketRow.setOnClickListener(this);
        payButton.setOnClickListener(this);

        goodsListView.setAdapter(goodsAdapter);

        //默认收起商品列表
        goodsHeaderText.setSelected(true);
        // Because the header was marked selected just above, this toggle takes its hide branch.
        toggleGoodsList();

        initTitle();
    }

    @Override
    protected void initView() {
        // onCreate calls requestBonusList on this presenter, so it must exist by then.
        presenter=new OrderConfirmPresenter(this,this);
    }

    private void initTitle(){
        titleText.setText(getResources().getString(R.string.title_spmx));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_goods_header:
                toggleGoodsList();
                break;
            case R.id.ll_redpacket_row://红包
                // The list is empty before onUsableBonuses answers or when no red packet is
                // usable; in both cases a toast appears instead of the picker.
                if (redPackets==null||redPackets.size()<=0){
                    showToast2(getString(R.string.noredpacket));
                } else{
                    Intent intent=new Intent(this, SeleRedPacketActivity.class);
                    intent.putParcelableArrayListExtra("extra_redpacket_list", (ArrayList<? extends Parcelable>) redPackets);
                    // Request code 34 matches the result code SeleRedPacketActivity sets, and
                    // onActivityResult checks both.
                    startActivityForResult(intent, 34);
                }
                break;
            case R.id.tv_pay://付款
                // The red packet's benefit and id go along with the amount, or 0 for both when
                // none is selected.
                presenter.createOrder(goodsAdapter.getGoods(), payAmount, selectedRedPacket != null ? selectedRedPacket.getBenefitAmount() : 0, selectedRedPacket != null ? selectedRedPacket.getId() : 0);
                break;
        }
    }

    /**
     * 显示/隐藏商品列表
     */
    private void toggleGoodsList(){
        // The header's selected state doubles as the expanded flag: selected means the list is
        // shown, so a click hides it, and the reverse.
        if(goodsHeaderText.isSelected()){
            goodsHeaderText.setSelected(false);
            goodsListLayout.setVisibility(View.GONE);
        } else {
            goodsListLayout.setVisibility(View.VISIBLE);
            goodsHeaderText.setSelected(true);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without setting a result, so the current red packet
        // stays as it was.
        if(data!=null) {
            if (requestCode == 34&&resultCode==34) {
                if (data.getBooleanExtra("extra_redpacket_isused", false)) {
                    selectedRedPacket = data.getParcelableExtra("extra_redpacket_selected");
                    selectedRedPacketText.setText("￥" + selectedRedPacket.getBenefitAmount());
                    // Example: a consumeAmount of 100 and a benefit of 20 give a pay amount of 80.
                    showPayAmount(consumeAmount-selectedRedPacket.getBenefitAmount());
                } else {
                    // Choosing not to use a red packet restores the full total.
                    selectedRedPacket=null;
                    selectedRedPacketText.setText("选择红包");
                    showPayAmount(consumeAmount);
                }
            }
        }
        // PayActivity passes result 37 up from the result screen or from its own dismissal, and
        // this screen then closes as well.
        if (requestCode==37&&resultCode==37){
            finish();
        }
    }

    @Override
    public void onUsableBonuses(String cartId ,List<UserBonusesVo> bonuses) {
        // cartId is not used; only the list is kept.
        redPackets=bonuses;
        updateRedPacketView(redPackets != null && redPackets.size() > 0);
    }

    @Override
    public void onOrderCreated(OrderCreateResVO order) {
        // Payment goes ahead only when the server's amount equals the local payAmount; otherwise a
        // toast appears and the user stays on this screen.
        if (order.getPayAmount() == payAmount) {
            Intent intent=new Intent(this, PayActivity.class);
            intent.putExtra("extra_ordercreateresvo",order);
            intent.putParcelableArrayListExtra("extra_cart_goods", cartGoods);
            startActivityForResult(intent,37);
        } else {
            showToast2("订单金额与实际金额不符！");
        }
    }

    /**
     * 更新页面红包显示状态
     * @param isHasBonuses 是否有可用红包
     */
    public void updateRedPacketView(boolean isHasBonuses) {
        if (isHasBonuses){
            // onUsableBonuses passes true only when redPackets is non-null and non-empty.
            redPacketCountText.setText(redPackets.size() + "个红包可用");
            redPacketContainer.setVisibility(View.VISIBLE);
            noRedPacketText.setVisibility(View.GONE);
        } else {
            redPacketContainer.setVisibility(View.GONE);
            noRedPacketText.setVisibility(View.VISIBLE);
        }

    }
}
