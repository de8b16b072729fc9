/*
 * Upload strategy that always allows uploading and starts an upload as soon as a URL is set. It
 * does nothing when the upload finishes.
 */
package com.evtanix.ifind.tool.log.strategy;

import android.content.Context;

import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackUploadStrategy extends BaseUploadStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BackUploadStrategy(LogRecordBean record, LogConfig logConfig, Context context) {
        super(record, logConfig, context);
    }

    @Override
    public boolean allowUpload() {
        return true;
    }

    @Override
    public void onUploadFinished(boolean isSuccess) {

    }

    /**
     * The URL is stored through the base class before upload() runs, so it is in place when the
     * upload starts. A hot-patch hook may skip both steps.
     */
    @Override
    public void setUploadUrl(String uploadUrl) {
        if(PatchProxy.proxy(new Object[]{uploadUrl}, this, changeQuickRedirect, false, 85250, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        super.setUploadUrl(uploadUrl);
        upload();
    }
}
