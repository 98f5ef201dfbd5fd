// Stand-in for Mintegral's MBridgeVideoView (outside code): a video ad view with a play control; keeps the events it gets.
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MBridgeVideoView extends FrameLayout {
    public final View playControl;
    public final List<String> events = new ArrayList<>();

    public MBridgeVideoView(Context context) {
        super(context);
        playControl = new View(context);
        addView(playControl);
        new MBridgeVideoView$1(this);
    }

    private void onEvent(String event) {
        Log.d("MBridgeVideoView", "event " + event);
        events.add(event);
    }

    /** The compiler's accessor for the private onEvent, as the SDK's inner classes call it. */
    static void access$13600(MBridgeVideoView view, String event) {
        view.onEvent(event);
    }
}
