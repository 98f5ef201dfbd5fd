package com.mitavio.testsuite.ui;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mitavio.sdk.mediation.CustomAdsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * An ad network from the bundled list (adts_networks.json), with what the server and the app's
 * integration say about it. A home list row of type 2.
 */
public class AdNetwork implements ListEntry, Comparable<AdNetwork> {
    /** The network's mediation id ("mId"). */
    public int id;
    public String name;
    public String adapterClass;
    public String adapterVersionName;
    public String sdkClass;
    public List<String> requiredPermissions;
    public List<String> requiredActivities;
    public List<String> requiredReceivers;
    public List<String> requiredProviders;
    public List<String> requiredMetadata;
    public List<AdInstance> testIds;

    /** The SDK version as the server lists it, the one shown, and the adapter's own version. */
    public String sdkVersionKey;
    public String sdkVersion;
    public String adapterVersion;
    /** The server's SDK versions with the adapter versions each accepts. */
    public Map<String, List<String>> versionMap;
    /** The ad types the server allows for the network, and those of the app's placements that use it. */
    public final Set<Integer> allowedTypes = new TreeSet<>();
    public final Set<Integer> sizeTypes = new TreeSet<>();

    /** Set up in the dashboard, with the key the network's SDK is started with. */
    public boolean configured;
    public String settingKey;
    /** The network's instances in the app's placements; null when it has none. */
    public List<GroupInstance> instances;

    /** The check statuses shown on the row, and what each failed check logged for the report. */
    public final AdResult result = new AdResult();
    public final ReportLog sdkVersionCheck = new ReportLog();
    public final ReportLog adapterVersionCheck = new ReportLog();
    public final ReportLog settingsCheck = new ReportLog();

    /** The server does not know the SDK version the adapter brings (1003). */
    public boolean unsupported;
    /** Adapter, SDK or a manifest entry the network needs is absent. */
    public boolean missing;
    /** An instance of the network got a load result since the row was last drawn. */
    public boolean updated;

    /** Reads the SDK and adapter versions from the network's adapter; stays empty without one. */
    public void readVersions() {
        try {
            CustomAdsAdapter adapter = (CustomAdsAdapter) Class.forName(adapterClass).newInstance();
            sdkVersionKey = adapter.getMediationVersion();
            sdkVersion = sdkVersionKey;
            adapterVersion = adapter.getAdapterVersion();
        } catch (Throwable ignored) {
            // checkRequirements marks the network missing
        }
    }

    /**
     * Looks for the adapter and SDK classes, and for the permissions, activities, receivers,
     * providers and meta-data the network needs in the app's own manifest. Any one absent marks the
     * network missing; a missing adapter or SDK also fails its row caption.
     */
    public void checkRequirements() {
        unsupported = result.adapterVersionStatus == TestStatus.ERROR;
        if (!hasClass(adapterClass)) {
            missing = true;
            result.adapterVersionStatus = TestStatus.ERROR;
        }
        if (!hasClass(sdkClass)) {
            missing = true;
            result.sdkVersionStatus = TestStatus.ERROR;
        }
        Context context = ContextHolder.getContext();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS
                    | PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Set<String> metadata = app.metaData == null ? Collections.<String>emptySet() : app.metaData.keySet();
            missing |= !contains(info.requestedPermissions == null ? null : Arrays.asList(info.requestedPermissions), requiredPermissions)
                    || !contains(names(info.activities), requiredActivities)
                    || !contains(names(info.receivers), requiredReceivers)
                    || !contains(names(info.providers), requiredProviders)
                    || !contains(metadata, requiredMetadata);
        } catch (PackageManager.NameNotFoundException e) {
            missing = true;
        }
    }

    static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    static Set<String> names(ComponentInfo[] components) {
        Set<String> set = new HashSet<>();
        if (components != null) {
            for (ComponentInfo c : components) {
                set.add(c.name);
            }
        }
        return set;
    }

    static boolean contains(Collection<String> declared, List<String> required) {
        return required == null || (declared != null && declared.containsAll(required));
    }

    public boolean isMissing() {
        return missing;
    }

    /**
     * True when the network has an integration error the summary counts: it is missing, or its SDK
     * or adapter version fails the server's lists. Settings and instance problems do not count.
     */
    public boolean hasIntegrationError() {
        return missing || result.sdkVersionStatus == TestStatus.ERROR
                || result.adapterVersionStatus == TestStatus.ERROR;
    }

    /** The names of the ad types the app's placements use, else of those the server allows. */
    public String getAdTypes() {
        List<String> names = new ArrayList<>();
        for (int type : sizeTypes.isEmpty() ? allowedTypes : sizeTypes) {
            names.add(AdTypeUtils.getTypeName(type));
        }
        return TextUtils.join(", ", names);
    }

    /** TEST_FAILED while a failed load of an instance is recorded, OK once one loaded, else UN_TESTING. */
    public TestStatus getInstanceStatus() {
        AppConfig config = TestSuiteManager.config;
        Map<Integer, GroupInstance> failed = config == null || config.instances == null ? null : config.instances.get(id);
        if (failed != null && !failed.isEmpty()) {
            return TestStatus.TEST_FAILED;
        }
        if (instances != null) {
            for (GroupInstance instance : instances) {
                if (instance.reported) {
                    return TestStatus.OK;
                }
            }
        }
        return TestStatus.UN_TESTING;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /** Missing networks go after the others; the sort keeps the order otherwise. */
    @Override
    public int compareTo(AdNetwork other) {
        return Boolean.compare(missing, other.missing);
    }

    @Override
    public int getType() {
        return 2;
    }
}
