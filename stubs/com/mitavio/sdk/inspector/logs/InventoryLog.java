// Stand-in for the ad SDK's inventory log (outside code): log tag 2; an ad enters (2001) or leaves (2002) a placement's inventory.
package com.mitavio.sdk.inspector.logs;

import com.mitavio.sdk.utils.model.BaseInstance;

public class InventoryLog extends BaseLog {
    private final BaseInstance instance;
    private final int availableSize;
    private final int inventorySize;
    private boolean expand;

    public InventoryLog(int eventTag, long start, BaseInstance instance, int availableSize, int inventorySize) {
        super(2, eventTag, start, null);
        this.instance = instance;
        this.availableSize = availableSize;
        this.inventorySize = inventorySize;
    }

    public BaseInstance getInstance() {
        return instance;
    }

    public double getRevenue() {
        return instance.getEcpm();
    }

    public int getAvailableSize() {
        return availableSize;
    }

    public int getInventorySize() {
        return inventorySize;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
