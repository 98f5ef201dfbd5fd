/*
 * Checks the ad inspector screens under Robolectric by feeding logs into the shared
 * InspectorManager and reading back what the views show. placement() builds an AdInfoItem with
 * empty instances and registers its id with the inspector, and waterfall() builds a log whose
 * requested instances are all fills. The tests cover the captions of a placement row, and the
 * detail page's waterfall conditions and filter. They also cover a detail page opened for a
 * placement that has no cached info.
 */
package com.mitavio.testsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.sdk.inspector.logs.InstanceLog;
import com.mitavio.sdk.inspector.logs.SettingsLog;
import com.mitavio.sdk.inspector.logs.WaterfallLog;
import com.mitavio.sdk.utils.model.BaseInstance;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.adinspector.activities.TsAiDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdInspectorTest {
    /**
     * One shared inspector: placements and logs added in one test stay in it.
     */
    private final InspectorManager inspector = InspectorManager.getInstance();
    private final BaseInstance al = new BaseInstance(8, "AL Inter", false, true, 0);

    /**
     * The placement id is registered with the inspector as a string; that is the same key the
     * tests later pass to addLog and getAvailableInstance.
     */
    private AdInfoItem placement(int id, int adType, int instances) {
        AdInfoItem item = new AdInfoItem();
        item.placementId = id;
        item.name = "P" + id;
        item.adType = adType;
        item.instances = new ArrayList<>();
        for (int i = 0; i < instances; i++) {
            item.instances.add(new GroupInstance());
        }
        inspector.addPlacement(String.valueOf(id));
        return item;
    }

    private WaterfallLog waterfall(int fills) {
        InstanceLog[] logs = new InstanceLog[fills];
        // Every slot holds the same InstanceLog object, and the waterfall's length is its fill
        // count.
        Arrays.fill(logs, new InstanceLog(5001, 0, al, null));
        return new WaterfallLog(4001, 0, null, "Default Rule", Arrays.asList(logs), new ArrayList<>());
    }

    private AdInspectorViewHolder bind(AdInfoItem item) {
        // The row is inflated against a throwaway FrameLayout parent, with attach set to false, so
        // the root's layout params resolve while the view stays unattached.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.adts_ai_home_list_item, new FrameLayout(RuntimeEnvironment.getApplication()), false);
        AdInspectorViewHolder holder = new AdInspectorViewHolder(view);
        holder.bind(1, item, null, false);
        return holder;
    }

    @Test
    public void placementRowCaptionsInventoryAndLastLog() {
        // Placement 71 has 3 instances. It gets one waterfall with 2 fills, and 1 instance is made
        // available, which gives the captions 3, 1/3 and "2 Fills".
        AdInfoItem item = placement(71, 3, 3);
        inspector.addLog("71", waterfall(2));
        inspector.getAvailableInstance("71").add(al);
        AdInspectorViewHolder row = bind(item);
        assertEquals("Instance  3", row.instanceCaption.getText().toString());
        assertEquals("Inventory  1/3", row.inventoryCaption.getText().toString());
        // Only the end of the caption is fixed; the text before " Default Rule" is not checked.
        assertTrue(row.lastLogCaption.getText().toString().endsWith(" Default Rule 2 Fills"));

        AdInspectorViewHolder banner = bind(placement(72, 0, 1));
        // Placement 72, with ad type 0, hides both the inventory caption and the last-log caption.
        assertEquals(View.GONE, banner.inventoryCaption.getVisibility());
        assertEquals(View.GONE, banner.lastLogCaption.getVisibility());
    }

    @Test
    public void filterKeepsChosenKindsAndWaterfallConditionIsTheSettingsBeforeIt() {
        // The detail page finds placement 73 through the log cache's item list.
        LogRepository.LogCache.INSTANCE.items.add(placement(73, 3, 1));
        SettingsLog tag = new SettingsLog(3001, Collections.singletonMap("level", 3), null);
        WaterfallLog first = waterfall(1);
        SettingsLog user = new SettingsLog(3002, null, "player-42");
        WaterfallLog second = waterfall(1);
        // The order matters: tag settings, a waterfall, a user-id setting, a second waterfall and
        // a setting with no values. Waterfall logs are filed under "73", and settings logs get a
        // null placement.
        for (Object log : new Object[]{tag, first, user, second, new SettingsLog(3004, null, null)}) {
            inspector.addLog(log instanceof WaterfallLog ? "73" : null, (com.mitavio.sdk.inspector.logs.BaseLog) log);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsAiDetailActivity.class).putExtra("", 73);
        TsAiDetailActivity activity = Robolectric.buildActivity(TsAiDetailActivity.class, intent).setup().get();
        AiDetailFragment page = (AiDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // The first waterfall's condition holds the tags set before it, but no user id yet. The
        // second picks up "player-42", which was set between the two.
        WaterfallDetail before = LogRepository.LogCache.INSTANCE.waterfallDetails.get(first);
        assertNull(before.userId);
        assertEquals(Collections.singletonMap("level", 3), before.tags);
        assertEquals("player-42", LogRepository.LogCache.INSTANCE.waterfallDetails.get(second).userId);

        page.filterItemView.performClick();
        assertEquals(View.VISIBLE, page.filterLayer.getVisibility());
        // Ticks only the checkbox labelled "User ID" in the filter panel.
        for (int i = 0; i < page.filterView.getChildCount(); i++) {
            View box = page.filterView.getChildAt(i);
            if (box instanceof CheckBox && "User ID".contentEquals(((CheckBox) box).getText())) {
                box.performClick();
            }
        }
        // The filter panel's last child is tapped to apply the choice, and the panel then closes.
        page.filterView.getChildAt(page.filterView.getChildCount() - 1).performClick();
        assertEquals(View.GONE, page.filterLayer.getVisibility());
        // With only user-id entries kept, the list holds the summary, the filter state and the one
        // user-id log.
        assertEquals(Arrays.asList(page.summaryItem, page.filterState, user), page.objects);
        assertEquals("Filter: User ID", page.filterItemView.getText().toString());
    }

    @Test
    public void placementWithoutCachedInfoOpensWithItsEmptyLog() {
        // Placement 9999 was never cached or logged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsAiDetailActivity.class).putExtra("", 9999);
        TsAiDetailActivity activity = Robolectric.buildActivity(TsAiDetailActivity.class, intent).setup().get();
        AiDetailFragment page = (AiDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Only the two fixed entries remain, because the placement has no logs to list.
        assertEquals(Arrays.asList(page.summaryItem, page.filterState), page.objects);
    }
}
