/*
 * Summary row for a test run that turns its error count and the global TestSuiteManager config
 * into a TestStatus; getType returns 1 for list typing.
 */
package com.mitavio.testsuite.ui;

import android.text.TextUtils;

import java.util.Map;

public class TestResult implements ListEntry {

    public String placementName;
    public int errorCount;
    public int failureCount;
    public int instanceTotal;
    public int failureTotal = 0;
    public String placementId;

    /**
     * The checks run in order: any errors give ERROR. Otherwise networks with an empty settingKey
     * give WARNING. Otherwise any group instance in the config gives TEST_FAILED, and only then
     * OK. failureCount is overwritten with the count from the step that decided, so it means
     * something only after this call. Example: errorCount 0 and one of three networks without a
     * key gives failureCount 1 and WARNING.
     */
    public TestStatus getStatus() {
        failureCount = errorCount;
        TestStatus status;
        if (failureCount == 0) {
            int failed = 0;
            // A null config counts zero at both steps, so with errorCount 0 the result is OK.
            if (null != TestSuiteManager.config) {
                for (AdNetwork network : TestSuiteManager.config.networkList) {
                    if (TextUtils.isEmpty(network.settingKey)) {
                        failed++;
                    }
                }
            }
            failureCount = failed;
            if (failed > 0) {
                status = TestStatus.WARNING;
            } else {
                int failedCount = 0;
                if (null != TestSuiteManager.config && null != TestSuiteManager.config.instances) {
                    for (Map<Integer, GroupInstance> instances : TestSuiteManager.config.instances.values()) {
                        if (null != instances) {
                            failedCount += instances.size();
                        }
                    }
                }
                failureCount = failedCount;
                if (failureCount > 0) {
                    status = TestStatus.TEST_FAILED;
                } else {
                    status = TestStatus.OK;
                }
            }
        } else {
            status = TestStatus.ERROR;
        }
        return status;
    }

    @Override
    public int getType() {
        return 1;
    }
}
