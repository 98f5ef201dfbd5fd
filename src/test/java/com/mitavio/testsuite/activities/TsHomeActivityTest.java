/*
 * Drives TsHomeActivity under Robolectric against the bid server started in open(), keyed by the
 * app key passed as an extra. await() polls for up to about 10 s, idling the main looper between
 * checks, and fails if its condition never holds. The tests cover a full load with its summary
 * dialog and report action, an empty key that fails at once, and an unknown key that fails and
 * then loads once the key is corrected and retry is tapped.
 */
package com.mitavio.testsuite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mitavio.stub.StandInServer;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.ui.HomeFragment;
import com.mitavio.testsuite.ui.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TsHomeActivityTest {

    static TsHomeActivity open(String appKey) throws Exception {
        // The server is started before the activity exists, since the activity begins loading as
        // soon as it is set up.
        StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsHomeActivity.class)
                .putExtra(TsHomeActivity.EXTRA_APP_KEY, appKey);
        TsHomeActivity activity = Robolectric.buildActivity(TsHomeActivity.class, intent).setup().get();
        // Runs the main-thread work queued during setup, so the fragment's first state is in place
        // before the tests check it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static HomeFragment home(TsHomeActivity activity) {
        // The first fragment in the manager is taken as the home page.
        return (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 passes of 20 ms each, with the main looper idled after every sleep so that results
        // posted from background work get applied.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true within the time limit.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadsHomeThenSummaryTapExplainsAndActionSendsReport() throws Exception {
        TsHomeActivity activity = open("ts-demo-key");
        HomeFragment home = home(activity);
        await(() -> home.contentView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.headerView.getVisibility());
        // With "ts-demo-key" the home list has 6 items.
        assertEquals(6, home.recyclerView.getAdapter().getItemCount());

        // Row 0 is the summary, and tapping it explains its count in a dialog: 3 of the 5 networks
        // have a problem.
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3 of 5 ad networks are missing an SDK, adapter or manifest entry, or have versions the server"
                + " does not accept.", ((TextView) dialog.findViewById(R.id.adts_dialog_message)).getText().toString());

        activity.actionView.performClick();
        // The report is sent in the background, so the test waits for the toast rather than
        // checking it at once.
        await(() -> "Report sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void emptyKeyFailsAtOnce() throws Exception {
        HomeFragment home = home(open(""));
        // No await is needed: an empty key shows the error layout during setup.
        assertEquals(View.VISIBLE, home.errorLayout.getVisibility());
    }

    @Test
    public void unknownKeyFailsThenRetryLoads() throws Exception {
        HomeFragment home = home(open("unknown-key"));
        await(() -> home.errorLayout.getVisibility() == View.VISIBLE);
        // Replacing the key in the shared SdkConfig before tapping retry makes the second attempt
        // use a key the server accepts.
        SdkConfig.getInstance().appKey = "ts-demo-key";
        home.retryButton.performClick();
        // The progress bar shows at once, before the retried load has finished.
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        await(() -> home.contentView.getVisibility() == View.VISIBLE);
    }
}
