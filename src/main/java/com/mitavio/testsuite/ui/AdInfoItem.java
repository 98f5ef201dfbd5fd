package com.mitavio.testsuite.ui;

import java.util.List;

/** One placement of the app: a row of the Ad Inspector list (type 2) and the head of its log list. */
public class AdInfoItem implements ListEntry {
    public int placementId;
    public String name;
    public String title;
    public String description;
    public String details;
    /** How many of the placement's instances fill on the server. */
    public int status;
    public int adType;
    public int itemType = 2;
    public List<GroupInstance> instances;

    @Override
    public int getType() {
        return itemType;
    }
}
