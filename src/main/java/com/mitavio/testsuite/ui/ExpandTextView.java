/*
 * Switches a text between one end-ellipsized line and all its lines, either at once or by
 * animating maxLines over 200 ms.
 */
package com.mitavio.testsuite.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text that shows its first line only (collapsed) or all its lines (expanded). */
public class ExpandTextView extends TextView {
    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void expand(boolean animate) {
        if (animate) {
            // Animates up to the line count of the last layout, at least 1; before any layout
            // getLineCount is 0, so the text stays at one line.
            ObjectAnimator.ofInt(this, "maxLines", 1, Math.max(1, getLineCount())).setDuration(200).start();
        } else {
            // Without animation the limit is removed outright rather than set to the line count.
            setMaxLines(Integer.MAX_VALUE);
        }
    }

    public void collapse(boolean animate) {
        if (animate) {
            ObjectAnimator.ofInt(this, "maxLines", Math.max(1, getLineCount()), 1).setDuration(200).start();
        } else {
            setMaxLines(1);
        }
    }
}
