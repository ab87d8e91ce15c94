/*
 * Checks the mine tab's record screens for the seeded member against the shop server's seeded
 * data. Each test logs in on a fresh server, then reaches its screen with `fromMine`, which opens
 * the main screen on the mine tab, taps an entry and starts the screen the app asked for through
 * `start`. Tests then run the looper with Host's helpers until lists hold the expected row counts,
 * tap rows and buttons, and compare the started intents, dialogs, toasts and the server's own JSON
 * (wins, addresses, bonuses, periods). Results of sub-screens are delivered back by hand with
 * receiveResult, so that the parent screen reloads. Row access goes through `row`, which only
 * reaches views that are currently laid out.
 */
package com.ralvatro.duobao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.mine.AddressEditActivity;
import com.ralvatro.duobao.activity.mine.AddressListActivity;
import com.ralvatro.duobao.activity.mine.DuoBaoDetailsActivity;
import com.ralvatro.duobao.activity.mine.DuoBaoNumberActivity;
import com.ralvatro.duobao.activity.mine.LuckyRecordActivity;
import com.ralvatro.duobao.activity.mine.OrderTrackingActivity;
import com.ralvatro.duobao.activity.mine.RecordListActivity;
import com.ralvatro.duobao.activity.mine.RedPacketActivity;
import com.ralvatro.duobao.adapter.FragmentListPagerAdapter;
import com.ralvatro.duobao.fragment.UserBonusesFragment;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;
import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;
import com.ralvatro.duobao.net.RequestBodyBuilder;
import com.ralvatro.duobao.store.UserInfoStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * R1-R5 for the seeded member 13800138000 (buys in 100102, 100301, 100401 and 100501; won 100401,
 * shipped, and 100501, no address yet): records, draw details and numbers, wins, addresses, red
 * packets, each reached from the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecordsTest {
    /**
     * The member's user id on the server, used for the server-side queries and for the addresses
     * posted in addressPagesAppend; the login itself is by phone number.
     */
    private static final String USER = "10001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.freshServer();
        // Stores the session in UserInfoStore; post() later sends its token.
        Host.login("13800138000", "123456");
    }

    @Test
    public void recordsShowThreeTabsByDrawStateAndRowsOpenGoods() {
        // This entry opens the record screen on its third page, per the assertion below.
        RecordListActivity records = fromMine(R.id.mine_my_record_button2, RecordListActivity.class);
        TabLayout tabs = records.findViewById(R.id.id_fragment_tab);
        ViewPager pager = records.findViewById(R.id.id_fragment_viewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(2, pager.getCurrentItem());
        final ListView running = recordList(pager, 0);
        final ListView drawn = recordList(pager, 1);
        final ListView all = recordList(pager, 2);
        // Running and drawn buys are expected to add up to all four buys.
        until(() -> rows(running) == 2 && rows(drawn) == 2 && rows(all) == 4);
        // The short idle lets the rows be laid out before they are read.
        Host.idle(300);
        assertTrue(Host.texts(drawn).contains("获得者:小明"));
        assertTrue(Host.texts(running).contains("追加"));

        // Tapping the percent area of a drawn row opens goods detail with isNew "Y", which here
        // means buying again.
        row(drawn, 0).findViewById(R.id.tv_record_percent).performClick();
        Intent again = next();
        assertEquals(GoodsDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Y", again.getStringExtra("isNew"));

        // The row view, position 3 and id 3 are passed, as a real tap on the fourth row would pass
        // them.
        all.performItemClick(row(all, 3), 3, 3);
        Intent goods = next();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(periodOfRow(all, 3), goods.getStringExtra("extra_periodNo"));
    }

    @Test
    public void drawDetailsListMyBuysAndOpenMyNumbers() {
        RecordListActivity records = fromMine(R.id.mine_my_record_button1, RecordListActivity.class);
        ViewPager pager = records.findViewById(R.id.id_fragment_viewPager);
        // The other record entry opens the same screen on its drawn page.
        assertEquals(1, pager.getCurrentItem());
        final ListView drawn = recordList(pager, 1);
        until(() -> rows(drawn) == 2);
        Host.idle(300);
        // The order of the two drawn rows is not fixed, so the row for 100401 is chosen by its
        // period text.
        int row = "100401".equals(periodOfRow(drawn, 0)) ? 0 : 1;
        row(drawn, row).findViewById(R.id.tv_item_my_lucky_price).performClick();
        Intent toDetails = next();
        assertEquals("100401", toDetails.getStringExtra("extra_data"));

        DuoBaoDetailsActivity details = start(DuoBaoDetailsActivity.class, toDetails);
        final ListView buys = details.findViewById(R.id.duobao_details_buy_list);
        until(() -> rows(buys) == 1);
        Host.idle(200);
        // The lucky number is read from the server, so the check does not depend on the seeded
        // value.
        String winningNo = Host.server().period(100401).get("winningNo").getAsString();
        assertTrue(Host.texts(root(details)).contains("本期幸运号码: " + winningNo));
        assertTrue(Host.texts(root(details)).contains("我已参与30人次,以下是所有夺宝记录"));
        assertTrue(Host.texts(buys).contains("30人次"));

        buys.performItemClick(row(buys, 0), 0, 0);
        Intent toNumbers = next();
        assertEquals(DuoBaoNumberActivity.class.getName(), toNumbers.getComponent().getClassName());
        DuoBaoNumberActivity numbers = start(DuoBaoNumberActivity.class, toNumbers);
        final android.widget.GridView grid = numbers.findViewById(R.id.common_refresh_grid_view);
        // The grid's adapter wraps the real one, so the wrapped count is the one compared with the
        // 30 numbers of the 30-time buy.
        until(() -> ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() == 30);
        Host.idle(200);
        assertTrue(Host.texts(root(numbers)).contains("期号: 100401"));
        assertTrue(Host.texts(root(numbers)).contains("本期幸运号码: " + winningNo));
    }

    @Test
    public void aWinGetsItsAddressFromTheListAndThenShowsIt() {
        LuckyRecordActivity lucky = fromMine(R.id.mine_my_record_lucky_button, LuckyRecordActivity.class);
        final ListView wins = lucky.findViewById(R.id.rv_record_detail);
        // Both wins are expected: the shipped one and the one without an address.
        until(() -> rows(wins) == 2);
        Host.idle(300);
        // The row whose win has orderStatus "-1" is the one without an address yet.
        final int row = winRow(wins, "-1");
        assertEquals("中奖了", text(row(wins, row), R.id.tv_item_my_lucky_count));
        row(wins, row).findViewById(R.id.tv_item_my_lucky_status).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(lucky).getNextStartedActivityForResult();
        // The list is started for a result with request code 51; the result is delivered by hand
        // further down.
        assertEquals(51, forResult.requestCode);
        assertEquals(AddressListActivity.class.getName(), forResult.intent.getComponent().getClassName());

        AddressListActivity addresses = start(AddressListActivity.class, forResult.intent);
        final ListView list = addresses.findViewById(R.id.common_refresh_real_list_view);
        until(() -> rows(list) == 1);
        Host.idle(300);
        list.performItemClick(row(list, 0), 0, 0);
        // Cancelling the confirm dialog must leave the list open, and only the second tap with
        // confirm finishes it with RESULT_OK.
        Host.clickInDialog("取消");
        assertFalse(addresses.isFinishing());
        list.performItemClick(row(list, 0), 0, 0);
        Host.clickInDialog("确认");
        until(addresses::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        JsonObject win = serverWin("100501");
        // The chosen address is saved on the server, and the win moves to status "0".
        assertEquals("0", win.get("orderStatus").getAsString());
        assertEquals("广东省深圳市南山区科苑路1号", win.get("address").getAsString());

        // Delivers the list's result, which makes the win screen reload; the label then changes
        // once the new data arrives.
        shadowOf(lucky).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        until(() -> "未发货".equals(text(row(wins, row), R.id.tv_item_my_lucky_count)));
        row(wins, row).findViewById(R.id.tv_item_my_lucky_status).performClick();
        // The dialog joins name and phone, then the address on a new line.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("王小明13800138000\n广东省深圳市南山区科苑路1号"));
    }

    @Test
    public void aShippedWinIsTrackedAndConfirmedReceived() {
        LuckyRecordActivity lucky = fromMine(R.id.mine_my_record_lucky_button, LuckyRecordActivity.class);
        final ListView wins = lucky.findViewById(R.id.rv_record_detail);
        until(() -> rows(wins) == 2);
        Host.idle(300);
        // The row whose win has orderStatus "1" is the shipped one.
        final int row = winRow(wins, "1");
        assertEquals("已发货", text(row(wins, row), R.id.tv_item_my_lucky_count));

        // Tapping the win's name opens tracking; three steps are expected, with the latest first.
        row(wins, row).findViewById(R.id.tv_item_my_lucky_name).performClick();
        Intent toTracking = next();
        OrderTrackingActivity tracking = start(OrderTrackingActivity.class, toTracking);
        final ListView steps = tracking.findViewById(R.id.detail_list);
        until(() -> rows(steps) == 3);
        Host.idle(200);
        assertTrue(String.join("|", Host.texts(root(tracking))).contains("SF1029384756"));
        assertEquals("【深圳南山】快件派送中", text(row(steps, 0), R.id.tv_arrive_address));
        tracking.findViewById(R.id.phone_text).performClick();
        // The phone text starts a tel: intent with the carrier number shown.
        assertEquals("tel:95338", next().getData().toString());

        // Cancel must leave the server status at "1"; confirm below moves it to "3" and hides the
        // confirm control.
        row(wins, row).findViewById(R.id.tv_item_my_lucky_time).performClick();
        Host.clickInDialog("取消");
        Host.idle(300);
        assertEquals("1", serverWin("100401").get("orderStatus").getAsString());
        row(wins, row).findViewById(R.id.tv_item_my_lucky_time).performClick();
        Host.clickInDialog("确认");
        until(() -> "3".equals(serverWin("100401").get("orderStatus").getAsString()));
        until(() -> "已签收".equals(text(row(wins, row), R.id.tv_item_my_lucky_count)));
        assertEquals(View.GONE, row(wins, row).findViewById(R.id.tv_item_my_lucky_time).getVisibility());
    }

    @Test
    public void anAddressIsAddedWithTheRegionPickerAsTheNewDefault() {
        AddressListActivity addresses = fromMine(R.id.mine_my_address_layout, AddressListActivity.class);
        final ListView list = addresses.findViewById(R.id.common_refresh_real_list_view);
        // The seeded member starts with one address.
        until(() -> rows(list) == 1);
        assertEquals(View.GONE, addresses.findViewById(R.id.common_empty_view).getVisibility());
        addresses.findViewById(R.id.index_title_bar_right_text).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(addresses).getNextStartedActivityForResult();
        // Adding an address is started for a result with request code 16.
        assertEquals(16, forResult.requestCode);

        AddressEditActivity edit = start(AddressEditActivity.class, forResult.intent);
        ((EditText) edit.findViewById(R.id.address_edit_receive_user_edit)).setText("李四");
        ((EditText) edit.findViewById(R.id.address_edit_receive_phone_edit)).setText("13900139000");
        edit.findViewById(R.id.address_edit_district_text).performClick();
        // Lets the region picker appear before its wheel is set.
        Host.idle(400);
        ((com.ralvatro.duobao.widget.wheel.WheelView) edit.findViewById(R.id.id_province)).setCurrentItem(1);
        edit.findViewById(R.id.btn_confirm).performClick();
        // The district text is read from the content root, where the picker's confirm wrote it.
        String district = text(edit.findViewById(android.R.id.content), R.id.address_edit_district_text);
        assertTrue(district, district.startsWith("上海市"));

        edit.findViewById(R.id.index_title_bar_right_button).performClick();
        // A save without a detail address is refused with this toast and leaves the screen open.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.address_edit_detail_address_edit)).setText("南京路1号");
        ((CheckBox) edit.findViewById(R.id.address_edit_default_check)).setChecked(true);
        edit.findViewById(R.id.index_title_bar_right_button).performClick();
        until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        JsonArray held = Host.server().addresses(USER);
        // The new default is first on the server, and the old address drops to isDefault 0, so
        // only one default remains.
        assertEquals(2, held.size());
        assertEquals("李四", held.get(0).getAsJsonObject().get("receiveUser").getAsString());
        assertEquals(1, held.get(0).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals(0, held.get(1).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals(district, held.get(0).getAsJsonObject().get("receiveDistrictAddress").getAsString());

        // Handing the result back makes the list reload and show the new default first; iv_select
        // is visible only on the default row.
        shadowOf(addresses).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        until(() -> rows(list) == 2);
        Host.idle(300);
        assertEquals("李四", text(row(list, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void anAddressIsEditedAndDeletedAndEmptyFieldsAreRefused() {
        AddressListActivity addresses = fromMine(R.id.mine_my_address_layout, AddressListActivity.class);
        final ListView list = addresses.findViewById(R.id.common_refresh_real_list_view);
        until(() -> rows(list) == 1);
        Host.idle(300);
        list.performItemClick(row(list, 0), 0, 0);
        ShadowActivity.IntentForResult forResult = shadowOf(addresses).getNextStartedActivityForResult();
        AddressEditActivity edit = start(AddressEditActivity.class, forResult.intent);
        // The seeded address opens as the default, with its detail filled in.
        assertTrue(((CheckBox) edit.findViewById(R.id.address_edit_default_check)).isChecked());
        assertEquals("科苑路1号", text(root(edit), R.id.address_edit_detail_address_edit));

        EditText name = edit.findViewById(R.id.address_edit_receive_user_edit);
        // Empty fields are refused one at a time, name first and district second; each refusal
        // only shows a toast.
        name.setText("");
        save(edit);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王大明");
        ((TextView) edit.findViewById(R.id.address_edit_district_text)).setText("");
        save(edit);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        Host.idle(300);
        // After the refused saves the server still holds the old name, so nothing was sent.
        assertEquals("王小明", firstServerAddress().get("receiveUser").getAsString());
        ((TextView) edit.findViewById(R.id.address_edit_district_text)).setText("广东省深圳市福田区");
        save(edit);
        until(edit::isFinishing);
        assertEquals("王大明", firstServerAddress().get("receiveUser").getAsString());
        assertEquals("广东省深圳市福田区", firstServerAddress().get("receiveDistrictAddress").getAsString());

        // Reopening the same intent edits the same address again, this time to delete it after
        // confirming.
        edit = start(AddressEditActivity.class, forResult.intent);
        edit.findViewById(R.id.address_edit_delete).performClick();
        Host.clickInDialog("确定");
        until(edit::isFinishing);
        assertEquals(0, Host.server().addresses(USER).size());
        shadowOf(addresses).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        until(() -> rows(list) == 0);
        Host.idle(300);
        // Once the list is empty, the empty view is shown.
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.common_empty_view).getVisibility());
    }

    @Test
    public void addressPagesAppend() throws Exception {
        // Adds 21 addresses, 2 to 22, through the app's create call, so the member holds 22 in
        // all.
        for (int i = 2; i <= 22; i++) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", USER);
            params.put("receiveUser", "收货人" + i);
            params.put("receivePhone", "13800138000");
            params.put("receiveDetailAddress", "科苑路" + i + "号");
            params.put("receiveDistrictAddress", "广东省深圳市南山区");
            params.put("isDefault", "0");
            post("userAddress/create", params);
        }
        AddressListActivity addresses = fromMine(R.id.mine_my_address_layout, AddressListActivity.class);
        final ListView list = addresses.findViewById(R.id.common_refresh_real_list_view);
        // The first page holds 20 rows; onLoadMore fetches the second page of 2, which is added
        // after them.
        until(() -> rows(list) == 20);
        addresses.onLoadMore(null);
        until(() -> rows(list) == 22);
        // a page of fewer than 20 ends the list
        list.setSelection(21);
        Host.idle(500);
        assertTrue(Host.texts(list).contains("All the data has been loaded"));
        // The seeded address stays first and the last one created comes last, so the appended page
        // keeps the server's order.
        assertEquals("王小明", ((com.ralvatro.duobao.mvp.modle.vo.UserAddressVO) list.getItemAtPosition(0)).getReceiveUser());
        assertEquals("收货人22", ((com.ralvatro.duobao.mvp.modle.vo.UserAddressVO) list.getItemAtPosition(21)).getReceiveUser());
    }

    @Test
    public void redPacketsShowUsableAndSpentPagesAndGoHome() {
        RedPacketActivity packets = fromMine(R.id.mine_my_red_packet_layout, RedPacketActivity.class);
        ViewPager pager = packets.findViewById(R.id.id_fragment_viewPager);
        final ListView usable = bonusList(pager, 0);
        final ListView spent = bonusList(pager, 1);
        // The usable and spent pages must show as many rows as the server holds for status "0" and
        // "1".
        until(() -> rows(usable) == Host.server().bonuses(USER, "0").size()
                && rows(spent) == Host.server().bonuses(USER, "1").size());
        // More than one row on each page, so the appended row below cannot be confused with the
        // first.
        assertTrue(rows(usable) > 1 && rows(spent) > 1);
        packets.findViewById(R.id.red_packet_radio2).performClick();
        assertEquals(1, pager.getCurrentItem());
        Host.idle(300);
        // Waits until both lists have laid-out rows, since the action labels are read from child
        // views.
        until(() -> usable.getChildCount() > 0 && usable.getChildAt(0).findViewById(R.id.tv_bonus_title) != null
                && spent.getChildCount() > 0 && spent.getChildAt(0).findViewById(R.id.tv_bonus_title) != null);
        assertEquals(bonusTitle("0"), ((UserBonusesVo) usable.getItemAtPosition(0)).getBonusTitle());
        assertEquals(bonusTitle("1"), ((UserBonusesVo) spent.getItemAtPosition(0)).getBonusTitle());
        assertEquals("立即使用", text(usable.getChildAt(0), R.id.tv_action_button));
        assertEquals("去首页", text(spent.getChildAt(0), R.id.tv_action_button));
        // a later page goes after the rows shown
        UserBonusesVo later = new UserBonusesVo();
        later.setBonusTitle("第二页红包");
        int shown = rows(usable);
        ((UserBonusesFragment) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0)).showBonuses(new ArrayList<>(Arrays.asList(later)), false);
        assertEquals(bonusTitle("0"), ((UserBonusesVo) usable.getItemAtPosition(0)).getBonusTitle());
        assertEquals(later, usable.getItemAtPosition(shown));

        spent.getChildAt(0).findViewById(R.id.tv_action_button).performClick();
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Going home from a spent red packet must set CLEAR_TOP; the mask checks only that flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the mine tab of the main screen, taps an entry and starts the screen it opens. */
    private <T extends Activity> T fromMine(int entry, Class<T> screen) {
        // Position 4 is the extra under which the main screen opens on the mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("extra_mainact_position", 4)).setup().get();
        // Lets the tab's first loads run before the tap.
        Host.idle(500);
        // Drops intents started during setup, so next() returns the one from the entry's tap.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(entry).performClick();
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /**
     * Starts a screen as the system would, once the screens already open are quiet: setup() runs
     * the looper without moving the clock, where a pull-to-refresh animation would never end.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The condition never holds, so this always spends the full 1.5 s of real time running the
        // looper, and its false result is ignored.
        Host.idleUntil(() -> false, 1500);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the new screen's own first requests for 300 ms of app clock.
        Host.idle(300);
        return activity;
    }

    private Intent next() {
        // Takes the intent off the queue; it fails right away if the last action started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void until(Callable<Boolean> condition) {
        // Every wait in these tests gives up after 10 s of real time and fails the test.
        assertTrue(Host.idleUntil(condition, 10000));
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list's own rows, without the load-more footer. */
    private static int rows(ListView list) {
        // getCount includes headers and footers; for example, 20 records with a load-more footer
        // give 21 - 0 - 1 = 20.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int position) {
        // Child views exist only for laid-out rows, so the index is taken relative to the first
        // visible position; a row scrolled out of view fails the assertion.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListView recordList(ViewPager pager, int page) {
        // Reads the fragment's view directly, so the page's fragment must already have created its
        // view.
        return ((FragmentListPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.record_list_view);
    }

    private static ListView bonusList(ViewPager pager, int page) {
        return ((FragmentListPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.bonuses_list);
    }

    private static String periodOfRow(ListView list, int position) {
        // Strips the label prefix so that only the period number is left.
        return text(row(list, position), R.id.tv_onduobao_count).replace("期号:", "");
    }

    private static int winRow(ListView wins, String status) {
        for (int i = 0; i < rows(wins); i++) {
            // Matches the adapter item's order status, not the label shown, so the row is found
            // before any label changes.
            if (status.equals(((WinningDetail) wins.getItemAtPosition(i)).getOrderStatus())) {
                return i;
            }
        }
        throw new AssertionError("no win in state " + status);
    }

    private static JsonObject serverWin(String periodNo) {
        for (JsonElement e : Host.server().wins(USER)) {
            if (periodNo.equals(e.getAsJsonObject().get("periodNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no win for " + periodNo);
    }

    private static String bonusTitle(String status) {
        // The first bonus the server lists for the status, which the page's first row is expected
        // to show.
        return Host.server().bonuses(USER, status).get(0).getAsJsonObject().get("bonusTitle").getAsString();
    }

    private static JsonObject firstServerAddress() {
        return Host.server().addresses(USER).get(0).getAsJsonObject();
    }

    private static void save(AddressEditActivity edit) {
        edit.findViewById(R.id.index_title_bar_right_button).performClick();
    }

    /** A request as the app sends it (the session's token in the header), answered by the server. */
    private static void post(String path, HashMap<String, Object> params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.shop.example/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // Unlike createRecharge in the recharge tests, the token goes in a header rather than in
        // the body.
        connection.setRequestProperty("tokenCode", UserInfoStore.getTokenCode());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new RequestBodyBuilder().buildRequest(params).toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only the HTTP status is checked; the body is closed unread.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }
}
