/*
 * Holds one source bitmap, blurs it with a JavaBlurProcess when applyBlur is called, and keeps the
 * latest result for getBlurredBitmap and saveBitmap. Call applyBlur before the other two, because
 * blurredBitmap stays null until then. A fixed thread pool sized to the processor count is created
 * once, when the class loads.
 */
package com.evtanix.ifind.tool.util.blur;

import android.graphics.Bitmap;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对图片做模糊处理，并可保存处理结果。
 */
public class StackBlurManager {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static volatile boolean enabled = true;

	static final int coreCount;
	static final ExecutorService threadPool;
	// 原图
	private final Bitmap sourceBitmap;
	// 模糊效果操作对象
	private final BlurProcess _blurProcess;
	// 用于承载模糊效果的图
	private Bitmap blurredBitmap;

	// 配置线程数（跟CPU核数有关）
	static {
		// 得到当前可用的处理器核数
		coreCount = Runtime.getRuntime().availableProcessors();
		// 创建线程池
		threadPool = Executors.newFixedThreadPool(coreCount);
	}

	public StackBlurManager(Bitmap image) {
		this.sourceBitmap = image;
		_blurProcess = new JavaBlurProcess();
	}

	public Bitmap getSourceBitmap() {
		return sourceBitmap;
	}

	/**
	 * 应用模糊效果的入口
	 *
	 * @param radius 模糊度
 	 */
	public Bitmap applyBlur(int radius) {
		// When PatchProxy reports the call as supported, its bitmap is returned and blurredBitmap
		// is not updated.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 86316, new Class[]{Integer.TYPE}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		// Each call blurs the original again, not the previous result, and overwrites the stored
		// bitmap.
		blurredBitmap = _blurProcess.blur(sourceBitmap, radius);
		return blurredBitmap;
	}

	public Bitmap getBlurredBitmap() {
		return blurredBitmap;
	}

	/**
	 * 将计算后的图片保存的指定的位置
	 */
	public void saveBitmap(String filename) {
		if (PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 86317, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// try-with-resources closes the stream whether compression succeeds or throws. Any
		// exception, including one raised when no blur has run yet, is only logged. PNG is
		// lossless, so the quality value 90 has no effect.
		try (FileOutputStream stream = new FileOutputStream(filename)) {
			blurredBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
}
