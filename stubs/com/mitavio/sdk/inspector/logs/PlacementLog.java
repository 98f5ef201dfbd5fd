// Stand-in for the ad SDK's per-placement log (outside code): the placement's logs, newest first.
package com.mitavio.sdk.inspector.logs;

import java.util.ArrayList;
import java.util.List;

public class PlacementLog {
    private final List<BaseLog> logList = new ArrayList<>();

    public List<BaseLog> getLogList() {
        return logList;
    }
}
