package com.ralvatro.duobao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in its host, Robolectric, as a phone would. It starts
 * the shop server stand-in, opens the manifest's launcher activity (MyApp first), and follows each
 * screen the app opens, swiping through the guide and tapping its start button, then each of the
 * main screen's tabs; a second launch goes straight to the main screen. Each screen reached is
 * written as a PNG under target/screens and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("shop server stand-in on port " + Host.server().port());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        run(launch, "first-run");
        run(launch, "later-run");
    }

    private void run(Intent intent, String label) throws Exception {
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Host.idle(2500);
            show(activity, label);
            if (activity.getClass().getSimpleName().equals("GuideActivity")) {
                ViewPager pager = activity.findViewById(R.id.guide_pager);
                for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i);
                    Host.idle(300);
                    show(activity, label);
                }
                activity.findViewById(R.id.guide_start).performClick();
            } else if (activity.getClass().getSimpleName().equals("MainActivity")) {
                ViewGroup tabs = activity.findViewById(R.id.main_tab_bar);
                for (int i = 1; i < tabs.getChildCount(); i++) {
                    tabs.getChildAt(i).performClick();
                    Host.idle(2000);
                    show(activity, label);
                }
                return;
            }
            Host.idle(200);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private void show(Activity activity, String label) throws Exception {
        File png = new File(String.format("target/screens/%02d-%s-%s.png", ++shot, label,
                activity.getClass().getSimpleName()));
        Host.screenshot(activity, png);
        System.out.println("== " + png + "\n" + String.join(" | ", Host.texts(activity.getWindow().getDecorView())));
    }
}
