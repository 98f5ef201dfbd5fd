package com.mitavio.testsuite.ui;

/** The app row on top of the Ad Inspector list (type 1). platform 1 is Android. */
public class HomeHeaderItem implements ListEntry {
    public String title;
    public String subtitle;
    public String iconUrl;
    public int platform = 1;

    @Override
    public int getType() {
        return 1;
    }
}
