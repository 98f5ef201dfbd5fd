/*
 * Feeds a RecyclerView from a list of ListEntry items, where each entry's getType value picks the
 * row kind. Type 1 is a header showing the app icon, platform, app version and SDK version. Type 2
 * is a list row whose binding is handed to AdInspectorViewHolder together with the click listener.
 * The adapter keeps the list it was given, so later changes to that list need the usual
 * RecyclerView notify calls before the rows reflect them.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.sdk.OmAds;
import com.mitavio.testsuite.R;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ListEntry> items;
    public final ClickListener listener;

    public HomeAdapter(List<ListEntry> items, ClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Only view types 1 and 2 get a holder here, matching the two types that onBindViewHolder
        // handles.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adts_ai_home_header, parent, false);
                viewHolder = new HomeHeaderViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adts_ai_home_list_item, parent, false);
                viewHolder = new AdInspectorViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = items.get(position).getType();
        ListEntry item = items.get(position);
        switch (type) {
            case 1:
                HomeHeaderViewHolder header = (HomeHeaderViewHolder) holder;
                // The holder cast depends only on the row type, but the header text and images are
                // filled in only when the entry really is a HomeHeaderItem.
                if (item instanceof HomeHeaderItem) {
                    HomeHeaderItem headerItem = (HomeHeaderItem) item;
                    header.headerLayout.setRadiusTop(header.context.getResources().getDimensionPixelSize(R.dimen.adts_16dp));
                    header.titleView.setText(headerItem.title);
                    header.subtitleView.setText(headerItem.subtitle);
                    // Platform 1 shows the Android mark, and any other value shows the iOS mark.
                    header.platformView.setImageResource(headerItem.platform == 1 ? R.drawable.adts_ai_andriod : R.drawable.adts_ai_ios);
                    String iconUrl = headerItem.iconUrl;
                    // Without an icon URL, the header uses the bitmap that AppUtils.getAppIcon
                    // returns for this context instead of loading one.
                    if (TextUtils.isEmpty(iconUrl)) {
                        header.iconView.setImageBitmap(AppUtils.getAppIcon(header.context));
                    } else {
                        header.loadIcon(iconUrl);
                    }
                    StringBuilder appVersion = StringUtils.createBuilder("App V");
                    Context context = header.context;
                    // version name of the host app, empty if it cannot be read
                    String versionName;
                    // The package lookup is locked on AppUtils.class, so it is serialized with any
                    // other code that synchronizes on that class. If the lookup throws,
                    // versionName is empty and the label reads just "App V".
                    synchronized (AppUtils.class) {
                        try {
                            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        } catch (Exception e) {
                            e.printStackTrace();
                            versionName = "";
                        }
                    }
                    header.appVersionView.setText(appVersion.append(versionName).toString());
                    header.sdkVersionView.setText(StringUtils.createBuilder("SDK V").append(OmAds.getSDKVersion()).toString());
                }
                break;
            // A type 2 row passes its position and whether it is the final entry to bind. For
            // example, with 5 items only position 4 passes true.
            case 2:
                ((AdInspectorViewHolder) holder).bind(position, item, listener, position == (items.size() - 1));
                break;
            default:
                break;
        }
    }

    /**
     * Declares no methods; it is only passed through unchanged to each list row's bind call.
     */
    public interface ClickListener {
    }
}
