/*
 * Card for one ad instance in a group. It shows the instance's state, unit id, names and ad type,
 * and a button that loads the ad or, once loaded, shows it. bind stores the instance and listener
 * and fills the views. The click handlers then look up the live AdInstance through the listener by
 * the bound position and hand it to AdLoader along with the listener. updateLoadButton keeps the
 * button label, the progress bar and instance.loaded in step. A failed load shows a details link
 * that opens the error code and message in a dialog.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitavio.testsuite.R;

public class InstanceDetailView extends FrameLayout {
    public View rootView;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView unitIdText;
    public TextView instanceNameText;
    public TextView loadAdStatusText;
    public TextView adsTypeText;
    public TextView placementNameText;
    public ProgressBar progressBar;
    public View statusLayout;
    public TextView loadResultText;
    public View failedDetailsView;
    public GroupInstance instance;
    public InstanceListener listener;
    public Context context;
    /**
     * Works on the AdInstance the listener returns for this position, not on the bound
     * GroupInstance, and does nothing when that lookup gives null.
     */
    private void onLoadClick(int position, View v) {
        AdInstance inst = this.listener.getInstance(position);
        if (inst == null) {
            return;
        }
        String placementId = inst.placementId;
        // Already loaded: the button is reset to "load" before showing, since the ad is shown from
        // this one load.
        if (inst.loaded) {
            updateLoadButton(false);
            AdLoader.show(position, context, placementId, inst, this.listener);
        } else {
            progressBar.setVisibility(VISIBLE);
            loadAdStatusText.setVisibility(GONE);
            AdLoader.load(position, context, placementId, inst, this.listener);
        }
    }

    /**
     * A null instance returns at once and leaves the previous binding in place. The click lambdas
     * capture this position, so each click looks up the instance at the position from the last
     * bind.
     */
    public void bind(InstanceListener listener, GroupInstance instance, int position) {
        if (instance == null) {
            return;
        }
        this.instance = instance;
        this.listener = listener;

        bindStatus();
        updateLoadButton(this.instance.loaded);
        unitIdText.setText(unitIdText.getContext().getString(R.string.adts_ad_unit_id) + this.instance.placementId);
        instanceNameText.setText(this.instance.adUnitName);
        placementNameText.setText(this.instance.groupName);
        adsTypeText.setText(AdTypeUtils.getTypeName(this.instance.sizeType));
        loadAdStatusText.setOnClickListener(view -> onLoadClick(position, view));
        failedDetailsView.setOnClickListener(view -> showErrorDetail(position, view));
    }

    public InstanceDetailView(Context context) {
        super(context);
        initViews(context);
    }

        /**
         * Inflates the layout straight into this FrameLayout and caches every child view that bind
         * and bindStatus later update.
         */
        public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.adts_detail_item_instance, this);
        this.context = rootView.getContext();
        statusIcon = rootView.findViewById(R.id.adts_item_status);
        statusText = rootView.findViewById(R.id.adts_item_tv_status);
        unitIdText = rootView.findViewById(R.id.adts_ads_unit_id);
        instanceNameText = rootView.findViewById(R.id.adts_instance_name);
        loadAdStatusText = rootView.findViewById(R.id.adts_load_ad_status);
        adsTypeText = rootView.findViewById(R.id.adts_ads_type);
        placementNameText = rootView.findViewById(R.id.adts_placement_name);
        progressBar = rootView.findViewById(R.id.adts_item_progress);
        statusLayout = rootView.findViewById(R.id.adts_layout_status);
        loadResultText = rootView.findViewById(R.id.adts_load_result);
        failedDetailsView = rootView.findViewById(R.id.adts_ad_failed_details);
        }

        public final void bindStatus() {
        // The switch below uses the enum's ordinal, so reordering AdState's constants changes
        // which state shows the success or failure line.
        final AdState status = this.instance.state;
            this.rootView.setBackgroundResource(status.backgroundRes);
            this.statusIcon.setImageResource(status.iconRes);
            this.statusText.setTextColor(this.statusText.getResources().getColor(status.colorRes));
            this.statusText.setText(status.label);
            // Both extras are hidden first, so that a card reused for a different state does not
            // keep a stale result line or details link.
            loadResultText.setVisibility(GONE);
            failedDetailsView.setVisibility(GONE);
            // ordinal 2: load succeeded, ordinal 1: load failed
            switch (status.ordinal()) {
                case 2:
            loadResultText.setTextColor(getResources().getColor(R.color.adts_0CA050));
            loadResultText.setText(R.string.adts_ad_load_success_text);
            loadResultText.setVisibility(VISIBLE);
            break;
        case 1:
            loadResultText.setTextColor(getResources().getColor(R.color.adts_666666));
            loadResultText.setText(R.string.adts_ad_load_failed_text);
            loadResultText.setVisibility(VISIBLE);
            failedDetailsView.setVisibility(VISIBLE);
            break;
        default:
            break;
        }
        }

        /**
         * Writes the flag back to the bound instance and always hides the spinner, so calling it
         * ends any loading state.
         */
        public final void updateLoadButton(boolean loaded) {
        instance.loaded = loaded;
        this.progressBar.setVisibility(GONE);
        this.loadAdStatusText.setVisibility(VISIBLE);
        this.loadAdStatusText.setText(loaded ? R.string.adts_show_ad : R.string.adts_load_ad);
        }

        /**
         * Shows a dialog only when the looked-up instance has a result. For errorCode 3 and
         * message timeout, the text reads {code='3', message='timeout'}.
         */
        private void showErrorDetail(int position, View v) {
        AdInstance inst = this.listener.getInstance(position);
        if (inst == null) {
            return;
        }
        if (inst.result != null) {
            Context context = getContext();
            AdResult result = inst.result;
            String errorMsg = "{" + "code=\'" + result.errorCode + "\', message=\'" + result.message + "\'}";
            MessageDialog.Builder builder = new MessageDialog.Builder(context, R.style.adts_DialogTheme);
            builder.iconRes = R.drawable.adts_icon_warning;
            builder.title = context.getString(R.string.adts_ad_failed_detail);
            builder.iconColorRes = R.color.adts_F8B400;
            builder.message = errorMsg;
            builder.positiveText = context.getString(R.string.adts_ok);
            builder.positiveListener = null;
            builder.create().show();
        }
        }

    /**
     * Null checks let this run safely even if the card's layout lacks these views.
     */
    public void startAnimations() {
        if (statusLayout != null) {
            statusLayout.startAnimation(AnimationUtils.loadAnimation(statusLayout.getContext(), R.anim.adts_load_left_in));
        }
        if (loadResultText != null) {
            loadResultText.startAnimation(AnimationUtils.loadAnimation(loadResultText.getContext(), R.anim.adts_load_right_in));
        }
    }
}
