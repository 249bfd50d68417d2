package com.google.android.gms.tasks;

/** Stand-in of Play services' OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
