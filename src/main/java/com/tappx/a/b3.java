package com.tappx.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Monitors screen status to notify callers when it changes.
 */
public class b3 {

    public interface c_2 {

        void onDeviceScreenStateChanged(final boolean screenOn);

    }

    /**
     * Lazily created shared factory. Double-checked locking on a volatile field gives a single
     * instance across threads.
     */
    public static class b_2 {

        public b3 a(final Context context) {
            return new b3(context);
        }

        private static volatile b_2 a;

        public static b_2 a() {
            if (a == null) {
                synchronized (b_2.class) {
                    if (a == null) {
                        a = new b_2();
                    }
                }
            }

            return a;
        }

    }

    private final BroadcastReceiver a;
    private final Context b;

    private c_2 d;
    /**
     * -1 not initialized, 0 off, 1 on
     */
    private int c = -1;
    private boolean e = false;

    public b3(final Context context) {
        // The same application context is used to register and to unregister, so the two calls
        // always match.
        this.b = context.getApplicationContext();

        this.a = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                // "On" is reported only once the user is past the keyguard, not when the screen
                // lights up.
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    b3.this.a(true);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    b3.this.a(false);
                }
            }
        };

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // write all actions that can dismiss the keyguard in order to listen
        // also to the "on" state
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        b.registerReceiver(a, intentFilter);
    }

    private void c() {
        if (d != null) {
            d.onDeviceScreenStateChanged(b());
        }
    }

    public boolean b() {
        // Before the first broadcast c is -1, which counts as on.
        return c != 0;
    }

    private void a(final boolean screenOn) {
        final int newScreenState = screenOn ? 1 : 0;
        // Repeats of the same state are dropped, so the listener only hears real changes.
        if (newScreenState == c) {
            return;
        }

        c = newScreenState;

        c();
    }

    public void a(final c_2 listener) {
        this.d = listener;
    }

    public void a() {
        // Stops a second unregister, which Android rejects with IllegalArgumentException.
        if (e) {
            return;
        }

        e = true;
        // detach first listener before unregister receiver
        a(null);
        b.unregisterReceiver(a);
    }

}
