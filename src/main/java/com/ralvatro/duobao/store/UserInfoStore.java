/*
 * Holds the signed-in user's profile in static fields backed by the "user_info" shared-preferences
 * file, so values survive a process restart. Getters return the cached field and read the
 * preference only when the field is null or empty, then cache what they read. Setters write both
 * the field and the preference. saveLoginInfo fills everything from a login response, and login
 * state is derived from a non-empty user id. logout blanks the fields, clears the file and posts a
 * zero cart count.
 */
package com.ralvatro.duobao.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.application.MyApp;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.utils.SharedPrefUtils;

import org.simple.eventbus.EventBus;

/**
 * 保存用户信息的客户端工具类
 */
public class UserInfoStore {

	public static String userId;
	public static String userName;
	public static String phone;
	public static String nickName;
	public static String icon;
	public static String gender;
	public static String tokenCode;
	public static String pushStatus;
	/**
	 * 退出登录
	 */
	public static void logout() {
        try{
			// getUserId runs before the fields are blanked, so the push call still receives the
			// id, loaded from preferences if the cache was empty. Any exception is printed and
			// swallowed so the rest of logout always runs.
			PushAgent.a(MyApp.getAppContext()).b(getUserId(),"user");
		}catch (Exception e){
			e.printStackTrace();
		}

		// Fields are set to "" rather than null; the getters treat both as empty and fall back to
		// preferences.
		userId = "";
		userName = "";
		phone = "";
		nickName = "";
		icon = "";
		gender = "";
		tokenCode= "";
		pushStatus = "";
		//退出时，先发送一个事件，更新购物车中的商品数量为0
		ShoppingCartCreateResVO shoppingCartCreataResVO=new ShoppingCartCreateResVO();
		shoppingCartCreataResVO.setTotalNumber(0);
		// Subscribers tagged "event_update_cart_num" receive a cart whose totalNumber is 0.
		EventBus.getDefault().post(shoppingCartCreataResVO,"event_update_cart_num");
		// With the file cleared, the getters' fallback finds the "" default, so isLoggedIn stays
		// false even after a restart.
		SharedPrefUtils.clear(MyApp.getAppContext(), "user_info");


	}

	public static String getUserId() {
		// For example, after a restart userId is null, so the first call reads the preference. If
		// that is also "", every later call reads preferences again.
		if(TextUtils.isEmpty(userId)){
			userId = (String) SharedPrefUtils.get(MyApp.getAppContext(), "user_info", "userId", "");
		}
		return userId;
	}

	public static void setUserId(String userId) {
		UserInfoStore.userId = userId;
		SharedPrefUtils.put(MyApp.getAppContext(), "user_info", "userId",  userId);
	}

	public static void setUserName(String userName) {
		UserInfoStore.userName = userName;
		// A null name still overwrites the field, but the previously stored preference is left
		// unchanged.
		if(userName !=null){
			SharedPrefUtils.put(MyApp.getAppContext(), "user_info", "userName", userName);
		}
	}

	public static String getPhone() {
		if(TextUtils.isEmpty(phone)){
			phone = (String) SharedPrefUtils.get(MyApp.getAppContext(), "user_info", "phone", "");
		}
		return phone;
	}

	public static void setPhone(String phone) {
		UserInfoStore.phone = phone;
		SharedPrefUtils.put(MyApp.getAppContext(), "user_info", "phone",phone);
	}

	public static String getNickName() {
		if(TextUtils.isEmpty(nickName)){
			nickName = (String) SharedPrefUtils.get(MyApp.getAppContext(), "user_info", "nickName", "");
		}
		return nickName;
	}

	public static void setNickName(String nickName) {
		UserInfoStore.nickName = nickName;
		SharedPrefUtils.put(MyApp.getAppContext(), "user_info", "nickName",  nickName);
	}

	/**
	 * 　获取头像
     */
	public static String getIcon() {
		if(TextUtils.isEmpty(icon)){
			icon = (String) SharedPrefUtils.get(MyApp.getAppContext(), "user_info", "icon", "");
		}
		return icon;
	}

	/**
	 * 设置头像
     */
	public static void setIcon(String icon) {
		UserInfoStore.icon = icon;
		SharedPrefUtils.put(MyApp.getAppContext(), "user_info", "icon", icon);
	}

	public static void setGender(String gender) {
		UserInfoStore.gender = gender;
		if(gender !=null){
			SharedPrefUtils.put(MyApp.getAppContext(), "user_info", "gender", gender);
		}
	}

	/**
	 * 获取唯一标识码
     */
	public static String getTokenCode() {
		if(TextUtils.isEmpty(tokenCode)){
			tokenCode = (String) SharedPrefUtils.get(MyApp.getAppContext(), "user_info", "tokenCode", "");
		}
		return tokenCode;
	}

	/**
	 * 设置唯一标识码
     */
	public static void setTokenCode(String tokenCode) {
		UserInfoStore.tokenCode = tokenCode;
		SharedPrefUtils.put(MyApp.getAppContext(), "user_info", "tokenCode", tokenCode);
	}

	/**
	 * 获取推送的状态
     */
	public static String getPushStatus() {
		if(TextUtils.isEmpty(pushStatus)){
			pushStatus = (String) SharedPrefUtils.get(MyApp.getAppContext(), "user_info", "pushStatus", "");
		}
		return pushStatus;
	}

	/**
	 * 设置推送的状态
     */
	public static void setPushStatus(String pushStatus) {
		UserInfoStore.pushStatus = pushStatus;
		SharedPrefUtils.put(MyApp.getAppContext(), "user_info", "pushStatus", pushStatus);
	}


	public static void saveLoginInfo(LoginVo loginVo) {
		UserInfoStore.setUserId(loginVo.getUserId());
		UserInfoStore.setUserName(loginVo.getUserName());
		UserInfoStore.setPhone(loginVo.getPhone());
		UserInfoStore.setNickName(loginVo.getNickName());
		UserInfoStore.setIcon(loginVo.getIcon());
		UserInfoStore.setGender(loginVo.getGender());
		UserInfoStore.setPushStatus(loginVo.getPushStatus());
		// The token is replaced only when the response carries one, so a stored token survives a
		// login response without it. Every other field is always overwritten, even with null.
		if (!TextUtils.isEmpty(loginVo.getTokenCode())) {
			UserInfoStore.setTokenCode(loginVo.getTokenCode());
		}
	}

	/**
	 * Login state rests only on a non-empty user id, which may come from the cache or from
	 * preferences.
	 */
	public static boolean isLoggedIn(){
		return !TextUtils.isEmpty(getUserId());
	}

	/**
	 * Returns false after starting LoginActivity, and the caller should then abandon its action;
	 * true means the user is already logged in.
	 */
	public static Boolean requireLogin(Context context)
	{
		if (!isLoggedIn())
		{
			context.startActivity(new Intent(context, LoginActivity.class));
			return false;
		}
		return true;
	}
}
