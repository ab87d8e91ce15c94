/*
 * Robolectric tests of the launch flow and the main screen. The first test runs the splash twice
 * in one application: the first launch must go through the guide to the main screen, and the
 * second must skip the guide. The second test opens the main screen directly on a chosen tab,
 * switches tabs by clicking, and checks that a cart-count event posted on the EventBus shows up in
 * the tab badge.
 */
package com.ralvatro.duobao.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvatro.duobao.Host;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.MainPagerAdapter;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1 launch through the splash (and the guide on a first run), S2 the main screen's tabs and badge. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.freshServer();
    }

    /**
     * Builds the manifest's launcher activity, which must be SplashActivity. It then idles long
     * enough for the splash to start its next screen and returns that intent, taking it off
     * Robolectric's queue; it returns null if nothing was started in that time.
     */
    private Intent launchFromSplash() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Host.idle(1500);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughTheGuideThenLaterRunsStraightToMain() {
        Intent next = launchFromSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // Jumps straight to the last guide page instead of swiping, then idles so the page change
        // settles before the start button is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Host.idle(300);
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The same application is reused, so whatever the first run recorded makes this second
        // splash launch skip the guide.
        next = launchFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only one activity may be started, so the splash opens the main screen directly with
        // nothing else after it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainShowsFiveTabsOpensTheAskedOneAndCountsTheCart() {
        // Extra "extra_mainact_position" picks the opening tab; 3 is the fourth of five.
        Intent intent = new Intent(app, MainActivity.class).putExtra("extra_mainact_position", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.idle(500);
        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());

        // Clicking tab child 4 must select pager page 4, so tab index and page index match.
        tabs.getChildAt(4).performClick();
        assertEquals(4, pager.getCurrentItem());

        // A cart event with totalNumber 7, posted under tag "event_update_cart_num", must make the
        // badge visible with the text "7".
        ShoppingCartCreateResVO cart = new ShoppingCartCreateResVO();
        cart.setTotalNumber(7);
        EventBus.getDefault().post(cart, "event_update_cart_num");
        Host.idle(100);
        TextView badge = ((MainPagerAdapter) pager.getAdapter()).getBadge();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());
    }
}
