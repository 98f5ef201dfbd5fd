/*
 * Drives Qonversion billing for a single "premium" permission and reports results to a listener as
 * the strings "remove_ads;yes" or "remove_ads;no". Initialize builds the wrapper, and init
 * launches the SDK with the key from Pay. It also checks current permissions and registers a
 * listener for purchase updates. Both must run before purchase or restore, because those methods
 * use the activity and listener that init stores. purchase and restore show a shared wait dialog
 * and dismiss it when the restore callback returns. purchase restores first and buys "remove_ads"
 * only when the permission is not active.
 */
package garlerix.pay.qonversion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;

import com.android.billingclient.api.SkuDetails;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.QonversionError;
import com.qonversion.android.sdk.QonversionPermissionsCallback;
import com.qonversion.android.sdk.dto.QPermission;

import java.util.Map;

import garlerix.pay.R;
import garlerix.utils.Helper;

public class GarleRixQonversionWrapper
{
    private static String TAG = "GarleRixQonversionWrapper";
    Activity       activity;
    /**
     * Copied from Pay in init; purchase asks for the literal product "remove_ads", not this value.
     */
    public String removeAdsSku;
    /**
     * Created on the first showWaitDialog call and reused after that.
     */
    ProgressDialog  waitProgress = null;
    public GarleRixQonversionWrapperListener  wrapperlistener = null;

    SkuDetails mSkuDetails = null;

    /**
     * Posts to the UI thread. The first call builds a non-cancelable spinner with the custom
     * layout on a transparent window, and later calls show the same dialog again.
     */
    void showWaitDialog() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (waitProgress == null) {
                    waitProgress = ProgressDialog.show(activity, "", "", true);
                    waitProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    waitProgress.setCancelable(false);
                    waitProgress.setOnKeyListener(onKeyListener);
                    waitProgress.setContentView(R.layout.progress_dialog);
                    waitProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                } else {
                    waitProgress.show();
                }
            }
        });
    }

    void dismissWaitDialog() {
        // The null check covers a dismiss before any dialog was built, such as a back press or an
        // SDK callback arriving early.
        if(waitProgress != null && waitProgress.isShowing()){
            waitProgress.dismiss();
        }
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
            // Since the dialog is not cancelable, this is how the Back key closes it, on key down
            // only. Returning false leaves the key to default handling.
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissWaitDialog();
                    return false;
                }
            }
            return false;
        }
    };


    /**
     * Factory for the wrapper; params must carry the Qonversion key, which init passes to launch.
     */
    public final static GarleRixQonversionWrapper Initialize(Activity activity, Pay params, GarleRixQonversionWrapperListener wrapperListener)
    {
        GarleRixQonversionWrapper wrapper = new GarleRixQonversionWrapper();
        wrapper.init(activity, params, wrapperListener);
        return wrapper;
    }

    void init(Activity activity, Pay params, GarleRixQonversionWrapperListener wrapperlistener)
    {
        this.activity = activity;
        this.wrapperlistener = wrapperlistener;
        this.removeAdsSku = params.removeAdsSku;
        Qonversion.launch(this.activity.getApplication(), params.qonversionKey, false);

        Qonversion.checkPermissions(new QonversionPermissionsCallback() {
            @Override
            public void onSuccess(Map<String, QPermission> permissions) {
                // All flows look up the same permission id "premium".
                QPermission premiumPermission = permissions.get("premium");

                // A missing entry means no premium permission is known, so the check ends quietly.
                if (premiumPermission == null) return;

                if (premiumPermission.isActive()) {
                    // Level is active
                    switch (premiumPermission.getRenewState()) {
                        // Only a non-renewable active permission logs; every other renew state
                        // does nothing.
                        case NonRenewable:

                            Log.d(TAG,"Make sure Purchase is offer in th app ");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(QonversionError error) {
                 // A failed permission check is shown to the user as the error's text.
                 Helper.showMessage(activity, error.toString());
            }
        });


        // Fires for purchase updates reported by the SDK outside purchase(), and sends the
        // listener the same yes/no strings that purchase sends.
        Qonversion.setUpdatedPurchasesListener(permissions ->
        {
            QPermission premiumPermission = permissions.get("premium");
            if (premiumPermission != null && premiumPermission.isActive()) {
                Log.d(TAG," Qonversion.setUpdatedPurchasesListener : " + premiumPermission.toString());
                this.wrapperlistener.OnPurchase("remove_ads;yes");
                Helper.showMessage(activity, "", this.activity.getString(R.string.purchase_succeed), null);
            }
            else
            {
                this.wrapperlistener.OnPurchase("remove_ads;no");
                Helper.showMessage(activity, "",this.activity.getString(R.string.purchase_canceled), null);
            }
        });
    }

    public void purchase()
    {
        // The dialog shows before the restore and is dismissed on both restore outcomes, before
        // any purchase UI opens.
        showWaitDialog();
        // Restore first so an already owned purchase is not bought again
        Qonversion.restore(new QonversionPermissionsCallback() {
            @Override
            public void onSuccess(Map<String, QPermission> permissions) {
                dismissWaitDialog();
                QPermission premiumPermission = permissions.get("premium");
                if(premiumPermission != null && premiumPermission.isActive())
                {
                    // Premium is already active, so the purchase_failed message is shown and the
                    // listener receives nothing.
                    Helper.showMessage(activity, "",activity.getString(R.string.purchase_failed), null);
                }
                else
                {
                    Log.d(TAG," Qonversion.purchase");
                    Qonversion.purchase(activity, "remove_ads", new QonversionPermissionsCallback() {
                        @Override
                        public void onSuccess(Map<String, QPermission> permissions) {
                            QPermission premiumPermission = permissions.get("premium");
                            Log.d(TAG," Qonversion.purchase onSucceed: " + premiumPermission );
                            if (premiumPermission != null && premiumPermission.isActive()) {
                                wrapperlistener.OnPurchase("remove_ads;yes");
                                Helper.showMessage(activity, "", activity.getString(R.string.purchase_succeed), null);
                            }
                            else
                            {
                                wrapperlistener.OnPurchase("remove_ads;no");
                                Helper.showMessage(activity, "",activity.getString(R.string.purchase_canceled), null);
                            }

                        }

                        @Override
                        public void onError(QonversionError error) {
                            // Purchase errors are only logged, and the listener receives no
                            // result.
                            Log.e(TAG," Qonversion.purchase onError: " + error.getDescription());
                        }
                    });
                }
             }

            @Override
            public void onError(QonversionError error) {
                // When the restore fails, no purchase is attempted.
                dismissWaitDialog();
            }
        });
    }


    /**
     * Reports to OnRestore "remove_ads;yes" when premium is active after the restore, otherwise
     * "remove_ads;no". A restore error is only logged, and the listener receives nothing.
     */
    public void restore()
    {
        showWaitDialog();
        Qonversion.restore(new QonversionPermissionsCallback() {
            @Override
            public void onSuccess(Map<String, QPermission> permissions) {
                dismissWaitDialog();
                QPermission premiumPermission = permissions.get("premium");
                {
                    if(premiumPermission != null && premiumPermission.isActive()) {
                        wrapperlistener.OnRestore("remove_ads;yes");
                        Helper.showMessage(activity, "", activity.getString(R.string.restore_succeed), null);
                    }
                    else
                    {
                        wrapperlistener.OnRestore("remove_ads;no");
                        Helper.showMessage(activity, "", activity.getString(R.string.restore_failed), null);
                    }
                }
            }

            @Override
            public void onError(QonversionError error) {
                dismissWaitDialog();
                Log.e(TAG," Qonversion.restore  Failed:" + error.getDescription());

            }
        });
    }

    public void destory()
    {

    }

    public void resume()
    {
        Log.e(TAG," resume called");
    }

    public void pause()
    {

    }

    public void start()
    {

    }

    public void stop()
    {

    }


    /**
     * The host activity should forward its back press here so that the wait dialog closes.
     */
    public void onBackPressed()
    {
        dismissWaitDialog();
    }


    /**
     * Holds the settings for Initialize: qonversionKey goes to Qonversion.launch, and removeAdsSku
     * is copied to the wrapper.
     */
    public static class Pay {
        public String qonversionKey;
        public String removeAdsSku;
    }
}
