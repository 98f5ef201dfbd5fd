/*
 * Binds one placement row of the ad inspector list. bind takes an AdInfoItem and fills in the name
 * and instance count. It then summarises the newest placement log from InspectorManager, and picks
 * the type icon plus, for some ad types, an inventory caption built by updateInventory.
 * updateInventory also writes the availableCount and instanceCount fields, so they hold values
 * from the last bind that called it. Views are found once in the constructor and reused when the
 * holder is recycled, so bind sets each caption's visibility on every path. A tap on the content
 * view goes to openDetail, which opens TsAiDetailActivity for the placement.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.sdk.inspector.logs.BaseLog;
import com.mitavio.sdk.inspector.logs.InventoryLog;
import com.mitavio.sdk.inspector.logs.PlacementLog;
import com.mitavio.sdk.inspector.logs.WaterfallLog;
import com.mitavio.sdk.utils.model.BaseInstance;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.adinspector.activities.TsAiDetailActivity;
import com.mitavio.testsuite.adinspector.view.AiCaptionView;

import java.util.List;

public class AdInspectorViewHolder extends RecyclerView.ViewHolder {

    public final ImageView typeIcon;
    public final TextView nameView;
    public final AiCaptionView inventoryCaption;
    public final AiCaptionView instanceCaption;
    public final AiCaptionView lastLogCaption;
    public final View divider;

    public final Context context;
    /**
     * Written by updateInventory as the number of instances InspectorManager reports available for
     * the bound placement; ad types that skip updateInventory leave the value from an earlier
     * bind.
     */
    public int availableCount;
    /**
     * Written by updateInventory only when single is false, from LogUtils.countInstances; the
     * local variable of the same name inside bind is a separate value.
     */
    public int instanceCount;
    public View contentView;

    public AdInspectorViewHolder(View itemView) {
        super(itemView);
        // The clickable part of the row, whose top margin bind adjusts and on which the click
        // listener is set.
        contentView = itemView.findViewById(R.id.adts_adn_item_content);

        context = itemView.getContext();
        divider = itemView.findViewById(R.id.adts_item_line);
        typeIcon = itemView.findViewById(R.id.adts_img_ad_type);
        nameView = itemView.findViewById(R.id.adts_placement_name);
        inventoryCaption = itemView.findViewById(R.id.adts_inventory);
        instanceCaption = itemView.findViewById(R.id.adts_instance);
        lastLogCaption = itemView.findViewById(R.id.adts_last_log);
    }

    public void bind(int position, ListEntry item, HomeAdapter.ClickListener listener, boolean isLast) {
        if (!(item instanceof AdInfoItem)) {
            return;
        }
        // The cast requires the content view's parent to be a RelativeLayout. The row at position
        // 1 gets the 8dp margin and every other row gets 20dp, set on every bind because holders
        // are recycled.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(
                position == 1 ? R.dimen.adts_8dp : R.dimen.adts_20dp);
        AdInfoItem info = (AdInfoItem) item;
        nameView.setText(info.name);
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // A null list and an empty list both show 0; three groups show "Instance  3", with two
        // spaces coming from the concatenation.
        int instanceCount = 0;
        List<GroupInstance> instances = info.instances;
        if (instances != null && !instances.isEmpty()) {
            instanceCount = instances.size();
        }
        instanceCaption.setCaption(2, "Instance " + " " + instanceCount);
        // The inspector keys placement logs by string, so the int id is turned into text with +
        // "".
        PlacementLog placementLog = InspectorManager.getInstance().getPlacementLog(info.placementId + "");
        if (placementLog == null || placementLog.getLogList() == null || placementLog.getLogList().isEmpty()) {
            lastLogCaption.setVisibility(View.GONE);
        } else {
            lastLogCaption.setVisibility(View.VISIBLE);
            // Only the entry at index 0 is summarised; the caption is hidden when the list is null
            // or empty, or when that entry is null.
            BaseLog log = placementLog.getLogList().get(0);
            if (log == null) {
                lastLogCaption.setVisibility(View.GONE);
            } else {
                lastLogCaption.setVisibility(View.VISIBLE);
                // The log tag picks the wording and the style number passed to setCaption. An
                // unknown tag sets no text, so the caption keeps whatever text an earlier bind
                // gave it.
                int logTag = log.getLogTag();
                String date = LogUtils.formatTime(log.getStart());
                switch (logTag) {
                    case 1:
                        int initEventTag = log.getEventTag();
                        String event;
                        // Any event tag other than 1001 is worded as an init error.
                        if (initEventTag == 1001) {
                            event = " SDK init Success";
                        } else {
                            event = " SDK init Error";
                        }

                        lastLogCaption.setCaption(6, date + event);
                        break;
                    case 3:
                        int eventTag = log.getEventTag();
                        // Tags 3001, 3003 and 3004 share one wording and 3002 has its own; any
                        // other tag in this branch sets no text.
                        if (eventTag == 3001 || eventTag == 3003 || eventTag == 3004) {
                            lastLogCaption.setCaption(4, date + " Custom tags changed Success");
                        } else if (eventTag == 3002) {
                            lastLogCaption.setCaption(3, date + " Custom user id changed Success");
                        }
                        break;
                    case 4:
                        int waterfallEventTag = log.getEventTag();
                        // Entries with tag 4 are cast to WaterfallLog, so a different subclass
                        // carrying this tag would throw ClassCastException.
                        WaterfallLog waterfallLog = (WaterfallLog) log;
                        String mediationName = waterfallLog.getMediationRuleName();
                        if (waterfallEventTag == 4001) {
                            String fillCount = "";
                            // With fc 0, fillCount stays empty and the caption ends after the rule
                            // name and a space. fc 1 reads "1 Fill" and fc 3 reads "3 Fills".
                            int fc = LogUtils.countFills(waterfallLog.getInstanceLogs());
                            if (fc == 1) {
                                fillCount = "1 Fill";
                            } else if (fc > 1) {
                                fillCount = fc + " Fills";
                            }
                            lastLogCaption.setCaption(5, date + " " + mediationName + " " + fillCount);
                        } else {
                            // Any waterfall event other than 4001 shows the rule name followed by
                            // Error.
                            lastLogCaption.setCaption(5, date + " " + mediationName + " Error");
                        }
                        break;
                    case 2:
                        // The cast requires tag 2 entries to be InventoryLog instances. The
                        // caption ends with available/total, e.g. 2 of 5 gives "2/5".
                        InventoryLog inventoryLog = (InventoryLog) log;
                        String inventory;

                        if (log.getEventTag() == 2001) {
                            inventory = " Inventory in";
                        } else {
                            inventory = " Inventory out";
                        }
                        lastLogCaption.setCaption(1, date + inventory + " " + inventoryLog.getAvailableSize()
                                + "/" + inventoryLog.getInventorySize());
                        break;
                    default:
                        break;
                }
            }
        }

        // Reset to visible first because a recycled holder may have hidden it; only the two
        // branches below that hide it set GONE again.
        inventoryCaption.setVisibility(View.VISIBLE);
        // ad type decides the icon and whether the inventory caption is shown
        switch (info.adType) {
            case 0:
                inventoryCaption.setVisibility(View.GONE);
                typeIcon.setImageResource(R.drawable.adts_ai_banner);
                break;

            case 3:
                updateInventory(info, false);
                typeIcon.setImageResource(R.drawable.adts_ai_intersititial);
                break;

            case 2:
                updateInventory(info, false);
                typeIcon.setImageResource(R.drawable.adts_ai_rewarded_video);
                break;

            case 1:
                updateInventory(info, false);
                typeIcon.setImageResource(R.drawable.adts_ai_native);
                break;
            case 4:
                inventoryCaption.setVisibility(View.GONE);
                typeIcon.setImageResource(R.drawable.adts_ai_splash);
                break;
            case 5:
                // adType 5 uses a fixed total of one, e.g. "Inventory  0/1", and skips counting
                // instances.
                updateInventory(info, true);
                typeIcon.setImageResource(R.drawable.adts_ai_promote_card);
                break;
            default:
                break;
        }
        // The lambda captures this bind's info, so a tap always opens the item the holder
        // currently shows.
        contentView.setOnClickListener(v -> openDetail(listener, info, v));
    }

    /**
     * A null listener does nothing. Otherwise the listener is cast to AdInspectorFragment, so any
     * other ClickListener implementation throws ClassCastException. The fragment's activity is the
     * Context used to start TsAiDetailActivity, with the placement id put in the intent.
     */
    public static void openDetail(HomeAdapter.ClickListener listener, AdInfoItem item, View v) {
        if (listener != null) {
            AdInspectorFragment fragment = (AdInspectorFragment) listener;
            if (item instanceof AdInfoItem) {
                Context context = fragment.getActivity();
                Intent intent = new Intent(context, TsAiDetailActivity.class);
                intent.putExtra("", item.placementId);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Looks up the available instances by the placement id as text, treating null or empty as 0.
     * With single true the total is fixed at 1; otherwise it is LogUtils.countInstances(info),
     * also kept in instanceCount. For example, 2 available of 4 instances gives "Inventory  2/4".
     */
    public final void updateInventory(AdInfoItem info, boolean single) {
        int placementId = info.placementId;
        List<BaseInstance> availableInstance = InspectorManager.getInstance().getAvailableInstance(placementId + "");
        availableCount = availableInstance == null || availableInstance.isEmpty() ? 0 : availableInstance.size();
        if (single) {
            inventoryCaption.setCaption(1, "Inventory " + " " + availableCount + "/1");
        } else {
            instanceCount = LogUtils.countInstances(info);
            inventoryCaption.setCaption(1, "Inventory " + " " + availableCount + "/" + instanceCount);
        }
    }

}
