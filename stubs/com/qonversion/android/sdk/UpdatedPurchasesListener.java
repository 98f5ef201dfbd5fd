// Stand-in for Qonversion's UpdatedPurchasesListener (outside code): told of purchases completed outside a purchase call.
package com.qonversion.android.sdk;

import com.qonversion.android.sdk.dto.QPermission;

import java.util.Map;

public interface UpdatedPurchasesListener {
    void onPermissionsUpdate(Map<String, QPermission> permissions);
}
