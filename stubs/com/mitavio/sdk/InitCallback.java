// Stand-in for the ad SDK's init callback (outside code): the outcome of OmAds.init.
package com.mitavio.sdk;

import com.mitavio.sdk.utils.error.Error;

public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
