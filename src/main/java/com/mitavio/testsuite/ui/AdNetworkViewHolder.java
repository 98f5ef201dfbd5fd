/*
 * Binds one ad network row. It fills the title, ad-type text and icon from an AdNetwork, then
 * rebuilds four status captions in a FlexboxLayout: adapter version, SDK version, configuration
 * and instance status. A tap on the card goes to onItemClick, which opens TsDetailActivity for the
 * network id. Views are looked up once in the constructor and reused each time the holder is
 * recycled.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.activities.TsDetailActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.mitavio.testsuite.views.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AdNetworkViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView adsTypeView;
    public final FlexboxLayout captionsContainer;
    public final RoundRelativeLayout cardView;
    public final View lineView;
    public final ImageView iconView;
    public final Context context;

    public AdNetworkViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.adts_adn_item_view);
        titleView = itemView.findViewById(R.id.adts_adn_title);
        adsTypeView = itemView.findViewById(R.id.adts_adn_ads_type);
        captionsContainer = itemView.findViewById(R.id.adts_captions_container);
        context = itemView.getContext();
        lineView = itemView.findViewById(R.id.adts_item_line);
        iconView = itemView.findViewById(R.id.adts_img_adn);
    }

    public void bind(int position, ListEntry item, NetworkListAdapter.DetailListener listener, boolean isLast) {
        if (!(item instanceof AdNetwork)) {
            return;
        }
        final AdNetwork network = (AdNetwork) item;
        // Only the row at position 1 gets rounded top corners of 16dp; other rows reset the radius
        // to 0 so a recycled card does not keep round corners.
        if (position == 1) {
            cardView.setRadiusTop(context.getResources().getDimensionPixelSize(R.dimen.adts_16dp));
        } else {
            cardView.setRadiusTop(0);
        }
        lineView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        titleView.setText(network.name);
        String adsType = network.getAdTypes();
        adsTypeView.setText(adsType);
        // Any exception from the icon lookup or from setImageResource is swallowed, so the view
        // keeps the image it already showed.
        try {
            iconView.setImageResource(IconResources.icons.get(network.id));
        } catch (Exception e) {
            //ignore
        }
        // Removes captions left from an earlier bind before four new CaptionViews are added.
        // removeAllViewsInLayout requests no layout itself; the addView calls that follow do.
        captionsContainer.removeAllViewsInLayout();
        List<CaptionInfo> infos = new ArrayList<>();
        infos.add(new CaptionInfo(network.result.adapterVersionStatus, CaptionInfo.Category.ADAPTER, network.adapterVersion));
        infos.add(new CaptionInfo(network.result.sdkVersionStatus, CaptionInfo.Category.SDK, network.sdkVersion));
        infos.add(new CaptionInfo(network.result.settingsStatus, CaptionInfo.Category.CONFIGURE, null));
        infos.add(new CaptionInfo(network.getInstanceStatus(), CaptionInfo.Category.INSTANCE, null));
        if (infos.isEmpty()) {
            captionsContainer.setVisibility(View.GONE);
        } else {
            for (CaptionInfo info : infos) {
                captionsContainer.addView(new CaptionView(context, info));
            }
            captionsContainer.setVisibility(View.VISIBLE);
        }
        cardView.setOnClickListener(v -> onItemClick(listener, network, v));
    }

    /**
     * A null listener makes the tap do nothing. Otherwise the listener is cast to HomeFragment,
     * and its activity starts TsDetailActivity with "mediation_id" set to the network id.
     */
    public static void onItemClick(NetworkListAdapter.DetailListener listener, AdNetwork network, View view) {
        if (listener != null) {
            HomeFragment fragment = (HomeFragment) listener;
            if (network instanceof AdNetwork) {
                Context activity = fragment.getActivity();
                Intent intent = new Intent(activity, TsDetailActivity.class);
                intent.putExtra("mediation_id", network.id);
                activity.startActivity(intent);
            }
        }
    }
}
