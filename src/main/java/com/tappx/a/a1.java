package com.tappx.a;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Builds an s3 through v3.a for a request and passes the s3 callbacks on to the listener given
 * with that request.
 */
public class a1 {

    private final Context context;

    private m0.c_2 listener;
    private s3 adView;

    private int widthPx;
    private int heightPx;

    public a1(final Context context) {
        this.context = context;
    }

    /**
     * Does nothing if no request has been made yet.
     */
    public void a() {
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * Every callback goes to listener, so it has to be set before any of them fire. The request
     * method sets it first.
     */
    private s3.b_2 adViewListener = new s3.b_2() {

        @Override
        public void a() {
            a1.this.listener.b();
        }

        @Override
        public void a(View view) {
            // widthPx and heightPx are the pixel sizes from the request. They stay 0 until the end
            // of the request method has run.
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(a1.this.widthPx, a1.this.heightPx);
            view.setLayoutParams(layoutParams);
            a1.this.listener.a(view);
        }

        @Override
        public void a(boolean userInitiated) {
        }

        @Override
        public void b() {
            a1.this.listener.d();
        }

        @Override
        public void c() {
            a1.this.listener.c();
        }

        @Override
        public void d() {
            a1.this.listener.a(a2.UNSPECIFIED);
        }

    };

    public void a(final y1 request, final m0.c_2 listener) {
        this.listener = listener;

        final String tag = request.h();
        adView = v3.a(context, tag);
        adView.a(adViewListener);
        adView.a(a4.INLINE, tag, null);

        // The requested size is in dp, the view needs pixels
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int widthDp = request.l();
        int heightDp = request.j();
        // For example, 320 dp at density 2.0 gives 640 px. The int cast drops any fraction.
        widthPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, dm);
        heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, dm);
    }

}
