// Stand-in for the MitaVio mediation adapter (outside code): its ads are bought through a client-side (C2S) bid.
package com.mitavio.sdk.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.bid.BidCallback;
import com.mitavio.sdk.mediation.CustomAdsAdapter;

import java.util.Map;

public class MitaVioAdapter extends CustomAdsAdapter {
    @Override
    public String getMediationVersion() {
        return OmAds.getSDKVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "1.2.0.0";
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    /** Bids for a well-formed unit of an app with a key; the payload names the app placement, unit and ad type. */
    @Override
    public void getBidResponse(Context context, Map<String, Object> params, BidCallback callback) {
        Object unit = params.get("placement_id");
        if (TextUtils.isEmpty((String) params.get("app_key"))) {
            callback.onBidFailed("No app key");
        } else if (!isWellFormed(unit)) {
            callback.onBidFailed("Invalid ad unit id: '" + unit + "'");
        } else {
            callback.onBidSuccess(params.get("om_placement_id") + ":" + unit + ":" + params.get("ad_type"));
        }
    }
}
