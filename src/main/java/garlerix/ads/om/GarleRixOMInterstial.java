package garlerix.ads.om;

import android.util.Log;

import com.mitavio.sdk.interstitial.InterstitialAd;
import com.mitavio.sdk.interstitial.InterstitialAdListener;
import com.mitavio.sdk.utils.model.Scene;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

/**
 * Wraps the MitaVio interstitial under one name. It loads at construction and loads again
 * after each close.
 */
public class GarleRixOMInterstial extends GarleRixAds    {

    private static String TAG = "GarleRixOMInterstial";
    protected  GarleRixAdsWrapper wrapper = null;
    protected  String adsId ;
    protected  String name ;
    // The one listener serves every wrapper, so its events go to the name last shown.
    private static String shownName;

    /**
     * Init runs here, so wrapper and wrapper.activity must already be set.
     */
    public GarleRixOMInterstial(String name, String id,GarleRixAdsWrapper wrapper) {
       this.adsId = id;
       this.name = name;
       this.wrapper = wrapper;
       this.Init();
    }


    @Override
    public void Init() {
        // The listener goes on the static InterstitialAd class, not on this instance, and the last
        // one set replaces the others. Its events carry the name of the wrapper last shown.
        InterstitialAd.setAdListener(new InterstitialAdListener() {

            @Override  public void onInterstitialAdAvailabilityChanged(boolean isAvailable) {
                if( isAvailable ){
                    Log.d(TAG, "onInterstitialAdAvailabilityChanged available" );
                }else{
                    Log.d(TAG, "onInterstitialAdAvailabilityChanged unavailable" );
                }

            }

            @Override  public void onInterstitialAdShowed(Scene scene) {
                Log.d(TAG, "onInterstitialAdShowed");
                // The wrapper listener is checked on every event, so it may be attached after
                // construction.
                if(wrapper.wrapperlistener != null) wrapper.wrapperlistener.onInterstialDidOpen(shownName);
            }

            @Override  public void onInterstitialAdShowFailed( Scene scene, com.mitavio.sdk.utils.error.Error error) {
                Log.d(TAG, "onInterstitialAdShowFailed" );
            }

            @Override   public void onInterstitialAdClicked( Scene scene) {

            }

            @Override  public void onInterstitialAdClosed( com.mitavio.sdk.utils.model.Scene scene) {
                // Preload the next interstitial once the current one is closed
                Load();
                if(wrapper.wrapperlistener != null) wrapper.wrapperlistener.onInterstialDidClose(shownName);
            }
        });

        Load();
    }

    @Override
    public void Show() {
        Log.d(TAG, "Interstitial Show" );
        shownName = name;
        // showAd and loadAd are posted to the activity's UI thread.
        wrapper.activity.runOnUiThread(
                                        new Runnable()  {
                                                   @Override
                                                   public void run () {
                                                       InterstitialAd.showAd(name);
                                                   }
                                               }
        );
    }

    @Override
    public void Load() {
        wrapper.activity.runOnUiThread(
                                        new Runnable()  {
                                               @Override
                                               public void run () {
                                                   InterstitialAd.loadAd();
                                                   Log.d(TAG, "Interstitial Load Called");
                                               }
                                           }
        );
    }

    @Override
    public boolean IsLoaded()
    {
        Log.d(TAG, "Interstitial IsLoaded: " + InterstitialAd.isReady());
       return InterstitialAd.isReady();
    }

}
