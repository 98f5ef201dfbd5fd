/*
 * Click handler that opens or closes a settings log's tag view. The expanded flag is stored on the
 * SettingsLog itself rather than on the view holder, and each click flips that flag and animates
 * the holder's tagsView to match.
 */
package com.mitavio.testsuite.ui;

import android.view.View;

import com.mitavio.sdk.inspector.logs.SettingsLog;

public class ExpandClickListener implements View.OnClickListener {
    public final SettingsLog log;
    public final CustomTagViewHolder owner;

    public ExpandClickListener(CustomTagViewHolder owner, SettingsLog log) {
        this.owner = owner;
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        if (log.isExpand()) {
            log.setExpand(false);
            owner.tagsView.collapse(true);
        } else {
            log.setExpand(true);
            owner.tagsView.expand(true);
        }
    }
}
