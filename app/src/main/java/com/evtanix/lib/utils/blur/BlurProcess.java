/*
 * Contract for turning a bitmap into a blurred bitmap at a given radius.
 */
package com.evtanix.lib.utils.blur;

import android.graphics.Bitmap;

public interface BlurProcess {
    Bitmap blur(Bitmap original, float radius);
}
