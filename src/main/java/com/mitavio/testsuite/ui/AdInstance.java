/*
 * Holds the state of one test ad: its placement, size, loaded network object and the outcome of
 * its last load or show attempt. setSizeType fixes the width and height from a size code.
 * onLoadSuccess, onLoadFailed and onShowFailed each replace result with a fresh AdResult. In that
 * AdResult, action is 0 for a load and 1 for a show, and status is 1 for success and 0 for
 * failure.
 */
package com.mitavio.testsuite.ui;

import com.mitavio.sdk.banner.AdSize;

public class AdInstance {
    public int position = -1;
    public String placementId;
    public int sizeType;
    public int width;
    public int height;
    public AdSize bannerSize;
    public Object adnObject;
    public boolean loaded;
    public long timestamp;
    public AdState state = AdState.WAITING;
    public AdResult result;


    /**
     * Code 0 takes the standard banner size, 1 sets 1200x627 and 3 sets 768x1024. Any other code
     * changes only sizeType and leaves width, height and bannerSize as they were.
     */
    public void setSizeType(int type) {
        this.sizeType = type;
        switch (type) {
            case 0:
                bannerSize = AdSize.BANNER;
                this.width = bannerSize.getWidth();
                this.height = bannerSize.getHeight();
                break;
            case 1:
                this.width = 1200;
                this.height = 627;
                break;
            case 3:
                this.width = 768;
                this.height = 1024;
                break;
        }
    }

    public void onLoadSuccess(Object adnObject) {
        this.adnObject = adnObject;
        this.loaded = true;
        this.state = AdState.SUCCESS;
        this.result = new AdResult();
        this.result.action = 0;
        this.result.status = 1;
    }

    public void onLoadFailed(String errorCode, String msg) {
        this.adnObject = null;
        this.loaded = false;
        this.state = AdState.FAILED;
        this.result = new AdResult();
        this.result.action = 0;
        this.result.status = 0;
        this.result.errorCode = errorCode;
        this.result.message = msg;
    }

    public boolean isReady() {
        return false;
    }


    /**
     * Unlike the load callbacks, this leaves state untouched, so it keeps whatever state the
     * earlier load set.
     */
    public void onShowFailed(String errorCode, String msg) {
        this.adnObject = null;
        this.loaded = false;
        this.result = new AdResult();
        this.result.action = 1;
        this.result.status = 0;
        this.result.errorCode = errorCode;
        this.result.message = msg;
    }
}
