/*
 * Exposes methods that a web page shown in WebViewActivity can call from JavaScript, each sending
 * the user to another screen or to a phone call. Navigation that needs an account first checks
 * UserInfoStore, and a logged-out user is sent to the login screen instead, with the web page left
 * open underneath. The activity passed in is the only shared state: it starts every intent and
 * supplies strings, and it is finished when the page hands the user off for good.
 */
package com.ralvatro.duobao.interfaces.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.activity.mine.RechargeActivity;
import com.ralvatro.duobao.interfaces.DialogCallback;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;

public class IWebCallAble {
    WebViewActivity activity;

    public IWebCallAble(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * When logged in, this opens recharge and closes the web page. When logged out, it opens login
     * and keeps the page, so the user comes back to it.
     */
    @JavascriptInterface
    public void onRecharge(){
        //跳转至充值页
        if (UserInfoStore.isLoggedIn()) {//已登录
            Intent intent = new Intent(activity, RechargeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {//未登录
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns to MainActivity with position 0 and finishes the web page, whatever the login state.
     */
    @JavascriptInterface
    public void onConvincingPlatform(){
        //跳转至APP首页
        Intent intent = new Intent(activity,MainActivity.class);
        intent.putExtra("extra_mainact_position",0);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The goodsId string from the page is passed through unchanged, and isNew is always "Y" on
     * this path. Unlike onRecharge, the web page stays open in both branches.
     */
    @JavascriptInterface
    public void getGoodsInfo(String goodsId){
        //跳转至商品详情页
        if(UserInfoStore.isLoggedIn()){
            Intent intent = new Intent(activity,GoodsDetailActivity.class);
            intent.putExtra("extra_goodsId",goodsId);
            intent.putExtra("isNew","Y");
            activity.startActivity(intent);
        }else{
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void onCall(){
        // a page calls on the bridge's own thread; the dialog is built and shown on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCallDialog();
            }
        });
    }

    /**
     * Only a confirm press (1) places the call, and any other value does nothing. ACTION_CALL
     * dials at once without showing the dialer and needs the CALL_PHONE permission, otherwise
     * startActivity throws a SecurityException.
     */
    private void showCallDialog(){
        CommonUtils.showTwoButtonDialog(activity,
                activity.getResources().getString(R.string.confirm_call_title),
                "4000-123-456",
                activity.getResources().getString(R.string.exit_ok_text),
                activity.getResources().getString(R.string.exit_cancel_text),
                new DialogCallback() {
                    @Override
                    public void onDialog(int which) {
                        switch (which) {
                            case 1:
                                //拨打电话
                                Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000123456"));
                                activity.startActivity(in);
                                break;
                        }
                    }
                });
    }
}
