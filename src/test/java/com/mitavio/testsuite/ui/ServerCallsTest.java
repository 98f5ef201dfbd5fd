/*
 * Runs two Robolectric tests against StandInServer. The first checks that ConfigLoader.loadConfig
 * returns a parsed InitResponse for a known app key and null for an unknown one. The second drives
 * TestSuiteManager.sendReport through one shared callback that records each outcome in order. The
 * SdkConfig singleton's app key and ReportManager.report are static state read by the calls, so
 * each must be assigned before the call that should see it.
 */
package com.mitavio.testsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitavio.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * Each callback adds one word here, so after three sendReport calls the list must read exactly
     * three entries, in call order.
     */
    final List<String> outcomes = new ArrayList<>();
    final ReportCallback callback = new ReportCallback() {
        public void onSuccess() {
            outcomes.add("success");
        }

        public void onFailed() {
            outcomes.add("failed");
        }
    };

    @Test
    public void configLoadsForKnownKeyOnly() throws Exception {
        StandInServer.start();
        SdkConfig.getInstance().appKey = "ts-demo-key";
        InitResponse response = ConfigLoader.loadConfig(RuntimeEnvironment.getApplication());
        assertEquals("1001", response.placementId);
        assertEquals(3, response.groupConfigs.size());
        // The key is changed on the same singleton, so the next load uses it; the test expects
        // null for a key the server does not know.
        SdkConfig.getInstance().appKey = "unknown-key";
        assertNull(ConfigLoader.loadConfig(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void reportEndsInSuccessOnlyWhenServerTakesIt() throws Exception {
        StandInServer.start();
        Report report = new Report();
        report.entries = new HashMap<>();
        report.sessionId = "s-1";
        report.appKey = "ts-demo-key";
        ReportManager.report = report;
        TestSuiteManager.sendReport(callback);
        // Reads the most recent request body the server recorded; it must carry the first call's
        // session id.
        assertEquals("s-1", StandInServer.reports.get(StandInServer.reports.size() - 1).getString("sessionId"));

        report.sessionId = null; // the server answers 400
        TestSuiteManager.sendReport(callback);
        ReportManager.report = null; // nothing to send
        TestSuiteManager.sendReport(callback);
        // Outcomes are compared only after the main looper is drained, so callbacks delivered
        // through it by any of the three calls are counted too.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success", "failed", "failed"), outcomes);
    }
}
