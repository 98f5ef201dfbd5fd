// Stand-in for the ad SDK's interstitial (outside code): loads the app's first interstitial placement, shows its ad for a while.
package com.mitavio.sdk.interstitial;

import com.mitavio.sdk.core.InsManager;
import com.mitavio.sdk.utils.error.Error;
import com.mitavio.sdk.utils.model.Scene;

public class InterstitialAd {
    /** How long a shown interstitial stays on screen before it closes. */
    public static final long DISPLAY_MS = 5000;
    private static InterstitialAdListener listener;

    public static void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public static void loadAd() {
        InsManager.MAIN.post(() -> {
            if (InsManager.load(3) && listener != null) {
                listener.onInterstitialAdAvailabilityChanged(true);
            }
        });
    }

    public static boolean isReady() {
        return InsManager.isReady(3);
    }

    public static void showAd(String sceneName) {
        Scene scene = new Scene(sceneName);
        InsManager.MAIN.post(() -> {
            if (InsManager.take(3) == null) {
                if (listener != null) {
                    listener.onInterstitialAdShowFailed(scene, new Error(301, "No ad ready to show"));
                }
                return;
            }
            if (listener != null) {
                if (!isReady()) {
                    listener.onInterstitialAdAvailabilityChanged(false);
                }
                listener.onInterstitialAdShowed(scene);
            }
            InsManager.MAIN.postDelayed(() -> {
                if (listener != null) {
                    listener.onInterstitialAdClosed(scene);
                }
            }, DISPLAY_MS);
        });
    }
}
