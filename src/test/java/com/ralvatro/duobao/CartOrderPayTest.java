/*
 * Drives the shopping flow from the cart tab through order confirmation and payment to the result
 * screen under Robolectric, and checks both what the screens show and what Host.server() records.
 * setUp resets the server and logs in, then each test puts goods in the cart over HTTP with
 * addToCart. The chained helpers cartTab, confirmOrder and payScreen open the screens in order;
 * open reads the main field, so cartTab must run first. Started intents are taken from the
 * application's queue with awaitStarted or next and built into activities with open. Every
 * controller goes into opened for tearDown, and results between screens are handed over with
 * receiveResult.
 */
package com.ralvatro.duobao;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.mine.DuoBaoNumberActivity;
import com.ralvatro.duobao.activity.mine.RecordListActivity;
import com.ralvatro.duobao.activity.order.ConfirmOrderActivity;
import com.ralvatro.duobao.activity.order.PayActivity;
import com.ralvatro.duobao.activity.order.PayResultActivity;
import com.ralvatro.duobao.activity.order.SeleRedPacketActivity;
import com.ralvatro.duobao.adapter.BonusListAdapter;
import com.ralvatro.duobao.mvp.modle.vo.OrderCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;
import com.ralvatro.duobao.net.RequestBodyBuilder;
import com.ralvatro.duobao.store.UserInfoStore;
import com.yiruzhifu.shoubapay.ac.ShoubapayWebViewActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1 cart, C2 confirm order, C3 pay, C4 pay result, for the seeded member with goods in the cart. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderPayTest {
    /**
     * Member id sent in cart requests and used for every server lookup; it must match the member
     * that setUp logs in.
     */
    private static final String USER = "10001";
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Every controller built by cartTab or open, in opening order, so that tearDown can end them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before the login, so each test starts from the seeded cart, orders and balance
        // rather than from what an earlier test left.
        Host.freshServer();
        Host.login("13800138000", "123456");
    }

    /** Ends the screens this test opened, so their event subscriptions don't reach the next test. */
    @After
    public void tearDown() {
        // Each controller is taken through pause, stop and destroy in that order, matching the
        // lifecycle order Android uses.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** Puts goods in the member's cart as the goods screens do (shoppingCart/create). */
    private void addToCart(int goodsId, int parts) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", USER);
        params.put("goodsId", goodsId);
        // The period number comes from the server at call time, so the cart row always points at
        // the goods' current period.
        params.put("periodNo", Host.server().currentPeriodNo(goodsId));
        params.put("partNumber", parts);
        params.put("type", "0");
        // The request goes straight to the cart endpoint with the logged-in token, so a cart can
        // be filled without driving the goods screens.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.shop.example/shoppingCart/create").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("tokenCode", UserInfoStore.getTokenCode());
        try (OutputStream out = c.getOutputStream()) {
            out.write(new RequestBodyBuilder().buildRequest(params).toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection sends the request only once the response is asked for, so reading the
        // body here makes the cart change happen before the method returns.
        c.getInputStream().readAllBytes();
    }

    /**
     * Reads the part count for one goods id from the server's cart, not from the screen, so a test
     * can check that a UI change reached the server.
     */
    private int cartPart(int goodsId) {
        for (JsonElement e : Host.server().cart(USER)) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                return e.getAsJsonObject().get("partNumber").getAsInt();
            }
        }
        // Zero means the goods id has no cart row, which is how a deleted row is checked.
        return 0;
    }

    private String orderStatus() {
        JsonArray orders = Host.server().orders(USER);
        // Reads the status of the last order in the server's list, so after several orders it
        // reports only the newest one.
        return orders.get(orders.size() - 1).getAsJsonObject().get("status").getAsString();
    }

    /**
     * Only the list's current child views are searched, so a row scrolled out of view is not found
     * and null is returned.
     */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.find(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Throws NullPointerException if no visible row has the title, which makes the calling
     * assertion fail at once.
     */
    private static String partShown(ListView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.category_number)).getText().toString();
    }

    /**
     * Finds the button by its text in the newest dialog's view tree, so it acts on whichever
     * dialog opened last.
     */
    private static void clickInLatestDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.find(dialog.getWindow().getDecorView(), button).performClick();
    }

    /** The cart tab of the main screen, loaded with the given number of rows. */
    private MainActivity cartTab(final int rows) {
        // Position 3 in this extra selects the cart tab, the same extra the result screen's home
        // button sends with position 0.
        Intent intent = new Intent(app, MainActivity.class).putExtra("extra_mainact_position", 3);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(c);
        MainActivity main = c.get();
        final ListView list = main.findViewById(R.id.list_cart);
        // The wait ends as soon as the expected number of rows is laid out; with a wrong count it
        // fails after 10000 ms.
        assertTrue(Host.idleUntil(() -> list.getChildCount() == rows, 10000));
        // The extra idle time lets work still pending after the rows appear finish before the test
        // clicks anything.
        Host.idle(1500);
        // Stored for open, which looks for the refresh layout on this screen.
        this.main = main;
        return main;
    }

    /**
     * Lets the cart's pull-to-refresh header finish (its scroll loop re-posts itself until the
     * clock moves), then opens the screen as the app's intent asks.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Walks up from the cart list to its nearest PtrFrameLayout ancestor; this relies on the
        // list sitting inside one.
        View v = main.findViewById(R.id.list_cart);
        while (!(v instanceof PtrFrameLayout)) {
            v = (View) v.getParent();
        }
        final PtrFrameLayout ptr = (PtrFrameLayout) v;
        assertTrue(Host.idleUntil(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == ptr.getPaddingTop(), 10000));
        // The header's scroll loop can post itself again after the first check passes, so the
        // clock is moved on 300 ms and the same condition is checked a second time.
        Host.idle(300);
        assertTrue(Host.idleUntil(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == ptr.getPaddingTop(), 10000));
        // setup runs the new activity through create, start and resume with the intent the app
        // itself built, so the extras under test are the real ones.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Robolectric removes the intent it returns from the queue, so a second call returns the next
     * one or null.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls the started-activity queue and throws away intents for other screens until one for the
     * wanted class appears; discarded intents cannot be read again later.
     */
    private Intent awaitStarted(final Class<?> screen) {
        // A one-element array lets the lambda store its match, because captured locals must be
        // effectively final.
        final Intent[] found = new Intent[1];
        assertTrue(Host.idleUntil(() -> {
            Intent i = next();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        }, 10000));
        return found[0];
    }

    /** Cart tab -> settle -> confirm order with its usable red packets loaded. */
    private ConfirmOrderActivity confirmOrder(int rows) {
        MainActivity main = cartTab(rows);
        main.findViewById(R.id.btn_settle).performClick();
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, awaitStarted(ConfirmOrderActivity.class));
        // Either view being visible shows that the red packet lookup has finished, whether or not
        // the member has any usable packets.
        assertTrue(Host.idleUntil(() -> confirm.findViewById(R.id.tv_noredpacket).getVisibility() == View.VISIBLE
                || confirm.findViewById(R.id.fl_redpacket_container).getVisibility() == View.VISIBLE, 10000));
        return confirm;
    }

    /** ... -> confirm order -> pay: the order created, the pay screen open. */
    private PayActivity payScreen(int rows) {
        // Clicking pay on the confirm screen creates the order, so the pay screen opens with an
        // order already on the server.
        ConfirmOrderActivity confirm = confirmOrder(rows);
        confirm.findViewById(R.id.tv_pay).performClick();
        return open(PayActivity.class, awaitStarted(PayActivity.class));
    }

    @Test
    public void cartChangesQuantitiesDeletesAndSettles() throws Exception {
        // With 3, 2 and 1 parts the total shown is 6, so each of these goods costs one coin per
        // part.
        addToCart(1, 3);
        addToCart(6, 2);
        addToCart(7, 1);
        MainActivity main = cartTab(3);
        ListView list = main.findViewById(R.id.list_cart);
        assertEquals("6夺宝币", shown(main, R.id.text_total_price));

        row(list, "保温杯 500ml").findViewById(R.id.category_plus).performClick();
        assertTrue(Host.idleUntil(() -> "3".equals(partShown(list, "保温杯 500ml")), 10000));
        row(list, "保温杯 500ml").findViewById(R.id.category_minus).performClick();
        assertTrue(Host.idleUntil(() -> "2".equals(partShown(list, "保温杯 500ml")), 10000));
        // Tapping the count opens the quantity dialog; entering 5 there sets the row to 5 directly
        // instead of stepping to it.
        row(list, "保温杯 500ml").findViewById(R.id.category_number).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_quantity)).setText("5");
        clickInLatestDialog(app.getString(R.string.quantity_dialog_ok));
        assertTrue(Host.idleUntil(() -> "5".equals(partShown(list, "保温杯 500ml")), 10000));
        assertEquals(5, cartPart(6));
        // 3 + 5 + 1 = 9 after the change from 2 to 5 parts.
        assertEquals("9夺宝币", shown(main, R.id.text_total_price));

        // Edit mode shows the row checkboxes; deleting is confirmed in a dialog before anything is
        // removed.
        main.findViewById(R.id.view_edit).performClick();
        row(list, "空气净化器").findViewById(R.id.category_sharecheckbox).performClick();
        main.findViewById(R.id.btn_delete).performClick();
        clickInLatestDialog("确定");
        // The row count drops only after the server answers, and cartPart(7) confirms that the
        // deleted row was the air purifier's.
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 2, 10000));
        assertEquals(2, Host.server().cart(USER).size());
        assertEquals(0, cartPart(7));

        main.findViewById(R.id.btn_settle).performClick();
        Intent settle = awaitStarted(ConfirmOrderActivity.class);
        // The total sent to the confirm screen is 3 + 5 = 8, the 9 from before minus the deleted 1
        // part.
        assertEquals(8, settle.getIntExtra("extra_cart_consumeAmount", 0));
        ArrayList<ShoppingCartVO> goods = settle.getParcelableArrayListExtra("extra_cart_goods");
        assertEquals(2, goods.size());
    }

    @Test
    public void quantityBeyondWhatRemainsIsCutAndAnEmptyOneRefused() throws Exception {
        addToCart(6, 1);
        MainActivity main = cartTab(1);
        ListView list = main.findViewById(R.id.list_cart);
        row(list, "保温杯 500ml").findViewById(R.id.category_number).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_quantity);
        // A field holding only spaces counts as empty, so it is refused with a toast and the
        // dialog stays open.
        input.setText("  ");
        clickInLatestDialog(app.getString(R.string.quantity_dialog_ok));
        assertEquals("购买数量不可以为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // minus stops at 1, and an empty field counts from nothing
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Minus twice from blank leaves 1 both times, so the count never drops below 1.
        dialog.findViewById(R.id.btn_quantity_minus).performClick();
        assertEquals("1", input.getText().toString());
        dialog.findViewById(R.id.btn_quantity_minus).performClick();
        assertEquals("1", input.getText().toString());
        input.setText("");
        // Plus on an empty field gives 1, counting up from zero.
        dialog.findViewById(R.id.btn_quantity_plus).performClick();
        assertEquals("1", input.getText().toString());

        // 99 is more than the goods has left, so the row is cut to 17, the amount this test
        // expects the seed to leave.
        input.setText("99");
        clickInLatestDialog(app.getString(R.string.quantity_dialog_ok));
        assertTrue(Host.idleUntil(() -> "17".equals(partShown(list, "保温杯 500ml")), 10000));
        assertEquals(17, cartPart(6));
        // At the remaining limit the plus button is disabled.
        assertFalse(row(list, "保温杯 500ml").findViewById(R.id.category_plus).isEnabled());
    }

    @Test
    public void confirmOrderTakesARedPacketAndCreatesTheOrder() throws Exception {
        // 12 parts give a 12-coin order, large enough for the seeded member to have two usable red
        // packets.
        addToCart(1, 12);
        ConfirmOrderActivity confirm = confirmOrder(1);
        // the layout shows "no red packet" until bonus/canUseList answers
        assertTrue(Host.idleUntil(() -> "2个红包可用".equals(shown(confirm, R.id.tv_redpacket_count)), 10000));
        assertEquals("￥12", shown(confirm, R.id.tv_pay_amount));

        confirm.findViewById(R.id.ll_redpacket_row).performClick();
        Intent choose = next();
        assertEquals(SeleRedPacketActivity.class.getName(), choose.getComponent().getClassName());
        // The red packet screen is started for a result with request code 34.
        assertEquals(34, shadowOf(confirm).getNextStartedActivityForResult().requestCode);
        SeleRedPacketActivity sele = open(SeleRedPacketActivity.class, choose);
        ListView packets = sele.findViewById(R.id.listview_redpacket);
        BonusListAdapter adapter = (BonusListAdapter) packets.getAdapter();
        // The order of the packets is not fixed, so the index of the 5-coin packet is worked out
        // from the first item.
        int five = adapter.getBonuses().get(0).getBenefitAmount() == 5 ? 0 : 1;
        packets.performItemClick(adapter.getView(five, null, packets), five, five);
        assertEquals(34, shadowOf(sele).getResultCode());
        // The picker's result intent is handed back to the confirm screen by hand, as the system
        // would when the picker closes.
        shadowOf(confirm).receiveResult(choose, 34, shadowOf(sele).getResultIntent());
        assertEquals("￥5", shown(confirm, R.id.tv_selected_redpacket));
        // 12 - 5 = 7 left to pay once the red packet is applied.
        assertEquals("￥7", shown(confirm, R.id.tv_pay_amount));

        confirm.findViewById(R.id.tv_pay).performClick();
        Intent pay = awaitStarted(PayActivity.class);
        OrderCreateResVO order = pay.getParcelableExtra("extra_ordercreateresvo");
        assertEquals(7, order.getPayAmount());
        // The order exists with status "0" as soon as the pay screen opens, before any payment.
        assertEquals("0", orderStatus());
        assertEquals(7, Host.server().orders(USER).get(0).getAsJsonObject().get("payAmount").getAsInt());
    }

    @Test
    public void payFromTheBalanceMovesItAndAssignsNumbers() throws Exception {
        addToCart(1, 12);
        PayActivity pay = payScreen(1);
        assertTrue(Host.texts(pay.getWindow().getDecorView()).contains("￥12"));
        String countdown = shown(pay, R.id.tv_countdown);
        // The countdown may already have ticked once by the time it is read, so 30 min 0 s and 29
        // min 5x s are both accepted.
        assertTrue(countdown, countdown.matches("请您在递交订单后的(30分0|29分5\\d)秒内完成支付，否则订单自动取消"));
        // After more than one second the text must have changed, which shows the countdown ticks.
        Host.idle(1100);
        assertFalse(countdown.equals(shown(pay, R.id.tv_countdown)));

        pay.findViewById(R.id.tv_confirm_pay).performClick();
        // back on the "paying" dialog, which can't be cancelled, doesn't drop the answer
        Dialog paying = ShadowDialog.getLatestDialog();
        // Pressing back while the paying dialog is showing must not stop the payment; the result
        // screen still opens and the dialog is then gone.
        paying.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        paying.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent result = awaitStarted(PayResultActivity.class);
        assertFalse(paying.isShowing());
        // The balance goes from 500 to 488 after paying 12.
        assertEquals(488, Host.server().balance(USER));
        assertEquals(0, Host.server().cart(USER).size());
        assertEquals("1", orderStatus());
        // The period was seeded with 50 parts sold, so subtracting 50 leaves the 12 bought here.
        assertEquals(12, Host.server().period(Host.server().currentPeriodNo(1)).get("sold").getAsInt() - 50);
        assertNotNull(result.getParcelableExtra("extra_balancepaycreateresvo"));

        // Back on the main screen the cart tab reloads: the bought goods have left it.
        opened.get(0).pause().resume();
        // Reads the main field set by cartTab, the activity behind opened.get(0).
        final ListView list = main.findViewById(R.id.list_cart);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 0, 10000));
    }

    @Test
    public void payResultShowsTheNumbersAndLeadsOn() throws Exception {
        // Two parts of one goods produce two numbers on the result screen.
        addToCart(6, 2);
        ConfirmOrderActivity confirm = confirmOrder(1);
        confirm.findViewById(R.id.tv_pay).performClick();
        Intent payIntent = awaitStarted(PayActivity.class);
        PayActivity pay = open(PayActivity.class, payIntent);
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        Intent resultIntent = awaitStarted(PayResultActivity.class);
        PayResultActivity result = open(PayResultActivity.class, resultIntent);
        Host.idle(200);
        List<String> texts = Host.texts(result.getWindow().getDecorView());
        assertTrue(texts.contains("参与夺宝成功"));
        assertTrue(texts.contains("保温杯 500ml"));
        assertTrue(texts.contains("期号：100601"));
        assertTrue(texts.contains("夺宝号码：10000004 10000005"));

        ListView parts = result.findViewById(R.id.listview_part);
        // Each row's look-numbers link starts the numbers screen with the period number as its
        // extra.
        parts.getChildAt(0).findViewById(R.id.tv_look_numbers).performClick();
        Intent numbers = next();
        assertEquals(DuoBaoNumberActivity.class.getName(), numbers.getComponent().getClassName());
        assertEquals("100601", numbers.getStringExtra("extra_data"));

        result.findViewById(R.id.btn_second).performClick();
        Intent records = next();
        assertEquals(RecordListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(0, records.getIntExtra("extra_data", -1));
        // The result screen finishes with result code 37 when leaving for the records list.
        assertEquals(37, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());

        // Passing 37 back to the pay screen and then to the confirm screen finishes both, so the
        // whole order chain closes.
        shadowOf(pay).receiveResult(resultIntent, 37, shadowOf(result).getResultIntent());
        assertTrue(pay.isFinishing());
        shadowOf(confirm).receiveResult(payIntent, 37, shadowOf(pay).getResultIntent());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void payResultHomeButtonOpensTheFirstTab() throws Exception {
        addToCart(6, 1);
        PayActivity pay = payScreen(1);
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        PayResultActivity result = open(PayResultActivity.class, awaitStarted(PayResultActivity.class));
        result.findViewById(R.id.btn_first).performClick();
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("extra_mainact_position", -1));
        assertEquals(37, shadowOf(result).getResultCode());
    }

    @Test
    public void payingMoreThanTheBalanceIsRefused() throws Exception {
        // 330 and 200 parts make an order larger than the 500 balance, so the pay screen says the
        // balance is short.
        addToCart(3, 330);
        addToCart(7, 200);
        PayActivity pay = payScreen(2);
        assertTrue(Host.texts(pay.getWindow().getDecorView()).contains("余额不足"));
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        // Refusing the payment makes no server call, so balance, order status and cart stay as
        // they were.
        Host.idle(500);
        assertEquals("请选择合适的支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(500, Host.server().balance(USER));
        assertEquals("0", orderStatus());
        assertEquals(2, Host.server().cart(USER).size());
    }

    @Test
    public void unpaidWeChatAndBankResultsAreShownAsSuch() throws Exception {
        addToCart(1, 12);
        ConfirmOrderActivity confirm = confirmOrder(1);
        confirm.findViewById(R.id.tv_pay).performClick();
        Intent payIntent = awaitStarted(PayActivity.class);

        PayActivity wechat = open(PayActivity.class, payIntent);
        ListView methods = wechat.findViewById(R.id.listview_pay_method);
        // Item 1 of the pay method list is WeChat; choosing it and confirming finishes the pay
        // screen with a toast.
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);
        wechat.findViewById(R.id.tv_confirm_pay).performClick();
        assertTrue(Host.idleUntil(() -> wechat.isFinishing(), 10000));
        assertEquals("微信支付不可用", ShadowToast.getTextOfLatestToast());

        // A new pay screen is built from the same intent, so the same order is tried again with
        // the bank method at item 2.
        PayActivity bank = open(PayActivity.class, payIntent);
        methods = bank.findViewById(R.id.listview_pay_method);
        methods.performItemClick(methods.getAdapter().getView(2, null, methods), 2, 2);
        bank.findViewById(R.id.tv_confirm_pay).performClick();
        // The web payment screen opens and reports a failure, while the pay screen stays open for
        // another try.
        open(ShoubapayWebViewActivity.class, awaitStarted(ShoubapayWebViewActivity.class));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(bank.isFinishing());
        assertEquals(500, Host.server().balance(USER));
        assertEquals("0", orderStatus());
        assertEquals(1, Host.server().cart(USER).size());
    }

    @Test
    public void anOrderIsCancelledFromThePayScreenAndTimesOutAfterThirtyMinutes() throws Exception {
        addToCart(1, 12);
        ConfirmOrderActivity confirm = confirmOrder(1);
        confirm.findViewById(R.id.tv_pay).performClick();
        Intent payIntent = awaitStarted(PayActivity.class);
        PayActivity pay = open(PayActivity.class, payIntent);

        // Moving the clock forward by 30 minutes reaches the payment deadline, so the next tick
        // shows the timeout text.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        Host.idle(50);
        assertEquals("该订单支付超时，已被取消", shown(pay, R.id.tv_countdown));

        // Back on the pay screen asks for confirmation; "我要离开" confirms leaving and cancels the
        // order.
        pay.onBackPressed();
        clickInLatestDialog("我要离开");
        assertTrue(Host.idleUntil(() -> pay.isFinishing(), 10000));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The cancelled order's status becomes "2", and the screen finishes with result code 37.
        assertEquals("2", orderStatus());
        assertEquals(37, shadowOf(pay).getResultCode());
        // Passing that result back finishes the confirm screen as well.
        shadowOf(confirm).receiveResult(payIntent, 37, shadowOf(pay).getResultIntent());
        assertTrue(confirm.isFinishing());
    }
}
