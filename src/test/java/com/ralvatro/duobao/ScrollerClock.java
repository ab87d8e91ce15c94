package com.ralvatro.duobao;

import android.widget.Scroller;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's clock for scrollers (registered in robolectric.properties): on a phone time passes
 * while a pull-to-refresh header scrolls by re-posting itself; under Robolectric's paused looper it
 * would not, and such a loop would never end. Each step of a scroller moves the clock on by 1 ms.
 */
@Implements(Scroller.class)
public class ScrollerClock {
    @RealObject
    private Scroller scroller;

    @Implementation
    protected boolean computeScrollOffset() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        return reflector(ScrollerReflector.class, scroller).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
