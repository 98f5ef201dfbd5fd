// Stand-in for the ad SDK's entry point (outside code): its version, its start-up for a host app and the app's settings.
package com.mitavio.sdk;

import android.app.Activity;

import com.mitavio.sdk.core.InsManager;
import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.sdk.inspector.logs.SettingsLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OmAds {
    private static final Map<String, Object> tags = new LinkedHashMap<>();

    public static String getSDKVersion() {
        return "1.2.0";
    }

    /** Loads the app's placements for the key from the server; the callback runs on the main thread. */
    public static void init(Activity activity, String appKey, InitCallback callback) {
        InsManager.init(appKey, callback);
    }

    /** Logs all custom tags as they stand after the change. */
    public static void setCustomTag(String key, Object value) {
        tags.put(key, value);
        log(3001, new LinkedHashMap<>(tags), null);
    }

    public static void removeCustomTag(String key) {
        if (tags.containsKey(key)) {
            log(3003, Collections.singletonMap(key, tags.remove(key)), null);
        }
    }

    public static void clearCustomTags() {
        tags.clear();
        log(3004, null, null);
    }

    public static void setUserId(String userId) {
        log(3002, null, userId);
    }

    private static void log(int event, Map<String, Object> tags, String userId) {
        InspectorManager.getInstance().addLog(null, new SettingsLog(event, tags, userId));
    }
}
