package com.mitavio.testsuite.ui;

/** Ends a load that failed before it reached the adapter (a failed bid); posted on the main looper. */
public class LoadErrorTask implements Runnable {
    public final LoadCallback callback;
    public final int position;
    public final String message;

    public LoadErrorTask(LoadCallback callback, int position, String message) {
        this.callback = callback;
        this.position = position;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onLoadFailed(position, "-1", message);
    }
}
