/*
 * Checks UnzipFileCheckUtils.unpack with zip files built during the test in a JUnit temporary
 * folder. A package is unpacked into the target folder under a module name, through a temp folder
 * that is removed afterwards. It is either merged with the old files or replaces them, depending
 * on the last argument. Empty, corrupt and path-escaping packages must report their error codes
 * and leave the target empty.
 */
package com.evtanix.android.bank.nativewebview.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.bank.nativewebview.bean.UnzipResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UnzipFileCheckUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one entry per name, with the name's UTF-8 bytes as its content. With no names, the
     * zip has no entries. Closing the stream in try-with-resources finishes the zip before it is
     * returned.
     */
    private File zip(String name, String... entries) throws Exception {
        File zip = folder.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void packageIsInstalledOverOrInsteadOfTheOldCopy() throws Exception {
        File target = folder.newFolder("cache");
        File temp = folder.newFolder("tmp");
        File old = new File(target, "fund/old.js");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1});

        // With false as the last argument, the new page is added and the existing old.js stays.
        UnzipResult patch = UnzipFileCheckUtils.unpack(zip("p.zip", "fund/index.html").getPath(), target.getPath(), "fund", temp.getPath(), false);
        assertTrue(patch.isSuccess());
        assertTrue(new File(target, "fund/index.html").isFile());
        assertTrue(old.exists());

        // With true, the module folder is replaced: old.js is gone, and the temp copy under
        // tmp/fund is removed.
        UnzipResult replace = UnzipFileCheckUtils.unpack(zip("r.zip", "fund/app.js").getPath(), target.getPath(), "fund", temp.getPath(), true);
        assertTrue(replace.isSuccess());
        assertTrue(new File(target, "fund/app.js").isFile());
        assertFalse(old.exists());
        assertFalse(new File(temp, "fund").exists());
    }

    @Test
    public void badPackagesAreReportedAndInstallNothing() throws Exception {
        File target = folder.newFolder("cache");
        File temp = folder.newFolder("tmp");
        // A zip with no entries fails the file check.
        assertEquals(UnzipResult.UNZIP_FILE_CHECK_FAILED,
                UnzipFileCheckUtils.unpack(zip("e.zip").getPath(), target.getPath(), "fund", temp.getPath(), false).getCode());
        File broken = folder.newFile("b.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        // Bytes that are not a zip also fail the file check, not the unpacking.
        assertEquals(UnzipResult.UNZIP_FILE_CHECK_FAILED,
                UnzipFileCheckUtils.unpack(broken.getPath(), target.getPath(), "fund", temp.getPath(), false).getCode());
        // An entry named ../escape.txt passes the check but must fail the unpacking with
        // UNZIP_FAILED.
        assertEquals(UnzipResult.UNZIP_FAILED,
                UnzipFileCheckUtils.unpack(zip("s.zip", "../escape.txt").getPath(), target.getPath(), "fund", temp.getPath(), false).getCode());
        // None of the three failures may leave anything in the target folder.
        assertEquals(0, target.list().length);
    }
}
