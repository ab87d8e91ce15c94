package com.ralvatro.duobao;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.net.RequestBodyBuilder;
import com.ralvatro.duobao.net.RequestQueueHolder;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.SignUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.simple.eventbus.EventBus;
import org.robolectric.shadows.ShadowSystemClock;

import shopserver.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start command and the tests: the shop server stand-in (started once, on a
 * free port, with the proxy properties pointing the app's fixed hosts at it), the main looper run
 * until the app's answers arrive, and what a screen shows (its texts, a PNG of it).
 */
public final class Host {
    private static ShopServer server;

    private Host() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /**
     * A new server with the seeded state, the app logged out, its event bus without the subscribers
     * of earlier tests' screens and a new request queue, so no earlier test's answer arrives (tests
     * share one process, as a phone's runs don't).
     */
    public static synchronized ShopServer freshServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        try {
            Field bus = EventBus.class.getDeclaredField("defaultBus");
            bus.setAccessible(true);
            bus.set(null, null);
            Field queue = RequestQueueHolder.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            RequestQueue old = (RequestQueue) queue.get(null);
            if (old != null) {
                old.cancelAll(request -> true);
                old.stop();
            }
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserInfoStore.logout();
        return server();
    }

    /**
     * Logs the member in as LoginActivity's presenter does (member/login with the md5 password),
     * and keeps the session in UserInfoStore.
     */
    public static LoginVo login(String phone, String password) throws IOException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("passWord", CommonUtils.md5(password));
        params.put("sign", SignUtil.sign(params, "YOUR_SIGN_KEY"));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.shop.example/member/login").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new RequestBodyBuilder().buildRequest(params).toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        LoginVo vo = JSON.parseObject(JSON.parseObject(reply).getJSONObject("response").getString("result"), LoginVo.class);
        UserInfoStore.saveLoginInfo(vo);
        return vo;
    }

    /**
     * Runs the main looper for the given time of the app's clock, as a phone would: the clock moves
     * on by a millisecond with each message (so loops that re-post themselves until an animation's
     * time is up end), and messages that other threads post (network answers) are taken as they come.
     */
    public static void idle(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            step();
        }
    }

    /** Runs the main looper until the condition holds, for at most the given real time. */
    public static boolean idleUntil(Callable<Boolean> condition, long timeoutMillis) {
        long end = new Date().getTime() + timeoutMillis;
        while (true) {
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (new Date().getTime() > end) {
                return false;
            }
            step();
        }
    }

    private static void step() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long now = SystemClock.uptimeMillis();
        long next = looper.getNextScheduledTaskTime().toMillis();
        if (next != 0 && next <= now) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        } else {
            sleep(1);
            ShadowSystemClock.advanceBy(Duration.ofMillis(next != 0 ? Math.min(10, next - now) : 10));
        }
    }

    /** Taps the button with this text in the dialog on top. */
    public static void clickInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
        idle(100);
    }

    /** The first view under this one showing exactly this text, or null. */
    public static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
