package com.evtanix.lib.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the utils write for other code to pick up.
 */
public class FileUtils {

    /** Writes data to a file in the cache dir named after sourcePath's file, and returns it. */
    public static File saveToCacheFile(byte[] data, String sourcePath) throws IOException {
        File file = new File(Utils.getApp().getCacheDir(), "scaled_" + new File(sourcePath).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
