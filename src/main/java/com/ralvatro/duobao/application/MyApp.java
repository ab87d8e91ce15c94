/*
 * Application subclass that runs once per process. It stores itself as a static context, records
 * the default display size in pixels, installs one shared OkHttp client, and then sets up
 * PushAgent with two handlers. Both handlers are registered before the final PushAgent call. The
 * static context and screen size fields hold null and zero until onCreate has run, so code that
 * reads them earlier gets those defaults. The shopping cart is per-instance state kept on the
 * application object and read and written through its getter and setter.
 */
package com.ralvatro.duobao.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.umeng.message.PushAgent;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.widget.PushMessageHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApp extends Application {
    public static Context appContext;

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public ShoppingCartCreateResVO shoppingCart;

    public ShoppingCartCreateResVO getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(ShoppingCartCreateResVO shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //配置 ActivityOptions 库
        com.kale.activityoptions.b.a_2.a = 16316664;
        // Assigned before the remaining setup so that getAppContext returns this instance from
        // here on.
        appContext = this;

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);

        // These are pixel values, for example 1080 and 1920 on such a display; they stay 0 if read
        // before onCreate.
        screenWidth = point.x;
        screenHeight = point.y;

        initOkHttp();

        initPush();
    }

    /**
     * Filled by initPush and kept for the lifetime of the process.
     */
    PushAgent pushAgent;    //声明消息推送服务 类对象

    private void initPush() {
        //初始化Push
        pushAgent = PushAgent.a(this);
        pushAgent.a(true);
        pushAgent.b(true);
        pushAgent.b(new PushMessageHandler());
        pushAgent.a(new AppPushHandler(this));
        pushAgent.a(5);
        pushAgent.u();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Public, so a second call replaces the client that OkHttpUtils uses; 10000 ms gives 10-second
     * connect and read timeouts.
     */
    public void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
