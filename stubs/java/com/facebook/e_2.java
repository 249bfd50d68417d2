package com.facebook;

import android.content.Intent;
import android.util.Log;

/** Stand-in of the Facebook SDK's callback manager. No callback registers with it here. */
public class e_2 {

    /** The factory of callback managers. */
    public static class a_2 {
        public static e_2 a() {
            return new e_2();
        }
    }

    /** True when a registered callback took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("FacebookSdk", "activity result " + requestCode + " " + resultCode + ", no callback for it");
        return false;
    }
}
