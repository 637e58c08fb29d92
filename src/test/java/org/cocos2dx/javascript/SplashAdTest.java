/*
 * Covers the splash ad on the started activity. TTSpashAd.openSplash must reload into the same
 * container, a click and the countdown must each take the splash away, and a network failure must
 * hide it. MediationSplashActivity must place its ad in the activity and finish it on close. Each
 * step idles the main looper by hand, so posted work runs before the checks.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import hxz.xingyunpaopao.yx.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashAdTest extends StartedAppTest {
    private ViewGroup container() {
        return activity.splashView.findViewById(R.id.splash_container);
    }

    private boolean splashShown() {
        // Shown means the splash layout is still attached directly to the engine's frame layout,
        // and removeSplashView breaks that link.
        return activity.splashView.getParent() == activity.mFrameLayout;
    }

    @Test
    public void skipRemovesSplashAndOpenSplashReloadsWithoutStacking() {
        assertTrue(splashShown());
        View firstAd = container().getChildAt(0);

        TTSpashAd.openSplash();
        shadowOf(Looper.getMainLooper()).idle();
        // There is still one child after reopening, so the new ad replaces the old one instead of
        // stacking.
        assertEquals(1, container().getChildCount());
        View secondAd = container().getChildAt(0);
        assertTrue(secondAd != firstAd);

        secondAd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!splashShown());
        assertEquals(View.GONE, container().getVisibility());
    }

    @Test
    public void countdownEndRemovesSplash() {
        // At 4 s the splash is still up and by 6 s it is gone, so the countdown ends between the
        // two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splashShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!splashShown());
    }

    @Test
    public void loadErrorHidesSplash() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the load fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        TTSpashAd.openSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!splashShown());
        assertEquals(View.GONE, container().getVisibility());
    }

    @Test
    public void mediationSplashShowsAfterRenderAndCloseFinishes() {
        MediationSplashActivity screen = Robolectric.buildActivity(MediationSplashActivity.class).setup().get();
        assertNotNull(screen.findViewById(R.id.splash_container));

        MediationSplashActivity.init(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);

        ad.performClick();
        // Closing the mediation ad empties the container and finishes the activity that init was
        // given.
        assertEquals(0, container.getChildCount());
        assertTrue(activity.isFinishing());
    }
}
