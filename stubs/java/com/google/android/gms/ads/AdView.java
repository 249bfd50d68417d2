package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in of Google Mobile Ads' banner view. It shows no ad. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        // Only logs; the SDK's AdView loads and shows a banner.
        Log.i("Ads", "banner loadAd " + request);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
