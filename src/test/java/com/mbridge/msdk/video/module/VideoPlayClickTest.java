/*
 * Checks under Robolectric that two quick clicks on the video view's play control log a single
 * "video_play_click" event. It also checks that a third click, made after the main looper's clock
 * has moved 600 ms forward, logs a second event.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayClickTest {

    @Test
    public void doubleClickReportsOncePlayClickAgainLater() {
        MBridgeVideoView view = new MBridgeVideoView(RuntimeEnvironment.getApplication());
        view.playControl.performClick();
        view.playControl.performClick();
        assertEquals(Arrays.asList("video_play_click"), view.events);
        // Moves the paused main looper 600 ms forward and runs the tasks due by then, so the next
        // click is counted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.playControl.performClick();
        assertEquals(Arrays.asList("video_play_click", "video_play_click"), view.events);
    }
}
