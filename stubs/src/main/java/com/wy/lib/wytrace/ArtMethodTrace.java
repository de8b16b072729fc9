/*
 * Stand-in for wytrace (com.wy.lib.wytrace; no registry serves it). Method tracing hooks the ART
 * runtime from native code; it is not rebuilt: init traces nothing.
 */
package com.wy.lib.wytrace;

import android.content.Context;

public class ArtMethodTrace {

    public static void init(Context context) {
    }
}
