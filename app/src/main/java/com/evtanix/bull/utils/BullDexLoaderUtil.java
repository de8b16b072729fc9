package com.evtanix.bull.utils;

import dalvik.system.DexClassLoader;

/**
 * Loads a class from a bundle's apk.
 */
public class BullDexLoaderUtil {

    /** Whether className can be loaded from the dex of the apk at path. */
    public static boolean loadDexClass(String path, String dexDir, String libDir, String className) {
        try {
            new DexClassLoader(path, dexDir, libDir, BullDexLoaderUtil.class.getClassLoader()).loadClass(className);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
