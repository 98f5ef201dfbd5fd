// Stand-in for Qonversion's QonversionPermissionsCallback (outside code): the answer to a permissions call.
package com.qonversion.android.sdk;

import com.qonversion.android.sdk.dto.QPermission;

import java.util.Map;

public interface QonversionPermissionsCallback {
    void onSuccess(Map<String, QPermission> permissions);

    void onError(QonversionError error);
}
