/*
 * Builds the string-keyed parameter maps used for ad network instances, bids and placements. It
 * reads identifiers from the network settings and from GroupInstance or TestId records. Each call
 * returns a new HashMap, so callers can add or change entries without affecting other calls. The
 * keys differ per method, for example "AppKey" and "PlacementId" for instances but "app_key" and
 * "placement_id" for placements.
 */
package com.mitavio.testsuite.ui;

import android.text.TextUtils;

import com.mitavio.sdk.banner.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsBuilder {

    public static Map<String, Object> buildInstanceParams(AdNetwork network, GroupInstance instance, String payload) {
        Map<String, Object> params = new HashMap<>();
        params.put("AppKey", network.settingKey);

        // Network id 7 also gets "zoneIds": the placement ids of every non-null instance under
        // that network with a non-empty id, in list order. An empty list is still put when no
        // instance qualifies.
        if (network.id == 7) {
            List<String> ids = new ArrayList<>();
            List<GroupInstance> instanceList = network.instances;
            if (instanceList != null && !instanceList.isEmpty()) {
                for (GroupInstance inst : instanceList) {
                    if (null != inst && !TextUtils.isEmpty(inst.placementId)) {
                        ids.add(inst.placementId);
                    }
                }
            }
            params.put("zoneIds", ids);
        }

        if (!TextUtils.isEmpty(payload)) {
            params.put("pay_load", payload);
        }

        // Network id 19 keys all three ids by the instance's group id as text, while every other
        // network uses the placement id for them.
        if (network.id == 19) {
            params.put("InstanceKey", String.valueOf(instance.groupId));
            params.put("PlacementId", String.valueOf(instance.groupId));
            params.put("pid", String.valueOf(instance.groupId));
        } else {
            params.put("InstanceKey", instance.placementId);
            params.put("PlacementId", instance.placementId);
            params.put("pid", instance.placementId);
        }

        // InstanceId is always the unit id turned into text.
        params.put("InstanceId", String.valueOf(instance.unitId));
        params.put("AdnObject", instance.adnObject);

        return params;
    }

    public static Map<String, Object> buildBidParams(AdNetwork network, TestId instance) {
        Map<String, Object> params = new HashMap<>();
        // AppKey falls back to the placement id when the network has no setting key. For example,
        // an empty settingKey with placement id "p" gives AppKey "p". All other keys here are the
        // placement id.
        params.put("AppKey", TextUtils.isEmpty(network.settingKey) ? instance.placementId : network.settingKey);
        params.put("pid", instance.placementId);
        params.put("InstanceKey", instance.placementId);
        params.put("InstanceId", instance.placementId);
        params.put("PlacementId", instance.placementId);
        return params;
    }

    public static Map<String, Object> buildPlacementParams(GroupInstance instance) {
        Map<String, Object> params = new HashMap<>();
        // The app key comes from the network that TestSuiteManager returns for the instance's
        // position.
        AdNetwork network = TestSuiteManager.getAdNetwork(instance.position);
        String appKey = network.settingKey;
        params.put("app_key", appKey);
        params.put("placement_id", instance.placementId);
        params.put("om_placement_id", instance.groupId);
        params.put("ad_type", instance.sizeType);

        AdSize size = instance.bannerSize;
        // banner_size is added only when the instance has a banner size. setSizeType sets one only
        // for code 0.
        if (null != size) {
            params.put("banner_size", size);
        }
        return params;
    }
}
