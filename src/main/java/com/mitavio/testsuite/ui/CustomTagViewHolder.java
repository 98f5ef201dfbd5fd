/*
 * Holds a log row's time label and its expandable tag text, found once when the row view is
 * created.
 */
package com.mitavio.testsuite.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;

public class CustomTagViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final ExpandTextView tagsView;

    public CustomTagViewHolder(View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.adts_time);
        tagsView = itemView.findViewById(R.id.adts_tags);
    }
}
