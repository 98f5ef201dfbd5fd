/*
 * Robolectric tests for GarleRixQonversionWrapper, with Qonversion.setStore choosing per test
 * whether the store is reachable and which product it pays for. The wrapper helper sets that
 * state, builds a Pay with a key and the remove_ads sku, and initialises the wrapper on a fresh
 * activity. Its listener logs each purchase and restore result string into got.
 */
package garlerix.pay.qonversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qonversion.android.sdk.Qonversion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarleRixQonversionWrapperTest {
    private final List<String> got = new ArrayList<>();

    private GarleRixQonversionWrapper wrapper(boolean reachable, String paysFor) {
        // The store state is set before Initialize, ahead of any call the wrapper makes to it.
        Qonversion.setStore(reachable, paysFor);
        GarleRixQonversionWrapper.Pay pay = new GarleRixQonversionWrapper.Pay();
        pay.qonversionKey = "qk";
        pay.removeAdsSku = "remove_ads";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return GarleRixQonversionWrapper.Initialize(activity, pay, new GarleRixQonversionWrapperListener() {
            public void OnPurchase(String result) { got.add("purchase " + result); }
            public void OnRestore(String result) { got.add("restore " + result); }
        });
    }

    @Test
    public void paidPurchaseRemovesAdsAndRestoresLater() {
        GarleRixQonversionWrapper w = wrapper(true, "premium");
        w.purchase();
        shadowOf(Looper.getMainLooper()).idle();
        w.restore();
        shadowOf(Looper.getMainLooper()).idle();
        // Both results are the sku and yes joined by a semicolon once the store pays for premium;
        // the restore follows the purchase in the same store state.
        assertEquals(Arrays.asList("purchase remove_ads;yes", "restore remove_ads;yes"), got);
    }

    @Test
    public void restoreWithStoreUnreachableReportsNothing() {
        // With the store unreachable the listener gets no callback at all, not even a failure
        // string.
        wrapper(false, null).restore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), got);
    }
}
