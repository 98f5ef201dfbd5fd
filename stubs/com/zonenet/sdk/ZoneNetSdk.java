// Stand-in for the ZoneNet SDK (outside code): its version.
package com.zonenet.sdk;

public class ZoneNetSdk {
    public static final String VERSION = "4.8.0";
}
