/*
 * Loads a native library exposing noise-suppression init and noise-length calls.
 */
package com.zenvivo.recognize.library.longSpeech.jni;

public class NativeNoiseSup {

    static {
        System.loadLibrary("NativeNoiseSupLong");
    }

    public native int init();

    public native int getNoiseLen(short[] in, int AudioLen);
}
