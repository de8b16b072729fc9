/*
 * Keeps one shared set of marked string keys and saves it as comma-joined text in the app's files
 * directory. Both contains and markRedPoint first read the file into the set, but only when no
 * earlier read found text, the file exists and the set is empty. markRedPoint then adds its key
 * and rewrites the whole file on a pool thread.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data;

import android.text.TextUtils;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FenShiExpressRedPointHelper {
    private static FenShiExpressRedPointHelper INSTANCE = new FenShiExpressRedPointHelper();
    /**
     * A synchronized set, so single calls are thread-safe, but iterating it still needs the
     * explicit lock that joinKeys takes.
     */
    private Set<String> keys = Collections.synchronizedSet(new HashSet<>());
    private static final String FILE_NAME = "express_red_point.txt";
    private static final String SEPARATOR = ",";

    private boolean loaded = false;

    private FenShiExpressRedPointHelper() {

    }

    private String joinKeys() {
        StringBuilder buffer = new StringBuilder();
        synchronized (keys) {
            Iterator<String> i = keys.iterator();
            while (i.hasNext()) {
                buffer.append(i.next());
                // Every key is followed by a separator, so {"a","b"} gives "a,b,"; on reload
                // String.split drops the trailing empty piece and yields "a" and "b".
                buffer.append(SEPARATOR);
            }
        }
        return buffer.toString();
    }

    public static FenShiExpressRedPointHelper getInstance() {
        return INSTANCE;
    }

    private boolean shouldLoad() {
        if (loaded) {
            return false;
        }
        return new File(HexinApplication.getApplication().getFilesDir(), FILE_NAME).exists()
                && keys.isEmpty();
    }

    private synchronized void load() {
        File file = new File(HexinApplication.getApplication().getFilesDir(), FILE_NAME);
        String keyStr = FileUtils.readFileText(file);
        if (!TextUtils.isEmpty(keyStr)) {
            // Set only when the file had text, so an empty file leaves this false and later calls
            // check the file again.
            loaded = true;
            String[] strings = keyStr.split(SEPARATOR);
            keys.addAll(Arrays.asList(strings));
        }
    }

    private synchronized void save() {
        File file = new File(HexinApplication.getApplication().getFilesDir(), FILE_NAME);
        String keyStr = joinKeys();
        // An empty set joins to an empty string, so nothing is written and the old file content
        // stays.
        if (!TextUtils.isEmpty(keyStr)) {
            FileUtils.writeFileBytes(file, keyStr.getBytes());
        }
    }

    public boolean contains(String key) {
        if (shouldLoad()) {
            load();
        }
        return keys.contains(key);
    }

    /**
     * Keys already in the file are read back before the new key is added, so the next save keeps
     * them. Reading the file may happen on the caller's thread the first time.
     */
    public void markRedPoint(String key) {
        if (shouldLoad()) {
            load();
        }
        keys.add(key);
        HexinThreadPool.getThreadPool().execute(this::save);
    }
}
