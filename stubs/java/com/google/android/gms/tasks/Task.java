package com.google.android.gms.tasks;

import java.util.concurrent.Callable;

import stubs.Device;

/**
 * Stand-in of Play services' Task: the outcome of a call that a stand-in service has already
 * worked out. Its listeners hear it on the main looper after the call returns.
 */
public class Task<T> {
    private T result;
    private Exception exception;

    /** Runs the work now; an exception that it throws is the task's failure. */
    public static <T> Task<T> of(Callable<T> work) {
        Task<T> task = new Task<>();
        try {
            task.result = work.call();
        } catch (Exception e) {
            task.exception = e;
        }
        return task;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // A failed task gives null here; Play services' getResult throws
        // RuntimeExecutionException.
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        Device.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful())
            Device.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful())
            Device.post(() -> listener.onFailure(exception));
        return this;
    }
}
