/*
 * Checks NA's Firebase calls: config values that keep their defaults until a fetch is activated,
 * events and crash texts reaching the analytics log, level stats reported to the native game
 * through ShadowNA.calls, and the first result of each level stored under an id made from the
 * device's ANDROID_ID. The network is switched with Host before each launch, because the config
 * fetch happens during setup.
 */
package com.bridatro.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.bridatro.host.ShadowNA;
import com.google.firebase.firestore.f;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    @Test
    public void configGivesDefaultsUntilAFetchIsActivatedAndEventsReachAnalytics() {
        NA na = Robolectric.buildActivity(NA.class).get();
        // An event sent before the activity is set up must not throw, and it is absent from the
        // log asserted at the end.
        na.FireBase_sendEvent("before_init");
        // These properties are JVM-wide, so the finally block clears them for the tests that run
        // later.
        System.setProperty("remote_config.int_int", "90");
        System.setProperty("remote_config.tappx", "true");
        try {
            Host.offline();
            na = Host.launch();
            // Offline launch: nothing is fetched, so int_int gives its default 60 and tappx false,
            // not the 90 and true set above.
            assertEquals(60, na.FireBase_getConfigLong("int_int"));
            assertFalse(na.FireBase_getConfigBoolean("tappx"));
            Host.online();
            na = Host.launch();
            // Online launch: the fetched values now replace the defaults.
            assertEquals(90, na.FireBase_getConfigLong("int_int"));
            assertTrue(na.FireBase_getConfigBoolean("tappx"));
        } finally {
            System.clearProperty("remote_config.int_int");
            System.clearProperty("remote_config.tappx");
        }
        na.FireBase_sendEvent("hand_won", "chips", 250);
        na.FireBase_sendCrash("deck empty");
        // The crash text arrives as a crash_log event carrying it under full_text.
        assertEquals(List.of("event hand_won Bundle[{chips=250}]", "event crash_log Bundle[{full_text=deck empty}]"),
            Host.log("FirebaseAnalytics"));
    }

    @Test
    public void levelStatsGiveStoredCountsZeroWhenMissingAndMinusOneOnBadFieldsOrFailedReads() {
        NA na = Host.launch();
        f.e().a("level_top_stats").a("holdem_3").a(Map.of("totalUsers", 120, "topUsers", 7));
        f.e().a("level_top_stats").a("holdem_4").a(Map.of("totalUsers", 5, "topUsers", "many"));
        na.FBDB_fetchLevelStats("holdem", 3);
        na.FBDB_fetchLevelStats("holdem", 4);
        na.FBDB_fetchLevelStats("holdem", 5);
        Host.offline();
        na.FBDB_fetchLevelStats("holdem", 3);
        Host.idle();
        // Level 3 gives its stored counts; level 4 has a non-number field, so both counts are -1;
        // level 5 has nothing stored, so 0 and 0; the offline read of level 3 fails and gives -1
        // and -1.
        assertEquals(List.of("onLevelStatsFetched(holdem, 3, 120, 7)", "onLevelStatsFetched(holdem, 4, -1, -1)",
            "onLevelStatsFetched(holdem, 5, 0, 0)", "onLevelStatsFetched(holdem, 3, -1, -1)"), ShadowNA.calls);
    }

    @Test
    public void theFirstResultOfALevelIsStoredUnderTheUsersDocument() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        NA na = Host.launch();
        // The looper is idled after each call so that each write finishes before the next call
        // runs.
        na.FBDB_setLevelData("holdem", 1, true);
        Host.idle();
        na.FBDB_setLevelData("holdem", 1, false);
        Host.idle();
        na.FBDB_setLevelData("holdem", 2, false);
        Host.idle();
        // "and" and the md5 of the ANDROID_ID "abc"
        Map<String, Object> stored = f.e().a("level_user_stats").a("and900150983cd24fb0d6963f7d28e17f72").a().getResult().getData();
        // Only the first result of level 1 counts: true is stored as 3, and the later false does
        // not replace it, while level 2's false is stored as 0.
        assertEquals(Map.of("holdem_1", 3L, "holdem_2", 0L), stored);
    }
}
