// Stand-in for the ad SDK's rewarded video (outside code): loads the app's first rewarded placement, plays its video; the reward
// comes when the video plays to its end, closeAd() is the user closing it before that.
package com.mitavio.sdk.video;

import com.mitavio.sdk.core.InsManager;
import com.mitavio.sdk.utils.error.Error;
import com.mitavio.sdk.utils.model.Scene;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideoAd {
    public static final long VIDEO_MS = 15000;
    private static final List<RewardedVideoListener> listeners = new ArrayList<>();
    private static Scene playing;
    private static final Runnable END = () -> {
        Scene scene = playing;
        for (RewardedVideoListener l : listeners) {
            l.onRewardedVideoAdEnded(scene);
        }
        for (RewardedVideoListener l : listeners) {
            l.onRewardedVideoAdRewarded(scene);
        }
        closeAd();
    };

    public static void addAdListener(RewardedVideoListener listener) {
        listeners.add(listener);
    }

    public static void loadAd() {
        InsManager.MAIN.post(() -> {
            if (InsManager.load(2)) {
                for (RewardedVideoListener l : listeners) {
                    l.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    public static boolean isReady() {
        return InsManager.isReady(2);
    }

    public static void showAd(String sceneName) {
        Scene scene = new Scene(sceneName);
        InsManager.MAIN.post(() -> {
            if (playing != null || InsManager.take(2) == null) {
                for (RewardedVideoListener l : listeners) {
                    l.onRewardedVideoAdShowFailed(scene, new Error(301, "No ad ready to show"));
                }
                return;
            }
            playing = scene;
            for (RewardedVideoListener l : listeners) {
                if (!isReady()) {
                    l.onRewardedVideoAvailabilityChanged(false);
                }
                l.onRewardedVideoAdShowed(scene);
                l.onRewardedVideoAdStarted(scene);
            }
            InsManager.MAIN.postDelayed(END, VIDEO_MS);
        });
    }

    /** Closes the playing video; before its end this is the user leaving it, without the reward. */
    public static void closeAd() {
        Scene scene = playing;
        if (scene == null) {
            return;
        }
        playing = null;
        InsManager.MAIN.removeCallbacks(END);
        for (RewardedVideoListener l : listeners) {
            l.onRewardedVideoAdClosed(scene);
        }
    }
}
