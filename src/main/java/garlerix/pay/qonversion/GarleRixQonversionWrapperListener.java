package garlerix.pay.qonversion;

/** The host's side of the purchase wrapper: results come as "remove_ads;yes" or "remove_ads;no". */
public interface GarleRixQonversionWrapperListener {
    void OnPurchase(String result);

    void OnRestore(String result);
}
