/*
 * Keeps the views of the home list's app header row and downloads the app icon in the background.
 * The item view must itself be a RoundRelativeLayout, since the constructor casts it. loadIcon
 * reads and decodes the image on the shared pool and sets it on the main thread; a failed download
 * or an undecodable image leaves the current icon in place.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.views.RoundRelativeLayout;

import java.io.InputStream;
import java.net.URL;

public class HomeHeaderViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final RoundRelativeLayout headerLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView platformView;
    public final ImageView iconView;
    public final TextView appVersionView;
    public final TextView sdkVersionView;

    public HomeHeaderViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        headerLayout = (RoundRelativeLayout) itemView;
        titleView = itemView.findViewById(R.id.adts_title);
        subtitleView = itemView.findViewById(R.id.adts_subtitle);
        platformView = itemView.findViewById(R.id.adts_platform);
        iconView = itemView.findViewById(R.id.adts_icon);
        appVersionView = itemView.findViewById(R.id.adts_app_version);
        sdkVersionView = itemView.findViewById(R.id.adts_sdk_version);
    }

    /** Downloads the app icon off the main thread; the old icon stays when it fails. */
    public void loadIcon(String url) {
        Executors.executor.execute(() -> {
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(url).openStream()) {
                android.graphics.Bitmap icon = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data that is not an image, and then nothing is
                // posted.
                if (icon != null) {
                    // Views may only be changed on the main thread, so the bitmap is handed there.
                    MainThread.post(() -> iconView.setImageBitmap(icon));
                }
            } catch (Exception e) {
                // Errors are only printed; the caller gets no signal that the download failed.
                e.printStackTrace();
            }
        });
    }
}
