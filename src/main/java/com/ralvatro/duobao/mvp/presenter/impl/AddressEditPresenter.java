/*
 * Validates and saves or deletes a member's delivery address, then reports the server's answer.
 * Saving runs four checks in order and stops at the first failure with a toast. Only when all four
 * pass does it show a loading dialog and hand the fields, plus the stored user id, to UserModel.
 * Replies for create, update and delete all arrive in onSuccess, which tells the view on success
 * and shows the server message in every case.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.AddressEditApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.view.impl.ProgressView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;

public class AddressEditPresenter extends BasePresenter {
    private AddressEditApi model;
    private ProgressView view;

    public AddressEditPresenter(Context context, ProgressView view) {
        super(context);
        this.view = view;
        model = new UserModel(this);
    }

    /**
     * Sends the delete with no loading dialog and no local check, so the id goes to the model
     * exactly as given.
     */
    public void deleteAddress(String addressId) {
        model.deleteAddress(addressId);
    }

    /**
     * Passes null as addressId, so the model gets the same call as the full overload, with no id.
     */
    public void saveAddress(String consignee, String mobilePhone, String district, String detailAddress, String isDefault){
        saveAddress(consignee,mobilePhone,district,detailAddress,isDefault,null);
    }

    public void saveAddress(String consignee, String mobilePhone, String district, String detailAddress, String isDefault,
                            String addressId) {
        // The name is trimmed first, so input made only of spaces such as "   " counts as empty
        // and is rejected.
        if (TextUtils.isEmpty(consignee.trim())) {
            showToast(R.string.message_maxim);
            return;
        }

        if (!CommonUtils.isValidPhone(mobilePhone)) {
            showToast(R.string.message_mobilePhone);
            return;
        }

        if (TextUtils.isEmpty(district.trim())) {
            showToast(R.string.message_city);
            return;
        }

        if (TextUtils.isEmpty(detailAddress.trim())) {
            showToast(R.string.message_street);
            return;
        }

        showLoading(R.string.message_loading);
        // The model takes detailAddress before district, the reverse of this method's own
        // parameter order.
        model.saveAddress(UserInfoStore.getUserId(), consignee, mobilePhone, detailAddress, district, isDefault,
                addressId);
    }


    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/userAddress/create":
        case "http://api.shop.example/userAddress/update":
        case "http://api.shop.example/userAddress/delete":
            // The three address URLs share one branch, and the message toast below runs whatever
            // the status was.
            if(TextUtils.equals(response.getStatus(), "000000")) {
                view.showLoading();
            }
            showToast(response.getMessage());
            break;
        }
    }
}
