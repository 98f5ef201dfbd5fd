// Stand-in for Mintegral's MBridgeVideoView$1 (outside code): the play control's owner inside MBridgeVideoView.
package com.mbridge.msdk.video.module;

final class MBridgeVideoView$1 {
    final MBridgeVideoView this$0;

    MBridgeVideoView$1(MBridgeVideoView view) {
        this.this$0 = view;
        view.playControl.setOnClickListener(new MBridgeVideoView$1$1(this));
    }
}
