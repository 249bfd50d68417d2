package com.google.android.gms.tasks;

/** Stand-in of Play services' OnCompleteListener. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
