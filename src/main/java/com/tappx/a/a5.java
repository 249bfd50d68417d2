/*
 * Sets up an interstitial ad view for a slot and hands it to an ad manager, then later looks it up
 * by slot id to destroy it. When the static flag g.a is set, no view is built and listener.e() is
 * called at once.
 */
package com.tappx.a;

import android.content.Context;
import android.view.View;

public class a5 {
    private int slotId;

    private d5 adManager;

    /**
     * Defaults to the manager returned by d5.a().
     */
    public a5() {
        this(d5.a());
    }

    public a5(d5 adManager) {
        this.adManager = adManager;
    }


    public void a(final int slotId, final b5 adSlot, final Context context,
                     final String adUnitId, final b5.a_2 listener, e5 config) {
        if (g.a) {
            listener.e();
        } else {
            // The id is stored so that the no-argument a() can find the view later; it stays 0 if
            // this path never ran.
            this.slotId = slotId;

            s3 adView = v3.a(context, adUnitId);

            adView.a(new s3.b_2() {
                @Override
                public void a() {}

                @Override
                public void a(View view) {
                   if (listener != null) {
                       listener.e();
                   }
                }

                @Override
                public void a(boolean userInitiated) {}

                @Override
                public void b() {}

                @Override
                public void c() {}

                @Override
                public void d() {
                    if (listener != null) {
                        listener.a();
                    }
                }

            });

            // The view is handed to the manager only after its listener is attached and this call
            // is made.
            adView.a(a4.INTERSTITIAL, adUnitId, new s3.a_2().a(config.g()));

            // inject into ad manager
            adManager.a(slotId, adSlot, adView);
        }
    }

    public void a() {
        // 0 means no slot was recorded, so there is nothing to destroy.
        if (slotId == 0) {
            return;
        }

        d5.a_2 adHolder = adManager.a(slotId);
        if (adHolder == null) {
            return;
        }

        s3 adView = adHolder.a();
        adView.destroy();
    }
}
