/*
 * Callback surface AudioUploadThread uses to start the completion check once its queue drains.
 */
package com.evtanix.ifind.hxrecord.upload;

public interface IUploadCtrl {
    void checkUpload(boolean uploadComplete);

    void release();
}
