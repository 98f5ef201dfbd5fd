/*
 * Holds the time, status and detail text views of one SDK init log row, looked up once so each
 * bind needs no repeated findViewById. The row's context is kept with them.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;

public class SdkInitViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView timeView;
    public final TextView statusView;
    public final TextView detailView;

    public SdkInitViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        timeView = itemView.findViewById(R.id.adts_time);
        statusView = itemView.findViewById(R.id.adts_status);
        detailView = itemView.findViewById(R.id.adts_detail);
    }
}
