package com.mitavio.testsuite.ui;

import android.content.Context;

/** Shows texts one after another. */
public interface MessageHandlerCallback {
    /** Queues the text; it shows once those queued before it are done. */
    void showMessage(Context context, CharSequence text);
}
