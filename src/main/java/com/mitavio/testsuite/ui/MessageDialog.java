/*
 * Shows a message dialog built from a fixed layout. A Builder collects the icon, tint, texts and
 * listener in public fields. create sets the content view and wires its single button. The button
 * hands the click to the listener, if one is set, and then dismisses the dialog, so a listener
 * cannot keep it open.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.mitavio.testsuite.R;

/** A dialog with a tinted icon, a title, a message and one button that closes it. */
public class MessageDialog extends AppCompatDialog {
    /** The theme dialogs use by default. */
    public static int theme = R.style.adts_DialogTheme;

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public final Context context;
        public final int theme;
        public int iconRes;
        public int iconColorRes;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        /** Hears the button before the dialog closes; may be null. */
        public DialogInterface.OnClickListener positiveListener;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog(context, theme);
            dialog.setContentView(R.layout.adts_dialog_message);
            ImageView icon = dialog.findViewById(R.id.adts_dialog_icon);
            icon.setImageResource(iconRes);
            // iconColorRes is a colour resource resolved against the builder's context, so it must
            // be set to a real colour id.
            icon.setColorFilter(ContextCompat.getColor(context, iconColorRes));
            ((TextView) dialog.findViewById(R.id.adts_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.adts_dialog_message)).setText(message);
            TextView button = dialog.findViewById(R.id.adts_dialog_positive);
            button.setText(positiveText);
            // The lambda reads positiveListener when the button is clicked, so a listener set on
            // the builder after create still takes effect.
            button.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                // Runs after the listener, so the listener still sees an open dialog.
                dialog.dismiss();
            });
            return dialog;
        }
    }
}
