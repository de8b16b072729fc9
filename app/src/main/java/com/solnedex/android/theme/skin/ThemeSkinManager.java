/*
 * A process-wide singleton that holds the skin loader and the attribute factory, passes resource
 * lookups and skin loading to that loader, and notifies registered listeners when the skin
 * changes. One of the init methods or configure must run before any call that uses the loader,
 * because loader starts as null. A successful loadSkinByPath or a reset calls refresh, which
 * invokes onSkinUpdated on each listener in the order they were registered.
 */
package com.solnedex.android.theme.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solnedex.android.theme.skin.config.DefaultThemeSkinConfig;
import com.solnedex.android.theme.skin.config.ThemeSkinConfig;
import com.solnedex.android.theme.skin.core.ThemeSkinAttributeFactory;
import com.solnedex.android.theme.skin.entity.StateColor;
import com.solnedex.android.theme.skin.listener.OnLoaderListener;
import com.solnedex.android.theme.skin.listener.OnLoaderListenerAdapter;
import com.solnedex.android.theme.skin.listener.OnThemeSkinLoader;
import com.solnedex.android.theme.skin.listener.OnThemeSkinUpdateListener;
import com.solnedex.android.theme.skin.loader.ThemeSkinLoader;

import java.util.ArrayList;
import java.util.List;

public class ThemeSkinManager implements ThemeSkinLoader, OnThemeSkinLoader {

	private static ThemeSkinManager instance;
	private static Object instanceLock = new Object();

	/**
	 * The list is created on the first addUpdateListener and stays null until then, which refresh
	 * and removeUpdateListener treat as having no listeners.
	 */
	private List<OnThemeSkinUpdateListener> listeners;
	/*------------------------------------------------------*/
	private Context appContext;
	private ThemeSkinLoader loader;
	private ThemeSkinAttributeFactory attributeFactory;
	/*------------------------------------------------------*/


	public static ThemeSkinManager getInstance() {
		if (instance == null) {
			// Re-checks under instanceLock so a caller that waited on the lock finds the instance
			// the first caller created.
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new ThemeSkinManager();
				}
			}
		}
		return instance;
	}

	private ThemeSkinManager() {
		// Gives getAttributeFactory a usable value before any init call, until configure or
		// setAttributeFactory replaces it.
		attributeFactory = new StrategyThemeSkinAttributeFactory();
	}

	public ThemeSkinAttributeFactory getAttributeFactory() {
		return attributeFactory;
	}

	/**
	 * Initializes with the loader and attribute factory of the default config.
	 *
	 * @param context Your Application's Context.
	 */
	public void init(Context context) {
		DefaultThemeSkinConfig config = new DefaultThemeSkinConfig();
		configure(context, config.createLoader(context), config.getAttributeFactory());
	}

	public void initWithConfig(Context context, ThemeSkinConfig config) {
		configure(context, config.createLoader(context), config.getAttributeFactory());
	}

	public void initWithLoader(Context context, ThemeSkinLoader loader) {
		// Keeps the caller's loader but takes the factory from a new default config.
		configure(context, loader, new DefaultThemeSkinConfig().getAttributeFactory());
	}


	public void configure(Context context, ThemeSkinLoader loader, ThemeSkinAttributeFactory attributeFactory) {
		// Only the application context is stored, so passing an Activity does not keep that
		// Activity.
		this.appContext = context.getApplicationContext();
		this.loader = loader;
		this.attributeFactory = attributeFactory;
	}

	public void loadSkinByPath(String path) {
		// refresh runs only on success, and other callbacks keep the adapter's behaviour.
		loadSkin(path, new OnLoaderListenerAdapter() {
			@Override
			public void onSuccess() {
				ThemeSkinManager.this.refresh();
			}
		});
	}

	@Override
	public void refresh() {
		if (listeners == null) return;
		for (OnThemeSkinUpdateListener updateListener : listeners) {
			updateListener.onSkinUpdated();
		}
	}

	@Override
	public void addUpdateListener(OnThemeSkinUpdateListener updateListener) {
		if (listeners == null) {
			listeners = new ArrayList();
		}
		// Duplicates are ignored, and a newly added listener is updated at once so it reflects the
		// current skin.
		if (!listeners.contains(updateListener)) {
			listeners.add(updateListener);
			updateListener.onSkinUpdated();
		}
	}

	@Override
	public void removeUpdateListener(OnThemeSkinUpdateListener updateListener) {
		if (listeners == null) return;

		if (listeners.contains(updateListener)) {
			listeners.remove(updateListener);
		}
	}

	@Override
	public int getColor(int id) {
		// This and the other loader calls below throw NullPointerException if no init method or
		// configure has set a loader.
		return loader.getColor(id);
	}

	@Override
	public int resolveResourceId(int resId) {
		return loader.resolveResourceId(resId);
	}

	@Override
	public Drawable getDrawable(int id) {
		return loader.getDrawable(id);
	}

	@Override
	public void loadSkin(String skinPkgPath, OnLoaderListener OnLoaderListener) {
		loader.loadSkin(skinPkgPath, OnLoaderListener);
	}

	@Override
	public int getSkinResourceId(int resId) {
		return loader.getSkinResourceId(resId);
	}

	@Override
	public StateColor getStateColor2(int resId) {
		return loader.getStateColor2(resId);
	}

	@Override
	public void reset() {
		// The loader resets first so that listeners refreshed afterwards read the restored
		// resources.
		loader.reset();
		refresh();
	}

	@Override
	public boolean isLoaded() {
		return loader.isLoaded();
	}

	public void setAttributeFactory(ThemeSkinAttributeFactory attributeFactory) {
		this.attributeFactory = attributeFactory;
	}
}
