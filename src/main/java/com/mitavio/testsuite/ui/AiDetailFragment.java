/*
 * Shows one ad placement's inspector log as a scrolling list and lets the user filter it by tag.
 * The list has a summary item at index 0, the shared FilterItem at index 1, and the placement's
 * logs after that. All three sit in one objects list that the adapter reads directly, so
 * applyFilter rebuilds that list in place and then calls refresh, which notifies the adapter and
 * rebinds the separate filter bar. A ScrollVisibilityListener watches the list's position 1 to
 * toggle shadowView. The two floating buttons scroll to either end; the top button also reloads
 * the logs.
 */
package com.mitavio.testsuite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.sdk.inspector.logs.BaseLog;
import com.mitavio.sdk.inspector.logs.InitLog;
import com.mitavio.sdk.inspector.logs.PlacementLog;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.adinspector.view.AiLogFilterItemView;
import com.mitavio.testsuite.adinspector.view.AiLogFilterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AiDetailFragment extends BaseFragment implements LogListAdapter.ItemListener {
    public static final int DEFAULT_INDEX = 0;
    public AiLogFilterItemView filterItemView;
    public RecyclerView recyclerView;
    public LogListAdapter adapter;
    /**
     * Backing list handed to LogListAdapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same instance.
     */
    public List<Object> objects;
    /**
     * The unfiltered log list as last fetched from InspectorManager; null when the placement has
     * no PlacementLog.
     */
    public List<BaseLog> logs;
    public FilterItem filterState;
    /**
     * Tags of the last filter that was applied; onTopClick re-applies them after it reloads the
     * logs.
     */
    public Set<Integer> selectedTags;
    public AdInfoItem summaryItem;
    /**
     * Set to -1 in onViewCreated and replaced from the arguments when any are present; also turned
     * into the string key for InspectorManager lookups.
     */
    public int placementId;
    public View filterLayer;
    public AiLogFilterView filterView;
    public View shadowView;

    public AiDetailFragment() {
    }

    /**
     * Starts the scroll first, then re-reads the placement's logs so that newer entries appear,
     * and re-filters with the current tags; if the reload gives null or empty logs, applyFilter
     * returns early and the list keeps its old contents.
     */
    private void onTopClick(View v) {
        recyclerView.smoothScrollToPosition(DEFAULT_INDEX);
        PlacementLog placementLog = InspectorManager.getInstance().getPlacementLog("" + placementId);
        logs = placementLog == null ? null : placementLog.getLogList();
        applyFilter(selectedTags);
    }


    private void onBottomClick(View v) {
        if (!objects.isEmpty()) {
            recyclerView.smoothScrollToPosition(objects.size() - 1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shadowView = view.findViewById(R.id.adts_log_filter_shadow);
        filterItemView = view.findViewById(R.id.adts_ai_log_filter_item);
        filterItemView.setBackgroundResource(R.color.adts_FFFFFF);
        objects = new ArrayList<>();
        placementId = -1;
        if (getArguments() != null) {
            placementId = getArguments().getInt("");
        }
        // Falls back to an empty AdInfoItem when the cache has nothing for this placement, so the
        // summary row can still be built.
        AdInfoItem item = LogRepository.LogCache.INSTANCE.getAdInfo(placementId);
        if (item == null) {
            item = new AdInfoItem();
        }
        // Builds a copy rather than using the cached item, so setting itemType to 1 here leaves
        // the cache entry as it was.
        summaryItem = new AdInfoItem();
        summaryItem.title = item.title;
        summaryItem.placementId = item.placementId;
        summaryItem.details = item.details;
        summaryItem.name = item.name;
        summaryItem.status = item.status;
        summaryItem.adType = item.adType;
        summaryItem.description = item.description;
        summaryItem.itemType = 1;
        summaryItem.instances = item.instances;
        objects.add(summaryItem);
        filterState = new FilterItem();
        objects.add(filterState);
        // The initial fill adds every log unfiltered; filtering only starts once the filter view
        // confirms a selection.
        PlacementLog placementLog = InspectorManager.getInstance().getPlacementLog("" + placementId);
        logs = placementLog == null ? null : placementLog.getLogList();
        if (logs != null) {
            objects.addAll(logs);
        }
        adapter = new LogListAdapter(objects, this);
        filterLayer = view.findViewById(R.id.adts_ai_filter_layer);
        filterView = view.findViewById(R.id.adts_filter_view);
        // Confirming in the filter view passes the selected tag ids on to applyFilter; the LogType
        // set is not used here.
        filterView.setOnActionListener(new AiLogFilterView.OnActionListener() {
            @Override
            public void onConfirm(Set<LogType> tags, Set<Integer> tagsId) {
                applyFilter(tagsId);
            }
        });
        recyclerView = view.findViewById(R.id.adts_recycler);

        FragmentActivity activity = getActivity();
        // Scroll threshold in pixels: the status bar height plus 56 dp. ScrollVisibilityListener
        // compares the filter row's top edge against it.
        int threshold = ScreenUtils.getStatusBarHeight(activity) + DensityUtils.dp2px(activity, 56f);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LogItemDecoration());
        RecyclerView.OnScrollListener listener
                = new ScrollVisibilityListener(this, layoutManager, threshold);
        recyclerView.addOnScrollListener(listener);
        recyclerView.setAdapter(adapter);

        View up = view.findViewById(R.id.adts_fab_up);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopClick(v);
            }
        });
        View bottom = view.findViewById(R.id.adts_fab_bottom);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottomClick(v);
            }
        });
    }

    /**
     * Rebuilds objects as summary, filter state, then the matching logs, and refreshes. It does
     * nothing, and leaves the stored tags unchanged, when the fragment has no activity or there
     * are no logs. A null or empty tag set keeps every log.
     */
    public final void applyFilter(Set<Integer> tags) {
        if (getActivity() == null || (logs == null || logs.isEmpty())) {
            return;
        }

        selectedTags = tags;
        filterState.selectedTags = tags;
        List<BaseLog> items = logs;
        // InitLog entries are matched on their log tag and all other logs on their event tag. With
        // tags {3}, an InitLog with log tag 3 stays, and any other log stays only if its event tag
        // is 3. Null entries are skipped only on this path.
        if (tags != null && !tags.isEmpty()) {
            items = new ArrayList<>();
            for (BaseLog log : logs) {
                if (log == null) {
                    continue;
                }
                if (log instanceof InitLog) {
                    if (tags.contains(log.getLogTag())) {
                        items.add(log);
                    }
                } else {
                    if (tags.contains(log.getEventTag())) {
                        items.add(log);
                    }
                }
            }
            objects.clear();
            objects.add(summaryItem);
            objects.add(filterState);
            objects.addAll(items);
        }else{
            objects.clear();
            objects.add(summaryItem);
            objects.add(filterState);
            objects.addAll(items);
        }

        refresh();
    }

    /**
     * The dialog's details come from the cache entry for this fragment's placementId, and the
     * passed item is not read. When the cache has no entry, the dialog is shown without details
     * being set.
     */
    public void showSummaryDialog(AdInfoItem item) {
        FragmentActivity activity = getActivity();
        AdInfoDialog dialog = new AdInfoDialog(activity, R.style.adts_DialogThemeBottomAnim);
        AdInfoItem info = LogRepository.LogCache.INSTANCE.getAdInfo(placementId);
        if (info != null) {
            dialog.details = info.details;
        }
        dialog.show();
    }

    /**
     * Rebinds the filter bar to the same FilterItem object the adapter shows at index 1, so both
     * show the same selection.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
        filterItemView.bind(filterState, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adts_ai_fragment_detail, container, false);
    }

    @Override
    public void onResume() {
        // Runs after onViewCreated has created the adapter and filter bar, so refresh can use them
        // here.
        super.onResume();
            refresh();
    }

}
