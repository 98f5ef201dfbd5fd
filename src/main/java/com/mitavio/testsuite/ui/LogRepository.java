/*
 * Builds the Ad Inspector's placement rows from the test suite's config. It also records, for each
 * waterfall log, the user id and tags in force when that waterfall ran. Both results live in the
 * single LogCache instance. load rebuilds items. getAdInfo first replays the placement's logs into
 * waterfallDetails, then returns the matching row, loading the rows on first use.
 */
package com.mitavio.testsuite.ui;

import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.sdk.inspector.logs.BaseLog;
import com.mitavio.sdk.inspector.logs.PlacementLog;
import com.mitavio.sdk.inspector.logs.SettingsLog;
import com.mitavio.sdk.inspector.logs.WaterfallLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The Ad Inspector's data: the app's placements from the test suite's config and what its logs add. */
public class LogRepository {

    public enum LogCache {
        INSTANCE;

        public final List<AdInfoItem> items = new ArrayList<>();
        public final Map<WaterfallLog, WaterfallDetail> waterfallDetails = new HashMap<>();

        /** One row per placement (server group), in placement id order, from the instances of every network. */
        public List<AdInfoItem> load() {
            // Keying the TreeMap by group id keeps rows in placement id order and merges instances
            // of the same group from different networks into one row.
            Map<Integer, AdInfoItem> rows = new TreeMap<>();
            AppConfig config = TestSuiteManager.config;
            // A missing config or instance list yields no rows instead of a NullPointerException.
            for (AdNetwork network : config == null ? new ArrayList<AdNetwork>() : config.networkMap.values()) {
                for (GroupInstance ins : network.instances == null ? new ArrayList<GroupInstance>() : network.instances) {
                    AdInfoItem row = rows.get(ins.groupId);
                    if (row == null) {
                        row = new AdInfoItem();
                        row.placementId = ins.groupId;
                        row.name = row.title = ins.groupName;
                        row.adType = ins.sizeType;
                        row.description = AdTypeUtils.getTypeName(ins.sizeType);
                        row.instances = new ArrayList<>();
                        row.details = "";
                        rows.put(ins.groupId, row);
                    }
                    row.instances.add(ins);
                    // status counts the row's instances whose status is 1; for example, instances
                    // with statuses 1, 0 and 1 give 2.
                    row.status += ins.status == 1 ? 1 : 0;
                    // Adds one line per instance: unit name, network name and the instance's
                    // placement id, separated by two spaces.
                    row.details += ins.adUnitName + "  " + network.name + "  " + ins.placementId + "\n";
                }
            }
            // The same list object is cleared and refilled, so anyone holding items sees the new
            // rows.
            items.clear();
            items.addAll(rows.values());
            return items;
        }

        /** The placement's row; also works out the conditions of its waterfalls so far. */
        public AdInfoItem getAdInfo(int placementId) {
            PlacementLog log = InspectorManager.getInstance().getPlacementLog(String.valueOf(placementId));
            if (log != null) {
                addDetails(log.getLogList());
            }
            // Rows are loaded only when none exist yet, and an unknown placement id gives null.
            for (AdInfoItem item : items.isEmpty() ? load() : items) {
                if (item.placementId == placementId) {
                    return item;
                }
            }
            return null;
        }

        /** Replays the settings logs from the oldest on: each waterfall gets the user id and tags set before it. */
        void addDetails(List<BaseLog> logs) {
            WaterfallDetail now = new WaterfallDetail();
            now.tags = new LinkedHashMap<>();
            // Walks backwards, taking the list as newest first, so settings are applied in the
            // order they happened before each waterfall is reached.
            for (int i = logs.size() - 1; i >= 0; i--) {
                BaseLog log = logs.get(i);
                int event = log.getEventTag();
                if (event == 3002) {
                    now.userId = ((SettingsLog) log).getUserId();
                } else if (event == 3001) {
                    now.tags = new LinkedHashMap<>(((SettingsLog) log).getTags());
                } else if (event == 3003) {
                    // Removes only the keys named in the log; the values in that log are ignored.
                    now.tags.keySet().removeAll(((SettingsLog) log).getTags().keySet());
                } else if (event == 3004) {
                    now.tags.clear();
                } else if (log instanceof WaterfallLog && !waterfallDetails.containsKey(log)) {
                    WaterfallDetail detail = new WaterfallDetail();
                    detail.ruleName = ((WaterfallLog) log).getMediationRuleName();
                    detail.userId = now.userId;
                    detail.tags = new LinkedHashMap<>(now.tags);
                    waterfallDetails.put((WaterfallLog) log, detail);
                }
            }
        }
    }
}
