/*
 * Click listener that passes the key "video_play_click" to a static MBridgeVideoView method when
 * its view is single-clicked.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.SingleClickListener;

final class MBridgeVideoView$1$1 extends SingleClickListener {
    final MBridgeVideoView$1 outer;

    MBridgeVideoView$1$1(MBridgeVideoView$1 mBridgeVideoView$1) {
        this.outer = mBridgeVideoView$1;
    }

    @Override
    protected final void onSingleClick(View v) {
        // The video view comes from the stored outer object's this$0 field.
        MBridgeVideoView.access$13600(this.outer.this$0, "video_play_click");
    }
}
