/*
 * Checks, through NA's public calls only, how the AdMob provider is made, how the three consent
 * choices decide whether ads load and whether requests are non-personalized, how a failed load
 * keeps retrying until the activity is destroyed, and how a shown interstitial reports back to the
 * native game. Each test launches through Host, which clears ShadowNA.calls, and idles the main
 * looper so that posted callbacks have run before an assertion reads their result.
 */
package com.bridatro.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.bridatro.host.ShadowNA;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMobProviderTest {
    private NA na;

    /** Launches NA and polls as the game does until the consent form of an unknown consent shows. */
    private AlertDialog consentForm() {
        na = Host.launch();
        assertFalse(na.pushInitAdMob());
        Host.idle();
        // The consent update's reply has run and the stored status on a fresh device is UNKNOWN,
        // yet no dialog is open before the next poll.
        assertNull(ShadowDialog.getLatestDialog());
        // This second poll is what opens the form, so the latest dialog is that form.
        assertFalse(na.pushInitAdMob());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(int choice) {
        // clickOnItem fires the stub form's item listener (0 personalized, 1 non-personalized, 2
        // ad-free), and idle then runs whatever that choice posts.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(choice);
        Host.idle();
    }

    @Test
    public void pushInitAdMobMakesOneAdMobProviderAfterTheFetchAndNoneInTestLoopMode() {
        na = Host.launch();
        assertFalse(na.pushInitAdMob());
        AdNetwork provider = na.adProvider;
        assertTrue(provider instanceof AdMobProvider);
        // A later poll keeps the same provider instead of making another.
        na.pushInitAdMob();
        assertSame(provider, na.adProvider);

        // With the TEST_LOOP intent no provider is made, even after the looper has run.
        NA testLoop = Host.launch(new Intent("com.google.intent.action.TEST_LOOP"));
        assertFalse(testLoop.pushInitAdMob());
        Host.idle();
        assertNull(testLoop.adProvider);
    }

    @Test
    public void aConsentChoiceStartsAdsAndIsKeptForTheNextLaunch() {
        AlertDialog form = consentForm();
        assertTrue(form.isShowing());
        assertTrue(na.isEEA());
        choose(0);
        assertTrue(na.pushInitAdMob());
        assertTrue(na.interstitialAdLoaded());
        // A personalized choice leaves the npa extra out of the request written to the Ads log.
        assertFalse(ShadowLog.getLogsForTag("Ads").toString().contains("npa"));

        // The stored PERSONALIZED status carries into a fresh launch, so its second poll is ready
        // without a new dialog.
        NA next = Host.launch();
        next.pushInitAdMob();
        Host.idle();
        assertTrue(next.pushInitAdMob());
        assertSame(form, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adFreeStartsNoAdsAndShowEEAGDPRConsentLoadsTheFormUnlessDismissed() {
        consentForm();
        choose(2);
        assertFalse(na.pushInitAdMob());
        assertFalse(na.interstitialAdLoaded());
        // EEAConsentFormStatus reads -1 here, 0 while a requested form is loading, and 1 after
        // dismissConsentForm.
        assertEquals(-1, na.EEAConsentFormStatus());

        na.showEEAGDPRConsent();
        assertEquals(0, na.EEAConsentFormStatus());
        Host.idle();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        choose(2);

        na.showEEAGDPRConsent();
        // Dismissing before the looper runs means the load's reply opens no dialog, so the latest
        // dialog stays the earlier form.
        na.dismissConsentForm();
        Host.idle();
        assertEquals(1, na.EEAConsentFormStatus());
        assertSame(form, ShadowDialog.getLatestDialog());
        na.showEEAGDPRConsent();
        // A later request opens a different dialog without waiting for the looper.
        assertNotSame(form, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineAdsAreNonPersonalizedAndAFailedLoadRetriesUntilDestroy() {
        // Offline before the launch, so the consent update fails and the ads are expected to be
        // requested with npa=1.
        Host.offline();
        ActivityController<NA> controller = Robolectric.buildActivity(NA.class).setup();
        na = controller.get();
        na.pushInitAdMob();
        Host.idle();
        assertTrue(na.pushInitAdMob());
        assertTrue(ShadowLog.getLogsForTag("Ads").toString().contains("npa=1"));
        AdMobProvider provider = (AdMobProvider) na.adProvider;
        assertFalse(na.interstitialAdLoaded());
        // The failed load leaves a retry timer, which destroying the activity has to clear.
        assertNotNull(provider.retryTimer);
        controller.pause().stop().destroy();
        assertNull(provider.retryTimer);
    }

    @Test
    public void aShownInterstitialEndsInTheNativeCloseAndANewLoad() {
        consentForm();
        choose(0);
        // The pointer 42 is what the native game gets back in onInterstitialAdClosed.
        na.initPlatformPointer(42);
        na.showInterstitialAd();
        Host.idle();
        // true means the ad was watched; the close also starts a new load, so an ad is loaded
        // again.
        assertEquals(List.of("onInterstitialAdClosed(42, true)"), ShadowNA.calls);
        assertTrue(na.interstitialAdLoaded());

        // No idle runs between these two shows, and the next report the game gets is false,
        // meaning no ad was watched.
        na.showInterstitialAd();
        na.showInterstitialAd();
        assertEquals("onInterstitialAdClosed(42, false)", ShadowNA.calls.get(1));
    }
}
