/*
 * An ad instance built from a server group config. Each load and show outcome is recorded with
 * ReportManager, and load results are mirrored into the shared AppConfig held by TestSuiteManager.
 * A failed load is filed in AppConfig.instances under its network position and unit id until the
 * instance has loaded once. A successful load removes that entry and sets reported, so later
 * failures are not filed again. Both load outcomes mark the instance's network as updated.
 */
package com.mitavio.testsuite.ui;

import java.util.HashMap;
import java.util.Map;

public class GroupInstance extends AdInstance {

    public int groupId;
    public int status;
    public String groupName;
    public int unitId;
    public String adUnitName;
    public boolean reported;

    @Override
    public void onLoadFailed(String errorCode, String errorMessage) {
        super.onLoadFailed(errorCode, errorMessage);
        ReportManager.record(this);
        AppConfig appConfig = TestSuiteManager.config;
        if (appConfig != null) {
            // This class never clears reported, so once any load has succeeded, later failures
            // skip the map.
            if (!reported) {
                if (appConfig.instances == null) {
                    appConfig.instances = new HashMap<>();
                }
                // The outer key is the network position and the inner key is the unit id, so a
                // repeat failure of the same unit replaces its earlier entry.
                Map<Integer, GroupInstance> map = appConfig.instances.get(position);
                if (map == null) {
                    map = new HashMap<Integer, GroupInstance>();
                    appConfig.instances.put(position, map);
                }
                map.put(unitId, this);
            }
            // The looked-up network is used without a null check, so position must name a network
            // in the config.
            AdNetwork adNetwork = appConfig.getAdNetwork(position);
            adNetwork.setUpdated(true);
        }
    }

    @Override
    public void onLoadSuccess(Object adObject) {
        super.onLoadSuccess(adObject);
        ReportManager.record(this);
        reported = true;
        AppConfig appConfig = TestSuiteManager.config;
        if (appConfig != null) {
            Map<Integer, Map<Integer, GroupInstance>> instances = appConfig.instances;
            if (instances != null) {
                Map<Integer, GroupInstance> map = instances.get(position);
                if (map != null) {
                    map.remove(unitId);
                }
            }
            AdNetwork adNetwork = appConfig.getAdNetwork(position);
            adNetwork.setUpdated(true);
        }
    }

    @Override
    public void onShowFailed(String errorCode, String errorMessage) {
        super.onShowFailed(errorCode, errorMessage);
        ReportManager.record(this);
    }

    @Override
    public boolean isReady() {
        // Readiness follows only the status copied from the group item: 1 means ready and any
        // other value does not.
        return status == 1;
    }

    /**
     * Clears the loaded flag and installs a fresh result with status and action both 1, then
     * records that state. The reported flag is left as it was.
     */
    public void resetState() {
        loaded = false;
        result = new AdResult();
        result.status = 1;
        result.action = 1;
        ReportManager.record(this);
    }
}
