/*
 * Shows a one-line summary of the active log filter and, when tapped, opens the filter layer of
 * the hosting AiDetailFragment.
 */
package com.mitavio.testsuite.adinspector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mitavio.testsuite.ui.AiDetailFragment;
import com.mitavio.testsuite.ui.DensityUtils;
import com.mitavio.testsuite.ui.FilterItem;
import com.mitavio.testsuite.ui.LogListAdapter;
import com.mitavio.testsuite.ui.LogType;

/** The filter row: names the chosen log kinds; a tap opens the fragment's filter. */
public class AiLogFilterItemView extends TextView {
    public AiLogFilterItemView(Context context) {
        this(context, null);
    }

    public AiLogFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This gives 16dp of horizontal padding and 8dp of vertical padding.
        int pad = DensityUtils.dp2px(context, 16);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void bind(FilterItem item, LogListAdapter.ItemListener listener) {
        StringBuilder kinds = new StringBuilder();
        for (LogType type : LogType.values()) {
            // A kind counts as chosen when its first tag is selected; for example, two matching
            // kinds give "Filter: A, B", and none gives "All logs".
            if (item.selectedTags != null && item.selectedTags.contains(type.tags[0])) {
                kinds.append(kinds.length() == 0 ? "" : ", ").append(type.label);
            }
        }
        setText("Filter: " + (kinds.length() == 0 ? "All logs" : kinds));
        // The listener must be the AiDetailFragment itself, since the click casts it to reach
        // filterLayer.
        setOnClickListener(v -> ((AiDetailFragment) listener).filterLayer.setVisibility(View.VISIBLE));
    }
}
