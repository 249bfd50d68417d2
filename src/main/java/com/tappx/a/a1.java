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

    private final Context a;

    private m0.c_2 e;
    private s3 d;

    private int b;
    private int c;

    public a1(final Context context) {
        this.a = context;
    }

    /**
     * Does nothing if no request has been made yet.
     */
    public void a() {
        if (this.d != null) {
            this.d.destroy();
        }
    }

    /**
     * Every callback goes to e, so e has to be set before any of them fire. The request method
     * sets it first.
     */
    private s3.b_2 f = new s3.b_2() {

        @Override
        public void a() {
            a1.this.e.b();
        }

        @Override
        public void a(View view) {
            // b and c are the pixel sizes from the request. They stay 0 until the end of the
            // request method has run.
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(a1.this.b, a1.this.c);
            view.setLayoutParams(layoutParams);
            a1.this.e.a(view);
        }

        @Override
        public void a(boolean userInitiated) {
        }

        @Override
        public void b() {
            a1.this.e.d();
        }

        @Override
        public void c() {
            a1.this.e.c();
        }

        @Override
        public void d() {
            a1.this.e.a(a2.UNSPECIFIED);
        }

    };

    public void a(final y1 request, final m0.c_2 listener) {
        this.e = listener;

        final String tag = request.h();
        d = v3.a(a, tag);
        d.a(f);
        d.a(a4.INLINE, tag, null);

        // The requested size is in dp, the view needs pixels
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)a.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int widthDp = request.l();
        int heightDp = request.j();
        // For example, 320 dp at density 2.0 gives 640 px. The int cast drops any fraction.
        b = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, dm);
        c = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, dm);
    }

}
