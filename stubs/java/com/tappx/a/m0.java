package com.tappx.a;

import android.view.View;

/** Stand-in of the Tappx SDK's m0: c_2 hears an inline ad that a1 loads. */
public class m0 {

    public interface c_2 {
        /** Loaded: the ad's view. */
        void a(View view);

        void a(a2 error);

        /** Clicked. */
        void b();

        /** Collapsed. */
        void c();

        /** Expanded. */
        void d();
    }
}
