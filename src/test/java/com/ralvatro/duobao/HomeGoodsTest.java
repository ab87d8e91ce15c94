/*
 * Drives the home, goods-detail, category, latest-draw, countdown-list and web-page screens under
 * Robolectric against a server reached through Host, and checks both what each screen shows and
 * what the server holds afterwards. Each test starts from a fresh server, may log the seeded
 * member in, builds an activity, then polls with Host.idleUntil until asynchronous loads land
 * before it clicks anything. Started screens are read back through next(), which pops the
 * application's queue of started-activity intents, so each test must consume them in launch order.
 * buyOut and awaitDraw push a period through sale and draw over the HTTP API via api(), which
 * needs the session that login() sets.
 */
package com.ralvatro.duobao;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.duobao.GoodsTypeActivity;
import com.ralvatro.duobao.activity.duobao.LootSecondActivity;
import com.ralvatro.duobao.activity.duobao.NewPubGoodsActivity;
import com.ralvatro.duobao.activity.duobao.ShareOrderListActivity;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.activity.mine.LuckyRecordActivity;
import com.ralvatro.duobao.activity.mine.RechargeActivity;
import com.ralvatro.duobao.adapter.MainPagerAdapter;
import com.ralvatro.duobao.adapter.RecentLuckyAdapter;
import com.ralvatro.duobao.fragment.BannerFragment;
import com.ralvatro.duobao.fragment.DuoBaoFragment;
import com.ralvatro.duobao.fragment.FindFragment;
import com.ralvatro.duobao.interfaces.web.IWebCallAble;
import com.ralvatro.duobao.mvp.modle.vo.IndexSellGoodsInfoVO;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.modle.vo.RecentLuckyHistoryVO;
import com.ralvatro.duobao.net.RequestBodyBuilder;
import com.ralvatro.duobao.widget.BadgeView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1-G8: home tab, add to cart, banner pages, goods detail, categories, latest draws, countdown list, web page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeGoodsTest {
    /**
     * Login phone for the seeded member; login() pairs it with a fixed password.
     */
    private static final String PHONE = "13800138000";
    /**
     * Member id sent as userId by api() and used to read that member's cart and messages on the
     * server, so it has to be the same member PHONE logs in as.
     */
    private static final String USER = "10001";
    /**
     * Robolectric's application, used as the context for every built intent and, through its
     * shadow, as the queue that next() reads started activities from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until login() runs; api() reads its token code, so buyOut and any other api() call fail
     * with a NullPointerException on a test that has not logged in.
     */
    private LoginVo session;

    @Before
    public void setUp() {
        // Runs before every test so that carts, periods, messages and draw delays set by one test
        // never carry into the next.
        Host.freshServer();
    }

    private void login() throws Exception {
        // Replaces the session on every call, so a test that logs in midway sends the new token
        // from then on.
        session = Host.login(PHONE, "123456");
    }

    // ------------------------------------------------------------------ G1 home tab

    @Test
    public void g1HomeShowsTheServersBannersTickerGoodsUnreadBadgeAndTheWinDialog() throws Exception {
        // Logging in comes first because buyOut posts orders through api(), which needs the
        // session token.
        login();
        // the member buys every number of goods 8's new period, so the draw makes them its winner
        Host.server().setDrawDelaySeconds(1);
        // buyOut returns the sold-out period's number, and awaitDraw blocks until the server has
        // drawn it; the one-second delay keeps the wait short, and the draw finishes before
        // MainActivity is built so the home screen loads with it already done.
        awaitDraw(buyOut(8));
        // main(0) opens MainActivity on tab index 0, where DuoBaoFragment is looked up.
        MainActivity main = main(0);
        View home = fragment(main, DuoBaoFragment.class).getView();
        AdapterView<?> grid = home.findViewById(R.id.grid_view);
        // Waits up to ten seconds for the first page of goods; inner() unwraps any header wrapper
        // so only goods rows are counted.
        assertTrue(Host.idleUntil(() -> inner(grid).getCount() > 0, 10000));
        // every running period on the shelf, as the server holds them
        assertEquals(8, inner(grid).getCount());
        // The first row is kept so its period number can be checked later against the intent that
        // the grid click starts.
        IndexSellGoodsInfoVO first = (IndexSellGoodsInfoVO) inner(grid).getItem(0);
        // Checks the row against the server's own record of that period, looked up by its number,
        // rather than against fixed text.
        assertEquals("0", Host.server().period(Integer.parseInt(first.getPeriodNo())).get("status").getAsString());

        // The banner container holds its ViewPager as child 0; the server's three home banners
        // give three pages.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // Joins every text in the ticker view, and passes the joined string as the assertion
        // message so a failure shows what was actually displayed.
        String ticker = String.join(" ", Host.texts(home.findViewById(R.id.adver_view)));
        assertTrue(ticker, ticker.startsWith("恭喜"));

        // the seeded member's unread messages
        int unreadCount = 0;
        for (com.google.gson.JsonElement msg : Host.server().messages(USER)) {
            // A message counts as unread only when its isRead field is 0; any other value counts
            // as read.
            unreadCount += msg.getAsJsonObject().get("isRead").getAsInt() == 0 ? 1 : 0;
        }
        // Requiring at least one unread message keeps the badge check below from passing against
        // an empty count.
        assertTrue(unreadCount > 0);
        // badges() walks the tree depth first, so index 0 is the first BadgeView met on the home
        // view.
        BadgeView unread = badges(home).get(0);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals(String.valueOf(unreadCount), unread.getText().toString());

        // the seeded member won period 100401: the dialog tells it once, and opens the win records
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Keeps the last shown dialog that holds the goods-name view, skipping any other
            // dialogs the screen may have shown.
            dialog = shown.findViewById(R.id.tv_issue_goods) != null ? shown : dialog;
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("无线鼠标", ((TextView) dialog.findViewById(R.id.tv_issue_goods)).getText().toString());
        // The dialog's view button must start LuckyRecordActivity, which the next line pops off
        // the started-activity queue.
        dialog.findViewById(R.id.btn_issue_view).performClick();
        assertEquals(LuckyRecordActivity.class.getName(), next().getComponent().getClassName());

        // a grid item opens its period's detail
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = next();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The grid passes the clicked period by number under the extra_periodNo key.
        assertEquals(first.getPeriodNo(), detail.getStringExtra("extra_periodNo"));
    }

    @Test
    public void g1SortTabsListInTheirOrderAndTheFourthFlipsDirection() {
        // Needs no login: sorting and listing work for a logged-out visitor.
        MainActivity main = main(0);
        View home = fragment(main, DuoBaoFragment.class).getView();
        AdapterView<?> grid = home.findViewById(R.id.grid_view);
        assertTrue(Host.idleUntil(() -> inner(grid).getCount() > 0, 10000));

        home.findViewById(R.id.tab_layout_4).performClick();
        // Ascending and not also descending rules out a list whose totals are all equal; for
        // example, [200, 500, 500] passes, while [500, 500] would match both orders and fail.
        assertTrue(Host.idleUntil(() -> totals(grid).equals(sorted(totals(grid), true)) && !totals(grid).equals(sorted(totals(grid), false)), 10000));
        // A second click on the same tab must flip the order, which the next poll checks as
        // descending.
        home.findViewById(R.id.tab_layout_4).performClick();
        assertTrue(Host.idleUntil(() -> totals(grid).equals(sorted(totals(grid), false)), 10000));

        // "most bought" lists the goods whose periods sold the most first: goods 1 (several full periods)
        home.findViewById(R.id.tab_layout_1).performClick();
        // Polls rather than asserting at once because each tab reloads its page from the server.
        assertTrue(Host.idleUntil(() -> "1".equals(((IndexSellGoodsInfoVO) inner(grid).getItem(0)).getGoodsId()), 10000));
        // "newest" lists the youngest period first: goods 8's period 100802 has no buys yet
        home.findViewById(R.id.tab_layout_2).performClick();
        assertTrue(Host.idleUntil(() -> "100802".equals(((IndexSellGoodsInfoVO) inner(grid).getItem(0)).getPeriodNo()), 10000));
        // Re-sorting changes only the order, never the number of running periods listed.
        assertEquals(8, inner(grid).getCount());
    }

    @Test
    public void g1LoadMoreAsksTheNextPageAndAnEmptyOneEndsItWhileRefreshKeepsTheSort() throws Exception {
        MainActivity main = main(0);
        DuoBaoFragment fragment = fragment(main, DuoBaoFragment.class);
        View home = fragment.getView();
        AdapterView<?> grid = home.findViewById(R.id.grid_view);
        assertTrue(Host.idleUntil(() -> inner(grid).getCount() > 0, 10000));
        home.findViewById(R.id.tab_layout_4).performClick();
        assertTrue(Host.idleUntil(() -> totals(grid).equals(sorted(totals(grid), true)), 10000));
        List<Integer> ascending = totals(grid);
        // Reads the fragment's private notice list by reflection; the reference held here only
        // sees later changes made to that same list object.
        List<?> notices = (List<?>) field(fragment, "noticeList");
        assertTrue(Host.idleUntil(() -> !notices.isEmpty(), 10000));
        // Remembered so the refresh below can be shown not to add duplicate ticker rows.
        int noticeCount = notices.size();

        // the grid's end reached: page 2 holds nothing, so nothing is added and the list ends
        ((LoadMoreHandler) fragment).onLoadMore(null);
        // The end-of-list toast is polled because it appears only after the empty second page
        // comes back.
        assertTrue(Host.idleUntil(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // An empty page leaves the grid exactly as it was, order included.
        assertEquals(ascending, totals(grid));

        // pull to refresh: page 1 again in the same order, and the winners ticker as many rows as before
        ((PtrRefreshLayout) home.findViewById(R.id.home_ptr_frame_layout)).autoRefresh();
        // A fixed wait rather than a condition, since the state being checked is the same as the
        // state before the refresh.
        Host.idle(3000);
        assertEquals(ascending, totals(grid));
        // Refresh replaces the ticker rows instead of appending them, so the count stays the same.
        assertEquals(noticeCount, notices.size());

        // with the network gone a pull ends, so it can be tried again
        Host.server().stop();
        PtrRefreshLayout pull = home.findViewById(R.id.home_ptr_frame_layout);
        pull.autoRefresh();
        assertTrue(Host.idleUntil(() -> !pull.isRefreshing(), 10000));
    }

    // ------------------------------------------------------------------ G2 add to cart

    @Test
    public void g2AddToCartFromTheHomeGridAsksForLoginThenFliesToTheCartBadge() throws Exception {
        MainActivity main = main(0);
        View home = fragment(main, DuoBaoFragment.class).getView();
        AdapterView<?> grid = home.findViewById(R.id.grid_view);
        // Waits for laid-out child views, not only adapter rows, because the buy button is reached
        // through child 0.
        assertTrue(Host.idleUntil(() -> grid.getChildCount() > 0, 10000));
        grid.getChildAt(0).findViewById(R.id.buy_button).performClick();
        // A logged-out buy click opens LoginActivity and must not add anything to the cart, as the
        // next two lines confirm after a short idle.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        Host.idle(1000);
        assertEquals(0, Host.server().cart(USER).size());

        login();
        // getPositionForView maps the first visible child to its adapter position, so the item
        // read here is the one whose button is pressed, even when the grid is scrolled.
        IndexSellGoodsInfoVO first = (IndexSellGoodsInfoVO) inner(grid).getItem(grid.getPositionForView(grid.getChildAt(0)));
        grid.getChildAt(0).findViewById(R.id.buy_button).performClick();
        // The cart badge belongs to MainPagerAdapter, not to the fragment, so it is reached
        // through the main pager.
        TextView badge = ((MainPagerAdapter) ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter()).getBadge();
        // The badge updates only after the server confirms the add, hence the poll.
        assertTrue(Host.idleUntil(() -> "1".equals(badge.getText().toString()), 10000));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(1, Host.server().cart(USER).size());
        JsonObject row = Host.server().cart(USER).get(0).getAsJsonObject();
        // The cart row holds the clicked row's period, proving the grid sent the right item.
        assertEquals(first.getPeriodNo(), row.get("periodNo").getAsString());
    }

    // ------------------------------------------------------------------ G3 banner pages

    @Test
    public void g3BannerPagesListTheirPositionAndOpenTheWebPageOrTheGoods() {
        // main(1) opens tab index 1, where BannerFragment is looked up.
        MainActivity main = main(1);
        AdapterView<?> two = fragment(main, BannerFragment.class).getView().findViewById(R.id.banner_list_view);
        // Two banners are expected; they route differently, one to a web page and one to goods.
        assertTrue(Host.idleUntil(() -> two.getAdapter().getCount() == 2, 10000));
        // A null view is enough here: the item-click handler decides by position alone.
        two.performItemClick(null, 0, 0);
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://lucky.example/found/convincingPlatform.html", web.getStringExtra("web_url"));
        two.performItemClick(null, 1, 1);
        Intent goods = next();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The second banner opens goods detail by goods id, under extra_goodsId rather than a
        // period number.
        assertEquals("5", goods.getStringExtra("extra_goodsId"));

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        // Gives the tab switch time to attach FindFragment before it is looked up.
        Host.idle(500);
        View find = fragment(main, FindFragment.class).getView();
        // The find list carries a header row, so its adapter is wrapped; inner() counts only the
        // banners.
        AdapterView<?> three = find.findViewById(R.id.banner_list);
        // the header row, then the three banners of position 3 with their titles
        assertTrue(Host.idleUntil(() -> inner(three).getCount() == 3, 10000));
        // Row views bind after the data arrives, so a short idle comes before their texts are
        // read.
        Host.idle(300);
        assertTrue(Host.texts(three).contains("蓝牙耳机 热卖中"));
        // Position 3 counts the header at 0, so this clicks the third banner, which opens goods 2.
        three.performItemClick(null, 3, 3);
        assertEquals("2", next().getStringExtra("extra_goodsId"));
        // The header's video view opens the share-order list rather than a banner target.
        find.findViewById(R.id.header_video).performClick();
        assertEquals(ShareOrderListActivity.class.getName(), next().getComponent().getClassName());

        // the home banner follows the same rule
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(0).performClick();
        View home = fragment(main, DuoBaoFragment.class).getView();
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
        // Waits for both an adapter and a laid-out page before clicking, since the page view is
        // child 0.
        assertTrue(Host.idleUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0, 10000));
        // Jumps to page 0 without animation so child 0 is the first banner, which opens goods 1.
        banner.setCurrentItem(0, false);
        Host.idle(100);
        banner.getChildAt(0).performClick();
        Intent fromHome = next();
        assertEquals(GoodsDetailActivity.class.getName(), fromHome.getComponent().getClassName());
        assertEquals("1", fromHome.getStringExtra("extra_goodsId"));
    }

    // ------------------------------------------------------------------ G4 goods detail

    @Test
    public void g4DetailShowsThePeriodAddsToCartBuysNowSharesAndOpensItsPages() throws Exception {
        login();
        // Reads the current period of goods 3 from the server so the test does not depend on a
        // fixed period number.
        int periodNo = Host.server().currentPeriodNo(3);
        // Opens detail with isNew set to Y, the default used by detail(String).
        GoodsDetailActivity detail = detail(String.valueOf(periodNo));
        // Joins every text on the screen with separators and passes it as the failure message for
        // the three checks below.
        String shown = String.join(" | ", Host.texts(detail.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("期号：" + periodNo));
        assertTrue(shown, shown.contains("总需：500人次"));
        // the member holds 20 numbers of this period
        assertTrue(shown, shown.contains("您参加了20次"));

        // add to cart: quantity popup, 5 by default, then the cart tab
        detail.findViewById(R.id.add_tocart_tv).performClick();
        // The quantity popup's confirm button submits its default quantity of 5.
        detail.findViewById(R.id.btn_buy).performClick();
        assertTrue(Host.idleUntil(() -> Host.server().cart(USER).size() == 1, 10000));
        assertEquals(5, Host.server().cart(USER).get(0).getAsJsonObject().get("partNumber").getAsInt());
        // awaitNext polls because the cart tab launches only after the server's reply, unlike
        // launches that happen at the moment of the click.
        Intent cart = awaitNext();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        // The cart is tab index 3 of MainActivity, passed as extra_mainact_position.
        assertEquals(3, cart.getIntExtra("extra_mainact_position", 0));
        assertTrue(Host.idleUntil(() -> "1".equals(badges(detail.getWindow().getDecorView()).get(0).getText().toString()), 5000));

        // buy now adds one more and stays
        detail.findViewById(R.id.buy_now_tv).performClick();
        assertTrue(Host.idleUntil(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Buy-now adds one number to the same cart row, so the quantity goes from 5 to 6 and the
        // row count stays at 1.
        assertEquals(6, Host.server().cart(USER).get(0).getAsJsonObject().get("partNumber").getAsInt());

        // share to WeChat (the stand-in answers done)
        detail.findViewById(R.id.share_iv).performClick();
        detail.findViewById(R.id.share_wechat).performClick();
        // The share result arrives asynchronously as a toast, so it is polled.
        assertTrue(Host.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        detail.findViewById(R.id.record_ll).performClick();
        Intent records = next();
        assertEquals(WebViewActivity.class.getName(), records.getComponent().getClassName());
        // The participation-record page URL carries the period number as its query parameter.
        assertEquals("http://1.shop.example/goods/record.html?periodNo=" + periodNo, records.getStringExtra("web_url"));
        detail.findViewById(R.id.cart_iv).performClick();
        assertEquals(3, next().getIntExtra("extra_mainact_position", 0));
    }

    @Test
    public void g4AQuantityOfZeroIsRefusedAndLoggedOutAddingAsksForLogin() throws Exception {
        // Detail is opened while logged out, so the first add-to-cart goes to login.
        GoodsDetailActivity detail = detail(String.valueOf(Host.server().currentPeriodNo(1)));
        detail.findViewById(R.id.add_tocart_tv).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        login();
        // Once logged in, the same button opens the quantity popup instead.
        detail.findViewById(R.id.add_tocart_tv).performClick();
        ((EditText) detail.findViewById(R.id.et_num)).setText("0");
        detail.findViewById(R.id.btn_buy).performClick();
        // Zero is refused by a check at click time: the toast is already there with no idling.
        assertEquals("购买数量必须大于0", ShadowToast.getTextOfLatestToast());
        Host.idle(500);
        assertEquals(0, Host.server().cart(USER).size());
        // No further screen was started; the LoginActivity intent had already been consumed at the
        // earlier check.
        assertNull(next());
    }

    @Test
    public void g4ACountdownTurnsIntoTheDrawnResult() throws Exception {
        login();
        // A twenty-second draw delay keeps the period in its countdown long enough to check it
        // before the draw.
        Host.server().setDrawDelaySeconds(20);
        int periodNo = buyOut(5);
        // as the latest-draws list opens it: by period, without isNew
        GoodsDetailActivity detail = detail(String.valueOf(periodNo), null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.countdown_ll).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.winner_ll).getVisibility());

        String countdown = ((TextView) detail.findViewById(R.id.open_status_tv)).getText().toString();
        // The countdown text must hold two digits in a row, without fixing its exact value.
        assertTrue(countdown, countdown.matches(".*\\d\\d.*"));
        awaitDraw(periodNo);
        // Allows up to a minute for the screen to switch from countdown to result once the server
        // has drawn.
        assertTrue(Host.idleUntil(() -> detail.findViewById(R.id.winner_ll).getVisibility() == View.VISIBLE, 60000));
        JsonObject drawn = Host.server().period(periodNo);
        assertEquals("2", drawn.get("status").getAsString());
        // The shown winning number must equal the server's, proving the screen reloaded the drawn
        // period.
        assertEquals(drawn.get("winningNo").getAsString(), ((TextView) detail.findViewById(R.id.winning_no_tv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.countdown_ll).getVisibility());
    }

    // ------------------------------------------------------------------ G5 categories

    @Test
    public void g5CategoriesShowEachCatalogsGoodsAddToCartAndOpenTheCart() throws Exception {
        // setup() takes the activity through create, start and resume before any view lookup.
        GoodsTypeActivity type = Robolectric.buildActivity(GoodsTypeActivity.class,
                new Intent(app, GoodsTypeActivity.class)).setup().get();
        AdapterView<?> catalogs = type.findViewById(R.id.catalog_list_id);
        AdapterView<?> goods = type.findViewById(R.id.goods_list_id);
        // Waits for all four catalogs and for the first catalog's goods, so both lists are
        // populated before clicking.
        assertTrue(Host.idleUntil(() -> catalogs.getAdapter().getCount() == 4 && inner(goods).getCount() > 0, 10000));
        // Gives row views time to bind so their texts can be read.
        Host.idle(300);
        assertTrue(Host.texts(goods).contains("蓝牙耳机"));

        // back to the first catalog before the second one's goods arrive: they are not shown there
        catalogs.performItemClick(catalogs.getChildAt(1), 1, 1);
        // Switching back before catalog 1's reply arrives means that reply is stale for the
        // catalog now selected.
        catalogs.performItemClick(catalogs.getChildAt(0), 0, 0);
        // assertFalse over a three-second window requires the stale goods never to appear, not
        // merely to be absent at one moment.
        assertFalse(Host.idleUntil(() -> Host.texts(goods).contains("无线鼠标"), 3000));
        assertTrue(Host.texts(goods).contains("蓝牙耳机"));

        catalogs.performItemClick(catalogs.getChildAt(1), 1, 1);
        // Selecting catalog 1 and waiting this time shows its goods.
        assertTrue(Host.idleUntil(() -> Host.texts(goods).contains("无线鼠标"), 10000));
        // a page of fewer than ten ends the list
        assertTrue(Host.idleUntil(() -> Host.texts(type.getWindow().getDecorView()).contains("没有更多商品哦~"), 5000));
        // The previous catalog's goods were replaced, not appended.
        assertFalse(Host.texts(goods).contains("蓝牙耳机"));

        goods.getChildAt(0).findViewById(R.id.buy_button).performClick();
        // Logged out, the list's buy button opens login just as the home grid does.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        login();
        goods.getChildAt(0).findViewById(R.id.buy_button).performClick();
        // The category screen has its own cart badge, which reaches 1 once the server accepts the
        // add.
        assertTrue(Host.idleUntil(() -> "1".equals(badges(type.getWindow().getDecorView()).get(0).getText().toString()), 10000));
        assertEquals(1, Host.server().cart(USER).size());

        goods.getChildAt(0).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), next().getComponent().getClassName());
        // The right icon opens the cart tab (position 3) and closes this screen.
        type.findViewById(R.id.rigth_icon_id).performClick();
        assertEquals(3, next().getIntExtra("extra_mainact_position", 0));
        assertTrue(type.isFinishing());
    }

    // ------------------------------------------------------------------ G6 latest draws

    @Test
    public void g6LatestDrawsCountDownThenShowTheResultAndPageByTheLastPeriod() throws Exception {
        login();
        NewPubGoodsActivity pub = Robolectric.buildActivity(NewPubGoodsActivity.class,
                new Intent(app, NewPubGoodsActivity.class)).setup().get();
        AdapterView<?> grid = pub.findViewById(R.id.newpub_gridview);
        // Logs in first because buyOut's orders are posted with the session token.
        assertTrue(Host.idleUntil(() -> inner(grid).getCount() > 0, 10000));
        // a period sells out, then a pull to refresh shows it on top, counting down
        Host.server().setDrawDelaySeconds(10);
        // Selling out after the list is loaded means only a refresh can bring the new period in.
        int periodNo = buyOut(5);
        ((PtrRefreshLayout) pub.findViewById(R.id.newpub_ptr_frame)).autoRefresh();
        // Waits for the refreshed list to put the sold-out period at the top.
        assertTrue(Host.idleUntil(() -> String.valueOf(periodNo).equals(((RecentLuckyHistoryVO) inner(grid).getItem(0)).getPeriodNo()), 10000));
        RecentLuckyHistoryVO top = (RecentLuckyHistoryVO) inner(grid).getItem(0);
        assertEquals(String.valueOf(periodNo), top.getPeriodNo());
        // Status 1 is the value buyOut asserts right after payment, before the draw.
        assertEquals("1", top.getStatus());
        Host.idle(300);
        // The countdown label appears once the row binds, hence the short idle before reading
        // texts.
        assertTrue(Host.texts(grid).contains("即将揭晓"));

        awaitDraw(periodNo);
        // The row must switch to status 2 in place, without another pull, within a minute.
        assertTrue(Host.idleUntil(() -> "2".equals(((RecentLuckyHistoryVO) inner(grid).getItem(0)).getStatus()), 60000));
        Host.idle(300);
        String winningNo = Host.server().period(periodNo).get("winningNo").getAsString();
        // The row's lucky-number text must carry the server's winning number.
        assertTrue(Host.texts(grid).contains("幸运号码：" + winningNo));

        // every published period fits the first page: the next one, after the last shown, is empty
        int count = inner(grid).getCount();
        // Between 2 and 9 rows, so everything fits the first page and the next page must come back
        // empty.
        assertTrue(count > 1 && count < 10);
        ((LoadMoreHandler) pub).onLoadMore(null);
        // Gives the load-more request time to return before scrolling.
        Host.idle(1500);
        ((AbsListView) grid).setSelection(grid.getAdapter().getCount() - 1);
        // Scrolling to the last row brings the end-of-list footer into view so its text can be
        // read.
        assertTrue(Host.idleUntil(() -> Host.texts(pub.getWindow().getDecorView()).contains("没有更多揭晓商品哦~"), 10000));
        // The empty page adds nothing.
        assertEquals(count, inner(grid).getCount());
        ((AbsListView) grid).setSelection(0);
        // Scrolling back puts row 0 in child 0 for the click below.
        Host.idle(300);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = next();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // A latest-draws row opens detail by period number.
        assertEquals(String.valueOf(periodNo), intent.getStringExtra("extra_periodNo"));

        // a row that showed a draw error, reused for a period waiting for its result, shows its time
        RecentLuckyHistoryVO failed = new RecentLuckyHistoryVO();
        RecentLuckyHistoryVO waiting = new RecentLuckyHistoryVO();
        failed.setStatus("3");
        waiting.setStatus("4");
        RecentLuckyAdapter adapter = (RecentLuckyAdapter) inner(grid);
        adapter.setItems(new ArrayList<>(Arrays.asList(failed, waiting)));
        // The second getView reuses the view made for the first row as its convertView, so the
        // check covers a recycled row whose error view was shown before.
        View row = adapter.getView(1, adapter.getView(0, null, grid), grid);
        // A reused row must hide the error view and show the time view for a period waiting on its
        // result.
        assertEquals(View.GONE, row.findViewById(R.id.tv_exception).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_second).getVisibility());
    }

    // ------------------------------------------------------------------ G7 countdown list

    @Test
    public void g7CountdownListShowsItsRows() {
        LootSecondActivity loot = Robolectric.buildActivity(LootSecondActivity.class,
                new Intent(app, LootSecondActivity.class)).setup().get();
        // The nine rows are counted straight after setup, before any idle.
        AdapterView<?> list = loot.findViewById(R.id.list_id);
        assertEquals(9, list.getAdapter().getCount());
        // Idles so the list lays out child views before their texts are read.
        Host.idle(1500);
        assertTrue(list.getChildCount() > 0);
        assertTrue(Host.texts(list).contains("苹果手机就是吊定订单中奖率高于同行业20%"));
        loot.findViewById(R.id.back_text_id).performClick();
        // The back text closes the screen.
        assertTrue(loot.isFinishing());
    }

    // ------------------------------------------------------------------ G8 web page

    @Test
    public void g8WebPageShowsTitleAndUrlGoesBackAndItsBridgeOpensScreens() throws Exception {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("web_title", "公平公正").putExtra("web_url", "http://lucky.example/found/convincingPlatform.html");
        // The title and URL extras drive the action-bar title and the first page loaded.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("公平公正", ((TextView) web.findViewById(R.id.actionBarTitle)).getText().toString());
        WebView view = web.findViewById(R.id.webView);
        assertEquals("http://lucky.example/found/convincingPlatform.html", shadowOf(view).getLastLoadedUrl());
        // A download from the page starts a view intent whose data is the file's URL.
        shadowOf(view).getDownloadListener().onDownloadStart("https://www.app.example/app.apk", "", "", "", 1);
        assertEquals("https://www.app.example/app.apk", next().getDataString());

        // The recharge interface is kept for direct calls below; call() finds its methods by name
        // through reflection.
        Object bridge = shadowOf(view).getJavascriptInterface("recharge");
        // a page calls on the bridge's thread; the dialog shows and 确定 dials
        Thread page = new Thread(((IWebCallAble) shadowOf(view).getJavascriptInterface("onCall"))::onCall);
        // Runs onCall on a separate thread and joins it, as a page would call from the bridge's
        // thread; the idle that follows lets the main thread show the dialog it posts.
        page.start();
        page.join();
        Host.idle(100);
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("4000-123-456"));
        Host.clickInDialog(app.getString(R.string.exit_ok_text));
        // Confirming the dialog starts a dial intent with the number's digits and no dashes.
        assertEquals("tel:4000123456", next().getDataString());
        call(bridge, "onRecharge");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        call(bridge, "getGoodsInfo", "3");
        // Both bridge actions go to login while logged out.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        login();
        // After login the goodsDetail interface opens goods detail by goods id.
        call(shadowOf(view).getJavascriptInterface("goodsDetail"), "getGoodsInfo", "3");
        Intent goods = next();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("extra_goodsId"));
        call(bridge, "onRecharge");
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());
        // Opening recharge also finishes the web screen.
        assertTrue(web.isFinishing());

        // back walks the page history first
        WebViewActivity second = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView secondView = second.findViewById(R.id.webView);
        secondView.loadUrl("http://www.app.example/activity/newcomer.html");
        // The shadow's back-history flag is set by hand; the back button consults it.
        shadowOf(secondView).setCanGoBack(true);
        second.findViewById(R.id.actionBarBack).performClick();
        // With history left, back calls goBack once and keeps the screen open.
        assertEquals(1, shadowOf(secondView).getGoBackInvocations());
        assertFalse(second.isFinishing());
        shadowOf(secondView).setCanGoBack(false);
        second.findViewById(R.id.actionBarBack).performClick();
        // With no history left, back finishes the screen.
        assertTrue(second.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity main(int tab) {
        // Builds MainActivity through setup(), opening on the given tab via the
        // extra_mainact_position extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("extra_mainact_position", tab)).setup().get();
        // A short idle lets the first loads start before the caller looks up fragments.
        Host.idle(500);
        return main;
    }

    private GoodsDetailActivity detail(String periodNo) {
        // Defaults isNew to Y, the value the home and banner paths pass.
        return detail(periodNo, "Y");
    }

    private GoodsDetailActivity detail(String periodNo, String isNew) {
        // A null isNew still puts the key into the intent, with a null value.
        Intent intent = new Intent(app, GoodsDetailActivity.class).putExtra("extra_periodNo", periodNo).putExtra("isNew", isNew);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The scroll view turns visible once the period has loaded; the extra idle after it lets
        // the remaining views bind.
        assertTrue(Host.idleUntil(() -> detail.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE, 10000));
        Host.idle(1200);
        return detail;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the given type, or fails the test when none is
        // attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Intent next() {
        // Pops one intent off the application's started-activity queue, returning null when it is
        // empty; each call consumes what it returns.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitNext() {
        // A one-slot array lets the lambda store the intent it found; if the ten seconds run out,
        // null is returned because the poll's result is ignored.
        Intent[] found = new Intent[1];
        Host.idleUntil(() -> (found[0] = next()) != null, 10000);
        return found[0];
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static ListAdapter inner(AdapterView<?> view) {
        Object adapter = view.getAdapter();
        // Peels every wrapper layer, for example the one that header or footer rows add, so counts
        // and items are the caller's own rows.
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return (ListAdapter) adapter;
    }

    private static List<Integer> totals(AdapterView<?> grid) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < inner(grid).getCount(); i++) {
            // Parses each row's totalNumber as an int; a non-numeric value throws
            // NumberFormatException and fails the poll.
            out.add(Integer.parseInt(((IndexSellGoodsInfoVO) inner(grid).getItem(i)).getTotalNumber()));
        }
        return out;
    }

    private static List<Integer> sorted(List<Integer> values, boolean ascending) {
        List<Integer> out = new ArrayList<>(values);
        // A null comparator sorts in natural ascending order; the input list is copied, never
        // changed.
        out.sort(ascending ? null : java.util.Collections.reverseOrder());
        return out;
    }

    /**
     * Collects BadgeViews depth first in pre-order, a view before its children, so the first one
     * in layout order comes first.
     */
    private static List<BadgeView> badges(View root) {
        List<BadgeView> out = new ArrayList<>();
        if (root instanceof BadgeView) {
            out.add((BadgeView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(badges(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // Looks up a public method whose parameters are all Strings, as many as the arguments
        // given.
        Method m = bridge.getClass().getMethod(name, types);
        m.invoke(bridge, (Object[]) args);
    }

    /** Buys every remaining number of the goods' current period for the logged-in member (order, balance pay). */
    private int buyOut(int goodsId) throws Exception {
        int periodNo = Host.server().currentPeriodNo(goodsId);
        JsonObject period = Host.server().period(periodNo);
        // Buys every remaining number: a period with total 500 and 20 sold gives buyTimes and
        // payAmount of 480.
        int remain = period.get("total").getAsInt() - period.get("sold").getAsInt();
        JSONObject line = new JSONObject();
        line.put("goodsId", goodsId);
        line.put("periodNo", periodNo);
        line.put("buyTimes", remain);
        List<Object> lines = new ArrayList<>();
        lines.add(line);
        // The order goes through fastjson with no red packet; its reply supplies the amount and
        // number that the payment call needs.
        JSONObject order = api("order/create", "payAmount", remain, "packetsAmount", 0, "packetsId", 0,
                "goodsOrderList", JSON.toJSONString(lines));
        api("pay/balancePay", "payAmount", order.getIntValue("payAmount"), "orderNo", order.getString("orderNo"));
        // Right after the balance payment, the server must move the sold-out period to status 1.
        assertEquals("1", Host.server().period(periodNo).get("status").getAsString());
        return periodNo;
    }

    /** Waits (the server's clock being the wall clock) until the period is drawn. */
    private static void awaitDraw(int periodNo) throws InterruptedException {
        // Polls at most 600 times, 100 ms apart, about a minute of wall time; sleeping here does
        // not run Robolectric's main looper.
        for (int i = 0; i < 600 && !"2".equals(Host.server().period(periodNo).get("status").getAsString()); i++) {
            Thread.sleep(100);
        }
        // Fails the test when the period is still undrawn after the polling ends.
        assertEquals("2", Host.server().period(periodNo).get("status").getAsString());
    }

    private JSONObject api(String path, Object... keyValues) throws Exception {
        // userId and the token always go first; the caller's pairs follow and may overwrite them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", USER);
        params.put("tokenCode", session.getTokenCode());
        // keyValues alternates String key and value; an odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key a ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.shop.example/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // The body is whatever RequestBodyBuilder builds from the parameters, sent as UTF-8
            // JSON.
            out.write(new RequestBodyBuilder().buildRequest(params).toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply and keeps its response object; getInputStream throws on an HTTP
        // error status.
        JSONObject response = JSON.parseObject(new String(connection.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8)).getJSONObject("response");
        // Any status other than 000000 fails the test, with the server's message as the failure
        // text.
        assertEquals(response.getString("message"), "000000", response.getString("status"));
        // Only the result object goes back, as the order fields that buyOut reads.
        return response.getJSONObject("result");
    }
}

