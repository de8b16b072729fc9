/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** b: the text of a file, or null when it can't be read. */
public class FileUtil {

    public static String b(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
