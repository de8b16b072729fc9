/*
 * Static factory returning a new HXImageCompressor on every call.
 */
package com.zenvivo.android.b2c.libandroid;

import com.zenvivo.android.b2c.libandroid.compress.HXImageCompressor;

public class HXImage {

    public static HXImageCompressor createCompressor(){
        return new HXImageCompressor();
    }
}
