package com.google.android.gms.common.api;

/**
 * A stand-in for a Play services call's result, which can't be had here.
 */
public interface Result {
    Status getStatus();
}
