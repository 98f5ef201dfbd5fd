package garlerix.ads;

import android.app.Activity;

/** What the ad formats share: the activity whose UI thread runs the SDK calls, and the host's listener. */
public class GarleRixAdsWrapper {

    public Activity activity;
    public Listener wrapperlistener;

    /** The host's (game engine's) side; every event carries the ad's name. */
    public interface Listener {
        void onInterstialDidOpen(String name);

        void onInterstialDidClose(String name);

        void onRewardDidOpen(String name);

        void OnRewardAdsClosed(String name, boolean rewarded);
    }
}
