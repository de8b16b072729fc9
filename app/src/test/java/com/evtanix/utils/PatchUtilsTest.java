/*
 * Checks PatchUtils.patch against a diff made by BSDiff. Applying the diff of two config strings
 * to the old file must write the new bytes at the target path, and a missing old file must raise
 * IOException.
 */
package com.evtanix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.tencent.tinker.bsdiff.BSDiff;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PatchUtilsTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the files
     * written here do not outlast the run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rebuildsTheNewFileFromOldFileAndDiff() throws Exception {
        byte[] oldBytes = "config v1: a=1 b=2 c=3 d=4".getBytes(StandardCharsets.UTF_8);
        byte[] newBytes = "config v2: a=1 b=5 c=3 d=4 e=6".getBytes(StandardCharsets.UTF_8);
        File oldFile = folder.newFile("old.json");
        File diffFile = folder.newFile("new.json.diff");
        Files.write(oldFile.toPath(), oldBytes);
        Files.write(diffFile.toPath(), BSDiff.bsdiff(oldBytes, oldBytes.length, newBytes, newBytes.length));
        // The target is only named, not created, so the bytes read back can come only from patch.
        File newFile = new File(folder.getRoot(), "new.json");

        PatchUtils.patch(oldFile.getPath(), newFile.getPath(), diffFile.getPath());
        assertArrayEquals(newBytes, Files.readAllBytes(newFile.toPath()));

        try {
            PatchUtils.patch(new File(folder.getRoot(), "missing").getPath(), newFile.getPath(), diffFile.getPath());
            fail();
        } catch (IOException expected) {
            // 旧文件不存在
        }
    }
}
