// Stand-in for Qonversion's QProductRenewState (outside code): how a permission renews; the store sells one-time products.
package com.qonversion.android.sdk.dto;

public enum QProductRenewState {
    NonRenewable
}
