/*
 * Example run through the SDK and the test suite UI on one Robolectric main looper. It initialises
 * OmAds against StandInServer, sets a custom tag and user id, then loads and shows an interstitial
 * for the Main Menu scene and lets its display time pass. It then opens TsHomeActivity, waits for
 * the tests tab to load, switches the pager to the inspector tab and prints its rows. Next it
 * opens TsAiDetailActivity for placement 2001, prints and screenshots its logs, then ticks the
 * Waterfall filter and prints the filtered rows. Every wait goes through await, whose polling has
 * a bound.
 */
package com.mitavio.testsuite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.sdk.InitCallback;
import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.interstitial.InterstitialAd;
import com.mitavio.sdk.interstitial.InterstitialAdListener;
import com.mitavio.sdk.utils.error.Error;
import com.mitavio.sdk.utils.model.Scene;
import com.mitavio.stub.StandInServer;
import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.adinspector.activities.TsAiDetailActivity;
import com.mitavio.testsuite.ui.AdInspectorFragment;
import com.mitavio.testsuite.ui.AiDetailFragment;
import com.mitavio.testsuite.ui.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A host app starts the ad SDK, sets a custom tag and a user id, loads and shows an interstitial; then the Ad
 * Inspector lists the placements and the interstitial placement's logs. Saves target/inspector.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InspectorStart {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback writes either "success" or the error text; await polls until one of them is
        // here, or gives up after about 10 s.
        String[] init = {null};
        OmAds.init(host, "ts-demo-key", new InitCallback() {
            public void onSuccess() {
                init[0] = "success";
            }

            public void onError(Error error) {
                init[0] = error.toString();
            }
        });
        await(() -> init[0] != null);
        System.out.println("SDK init: " + init[0]);
        OmAds.setCustomTag("level", 12);
        OmAds.setUserId("player-42");
        InterstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialAdAvailabilityChanged(boolean available) {
                System.out.println("  interstitial available: " + available);
            }

            public void onInterstitialAdShowed(Scene scene) {
                System.out.println("  interstitial showed in " + scene);
            }

            // Left empty: only availability, shows and closes are printed.
            public void onInterstitialAdShowFailed(Scene scene, Error error) {
            }

            public void onInterstitialAdClicked(Scene scene) {
            }

            public void onInterstitialAdClosed(Scene scene) {
                System.out.println("  interstitial closed");
            }
        });
        System.out.println("host: load and show an interstitial");
        InterstitialAd.loadAd();
        idle();
        InterstitialAd.showAd("Main Menu");
        idle();
        // Advancing the looper clock by the display time runs the interstitial's timed events,
        // such as its close, before the test suite opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialAd.DISPLAY_MS));

        Intent home = new Intent(RuntimeEnvironment.getApplication(), TsHomeActivity.class)
                .putExtra(TsHomeActivity.EXTRA_APP_KEY, "ts-demo-key");
        TsHomeActivity activity = Robolectric.buildActivity(TsHomeActivity.class, home).setup().get();
        // The first fragment is taken as the tests tab, and its progress bar hiding marks the load
        // as done.
        HomeFragment tests = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> tests.progressBar.getVisibility() != View.VISIBLE);
        // After switching to page 1 the loop finds the inspector by type, since the manager holds
        // more than one fragment.
        activity.viewPager.setCurrentItem(1);
        idle();
        System.out.println("Ad Inspector tab:");
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdInspectorFragment) {
                // The fragment's root view is cast straight to a RecyclerView; printRows only sees
                // rows currently attached as children.
                printRows((RecyclerView) f.getView());
            }
        }

        // Opens the detail page for placement 2001 directly rather than by tapping a row in the
        // inspector list.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), TsAiDetailActivity.class).putExtra("", 2001);
        TsAiDetailActivity page = Robolectric.buildActivity(TsAiDetailActivity.class, detail).setup().get();
        idle();
        AiDetailFragment logs = (AiDetailFragment) page.getSupportFragmentManager().getFragments().get(0);
        System.out.println("placement 2001 logs:");
        printRows(logs.recyclerView);
        // Taken before filtering, so the PNG shows the unfiltered logs.
        screenshot(page.getWindow().getDecorView(), new File("target/inspector.png"));

        // Opening the filter shows check boxes, and Waterfall is found by its text. Then the
        // filter view's last child is clicked to apply the choice.
        logs.filterItemView.performClick();
        for (int i = 0; i < logs.filterView.getChildCount(); i++) {
            View box = logs.filterView.getChildAt(i);
            if (box instanceof CheckBox && "Waterfall".contentEquals(((CheckBox) box).getText())) {
                box.performClick();
            }
        }
        logs.filterView.getChildAt(logs.filterView.getChildCount() - 1).performClick();
        idle();
        System.out.println("placement 2001 logs, filtered:");
        printRows(logs.recyclerView);
        System.out.println("screenshot: target/inspector.png");
    }

    /** Prints the texts each row of the list shows. */
    private static void printRows(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            System.out.println("  " + row.toString().trim());
        }
    }

    /**
     * Depth-first walk in which a view that is not VISIBLE cuts off its whole subtree. CheckBox is
     * a TextView, so it is excluded by name. Each non-empty text gets its newlines turned into
     * semicolons and is followed by a separator; trim in printRows drops the last separator's
     * space.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof CheckBox) && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText().toString().replace('\n', ';')).append(" | ");
        }
        // The ViewGroup check sits in the loop condition, so a plain view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Bitmap.createBitmap throws IllegalArgumentException if the view has not been laid out and
     * its width or height is 0.
     */
    private static void screenshot(View root, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 500 rounds of a 20 ms sleep and a looper drain. On timeout it returns without error,
     * so callers go on with whatever state there is.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
