package com.evtanix.ifind.android;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.common.cache.bean.CacheConfiguration;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.common.imageloader.HttpsImageDownloader;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

/**
 * Holds two independent static startup steps. initImageLoader configures the global
 * universal-image-loader ImageLoader with a memory cache sized from the device memory class, a
 * disk cache under the ifind/imgCache/ callback cache path and an HTTPS downloader, then turns
 * library logging on or off from a stored flag. initCacheCtrl makes sure CacheCtrl has a
 * configuration and points its private file cache at a subfolder of request_cache.
 */
public class AppStartInitCtrl {
    public static ChangeQuickRedirect changeQuickRedirect;
	public static void initImageLoader(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 59882, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		// getMemoryClass is in megabytes. Example: 256 gives 268435456 bytes, and an eighth of
		// that, 33554432 bytes (32 MB), becomes the LRU memory cache size.
		int memorySize = 1024 * 1024 * am.getMemoryClass();
		int memUsableSize = memorySize / 8;
		final String imgCacheDir = EnvironmentUtils.getCallbackCachePath(
				"ifind/imgCache/", false);
		File cacheDir = new File(imgCacheDir);

		// The cache directory must exist before it is passed to the disk cache. A failure of
		// mkdirs is not checked.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		DisplayImageOptions options = HexinUtils.getDisplayImageOptions(
				R.drawable.image_loading_defalut,
				R.drawable.image_loading_defalut, 0, Bitmap.Config.ARGB_8888);
		// The builder calls set, in order: display options, a 1080 by 1920 size limit, 3 threads,
		// FIFO order, the LRU memory cache, the disk cache (its 50 MB (52428800 byte) limit, 100
		// files and hash file names are set in createDiskCache), and a downloader with 5 s connect
		// and 30 s read timeouts.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(options)
				.memoryCacheExtraOptions(1080, 1920)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)
				// 线程池内加载的数量
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCache(new LruMemoryCache(memUsableSize))
				.diskCache(createDiskCache(cacheDir))
				.imageDownloader(new HttpsImageDownloader(context, 5 * 1000, 30 * 1000))
				// 超时时间
				.build();
		// init configures the process-wide singleton. The log flag is read afterwards from the
		// sp_name_imageloader store and defaults to off.
		ImageLoader.getInstance().init(config);
		boolean isDebug = SPConfig.readBoolean(context, "sp_name_imageloader",
				"sp_key_imageloader_log", false);
		L.writeLogs(isDebug);
	}

	private static DiskCache createDiskCache(File cacheDir) {
		// If LruDiscCache throws IOException while being created, the fallback is an
		// UnlimitedDiscCache over the same directory with no size or file count limit.
		try {
			return new LruDiscCache(cacheDir, null, new HashCodeFileNameGenerator(),
					50 * 1024 * 1024, 100);
		} catch (IOException e) {
			return new UnlimitedDiscCache(cacheDir);
		}
	}

	/**
	 * 缓存控制初始化
	 * @param context
	 * @param newName 缓存路径下的文件夹名称
	 */
	public static void initCacheCtrl(Context context, String newName) {

		if (PatchProxy.proxy(new Object[]{context, newName}, null, changeQuickRedirect, true, 59883, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Logs only whether each argument is null, not its value.
		Log.info("cachectrl","initCacheCtrl context="+((context == null)?"null":"not null")+",newName="+((newName == null)?"null":"not null"));
		// Nothing happens for a null context or a null or empty newName.
		if (context != null && newName != null && !newName.equals("")) {
			CacheConfiguration configuration = CacheCtrl.getInstance().getConfiguration();
			// A configuration is created from the application context and initialized only when
			// CacheCtrl has none yet; an existing one is reused.
			if (configuration == null) {
				configuration = CacheCtrl.getInstance()
						.createConfiguration(HXCommonContext.getAppContext());
				CacheCtrl.getInstance().initialize(configuration);
			}
			// Example: newName "user1" gives <cache dir>/request_cache/user1.
			String oldFilePath = context.getCacheDir().getPath() + File.separator+
					"request_cache";//新的缓存目录名称
			oldFilePath+=File.separator+newName;
			// If creation produced no configuration, no cache type is cleared and the path stays
			// as it was; otherwise clearCacheType(1) runs before the path is switched.
			if (configuration != null) {
				CacheCtrl.getInstance().clearCacheType(1);
				configuration.fileCachePrivatePath = oldFilePath;
			}
		}
	
	}

	
}
