/*
 * Wraps a Context so that layouts inflated through it use a LayoutInflater bound to this wrapper.
 * It passes skin-update notifications to a ThemeSkinPairsManager that collects the skinned views.
 * The inflater is cloned from the base context once and then reused, while every other system
 * service comes from the base context.
 */
package com.solnedex.android.theme.skin;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import com.solnedex.android.theme.skin.listener.OnThemeSkinUpdateListener;

/**
 * SkinWrapper
 */
public class ContextThemeSkinWrapper extends ContextWrapper implements OnThemeSkinUpdateListener {

	private ThemeSkinPairsManager pairsManager;
	private LayoutInflater inflater;

	public ContextThemeSkinWrapper(Context base) {
		super(base);
		pairsManager = new ThemeSkinPairsManager();
	}

	public ContextThemeSkinWrapper(Context base, ThemeSkinPairsManager pairsManager) {
		super(base);
		this.pairsManager = pairsManager;
	}

	@Override
	public void onSkinUpdated() {
		// The two-argument constructor and the setter accept null, so with no manager set an
		// update is dropped rather than failing.
		if (pairsManager != null) {
			pairsManager.onSkinUpdated();
		}
	}

	public ThemeSkinPairsManager getPairsManager() {
		return pairsManager;
	}

	public void setPairsManager(ThemeSkinPairsManager pairsManager) {
		this.pairsManager = pairsManager;
	}

	@Override
	public Object getSystemService(String name) {
		Object service;
		if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
			if (inflater == null) {
				// cloneInContext(this) makes views inflated here receive this wrapper as their
				// context, which ThemeSkinInflaterFactory checks to find the pairs manager that
				// should hold their pairs.
				inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
			}
			service = inflater;
		} else {
			service = getBaseContext().getSystemService(name);
		}
		return service;
	}


}
