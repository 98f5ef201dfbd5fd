// Stand-in for the ad SDK's waterfall log (outside code): log tag 4; the instances requested, those never requested, 4001 success or 4002 error.
package com.mitavio.sdk.inspector.logs;

import com.mitavio.sdk.utils.model.BaseInstance;

import java.util.List;

public class WaterfallLog extends BaseLog {
    private final String ruleName;
    private final List<InstanceLog> instanceLogs;
    private final List<BaseInstance> unloadInstance;

    public WaterfallLog(int eventTag, long start, String detail, String ruleName,
                        List<InstanceLog> instanceLogs, List<BaseInstance> unloadInstance) {
        super(4, eventTag, start, detail);
        this.ruleName = ruleName;
        this.instanceLogs = instanceLogs;
        this.unloadInstance = unloadInstance;
    }

    public String getMediationRuleName() {
        return ruleName;
    }

    public List<InstanceLog> getInstanceLogs() {
        return instanceLogs;
    }

    public List<BaseInstance> getUnloadInstance() {
        return unloadInstance;
    }
}
