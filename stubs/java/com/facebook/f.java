package com.facebook;

/** Stand-in of the Facebook SDK's callback type. */
public interface f<T> {
}
