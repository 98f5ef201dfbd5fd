/*
 * Looks up the views of one waterfall log row once, so a RecyclerView adapter can bind into them:
 * time, rule name, status and error text, the tab strip and the instance area. The constructor
 * only finds views by id. The three panel fields stay null until code outside this holder assigns
 * them, and the tab strip decides which of them fills the shared container.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mitavio.testsuite.R;

/** A waterfall log row; its tabs swap the instances (detail) and the conditions in one container. */
public class WaterfallViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View rootView;
    public final TextView timeView;
    public final TextView ruleNameView;
    public final TextView statusView;
    public final TextView errorView;
    public final TabLayout tabLayout;
    public final View instanceLayout;
    public final ViewGroup instanceContainer;
    public final ViewGroup container;
    /**
     * Null after construction; the constructor neither creates nor attaches any of these panels.
     */
    public WaterfallLogView instanceView;
    public WaterfallLogView logView;
    public WaterfallDetailView detailView;

    public WaterfallViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        rootView = itemView;
        timeView = itemView.findViewById(R.id.adts_time);
        ruleNameView = itemView.findViewById(R.id.adts_rule_name);
        statusView = itemView.findViewById(R.id.adts_status);
        errorView = itemView.findViewById(R.id.adts_detail);
        tabLayout = itemView.findViewById(R.id.adts_tabs);
        instanceLayout = itemView.findViewById(R.id.adts_instance_layout);
        instanceContainer = itemView.findViewById(R.id.adts_instance_container);
        // An alias, not a second view: container and instanceContainer are one ViewGroup, so a
        // panel added through either shows up in both.
        container = instanceContainer;
    }
}
