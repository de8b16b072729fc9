/*
 * Exercises the file-backed trace log cache from TraceFileLogCacheFactory. The tests write
 * messages, close the cache, then reopen it on the same file and load. load is expected to return
 * false for a file not yet written and true once lines exist. Messages must parse back into
 * process name, level and text, name must be the file name, and delete must remove the file.
 * Another test checks that appending after a load adds to the lines already on disk; the last
 * expects parseLine to return null for malformed or empty lines.
 */
package com.zenvivo.android.b2c.tools.loggerupload.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache;
import com.zenvivo.android.b2c.tools.loggerupload.cache.creator.TraceFileLogCacheFactory;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.TraceLogMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TraceFileLogCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void appendedMessagesAreReadBackFromTheFile() throws Exception {
        File file = new File(folder.getRoot(), "trace.log");
        FileLogCache cache = new TraceFileLogCacheFactory().create(file);
        // The file does not exist yet, so there is nothing to load.
        assertFalse(cache.load());
        assertTrue(cache.append(TraceLogMessage.create("main", "I", "upload started")));
        // close comes before reopening so the appended line is on disk for the next cache.
        cache.close();

        FileLogCache reopened = new TraceFileLogCacheFactory().create(file);
        assertTrue(reopened.load());
        TraceLogMessage message = (TraceLogMessage) reopened.getMessages().get(0);
        assertEquals("main", message.getProcessName());
        assertEquals("I", message.getLevel());
        assertEquals("upload started", message.getMessage());
        assertEquals("trace.log", reopened.name());

        reopened.delete();
        assertFalse(file.exists());
    }

    @Test
    public void appendingAfterLoadKeepsTheLinesOnDisk() throws Exception {
        File file = new File(folder.getRoot(), "trace.log");
        FileLogCache cache = new TraceFileLogCacheFactory().create(file);
        cache.append(TraceLogMessage.create("main", "I", "first"));
        cache.close();

        FileLogCache reopened = new TraceFileLogCacheFactory().create(file);
        assertTrue(reopened.load());
        reopened.append(TraceLogMessage.create("main", "I", "second"));
        reopened.close();

        FileLogCache reread = new TraceFileLogCacheFactory().create(file);
        assertTrue(reread.load());
        // One line from each session gives 2, showing the second append kept the first line.
        assertEquals(2, reread.getSize());
    }

    @Test
    public void linesOfAnotherShapeAreRejected() {
        // A line with only two bracketed parts is rejected, as is an empty line.
        assertNull(TraceLogMessage.parseLine("[a] [b]"));
        assertNull(TraceLogMessage.parseLine(""));
    }
}
