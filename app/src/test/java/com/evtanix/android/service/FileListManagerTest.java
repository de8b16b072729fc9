/*
 * Checks that when the stored file list holds a server message instead of file entries, the update
 * check reports no update. The test writes filelist.xml into the app's files directory and then
 * collects every value the manager passes to the listener.
 */
package com.evtanix.android.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileListManagerTest {

    /** A file list holding a server message tells the update listener "no update", and only that. */
    @Test
    public void serverMessageReportsNoUpdateOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // The document has only a msg element and no file entries.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "filelist.xml"))) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><filelist protocol=\"1\"><msg>已是最新版本</msg></filelist>".getBytes("UTF-8"));
        }
        List<Boolean> results = new ArrayList<>();
        new FileListManager().checkUpdateWithListener(results::add);
        // A single false means the listener is called once and never with true.
        assertEquals(Collections.singletonList(false), results);
    }
}
