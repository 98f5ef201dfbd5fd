package com.mitavio.testsuite.ui;

/** Holds back report sends until an activity pauses (ActivityTracker), so results go out in batches. */
public class PauseTimer {
    public volatile boolean pending;

    public void flush() {
        pending = false;
        TestSuiteManager.reportAsync(null);
    }
}
