package stubs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Shared by the stand-ins in stubs/java, part of no SDK: what the device tells a service that
 * would need the network, and the main looper that the services answer on.
 */
public final class Device {

    private Device() {
    }

    /** False when the device has no active network (ConnectivityManager), which a run can set. */
    public static boolean online(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Runs r on the main looper after the current call returns, as the services call back. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
