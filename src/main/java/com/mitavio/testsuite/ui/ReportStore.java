package com.mitavio.testsuite.ui;

import org.json.JSONException;

/** The steps of one report send, as TestSuiteManager.sendReport runs them. */
public class ReportStore {

    /** A send covers every result recorded so far, so none is left pending. */
    public static void begin(ReportCallback callback) {
        ReportManager.timer.pending = false;
    }

    /** The report body, or "" before any report was built or when it has no network. */
    public static String readReport() throws JSONException {
        Report report = ReportManager.report;
        if (report == null || report.entries == null) {
            return "";
        }
        return report.toJson().toString();
    }

    public static void onSuccess(ReportCallback callback) {
        if (callback != null) {
            MainThread.post(callback::onSuccess);
        }
    }

    public static void onFailed(ReportCallback callback) {
        if (callback != null) {
            MainThread.post(callback::onFailed);
        }
    }
}
