/*
 * Value object for one caption row: a TestStatus for its look, a Category for its label, and
 * optional detail text.
 */
package com.mitavio.testsuite.ui;

import com.mitavio.testsuite.R;

public class CaptionInfo {
    public final TestStatus level;
    public final Category category;
    public final String text;

    public CaptionInfo(TestStatus level, Category category, String text) {
        this.level = level;
        this.category = category;
        this.text = text;
    }

    /**
     * Each category carries the string resource that CaptionView shows as the caption's bold
     * leading label.
     */
    public enum Category {
        SDK (R.string.adts_sdk),
        ADAPTER (R.string.adts_adapter),
        CONFIGURE (R.string.adts_configure),
        INSTANCE (R.string.adts_instance),

        ;

        public final int labelResId;

        Category(int labelResId) {
            this.labelResId = labelResId;
        }
    }


}
