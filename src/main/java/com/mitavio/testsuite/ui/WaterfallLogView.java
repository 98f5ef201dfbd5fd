/*
 * Renders one waterfall log as a vertical stack of LogInstanceItemView rows grouped into sections.
 * setData walks the loaded instance logs and splits them into runs of consecutive successes (fill
 * or payload success) and runs of failures. It shows success runs directly and hides each failure
 * run behind an InstanceGroupView header that carries a count. It then appends a collapsed group
 * of instances that were never requested. A header click goes to toggleGroup, which flips the
 * group's expanded flag, its row container's visibility and the arrow icon.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavio.sdk.core.InsManager;
import com.mitavio.sdk.inspector.logs.InstanceLog;
import com.mitavio.sdk.inspector.logs.WaterfallLog;
import com.mitavio.sdk.utils.model.BaseInstance;
import com.mitavio.testsuite.R;

import java.util.ArrayList;
import java.util.List;

public class WaterfallLogView extends LinearLayout {
    public WaterfallLogView(Context context) {
        super(context);
        init();
    }

    public void init(){
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(WaterfallLog waterfallLog){
        // A null log or an empty loaded list only hides this view. Children from an earlier call
        // stay in place, because removeAllViews runs only after these checks.
        if (null == waterfallLog){
            setVisibility(View.GONE);
            return;
        }
        List<InstanceLog> loadedList = waterfallLog.getInstanceLogs();
        int loadedSize = null == loadedList ? 0 : loadedList.size();
        if (loadedSize == 0){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        removeAllViews();
        LogGroup logGroup = null;
        List<LogGroup> logGroups = new ArrayList<>();
        InstanceLog currentLog;
        // before
        currentLog = loadedList.get(0);
        int eventTag = currentLog.getEventTag();
        currentLog.setPosition(0);
        // 5001: fill, 5003: payload success
        boolean lastLogGroupStatus = eventTag == 5001||eventTag == 5003;
        logGroup = new LogGroup(lastLogGroupStatus ? 1 : 2);
        logGroup.success = lastLogGroupStatus;
        List<InstanceLog> beforeLogs = new ArrayList<>();
        beforeLogs.add(currentLog);
        logGroup.logs = beforeLogs;
        logGroups.add(logGroup);

        // after
        for (int i = 1; i < loadedSize; i++){
            currentLog = loadedList.get(i);
            currentLog.setPosition(i);
            eventTag = currentLog.getEventTag();
            boolean status = eventTag == 5001||eventTag == 5003;
            // A new group is opened only when the success state changes, so logGroup always holds
            // the current run. The null check creates the list for groups that have none yet.
            if (lastLogGroupStatus != status){
                logGroup = new LogGroup(2);
                logGroups.add(logGroup);
            }
            List<InstanceLog> logs = logGroup.logs;
            logs = logs == null ? new ArrayList<>() : logs;
            logs.add(currentLog);
            logGroup.success = status;
            logGroup.logs = logs;
            lastLogGroupStatus = status;
        }

        final int logGroupsSize = logGroups.size();
        // Each group's rows go into their own container, which is added before any header, so a
        // failure group's header sits below its hidden rows.
        for (int i = 0; i < logGroupsSize; i++){
            final LogGroup group = logGroups.get(i);
            final LinearLayout groupLayout = new LinearLayout(getContext());
            groupLayout.setOrientation(LinearLayout.VERTICAL);
            List<InstanceLog> logs = group.logs;
            for (InstanceLog log : logs){
                LogInstanceItemView itemView = new LogInstanceItemView(getContext());
                // A null log, or one without an instance, still adds a row but hides it.
                if (null == log || null == log.getIns()){
                    itemView.setVisibility(GONE);
                } else {
                    BaseInstance ins = log.getIns();
                    // Bid instances get two trailing spaces, and the bid span covers only the last
                    // one, so the marker follows the name after one space.
                    if (ins.isBid()) {
                        String name = ins.getName() + "  ";
                        SpannableString ss = new SpannableString(name);
                        ss.setSpan(LogUtils.createBidSpan(itemView.getContext()), name.length() - 1,
                                name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        itemView.instanceName.setText(ss);
                    } else {
                        itemView.instanceName.setText(ins.getName());
                    }
                    itemView.instanceNum.setText((log.getPosition() + 1) + "");
                    itemView.setVisibility(VISIBLE);
                    // The duration runs from start to record time. Example: 800 gives "800ms",
                    // 1250 gives "1s250ms", 1005 gives "1s5ms" because nothing is zero-padded, and
                    // zero or negative gives "0ms".
                    long duration = log.getRecordTime() - log.getStart();
                    String time;
                    if (duration > 0L) {
                        time = duration < 1000L ? duration + "ms" : duration / 1000L + "s" + duration % 1000L + "ms";
                    } else {
                        time = "0ms";
                    }
                    itemView.logTime.setText(new StringBuilder().append(time).append(" ").append(InsManager.getNetworkName(ins)).toString());
                    int tag = log.getEventTag();
                    String rev = LogUtils.formatRevenue(log.getRevenue());
                    // Tags 5001 and 5003 use the success style with the formatted revenue; 5002
                    // and 5004 use the failure style with the log detail. Any other tag keeps the
                    // look the layout inflates with.
                    if (5003 == tag){
                        itemView.logStatus.setText("Payload success");
                        itemView.showSuccess(rev);
                    } else if (5001 == tag){
                        itemView.logStatus.setText("Fill");
                        itemView.showSuccess(rev);
                    } else if (5004 == tag) {
                        itemView.logStatus.setText("Payload failed");
                        itemView.showFailed(log.getDetail());
                    }else if (5002 == tag) {
                        itemView.logStatus.setText("No Fill");
                        itemView.showFailed(log.getDetail());
                    }
                }
                groupLayout.addView(itemView);
            }
            addView(groupLayout);

            // Success groups are always shown expanded and get no header.
            if(group.success){
                group.expanded = true;
                groupLayout.setVisibility(VISIBLE);
            } else {
                // The label reads "1 instance fail" or, for 3 logs, "3 instances fails". The arrow
                // icon uses the expanded value read before the group is forced collapsed and its
                // rows are hidden.
                final InstanceGroupView instanceGroupView = new InstanceGroupView(getContext());
                final boolean expanded = group.expanded;
                int size = logs.size();
                String status = size == 1 ? "1 instance fail" : size + " instances fails";
                instanceGroupView.adsText.setText(status);
                instanceGroupView.statusLineTop.setBackgroundResource(R.color.adts_FDF3F3);
                instanceGroupView.dotTop.setBackgroundResource(R.color.adts_FDF3F3);
                instanceGroupView.dotMiddle.setBackgroundResource(R.color.adts_FDF3F3);
                instanceGroupView.dotBottom.setBackgroundResource(R.color.adts_FDF3F3);
                instanceGroupView.statusLineBottom.setBackgroundResource(R.color.adts_FDF3F3);
                instanceGroupView.arrowView.setImageResource(expanded ? R.drawable.adts_ai_collapse : R.drawable.adts_ai_expand);
                instanceGroupView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleGroup(WaterfallLogView.this, group, instanceGroupView.getArrowView(), groupLayout);
                    }
                });
                addView(instanceGroupView);
                group.expanded = false;
                groupLayout.setVisibility(GONE);}
        }

        // Instances never requested form a final group that always starts collapsed.
        List<BaseInstance> unLoadInstance = waterfallLog.getUnloadInstance();
        int unloadedSize = null == unLoadInstance ? 0 : unLoadInstance.size();
        if (null == unLoadInstance || unLoadInstance.isEmpty()){
            return;
        }

        LogGroup unloadGroup = new LogGroup(3);
        unloadGroup.expanded = false;

        final LinearLayout groupLayout = new LinearLayout(getContext());
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < unloadedSize; i++){
            BaseInstance instance = unLoadInstance.get(i);
            LogInstanceItemView itemView = new LogInstanceItemView(getContext());
            // Numbering continues after the loaded logs: with 4 loaded and 2 unloaded, the rows
            // read 5 and 6.
            int position = loadedSize + i;
            if (null == instance){
                itemView.setVisibility(GONE);
            } else {
                if (instance.isBid()) {
                    String name = instance.getName() + "  ";
                    SpannableString ss = new SpannableString(name);
                    ss.setSpan(LogUtils.createBidSpan(itemView.getContext()), name.length() - 1,
                            name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemView.instanceName.setText(ss);
                } else {
                    itemView.instanceName.setText(instance.getName());
                }
                // With no timing, the row shows "-- " and the network name. The grey "No request"
                // style is applied directly, since neither show method covers it.
                itemView.logTime.setText(StringUtils.createBuilder("-- ").append(InsManager.getNetworkName(instance)).toString());
                itemView.instanceNum.setText((position+ 1) + "");
                itemView.setVisibility(VISIBLE);
                String rev = "--";
                itemView.logStatus.setText("No request");
                itemView.logStatus.setTextColor(itemView.getResources().getColor(R.color.adts_666666));
                itemView.logStatus.setBackgroundResource(R.drawable.adts_ai_log_unload_bg_16dp);
                itemView.revenueText.setText(rev);
                itemView.iconBackground.setBackgroundResource(R.drawable.adts_ai_num_unload_bg);
                itemView.instanceNum.setTextColor(itemView.getResources().getColor(R.color.adts_666666));
                itemView.guideView.setBackgroundResource(R.color.adts_EFF0F1);
            }
            groupLayout.addView(itemView);
        }
        addView(groupLayout);
        final InstanceGroupView instanceGroupView = new InstanceGroupView(getContext());
        final boolean expanded = unloadGroup.expanded;
        // Example: 1 gives "1 instance no request" and 3 gives "3 instances no request";
        // unloadGroup.expanded is false, so the arrow starts with the expand icon.
        String status = unloadedSize == 1 ? "1 instance no request" : unloadedSize + " instances no request";
        instanceGroupView.adsText.setText(status);
        instanceGroupView.statusLineTop.setBackgroundResource(R.color.adts_EFF0F1);
        instanceGroupView.dotTop.setBackgroundResource(R.color.adts_EFF0F1);
        instanceGroupView.dotMiddle.setBackgroundResource(R.color.adts_EFF0F1);
        instanceGroupView.dotBottom.setBackgroundResource(R.color.adts_EFF0F1);
        instanceGroupView.statusLineBottom.setBackgroundResource(R.color.adts_EFF0F1);
        instanceGroupView.arrowView.setImageResource(expanded ? R.drawable.adts_ai_collapse : R.drawable.adts_ai_expand);
        instanceGroupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGroup(WaterfallLogView.this, unloadGroup, instanceGroupView.getArrowView(), groupLayout);
            }
        });
        addView(instanceGroupView);
        groupLayout.setVisibility(GONE);
    }

    /**
     * The click listeners hold the same LogGroup object, so the expanded flag set here carries
     * over from one click to the next.
     */
    public static void toggleGroup(WaterfallLogView owner, LogGroup group, ImageView arrowView, View groupLayout) {
        if (group.expanded) {
            group.expanded = false;
            groupLayout.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.adts_ai_expand);
        } else {
            group.expanded = true;
            arrowView.setImageResource(R.drawable.adts_ai_collapse);
            groupLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Header view for a collapsible group: it inflates its layout and exposes the connector lines,
     * dots, arrow and count label that setData tints and fills.
     */
    public class InstanceGroupView  extends RelativeLayout {
        public InstanceGroupView(Context context) {
            super(context);
            bindViews(context);
        }

        public View statusLineTop;
        public View statusLineBottom;
        public View dotTop;
        public View dotMiddle;
        public View dotBottom;
        public ImageView arrowView;
        public TextView adsText;

        public void bindViews(Context context) {
            LayoutInflater.from(context).inflate(R.layout.adts_ai_log_instance_load_group, this);

            statusLineTop = findViewById(R.id.adts_ai_status_line_top);
            statusLineBottom = findViewById(R.id.adts_ai_status_line_bottom);
            dotTop = findViewById(R.id.adts_ai_dot_top);
            dotMiddle = findViewById(R.id.adts_ai_dot_middle);
            dotBottom = findViewById(R.id.adts_ai_dot_bottom);
            arrowView = findViewById(R.id.adts_img_arrow);
            adsText = findViewById(R.id.adts_ai_ads);
        }

        public ImageView getArrowView() {
            return arrowView;
        }
    }
}
