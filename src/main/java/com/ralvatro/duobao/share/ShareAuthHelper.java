/*
 * Runs a third-party login through ShareSDK and reports the outcome to an AuthCallback on the main
 * thread. Callers set the platform name and the callback, then call authorize. AuthListener turns
 * the SDK's results into messages on handler, and handleMessage dispatches them by code: 1 cancel,
 * 2 error, 3 success. handleMessage shows its toasts with the application context that authorize
 * stores.
 */
package com.ralvatro.duobao.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 第三方授权
 */
public class ShareAuthHelper implements Handler.Callback {

    /**
     * Bound to the main looper with this object as its callback, so messages sent from any thread
     * are handled in handleMessage on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);
    private Context context;
    private AuthCallback callback;
    private String platformName;

    /**
     * 设置授权平台
     */
    public void setPlatformName(String name) {
        platformName = name;
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public void authorize(Context context) {
        // Stored before any message can be sent, since every path that sends one comes after this
        // line and handleMessage needs it for toasts.
        this.context = context.getApplicationContext();
        // Without a platform name, it reports a cancel instead of starting authorization.
        if (platformName == null) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            return;
        }
        // 初始化平台对象
        // 授权操作
        Platform plat = ShareSDK.getPlatform(platformName);
        // An unknown platform shows 无法授权 and then also takes the cancel path, so the user sees
        // both toasts.
        if (plat == null) {
            Toast.makeText(context, "无法授权", Toast.LENGTH_SHORT).show();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = plat;
            handler.sendMessage(msg);
            return;
        }
        // Clears any stored authorization first, so authorize asks the platform again instead of
        // reusing an account.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);

        // 设置监听器
        plat.setPlatformActionListener(new AuthListener(this));

        plat.authorize();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 用户取消
            {
                if (callback != null) {
                    callback.onCancel();
                }
                Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: // 授权失败
            {
                if (callback != null) {
                    callback.onError();
                }
                Throwable t = (Throwable) msg.obj;
                String text = "授权失败: " + t.getMessage();
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
            break;
            case 3: // 授权成功
            {
                // Unpacks the array in the order AuthListener wrote it.
                Object[] objs = (Object[]) msg.obj;
                String name = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                Platform plat = (Platform) objs[2];

                if (callback != null) {
                    if (callback.onComplete(plat, name, res)) {

                    }
                }
            }
            break;
        }
        return false;
    }
}
