/*
 * Fetches a bid payload for one ad instance and passes it into the load flow, as a Runnable that
 * does network work. It first asks the instance's adapter for a bidding token. With no token, it
 * runs an in-app bid through the adapter's getBidResponse, which reports to a
 * BidResponseCallback.Impl. With a token, it POSTs the token to the bidding server and takes the
 * adm field of the first bidresp entry as the payload. A missing payload posts a LoadErrorTask to
 * the main looper; a payload goes to BidResultHandler.handle with the task's activity, format,
 * instance, callback and placement.
 */
package com.mitavio.testsuite.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.mediation.CustomAdsAdapter;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidTokenTask implements Runnable {

    public final Activity activity;
    public final GroupInstance adInstance;
    public final LoadCallback loadCallback;
    public final int placementId;
    /**
     * Not used for the bid itself; it is only forwarded to BidResultHandler once a payload
     * arrives.
     */
    public final int adFormat;

    public BidTokenTask(Activity activity, GroupInstance adInstance, LoadCallback loadCallback,
                 int placementId, int adFormat) {
        this.activity = activity;
        this.adInstance = adInstance;
        this.loadCallback = loadCallback;
        this.placementId = placementId;
        this.adFormat = adFormat;
    }

    @Override
    public void run() {
        String bidToken = null;
        // Any throwable from the adapter lookup or the token call leaves bidToken null, including
        // the case where getAdapter returns null, so such failures fall into the in-app bid branch
        // below.
        try {
            CustomAdsAdapter adapter = AdapterProvider.getAdapter(adInstance);
            bidToken = adapter.getBiddingToken(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String msg = adInstance.groupId + " getBidToken: " + bidToken;
        if (DebugConfig.enabled) {
            Log.d("MitaVioTS" + ":" + "TsBidHelper", msg);
        }
        // A null or empty token switches to the in-app bid and the task returns here whatever that
        // bid does, so the server request below only ever runs with a non-empty token.
        if (TextUtils.isEmpty(bidToken)) {
            //c2s
            BidResponseCallback.Impl impl =
                    new BidResponseCallback.Impl(activity, adInstance, loadCallback, placementId);
            try {
                CustomAdsAdapter adapter = AdapterProvider.getAdapter(adInstance);
                // A missing adapter and a thrown error both end in impl.onBidFailed, so the caller
                // hears of the failure through the same callback path.
                if (null == adapter) {
                    impl.onBidFailed("Not integration BidAdapter");
                } else {
                     adapter.getBidResponse(activity, ParamsBuilder.buildPlacementParams(adInstance), impl);
                }

            } catch (Throwable t) {
                t.printStackTrace();
                impl.onBidFailed("C2S bid failed");
            }
            return;
        }
        String loadPayload = null;
        Response response = null;
        try {
            String url = "https://s.bidding.example/ts/bid?v=1&plat=1&sdkv=" + OmAds.getSDKVersion();
            HttpHeaders headers = new HttpHeaders();
            headers.put("Content-Type", "application/json");
            headers.put("Content-Encoding", "gzip");
            // The JSON body comes from BidResponseCallback.buildBody using the activity, the
            // instance and the token, and is encoded as UTF-8.
            RequestBody body = new StringBody(BidResponseCallback.buildBody(activity, adInstance, bidToken), Charset.forName("UTF-8"), "application/json");

            Request.Builder builder = new Request.Builder();
            builder.method = HttpMethod.POST;
            builder.url = url;
            builder.headers = headers;
            builder.body = body;
            builder.connectTimeout = 30000;
            builder.readTimeout = 60000;
            // build() returns the Response itself, so the request is carried out by this call,
            // with a 30 s connect and a 60 s read timeout.
            response = builder.build();
            if (null == response) {
                Log.e("MitaVioTS", "TestSuite getPayload failed: response = null");
            } else if (response.code != HttpURLConnection.HTTP_OK) {
                Log.e("MitaVioTS", "TestSuite getPayload failed: response code is " + response.code);
            } else {
                String result = new String(response.body.bytes(), "UTF-8");
                if (TextUtils.isEmpty(result)) {
                    Log.e("MitaVioTS", "TestSuite getPayload failed: response is empty");
                } else {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.optJSONArray("bidresp");
                    // Only the first entry of bidresp is read; optString yields an empty string
                    // when adm is absent, and the empty check further down treats that as a failed
                    // payload.
                    if (array != null && array.length() != 0) {
                        int length = array.length();
                        JSONObject obj = array.optJSONObject(0);
                        if (length > 0 && obj != null) {
                            loadPayload = obj.optString("adm");
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e("MitaVioTS", String.valueOf(t.getMessage()));
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
        msg = adInstance.groupId + " getPayload: " + loadPayload;
        if (DebugConfig.enabled) {
            Log.d("MitaVioTS" + ":" + "TsBidHelper", msg);
        }
        // The error task is posted to the main looper instead of being run here, so loadCallback
        // hears of the failure on the main thread rather than on this worker.
        if (TextUtils.isEmpty(loadPayload)) {
            LoadErrorTask errorTask = new LoadErrorTask(loadCallback, placementId, "Load Error: getPayload error");
            new Handler(Looper.getMainLooper()).post(errorTask);
            return;
        }
        BidResultHandler.handle(activity, adFormat, adInstance, loadCallback, placementId, loadPayload);
    }

}
