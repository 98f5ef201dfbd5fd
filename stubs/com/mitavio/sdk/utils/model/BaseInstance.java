// Stand-in for the ad SDK's mediation instance (outside code): one ad unit of a placement as the app's config lists it.
package com.mitavio.sdk.utils.model;

public class BaseInstance {
    private final int networkId;
    private final String name;
    private final boolean bid;
    private final boolean fills;
    private final double ecpm;

    public BaseInstance(int networkId, String name, boolean bid, boolean fills, double ecpm) {
        this.networkId = networkId;
        this.name = name;
        this.bid = bid;
        this.fills = fills;
        this.ecpm = ecpm;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getName() {
        return name;
    }

    public boolean isBid() {
        return bid;
    }

    /** Config status 1: the network answers requests with an ad. */
    public boolean fills() {
        return fills;
    }

    public double getEcpm() {
        return ecpm;
    }
}
