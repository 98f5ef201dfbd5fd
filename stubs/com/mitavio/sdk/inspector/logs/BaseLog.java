// Stand-in for the ad SDK's inspector log entry (outside code): kind (log tag), event, start and record times, detail.
package com.mitavio.sdk.inspector.logs;

public class BaseLog {
    private final int logTag;
    private final int eventTag;
    private final long start;
    private final long recordTime;
    private final String detail;

    public BaseLog(int logTag, int eventTag, long start, String detail) {
        this.logTag = logTag;
        this.eventTag = eventTag;
        this.start = start;
        this.recordTime = System.currentTimeMillis();
        this.detail = detail;
    }

    public int getLogTag() {
        return logTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public long getStart() {
        return start;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getDetail() {
        return detail;
    }
}
