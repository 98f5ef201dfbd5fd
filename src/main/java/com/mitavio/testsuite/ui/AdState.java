/*
 * Gives each of an instance's three load states a row background colour, an icon, an accent colour
 * and a label, fixed as resource ids when the constant is declared, so a row can be styled from
 * its state alone.
 */
package com.mitavio.testsuite.ui;

import com.mitavio.testsuite.R;

/**
 * An instance's load state, with the row colours and icon that show it.
 */
public enum AdState {
    WAITING(R.color.adts_FFFFFF, R.drawable.adts_icon_question, R.color.adts_46A8EE, "Waiting"),
    FAILED(R.color.adts_FDF3F3, R.drawable.adts_icon_alert, R.color.adts_DF2E30, "Failed"),
    SUCCESS(R.color.adts_ECF8F1, R.drawable.adts_icon_successfull, R.color.adts_0CA050, "Success");

    public final int backgroundRes;
    public final int iconRes;
    public final int colorRes;
    public final String label;

    AdState(int backgroundRes, int iconRes, int colorRes, String label) {
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.label = label;
    }
}
