/*
 * Contract for producing a blurred bitmap from a source bitmap and radius.
 */
package com.evtanix.ifind.tool.util.blur;

import android.graphics.Bitmap;

public interface BlurProcess {
	
	public Bitmap blur(Bitmap bitmap, float radius);
}
