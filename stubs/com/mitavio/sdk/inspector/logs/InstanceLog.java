// Stand-in for the ad SDK's instance log (outside code): one instance request of a waterfall, 5001 fill or 5002 no fill.
package com.mitavio.sdk.inspector.logs;

import com.mitavio.sdk.utils.model.BaseInstance;

public class InstanceLog extends BaseLog {
    private final BaseInstance ins;
    private int position;

    public InstanceLog(int eventTag, long start, BaseInstance ins, String detail) {
        super(5, eventTag, start, detail);
        this.ins = ins;
    }

    public BaseInstance getIns() {
        return ins;
    }

    public double getRevenue() {
        return ins.getEcpm();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
