package com.mitavio.testsuite.ui;

/** Holds the session's report (buildConfig replaces it) and keeps it up to date. */
public class ReportManager {
    public static volatile Report report;
    /** Sends the report when an activity pauses after a new instance result (see ActivityTracker). */
    public static final PauseTimer timer = new PauseTimer();

    /** A check item: status 1 when the check passed, with the code and message it logged otherwise. */
    public static Report.ReportEntry.Item createItem(int type, TestStatus status, ReportLog check) {
        Report.ReportEntry.Item item = new Report.ReportEntry.Item();
        item.type = type;
        item.status = status == TestStatus.OK ? 1 : 0;
        if (check.code != 0) {
            item.code = String.valueOf(check.code);
            item.message = check.message;
        }
        return item;
    }

    /** Keeps the instance's latest result in its network's entry and marks a send pending. */
    public static void record(GroupInstance instance) {
        Report current = report;
        Report.ReportEntry entry = current == null || current.entries == null ? null : current.entries.get(instance.position);
        if (entry == null || instance.result == null) {
            return;
        }
        Report.ReportEntry.Item item = new Report.ReportEntry.Item();
        item.type = instance.result.action;
        item.status = instance.result.status;
        item.code = instance.result.errorCode;
        item.message = instance.result.message;
        entry.instances.put(instance.unitId, item);
        timer.pending = true;
    }
}
