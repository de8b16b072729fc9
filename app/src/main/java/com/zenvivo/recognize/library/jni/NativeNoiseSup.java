/*
 * Loads the NativeNoiseSup native library through ReLinker and exposes two native methods that
 * work on arrays of 16-bit samples. isLoaded records the outcome of the most recent load attempt.
 */
package com.zenvivo.recognize.library.jni;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.zenvivo.recognize.library.util.Logger2;

public class NativeNoiseSup {
    /**
     * Set only from the load listener callbacks, so it reads false until a load reports success.
     */
    public static boolean isLoaded = false;

    public static void load(Context context) {
        ReLinker.loadLibrary(context, "NativeNoiseSup", new ReLinker.LoadListener() {
            @Override
            public void success() {
                Logger2.debug("VAD success");
                isLoaded = true;
            }

            @Override
            public void failure(Throwable t) {
                Logger2.debug("VAD failure");
                isLoaded = false;

            }
        });
    }
    //    获取噪音数据长度方法
    public native int getNoiseLen(short[] data, int dataLen);

    //    初始化噪音 减噪信息
    public native int init();

}
