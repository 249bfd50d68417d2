package com.tappx.sdk.android;

import android.content.Context;

import com.tappx.a.a5;
import com.tappx.a.b5;
import com.tappx.a.e5;

import stubs.Device;

/**
 * Stand-in of the Tappx SDK's interstitial. It loads through the SDK's interstitial loader a5,
 * which fails when the device has no active network; a shown ad is closed at once.
 */
public class TappxInterstitial {
    private static int lastSlotId;
    private final int slotId = ++lastSlotId;
    private final Context context;
    private final String appKey;
    private final a5 loader = new a5();
    private final e5 config = new e5();
    private TappxInterstitialListener listener;
    private boolean ready;

    public TappxInterstitial(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void setAutoShowWhenReady(boolean autoShow) {
        config.a(autoShow);
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = false;
        loader.a(slotId, new b5(), context, appKey, new b5.a_2() {
            @Override
            public void e() {
                ready = true;
                listener.onInterstitialLoaded(TappxInterstitial.this);
                if (config.g())
                    show();
            }

            @Override
            public void a() {
                // Every load failure from a5 is reported here as NO_CONNECTION, whereas the Tappx
                // SDK passes the error that caused it.
                listener.onInterstitialLoadFailed(TappxInterstitial.this, TappxAdError.NO_CONNECTION);
            }
        }, config);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready)
            return;
        ready = false;
        // No ad is displayed in this stub, so onInterstitialDismissed follows on the next
        // main-looper turn instead of waiting for the user to close an ad.
        listener.onInterstitialShown(this);
        Device.post(() -> listener.onInterstitialDismissed(this));
    }

    public void destroy() {
        ready = false;
        loader.a();
    }
}
