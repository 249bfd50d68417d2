/*
 * Launches NA for the tests as a device would: launch clears the recorded native calls, builds and
 * fully sets up the activity for an intent, then idles the main looper so that callbacks posted
 * during setup have run. offline and online set the active network that ConnectivityManager
 * reports, which decides whether fetches and loads that check it can succeed.
 */
package com.bridatro.poker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bridatro.host.ShadowNA;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests ask of the host: NA launched as a device launches it, its looper, its network. */
final class Host {

    static NA launch() {
        // ACTION_MAIN is what a launcher sends; tests pass another intent, such as TEST_LOOP, to
        // change NA's mode.
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** A launch starts what the native game was told anew. */
    static NA launch(Intent intent) {
        ShadowNA.calls.clear();
        NA na = Robolectric.buildActivity(NA.class, intent).setup().get();
        idle();
        return na;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages written to the device log under the tag. */
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    static void offline() {
        // This leaves no active network at all, rather than a disconnected one.
        network(null);
    }

    static void online() {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
            true, NetworkInfo.State.CONNECTED));
    }

    private static void network(NetworkInfo active) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
    }
}
