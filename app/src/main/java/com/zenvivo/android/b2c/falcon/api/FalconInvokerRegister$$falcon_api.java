/*
 * Registers fifteen invokers with FalconInvokers whenever register() is called, building a new
 * instance of each in the order written; the class keeps no state of its own. The invokers come
 * from the request, upload, download, date formatting, media, location, cloud storage, permission,
 * system, calendar, vibrate, storage and file system packages. Several of them answer getName with
 * the same "fl", among them the calendar, vibrate and api.fl invokers. Those are told apart only
 * by their component and method lists.
 */
package com.zenvivo.android.b2c.falcon.api;

public class FalconInvokerRegister$$falcon_api {

    public static void register() {

        // Calling register() again passes FalconInvokers a second set of new instances.
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.request.Request$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.request.UploadFile$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.request.DownloadFile$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.request.RequestTask$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.time.DateFormatter$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.media.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.location.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.cloudstore.CloudStorageInvoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.fl.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.permission.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.system.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.device.calendar.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.device.vibrate.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.storage.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.file.FileSystemManager$$Invoker());
    }
}
