package com.google.android.gms.common.api;

/**
 * A stand-in for a Play services call's status, which can't be had here.
 */
public final class Status {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
