/*
 * Runs NA with the tappx config flag set, so the Tappx provider is chosen: checks that a shown ad
 * reports to the native game and is loaded again, and that an offline load failure leaves a retry
 * timer that destroy clears. The flag is a JVM-wide system property, set before each test and
 * cleared after it so it does not reach other test classes.
 */
package com.bridatro.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridatro.host.ShadowNA;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TappxInterstitialAdTest {

    @Before
    public void publishTappx() {
        System.setProperty("remote_config.tappx", "true");
    }

    @After
    public void unpublish() {
        System.clearProperty("remote_config.tappx");
    }

    @Test
    public void tappxIsPickedAndAShownAdEndsInTheNativeCloseAndANewLoad() {
        NA na = Host.launch();
        assertFalse(na.pushInitAdMob());
        assertTrue(na.adProvider instanceof TappxInterstitialAd);
        Host.idle();
        assertTrue(na.pushInitAdMob());
        na.initPlatformPointer(7);
        na.showInterstitialAd();
        // The close reaches the game at once, with adWatched true, and without an idle.
        assertEquals(List.of("onInterstitialAdClosed(7, true)"), ShadowNA.calls);
        // The shown ad is used up; the new load completes only after the next idle.
        assertFalse(na.interstitialAdLoaded());
        Host.idle();
        assertTrue(na.pushInitAdMob());
    }

    @Test
    public void offlineAFailedLoadSchedulesARetryThatDestroyCancels() {
        ActivityController<NA> controller = Robolectric.buildActivity(NA.class).setup();
        // The network goes away after setup but before the first poll, so the provider's load
        // fails.
        Host.offline();
        controller.get().pushInitAdMob();
        Host.idle();
        TappxInterstitialAd provider = (TappxInterstitialAd) controller.get().adProvider;
        assertFalse(provider.isReady());
        assertNotNull(provider.retryTimer);
        controller.pause().stop().destroy();
        assertNull(provider.retryTimer);
    }
}
