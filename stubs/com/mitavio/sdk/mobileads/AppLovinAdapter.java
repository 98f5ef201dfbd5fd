// Stand-in for the AppLovin mediation adapter (outside code): plain loads and shows.
package com.mitavio.sdk.mobileads;

import com.mitavio.sdk.mediation.CustomAdsAdapter;

public class AppLovinAdapter extends CustomAdsAdapter {
    @Override
    public String getMediationVersion() {
        return "12.1.0";
    }

    @Override
    public String getAdapterVersion() {
        return "12.1.0.0";
    }
}
