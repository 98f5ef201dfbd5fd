/*
 * Robolectric tests for TestSuiteManager.buildConfig and for how statuses roll up. The first two
 * read the ts-demo-key JSON from stubs/server, wrap it in an InitResponse and inspect the static
 * TestSuiteManager.config: network order, check codes, missing networks, settings keys, instances
 * and the summary entry. The third builds an AppConfig by hand. It shows how a TestResult
 * summary's status follows its error count, the network's settings key and its instance's last
 * load result. Each test sets ContextHolder's context and the static fields it needs before
 * calling in.
 */
package com.mitavio.testsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestSuiteManagerTest {

    @Test
    public void buildConfigChecksNetworksAgainstServerAndManifest() throws Throwable {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        SdkConfig.getInstance().appKey = "ts-demo-key";
        // Set before buildConfig; the last assertion expects this id in AppLovin's test device
        // list.
        AdvertisingIdClient.deviceId = "device-1";
        // The path is relative to the working directory, so the test depends on where it is run
        // from.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/ts-demo-key.json")), "UTF-8");
        TestSuiteManager.buildConfig(RuntimeEnvironment.getApplication(), new InitResponse(new JSONObject(json)));

        AppConfig config = TestSuiteManager.config;
        List<Integer> ids = new ArrayList<>();
        for (AdNetwork n : config.networkList) {
            ids.add(n.id);
        }
        // active first (server order), then unsupported 14 and missing 21
        assertEquals(List.of(8, 7, 19, 14, 21), ids);
        // Network 7 fails two checks (1001 and 1005) and 14 one (1003). Missing network 21 gets
        // 1004, the code the second test also expects for a network left out of the active list.
        AdNetwork zone = config.getAdNetwork(7), bid = config.getAdNetwork(14);
        assertEquals(TestStatus.ERROR, zone.result.sdkVersionStatus);
        assertEquals(1001, zone.sdkVersionCheck.code);
        assertEquals(1005, zone.settingsCheck.code);
        assertEquals(1003, bid.adapterVersionCheck.code);
        assertEquals(1004, config.getAdNetwork(21).settingsCheck.code);
        assertTrue(config.getAdNetwork(21).isMissing());
        assertEquals("ts-demo-key", config.getAdNetwork(19).settingKey);
        assertEquals(TestStatus.OK, config.getAdNetwork(8).result.settingsStatus);
        assertEquals(2, config.getAdNetwork(8).instances.size());
        // The summary is the first list entry; 3 of the 5 networks (7, 14 and 21) have failures,
        // which makes its status ERROR.
        assertEquals(config.summary, config.listEntries.get(0));
        assertEquals(TestStatus.ERROR, config.summary.getStatus());
        assertEquals(3, config.summary.failureCount);
        assertEquals(5, config.summary.failureTotal);
        assertEquals(List.of("device-1"), AppLovinSdk.getInstance("al-demo-key", null, null).getSettings()
                .getTestDeviceAdvertisingIds());
    }

    @Test
    public void integratedNetworkLeftOutOfDashboardIsListedWithMissingSettings() throws Throwable {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/ts-demo-key.json")), "UTF-8"));
        // The first active network is id 8, as the first test's order shows; removing it must
        // still leave it listed, but with settings code 1004.
        json.getJSONArray("activeNetworks").remove(0);
        TestSuiteManager.buildConfig(RuntimeEnvironment.getApplication(), new InitResponse(json));
        AdNetwork appLovin = TestSuiteManager.config.getAdNetwork(8);
        assertTrue(TestSuiteManager.config.networkList.contains(appLovin));
        assertEquals(1004, appLovin.settingsCheck.code);
    }

    @Test
    public void summaryStatusFollowsSettingsAndInstanceResults() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        AdNetwork network = new AdNetwork();
        network.id = 8;
        AppConfig config = new AppConfig(Collections.singletonList(network));
        config.networkList.add(network);
        // The summary never refers to the network, yet its status changes with the instance below,
        // so it is worked out from this static config, which must be set first.
        TestSuiteManager.config = config;
        TestResult summary = new TestResult();
        summary.errorCount = 1;
        // An error gives ERROR; with no errors and no settings key set yet, the status is WARNING.
        assertEquals(TestStatus.ERROR, summary.getStatus());
        summary.errorCount = 0;
        assertEquals(TestStatus.WARNING, summary.getStatus());

        network.settingKey = "key";
        GroupInstance instance = new GroupInstance();
        instance.position = 8;
        instance.unitId = 301;
        network.instances = Collections.singletonList(instance);
        // With a settings key and one untried instance the network is UN_TESTING. A failed load
        // moves network and summary to TEST_FAILED, and a later success moves both to OK, so the
        // latest load result is what counts.
        assertEquals(TestStatus.UN_TESTING, network.getInstanceStatus());
        instance.onLoadFailed("1", "no fill");
        assertEquals(TestStatus.TEST_FAILED, summary.getStatus());
        assertEquals(TestStatus.TEST_FAILED, network.getInstanceStatus());
        instance.onLoadSuccess(null);
        assertEquals(TestStatus.OK, summary.getStatus());
        assertEquals(TestStatus.OK, network.getInstanceStatus());
    }
}
