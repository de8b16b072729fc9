package com.zenvivo.android.b2c.libandroid.compress;

import java.io.File;

/**
 * Callbacks are delivered on the main thread by HXImageCompressor.
 */
public interface OnCompressListener {

    /**
     * Fired when the compression succeeds, override to handle in your own code
     */
    void onSuccess(File file);

    /**
     * Fired when a compression returns an error, override to handle in your own code
     */
    void onError(String message);



}
