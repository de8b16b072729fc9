package com.evtanix.ifind.hxrecord.upload;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading a recording that is still being written: a pause keeps the read pass open, and only
 * stopping the read lets the reader send the short last piece and close the pass.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioUploadCtrlTest {

    @Test
    public void pauseReadKeepsTheReadPassOpen() throws Exception {
        File file = File.createTempFile("record", ".mp3");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
        final int[] totals = {0};
        ReadFileThread reader = new ReadFileThread(file.getPath(), 1024, null, new IResultListener() {
            @Override
            public void onResult(FileResult result) {
            }

            @Override
            public void onTotalCalculated(int total) {
                totals[0]++;
            }
        }, false);
        AudioUploadCtrl ctrl = new AudioUploadCtrl("1", file.getPath(), null);
        // the reader startUpload would have handed to the thread pool
        Field readThread = AudioUploadCtrl.class.getDeclaredField("readThread");
        readThread.setAccessible(true);
        readThread.set(ctrl, reader);
        reader.start();

        ctrl.pauseRead();
        reader.join(1500);
        assertEquals(0, totals[0]);

        ctrl.stopRead();
        reader.join(5000);
        assertEquals(1, totals[0]);
    }
}
