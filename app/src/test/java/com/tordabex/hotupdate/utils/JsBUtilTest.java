/*
 * Checks the zip unpacker used for bundle files. A helper builds archives in memory, and the test
 * feeds them to the extractor against folders made by a temporary folder rule. The unpacked files
 * are then read back through the same utility and through plain file I/O. A second archive has an
 * entry that climbs out with a parent segment; for it the test expects no root and no file written
 * outside the target.
 */
package com.tordabex.hotupdate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBUtilTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so both target folders
     * and the escape check sit under one root that starts empty.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a zip in memory where names[i] pairs with contents[i]. A null content writes an entry
     * with no bytes, which is how the directory entry ending in a slash is made. contents must be
     * at least as long as names.
     */
    private static byte[] zip(String[] names, String[] contents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < names.length; i++) {
                out.putNextEntry(new ZipEntry(names[i]));
                if (contents[i] != null) {
                    out.write(contents[i].getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        // This is read only after the try block has closed the zip stream, so the central
        // directory has been written and the bytes form a complete archive.
        return bytes.toByteArray();
    }

    @Test
    public void extractZipUnpacksTheBundleAndRejectsEntriesOutsideTheTarget() throws Exception {
        String outDir = tmp.newFolder("jsbundles").getAbsolutePath();
        byte[] bundle = zip(new String[]{"quote/", "quote/rn.config", "quote/js/index.bundle"},
                new String[]{null, "{\"version\":3}", "bundle"});

        String root = JsBUtil.extractZip(new ByteArrayInputStream(bundle), outDir);

        // the first directory entry is the bundle's top folder, joined as the unpacker names it
        assertEquals(outDir + File.separator + "quote/", root);
        assertTrue(JsBUtil.isFileExists(root + "rn.config"));
        assertEquals("{\"version\":3}", JsBUtil.readFileText(root + "rn.config").trim());
        assertEquals("bundle", new String(Files.readAllBytes(new File(outDir, "quote/js/index.bundle").toPath()),
                StandardCharsets.UTF_8));

        String otherDir = tmp.newFolder("other").getAbsolutePath();
        byte[] evil = zip(new String[]{"../escaped.txt"}, new String[]{"x"});
        assertNull(JsBUtil.extractZip(new ByteArrayInputStream(evil), otherDir));
        // The entry name resolves to the temporary root, one level above otherDir, so its absence
        // there shows nothing was written before the rejection.
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }
}
