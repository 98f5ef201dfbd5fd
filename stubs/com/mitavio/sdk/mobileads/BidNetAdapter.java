// Stand-in for the BidNet mediation adapter (outside code): bids with a token made from its app key, loads the bid's payload.
package com.mitavio.sdk.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.bidnet.sdk.BidNetSdk;
import com.mitavio.sdk.mediation.CustomAdsAdapter;

import java.util.Map;

public class BidNetAdapter extends CustomAdsAdapter {
    private volatile String appKey;

    @Override
    public String getMediationVersion() {
        return BidNetSdk.VERSION;
    }

    @Override
    public String getAdapterVersion() {
        return "2.0.0.0";
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public void initBid(Context context, Map<String, Object> params) {
        appKey = (String) params.get("AppKey");
    }

    @Override
    public String getBiddingToken(Context context) {
        return TextUtils.isEmpty(appKey) ? null : BidNetSdk.getBidToken(appKey);
    }

    /** The bid server answers a token with "unit:token"; a payload for another unit or key does not load. */
    @Override
    protected String checkLoad(Map<String, Object> params) {
        String key = (String) params.get("AppKey");
        String expected = params.get("pid") + ":" + BidNetSdk.getBidToken(key == null ? "" : key);
        return expected.equals(params.get("pay_load")) ? null : "Bid payload does not match the unit";
    }
}
