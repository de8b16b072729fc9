/*
 * Checks the internal-files area after StorageHelper.init. The relative name notes/a.txt, which
 * includes a subfolder, is missing before it is written. It can be written with openFileOutput and
 * read back. findFile, given the absolute path, resolves it to the same File under
 * FileDir.InternalFiles.getDir().
 */
package com.zenvivo.b2c.android.common_storage_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.zenvivo.b2c.android.common_storage_android.file.FileDir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {

    @Test
    public void fileWrittenInADirIsFoundByRelativeAndAbsoluteName() throws Exception {
        StorageHelper.Companion.init(RuntimeEnvironment.getApplication(), true);
        // For a file that does not exist yet, openFileInput returns null rather than throwing.
        assertNull(FileDir.InternalFiles.openFileInput("notes/a.txt"));

        try (OutputStream out = FileDir.InternalFiles.openFileOutput("notes/a.txt", false)) {
            out.write("hello".getBytes());
        }
        File dir = FileDir.InternalFiles.getDir();
        File found = StorageHelper.Companion.findFile(FileDir.InternalFiles,
                new File(dir, "notes/a.txt").getAbsolutePath());
        assertEquals(new File(dir, "notes/a.txt"), found);
        try (InputStream in = FileDir.InternalFiles.openFileInput("notes/a.txt")) {
            // getBytes and new String both use the platform default charset, so "hello"
            // round-trips.
            assertEquals("hello", new String(in.readAllBytes()));
        }
    }
}
