package com.evtanix.netmodule.update;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app download handed to the upgrade service (the broker pages' "download the broker's app") starts a service
 * Android can start, with the download's bean.
 */
@RunWith(RobolectricTestRunner.class)
public class EQDownloadManagerTest {

    @Test
    public void apkDownloadStartsTheUpgradeService() {
        Application app = RuntimeEnvironment.getApplication();
        EQSiteInfoBean bean = new EQSiteInfoBean("http://localhost/broker.apk", app.getCacheDir().getPath(), "broker.apk");
        assertTrue(EQDownloadManager.getInstance().downloadApkUseService(app, bean));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("a declared service takes it", app.getPackageManager().resolveService(started, 0));
        assertNotNull(started.getSerializableExtra("notifacation_id"));
    }
}
