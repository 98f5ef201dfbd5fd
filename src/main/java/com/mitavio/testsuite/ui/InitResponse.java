package com.mitavio.testsuite.ui;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's configuration of one app: its main placement, the version lists it accepts per
 * network, the networks set up in the dashboard and the app's ad placements with their instances.
 */
public class InitResponse {
    public final String placementName;
    public final String placementId;
    public final int instanceTotal;
    public final List<PlacementConfig> placementConfigs = new ArrayList<>();
    public final List<ActiveNetwork> activeNetworks = new ArrayList<>();
    public final List<GroupConfig> groupConfigs = new ArrayList<>();

    public InitResponse(JSONObject o) {
        placementName = o.optString("placementName");
        placementId = o.optString("placementId");
        instanceTotal = o.optInt("instanceTotal");
        JSONArray a = array(o, "placementConfigs");
        for (int i = 0; i < a.length(); i++) {
            placementConfigs.add(new PlacementConfig(a.optJSONObject(i)));
        }
        a = array(o, "activeNetworks");
        for (int i = 0; i < a.length(); i++) {
            activeNetworks.add(new ActiveNetwork(a.optJSONObject(i)));
        }
        a = array(o, "groupConfigs");
        for (int i = 0; i < a.length(); i++) {
            groupConfigs.add(new GroupConfig(a.optJSONObject(i)));
        }
    }

    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** A network's allowed ad types (bit i of sizes = type i) and adapter versions per SDK version. */
    public static class PlacementConfig {
        public final int networkId;
        public final String name;
        public final int sizes;
        public final List<PlacementItem> items = new ArrayList<>();

        PlacementConfig(JSONObject o) {
            networkId = o.optInt("networkId");
            name = o.optString("name");
            sizes = o.optInt("sizes");
            JSONArray a = array(o, "items");
            for (int i = 0; i < a.length(); i++) {
                items.add(new PlacementItem(a.optJSONObject(i)));
            }
        }

        /** One SDK version and the adapter versions that go with it. */
        public static class PlacementItem {
            public final String version;
            public final List<String> versions = new ArrayList<>();

            PlacementItem(JSONObject o) {
                version = o.optString("version");
                JSONArray a = array(o, "versions");
                for (int i = 0; i < a.length(); i++) {
                    versions.add(a.optString(i));
                }
            }
        }
    }

    /** A network set up in the dashboard, with its setting key (the network's app key). */
    public static class ActiveNetwork {
        public final int networkId;
        public final String settingKey;

        ActiveNetwork(JSONObject o) {
            networkId = o.optInt("networkId");
            settingKey = o.optString("settingKey");
        }
    }

    /** An ad placement of the app (groupId, groupName, ad type) and its instances. */
    public static class GroupConfig {
        public final int groupId;
        public final String groupName;
        public final int sizeType;
        public final List<GroupItem> items = new ArrayList<>();

        GroupConfig(JSONObject o) {
            groupId = o.optInt("groupId");
            groupName = o.optString("groupName");
            sizeType = o.optInt("sizeType");
            JSONArray a = array(o, "items");
            for (int i = 0; i < a.length(); i++) {
                items.add(new GroupItem(a.optJSONObject(i)));
            }
        }

        /** An instance: unitId is its id, placementId the network's unit id, status 1 = it fills. */
        public static class GroupItem {
            public final int networkId;
            public final int unitId;
            public final String adUnitName;
            public final String placementId;
            public final int status;

            GroupItem(JSONObject o) {
                networkId = o.optInt("networkId");
                unitId = o.optInt("unitId");
                adUnitName = o.optString("adUnitName");
                placementId = o.optString("placementId");
                status = o.optInt("status");
            }
        }
    }
}
