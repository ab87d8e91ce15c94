/*
 * Drives the recharge screens in Robolectric against the local shop server and checks both the
 * orders the server keeps and what the app shows or starts. Each test begins with a fresh server
 * and a logged-in seeded member. It opens screens through `open` so that tearDown can close them,
 * then taps the app's own controls. Waiting goes through Host's looper helpers: `nextStarted` runs
 * the looper until a new activity intent appears, and `status` runs it until the status title is
 * filled in. Pay results are posted to EventBus under "event_wx_pay_result", and `markPaid`
 * changes the server's order by reflection.
 */
package com.ralvatro.duobao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.mine.RechargeActivity;
import com.ralvatro.duobao.activity.mine.RechargeRecordActivity;
import com.ralvatro.duobao.activity.mine.RechargeStatusActivity;
import com.ralvatro.duobao.net.RequestBodyBuilder;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;
import com.yiruzhifu.shoubapay.ac.ShoubapayWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1 recharge (WeChat and bank pay through the billing stand-ins) and P2 recharge history. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller `open` creates, in opening order; tearDown walks it backwards so the screen
     * opened last is closed first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Taken from the login in setUp and used to ask the server for this member's orders and to
     * build the requests in createRecharge.
     */
    private String userId;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Must come before the login: freshServer logs the app out and replaces the server, which
        // would undo a session made earlier.
        Host.freshServer();
        com.ralvatro.duobao.mvp.modle.vo.LoginVo vo = Host.login("13800138000", "123456");
        userId = vo.getUserId();
        token = vo.getTokenCode();
    }

    @After
    public void tearDown() {
        // Unregisters the recharge screens from EventBus, so later posts reach no stale screen.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // The full pause-stop-destroy chain is what lets a screen drop its EventBus
                // subscriptions; a controller already destroyed by the app may throw here.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails here when the app navigated somewhere else, instead of failing later on a wrong
        // screen; a null intent fails with a NullPointerException on getComponent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The main screen's mine tab, then a tap on one of its entries; the screen it opens. */
    private Intent fromMineTab(int entryId) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("extra_mainact_position", 4);
        MainActivity main = open(MainActivity.class, intent);
        // Lets the tabs' pull-to-refresh animations end (later screens' setup idles the clock-less looper).
        Host.idle(3000);
        main.findViewById(entryId).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent nextStarted() {
        // A one-element array carries the intent out of the anonymous Callable, whose captured
        // locals must be effectively final.
        final Intent[] next = new Intent[1];
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call takes the intent off Robolectric's started-activities queue, so the
                // one returned is the first started after the previous read.
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        }, 10000));
        return next[0];
    }

    /** The status screen for the intent; the title it shows once pay/payRecordDetail answered. */
    private RechargeStatusActivity status(Intent intent) {
        // The title stays empty until the order lookup has answered, which is why a non-empty
        // title serves as the ready signal; the wait gives up after 10 s of real time.
        final RechargeStatusActivity screen = open(RechargeStatusActivity.class, intent);
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title(screen).length() > 0;
            }
        }, 10000));
        return screen;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.status_title)).getText().toString();
    }

    private JsonObject onlyRecharge() {
        // Asserting exactly one order tells the caller which order the tap created and also shows
        // that submitting did not create a second one.
        JsonArray all = Host.server().recharges(userId);
        assertEquals(1, all.size());
        return all.get(0).getAsJsonObject();
    }

    @Test
    public void p1WeChatRechargeFromTheMineTabIsCreatedAndShownUnpaid() {
        RechargeActivity recharge = open(RechargeActivity.class, fromMineTab(R.id.mine_recharge_button));
        // The fixed 50 amount, with no pay type chosen, is expected to produce channel "1" below.
        recharge.findViewById(R.id.tab_50).performClick();
        recharge.findViewById(R.id.submit_button).performClick();

        // Returns once the app has started the status screen, which happens only after the server
        // answered the recharge request.
        Intent next = nextStarted();
        JsonObject created = onlyRecharge();
        assertEquals("50", created.get("account").getAsString());
        assertEquals("1", created.get("payChannel").getAsString());
        assertEquals(0, created.get("payStatus").getAsInt());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The default of 1 lets the assertion tell a missing extra apart from -1.
        assertEquals(-1, next.getIntExtra("extra_paymsg", 1));
        assertEquals("充值失败", title(status(next)));
    }

    @Test
    public void unpaidBankPayShowsFailedAndACancelledWeChatPayShowsCancelled() {
        RechargeActivity recharge = open(RechargeActivity.class, new Intent(app, RechargeActivity.class));
        // This radio button is what leads to payChannel "2" in the assertions below.
        recharge.findViewById(R.id.pay_type_radio_2).performClick();
        ((EditText) recharge.findViewById(R.id.amount_input)).setText("30");
        recharge.findViewById(R.id.submit_button).performClick();

        // The bank-pay page (stand-in) answers "0", not paid.
        open(ShoubapayWebViewActivity.class, nextStarted());
        // The second started intent, after the bank page, is the status screen's.
        Intent next = nextStarted();
        JsonObject created = onlyRecharge();
        assertEquals("30", created.get("account").getAsString());
        assertEquals("2", created.get("payChannel").getAsString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, next.getIntExtra("extra_paymsg", 1));
        assertEquals("充值失败", title(status(next)));

        // The user cancels in WeChat (errCode -2).
        EventBus.getDefault().post(new com.d.a.b.d.b(5, -2, ""), "event_wx_pay_result");
        next = nextStarted();
        assertEquals(-2, next.getIntExtra("extra_paymsg", 1));
        assertEquals("充值已取消", title(status(next)));
    }

    @Test
    public void paidWeChatResultShowsTheCreditedCoins() throws Exception {
        RechargeActivity recharge = open(RechargeActivity.class, new Intent(app, RechargeActivity.class));
        recharge.findViewById(R.id.tab_100).performClick();
        recharge.findViewById(R.id.submit_button).performClick();
        // The intent is only consumed here, so that the next nextStarted call waits for the intent
        // that follows the paid result.
        nextStarted(); // the WeChat stand-in's unpaid answer
        String orderNo = onlyRecharge().get("rechargeOrderNo").getAsString();

        // The test plays WeChat paying: the provider's notice marks the order paid on the server,
        // and WeChat answers the app with errCode 0.
        markPaid(orderNo);
        EventBus.getDefault().post(new com.d.a.b.d.b(5, 0, ""), "event_wx_pay_result");
        Intent next = nextStarted();
        // The order number travels to the status screen in extra_data; the screen uses it for its
        // lookup.
        assertEquals(orderNo, next.getStringExtra("extra_data"));
        RechargeStatusActivity screen = status(next);
        assertEquals("充值成功", title(screen));
        assertEquals("获得100个夺宝币",
                ((TextView) screen.findViewById(R.id.status_detail)).getText().toString());
    }

    @Test
    public void emptyOrZeroAmountAndAnExpiredLoginAreRefusedWithTheirMessages() {
        RechargeActivity recharge = open(RechargeActivity.class, new Intent(app, RechargeActivity.class));
        EditText amount = (EditText) recharge.findViewById(R.id.amount_input);
        // Tapping the field unchecks the fixed amount; an amount may not start with 0.
        assertTrue(amount.requestFocus());
        // The field drops a leading 0, so the text stays empty and no amount is chosen, as the
        // next assertion shows.
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        recharge.findViewById(R.id.submit_button).performClick();
        // Lets the toast raised by the refused submit be posted before it is read.
        Host.idle(300);
        assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.server().recharges(userId).size());
        assertNull(shadowOf(app).getNextStartedActivity());

        // the server refuses an expired login: the dialog closes with its message
        UserInfoStore.setTokenCode("expired");
        recharge.findViewById(R.id.tab_50).performClick();
        recharge.findViewById(R.id.submit_button).performClick();
        // Polls until the app's toast carries the server's expired-login message, with a 10 s
        // limit.
        assertTrue(Host.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, Host.server().recharges(userId).size());
    }

    @Test
    public void p2HistoryListsRechargesRefreshesAndOpensRecharge() throws Exception {
        // Made before the screen opens, so the first load already holds one row.
        createRecharge("20");
        final RechargeRecordActivity records = open(RechargeRecordActivity.class, fromMineTab(R.id.mine_my_recharge_layout));
        final ListView list = (ListView) records.findViewById(R.id.listview);
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter's count includes the list's header views, so they are subtracted to
                // count only records.
                return list.getAdapter().getCount() - list.getHeaderViewsCount() == 1;
            }
        }, 10000));

        createRecharge("200");
        ((PtrRefreshLayout) records.findViewById(R.id.refresh_layout)).autoRefresh();
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() - list.getHeaderViewsCount() == 2;
            }
        }, 10000));
        // Lets the refresh animation finish before a row is inflated and read.
        Host.idle(2000);
        // The first position after the headers should be the newest order, 200, so the list is
        // expected newest first; the texts come back in view order, title first and status last.
        List<String> newest = Host.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertEquals("充值200元", newest.get(0));
        assertEquals("未支付", newest.get(newest.size() - 1));
        assertEquals(View.GONE, records.findViewById(R.id.empty_text).getVisibility());

        // The title bar's right text is expected to start a new recharge screen.
        records.findViewById(R.id.right_text).performClick();
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A recharge order made on the server as the app's pay/recharge makes it. */
    private void createRecharge(String account) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tokenCode", token);
        params.put("account", account);
        // Always channel "1"; the app's sign is not added, unlike Host.login.
        params.put("payChannel", "1");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.shop.example/pay/recharge").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new RequestBodyBuilder().buildRequest(params).toString().getBytes(StandardCharsets.UTF_8));
        }
        // The only check on the answer is that its text contains "000000".
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("000000"));
    }

    /** What the pay provider's notice does on the shop server: the recharge order becomes paid. */
    private static void markPaid(String orderNo) throws Exception {
        ShopServer server = Host.server();
        // The server's private state field is reached by reflection, because ShopServer offers no
        // call that marks an order paid.
        Field stateField = ShopServer.class.getDeclaredField("state");
        stateField.setAccessible(true);
        Object state = stateField.get(server);
        // The change is written while the state object's monitor is held, the same object whose
        // recharges map is read here.
        synchronized (state) {
            Field recharges = state.getClass().getDeclaredField("recharges");
            recharges.setAccessible(true);
            // An unknown order number gives null here, and the next line then fails with a
            // NullPointerException.
            Object order = ((Map<?, ?>) recharges.get(state)).get(orderNo);
            Field paid = order.getClass().getDeclaredField("paid");
            paid.setAccessible(true);
            paid.setBoolean(order, true);
        }
    }
}
