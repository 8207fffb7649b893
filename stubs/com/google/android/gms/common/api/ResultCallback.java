package com.google.android.gms.common.api;

/**
 * A stand-in for Play services' result callback, which can't be had here.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
