/*
 * Drives the app's share-order, my-share-order, share-writing and system-message screens under
 * Robolectric against a server reached through Host, and checks both what the screens show and
 * what the server then holds. Each test gets a fresh server in setUp. A test moves to a new screen
 * by taking the Intent the previous screen started and passing it to open(), which checks its
 * target class. Tests then wait on conditions with await or Host.idle instead of fully idling the
 * looper. The helpers find views, rows, toasts and dialog buttons, and serverRpValue and
 * Host.server() read server state back so that each UI action can be checked against its effect.
 */
package com.ralvatro.duobao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevia.album.PickOrTakeImageActivity;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.duobao.ShareOrderDetailAcitivity;
import com.ralvatro.duobao.activity.duobao.ShareOrderListActivity;
import com.ralvatro.duobao.activity.duobao.SysMessageActivity;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.activity.mine.LuckyRecordActivity;
import com.ralvatro.duobao.activity.mine.MyShareOrderActivtiy;
import com.ralvatro.duobao.activity.mine.OrderTrackingActivity;
import com.ralvatro.duobao.activity.mine.RedPacketActivity;
import com.ralvatro.duobao.activity.mine.TakeShareActivity;
import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1 share-order list and detail, H2 my share orders, H3 writing a share order with the album,
 * H4 system messages; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareOrderMessageTest {
    /**
     * Member whose share orders and messages are read back from the server; the tests log in with
     * 13800138000 and then read this member's data, so they rely on that login being this member.
     */
    private static final String USER = "10001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts from a new server, so praise counts, new share orders and cleared
        // messages from one test never reach another.
        Host.freshServer();
    }

    @After
    public void tearDown() {
        // seedMessages points the server at its own seed file through this property; clearing it
        // makes later freshServer calls use the default seed again.
        System.clearProperty(ShopServer.SEED_PROPERTY);
    }

    // ------------------------------------------------------------------ helpers

    private Intent next() {
        // Removes and returns the oldest activity start recorded by the application, or null when
        // none is left, so each started screen can be asserted only once; a caller that needs the
        // Intent twice must keep it.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Starts the screen as setup() does, but makes it visible without setup()'s looper idling
     * (which never ends the pull-to-refresh scroller when the server's answer comes in meanwhile);
     * Host.idle lays it out.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checks that the previous screen navigated to the expected class before building it, so a
        // wrong navigation fails here with a clear class-name mismatch.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        // These reflective steps attach the decor view and show the window directly instead of
        // calling visible(), so no looper idling happens until the bounded Host.idle call below.
        activity.getWindow().getAttributes().type = 1;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
        Host.idle(200);
        return activity;
    }

    private static void await(Callable<Boolean> condition) {
        // Fails the test if the condition has not become true when Host.idleUntil reaches its
        // 15000 limit; idleUntil reports success as its boolean result.
        assertTrue(Host.idleUntil(condition, 15000));
    }

    private static int rows(ListView list) {
        // A ListView's adapter count includes its header and footer views, so they are subtracted
        // to count data rows: one refresh header, one footer and four orders give 6 - 1 - 1 = 4.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list's row of item i, scrolled into view. */
    private static View row(final ListView list, int i) {
        // Data index i is shifted by the header count into an adapter position. The code scrolls
        // to it, waits until it is inside the visible range, and then turns it into a child index:
        // with one header, i = 1 gives position 2, and if the first visible position is 1, the
        // child index is 1.
        final int position = i + list.getHeaderViewsCount();
        list.setSelection(position);
        Host.idle(200);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0 && list.getFirstVisiblePosition() <= position
                        && list.getLastVisiblePosition() >= position;
            }
        });
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        // Throws a ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the visible view showing exactly this text. */
    private static boolean clickText(View view, String text) {
        // Depth-first search. A view that is not VISIBLE hides its whole subtree. performClick
        // returns false when the matching view has no click listener, so the search then goes on
        // to later siblings.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Only the most recent toast is compared, so a toast replaced by a later one
                // before the condition runs never matches.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The praise count the server holds for a period's share order. */
    private static int serverRpValue(String periodNo) {
        // The order's owner is not known, so members 10001 to 10005 are scanned in turn and the
        // first share order with this period number wins; if no member has one, the AssertionError
        // below ends the test.
        for (int uid = 10001; uid <= 10005; uid++) {
            for (JsonElement e : Host.server().shareOrders(String.valueOf(uid))) {
                if (periodNo.equals(e.getAsJsonObject().get("periodNo").getAsString())) {
                    return e.getAsJsonObject().get("rpValue").getAsInt();
                }
            }
        }
        throw new AssertionError("no share order of period " + periodNo);
    }

    private MainActivity main(int tab) {
        // The extra picks the starting tab: the tests use tab 0 for share_order_button and
        // icon_message, and tab 4 for the my-share-order entry.
        MainActivity main = open(new Intent(app, MainActivity.class).putExtra("extra_mainact_position", tab),
                MainActivity.class);
        Host.idle(300);
        return main;
    }

    private ShareOrderListActivity openShareList() {
        // Four rows is what the default seed lists publicly; after a share order passes review the
        // same list shows five.
        main(0).findViewById(R.id.share_order_button).performClick();
        ShareOrderListActivity list = open(next(), ShareOrderListActivity.class);
        final ListView lv = list.findViewById(R.id.lv_share_orders);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rows(lv) == 4;
            }
        });
        // the list loads its first page twice; lets the second answer land before rows are tapped
        Host.idle(1500);
        return list;
    }

    private MyShareOrderActivtiy openMyShareOrders() throws IOException {
        // Logging in first makes the mine tab's entry open my share orders instead of the login
        // screen.
        Host.login("13800138000", "123456");
        main(4).findViewById(R.id.mine_my_shareorder_layout).performClick();
        return open(next(), MyShareOrderActivtiy.class);
    }

    // ------------------------------------------------------------------ H1

    @Test
    public void shareListShowsOrdersImagesDetailAndShareWithTheLoginGate() throws Exception {
        ShareOrderListActivity list = openShareList();
        ListView lv = list.findViewById(R.id.lv_share_orders);
        View first = row(lv, 0);
        assertEquals("鼠标手感不错，按键很安静。", text(first, R.id.share_content));
        // The praise button shows its label followed by the count; this order starts at 3.
        assertEquals("攒人品3", text(first, R.id.rp_button));

        // the header button asks for a login, then opens my share orders
        list.findViewById(R.id.page_header_right_icon).performClick();
        // While logged out the header button only starts LoginActivity; the second tap after
        // Host.login takes the other branch.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        Host.login("13800138000", "123456");
        list.findViewById(R.id.page_header_right_icon).performClick();
        Intent mine = next();
        assertEquals(MyShareOrderActivtiy.class.getName(), mine.getComponent().getClassName());
        // Type 0 opens my share orders on the first pager page, the one that H2 shows as the
        // unshared tab.
        assertEquals(0, mine.getIntExtra("extra_myshareorder_type", -1));

        // a tapped photo opens the viewer; back closes it first
        final GridView grid = row(lv, 0).findViewById(R.id.showoff_grid);
        // Row 0 holds two photos; the test waits until both cells are laid out, so tapping the
        // second shows the indicator 2/2.
        await(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.nine_item_img).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.vp_image).getVisibility());
        assertEquals("2/2", ((TextView) list.findViewById(R.id.indicator)).getText().toString());
        // While the image viewer is open, back only hides it and leaves the list running.
        list.onBackPressed();
        assertEquals(View.GONE, list.findViewById(R.id.vp_image).getVisibility());
        assertFalse(list.isFinishing());

        // a row opens the detail, which reloads it and shares it through the ShareSDK stand-in
        row(lv, 1).performClick();
        ShareOrderDetailAcitivity detail = open(next(), ShareOrderDetailAcitivity.class);
        // The detail loads the order again from the server, so the test waits for both the period
        // and the content before reading the praise count of 8.
        await(() -> "100402".equals(((TextView) detail.findViewById(R.id.period_text)).getText().toString())
                && ((TextView) detail.findViewById(R.id.share_content_text)).getText().toString().startsWith("电饭煲"));
        assertEquals("攒人品8", ((TextView) detail.findViewById(R.id.rpvalue_text)).getText().toString());
        ((ListView) detail.findViewById(R.id.share_list)).performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.preview_pager).getVisibility());
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.preview_pager).getVisibility());
        detail.findViewById(R.id.rigth_icon_id).performClick();
        // The share panel opened by the header icon is looked up through the window's decor view,
        // and the wechat entry ends in the success toast.
        detail.getWindow().getDecorView().findViewById(R.id.share_wechat).performClick();
        await(toast("分享成功"));

        // praise on the detail counts on the server and reaches the list's row
        detail.findViewById(R.id.rpvalue_text).performClick();
        // A praise on the detail moves the count from 8 to 9 once the server answers.
        await(() -> "攒人品9".equals(((TextView) detail.findViewById(R.id.rpvalue_text)).getText().toString()));
        Host.idle(100);
        // The list row shows 9 without the list being reloaded, and the server holds 9 too.
        assertEquals("攒人品9", text(row(lv, 1), R.id.rp_button));
        assertEquals(9, serverRpValue("100402"));
    }

    /** Praise counted once: the list sends one praise, and the server refuses a second one. */
    @Test
    public void praiseIsCountedOnce() throws Exception {
        // Logged in before the list opens, so the first tap on a praise button sends a praise
        // instead of asking for a login.
        Host.login("13800138000", "123456");
        ShareOrderListActivity list = openShareList();
        final ListView lv = list.findViewById(R.id.lv_share_orders);
        row(lv, 0).findViewById(R.id.rp_button).performClick();
        // The first tap raises row 0 (period 100801) from 3 to 4.
        await(() -> "攒人品4".equals(text(row(lv, 0), R.id.rp_button)));
        row(lv, 0).findViewById(R.id.rp_button).performClick();
        // The second tap gets the same time to settle but leaves both the row and the server at 4.
        Host.idle(1500);
        assertEquals("攒人品4", text(row(lv, 0), R.id.rp_button));
        assertEquals(4, serverRpValue("100801"));

        // a fresh list knows it was praised; the detail's praise is refused by the server
        list.finish();
        // A new list instance, and with it a new load, still shows 4 and still refuses a praise,
        // so the praised state comes from the server and not from the finished screen.
        ShareOrderListActivity again = openShareList();
        final ListView lv2 = again.findViewById(R.id.lv_share_orders);
        assertEquals("攒人品4", text(row(lv2, 0), R.id.rp_button));
        row(lv2, 0).findViewById(R.id.rp_button).performClick();
        Host.idle(1500);
        assertEquals(4, serverRpValue("100801"));
        row(lv2, 0).performClick();
        final ShareOrderDetailAcitivity detail = open(next(), ShareOrderDetailAcitivity.class);
        Host.idle(1500);
        // The detail asks the server for another praise and the server refuses it with a toast, so
        // the count stays 4 on screen and on the server.
        detail.findViewById(R.id.rpvalue_text).performClick();
        await(toast("您已经攒过人品了"));
        assertEquals("攒人品4", ((TextView) detail.findViewById(R.id.rpvalue_text)).getText().toString());
        assertEquals(4, serverRpValue("100801"));
    }

    // ------------------------------------------------------------------ H2

    @Test
    public void myShareOrdersCountTheirTabsAndSwitchOnResult36() throws Exception {
        final MyShareOrderActivtiy my = openMyShareOrders();
        // The shared tab's count is compared with the server's number of share orders for USER.
        final int shared = Host.server().shareOrders(USER).size();
        final ListView unshared = my.findViewById(R.id.orders_list);
        await(() -> rows(unshared) > 0);
        final int waiting = rows(unshared);
        android.support.design.widget.TabLayout tabs = my.findViewById(R.id.tab_layout);
        // Both tab titles end with their counts: the unshared list's row count and the server's
        // number of shared orders.
        await(() -> tabs.getTabAt(0).getText().toString().equals("未晒单" + waiting)
                && tabs.getTabAt(1).getText().toString().equals("已晒单" + shared));
        ViewPager pager = my.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());

        // a row opens the goods detail of its period, its share button the share screen (request 36)
        View first = row(unshared, 0);
        // The row shows the period with a label prefix; stripping it gives the bare number that
        // the goods detail receives as extra_periodNo.
        String period = text(first, R.id.tv_period_no).replace("期号：", "");
        first.performClick();
        Intent goods = next();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(period, goods.getStringExtra("extra_periodNo"));
        first.findViewById(R.id.tv_share).performClick();
        // The share button starts TakeShareActivity for a result with request code 36, recorded
        // separately from plain starts.
        ShadowActivity.IntentForResult take = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(TakeShareActivity.class.getName(), take.intent.getComponent().getClassName());
        assertEquals(36, take.requestCode);

        // the share screen's result 36 (type 1) shows the shared tab
        shadowOf(my).receiveResult(take.intent, 36, new Intent().putExtra("extra_myshareorder_type", 1));
        assertEquals(1, pager.getCurrentItem());
    }

    // ------------------------------------------------------------------ H3

    /** The device's MediaStore, listing the album's pictures. */
    public static class Album extends ContentProvider {
        /**
         * The cursor is shared between albumWith, which sets it, and query, which returns this
         * same object for every query on the authority whatever its projection, selection or
         * order.
         */
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Pictures in the device's album, as MediaStore lists them. */
    private ArrayList<String> albumWith(int count) throws IOException {
        // The columns are named after MediaStore's image columns; _data carries each file's path.
        final MatrixCursor rows = new MatrixCursor(new String[] {"_id", "_data", "bucket_id", "bucket_display_name"});
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            File f = new File(app.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file gets a few bytes of content whose last byte is i, so no two files are
                // the same.
                out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) i});
            }
            // Every picture shares bucket 7 named Camera, so all of them fall into one album
            // bucket.
            rows.addRow(new Object[] {i, f.getPath(), 7, "Camera"});
            paths.add(f.getPath());
        }
        Album.rows = rows;
        // Registering Album under MediaStore's authority sends the picker's MediaStore queries to
        // these rows.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        return paths;
    }

    private TakeShareActivity openTakeShare(MyShareOrderActivtiy my) {
        final ListView unshared = my.findViewById(R.id.orders_list);
        await(() -> rows(unshared) > 0);
        row(unshared, 0).findViewById(R.id.tv_share).performClick();
        // The share button starts its screen for a result, so its Intent is taken from that record
        // and not from next().
        Intent intent = shadowOf(my).getNextStartedActivityForResult().intent;
        return open(intent, TakeShareActivity.class);
    }

    /** Opens the album from the add cell and picks the album's first n pictures. */
    private PickOrTakeImageActivity pickFromAlbum(TakeShareActivity take, int n) {
        final GridView photos = take.findViewById(R.id.shipping_photo);
        // The grid waits until every adapter item has a child view, because the last child is
        // taken as the add cell.
        await(() -> photos.getChildCount() == photos.getAdapter().getCount());
        View add = photos.getChildAt(photos.getChildCount() - 1);
        add.findViewById(R.id.nine_item_img).performClick();
        // The album choice is found through the take screen's window decor view once the add cell
        // is tapped.
        take.getWindow().getDecorView().findViewById(R.id.pick_album).performClick();
        ShadowActivity.IntentForResult request = shadowOf(take).getNextStartedActivityForResult();
        PickOrTakeImageActivity picker = open(request.intent, PickOrTakeImageActivity.class);
        GridView grid = picker.findViewById(R.id.pick_image_grid);
        for (int i = 1; i <= n; i++) {
            // Positions start at 1, so the grid's position 0 is never tapped.
            grid.performItemClick(null, i, i);
        }
        return picker;
    }

    @Test
    public void writeShareOrderWithAlbumPhotosUploadsAndWaitsForReview() throws Exception {
        // Three pictures are in the album and two are picked.
        albumWith(3);
        MyShareOrderActivtiy my = openMyShareOrders();
        int before = Host.server().shareOrders(USER).size();
        final TakeShareActivity take = openTakeShare(my);
        final String period = ((TextView) take.findViewById(R.id.item_period_no)).getText().toString();

        PickOrTakeImageActivity picker = pickFromAlbum(take, 2);
        picker.findViewById(R.id.pick_done_button).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the take screen by hand with the picker's own result
        // code and data.
        shadowOf(take).receiveResult(new Intent(take, PickOrTakeImageActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        GridView photos = take.findViewById(R.id.shipping_photo);
        // Three items are the two picked photos plus the add cell.
        assertEquals(3, photos.getAdapter().getCount());

        ((EditText) take.findViewById(R.id.shipping_description)).setText("  中奖了，很开心！  ");
        take.findViewById(R.id.common_right).performClick();
        // The upload runs asynchronously; the take screen finishes only after the server accepts
        // it.
        await(take::isFinishing);
        assertEquals(36, shadowOf(take).getResultCode());
        assertEquals(1, shadowOf(take).getResultIntent().getIntExtra("extra_myshareorder_type", 0));

        JsonArray mine = Host.server().shareOrders(USER);
        assertEquals(before + 1, mine.size());
        JsonObject created = null;
        // The new share order is found by the period the take screen showed; if more than one
        // matches, the last one wins.
        for (JsonElement e : mine) {
            if (period.equals(e.getAsJsonObject().get("periodNo").getAsString())) {
                created = e.getAsJsonObject();
            }
        }
        assertEquals("中奖了，很开心！", created.get("content").getAsString());
        assertEquals(2, created.getAsJsonArray("imagesUrl").size());
        // Status 0 means the order is not yet public: the public list still holds four rows until
        // reviewShareOrder passes it.
        assertEquals(0, created.get("status").getAsInt());

        // back on my share orders: the shared tab shows it in review; once passed it is public
        shadowOf(my).receiveResult(new Intent(my, TakeShareActivity.class), 36, shadowOf(take).getResultIntent());
        ViewPager pager = my.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        Host.server().reviewShareOrder(created.get("id").getAsInt(), true);
        ShareOrderListActivity.start(my);
        ShareOrderListActivity list = open(next(), ShareOrderListActivity.class);
        ListView lv = list.findViewById(R.id.lv_share_orders);
        // After review the list holds five rows, and the new order comes first.
        await(() -> rows(lv) == 5);
        assertEquals("中奖了，很开心！", text(row(lv, 0), R.id.share_content));
    }

    /**
     * Empty text is refused with its message, no photo is refused, at most five photos go, and a
     * failed upload is told.
     */
    @Test
    public void shareTextAndPhotoRules() throws Exception {
        albumWith(7);
        MyShareOrderActivtiy my = openMyShareOrders();
        int before = Host.server().shareOrders(USER).size();
        TakeShareActivity take = openTakeShare(my);

        ((EditText) take.findViewById(R.id.shipping_description)).setText("   ");
        take.findViewById(R.id.common_right).performClick();
        assertEquals("请输入晒单内容", ShadowToast.getTextOfLatestToast());
        ((EditText) take.findViewById(R.id.shipping_description)).setText("好");
        take.findViewById(R.id.common_right).performClick();
        // Text without any photo is refused too, and neither refusal finishes the screen or adds a
        // share order on the server.
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
        Host.idle(500);
        assertFalse(take.isFinishing());
        assertEquals(before, Host.server().shareOrders(USER).size());

        // the album lets five be picked: the sixth is refused, and the add cell goes away
        PickOrTakeImageActivity picker = pickFromAlbum(take, 6);
        assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(5/5)", ((TextView) picker.findViewById(R.id.pick_done_button)).getText().toString());
        picker.findViewById(R.id.pick_done_button).performClick();
        shadowOf(take).receiveResult(new Intent(take, PickOrTakeImageActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        GridView photos = take.findViewById(R.id.shipping_photo);
        // Five items and no add cell: with five photos the grid stops offering more.
        assertEquals(5, photos.getAdapter().getCount());
        Host.idle(200);
        // Every picked photo's cell shows its check icon.
        for (int i = 0; i < photos.getChildCount(); i++) {
            assertEquals(View.VISIBLE, photos.getChildAt(i).findViewById(R.id.check_icon).getVisibility());
        }

        // with the network gone the upload fails: its loading dialog closes and says so
        Host.server().stop();
        take.findViewById(R.id.common_right).performClick();
        assertTrue(Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals("服务器开小差，稍后重试", ShadowToast.getTextOfLatestToast());
        // A failed upload shows the error toast and keeps the screen open, so the text and photos
        // stay on it.
        assertFalse(take.isFinishing());
    }

    // ------------------------------------------------------------------ H4

    /** A seed with more messages of the member: one of each type and fillers, fourteen in all. */
    private void seedMessages() throws IOException {
        JsonObject seed;
        // The default seed is read from a path relative to the working directory, and only the
        // first member's message list is changed.
        try (FileReader in = new FileReader("stubs/server/seed.json")) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonArray messages = seed.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("messages");
        // Each entry holds type, content and minutes ago; the message types 2, 3 and 4 are added
        // here.
        String[][] extra = {
            {"2", "恭喜您中奖", "30"}, {"3", "您的奖品已发货", "20"}, {"4", "中奖提醒", "10"}};
        for (String[] m : extra) {
            JsonObject o = new JsonObject();
            o.addProperty("type", Integer.parseInt(m[0]));
            o.addProperty("content", m[1]);
            o.addProperty("minutesAgo", Integer.parseInt(m[2]));
            messages.add(o);
        }
        // Eight type 6 notices with a url, each 5000 or more minutes old, make the list longer
        // than its first page of ten.
        for (int i = 0; i < 8; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("type", 6);
            o.addProperty("content", "活动公告" + i);
            o.addProperty("url", "http://www.app.example/activity/newcomer.html");
            o.addProperty("minutesAgo", 5000 + i);
            messages.add(o);
        }
        // The changed seed is written as UTF-8 to keep the Chinese text intact, and the system
        // property then points the fresh server at this file.
        File file = new File(app.getCacheDir(), "seed-messages.json");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(seed.toString());
        }
        System.setProperty(ShopServer.SEED_PROPERTY, file.getPath());
        Host.freshServer();
        // The login comes after the server restart, because the restart starts from the new seed.
        Host.login("13800138000", "123456");
    }

    private SysMessageActivity openMessages() {
        main(0).findViewById(R.id.icon_message).performClick();
        return open(next(), SysMessageActivity.class);
    }

    @Test
    public void messagesPageMarkReadAndClearAll() throws Exception {
        seedMessages();
        final int total = Host.server().messages(USER).size();
        // More than ten messages are needed so that a second page exists after the first page of
        // ten.
        assertTrue(total > 10);
        SysMessageActivity messages = openMessages();
        final ListView lv = messages.findViewById(R.id.lst_notices);
        await(() -> rows(lv) == 10);

        // paging: the next page comes when the list is scrolled to its end
        lv.setSelection(rows(lv) - 1);
        Host.idle(300);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(lv, "mOnScrollListener"))
                .onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows(lv) == total);
        // Idling again and counting once more shows that no extra page or duplicate rows arrive
        // later.
        Host.idle(1500);
        assertEquals(total, rows(lv));

        // a tap marks the message read on the server
        JsonObject first = Host.server().messages(USER).get(0).getAsJsonObject();
        // The message at server index 0 is taken to be the one at list position 0, and it starts
        // unread.
        assertEquals(0, first.get("isRead").getAsInt());
        lv.performItemClick(null, 0, 0);
        await(() -> Host.server().messages(USER).get(0).getAsJsonObject().get("isRead").getAsInt() == 1);

        // clear all asks first, then empties the list and the server
        messages.findViewById(R.id.page_header_right).performClick();
        // The clear-all confirmation is a dialog whose confirm button is found by its text.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        await(toast("清空成功！"));
        assertEquals(0, rows(lv));
        assertEquals(0, Host.server().messages(USER).size());
    }

    @Test
    public void eachMessageTypeOpensItsScreen() throws Exception {
        seedMessages();
        SysMessageActivity messages = openMessages();
        final ListView lv = messages.findViewById(R.id.lst_notices);
        await(() -> rows(lv) == 10);
        // Indexed by message type; index 0 is unused, and types 2 and 4 both open
        // LuckyRecordActivity.
        String[] screens = {null, GoodsDetailActivity.class.getName(), LuckyRecordActivity.class.getName(),
            OrderTrackingActivity.class.getName(), LuckyRecordActivity.class.getName(),
            RedPacketActivity.class.getName(), WebViewActivity.class.getName()};
        boolean[] seen = new boolean[7];
        JsonArray server = Host.server().messages(USER);
        // Only the first page of ten rows is tapped, and list row i is matched with server message
        // i, so both must keep the same order.
        for (int i = 0; i < rows(lv); i++) {
            JsonObject target = server.get(i).getAsJsonObject().getAsJsonObject("message");
            int type = target.get("type").getAsInt();
            lv.performItemClick(null, i, i);
            Intent opened = next();
            assertEquals(screens[type], opened.getComponent().getClassName());
            // Type 1 must carry the period number, type 3 the order number inside a WinningDetail,
            // and type 6 its url.
            if (type == 1) {
                assertEquals(target.get("periodNo").getAsString(), opened.getStringExtra("extra_periodNo"));
            } else if (type == 3) {
                assertEquals(target.get("orderNo").getAsString(),
                        ((WinningDetail) opened.getSerializableExtra("extra_data")).getOrderNo());
            } else if (type == 6) {
                assertEquals(target.get("url").getAsString(), opened.getStringExtra("web_url"));
            }
            seen[type] = true;
        }
        // Every type from 1 to 6 must appear among the first ten rows.
        for (int type = 1; type <= 6; type++) {
            assertTrue("type " + type, seen[type]);
        }
        // Each tap started exactly one screen and next() took each one, so nothing is left.
        assertNull(next());
    }
}
