/*
 * Switches what a waterfall view holder shows when one of its tabs is selected. A tab tagged 1
 * shows the log view and a tab tagged 2 shows the detail view; each view is created on first use
 * and cached on the owning holder. Tabs with any other tag, or a tag that is not an Integer,
 * change nothing.
 */
package com.mitavio.testsuite.ui;

import com.google.android.material.tabs.TabLayout;
import com.mitavio.sdk.inspector.logs.WaterfallLog;

public class WaterfallTabListener implements TabLayout.OnTabSelectedListener {
    public final WaterfallViewHolder owner;
    public final WaterfallLog log;
    public final WaterfallDetail tabData;

    public WaterfallTabListener(WaterfallViewHolder owner, WaterfallLog log, WaterfallDetail tabData) {
        this.owner = owner;
        this.log = log;
        this.tabData = tabData;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag instanceof Integer) {
            int index = (int) tag;
            if (index == 1) {
                // The log view gets its data only when it is first created, so later selections
                // reuse it unchanged.
                if (null == owner.logView) {
                    owner.logView = new WaterfallLogView(owner.context);
                    owner.logView.setData(log);
                }
                owner.container.removeAllViews();
                owner.container.addView(owner.logView);
            } else if (index == 2) {

                if (null == owner.detailView) {
                    owner.detailView = new WaterfallDetailView(owner.context);
                }
                // The detail view, by contrast, is refilled with tabData on every selection.
                owner.detailView.setData(tabData);
                owner.container.removeAllViews();
                owner.container.addView(owner.detailView);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
