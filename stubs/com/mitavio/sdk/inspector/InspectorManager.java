// Stand-in for the ad SDK's Ad Inspector store (outside code): each placement's logs (newest first) and its ads ready to show.
package com.mitavio.sdk.inspector;

import com.mitavio.sdk.inspector.logs.BaseLog;
import com.mitavio.sdk.inspector.logs.PlacementLog;
import com.mitavio.sdk.utils.model.BaseInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectorManager {
    private static final InspectorManager INSTANCE = new InspectorManager();
    /** Init and settings logs: they belong to every placement, also to later ones. */
    private final List<BaseLog> common = new ArrayList<>();
    private final Map<String, PlacementLog> logs = new HashMap<>();
    private final Map<String, List<BaseInstance>> inventory = new HashMap<>();

    public static InspectorManager getInstance() {
        return INSTANCE;
    }

    public PlacementLog getPlacementLog(String placementId) {
        return logs.get(placementId);
    }

    public List<BaseInstance> getAvailableInstance(String placementId) {
        return inventory.get(placementId);
    }

    public void addPlacement(String placementId) {
        if (!logs.containsKey(placementId)) {
            PlacementLog log = new PlacementLog();
            log.getLogList().addAll(common);
            logs.put(placementId, log);
            inventory.put(placementId, new ArrayList<>());
        }
    }

    /** Adds a log on top of one placement's list, or of every list when placementId is null. */
    public void addLog(String placementId, BaseLog log) {
        if (placementId == null) {
            common.add(0, log);
            for (PlacementLog p : logs.values()) {
                p.getLogList().add(0, log);
            }
        } else {
            logs.get(placementId).getLogList().add(0, log);
        }
    }
}
