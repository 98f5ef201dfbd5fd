/*
 * Checks how LogListAdapter turns each kind of inspector log into a row view, and how
 * WaterfallLogView groups a waterfall's instances. bind() wraps one log in a single-item adapter,
 * creates the holder for that item's view type and binds it, so each test can cast to the holder
 * it expects and read its views. The logs covered are custom-tag, user-id, init, inventory and
 * waterfall entries, including the expand and collapse taps.
 */
package com.mitavio.testsuite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.sdk.inspector.logs.InitLog;
import com.mitavio.sdk.inspector.logs.InstanceLog;
import com.mitavio.sdk.inspector.logs.InventoryLog;
import com.mitavio.sdk.inspector.logs.SettingsLog;
import com.mitavio.sdk.inspector.logs.WaterfallLog;
import com.mitavio.sdk.utils.model.BaseInstance;
import com.mitavio.testsuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogListAdapterTest {
    /**
     * The app theme is wrapped around the context so the row layouts inflate with the theme's
     * attributes.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.adts_AppTheme);
    private final BaseInstance al = new BaseInstance(8, "AL Inter", false, true, 0);

    private RecyclerView.ViewHolder bind(Object log) {
        // The list is mutable, the single log sits at position 0, and the second argument is null.
        LogListAdapter adapter = new LogListAdapter(new ArrayList<>(Collections.singletonList(log)), null);
        // A FrameLayout is created only to act as the parent; the holder type follows the log's
        // view type.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void bindsSettingsRowsWithTagsCollapsedUntilTapped() {
        // A LinkedHashMap keeps insertion order, so the tags print as "level=12" and then
        // "vip=yes".
        Map<String, Object> tags = new LinkedHashMap<>();
        tags.put("level", 12);
        tags.put("vip", "yes");
        SettingsLog set = new SettingsLog(3001, tags, null);
        CustomTagViewHolder row = (CustomTagViewHolder) bind(set);
        assertEquals("level=12\nvip=yes", row.tagsView.getText().toString());
        // Collapsed to one line at first; tapping the text marks the log as expanded.
        assertEquals(1, row.tagsView.getMaxLines());
        row.tagsView.performClick();
        assertTrue(set.isExpand());
        // Log 3003 with tag vip is worded as a removal, and 3002 binds to a user-id holder that
        // shows only the id.
        assertEquals("Remove custom tag vip",
                ((CustomTagViewHolder) bind(new SettingsLog(3003, Collections.singletonMap("vip", "yes"), null))).tagsView.getText().toString());
        assertEquals("player-42", ((UserIdViewHolder) bind(new SettingsLog(3002, null, "player-42"))).userIdView.getText().toString());
    }

    @Test
    public void bindsInitErrorWithItsDetail() {
        // An init log that carries a message shows status "Error" and puts the message, unchanged,
        // in the visible detail line.
        SdkInitViewHolder row = (SdkInitViewHolder) bind(new InitLog(1002, 0, "Init failed: HTTP 404"));
        assertEquals("Error", row.statusView.getText().toString());
        assertEquals(View.VISIBLE, row.detailView.getVisibility());
        assertEquals("Init failed: HTTP 404", row.detailView.getText().toString());
    }

    @Test
    public void bindsInventoryCollapsedAndTapShowsTheInstance() {
        InventoryLog log = new InventoryLog(2001, 0, al, 1, 3);
        InventoryViewHolder row = (InventoryViewHolder) bind(log);
        // Inventory log 2001 for instance al, with 1 and 3, reads "Inventory in", "+1 Ad" and
        // "1/3" across three views.
        assertEquals("Inventory in +1 Ad 1/3", row.eventView.getText() + " " + row.countView.getText() + " " + row.sizeView.getText());
        assertEquals(View.GONE, row.instanceContainer.getVisibility());
        // Tapping the row reveals the instance view that was hidden on bind.
        row.itemView.performClick();
        assertEquals(View.VISIBLE, row.instanceContainer.getVisibility());
    }

    @Test
    public void failedWaterfallShowsErrorAndNoConditionTabsWithoutDetail() {
        // A waterfall that carries an error message, with one failed instance and no unrequested
        // ones.
        WaterfallLog log = new WaterfallLog(4002, 0, "No Fill: 1 instances requested", "Default Rule",
                Collections.singletonList(new InstanceLog(5002, 0, al, "No Fill")), new ArrayList<>());
        WaterfallViewHolder row = (WaterfallViewHolder) bind(log);
        assertEquals("Error", row.statusView.getText().toString());
        assertEquals("No Fill: 1 instances requested", row.errorView.getText().toString());
        // The condition tabs stay hidden when the row has no WaterfallDetail, leaving only the
        // instance view in the container.
        assertEquals(View.GONE, row.tabLayout.getVisibility());
        assertEquals(1, row.instanceContainer.getChildCount());
    }

    @Test
    public void waterfallGroupsFailuresFillsAndUnrequestedInstances() {
        BaseInstance zn = new BaseInstance(7, "ZN Inter", false, false, 0);
        BaseInstance bn = new BaseInstance(14, "BN Inter", true, true, 0);
        // Two failed zn requests and one al fill; bn is passed separately as the unrequested
        // instance.
        List<InstanceLog> requested = Arrays.asList(new InstanceLog(5002, 0, zn, "No Fill"),
                new InstanceLog(5002, 0, zn, "No Fill"), new InstanceLog(5001, 0, al, null));
        WaterfallLogView view = new WaterfallLogView(context);
        view.setData(new WaterfallLog(4001, 0, null, "Default Rule", requested, Collections.singletonList(bn)));
        // failed run (hidden) + its header, fill run (shown), unrequested run (hidden) + its header
        assertEquals(5, view.getChildCount());
        LinearLayout failed = (LinearLayout) view.getChildAt(0);
        assertEquals(2, failed.getChildCount());
        assertEquals(View.GONE, failed.getVisibility());
        WaterfallLogView.InstanceGroupView failedHeader = (WaterfallLogView.InstanceGroupView) view.getChildAt(1);
        // The header counts the 2 failed instances in the group hidden above it.
        assertEquals("2 instances fails", failedHeader.adsText.getText().toString());
        assertEquals(View.VISIBLE, view.getChildAt(2).getVisibility());
        LogInstanceItemView unrequested = (LogInstanceItemView) ((LinearLayout) view.getChildAt(3)).getChildAt(0);
        // Numbering carries on past the 3 requested instances, so the unrequested one is number 4.
        assertEquals("4 No request", unrequested.instanceNum.getText() + " " + unrequested.logStatus.getText());
        assertEquals("1 instance no request",
                ((WaterfallLogView.InstanceGroupView) view.getChildAt(4)).adsText.getText().toString());
        // Tapping a group's header shows the group hidden just before it.
        failedHeader.performClick();
        assertEquals(View.VISIBLE, failed.getVisibility());
    }
}
