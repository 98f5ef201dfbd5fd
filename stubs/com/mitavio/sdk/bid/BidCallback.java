// Stand-in for the ad SDK's bid callback (outside code): how an adapter answers a client-side (C2S) bid.
package com.mitavio.sdk.bid;

public interface BidCallback {
    void onBidSuccess(String payload);

    void onBidFailed(String error);
}
