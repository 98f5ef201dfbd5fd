package com.mitavio.testsuite.ui;

/** Hears, on the main thread, whether the report reached the server. */
public interface ReportCallback {
    void onSuccess();

    void onFailed();
}
