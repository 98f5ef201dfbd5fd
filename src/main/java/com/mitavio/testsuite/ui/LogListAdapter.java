/*
 * Feeds a RecyclerView from one mixed list of SDK inspector logs and UI items, choosing a row
 * layout for each element. getItemViewType maps each element's class, and for settings logs its
 * event tag, to an integer type. onCreateViewHolder inflates the matching layout and holder for
 * that type, and onBindViewHolder recomputes the type so it can cast the holder and fill it from
 * the element. All three methods share the same type numbers, so a new kind of row needs a case in
 * each. Bound rows also read the shared waterfall detail cache and hand the listener to filter and
 * placement rows.
 */
package com.mitavio.testsuite.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mitavio.sdk.inspector.logs.InitLog;
import com.mitavio.sdk.inspector.logs.InventoryLog;
import com.mitavio.sdk.inspector.logs.SettingsLog;
import com.mitavio.sdk.inspector.logs.WaterfallLog;
import com.mitavio.sdk.utils.model.BaseInstance;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.adinspector.view.AiLogFilterItemView;

import java.util.List;
import java.util.Map;

public class LogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order: position i shows logs.get(i). Elements may be AdInfoItem, FilterItem
     * or one of the four log types, and anything else gets view type -1.
     */
    public final List<Object> logs;
    /**
     * Passed to filter and placement rows when they are bound, so replacing it reaches only rows
     * bound afterwards.
     */
    public ItemListener listener;

    @Override
    public int getItemViewType(int position) {
        Object log = null;
        if (position >= 0 && position < logs.size()) {
            log = logs.get(position);
        }
        if (log instanceof AdInfoItem) {
            return 1;
        } else if (log instanceof FilterItem) {
            return 1001;
        } else if (log instanceof InitLog) {
            return 6;
        } else if (log instanceof SettingsLog) {
            SettingsLog settingsLog = (SettingsLog) log;
            // Tag 3002 selects the user-id layout (4), and every other settings tag uses the
            // custom-tag row (3).
            if (3002 == settingsLog.getEventTag()) {
                return 4;
            }
            return 3;
        } else if (log instanceof InventoryLog) {
            return 5;
        } else if (log instanceof WaterfallLog) {
            return 7;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the element so that each case can cast holder to the class
        // onCreateViewHolder built for the same type number.
        int itemViewType = getItemViewType(position);
        Object logItem = logs.get(position);
        switch (itemViewType) {
            case 3: {
                CustomTagViewHolder customTagViewHolder = (CustomTagViewHolder) holder;
                if (logItem instanceof SettingsLog) {
                    SettingsLog settingsLog = (SettingsLog) logItem;
                    // Syncs the view's expanded state from the log, because a recycled holder may
                    // still show the previous row's state.
                    if (settingsLog.isExpand()) {
                        customTagViewHolder.tagsView.expand(false);
                    } else {
                        customTagViewHolder.tagsView.collapse(false);
                    }
                    // A new listener on each bind ties clicks to this holder and this log.
                    customTagViewHolder.tagsView.setOnClickListener(
                            new ExpandClickListener(customTagViewHolder, settingsLog));
                    customTagViewHolder.timeView.setText(LogUtils.formatTime(settingsLog.getStart()));
                    int eventTag = settingsLog.getEventTag();
                    // Tag 3001 lists the tags as key=value lines, skipping entries with an empty
                    // key or a null value; for example, {a=1, b=null} yields only the a line.
                    if (3001 == eventTag) {
                        Map<String, Object> tags = settingsLog.getTags();
                        if (tags != null && !tags.isEmpty()) {
                            String text = "";
                            for (Map.Entry<String, Object> entry : tags.entrySet()) {
                                String key = entry.getKey();
                                Object value = entry.getValue();
                                if (!TextUtils.isEmpty(key) && value != null) {
                                    // Each kept entry appends one line ending in a line break, and
                                    // the string is rebuilt from the accumulated text on every
                                    // iteration.
                                    text = StringUtils.createBuilder(text).append(entry.getKey()).append("=")
                                            .append(LogUtils.formatValue(value)).append("\n").toString();
                                }
                            }
                            // Trims the final line break. If every entry was skipped, the text is
                            // empty and is set as it is.
                            customTagViewHolder.tagsView.setText(
                                    text.endsWith("\n") ? text.substring(0, text.length() - 1) : text);
                            return;
                        }
                    } else if (3003 == eventTag) {
                        // Tag 3003 lists the removed keys one per line after a fixed prefix,
                        // ignoring values and empty keys.
                        Map<String, Object> tags = settingsLog.getTags();
                        if (tags != null && !tags.isEmpty()) {
                            StringBuilder removeText = StringUtils.createBuilder("Remove custom tag ");
                            StringBuilder keys = new StringBuilder();
                            for (Map.Entry<String, Object> entry : tags.entrySet()) {
                                if (TextUtils.isEmpty(entry.getKey())) {
                                    continue;
                                }
                                keys.append(entry.getKey()).append("\n");
                            }
                            // Drop the trailing line break
                            String keyText = keys.toString().endsWith("\n")
                                    ? keys.substring(0, keys.length() - 1) : keys.toString();
                            customTagViewHolder.tagsView.setText(removeText.append(keyText).toString());
                            return;
                        }
                    } else if (3004 == eventTag) {
                        // Tag 3004 carries no tag data, so a fixed message is shown.
                        customTagViewHolder.tagsView.setText("Clear custom tags");
                        return;
                    } else {
                        // Any other tag returns without setting the tagsView text.
                        return;
                    }
                    // Reached only for 3001 or 3003 when tags is null or empty, and blanks the
                    // text.
                    customTagViewHolder.tagsView.setText("");
                }
                break;
            }
            case 4: {
                // Type 4 is assigned only to settings logs with tag 3002.
                UserIdViewHolder userIdViewHolder = (UserIdViewHolder) holder;
                if (logItem instanceof SettingsLog) {
                    SettingsLog settingsLog = (SettingsLog) logItem;
                    userIdViewHolder.timeView.setText(LogUtils.formatTime(settingsLog.getStart()));
                    userIdViewHolder.userIdView.setText(settingsLog.getUserId());
                }
                break;
            }
            case 6: {
                SdkInitViewHolder sdkInitViewHolder = (SdkInitViewHolder) holder;
                if (logItem instanceof InitLog) {
                    InitLog initLog = (InitLog) logItem;
                    // Shows a duration built from the log's start time and record time.
                    sdkInitViewHolder.timeView.setText(
                            LogUtils.formatDuration(initLog.getStart(), initLog.getRecordTime()));
                    // Tag 1001 counts as success and hides the detail line. Any other tag is an
                    // error, which shows getDetail(). Both branches set visibility, so a recycled
                    // row never keeps the other state.
                    if (1001 == initLog.getEventTag()) {
                        sdkInitViewHolder.detailView.setVisibility(View.GONE);
                        sdkInitViewHolder.statusView.setText("Success");
                        sdkInitViewHolder.statusView.setTextColor(
                                sdkInitViewHolder.context.getResources().getColor(R.color.adts_0CA050));
                        sdkInitViewHolder.statusView.setBackgroundResource(R.drawable.adts_ai_log_success_bg_16dp);
                    } else {
                        sdkInitViewHolder.detailView.setVisibility(View.VISIBLE);
                        sdkInitViewHolder.detailView.setText(initLog.getDetail());
                        sdkInitViewHolder.statusView.setText("Error");
                        sdkInitViewHolder.statusView.setTextColor(
                                sdkInitViewHolder.context.getResources().getColor(R.color.adts_DF2E30));
                        sdkInitViewHolder.statusView.setBackgroundResource(R.drawable.adts_ai_log_error_bg_16dp);
                    }
                }
                break;
            }
            case 5: {
                InventoryViewHolder inventoryViewHolder = (InventoryViewHolder) holder;
                if (logItem instanceof InventoryLog) {
                    InventoryLog inventoryLog = (InventoryLog) logItem;
                    // Keeps the log on the holder. The holder's expanded flag and the log's expand
                    // state are both reset at the end of this bind.
                    inventoryViewHolder.log = inventoryLog;
                    int eventTag = inventoryLog.getEventTag();
                    // Tag 2001 is inventory in (+1) and 2002 is inventory out (-1). Other tags
                    // clear the event text but leave countView as it was.
                    if (eventTag == 2001) {
                        inventoryViewHolder.eventView.setText("Inventory in");
                        inventoryViewHolder.countView.setText("+1 Ad");
                    } else if (eventTag != 2002) {
                        inventoryViewHolder.eventView.setText("");
                    } else {
                        inventoryViewHolder.eventView.setText("Inventory out");
                        inventoryViewHolder.countView.setText("-1 Ad");
                    }
                    // Shows available over total; for example, 3 available of 5 reads "3/5".
                    inventoryViewHolder.sizeView.setText(
                            inventoryLog.getAvailableSize() + "/" + inventoryLog.getInventorySize());
                    inventoryViewHolder.timeView.setText(
                            LogUtils.formatDuration(inventoryLog.getStart(), inventoryLog.getRecordTime()));
                    BaseInstance instance = inventoryLog.getInstance();
                    if (instance == null) {
                        inventoryViewHolder.instanceContainer.setVisibility(View.GONE);
                    } else {
                        inventoryViewHolder.instanceContainer.setVisibility(View.VISIBLE);
                        // Cleared first, so rebinding a recycled holder does not stack a second
                        // instance row.
                        inventoryViewHolder.instanceContainer.removeAllViews();
                        // Inflated with attachToRoot false, so it takes the container's layout
                        // params and is added explicitly below.
                        View instanceItem = LayoutInflater.from(inventoryViewHolder.context)
                                .inflate(R.layout.adts_ai_item_log_inventory_in,
                                        inventoryViewHolder.instanceContainer, false);
                        ((TextView) instanceItem.findViewById(R.id.adts_instance_revenue))
                                .setText(LogUtils.formatRevenue(inventoryLog.getRevenue()));
                        TextView nameView = instanceItem.findViewById(R.id.adts_instance_name);
                        // Two trailing spaces are added and the last one carries the bid span. For
                        // the name "Foo", the string is "Foo  " (length 5) and the span covers
                        // index 4 to 5.
                        String name = instance.getName() + "  ";
                        SpannableString nameText = new SpannableString(name);
                        if (instance.isBid()) {
                            // Marks bidding instances with a span on the trailing space
                            nameText.setSpan(LogUtils.createBidSpan(inventoryViewHolder.context),
                                    name.length() - 1, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        nameView.setText(nameText);
                        instanceItem.findViewById(R.id.adts_item_line).setVisibility(View.GONE);
                        inventoryViewHolder.instanceContainer.addView(instanceItem);
                        // Each bind resets the row to collapsed: the flag, the icon, the hidden
                        // container and the log's own expand state. This overrides the VISIBLE set
                        // above.
                        inventoryViewHolder.expanded = false;
                        inventoryViewHolder.expandIcon.setImageResource(R.drawable.adts_ai_expand);
                        inventoryViewHolder.instanceContainer.setVisibility(View.GONE);
                        inventoryViewHolder.log.setExpand(false);
                    }
                }
                break;
            }
            case 7: {
                WaterfallViewHolder waterfallViewHolder = (WaterfallViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = waterfallViewHolder.rootView.getLayoutParams();
                if (!(logItem instanceof WaterfallLog)) {
                    // A zero-size, GONE root makes the row take no space.
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    waterfallViewHolder.rootView.setVisibility(View.GONE);
                } else {
                    WaterfallLog waterfallLog = (WaterfallLog) logItem;
                    waterfallViewHolder.timeView.setText(
                            LogUtils.formatDuration(waterfallLog.getStart(), waterfallLog.getRecordTime()));
                    waterfallViewHolder.ruleNameView.setText(waterfallLog.getMediationRuleName());
                    // Tabs appear only when the shared cache holds a detail entry for this exact
                    // log object.
                    WaterfallDetail detail = LogRepository.LogCache.INSTANCE.waterfallDetails.get(waterfallLog);
                    // Removed before re-adding, so a recycled row does not accumulate tabs.
                    waterfallViewHolder.tabLayout.removeAllTabs();
                    if (detail != null) {
                        waterfallViewHolder.tabLayout.setVisibility(View.VISIBLE);
                        TabLayout.Tab detailTab = waterfallViewHolder.tabLayout.newTab();
                        detailTab.setText(waterfallViewHolder.context.getString(R.string.adts_ai_waterfall_detail));
                        // Integer tags 1 and 2 tell the detail tab apart from the condition tab.
                        detailTab.setTag(1);
                        waterfallViewHolder.tabLayout.addTab(detailTab);
                        TabLayout.Tab conditionTab = waterfallViewHolder.tabLayout.newTab();
                        conditionTab.setText(
                                waterfallViewHolder.context.getString(R.string.adts_ai_waterfall_condition));
                        conditionTab.setTag(2);
                        waterfallViewHolder.tabLayout.addTab(conditionTab);
                        // Built on each bind with this log and detail, so tab selections act on
                        // the current row's data.
                        waterfallViewHolder.tabLayout.setOnTabSelectedListener(
                                new WaterfallTabListener(waterfallViewHolder, waterfallLog, detail));
                    } else {
                        waterfallViewHolder.tabLayout.setVisibility(View.GONE);
                    }
                    waterfallViewHolder.timeView.setText(
                            LogUtils.formatDuration(waterfallLog.getStart(), waterfallLog.getRecordTime()));
                    // Restores full width and wrap-content height, undoing a zero size left by the
                    // other branch on a recycled holder.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    waterfallViewHolder.rootView.setVisibility(View.VISIBLE);
                    int eventTag = waterfallLog.getEventTag();
                    List instanceLogs = waterfallLog.getInstanceLogs();
                    // Tag 4002 marks an error and shows the log detail. Any other tag is success,
                    // labelled with LogUtils.countFills(instanceLogs) followed by " fill".
                    if (4002 == eventTag) {
                        waterfallViewHolder.statusView.setText("Error");
                        waterfallViewHolder.statusView.setTextColor(
                                waterfallViewHolder.context.getResources().getColor(R.color.adts_DF2E30));
                        waterfallViewHolder.statusView.setBackgroundResource(R.drawable.adts_ai_log_error_bg_16dp);
                        waterfallViewHolder.errorView.setText(waterfallLog.getDetail());
                        waterfallViewHolder.errorView.setVisibility(View.VISIBLE);
                    } else {
                        // errorView is hidden explicitly because a recycled holder may have shown
                        // an error.
                        waterfallViewHolder.errorView.setVisibility(View.GONE);
                        waterfallViewHolder.statusView.setTextColor(
                                waterfallViewHolder.context.getResources().getColor(R.color.adts_0CA050));
                        waterfallViewHolder.statusView.setBackgroundResource(R.drawable.adts_ai_log_success_bg_16dp);
                        waterfallViewHolder.statusView.setText(LogUtils.countFills(instanceLogs) + " fill");
                    }
                    // A fresh WaterfallLogView is built on every bind and placed in the cleared
                    // container. Null or empty instance logs hide the whole instance section.
                    if (instanceLogs != null && !instanceLogs.isEmpty()) {
                        waterfallViewHolder.instanceLayout.setVisibility(View.VISIBLE);
                        waterfallViewHolder.instanceContainer.removeAllViews();
                        waterfallViewHolder.instanceView = new WaterfallLogView(waterfallViewHolder.context);
                        waterfallViewHolder.instanceView.setData(waterfallLog);
                        waterfallViewHolder.instanceContainer.addView(waterfallViewHolder.instanceView);
                    } else {
                        waterfallViewHolder.instanceLayout.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 1001: {
                FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
                if (logItem instanceof FilterItem) {
                    filterViewHolder.filterView.bind((FilterItem) logItem, listener);
                }
                break;
            }
            case 1: {
                PlacementViewHolder placementViewHolder = (PlacementViewHolder) holder;
                // Unlike the other cases, there is no instanceof check here, and bind receives the
                // raw element.
                placementViewHolder.bind(logItem, listener);
                break;
            }
            // Type -1 and any other type bind nothing.
            default:
                break;
        }
    }

    /**
     * The list is stored by reference, not copied. After changing it, the caller must notify the
     * adapter for RecyclerView to refresh.
     */
    public LogListAdapter(List<Object> logs, ItemListener listener) {
        this.logs = logs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // logs must be non-null, since size() is called on it directly.
        return logs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case builds the holder class that onBindViewHolder casts to for the same number.
        // The filter row is created in code rather than inflated.
        switch (viewType) {
            case 1001:
                AiLogFilterItemView filterItemView = new AiLogFilterItemView(parent.getContext());
                return new FilterViewHolder(filterItemView);
            case 1:
                View placementItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adts_ai_detail_header, parent, false);
                return new PlacementViewHolder(placementItem);
            case 3:
                View customTagItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adts_ai_item_custom_tag, parent, false);
                return new CustomTagViewHolder(customTagItem);
            case 4:
                View userIdItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adts_ai_user_id_item, parent, false);
                return new UserIdViewHolder(userIdItem);
            case 6:
                View initialize = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adts_ai_item_sdk_init, parent, false);
                return new SdkInitViewHolder(initialize);
            case 5:
                View inventoryItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adts_ai_item_log_inventory, parent, false);
                return new InventoryViewHolder(inventoryItem);
            case 7:
                View waterfallItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adts_ai_item_log_waterfall, parent, false);
                return new WaterfallViewHolder(waterfallItem);
            default:
                break;
        }
        // Any other view type, including -1, returns null.
        return null;
    }

    /**
     * Declares no methods and is only passed through to filter views and placement holders.
     */
    public interface ItemListener {}
}
