// Stand-in for Google Play Billing's SkuDetails (outside code): a store product's details; only the type is used.
package com.android.billingclient.api;

public class SkuDetails {
}
