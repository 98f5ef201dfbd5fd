// Stand-in for Google Play services' advertising-id client (outside code): the device's advertising id, "" until set.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    /** The id this device reports; a host or test sets it. */
    public static volatile String deviceId = "";

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return new Info(deviceId);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
