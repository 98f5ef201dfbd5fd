// Stand-in for the BidNet SDK (outside code): its version and the bid token it makes from an app key.
package com.bidnet.sdk;

public class BidNetSdk {
    public static final String VERSION = "2.0.0";

    public static String getBidToken(String appKey) {
        return "bn" + Integer.toHexString(appKey.hashCode());
    }
}
