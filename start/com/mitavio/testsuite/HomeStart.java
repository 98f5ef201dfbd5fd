/*
 * Launches TsHomeActivity with the demo app key against StandInServer and waits for the home
 * fragment's progress bar to go away. It then prints each home list entry: TestResult entries as
 * the placement summary, the others as AdNetwork rows with their check statuses. Last it draws the
 * activity's decor view over white into a bitmap and writes it as PNG.
 */
package com.mitavio.testsuite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.mitavio.stub.StandInServer;
import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.ui.AdNetwork;
import com.mitavio.testsuite.ui.HomeFragment;
import com.mitavio.testsuite.ui.ListEntry;
import com.mitavio.testsuite.ui.TestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A host app opens the test suite with its app key; prints the home list and saves target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class HomeStart {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsHomeActivity.class)
                .putExtra(TsHomeActivity.EXTRA_APP_KEY, "ts-demo-key");
        TsHomeActivity activity = Robolectric.buildActivity(TsHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first fragment the manager holds as the home fragment.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Up to 500 rounds of a 20 ms sleep and a looper drain, about 10 s. If the bar is still
        // visible after that, the loop just stops and printing goes on.
        for (int i = 0; i < 500 && home.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(home.errorLayout.getVisibility() == View.VISIBLE ? "load failed" : "home list:");
        for (ListEntry entry : home.items) {
            // Entries are expected to be TestResult or AdNetwork; any other ListEntry type would
            // fail the cast.
            if (entry instanceof TestResult) {
                TestResult s = (TestResult) entry;
                System.out.println("  summary: placement " + s.placementName + " (id " + s.placementId + "), "
                        + s.instanceTotal + " instances, status " + s.getStatus() + " (" + s.failureCount
                        + " of " + s.failureTotal + " networks)");
            } else {
                AdNetwork n = (AdNetwork) entry;
                System.out.println("  " + n.name + " [" + n.getAdTypes() + "]  adapter " + n.result.adapterVersionStatus
                        + ", sdk " + n.result.sdkVersionStatus + ", configure " + n.result.settingsStatus
                        + ", instance " + n.getInstanceStatus());
            }
        }
        View root = activity.getWindow().getDecorView();
        // Width and height come from the laid-out decor view, so the @Config screen qualifiers
        // decide the image size. The white fill keeps transparent areas white in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // FileOutputStream throws if the target directory does not exist under the working
        // directory.
        File out = new File("target/home.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getPath());
    }
}
