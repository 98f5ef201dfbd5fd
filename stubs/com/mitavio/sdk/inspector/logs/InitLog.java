// Stand-in for the ad SDK's init log (outside code): log tag 1, event 1001 success or 1002 error with detail.
package com.mitavio.sdk.inspector.logs;

public class InitLog extends BaseLog {
    public InitLog(int eventTag, long start, String detail) {
        super(1, eventTag, start, detail);
    }
}
