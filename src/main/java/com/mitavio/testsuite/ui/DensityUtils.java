/*
 * Converts dp to whole pixels: 10dp at density 2.5 gives 25px.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
