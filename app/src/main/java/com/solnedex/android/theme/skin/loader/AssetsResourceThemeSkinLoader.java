/*
 * Reads replacement resources from a separate APK on disk. loadSkin builds a Resources object for
 * that archive on a background task, and once it is installed, each lookup maps an app resource id
 * to the same type and entry name in the skin package. getColor, getDrawable and getStateColor2
 * fall back to the app's own resources when the skin has no matching entry or skinning is off.
 * reset and a failed load both set disabled, which makes getSkinResourceId return the id it was
 * given.
 */
package com.solnedex.android.theme.skin.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.solnedex.android.theme.skin.entity.StateColor;
import com.solnedex.android.theme.skin.listener.OnLoaderListener;

import java.io.File;
import java.lang.reflect.Method;

public class AssetsResourceThemeSkinLoader extends AbstractThemeSkinLoader {

	/**
	 * 皮肤包路径
	 */
	private String skinPath;
	/**
	 * 皮肤包中的资源包名
	 */
	private String packageName;
	/**
	 * 皮肤包的Resources
	 */
	private Resources skinResources;
	/**
	 * 禁用标识
	 */
	private boolean disabled = false;

	private Context context;

	public AssetsResourceThemeSkinLoader(Context context, String path) {
		this.context = context;
		this.skinPath = path;
	}


	@Override
	public int getColor(int selfResourceId) {
		int resId = getSkinResourceId(selfResourceId);
		if (!hasSkinResource(selfResourceId, resId)) { // 返回默认值
			return readColor(context.getResources(), selfResourceId);
		}
		return readColor(skinResources, resId);
	}

	@Override
	public Drawable getDrawable(int selfResourceId) {
		int resId = getSkinResourceId(selfResourceId);

		if (!hasSkinResource(selfResourceId, resId)) { // 获取默认主题是的属性
			return readDrawable(context.getResources(), selfResourceId);
		} else { // 获取当前主题是的属性
			return readDrawable(skinResources, resId);
		}
	}

	@Override
	public void loadSkin(String skinPath, OnLoaderListener listener) {
		LoadAsyncTask task = new LoadAsyncTask(listener);
		// skinPath is recorded at once; the background task writes it again only after the archive
		// has opened.
		this.skinPath = skinPath;
		task.execute(skinPath);
	}

	@Override
	public int getSkinResourceId(int selfResourceId) {
		// 换肤未开启的情况，直接返回自身的id
		if (skinResources == null || disabled) {
			return selfResourceId;
		}
		// 获取当前主题的类型，如drawable
		String type = context.getResources().getResourceTypeName(selfResourceId);

		// 获取当前主题名称 ，如 ic_launcher
		String name = context.getResources().getResourceEntryName(selfResourceId);

		// Example: drawable/ic_launcher in the app becomes getIdentifier("ic_launcher",
		// "drawable", packageName) against the skin, which returns 0 when the skin lacks that
		// entry.
		int skinId = skinResources.getIdentifier(name, type, packageName);

		return skinId;
	}

	@Override
	public StateColor getStateColor2(int colorResourceId) {
		int resId = getSkinResourceId(colorResourceId);

		if (!hasSkinResource(colorResourceId, resId)) { // 获取默认主题是的属性
			return readStateColor(context.getResources(), colorResourceId);
		} else { // 获取当前主题是的属性
			return readStateColor(skinResources, resId);
		}
	}

	/**
	 * 恢复至默认资源
	 */
	@Override
	public void reset() {
		// Clearing skinResources as well makes isLoaded false and sends every lookup back to the
		// app's own resources until another load succeeds.
		disabled = true;
		skinResources = null;
	}

	@Override
	public boolean isLoaded() {
		return !disabled && skinResources != null;
	}

	/**
	 * 加载皮肤的异步Task
	 */
	public class LoadAsyncTask extends AsyncTask<String, Void, Resources> {

		OnLoaderListener listener;

		private String loadedPackageName;

		public LoadAsyncTask(OnLoaderListener listener) {
			this.listener = listener;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Resources doInBackground(String... params) {
			if (params.length != 1)
				return null;

			Resources sourceResources = null;
			// Any exception in this block leaves sourceResources null, and onPostExecute reports
			// that as a failure.
			try {
				String skinPath = params[0];

				File file = new File(skinPath);
				if (!file.exists())
					return null;

				// 读取皮肤包的packageName
				PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(skinPath,
						PackageManager.GET_ACTIVITIES);
				loadedPackageName = packageInfo.packageName;

				// 读取皮肤包资源
				AssetManager assetManager = AssetManager.class.newInstance();
				// addAssetPath is not public API, so it is called reflectively to point a new
				// AssetManager at the archive.
				Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
				addAssetPath.invoke(assetManager, skinPath);

				Resources superResources = context.getResources();
				// Reusing the app's display metrics and configuration makes the skin resolve the
				// same density and locale qualifiers as the app.
				sourceResources = new Resources(assetManager, superResources.getDisplayMetrics(),
						superResources.getConfiguration());

				AssetsResourceThemeSkinLoader.this.skinPath = skinPath;
				disabled = false;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return sourceResources;
		}

		@Override
		protected void onPostExecute(Resources result) {
			// This runs on the main thread after the background work, so the package name and the
			// Resources switch together, and lookups see the new skin only from this point.
			packageName = loadedPackageName;
			skinResources = result;
			if (skinResources != null) {
				if (listener != null) {
					listener.onSuccess();
				}
			} else {
				disabled = true;
				if (listener != null) {
					listener.onFailed();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			if (listener != null) {
				listener.onStart();
			}
		}

	}

	public String getSkinPath() {
		return skinPath;
	}

	/**
	 * 因皮肤包中每一个资源皆有唯一的resId,且由程序自动生成，故不同的资源不可能重id 当getSkinResourceId()获取到的resId与参数中的资源Id相同时，
	 * 说明该皮肤包无该资源，返回false，有该资源时就返回true
	 *
	 * @param superResourceId
	 *            当前主题的资源ID
	 * @param skinResourceId
	 *            当皮肤包的资源Id
	 * @return 是否有该资源
	 */
	private boolean hasSkinResource(int superResourceId, int skinResourceId) {
		// True only for a nonzero id that differs from the original. When skinning is off,
		// getSkinResourceId echoes the original id, so this returns false and callers use the
		// app's resources.
		return skinResourceId != 0 && skinResourceId != superResourceId;
	}

}
