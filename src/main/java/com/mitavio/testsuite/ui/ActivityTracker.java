/*
 * Keeps a reference to the activity that was most recently created, started or resumed, once
 * register has added it to the application's lifecycle callbacks. When an activity pauses, it
 * flushes the shared PauseTimer if that timer has work pending. When an activity is destroyed, the
 * reference is cleared only if it still points to that activity.
 */
package com.mitavio.testsuite.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until the first lifecycle callback, and null again after the held activity is
     * destroyed, so readers must check for null.
     */
    public Activity currentActivity;
    public final PauseTimer pauseHandler;

    public ActivityTracker(PauseTimer pauseHandler) {
        this.pauseHandler = pauseHandler;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        // Pending work is flushed on every pause, whichever activity is pausing.
        if (this.pauseHandler.pending) {
            this.pauseHandler.flush();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer activity that became current before the older one was
        // destroyed.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    public static ActivityTracker register(PauseTimer pauseHandler, Application app) {
        ActivityTracker tracker = new ActivityTracker(pauseHandler);
        app.registerActivityLifecycleCallbacks(tracker);
        return tracker;
    }
}
