package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A stand-in for Play services' pending result, which can't be had here. The result is worked out
 * and handed to the callback later on the main thread, as the service's answer would come.
 */
public abstract class PendingResult<R extends Result> {

    /** Works the result out when it is delivered. */
    protected abstract R result();

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result());
            }
        });
    }
}
