package garlerix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Helper {

    public static void showMessage(Activity activity, String message) {
        showMessage(activity, "", message, null);
    }

    /** An AlertDialog with one OK button (listener may be null), built and shown on the UI thread. */
    public static void showMessage(final Activity activity, final String title, final String message,
                                   final DialogInterface.OnClickListener listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show());
    }
}
