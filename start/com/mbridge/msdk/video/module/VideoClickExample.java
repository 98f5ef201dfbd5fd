/*
 * Clicks an MBridgeVideoView's play control three times on the main looper's clock: twice 100 ms
 * apart, then once 1 s later. For each click it prints the first event the view recorded after it,
 * or (ignored) if the event list did not grow, and at the end the whole list.
 */
package com.mbridge.msdk.video.module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A video ad's play control clicked twice in quick succession, then once more a second later. */
@RunWith(RobolectricTestRunner.class)
public class VideoClickExample {

    @Test
    public void run() {
        MBridgeVideoView view = new MBridgeVideoView(RuntimeEnvironment.getApplication());
        click(view, "click 1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(view, "click 2, 100 ms later");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        click(view, "click 3, 1 s later");
        System.out.println("events the view received: " + view.events);
    }

    private static void click(MBridgeVideoView view, String what) {
        // Counts events before the click; if one click adds several, only the first new one is
        // printed.
        int before = view.events.size();
        view.playControl.performClick();
        System.out.println(what + " -> " + (view.events.size() > before ? view.events.get(before) : "(ignored)"));
    }
}
