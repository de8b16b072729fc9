/*
 * Sets up cloud store ELK log upload, version persistence and the persistence context from an
 * Android Context.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import android.content.Context;

import com.zenvivo.android.b2c.cloudstore.elk.CsElkLogUploadManager;
import com.zenvivo.android.b2c.cloudstore.store.PersistManager;
import com.zenvivo.android.b2c.cloudstore.store.VersionPersistManager;

/**
 * @Description 云存储初始化
 */
public class CloudStoreApp {

    private static volatile boolean isInit = false;

    private CloudStoreApp() {
    }

    public static void init(Context context) {
        // The flag is set before the three initialisers run, so later calls are ignored even if
        // one of them threw.
        if (!isInit) {
            isInit = true;
            CsElkLogUploadManager.init(context);
            VersionPersistManager.getInstance().init(context);
            PersistManager.getInstance().setContext(context);
        }
    }
}
