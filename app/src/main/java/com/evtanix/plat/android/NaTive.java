/*
 * Declares static native methods implemented in the hexinf library, which the static initializer
 * loads when the class is first used. If loading fails, initializing the class throws, and none of
 * these methods can run.
 */
package com.evtanix.plat.android;

import android.content.Context;

public class NaTive {

    static  {

        System.loadLibrary("hexinf");
    }

    public native static int encryption(Context context, int mode,boolean fromInstall,boolean waited);

    public native static int disableDex2oatByHookSo();

    public native static int isOdex(int sdk,boolean fromInstall);

    public native static int isOdex2Byte(int sdk,boolean fromInstall);

    public native static void allowDex2oat();


    public static boolean libraryLoaded = false;
}
