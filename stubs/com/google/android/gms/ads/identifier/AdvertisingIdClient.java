// A stand-in for Google Play services' advertising ID client, which can't be had here. There is
// no advertising ID service, so asking for the ID fails as it does on a device without one.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Fails on every thread, unlike Play services, whose call throws IllegalStateException
        // when made on the main thread.
        throw new IOException("no advertising ID service");
    }

    /** The advertising ID answer; never made, as the ID can't be read here. */
    public static final class Info {
    }
}
