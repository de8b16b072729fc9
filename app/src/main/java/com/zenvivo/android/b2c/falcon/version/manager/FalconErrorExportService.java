/*
 * Adapts ErrorExportListener to an optional IFalconAppErrorListener: each error code and message
 * is passed on unchanged, and nothing is reported when no listener was given.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppErrorListener;
import com.zenvivo.android.b2c.falcon.version.logger.ErrorExportListener;

public class FalconErrorExportService implements ErrorExportListener {

    private IFalconAppErrorListener errorListener;

    FalconErrorExportService(IFalconAppErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (errorListener != null) {
            errorListener.onFalconAppError(errorCode, errorMsg);
        }
    }

}
