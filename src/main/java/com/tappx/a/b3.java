/*
 * Tracks whether the device screen is on by listening for screen-off and user-present broadcasts
 * on the application context. The receiver maps each broadcast to updateScreenState, which stores
 * 1 or 0 and calls the listener only when the value changes. The b_2 factory hands out one lazily
 * made instance of itself and builds b3 objects. a() detaches the listener and unregisters the
 * receiver, undoing the registration the constructor makes right away.
 */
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

    public static class b_2 {

        public b3 a(final Context context) {
            return new b3(context);
        }

        /**
         * volatile lets the double-checked lock in a() publish a fully built instance to other
         * threads.
         */
        private static volatile b_2 instance;

        public static b_2 a() {
            if (instance == null) {
                synchronized (b_2.class) {
                    if (instance == null) {
                        instance = new b_2();
                    }
                }
            }

            return instance;
        }

    }

    private final BroadcastReceiver receiver;
    private final Context applicationContext;

    private c_2 listener;
    /**
     * -1 not initialized, 0 off, 1 on
     */
    private int screenState = -1;
    private boolean unregistered = false;

    public b3(final Context context) {
        // Registration and unregistration both use this one application context.
        this.applicationContext = context.getApplicationContext();

        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                // The on state is recorded only when the user unlocks, so the state stays 0 from
                // screen-off until the keyguard is dismissed.
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    b3.this.updateScreenState(true);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    b3.this.updateScreenState(false);
                }
            }
        };

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // write all actions that can dismiss the keyguard in order to listen
        // also to the "on" state
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        applicationContext.registerReceiver(receiver, intentFilter);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onDeviceScreenStateChanged(b());
        }
    }

    public boolean b() {
        // Before the first broadcast screenState is -1, which counts as on.
        return screenState != 0;
    }

    private void updateScreenState(final boolean screenOn) {
        final int newScreenState = screenOn ? 1 : 0;
        // Repeated broadcasts of the same state are ignored; for example, two SCREEN_OFF
        // broadcasts in a row notify only once.
        if (newScreenState == screenState) {
            return;
        }

        screenState = newScreenState;

        notifyListener();
    }

    public void a(final c_2 listener) {
        this.listener = listener;
    }

    public void a() {
        // The flag makes a second call harmless, since unregisterReceiver throws for a receiver
        // that is not registered.
        if (unregistered) {
            return;
        }

        unregistered = true;
        // detach first listener before unregister receiver
        a(null);
        applicationContext.unregisterReceiver(receiver);
    }

}
