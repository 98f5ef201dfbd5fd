// Stand-in for the ad SDK's settings log (outside code): log tag 3; custom tags set 3001, user id 3002, tags removed 3003, cleared 3004.
package com.mitavio.sdk.inspector.logs;

import java.util.Map;

public class SettingsLog extends BaseLog {
    private final Map<String, Object> tags;
    private final String userId;
    private boolean expand;

    public SettingsLog(int eventTag, Map<String, Object> tags, String userId) {
        super(3, eventTag, System.currentTimeMillis(), null);
        this.tags = tags;
        this.userId = userId;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
