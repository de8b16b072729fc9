/*
 * Checks that createUniqueFile returns a File inside the given directory, named the given name
 * plus a dash and digits, without creating it on disk.
 */
package com.evtanix.android.monitor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HXMonitorFileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uniqueFileIsNamedByTimeAndNotCreated() {
        File file = HXMonitorFileUtils.createUniqueFile(folder.getRoot().getPath(), "log.txt");
        assertEquals(folder.getRoot(), file.getParentFile());
        // The dot is escaped, and any number of digits is allowed.
        assertTrue(file.getName().matches("log\\.txt-\\d+"));
        assertFalse(file.exists());
    }
}
