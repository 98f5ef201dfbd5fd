/*
 * Drives the test suite's startup and its report upload. start shows the loading state and then,
 * on the shared executor, loads the init response and calls buildConfig. buildConfig merges the
 * bundled network and test-id assets with the server response into a new AppConfig stored in the
 * static config. It also checks versions and dashboard settings, and builds the list entries,
 * group instances and report data. Finally it registers the device as an AppLovin test device.
 * Outcomes go to the callback on the main thread. sendReport posts the stored report as JSON and
 * tells ReportStore the result.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.mitavio.sdk.OmAds;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestSuiteManager {

    /**
     * A new random UUID on each buildConfig call, copied into the report.
     */
    public static String sessionId;
    /**
     * Assigned partway through buildConfig, so a reader can see it before its summary, list
     * entries and instances are filled in.
     */
    public static AppConfig config;

    public static void start(final ContentCallback callback) {
        // start expects the callback to be a HomeFragment; it shows the progress bar and hides the
        // error and content views while loading.
        HomeFragment fragment = (HomeFragment) callback;
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.GONE);
        // An empty app key fails at once on the calling thread, and no background work is
        // scheduled.
        if (TextUtils.isEmpty(SdkConfig.getInstance().appKey)) {
            notifyInitFailed("TestSuite Init Failed: AppKey is empty.", callback);
            return;
        }
        // Runs on the executor. Any Throwable from loading or building becomes an init failure
        // carrying its message.
        Runnable runnable = () -> {
            try {
                Context context = ContextHolder.getContext();
                InitResponse initResponse = ConfigLoader.loadConfig(context);
                // A null response ends init as a failure before any config is built.
                if (initResponse == null) {
                    notifyInitFailed("TestSuite Init Failed", callback);
                    return;
                }
                buildConfig(context, initResponse);
                if (callback != null) {
                    // Success is posted to the main thread only after buildConfig has returned.
                    MainThread.post(callback::onLoadSuccess);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                notifyInitFailed(e.getMessage(), callback);
            }
        };
        Executors.executor.execute(runnable);
    }

    /**
     * The asset networks form the master list. Server data only updates networks whose ids exist
     * there, and server ids with no matching asset network are skipped.
     */
    public static void buildConfig(Context context, InitResponse initResponse) throws Throwable {
        sessionId = UUID.randomUUID().toString();
        String configString = FileUtils.readAsset(context, "adts_networks.json");
        ArrayList<AdNetwork> networks = new ArrayList<>();
        //init networks
        try {
            // Any exception in this block is swallowed and keeps the networks added so far, so a
            // bad asset gives a partial or empty list rather than an error.
            JSONArray configArray = new JSONArray(configString);
            int size = configArray.length();
            if (size != 0) {
                JSONObject configObject;
                AdNetwork network;
                JSONArray jsonArray;
                ArrayList<String> arrayList;
                int arraySize;
                for (int i = 0; i < size; i++) {
                    configObject = configArray.optJSONObject(i);
                    // An entry without mId gets -1 as its id.
                    int networkId = configObject.optInt("mId", -1);
                    network = new AdNetwork();
                    network.id = networkId;
                    network.name = configObject.optString("name");
                    network.adapterClass = configObject.optString("adapterClass");
                    network.adapterVersionName = configObject.optString("adapterVersionName");
                    network.sdkClass = configObject.optString("sdkClass");
                    //requiredPermissions
                    jsonArray = configObject.optJSONArray("requiredPermissions");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        arrayList = new ArrayList<>();
                        arraySize = jsonArray.length();
                        for (int index = 0; index < arraySize; index++) {
                            arrayList.add(jsonArray.optString(index));
                        }
                        network.requiredPermissions = arrayList;
                    }
                    //requiredActivities
                    jsonArray = configObject.optJSONArray("requiredActivities");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        arrayList = new ArrayList<>();
                        arraySize = jsonArray.length();
                        for (int index = 0; index < arraySize; index++) {
                            arrayList.add(jsonArray.optString(index));
                        }
                        network.requiredActivities = arrayList;
                    }
                    //requiredReceivers
                    jsonArray = configObject.optJSONArray("requiredReceivers");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        arrayList = new ArrayList<>();
                        arraySize = jsonArray.length();
                        for (int index = 0; index < arraySize; index++) {
                            arrayList.add(jsonArray.optString(index));
                        }
                        network.requiredReceivers = arrayList;
                    }
                    //requiredProviders
                    jsonArray = configObject.optJSONArray("requiredProviders");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        arrayList = new ArrayList<>();
                        arraySize = jsonArray.length();
                        for (int index = 0; index < arraySize; index++) {
                            arrayList.add(jsonArray.optString(index));
                        }
                        network.requiredProviders = arrayList;
                    }
                    //requiredMetadata
                    jsonArray = configObject.optJSONArray("requiredMetadata");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        arrayList = new ArrayList<>();
                        arraySize = jsonArray.length();
                        for (int index = 0; index < arraySize; index++) {
                            arrayList.add(jsonArray.optString(index));
                        }
                        network.requiredMetadata = arrayList;
                    }
                    networks.add(network);
                }
            }
        } catch (Exception ignored) {
        }
        // networkMap, read below by network id, comes from this AppConfig built on the network
        // list.
        AppConfig appConfig = new AppConfig(networks);
        //init test ids
        String testIdString = FileUtils.readAsset(context, "adts_testids.json");
        // Stays null when the asset is empty or fails to parse, in which case no network receives
        // test ids.
        HashMap<Integer, List<AdInstance>> testIdDic = null;
        try {
            JSONArray testIdArray = new JSONArray(testIdString);
            int testIdSize = testIdArray.length();
            if (testIdSize != 0) {
                testIdDic = new HashMap<>();
                for (int i = 0; i < testIdSize; i++) {
                    JSONObject configObject = testIdArray.optJSONObject(i);
                    int networkId = configObject.optInt("mId", -1);
                    JSONArray jsonArray = configObject.optJSONArray("testIds");
                    // The capacity comes from the outer array's length and only affects
                    // preallocation.
                    ArrayList<AdInstance> arrayList = new ArrayList<>(testIdSize);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int arraySize = jsonArray.length();
                        for (int index = 0; index < arraySize; index++) {
                            JSONObject obj = jsonArray.optJSONObject(index);
                            TestId testId = new TestId();
                            // The network id goes into position, the same field that group
                            // instances use for their network.
                            testId.position = networkId;
                            testId.setSizeType(obj.optInt("type", -1));
                            testId.placementId = obj.optString("unitID");
                            arrayList.add(testId);
                        }
                    }
                    // A repeated mId replaces the earlier list.
                    testIdDic.put(networkId, arrayList);
                }
            }
        } catch (Exception e) {
            testIdDic = null;
        }
        // A network with no entry gets null testIds from the lookup.
        if (testIdDic != null && !testIdDic.isEmpty() && networks.size() > 0) {
            int size = networks.size();
            for (int i = 0; i < size; i++) {
                AdNetwork network = networks.get(i);
                if (network != null) {
                    network.testIds = testIdDic.get(network.id);
                }
            }
        }
        config = appConfig;

        //init config
        TestResult summary = new TestResult();
        summary.placementName = initResponse.placementName;
        // An empty server placement id is shown as "(none)".
        summary.placementId = TextUtils.isEmpty(initResponse.placementId) ? "(none)" : initResponse.placementId;
        summary.instanceTotal = initResponse.instanceTotal;
        appConfig.summary = summary;

        List<InitResponse.PlacementConfig> configList = initResponse.placementConfigs;
        if (configList != null && configList.size() > 0) {
            for (InitResponse.PlacementConfig placementConfig : configList) {
                AdNetwork adNetwork = appConfig.networkMap.get(placementConfig.networkId);
                if (adNetwork != null) {
                    int sizes = placementConfig.sizes;
                    Set<Integer> typeSet = adNetwork.allowedTypes;
                    typeSet.clear();
                    // Bit i of sizes allows type i. For example, sizes 5 (binary 101) allows types
                    // 0 and 2. Only the low 8 bits are read.
                    for (int i = 0; i < 8; i++) {
                        int type = 1 << i;
                        if ((sizes & type) == type) {
                            typeSet.add(i);
                        }
                    }
                    adNetwork.name = placementConfig.name;
                    String localSdkVersion = adNetwork.sdkVersionKey;
                    TreeMap<String, List<String>> map = new TreeMap<>();
                    List<InitResponse.PlacementConfig.PlacementItem> placementItemList = placementConfig.items;
                    if (placementItemList != null && placementItemList.size() > 0) {
                        for (InitResponse.PlacementConfig.PlacementItem placementItem : placementItemList) {
                            if (placementItem != null) {
                                // Maps each SDK version to its compatible adapter versions. A
                                // repeated version keeps the last list, and the TreeMap keeps keys
                                // sorted.
                                map.put(placementItem.version, placementItem.versions);
                            }
                        }
                    }
                    adNetwork.versionMap = map;
                    // If the local SDK version is listed, an adapter version missing from its
                    // non-empty list raises 1001. If the SDK version is not listed, 1003 is
                    // raised. An empty local SDK version skips both checks.
                    if (!TextUtils.isEmpty(localSdkVersion)) {
                        if (map.containsKey(localSdkVersion)) {
                            String localAdapterVersion = adNetwork.adapterVersion;
                            if (!TextUtils.isEmpty(localAdapterVersion)) {
                                List<String> versionList = map.get(localSdkVersion);
                                if (versionList != null && !versionList.isEmpty()) {
                                    if (!versionList.contains(localAdapterVersion)) {
                                        ReportLog.log(1001, "Ad network SDK version does not match the ad adapter version.", adNetwork.sdkVersionCheck);
                                        adNetwork.result.sdkVersionStatus = TestStatus.ERROR;
                                    }
                                }
                            }
                        } else {
                            ReportLog.log(1003, "Ad network adapter version do not match the MitaVio SDK version.", adNetwork.adapterVersionCheck);
                            adNetwork.result.adapterVersionStatus = TestStatus.ERROR;
                        }
                    }
                }
            }
        }

        Map<Integer, AdNetwork> networkMap = appConfig.networkMap;
        boolean supported;
        AdNetwork adNetwork;
        //init app config networks
        CopyOnWriteArrayList<AdNetwork> notActiveNetworks = new CopyOnWriteArrayList<>();
        for (Map.Entry<Integer, AdNetwork> entry : networkMap.entrySet()) {
            adNetwork = entry.getValue();
            adNetwork.checkRequirements();
            // A network counts as inactive when checkRequirements leaves it unsupported or
            // isMissing returns true.
            supported = !adNetwork.unsupported && !adNetwork.isMissing();
            if (!supported) {
                notActiveNetworks.add(adNetwork);
            }
        }

        CopyOnWriteArrayList<AdNetwork> allNetworks = new CopyOnWriteArrayList<>();
        List<InitResponse.ActiveNetwork> activeNetworkList = initResponse.activeNetworks;
        if (activeNetworkList != null && !activeNetworkList.isEmpty()) {
            for (InitResponse.ActiveNetwork activeNetwork : activeNetworkList) {
                AdNetwork n = appConfig.networkMap.get(activeNetwork.networkId);
                if (n != null) {
                    allNetworks.add(n);
                    n.configured = true;
                    // network 19 uses the app key as its setting key
                    n.settingKey = (activeNetwork.networkId == 19) ? SdkConfig.getInstance().appKey : activeNetwork.settingKey;
                }
            }
        }
        for (AdNetwork n : networkMap.values()) {
            // an integrated network that the server does not list shows too, and reports 1004 below
            if (!n.configured && !notActiveNetworks.contains(n)) {
                allNetworks.add(n);
            }
        }
        // After these three calls, available networks come first and every inactive network is
        // moved to the end. removeAll also drops a server-listed inactive network before it is
        // re-added, so it appears only once.
        appConfig.networkList.addAll(allNetworks);
        appConfig.networkList.removeAll(notActiveNetworks);
        appConfig.networkList.addAll(notActiveNetworks);

        if (appConfig.networkList != null && !appConfig.networkList.isEmpty()) {
            for (AdNetwork network : appConfig.networkList) {
                // Unconfigured networks get 1004 and configured ones with an empty setting key get
                // 1005; both mark the settings status ERROR.
                if (!network.configured) {
                    network.result.settingsStatus = TestStatus.ERROR;
                    ReportLog.log(1004, "Ad network settings are missing in the Dashboard.", network.settingsCheck);
                } else if (TextUtils.isEmpty(network.settingKey)) {
                    network.result.settingsStatus = TestStatus.ERROR;
                    ReportLog.log(1005, "Ad network settings in Dashboard is invalid.", network.settingsCheck);
                }
            }
        }

        try {
            // Sorts by AdNetwork's natural order, which can undo the ordering above; if sorting
            // fails, the earlier order is kept.
            Collections.sort(appConfig.networkList);
        } catch (Exception ignored) {
        }

        ArrayList<ListEntry> listEntries = new ArrayList<>();
        int errorCount = 0;
        // errorCount counts the networks with an integration error, and failureTotal is the full
        // network count.
        for (AdNetwork network : appConfig.networkList) {
            if (network.hasIntegrationError()) {
                errorCount++;
            }
            listEntries.add(network);
        }
        appConfig.summary.failureTotal = appConfig.networkList.size();
        appConfig.summary.errorCount = errorCount;
        // The summary is placed ahead of every network entry.
        listEntries.add(0, appConfig.summary);
        appConfig.listEntries = listEntries;

        List<InitResponse.GroupConfig> configurations = initResponse.groupConfigs;
        //init network instances
        GroupInstance instance;
        LinkedHashMap<Integer, List<GroupInstance>> instanceDic = new LinkedHashMap<>();
        LinkedHashMap<Integer, Set<Integer>> sizesDic = new LinkedHashMap<>();
        if (configurations != null) {
            int size = configurations.size();
            if (size > 0) {
                InitResponse.GroupConfig groupConfig;
                for (int i = 0; i < size; i++) {
                    groupConfig = configurations.get(i);
                    if (groupConfig == null) {
                        continue;
                    }
                    List<InitResponse.GroupConfig.GroupItem> groupItems = groupConfig.items;
                    if (groupItems == null) {
                        continue;
                    }
                    for (InitResponse.GroupConfig.GroupItem groupItem : groupItems) {
                        if (groupItem == null) {
                            continue;
                        }
                        // Items are grouped by network id in server order, and each instance takes
                        // its group's name, id and size type.
                        int position = groupItem.networkId;
                        List<GroupInstance> instances = instanceDic.get(position);
                        if (instances == null) {
                            instances = new CopyOnWriteArrayList<>();
                        }
                        instance = new GroupInstance();
                        instance.unitId = groupItem.unitId;
                        instance.adUnitName = groupItem.adUnitName;
                        instance.placementId = groupItem.placementId;
                        instance.status = groupItem.status;
                        instance.groupName = groupConfig.groupName;
                        instance.groupId = groupConfig.groupId;
                        instance.setSizeType(groupConfig.sizeType);
                        instance.position = position;
                        instances.add(instance);
                        instanceDic.put(position, instances);
                        Set<Integer> sizeSet = sizesDic.get(position);
                        if (sizeSet == null) {
                            // A TreeSet keeps each network's size types sorted and free of
                            // duplicates.
                            sizeSet = new TreeSet<>();
                        }
                        sizeSet.add(instance.sizeType);
                        sizesDic.put(position, sizeSet);
                    }
                }
            }
        }
        for (AdNetwork network : appConfig.networkList) {
            // A network without group items gets null instances and no added size types.
            List<GroupInstance> instances = instanceDic.get(network.id);
            network.instances = instances;
            Set<Integer> sizeTypeSet = sizesDic.get(network.id);
            if (sizeTypeSet != null && !sizeTypeSet.isEmpty()) {
                network.sizeTypes.addAll(sizeTypeSet);
            }
        }

        //init report
        ReportManager.report = new Report();
        // The new report gets one entry per listed network, keyed by network id, with three items:
        // SDK version (0), adapter version (1) and settings (2).
        AppConfig currentConfig = config;
        if (currentConfig != null) {
            List<AdNetwork> reportNetworks = currentConfig.networkList;
            if (reportNetworks != null && !reportNetworks.isEmpty()) {
                String advertisingId;
                // An exception while filling leaves the report partly built, and it is ignored.
                try {
                    advertisingId = ContextHolder.getAdvertisingId();
                    ReportManager.report.sdkVersion = OmAds.getSDKVersion();
                    ReportManager.report.appKey = SdkConfig.getInstance().appKey;
                    ReportManager.report.sessionId = sessionId;
                    ReportManager.report.deviceId = advertisingId;
                    Map<Integer, Report.ReportEntry> reportEntryMap = new LinkedHashMap<>();
                    ReportManager.report.entries = reportEntryMap;
                    AdResult adResult;
                    Report.ReportEntry reportEntry;
                    ArrayList<Report.ReportEntry.Item> items;
                    for (AdNetwork network : reportNetworks) {
                        adResult = network.result;
                        reportEntry = new Report.ReportEntry();
                        reportEntryMap.put(network.id, reportEntry);
                        reportEntry.adnId = network.id;
                        reportEntry.settingKey = network.settingKey;
                        reportEntry.adapterVersion = network.adapterVersion;
                        reportEntry.sdkVersionKey = network.sdkVersionKey;
                        items = new ArrayList<>();
                        reportEntry.items = items;
                        items.add(ReportManager.createItem(0, adResult.sdkVersionStatus, network.sdkVersionCheck));
                        items.add(ReportManager.createItem(1, adResult.adapterVersionStatus, network.adapterVersionCheck));
                        items.add(ReportManager.createItem(2, adResult.settingsStatus, network.settingsCheck));
                    }
                } catch (Exception ignored) {
                }
            } else {
                DebugConfig.error("TestSuite build report data error: no data report");
            }
        }

        //set test devices
        try {
            // Without an advertising id the method returns here and skips the AppLovin setup.
            String advertisingId = ContextHolder.getAdvertisingId();
            if (TextUtils.isEmpty(advertisingId)) {
                return;
            }
            // 8 is the AppLovin network id
            AdNetwork network = config.getAdNetwork(8);
            // If no network with id 8 exists, the resulting exception is caught by the outer
            // handler and only printed.
            String lovinKey = network.settingKey;
            List<String> idList = Arrays.asList(advertisingId);
            try {
                AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings(context.getApplicationContext());
                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(lovinKey, sdkSettings, context.getApplicationContext());
                // Registers this device's advertising id as the only AppLovin test device; any
                // error is ignored.
                appLovinSdk.getSettings().setTestDeviceAdvertisingIds(idList);
            } catch (Throwable ignored) {
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the reason and posts onLoadFailed to the main thread; the reason itself is not passed
     * to the callback.
     */
    public static void notifyInitFailed(String result, final ContentCallback callback) {
        Log.e("MitaVioTS", "Init Failed: " + result);
        if (callback != null) {
            MainThread.post(callback::onLoadFailed);
        }
    }

    /**
     * Keeps the upload off the caller's thread by running sendReport on the shared executor.
     */
    public static void reportAsync(final ReportCallback callback) {
        Runnable runnable = () -> sendReport(callback);
        Executors.executor.execute(runnable);
    }

    public static void sendReport(final ReportCallback callback) {
        Response response = null;
        try {
            // After begin, every path below reaches onSuccess or onFailed.
            ReportStore.begin(callback);
            String data = ReportStore.readReport();
            if (TextUtils.isEmpty(data)) {
                DebugConfig.error("build report data error");
                ReportStore.onFailed(callback);
                return;
            }
            HttpHeaders headers = new HttpHeaders();
            headers.put("Content-Type", "application/json");
            RequestBody body = new StringBody(data, Charset.forName("UTF-8"), "application/json");
            Request.Builder builder = new Request.Builder();
            builder.method = HttpMethod.POST;
            builder.url = "https://s.testsuite.example/ts/report";
            builder.headers = headers;
            builder.body = body;
            builder.connectTimeout = 30000;
            builder.readTimeout = 60000;
            // build() yields the Response here; only a non-null response with HTTP 200 counts as
            // success.
            response = builder.build();
            if (response != null && response.code == HttpURLConnection.HTTP_OK) {
                ReportStore.onSuccess(callback);
            } else {
                ReportStore.onFailed(callback);
            }
        } catch (Throwable e) {
            ReportStore.onFailed(callback);
        } finally {
            // Once a response exists it is closed on every path, and close errors are ignored.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns null before config is set, or when the id is not in networkMap.
     */
    public static AdNetwork getAdNetwork(int position) {
        if (config == null) {
            return null;
        }
        return config.networkMap.get(position);
    }
}
