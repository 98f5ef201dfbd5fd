/*
 * Robolectric tests for GarleRixOMRewardVideo over the OmAds SDK and StandInServer. setUp starts
 * the server, initialises the SDK with the demo key and polls the main looper until init succeeds.
 * It then closes any playing video and builds a GarleRixAdsWrapper whose listener logs each
 * callback into got. Last it creates the rewarded wrapper named life. The tests check which open
 * and close events, with their rewarded flag, follow Show, Load and an early close.
 */
package garlerix.ads.om;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mitavio.sdk.InitCallback;
import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.core.InsManager;
import com.mitavio.sdk.utils.error.Error;
import com.mitavio.sdk.video.RewardedVideoAd;
import com.mitavio.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garlerix.ads.GarleRixAdsWrapper;

@RunWith(RobolectricTestRunner.class)
public class GarleRixOMRewardVideoTest {
    /**
     * Every listener callback appends one line, and tests compare the whole sequence, so extra or
     * missing events fail them.
     */
    private final List<String> got = new ArrayList<>();
    private GarleRixOMRewardVideo reward;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array so the anonymous callback can set it. The loop below has no bound:
        // it sleeps and drains the main looper until this turns true, and an init error throws
        // instead.
        boolean[] done = {false};
        OmAds.init(activity, "ts-demo-key", new InitCallback() {
            public void onSuccess() { done[0] = true; }
            public void onError(Error error) { throw new AssertionError(error.toString()); }
        });
        while (!done[0]) {
            Thread.sleep(20);
            idle();
        }
        // This happens before the listener is attached, so that video's close event stays out of
        // got.
        RewardedVideoAd.closeAd(); // a video an earlier test left playing
        idle();
        GarleRixAdsWrapper ads = new GarleRixAdsWrapper();
        ads.activity = activity;
        ads.wrapperlistener = new GarleRixAdsWrapper.Listener() {
            public void onInterstialDidOpen(String name) { got.add("inter open " + name); }
            public void onInterstialDidClose(String name) { got.add("inter close " + name); }
            public void onRewardDidOpen(String name) { got.add("open " + name); }
            public void OnRewardAdsClosed(String name, boolean rewarded) { got.add("close " + name + " " + rewarded); }
        };
        reward = new GarleRixOMRewardVideo("life", "r1", ads);
        // Drains the looper once so work posted while the wrapper was built runs before the tests
        // call Show.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardOnlyWhenWatchedToTheEnd() {
        reward.Show();
        // Advancing the clock by the full video length lets the video end, so its close carries
        // true. The second show is closed at once and its close carries false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.VIDEO_MS));
        reward.Show();
        idle();
        RewardedVideoAd.closeAd();
        idle();
        assertEquals(Arrays.asList("open life", "close life true", "open life", "close life false"), got);
    }

    @Test
    public void showWithNothingLoadedReportsNothingAndLoadRequestsAgain() {
        // take is called until it returns null, leaving nothing held. Show then reports no event,
        // and only after Load does the next Show open.
        while (InsManager.take(2) != null) { } // the ready ad is gone: nothing loaded
        reward.Show();
        idle();
        assertEquals(Arrays.asList(), got);
        reward.Load();
        idle();
        reward.Show();
        idle();
        assertEquals(Arrays.asList("open life"), got);
    }
}
