/*
 * Fills the inventory sheet's text before the base dialog is built: a header "Inventory
 * ready/total", then one line per ready ad with its name and its network's name.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.os.Bundle;

import com.mitavio.sdk.core.InsManager;
import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.sdk.utils.model.BaseInstance;

import java.util.List;

/** A bottom sheet with a placement's inventory: the ads ready to show. */
public class DetailDialog extends AdInfoDialog {
    public AdInfoItem item;

    public DetailDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // item must be set before the dialog is created, since its placement id, as a string,
        // picks the ready ads.
        List<BaseInstance> ready = InspectorManager.getInstance().getAvailableInstance(item.placementId + "");
        // A null list counts as zero ready ads, so the header reads, say, "Inventory 0/3" and no
        // lines follow.
        int count = ready == null ? 0 : ready.size();
        StringBuilder text = new StringBuilder("Inventory " + count + "/" + LogUtils.countInstances(item));
        for (int i = 0; i < count; i++) {
            text.append('\n').append(ready.get(i).getName()).append("  ").append(InsManager.getNetworkName(ready.get(i)));
        }
        // details is assigned before super.onCreate runs, so the text is in place when the base
        // class builds the dialog.
        details = text.toString();
        super.onCreate(savedInstanceState);
    }
}
