/*
 * Binds one placement row of the log list. It shows the placement's name, an icon and layout
 * picked by ad type, the configured instance count, and an inventory ratio of available to
 * expected instances. A tap on the inventory area opens a DetailDialog for the item, and a tap on
 * either instance area asks the listener for a summary dialog. Both routes cast the listener to
 * AiDetailFragment, so the listener given to bind must be that fragment. The instances field is
 * reloaded from InspectorManager on every bind.
 */
package com.mitavio.testsuite.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.sdk.utils.model.BaseInstance;
import com.mitavio.testsuite.R;

import java.util.List;

public class PlacementViewHolder extends RecyclerView.ViewHolder {
    public final TextView placementName;
    public final ImageView adIcon;
    public final TextView inventoryText;
    public final TextView instanceText;
    public final View placementInstanceView;
    public final View inventoryView;
    public final View placementLayout;
    public final View instanceLayout2;
    public final TextView instanceText2;
    /**
     * Holds the instances available for the placement last bound. It is replaced on each bind and
     * may be null.
     */
    public List<BaseInstance> instances;

    public PlacementViewHolder(View itemView) {
        super(itemView);
        placementName = itemView.findViewById(R.id.adts_placement_name);
        adIcon = itemView.findViewById(R.id.adts_ad_icon);
        inventoryText = itemView.findViewById(R.id.adts_detail_inventory);
        instanceText = itemView.findViewById(R.id.adts_detail_instance);
        placementInstanceView = itemView.findViewById(R.id.adts_placement_instance);
        inventoryView = itemView.findViewById(R.id.adts_placement_inventory);
        placementLayout = itemView.findViewById(R.id.adts_layout_placement);
        instanceLayout2 = itemView.findViewById(R.id.adts_layout_instance2);
        instanceText2 = itemView.findViewById(R.id.adts_detail_instance2);
    }

    public void bind(Object model, final LogListAdapter.ItemListener listener) {
        // A model that is not an AdInfoItem leaves the holder untouched, so it keeps whatever an
        // earlier bind set.
        if (!(model instanceof AdInfoItem)) {
            return;
        }

        final AdInfoItem item = (AdInfoItem) model;
        placementName.setText(item.name);
        // Types 0 and 4 show the compact instanceLayout2 and hide the placement layout; 1, 2, 3
        // and 5 do the reverse. Any other value changes neither the icon nor the visibility, so a
        // recycled holder keeps its previous look.
        switch (item.adType) {
            case 0:
                adIcon.setImageResource(R.drawable.adts_ai_banner);
                placementLayout.setVisibility(View.GONE);
                instanceLayout2.setVisibility(View.VISIBLE);
                break;
            case 1:
                adIcon.setImageResource(R.drawable.adts_ai_native);
                placementLayout.setVisibility(View.VISIBLE);
                instanceLayout2.setVisibility(View.GONE);
                break;
            case 2:
                adIcon.setImageResource(R.drawable.adts_ai_rewarded_video);
                placementLayout.setVisibility(View.VISIBLE);
                instanceLayout2.setVisibility(View.GONE);
                break;
            case 3:
                adIcon.setImageResource(R.drawable.adts_ai_intersititial);
                placementLayout.setVisibility(View.VISIBLE);
                instanceLayout2.setVisibility(View.GONE);
                break;
            case 4:
                adIcon.setImageResource(R.drawable.adts_ai_splash);
                placementLayout.setVisibility(View.GONE);
                instanceLayout2.setVisibility(View.VISIBLE);
                break;
            case 5:
                adIcon.setImageResource(R.drawable.adts_ai_promote_card);
                placementLayout.setVisibility(View.VISIBLE);
                instanceLayout2.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // All three click listeners are set again on each bind, so they capture the current item
        // rather than one from an earlier binding.
        inventoryView.setOnClickListener(view -> showDetailDialog(listener, item, view));
        // instance
        placementInstanceView.setOnClickListener(view -> {
            if (listener != null) {
                ((AiDetailFragment) listener).showSummaryDialog(item);
            }
        });

        instanceLayout2.setOnClickListener(view -> {
            if (listener != null) {
                ((AiDetailFragment) listener).showSummaryDialog(item);
            }
        });

        // A null or empty instance list counts as 0. The concatenation leaves two spaces, e.g.
        // "Instance  3".
        int instanceNum = 0;
        if (null != item.instances && !item.instances.isEmpty()) {
            instanceNum = item.instances.size();
        }
        instanceText.setText("Instance " + " " + instanceNum);
        instanceText2.setText("Instance " + " " + instanceNum);

        // Inventory
        boolean isLoadingAuto = (item.adType == 5/*PROMOTE_CARD*/);
        // The placement id is turned into a String for the lookup; a null or empty result counts
        // as 0 available.
        instances = InspectorManager.getInstance().getAvailableInstance(item.placementId + "");
        int inventoryNum = 0;
        if (null != instances && !instances.isEmpty()) {
            inventoryNum = instances.size();
        }
        // Type 5 uses a fixed capacity of 1, so it reads e.g. "Inventory  0/1". Other types take
        // the capacity from LogUtils.countInstances: 2 available out of 4 reads "Inventory  2/4".
        if (isLoadingAuto) {
            inventoryText.setText("Inventory " + " " + inventoryNum + "/1");
        } else {
            int capacity = LogUtils.countInstances(item);
            inventoryText.setText("Inventory " + " " + inventoryNum + "/" + capacity);
        }
    }

    /**
     * Does nothing when the listener is null. The dialog is built on the fragment's activity and
     * gets the item before show().
     */
    private void showDetailDialog(final LogListAdapter.ItemListener listener, AdInfoItem item, View view) {
        if (listener != null) {
            FragmentActivity activity = ((AiDetailFragment) listener).getActivity();
            DetailDialog dialog = new DetailDialog(activity, R.style.adts_DialogThemeBottomAnim);
            dialog.item = item;
            dialog.show();
        }
    }
}
