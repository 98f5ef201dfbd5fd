package com.mitavio.testsuite.ui;

/**
 * A result: an instance's last action (action 0 load, 1 show; status 1 success, 0 failure) or a
 * network's check statuses.
 */
public class AdResult {
    public int action;
    public int status;
    public String errorCode;
    public String message;

    public TestStatus sdkVersionStatus = TestStatus.OK;
    public TestStatus adapterVersionStatus = TestStatus.OK;
    public TestStatus settingsStatus = TestStatus.OK;
}
