// Stand-in for the ad SDK's mediation adapter base (outside code): versions, bidding, and the load and show of a network's ads.
package com.mitavio.sdk.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.mitavio.sdk.bid.BidCallback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class CustomAdsAdapter {

    /** How a load or a show ends; called on the caller's thread. */
    public interface AdCallback {
        void onSuccess(Object ad);

        void onFailed(String code, String message);
    }

    /** Loaded ads not shown yet. */
    private final Set<Object> ready = new HashSet<>();
    private int serial;

    public abstract String getMediationVersion();

    public abstract String getAdapterVersion();

    /** True when the network's ads are bought through a bid before the load. */
    public boolean isBidding() {
        return false;
    }

    /** Hands the network its bid settings ("AppKey" ...) before a bid token is asked for. */
    public void initBid(Context context, Map<String, Object> params) {
    }

    public String getBiddingToken(Context context) {
        return null;
    }

    public void getBidResponse(Context context, Map<String, Object> params, BidCallback callback) {
        callback.onBidFailed(getClass().getSimpleName() + " does not bid client-side");
    }

    /** A unit id is letters, digits, dashes and underscores. */
    public static boolean isWellFormed(Object unitId) {
        return unitId instanceof String && ((String) unitId).matches("[A-Za-z0-9_-]+");
    }

    /** Loads the unit "pid" for the network's "AppKey"; a bidding network also needs its bid's payload ("pay_load"). */
    public void loadAd(Context context, int adType, Map<String, Object> params, AdCallback callback) {
        Object pid = params.get("pid");
        if (TextUtils.isEmpty((String) params.get("AppKey"))) {
            callback.onFailed("401", "No app key: the network is not set up");
            return;
        }
        if (!isWellFormed(pid)) {
            callback.onFailed("400", "Invalid ad unit id: '" + pid + "'");
            return;
        }
        String error = isBidding() && TextUtils.isEmpty((String) params.get("pay_load")) ? "No bid payload" : checkLoad(params);
        if (error != null) {
            callback.onFailed("403", error);
            return;
        }
        Object ad = pid + "#" + ++serial;
        ready.add(ad);
        callback.onSuccess(ad);
    }

    /** A network's own load rule: null lets the load go on, else why it fails. */
    protected String checkLoad(Map<String, Object> params) {
        return null;
    }

    /** Shows an ad this adapter loaded and has not shown yet. */
    public void showAd(Context context, Object ad, AdCallback callback) {
        if (ad != null && ready.remove(ad)) {
            callback.onSuccess(ad);
        } else {
            callback.onFailed("404", "No loaded ad to show");
        }
    }
}
