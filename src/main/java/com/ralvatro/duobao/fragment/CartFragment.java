/*
 * Shows the signed-in user's shopping cart in a pull-to-refresh list, lets the user select and
 * delete items in an edit mode, and passes the cart to order confirmation. Loading goes through
 * ShoppingCartPresenter, which is built with this fragment as its ShoppingCartView. The view
 * callbacks below change the CartAdapter's list in place and then redraw the footer counts. The
 * fragment also listens on EventBus for the cart-update tags, so a deletion here, or an event
 * posted elsewhere, reloads the cart. initData has to run before any load, because it creates the
 * presenter, the adapter and the view references that every other method uses.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.activity.order.ConfirmOrderActivity;
import com.ralvatro.duobao.adapter.CartAdapter;
import com.ralvatro.duobao.base.MenuVisibilityFragment;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;
import com.ralvatro.duobao.mvp.presenter.ShoppingCartPresenter;
import com.ralvatro.duobao.mvp.view.CartNumView;
import com.ralvatro.duobao.mvp.view.ShoppingCartView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartFragment extends MenuVisibilityFragment implements View.OnClickListener, ShoppingCartView, PtrHandler {
    /**
     * Created in initView, which initData calls first, so it exists before the adapter receives
     * it.
     */
    ShoppingCartPresenter cartPresenter;
    CartAdapter cartAdapter;
    PtrRefreshLayout refreshLayout;
    /**
     * Sum of getPartNumber over every cart item, recomputed by refreshTotalPrice. settle opens
     * order confirmation only while this value is above zero.
     */
    int totalAmount = 0;

    private ListView listView;
    private FrameLayout emptyView;
    private LinearLayout normalBar;
    private ImageView selectAllIcon;
    private TextView selectAllText;
    private TextView selectedCountText;
    private TextView deleteButton;
    private LinearLayout editBar;
    private TextView totalCountText;
    private TextView totalPriceText;
    private TextView settleButton;
    private TextView backButton;
    private TextView backView;
    private TextView titleView;
    private TextView editView;
    private ImageView emptyIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime so the @Subscriber methods below receive
        // cart events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root loses its XML layout params. The next line sets
        // MATCH_PARENT in both directions instead.
        View view = inflater.inflate(R.layout.fragment_cart, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Base-class setup hook. It looks up every view, wires the click and pull-to-refresh handlers,
     * binds the adapter and puts the screen into its non-edit state.
     */
    @Override
    protected void initData() {
        // Must come first, because it creates cartPresenter, which the CartAdapter constructor
        // below receives.
        initView();
        backView = (TextView) getView().findViewById(R.id.view_back);
        titleView = (TextView) getView().findViewById(R.id.view_title);
        editView = (TextView) getView().findViewById(R.id.view_edit);
        emptyIcon = (ImageView) getView().findViewById(R.id.img_empty_icon);

        refreshLayout = (PtrRefreshLayout) getView().findViewById(R.id.ptr_frame);
        listView = (ListView) getView().findViewById(R.id.list_cart);
        normalBar = (LinearLayout) getView().findViewById(R.id.lin_normal_bar);
        selectAllIcon = (ImageView) getView().findViewById(R.id.img_select_all_icon);
        selectAllText = (TextView) getView().findViewById(R.id.text_select_all);
        selectedCountText = (TextView) getView().findViewById(R.id.text_select_count);
        deleteButton = (TextView) getView().findViewById(R.id.btn_delete);
        editBar = (LinearLayout) getView().findViewById(R.id.lin_edit_bar);
        totalCountText = (TextView) getView().findViewById(R.id.text_total_count);
        totalPriceText = (TextView) getView().findViewById(R.id.text_total_price);
        settleButton = (TextView) getView().findViewById(R.id.btn_settle);
        backButton = (TextView) getView().findViewById(R.id.btn_back_shopping);
        emptyView = (FrameLayout) getView().findViewById(R.id.lin_empty_container);

        cartAdapter = new CartAdapter(getActivity(), cartPresenter);
        settleButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Keeps the refresh header visible for at least 1000 ms and holds it in place while
        // loading. Pull gestures go to checkCanDoRefresh and onRefreshBegin.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        listView.setAdapter(cartAdapter);
        // The ListView switches to emptyView whenever the adapter reports no items, for example
        // after a logout clears the list.
        listView.setEmptyView(emptyView);

        resetUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made elsewhere, or a login or logout,
        // show up here.
        updateData();
    }

    /**
     * Called from onResume, from updateCartNum and for any main-thread post tagged
     * event_update_cart. When signed in, it schedules a CartAutoRefresher on the refresh layout
     * after 100 ms and asks the presenter to load. When signed out, it empties the adapter's list
     * in place and redraws, so the empty view appears.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_update_cart")
    public void updateData() {
        if (UserInfoStore.isLoggedIn()) {
            refreshLayout.postDelayed(new CartAutoRefresher(this), 100);
            cartPresenter.loadCart();
        } else {
            cartAdapter.getCarts().clear();
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the title bar into its starting state with the edit button hidden; showCartLoading
     * makes the button visible again when a load ends. Mode 1 is the non-edit mode used
     * throughout.
     */
    private void resetUi() {
        titleView.setText(getResources().getString(R.string.cart));
        emptyIcon.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.INVISIBLE);
        editView.setText(R.string.edit);
        editView.setVisibility(View.INVISIBLE);
        editView.setOnClickListener(this);

        cartAdapter.setMode(1);
        switchEditMode(1);
    }

    /**
     * Receives anything posted under event_update_cart_num, including the post from
     * showCartItemsDeleted. It ignores the payload and simply reloads the whole cart.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_update_cart_num")
    public void updateCartNum(ShoppingCartCreateResVO data) {
        updateData();
    }

    @Override
    protected void initView() {
        cartPresenter = new ShoppingCartPresenter(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settle:
                settle();
                break;
            case R.id.view_edit:
                // The edit button's own label holds the mode. If it currently reads the over
                // string, edit mode is on and this branch leaves it; otherwise the else branch
                // enters edit mode 0.
                if (TextUtils.equals(editView.getText().toString().trim(), getResources().getString(R.string.over))) {
                    //完成编辑 切换到非编辑模式
                    cartAdapter.setMode(1);
                    switchEditMode(1);
                } else {
                    //编辑 更换模式，改变按钮文字
                    switchEditMode(0);
                    cartAdapter.setMode(0);
                }
                break;
            case R.id.img_select_all_icon:
                // Toggles from the icon's own selected state, so the icon is what decides whether
                // the next tap selects or clears all.
                setAllSelected(!selectAllIcon.isSelected());
                break;
            case R.id.btn_delete:
                // Passes the whole list, not only the selected items. The adapter's list changes
                // only when showCartItemsDeleted is called.
                cartPresenter.deleteSelected(cartAdapter.getCarts());
                break;
            case R.id.btn_back_shopping:
                //去购物
                Intent intent = new Intent(activity, MainActivity.class);
                // MainActivity receives position 0 under extra_mainact_position.
                intent.putExtra("extra_mainact_position",0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends logged-out users to LoginActivity. When logged in, it needs a positive totalAmount,
     * which is the value refreshTotalPrice last computed. It then sends the full cart list and
     * that amount to ConfirmOrderActivity.
     */
    private void settle() {
        if (UserInfoStore.isLoggedIn()){
            if(totalAmount > 0){
                Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                // The raw cast needs getCarts to return an ArrayList at runtime, otherwise it
                // throws ClassCastException.
                intent.putParcelableArrayListExtra("extra_cart_goods", (ArrayList)cartAdapter.getCarts());
                intent.putExtra("extra_cart_consumeAmount", totalAmount);
                activity.startActivity(intent);
            }else{
                showToast("尚无可结算商品");
            }
        }else{
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Marks every item selected or unselected, redraws the list and keeps the select-all icon in
     * step. On an empty cart only the icon changes.
     */
    private void setAllSelected(boolean selected) {
        int i;
        for (i = 0;i < cartAdapter.getCarts().size();i++){
            cartAdapter.getCarts().get(i).setSelect(selected);
        }
        cartAdapter.notifyDataSetChanged();
        selectAllIcon.setSelected(selected);
    }

    /**
     * Type 0 enters edit mode: the edit button reads over, normalBar shows, editBar hides, and
     * every selection is cleared so deletion starts from none. Any other type swaps the bars back
     * and leaves selections as they are.
     */
    private void switchEditMode(int type) {
        if (type == 0) {
            editView.setText(R.string.over);
            normalBar.setVisibility(View.VISIBLE);
            editBar.setVisibility(View.GONE);
            setAllSelected(false);
        } else {
            editView.setText(R.string.edit);
            normalBar.setVisibility(View.GONE);
            editBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides hiding the edit button while loading, this recomputes the whole footer on each call:
     * the select-all icon, the selected count and the total.
     */
    @Override
    public void showCartLoading(boolean isLoading) {
        if (isLoading) {
            editView.setVisibility(View.GONE);
        } else {
            editView.setVisibility(View.VISIBLE);
        }
        // Stays false on an empty cart and becomes true only if every item is selected. For
        // selections [true, false], the loop stops at the second item with false.
        boolean allSelected = false;
        for (int i = 0;i < cartAdapter.getCarts().size();i++){
            allSelected = cartAdapter.getCarts().get(i).isSelect();
            if(!allSelected){
                break;
            }
        }
        selectAllIcon.setSelected(allSelected);//总的选择按钮
        refreshSelectedCount();
        refreshTotalPrice();
    }

    @Override
    public void showCartItems(boolean result, List<ShoppingCartVO> carts) {
        if (result) {
            cartAdapter.setCarts(carts);
            //刷新title购物车数据
            ShoppingCartCreateResVO vo = new ShoppingCartCreateResVO();
            vo.setTotalNumber(cartAdapter.getCarts().size());
            ((CartNumView)getActivity()).updateCartNum(vo);
        }
        refreshLayout.refreshComplete();
    }

    @Override
    public void showCartItemsDeleted(List<ShoppingCartVO> carts, ShoppingCartCreateResVO vo) {
        cartAdapter.getCarts().removeAll(carts);
        cartAdapter.setMode(1);
        switchEditMode(1);
        EventBus.getDefault().post(vo, "event_update_cart_num");
    }

    @Override
    public void showCartItemChanged(int positionInList, int partNumber, int remainNumber) {
        cartAdapter.getCarts().get(positionInList).setPartNumber(partNumber);
        cartAdapter.getCarts().get(positionInList).setRemainNumber(remainNumber);
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the number of items, not units, and sums partNumber over all items whether selected or
     * not. Parts 3 and 5 give a count of 2 and a total of 8 followed by the coin label; settle
     * reads the same total.
     */
    public void refreshTotalPrice() {
        totalCountText.setText("" + cartAdapter.getCarts().size());
        totalAmount = 0;
        for (int i = 0;i < cartAdapter.getCarts().size();i++){
            totalAmount += cartAdapter.getCarts().get(i).getPartNumber();
        }
        totalPriceText.setText(totalAmount + "夺宝币");
    }

    /**
     * Counts the selected items for the footer text. With 2 of 5 selected, it reads 共选中2件商品.
     */
    public void refreshSelectedCount() {
        int selectedCount = 0;
        for (int i = 0;i < cartAdapter.getCarts().size();i++){
            if (cartAdapter.getCarts().get(i).isSelect()) {
                selectedCount++;
            }
        }
        selectedCountText.setText("共选中" + selectedCount + "件商品");
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads through the same presenter call as updateData; showCartItems, or
        // showDialog with isClosed, then closes the header.
        cartPresenter.loadCart();
    }

    @Override
    public void showDialog(boolean isClosed, String tag, String message) {
        if (isClosed) {
            refreshLayout.refreshComplete();
        }
    }
}
