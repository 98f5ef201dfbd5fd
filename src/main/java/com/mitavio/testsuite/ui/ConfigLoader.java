package com.mitavio.testsuite.ui;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

/** Fetches the app's test-suite configuration from the server. */
public class ConfigLoader {
    public static final String CONFIG_URL = "https://s.testsuite.example/ts/config?appKey=";

    /**
     * Returns the parsed configuration, or null when the server does not answer 200 (an unknown
     * app key gets 404). A body that is not the expected JSON throws.
     */
    public static InitResponse loadConfig(Context context) throws Exception {
        Request.Builder builder = new Request.Builder();
        builder.method = HttpMethod.GET;
        builder.url = CONFIG_URL + URLEncoder.encode(SdkConfig.getInstance().appKey, "UTF-8");
        builder.connectTimeout = 30000;
        builder.readTimeout = 60000;
        try (Response response = builder.build()) {
            if (response == null || response.code != HttpURLConnection.HTTP_OK) {
                Log.e("MitaVioTS", "TestSuite config failed: " + (response == null ? "no response" : response.code));
                return null;
            }
            return new InitResponse(new JSONObject(new String(response.body.bytes(), "UTF-8")));
        }
    }
}
