package com.mitavio.testsuite.ui;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The test session's report: each network's checks and the latest result of each instance tried. */
public class Report {
    public String sessionId;
    public String appKey;
    public String sdkVersion;
    public String deviceId;
    /** By network id; null when there was no network to report. */
    public Map<Integer, ReportEntry> entries;

    public JSONObject toJson() throws JSONException {
        JSONArray networks = new JSONArray();
        for (ReportEntry entry : entries.values()) {
            networks.put(entry.toJson());
        }
        return new JSONObject().put("sessionId", sessionId).put("appKey", appKey).put("sdkVersion", sdkVersion)
                .put("deviceId", deviceId).put("networks", networks);
    }

    public static class ReportEntry {
        public int adnId;
        public String settingKey;
        public String adapterVersion;
        public String sdkVersionKey;
        /** The SDK version, adapter version and settings checks (types 0, 1, 2). */
        public List<Item> items;
        /** By instance id (unitId); the type of an instance item is its action, 0 load or 1 show. */
        public final Map<Integer, Item> instances = new ConcurrentHashMap<>();

        JSONObject toJson() throws JSONException {
            JSONArray checks = new JSONArray();
            for (Item item : items) {
                checks.put(item.toJson());
            }
            JSONArray results = new JSONArray();
            for (Map.Entry<Integer, Item> e : instances.entrySet()) {
                results.put(e.getValue().toJson().put("id", e.getKey()));
            }
            return new JSONObject().put("adnId", adnId).put("settingKey", settingKey)
                    .put("adapterVersion", adapterVersion).put("sdkVersionKey", sdkVersionKey)
                    .put("checks", checks).put("instances", results);
        }

        /** One check or instance result: status 1 passed/succeeded, 0 failed, with the error if any. */
        public static class Item {
            public int type;
            public int status;
            public String code;
            public String message;

            JSONObject toJson() throws JSONException {
                return new JSONObject().put("type", type).put("status", status).put("code", code).put("msg", message);
            }
        }
    }
}
