/*
 * Each instance stands for one named placement on the shared static RewardedVideoAd. The
 * constructor stores the name and wrapper and calls Init. Init adds one listener per instance and
 * requests a load. Because the SDK hands every listener the events for all placements, the reward
 * and close handlers compare the scene name with this instance's name. Show clears the per-view
 * state before it shows, so the close that follows reports only the reward earned in that view and
 * lets Load request the next ad.
 */
package garlerix.ads.om;

import android.util.Log;

import com.mitavio.sdk.utils.model.Scene;
import com.mitavio.sdk.video.RewardedVideoAd;
import com.mitavio.sdk.video.RewardedVideoListener;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

/**
 * Wraps the MitaVio rewarded video under one name. The reward event sets a flag, and that
 * flag is reported when the ad closes.
 */
public class GarleRixOMRewardVideo extends GarleRixAds   {

    private static String TAG = "GarleRixOMRewardVideo";
    protected  GarleRixAdsWrapper wrapper = null;
    protected String adsId;
    protected String name ;
    /**
     * Set only by a reward event whose scene matches this name, cleared by Show, and passed to
     * OnRewardAdsClosed.
     */
    protected boolean rewarded = false;

    /**
     * Makes a second Init call add no second listener and start no second load.
     */
    boolean _initOnce = false;
    /**
     * True once Load has posted a request, which blocks later Load calls until Show or a failed
     * show clears it.
     */
    boolean _loadOnce = false;

    public GarleRixOMRewardVideo(String name, String id, GarleRixAdsWrapper wrapper) {
        this.adsId = id;
        this.name = name;
        this.wrapper = wrapper;
        this.Init();
    }

    @Override
    public void Init() {

        if(!_initOnce)
        {
            _initOnce = true;
            // addAdListener adds rather than replaces, so every instance's listener receives every
            // scene's events.
            RewardedVideoAd.addAdListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdStarted(Scene scene) {
                    if(wrapper.wrapperlistener != null) wrapper.wrapperlistener.onRewardDidOpen(name);
                }

                @Override  public void onRewardedVideoAdEnded( Scene scene)  {

                }

                @Override  public void onRewardedVideoAdRewarded(   Scene scene ) {
                    // compareTo returns 0 only for equal strings; with scene "bonus" and name
                    // "daily" the flag stays unchanged.
                    if( scene.getN().compareTo(name) == 0)
                    {
                        rewarded = true;
                    }
                }

                @Override  public void onRewardedVideoAdShowed(   Scene scene )  {
                    Log.d(TAG, "onRewardedVideoAdShowed: " + name + "=>" + scene.toString());
                }

                @Override  public void onRewardedVideoAdShowFailed(   Scene scene, com.mitavio.sdk.utils.error.Error error)  {
                    // With no close to follow, clearing the flag lets the next Load call post a
                    // fresh request.
                    _loadOnce = false;
                }

                @Override  public void onRewardedVideoAdClicked(   Scene scene ) {

                }

                @Override
                public void onRewardedVideoAdClosed(Scene scene) {
                    if(wrapper.wrapperlistener != null)
                    {
                        Log.d(TAG, "onRewardedVideoAdClosed " + name + "=>" + scene.toString());
                        if( scene.getN().compareTo(name) == 0) wrapper.wrapperlistener.OnRewardAdsClosed(name,rewarded);
                    }
                    // This runs after every close, matching or not; instances whose _loadOnce is
                    // still set turn it into a no-op.
                    Load();
                }

                @Override  public void onRewardedVideoAvailabilityChanged(   boolean isAvailable )  {

                }
            });
            Load();
        }

    }

    @Override
    public void Show()  {

            rewarded = false;
            _loadOnce = false;
            wrapper.activity.runOnUiThread(
                                            new Runnable()  {
                                                   @Override
                                                   public void run () {
                                                       RewardedVideoAd.showAd(name);
                                                       Log.d(TAG, "RewardsVideoShow: " + name);
                                                   }
                                               }
            ) ;
    }

    @Override
    public void Load() {

        // Only one pending load until the next Show or a failed show
        if(!_loadOnce)
        {
            _loadOnce = true;
            wrapper.activity.runOnUiThread(
                                            new Runnable()  {
                                                   @Override
                                                    public void run () {
                                                           // Readiness is checked when the runnable runs; if an
                                                           // ad is ready, no load is made but _loadOnce stays
                                                           // set.
                                                           if( !IsLoaded() )
                                                           {
                                                               RewardedVideoAd.loadAd();
                                                               Log.d(TAG, "RewardsVideoLoad: " + name);
                                                           }
                                                        }
                                                    }
            );

        }
    }

    @Override
    public boolean IsLoaded()   {
        // The readiness is that of the static SDK class and is not tied to this name.
        return RewardedVideoAd.isReady();
    }

}
