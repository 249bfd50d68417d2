package com.tappx.a;

import android.content.Context;
import android.view.View;

/** Stand-in of the Tappx SDK's c1: carries a b1 request through a1 to the request's listener. */
class c1 {
    private final a1 inlineAd;
    private d1.b_2 listener;

    c1(Context context) {
        inlineAd = new a1(context);
    }

    void a(y1 request, d1.b_2 listener, final b1 runner) {
        this.listener = listener;
        inlineAd.a(request, new m0.c_2() {
            @Override
            public void a(View view) {
                if (c1.this.listener != null) c1.this.listener.a(runner, view);
            }

            @Override
            public void a(a2 error) {
                if (c1.this.listener != null) c1.this.listener.a(runner, error);
            }

            @Override
            public void b() {
                if (c1.this.listener != null) c1.this.listener.b(runner);
            }

            @Override
            public void c() {
                if (c1.this.listener != null) c1.this.listener.c(runner);
            }

            @Override
            public void d() {
                if (c1.this.listener != null) c1.this.listener.d(runner);
            }
        });
    }

    /** Releases the ad. */
    void a() {
        inlineAd.a();
    }

    /** Stops passing callbacks on. */
    void b() {
        listener = null;
    }
}
