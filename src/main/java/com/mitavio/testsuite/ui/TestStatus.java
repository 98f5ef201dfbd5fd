/*
 * Status levels for the test suite. Each one carries the resources to draw it: a status icon, a
 * light background colour, an accent colour and a badge drawable. TEST_FAILED and WARNING use
 * identical resources, so they look the same on screen.
 */
package com.mitavio.testsuite.ui;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.mitavio.testsuite.R;

public enum TestStatus {
    UN_TESTING(R.drawable.adts_icon_question, R.color.adts_F5F6FB, R.color.adts_46A8EE,R.drawable.adts_home_adn_success),
    TEST_FAILED(R.drawable.adts_icon_warning, R.color.adts_FEF7E6, R.color.adts_F8B400, R.drawable.adts_home_adn_warning),
    WARNING(R.drawable.adts_icon_warning, R.color.adts_FEF7E6, R.color.adts_F8B400, R.drawable.adts_home_adn_warning),
    ERROR(R.drawable.adts_icon_alert, R.color.adts_14DF2E30, R.color.adts_DF2E30, R.drawable.adts_home_adn_failed),
    OK(R.drawable.adts_icon_successfull, R.color.adts_1A0CA050, R.color.adts_0CA050, R.drawable.adts_home_adn_success);

    /**
     * The arguments map in order to iconRes, backgroundColor, accentColor and badgeIcon.
     */
    TestStatus(int statusIcon, int background, int accentColor, int badgeIcon) {
        this.iconRes = statusIcon;
        this.backgroundColor = background;
        this.accentColor = accentColor;
        this.badgeIcon = badgeIcon;
    }

    @DrawableRes public final int iconRes;
    @ColorRes public final int backgroundColor;
    @ColorRes public final int accentColor;
    @DrawableRes public final int badgeIcon;
}
