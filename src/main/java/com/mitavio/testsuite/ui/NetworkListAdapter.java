/*
 * Feeds the home screen's RecyclerView from one list of entries, where each entry's getType picks
 * the holder. Type 1 gets the summary row, and any other type gets a network row. On binding, the
 * summary row receives the status callback, and each network row receives its position, the detail
 * listener and whether it is the last row. The adapter keeps the list it is given, so callers
 * change that list and then call refresh to redraw.
 */
package com.mitavio.testsuite.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;

import java.util.List;

/** The home list: the summary row (type 1) above one row per network (type 2). */
public class NetworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Marks who opens a network's screen when its row is tapped (see AdNetworkViewHolder.onItemClick). */
    public interface DetailListener {
    }

    /**
     * This list is shared with the caller, so changes appear only after refresh or another notify
     * call.
     */
    public final List<ListEntry> items;
    public final DetailListener listener;
    /** Gets the summary status when the summary row is tapped. */
    public HomeListener callback;

    public NetworkListAdapter(List<ListEntry> items, DetailListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /** Redraws every row, e.g. after new load results. */
    public void refresh() {
        // Rebinds every row and recounts the items; no per-row change is animated.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than 1 gets a network row, so a new entry type would be drawn as one.
        if (viewType == 1) {
            return new SummaryViewHolder(inflater.inflate(R.layout.adts_item_home_summary, parent, false));
        }
        return new AdNetworkViewHolder(inflater.inflate(R.layout.adts_item_home_network, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListEntry item = items.get(position);
        // The holder's class, not the entry type, picks the bind, and a summary holder casts its
        // entry to TestResult.
        if (holder instanceof SummaryViewHolder) {
            ((SummaryViewHolder) holder).bind((TestResult) item, callback);
        } else {
            // the last row draws no divider below it
            ((AdNetworkViewHolder) holder).bind(position, item, listener, position == items.size() - 1);
        }
    }

    /** A summary status's label and its explanation (TsHomeActivity), by TestStatus ordinal. */
    public static final int[] LABELS = {R.string.adts_status_ok, R.string.adts_status_test_failed,
            R.string.adts_status_warning, R.string.adts_status_error, R.string.adts_status_ok};
    /**
     * Indexed by status.ordinal(), so both arrays need one element per TestStatus constant in
     * declaration order; the fifth element reuses the OK texts.
     */
    public static final int[] MESSAGES = {R.string.adts_summary_ok, R.string.adts_summary_test_failed,
            R.string.adts_summary_warning, R.string.adts_summary_error, R.string.adts_summary_ok};

    /** The app's main placement, its instance count and the overall status. */
    public static class SummaryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView idView;
        public final TextView countView;
        public final View statusView;
        public final ImageView statusIcon;
        public final TextView statusText;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.adts_summary_name);
            idView = itemView.findViewById(R.id.adts_summary_id);
            countView = itemView.findViewById(R.id.adts_summary_count);
            statusView = itemView.findViewById(R.id.adts_summary_status);
            statusIcon = itemView.findViewById(R.id.adts_summary_icon);
            statusText = itemView.findViewById(R.id.adts_summary_text);
        }

        public void bind(TestResult summary, HomeListener callback) {
            // The status is read once here for the colours and label, and read again at tap time
            // by the click handler.
            TestStatus status = summary.getStatus();
            nameView.setText(summary.placementName);
            idView.setText(itemView.getContext().getString(R.string.adts_placement_id, summary.placementId));
            // Both strings are format resources, filled with the placement id and the instance
            // total.
            countView.setText(itemView.getContext().getString(R.string.adts_instance_total, summary.instanceTotal));
            statusView.setBackgroundResource(status.backgroundColor);
            statusIcon.setImageResource(status.iconRes);
            statusText.setText(LABELS[status.ordinal()]);
            statusText.setTextColor(itemView.getResources().getColor(status.accentColor));
            // Each bind replaces the previous click listener; with no callback, a tap does
            // nothing.
            itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(summary.getStatus());
                }
            });
        }
    }
}
