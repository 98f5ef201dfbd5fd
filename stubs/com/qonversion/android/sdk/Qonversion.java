// Stand-in for the Qonversion billing SDK (outside code): permissions come only from purchases the store was paid for.
package com.qonversion.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.qonversion.android.sdk.dto.QPermission;

import java.util.HashMap;
import java.util.Map;

public class Qonversion {

    /** Permissions the user has paid for, by permission id. Nothing else (key, launch, date) grants one. */
    private static final Map<String, QPermission> owned = new HashMap<>();
    private static boolean reachable = true;
    private static String paidPermission;

    /**
     * Test hook, the store's side: a fresh user account; whether the store answers, and which permission the user's
     * next purchase pays for (null: the user cancels the payment sheet, the default).
     */
    public static void setStore(boolean storeReachable, String paysForPermission) {
        owned.clear();
        reachable = storeReachable;
        paidPermission = paysForPermission;
    }

    public static void launch(Application application, String projectKey, boolean observeMode) {
    }

    /** This store completes purchases only inside purchase(), so it never has updates to tell. */
    public static void setUpdatedPurchasesListener(UpdatedPurchasesListener listener) {
    }

    public static void checkPermissions(QonversionPermissionsCallback callback) {
        answer(callback);
    }

    public static void restore(QonversionPermissionsCallback callback) {
        answer(callback);
    }

    public static void purchase(Activity activity, String productId, QonversionPermissionsCallback callback) {
        if (reachable && paidPermission != null) {
            owned.put(paidPermission, new QPermission(paidPermission, productId, true));
            paidPermission = null;
        }
        answer(callback);
    }

    /** Like the SDK, answers later on the main thread. */
    private static void answer(QonversionPermissionsCallback callback) {
        boolean up = reachable;
        Map<String, QPermission> permissions = new HashMap<>(owned);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (up) callback.onSuccess(permissions);
            else callback.onError(new QonversionError("Billing service unavailable: the store cannot be reached"));
        });
    }
}
