/*
 * Exercises AbsStorage through TextStorage, a minimal subclass that keeps strings as they are. The
 * test writes a Base64 copy straight to the SD file and reads it back through get. It then calls
 * exists and expects get for the same key to find nothing.
 */
package com.evtanix.b2c.android.fingerprint.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.b2c.android.fingerprint.base.Base64Helper;
import com.evtanix.b2c.android.fingerprint.base.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsStorageTest {

    /**
     * Identity parse and serialize keep the stored text equal to the value, so the assertions
     * compare plain strings.
     */
    private static class TextStorage extends AbsStorage<String> {
        TextStorage() {
            // The inherited context field is filled here because the test also hands it to
            // FileHelper.
            this.context = RuntimeEnvironment.getApplication();
        }

        @Override
        public boolean isValid(String data) {
            return data != null && !data.isEmpty();
        }

        @Override
        public String parse(String content) {
            return content;
        }

        @Override
        public String serialize(String data) {
            return data;
        }

        @Override
        public String fileName(String key) {
            // The key sits between a fixed prefix and suffix. The test gets the SD file's name
            // from this same method, so the file it writes is the one the storage looks for.
            return "g3test" + key + ".dat";
        }

        @Override
        public boolean matchesKey(String key, String content) {
            return key != null && key.equals(content);
        }
    }

    @Test
    public void clearingRemovesTheSdCopyWhenNoInternalCopyIsLeft() {
        TextStorage storage = new TextStorage();
        // Only the SD copy is there, as after a failed internal write.
        FileHelper.saveToSdFile(storage.context, storage.fileName(""),
                new String(Base64Helper.encodeBytes("passport".getBytes())));
        // get finds the value from the SD copy alone and decodes the Base64 back to the text.
        assertEquals("passport", storage.get(""));

        // Called only for its effect and its result is ignored; the next assertion expects no
        // value afterwards.
        storage.exists("");

        assertNull(storage.get(""));
    }
}
