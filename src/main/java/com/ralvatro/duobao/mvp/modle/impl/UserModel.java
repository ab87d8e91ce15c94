/*
 * Groups the account-related requests behind sixteen small interfaces: password login, two
 * third-party logins, SMS codes, registration steps, phone binding, profile edits, addresses,
 * duobao history and numbers, delivery, recharge and push settings. Every method builds a fresh
 * map keyed by the server's field names and posts it through the inherited requester with the
 * presenter's tag, and no state is kept between calls. Seven of the calls (login, password reset,
 * SMS, phone binding, registration check and the two registration steps) also carry a sign field,
 * computed by SignUtil over the fields put before it.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import android.text.TextUtils;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.api.AccountApi;
import com.ralvatro.duobao.mvp.modle.api.RechargeApi;
import com.ralvatro.duobao.mvp.modle.api.IconApi;
import com.ralvatro.duobao.mvp.modle.api.LoginApi;
import com.ralvatro.duobao.mvp.modle.api.DeliveryDetailApi;
import com.ralvatro.duobao.mvp.modle.api.NicknameApi;
import com.ralvatro.duobao.mvp.modle.api.AddressEditApi;
import com.ralvatro.duobao.mvp.modle.api.DuobaoNumberApi;
import com.ralvatro.duobao.mvp.modle.api.RechargeStatusApi;
import com.ralvatro.duobao.mvp.modle.api.PushSettingApi;
import com.ralvatro.duobao.mvp.modle.api.AddressListApi;
import com.ralvatro.duobao.mvp.modle.api.PhoneApi;
import com.ralvatro.duobao.mvp.modle.api.PeriodApi;
import com.ralvatro.duobao.mvp.modle.api.ReceiveApi;
import com.ralvatro.duobao.mvp.modle.api.MemberHomeApi;
import com.ralvatro.duobao.mvp.modle.api.DuobaoHistoryApi;
import com.ralvatro.duobao.utils.SignUtil;

import java.util.HashMap;

public class UserModel extends PresenterHolder implements AddressListApi,
        PeriodApi, DuobaoNumberApi, AddressEditApi,
        LoginApi, ReceiveApi, IconApi,
        NicknameApi, PhoneApi, DeliveryDetailApi, MemberHomeApi, RechargeApi, RechargeStatusApi,
        DuobaoHistoryApi, AccountApi, PushSettingApi {

    public UserModel(BasePresenter presenter) {
        super(presenter);
    }

    @Override
    public void login(String phone, String passWord) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("passWord", passWord);
        // SignUtil.sign receives the map before the sign key is added, so the signature covers
        // only phone and passWord. Any field put after this line would be sent unsigned, so new
        // fields belong above it.
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_KEY"));
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/login", params, presenter);
    }

    @Override
    public void loginWithQq(String openId, String accessToken) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        // The third-party logins send openId and accessToken without a sign field; loginWithWechat
        // does the same against its own endpoint.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/qqLogin/", params, presenter);
    }

    @Override
    public void loginWithWechat(String openId, String accessToken) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/wechatLogin/", params, presenter);
    }

    @Override
    public void resetPassword(String phone, String verificationCode) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verificationCode", verificationCode);
        // The signature covers only phone and verificationCode; this request carries no new
        // password.
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_KEY"));
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/forgetPassWord", params, presenter);
    }

    @Override
    public void sendSmsCode(String phone, String type, String channelType) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("channelType", channelType);
        // The order of the put calls does not decide a HashMap's iteration order, so reordering
        // these lines changes nothing in the map. What matters is that all three come before the
        // sign call.
        params.put("type", type);
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_KEY"));
        // channelType and type are forwarded and signed as given; this method does not interpret
        // them.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/send/sms", params, presenter);
    }

    @Override
    public void bindPhone(String userId, String tokenCode, String code, String phone) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tokenCode", tokenCode);
        params.put("code", code);
        params.put("phone", phone);
        // tokenCode is one of the signed fields here, along with userId, code and phone.
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_KEY"));
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/phone", params, presenter);
    }

    @Override
    public void checkRegistered(String phone) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Only phone is put and signed before the registration check is posted.
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_KEY"));
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/isReg", params, presenter);
    }

    @Override
    public void registerSecondStep(String phone, String verificationCode, String device) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("device", device);
        params.put("verificationCode", verificationCode);
        // device is part of the signed set, along with phone and verificationCode.
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_KEY"));
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/regSecondStep", params, presenter);
    }

    @Override
    public void registerThirdStep(String userId, String phone, String tokenCode, String passWord) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("phone", phone);
        params.put("tokenCode", tokenCode);
        params.put("passWord", passWord);
        // The third step signs userId and tokenCode together with phone and passWord.
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_KEY"));
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/regThirdStep", params, presenter);
    }

    @Override
    public void updateIcon(String userId, String tokenCode, String icon) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tokenCode", tokenCode);
        params.put("icon", icon);
        // updateIcon, updateNickname and loadMemberHome send userId plus tokenCode and add no sign
        // field.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/icon", params, presenter);
    }

    @Override
    public void updateNickname(String userId, String tokenCode, String nickName) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tokenCode", tokenCode);
        params.put("nickName", nickName);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/nickName", params, presenter);
    }

    @Override
    public void loadMemberHome(String userId, String tokenCode) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tokenCode", tokenCode);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/member/home", params, presenter);
    }

    @Override
    public void loadDuobaoHistory(String userId, String type, String page, String showSize) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("page", page);
        params.put("showSize", showSize);
        // page and showSize are sent as strings exactly as given. The same pair pages
        // loadAddresses, loadDuobaoNumbers and loadWinningHistory.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/duobao/history", params, presenter);
    }

    @Override
    public void saveAddress(String userId, String receiveUser, String receivePhone, String receiveDetailAddress, String receiveDistrictAddress, String isDefault, String userAddressId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("receiveUser", receiveUser);
        params.put("receivePhone", receivePhone);
        params.put("receiveDetailAddress", receiveDetailAddress);
        params.put("receiveDistrictAddress", receiveDistrictAddress);
        // isDefault is passed through as a string on both the create path and the update path.
        params.put("isDefault", isDefault);
		// A null or empty userAddressId means a new address, posted to create without an id. Any
		// other value is added as userAddressId and posted to update. For example, "" creates an
		// address and "42" updates address 42.
		if (TextUtils.isEmpty(userAddressId)) {
            requester.sendRequest(presenter.getTag(), "http://api.shop.example/userAddress/create", params, presenter);
        }else{
            params.put("userAddressId", userAddressId);
            requester.sendRequest(presenter.getTag(), "http://api.shop.example/userAddress/update", params, presenter);
        }

    }

    @Override
    public void deleteAddress(String userAddressId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userAddressId", userAddressId);
        // Deletion is keyed by the address id alone; no userId is sent.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userAddress/delete", params, presenter);
    }

    @Override
    public void loadAddresses(String userId, String page, String showSize) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        params.put("showSize", showSize);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userAddress/list", params, presenter);
    }

    @Override
    public void setOrderAddress(String userId, String userAddressId, String orderNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userAddressId", userAddressId);
        params.put("orderNo", orderNo);
        // Links a saved address to an order by sending the user, address and order ids together.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userAddress/set", params, presenter);
    }

    @Override
    public void queryPeriod(String userId, String periodNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("periodNo", periodNo);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/duobao/detail", params, presenter);
    }

    @Override
    public void loadDuobaoNumbers(String userId, String periodNo, String page, String showSize) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("periodNo", periodNo);
        params.put("page", page);
        params.put("showSize", showSize);
        // The numbers list is narrowed by periodNo as well as userId, and paged with page and
        // showSize.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/duobao/number", params, presenter);
    }

    @Override
    public void loadWinningHistory(String userId, String page, String showSize) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        params.put("showSize", showSize);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/duobao/winningHistory", params, presenter);
    }

    @Override
    public void confirmReceive(String orderNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // confirmReceive and loadDeliveryDetail are each keyed only by orderNo and share the
        // userAddress path prefix.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userAddress/confirm", params, presenter);
    }

    @Override
    public void loadDeliveryDetail(String orderNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userAddress/deliveryDetail", params, presenter);
    }

    @Override
    public void createRecharge(String userId, String account, String payChannel) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("account", account);
        params.put("payChannel", payChannel);
        // account and payChannel are sent as the caller's strings, with no validation and no sign
        // field.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/pay/recharge", params, presenter);
    }

    @Override
    public void loadRechargeStatus(String rechargeOrderNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("rechargeOrderNo", rechargeOrderNo);
        // A recharge is looked up by its order number alone; no userId is sent.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/pay/payRecordDetail", params, presenter);
    }

    @Override
    public void updatePushSetting(String userId, String status) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("status", status);
        // status is forwarded as given; this model does not interpret its values.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/pushControl", params, presenter);
    }
}
