/*
 * Holds the views of one inventory log row and opens or shuts the row on tap. The adapter must set
 * log before the first tap, because the click handler writes the new state back into it. This
 * keeps the holder's expanded flag and the log's expand flag equal.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.sdk.inspector.logs.InventoryLog;
import com.mitavio.testsuite.R;

/** An inventory log row; a tap shows or hides the instance that entered or left. */
public class InventoryViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView eventView;
    public final TextView countView;
    public final TextView sizeView;
    public final TextView timeView;
    public final ImageView expandIcon;
    public final ViewGroup instanceContainer;
    public InventoryLog log;
    public boolean expanded;

    public InventoryViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        eventView = itemView.findViewById(R.id.adts_event);
        countView = itemView.findViewById(R.id.adts_count);
        sizeView = itemView.findViewById(R.id.adts_size);
        timeView = itemView.findViewById(R.id.adts_time);
        expandIcon = itemView.findViewById(R.id.adts_img_arrow);
        instanceContainer = itemView.findViewById(R.id.adts_instance_container);
        // Flips the state, stores it on the log, and then shows or hides the instance details and
        // swaps the arrow to match.
        itemView.setOnClickListener(v -> {
            expanded = !expanded;
            log.setExpand(expanded);
            instanceContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
            expandIcon.setImageResource(expanded ? R.drawable.adts_ai_collapse : R.drawable.adts_ai_expand);
        });
    }
}
