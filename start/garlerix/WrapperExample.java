/*
 * Example of the engine-facing wrappers working together on one activity. It initialises OmAds
 * with the demo key against StandInServer and wires a GarleRixAdsWrapper whose listener prints
 * each callback. It builds an interstitial and a rewarded wrapper on it and shows each, advancing
 * the main looper clock by the ad's display or video time. It then initialises
 * GarleRixQonversionWrapper with a Pay holding a project key and the remove_ads sku, and runs a
 * purchase and a restore, printing their result strings.
 */
package garlerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mitavio.sdk.InitCallback;
import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.interstitial.InterstitialAd;
import com.mitavio.sdk.utils.error.Error;
import com.mitavio.sdk.video.RewardedVideoAd;
import com.mitavio.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import garlerix.ads.GarleRixAdsWrapper;
import garlerix.ads.om.GarleRixOMInterstial;
import garlerix.ads.om.GarleRixOMRewardVideo;
import garlerix.pay.qonversion.GarleRixQonversionWrapper;
import garlerix.pay.qonversion.GarleRixQonversionWrapperListener;

/** The game engine's side: an interstitial, a rewarded video watched to its end, then a purchase and a restore. */
@RunWith(RobolectricTestRunner.class)
public class WrapperExample {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The wait below has no bound: it sleeps and drains the main looper until either callback
        // writes here, so a callback that never arrives hangs the run.
        String[] init = {null};
        OmAds.init(activity, "ts-demo-key", new InitCallback() {
            public void onSuccess() { init[0] = "ok"; }
            public void onError(Error error) { init[0] = error.toString(); }
        });
        while (init[0] == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("SDK init with ts-demo-key: " + init[0]);

        GarleRixAdsWrapper ads = new GarleRixAdsWrapper();
        // Both fields are set before the interstitial and rewarded wrappers are built on this
        // object.
        ads.activity = activity;
        ads.wrapperlistener = new GarleRixAdsWrapper.Listener() {
            public void onInterstialDidOpen(String name) { System.out.println("  onInterstialDidOpen " + name); }
            public void onInterstialDidClose(String name) { System.out.println("  onInterstialDidClose " + name); }
            public void onRewardDidOpen(String name) { System.out.println("  onRewardDidOpen " + name); }
            public void OnRewardAdsClosed(String name, boolean rewarded) {
                System.out.println("  OnRewardAdsClosed " + name + " rewarded=" + rewarded);
            }
        };
        GarleRixOMInterstial interstitial = new GarleRixOMInterstial("level_end", "inter", ads);
        GarleRixOMRewardVideo reward = new GarleRixOMRewardVideo("extra_life", "reward", ads);
        // One drain so work posted while the wrappers were built runs before IsLoaded is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("interstitial loaded: " + interstitial.IsLoaded() + ", rewarded loaded: " + reward.IsLoaded());

        System.out.println("show interstitial level_end:");
        interstitial.Show();
        // Advancing by DISPLAY_MS runs the interstitial's timed events, such as its close, before
        // the rewarded show starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialAd.DISPLAY_MS));
        System.out.println("show rewarded extra_life, watched to the end:");
        reward.Show();
        // Advancing by the full video length lets the video play to its end, the case the printed
        // header calls watched to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.VIDEO_MS));

        GarleRixQonversionWrapper.Pay pay = new GarleRixQonversionWrapper.Pay();
        pay.qonversionKey = "demo-project-key";
        pay.removeAdsSku = "remove_ads";
        // No Qonversion.setStore call comes before Initialize here, so whatever store state the
        // Qonversion class holds decides both outcomes.
        GarleRixQonversionWrapper shop = GarleRixQonversionWrapper.Initialize(activity, pay,
                new GarleRixQonversionWrapperListener() {
                    public void OnPurchase(String result) { System.out.println("  OnPurchase " + result); }
                    public void OnRestore(String result) { System.out.println("  OnRestore " + result); }
                });
        System.out.println("purchase remove_ads (the user closes the store's payment sheet):");
        shop.purchase();
        // Each drain delivers that call's callbacks before the next header is printed, keeping the
        // output in step order.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("restore:");
        shop.restore();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
