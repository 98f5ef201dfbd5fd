package com.mitavio.testsuite.ui;

import android.content.Context;
import android.text.style.ImageSpan;

import com.mitavio.sdk.inspector.logs.InstanceLog;
import com.mitavio.testsuite.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Formats the Ad Inspector's log values. */
public class LogUtils {

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }

    /** Start time and how long the step took, e.g. "10:02:03.004  120ms". */
    public static String formatDuration(long start, long end) {
        return formatTime(start) + "  " + Math.max(0, end - start) + "ms";
    }

    public static String formatRevenue(double revenue) {
        return revenue > 0 ? String.format(Locale.US, "$%.2f", revenue) : "--";
    }

    public static String formatValue(Object value) {
        return value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value);
    }

    /** Instance logs that filled (5001) or got their payload (5003). */
    public static int countFills(List<InstanceLog> logs) {
        int fills = 0;
        if (logs != null) {
            for (InstanceLog log : logs) {
                if (log.getEventTag() == 5001 || log.getEventTag() == 5003) {
                    fills++;
                }
            }
        }
        return fills;
    }

    /** The inventory a placement can hold: one ready ad per instance. */
    public static int countInstances(AdInfoItem item) {
        return item.instances == null ? 0 : item.instances.size();
    }

    /** The bid mark put on the last character of a bidding instance's name. */
    public static ImageSpan createBidSpan(Context context) {
        return new ImageSpan(context, R.drawable.adts_ai_bid);
    }
}
