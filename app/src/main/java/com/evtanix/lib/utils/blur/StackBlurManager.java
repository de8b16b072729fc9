/*
 * Wraps one source bitmap, blurs it through a JavaBlurProcess when applyBlur is called, keeps that
 * output, and can write the kept output to a file as PNG. saveToFile relies on applyBlur having
 * run first. Before that, blurredBitmap is null, the destination file is opened and left empty,
 * and the NullPointerException is caught and printed.
 */
package com.evtanix.lib.utils.blur;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 模糊处理类
*/
public class StackBlurManager{
	public static ChangeQuickRedirect changeQuickRedirect;

	static final int processorCount = Runtime.getRuntime().availableProcessors();
	static final ExecutorService executor = Executors.newFixedThreadPool(processorCount);

	private final Bitmap sourceBitmap;
	private Bitmap blurredBitmap;
	private final BlurProcess blurProcess;
	private static volatile boolean enabled = true;


	public StackBlurManager(Bitmap image) {
		sourceBitmap = image;
		blurProcess = new JavaBlurProcess();
	}

	public Bitmap getSourceBitmap(){
		return sourceBitmap;
	}

	public Bitmap applyBlur(int radius) {
		// When a Robust redirect is installed and reports this method as supported, its result is
		// returned and the blur below is skipped.
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 104766, new Class[]{Integer.TYPE}, Bitmap.class);
			if (proxyResult.isSupported) {
				return (Bitmap) proxyResult.result;
			}
		}
		// The int radius widens to the float that BlurProcess takes, and the result is cached for
		// getBlurredBitmap and saveToFile.
		blurredBitmap = blurProcess.blur(sourceBitmap, radius);
		return blurredBitmap;
	}

	public Bitmap getBlurredBitmap() {
		return blurredBitmap;
	}

	public void saveToFile(String destination) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{destination}, this, changeQuickRedirect, false, 104767, new Class[]{String.class}, Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		try (FileOutputStream out = new FileOutputStream(destination)) {
			// PNG is lossless, so the quality value 90 has no effect on the output.
			blurredBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
