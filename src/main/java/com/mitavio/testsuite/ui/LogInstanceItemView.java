/*
 * One row of the waterfall log: it inflates its layout into itself and keeps references to the
 * number badge, name, timing, status and revenue views for WaterfallLogView to fill. showSuccess
 * and showFailed switch the row between a green and a red colour set, and put the given text into
 * the revenue slot.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavio.testsuite.R;

public class LogInstanceItemView extends RelativeLayout {
    public View iconBackground;
    public TextView instanceNum;
    public TextView instanceName;
    public TextView revenueText;
    public TextView logTime;
    public TextView logStatus;
    public View guideView;


    public LogInstanceItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Runs from the constructor. Every field stays null until it has run, so both show methods
     * depend on it.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.adts_ai_item_log_instance_load, this);

        logTime = findViewById(R.id.adts_log_time);
        instanceNum = findViewById(R.id.adts_instance_num);
        instanceName = findViewById(R.id.adts_instance_name);
        revenueText = findViewById(R.id.adts_instance_revenue);
        iconBackground = findViewById(R.id.adts_icon_bj);
        logStatus = findViewById(R.id.adts_log_status);
        guideView = findViewById(R.id.adts_instance_guide);
    }

    /**
     * The detail text, such as a no-fill reason, goes into the revenue view. The status label's
     * own text is set by the caller before or after this.
     */
    public final void showFailed(String detail) {
        logStatus.setTextColor(getResources().getColor(R.color.adts_DF2E30));
        logStatus.setBackgroundResource(R.drawable.adts_ai_log_error_bg_16dp);
        revenueText.setText(detail);
        iconBackground.setBackgroundResource(R.drawable.adts_ai_num_failed_bg);
        instanceNum.setTextColor(getResources().getColor(R.color.adts_DF2E30));
        guideView.setBackgroundResource(R.color.adts_FDF3F3);
    }

    /**
     * Mirrors showFailed with the green resources. Here the formatted revenue string fills the
     * revenue view.
     */
    public final void showSuccess(String revenue) {
        logStatus.setTextColor(getResources().getColor(R.color.adts_0CA050));
        logStatus.setBackgroundResource(R.drawable.adts_ai_log_success_bg_16dp);
        revenueText.setText(revenue);
        iconBackground.setBackgroundResource(R.drawable.adts_ai_num_success_bg);
        instanceNum.setTextColor(getResources().getColor(R.color.adts_0CA050));
        guideView.setBackgroundResource(R.color.adts_ECF8F1);
    }
}
