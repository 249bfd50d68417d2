package com.tappx.a;

import android.content.Context;
import android.view.View;

import stubs.Device;

/**
 * Stand-in of the Tappx SDK's ad renderer, which v3.a makes: a load hands back a plain view for
 * the ad, or fails when the device has no active network. A destroyed renderer reports nothing.
 */
public class s3 {

    /** The renderer's listener. */
    public interface b_2 {
        /** Clicked. */
        void a();

        /** Loaded: the ad's view. */
        void a(View view);

        /** Closed. */
        void a(boolean userInitiated);

        /** Expanded. */
        void b();

        /** Collapsed. */
        void c();

        /** Failed to load. */
        void d();
    }

    /** Load options. */
    public static class a_2 {
        /** This renderer shows nothing by itself, so showing when ready changes nothing here. */
        public a_2 a(boolean showWhenReady) {
            return this;
        }
    }

    private final Context context;
    private b_2 listener;
    private boolean destroyed;

    s3(Context context) {
        this.context = context;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(a4 format, String adUnitId, a_2 options) {
        final boolean online = Device.online(context);
        Device.post(() -> {
            if (destroyed)
                return;
            if (online)
                listener.a(new View(context));
            else
                listener.d();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
