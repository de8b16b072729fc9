package com.zenvivo.android.buffett;

import android.content.Intent;

/**
 * Receives the picker result as an Intent; set through requestAndStart or startWithListener.
 */
public interface OnResultCallbackListener {
    /**
     * @param result result data
     */
    void onResult(Intent result);
}
