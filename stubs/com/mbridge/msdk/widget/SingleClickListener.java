// Stand-in for Mintegral's SingleClickListener (outside code): lets one click through per interval, to onSingleClick.
package com.mbridge.msdk.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClick = -INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) return;
        lastClick = now;
        onSingleClick(v);
    }

    protected abstract void onSingleClick(View v);
}
