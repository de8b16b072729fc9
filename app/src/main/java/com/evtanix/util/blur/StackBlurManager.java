/*
 * Exposes the tool library's StackBlurManager here, passing the Bitmap straight to it.
 */
package com.evtanix.util.blur;

import android.graphics.Bitmap;

public class StackBlurManager extends com.evtanix.ifind.tool.util.blur.StackBlurManager {
    public StackBlurManager(Bitmap image) {
        super(image);
    }
}
