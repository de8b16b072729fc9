/*
 * Stand-in for Vitamio (io.vov.vitamio; no registry serves it). The media player is a device that
 * is not rebuilt: nothing is decoded or shown, and opening a stream reports an error to the
 * error listener.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    private static String libraryPath;

    /** Whether the player's native libraries are ready: never here. */
    public static boolean isInitialized(Context context) {
        return false;
    }

    public static void setVitamioLibraryPath(String path) {
        libraryPath = path;
    }

    public static String getVitamioLibraryPath() {
        return libraryPath;
    }
}
