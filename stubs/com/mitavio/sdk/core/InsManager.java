// Stand-in for the ad SDK's instance manager (outside code): the app's placements from the server config, their waterfalls and inventory.
package com.mitavio.sdk.core;

import android.os.Handler;
import android.os.Looper;

import com.mitavio.sdk.InitCallback;
import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.sdk.inspector.logs.InitLog;
import com.mitavio.sdk.inspector.logs.InstanceLog;
import com.mitavio.sdk.inspector.logs.InventoryLog;
import com.mitavio.sdk.inspector.logs.WaterfallLog;
import com.mitavio.sdk.utils.error.Error;
import com.mitavio.sdk.utils.model.BaseInstance;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

public class InsManager {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, String> networks = new HashMap<>();
    private static final List<Placement> placements = new ArrayList<>();

    static class Placement {
        String id;
        int adType;
        final List<BaseInstance> instances = new ArrayList<>();
    }

    public static String getNetworkName(BaseInstance ins) {
        String name = networks.get(ins.getNetworkId());
        return name == null ? "Network " + ins.getNetworkId() : name;
    }

    /** Fetches the app's config off the main thread; applies it, logs and reports on the main thread. */
    public static void init(String appKey, InitCallback callback) {
        long start = System.currentTimeMillis();
        new Thread(() -> {
            JSONObject config = null;
            String error = null;
            try {
                HttpsURLConnection c = (HttpsURLConnection) new URL("https://s.testsuite.example/ts/config?appKey=" + appKey).openConnection();
                if (c.getResponseCode() != 200) {
                    throw new IOException("HTTP " + c.getResponseCode());
                }
                config = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                error = "Init failed: " + e.getMessage();
            }
            JSONObject json = config;
            String message = error;
            MAIN.post(() -> {
                InspectorManager inspector = InspectorManager.getInstance();
                if (json == null) {
                    inspector.addLog(null, new InitLog(1002, start, message));
                    callback.onError(new Error(101, message));
                    return;
                }
                apply(json);
                inspector.addLog(null, new InitLog(1001, start, null));
                callback.onSuccess();
            });
        }).start();
    }

    /** Networks by id from placementConfigs; placements from groupConfigs, their items as instances in order. */
    private static void apply(JSONObject config) {
        networks.clear();
        placements.clear();
        JSONArray nets = config.optJSONArray("placementConfigs");
        for (int i = 0; nets != null && i < nets.length(); i++) {
            networks.put(nets.optJSONObject(i).optInt("networkId"), nets.optJSONObject(i).optString("name"));
        }
        JSONArray groups = config.optJSONArray("groupConfigs");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            Placement p = new Placement();
            p.id = String.valueOf(g.optInt("groupId"));
            p.adType = g.optInt("sizeType");
            JSONArray items = g.optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject it = items.optJSONObject(j);
                p.instances.add(new BaseInstance(it.optInt("networkId"), it.optString("adUnitName"),
                        it.optBoolean("bid"), it.optInt("status") == 1, it.optDouble("ecpm", 0)));
            }
            placements.add(p);
            InspectorManager.getInstance().addPlacement(p.id);
        }
    }

    private static List<BaseInstance> inventory(Placement p) {
        return p == null ? null : InspectorManager.getInstance().getAvailableInstance(p.id);
    }

    private static Placement placement(int adType) {
        for (Placement p : placements) {
            if (p.adType == adType) {
                return p;
            }
        }
        return null;
    }

    public static boolean isReady(int adType) {
        List<BaseInstance> inventory = inventory(placement(adType));
        return inventory != null && !inventory.isEmpty();
    }

    /**
     * Runs the waterfall of the ad type's placement unless an ad is ready: instances are requested in order
     * until one fills, the rest are not requested. Returns whether an ad became ready.
     */
    public static boolean load(int adType) {
        Placement p = placement(adType);
        if (p == null || isReady(adType)) {
            return false;
        }
        long start = System.currentTimeMillis();
        List<InstanceLog> requested = new ArrayList<>();
        List<BaseInstance> unload = new ArrayList<>();
        BaseInstance filled = null;
        for (BaseInstance ins : p.instances) {
            if (filled != null) {
                unload.add(ins);
            } else {
                filled = ins.fills() ? ins : null;
                requested.add(new InstanceLog(ins.fills() ? 5001 : 5002, System.currentTimeMillis(), ins,
                        ins.fills() ? null : "No Fill"));
            }
        }
        InspectorManager inspector = InspectorManager.getInstance();
        inspector.addLog(p.id, new WaterfallLog(filled == null ? 4002 : 4001, start,
                filled == null ? "No Fill: " + requested.size() + " instances requested" : null,
                "Default Rule", requested, unload));
        if (filled != null) {
            inventory(p).add(filled);
            inspector.addLog(p.id, new InventoryLog(2001, start, filled, inventory(p).size(), p.instances.size()));
        }
        return filled != null;
    }

    /** Takes the ready ad of the ad type's placement out of its inventory for a show; null when none is ready. */
    public static BaseInstance take(int adType) {
        Placement p = placement(adType);
        if (!isReady(adType)) {
            return null;
        }
        BaseInstance ins = inventory(p).remove(0);
        InspectorManager.getInstance().addLog(p.id,
                new InventoryLog(2002, System.currentTimeMillis(), ins, inventory(p).size(), p.instances.size()));
        return ins;
    }
}
