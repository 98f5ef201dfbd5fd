package com.mitavio.testsuite.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What one buildConfig produced: the networks, the home list rows and the recorded load failures. */
public class AppConfig {
    /** Every bundled network by id, in asset order. */
    public final Map<Integer, AdNetwork> networkMap = new LinkedHashMap<>();
    /** The networks the home list shows, missing ones last. */
    public final List<AdNetwork> networkList = new ArrayList<>();
    /** The summary first, then networkList. */
    public List<ListEntry> listEntries;
    public TestResult summary;
    /** Failed instances by network id, then instance id (see GroupInstance). */
    public Map<Integer, Map<Integer, GroupInstance>> instances;

    public AppConfig(List<AdNetwork> networks) {
        for (AdNetwork network : networks) {
            networkMap.put(network.id, network);
            // buildConfig compares these versions with the server's lists before it runs
            // checkRequirements, so they are read here.
            network.readVersions();
        }
    }

    public AdNetwork getAdNetwork(int id) {
        return networkMap.get(id);
    }
}
