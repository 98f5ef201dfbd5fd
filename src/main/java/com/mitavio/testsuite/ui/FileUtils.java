package com.mitavio.testsuite.ui;

import android.content.Context;

import java.io.InputStream;

public class FileUtils {
    /** The asset's text (UTF-8), or "" when it cannot be read. */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(new ResponseBody(in).bytes(), "UTF-8");
        } catch (Exception e) {
            DebugConfig.error("read asset " + name + " failed: " + e);
            return "";
        }
    }
}
