/*
 * Builds the JSON body of a bid request and adapts the SDK's bid callback to the test suite's load
 * flow. A won bid hands its payload to BidResultHandler, which loads the ad on the main thread; a
 * failed bid posts a LoadErrorTask for the same list position.
 */
package com.mitavio.testsuite.ui;

import android.app.Activity;

import com.mitavio.sdk.bid.BidCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BidResponseCallback {

    /** The bid server's request: the network's token for the instance's unit. */
    public static String buildBody(Activity activity, GroupInstance instance, String token) throws JSONException {
        // For token "t", unit "u" and type 0 this gives
        // {"token":"t","placementId":"u","adType":0,"bundle":<host package>}.
        return new JSONObject().put("token", token).put("placementId", instance.placementId)
                .put("adType", instance.sizeType).put("bundle", activity.getPackageName()).toString();
    }

    /** The answer to a client-side bid: its payload loads the instance, a failure ends the load. */
    public static class Impl implements BidCallback {
        public final Activity activity;
        public final GroupInstance instance;
        public final LoadCallback loadCallback;
        public final int position;

        public Impl(Activity activity, GroupInstance instance, LoadCallback loadCallback, int position) {
            this.activity = activity;
            this.instance = instance;
            this.loadCallback = loadCallback;
            this.position = position;
        }

        @Override
        public void onBidSuccess(String payload) {
            BidResultHandler.handle(activity, instance.sizeType, instance, loadCallback, position, payload);
        }

        @Override
        public void onBidFailed(String error) {
            // The error reaches the load callback on the main thread, like the success path.
            MainThread.post(new LoadErrorTask(loadCallback, position, error));
        }
    }
}
