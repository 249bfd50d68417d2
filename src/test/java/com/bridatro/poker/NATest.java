/*
 * Checks NA's lifecycle and its small device calls: setup starts crash reporting and the config
 * fetch, destroy drops the ad provider, Facebook app events follow resume and pause, and the
 * window, web and store calls act on the Android framework as Robolectric records them.
 */
package com.bridatro.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.WindowManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NATest {

    @Test
    public void launchSetsUpServicesFetchesConfigAndDestroyDropsTheProvider() {
        ActivityController<NA> controller = Robolectric.buildActivity(NA.class).setup();
        NA na = controller.get();
        // Setup started the Crashlytics kit once, for the app's own package.
        assertEquals(List.of("started for com.bridatro.poker"), Host.log("Crashlytics"));
        assertTrue(na.firebase.isConfigFetched());
        assertFalse(na.testLoopMode);
        // The volume keys adjust the music stream while NA is in front.
        assertEquals(AudioManager.STREAM_MUSIC, na.getVolumeControlStream());

        na.pushInitAdMob();
        assertNotNull(na.adProvider);
        controller.pause().stop().destroy();
        // Destroy drops the provider, so no provider outlives the activity.
        assertNull(na.adProvider);

        assertTrue(Host.launch(new Intent("com.google.intent.action.TEST_LOOP")).testLoopMode);
    }

    @Test
    public void facebookEventsFollowResumeAndPauseAndResultsReachItsCallbackManager() {
        ActivityController<NA> controller = Robolectric.buildActivity(NA.class).setup();
        controller.pause();
        // setup runs resume, so activation comes first; pause then deactivates.
        assertEquals(List.of("activated NA", "deactivated NA"), Host.log("AppEvents"));
        // The result, with resultCode -1 (RESULT_OK), is handed on to the Facebook SDK, as its log
        // line shows.
        controller.get().onActivityResult(64206, -1, null);
        assertTrue(Host.log("FacebookSdk").contains("activity result 64206 -1, no callback for it"));
    }

    @Test
    public void deviceUtilitiesChangeTheWindowAndOpenTheWebOrTheStore() {
        NA na = Host.launch();
        assertTrue(na.isActivityAlive());
        assertEquals("en", na.getCurrentLocale());
        // The locale and the SDK level are the ones Robolectric runs with, so a change to its
        // config changes what these expect.
        assertEquals(35, na.androidSDKVersion());
        na.keepScreenOn(true);
        // Only the keep-screen-on bit is compared, because other window flags may also be set.
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            na.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        na.keepScreenOn(false);
        assertEquals(0, na.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        na.openURL("https://example.com/rules");
        // getNextStartedActivity takes the intent that openURL started off Robolectric's queue.
        Intent opened = shadowOf(na).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/rules"), opened.getData());

        na.showRateAppDialog();
        // Robolectric starts any intent without looking for a handler by default, so the market
        // link is taken.
        assertEquals(Uri.parse("market://details?id=com.bridatro.poker"), shadowOf(na).getNextStartedActivity().getData());

        // Nothing handles market: links, a browser handles the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.bridatro.poker"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities makes startActivity throw for an intent that nothing resolves; with only
        // the browser registered, showRateAppDialog falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        na.showRateAppDialog();
        assertEquals(web.getData(), shadowOf(na).getNextStartedActivity().getData());
    }
}
