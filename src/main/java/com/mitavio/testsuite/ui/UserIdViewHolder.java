/*
 * Caches the time and user id text views of one user id log row, so a RecyclerView adapter can
 * fill them on each bind without searching the row again.
 */
package com.mitavio.testsuite.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;

public class UserIdViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView userIdView;

    public UserIdViewHolder(View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.adts_time);
        userIdView = itemView.findViewById(R.id.adts_user_id);
    }
}
