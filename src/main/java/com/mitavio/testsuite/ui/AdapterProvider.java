/*
 * Creates one mediation adapter per network position by reflection on the class name its network
 * gives, and caches it for later calls.
 */
package com.mitavio.testsuite.ui;

import com.mitavio.sdk.mediation.CustomAdsAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterProvider {
    /**
     * Keyed by instance.position; a failed creation is never stored, so the next call tries again.
     */
    private static final Map<Integer, CustomAdsAdapter> adapters = new HashMap<>();

    /** The adapter of the instance's network (AdNetwork.adapterClass), made once; null when the class is absent. */
    public static synchronized CustomAdsAdapter getAdapter(AdInstance instance) {
        CustomAdsAdapter adapter = adapters.get(instance.position);
        if (adapter == null) {
            try {
                // newInstance needs a public no-argument constructor; a missing class, a failing
                // constructor or a wrong type in the cast all end in null.
                adapter = (CustomAdsAdapter) Class.forName(TestSuiteManager.getAdNetwork(instance.position).adapterClass).newInstance();
            } catch (Throwable e) {
                return null;
            }
            adapters.put(instance.position, adapter);
        }
        return adapter;
    }
}
