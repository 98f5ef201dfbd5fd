package com.mitavio.testsuite.ui;

import android.app.Activity;
import android.content.Context;

import com.mitavio.sdk.mediation.CustomAdsAdapter;

import java.util.List;

/** Loads and shows an instance row's ad through its network's adapter. */
public class AdLoader {

    /**
     * A paused instance (server status not 1) does not fill. A bidding network first bids on the executor
     * (BidTokenTask) and loads the payload its bid won.
     */
    public static void load(int position, Context context, String placementId, AdInstance inst, InstanceListener listener) {
        GroupInstance instance = (GroupInstance) inst;
        CustomAdsAdapter adapter = AdapterProvider.getAdapter(instance);
        if (adapter == null) {
            listener.onLoadFailed(position, "-1", "Adapter not integrated");
        } else if (!instance.isReady()) {
            listener.onLoadFailed(position, "204", "No fill: instance " + placementId + " is not active");
        } else if (adapter.isBidding()) {
            initBid(context, adapter, instance);
            Executors.executor.execute(new BidTokenTask((Activity) context, instance, listener, position, instance.sizeType));
        } else {
            loadAd(context, instance.sizeType, instance, listener, position, null);
        }
    }

    /** The network's bid settings come from its test id of the instance's ad type, else its first. */
    static void initBid(Context context, CustomAdsAdapter adapter, GroupInstance instance) {
        AdNetwork network = TestSuiteManager.getAdNetwork(instance.position);
        List<AdInstance> ids = network.testIds;
        if (ids == null || ids.isEmpty()) {
            return;
        }
        AdInstance testId = ids.get(0);
        for (AdInstance id : ids) {
            if (id.sizeType == instance.sizeType) {
                testId = id;
            }
        }
        adapter.initBid(context, ParamsBuilder.buildBidParams(network, (TestId) testId));
    }

    static void loadAd(Context context, int adType, GroupInstance instance, LoadCallback callback, int position, String payload) {
        AdNetwork network = TestSuiteManager.getAdNetwork(instance.position);
        AdapterProvider.getAdapter(instance).loadAd(context, adType, ParamsBuilder.buildInstanceParams(network, instance, payload),
                new CustomAdsAdapter.AdCallback() {
                    @Override
                    public void onSuccess(Object ad) {
                        callback.onLoadSuccess(position, ad);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        callback.onLoadFailed(position, code, message);
                    }
                });
    }

    /** Shows the loaded ad; the adapter refuses one it did not load or already showed. */
    public static void show(int position, Context context, String placementId, AdInstance inst, InstanceListener listener) {
        AdapterProvider.getAdapter(inst).showAd(context, inst.adnObject, new CustomAdsAdapter.AdCallback() {
            @Override
            public void onSuccess(Object ad) {
            }

            @Override
            public void onFailed(String code, String message) {
                listener.onShowFailed(position, code, message);
            }
        });
    }
}
