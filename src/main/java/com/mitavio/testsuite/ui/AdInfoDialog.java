/*
 * A dialog that shows the details text in a padded white TextView, anchored at the bottom of the
 * screen.
 */
package com.mitavio.testsuite.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mitavio.testsuite.R;

/** A bottom sheet with a placement's instances, one per line. */
public class AdInfoDialog extends Dialog {
    public static int theme = R.style.adts_DialogThemeBottomAnim;
    /**
     * This is read once, when the dialog is first created, so it must be set before the first
     * show.
     */
    public String details;

    public AdInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(getContext());
        int pad = DensityUtils.dp2px(getContext(), 16);
        text.setPadding(pad, pad, pad, pad);
        text.setBackgroundResource(R.color.adts_FFFFFF);
        text.setText(details);
        setContentView(text);
        // Anchors the window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
