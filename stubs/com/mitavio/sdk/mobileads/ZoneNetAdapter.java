// Stand-in for the ZoneNet mediation adapter (outside code): plain loads and shows.
package com.mitavio.sdk.mobileads;

import com.mitavio.sdk.mediation.CustomAdsAdapter;
import com.zonenet.sdk.ZoneNetSdk;

public class ZoneNetAdapter extends CustomAdsAdapter {
    @Override
    public String getMediationVersion() {
        return ZoneNetSdk.VERSION;
    }

    @Override
    public String getAdapterVersion() {
        return "4.8.0.1";
    }
}
