/*
 * Exercises FileConfig loading when the update check cannot succeed. A config that must use the
 * new file and searches both assets and cache is given a loopback URL and two paths. loadFile must
 * still answer its listener, and the config must count as checked afterwards.
 */
package com.evtanix.ifind.fileupdate;

import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileConfigTest {

    @Test
    public void aListenerWaitingForTheNewFileIsAnsweredWhenTheCheckFails() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        FileConfig config = new FileConfig();
        config.setUrl("http://127.0.0.1/fileupdate/a.json");
        config.setFilePaths(new File(dir, "a.json").getPath(), "fileupdate/a.json");
        config.setMustUseNew(true);
        config.setFindStrategy(FileConfig.FIND_ASSETS_AND_CACHE);
        // No asset manager has been set yet, so the update check fails.

        CountDownLatch answered = new CountDownLatch(1);
        // The listener only counts down a latch, so the test can wait for the answer whichever
        // thread delivers it, for up to five seconds.
        config.loadFile("a.json", stream -> answered.countDown());

        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // A failed check still leaves the config marked as checked.
        assertTrue(config.isChecked());
    }
}
