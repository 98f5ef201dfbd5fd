/*
 * Shows a WaterfallDetail as three lines of padded text: the rule name, the user id, and the
 * custom tags as key=value pairs.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.widget.TextView;

import java.util.Map;

/** The "Waterfall condition" tab: the rule, user id and custom tags a waterfall ran with. */
public class WaterfallDetailView extends TextView {
    public WaterfallDetailView(Context context) {
        super(context);
        // 12dp converted to pixels for the screen density, applied on all four sides.
        int pad = DensityUtils.dp2px(context, 12);
        setPadding(pad, pad, pad, pad);
    }

    public void setData(WaterfallDetail detail) {
        StringBuilder tags = new StringBuilder();
        for (Map.Entry<String, Object> e : detail.tags.entrySet()) {
            // The separator goes in front of every pair but the first, giving "a=1, b=2", in the
            // map's iteration order.
            tags.append(tags.length() == 0 ? "" : ", ").append(e.getKey()).append('=').append(LogUtils.formatValue(e.getValue()));
        }
        // Either a null user id or an empty tag map is shown as "--".
        setText("Mediation rule: " + detail.ruleName + "\nUser ID: " + (detail.userId == null ? "--" : detail.userId)
                + "\nCustom tags: " + (tags.length() == 0 ? "--" : tags));
    }
}
