// Stand-in for Qonversion's QPermission (outside code): one permission (e.g. "premium") the user's purchases unlock.
package com.qonversion.android.sdk.dto;

public class QPermission {
    private final String permissionID;
    private final String productID;
    private final boolean active;

    public QPermission(String permissionID, String productID, boolean active) {
        this.permissionID = permissionID;
        this.productID = productID;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Always NonRenewable in this stub, whereas Qonversion reports each permission's own renew
     * state.
     */
    public QProductRenewState getRenewState() {
        return QProductRenewState.NonRenewable;
    }

    @Override
    public String toString() {
        return "QPermission(permissionID=" + permissionID + ", productID=" + productID + ", isActive=" + active + ")";
    }
}
