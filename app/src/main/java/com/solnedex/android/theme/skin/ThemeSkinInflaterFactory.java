/*
 * Acts as a LayoutInflater.Factory that creates views for layout tags and records which of their
 * attributes reference resources a skin can replace. onCreateView can skip tags that lack the skin
 * enable flag, creates the view itself, and builds a ThemeSkinPair from the attributes whose
 * values are numeric resource references. It registers that pair with the wrapper context's pairs
 * manager or with its own. A null return lets the inflater create the view by its default path.
 */
package com.solnedex.android.theme.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.solnedex.android.theme.skin.core.ThemeSkinAttributeFactory;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;
import com.solnedex.android.theme.skin.entity.ThemeSkinPair;
import com.solnedex.android.theme.skin.util.ListUtils;
import com.solnedex.android.theme.skin.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LayoutInflaterFactory used to replace xml native of developer theme skin tag.
 */
public class ThemeSkinInflaterFactory implements LayoutInflater.Factory {

	private ThemeSkinPairsManager pairsManager;
	/**
	 * When true, only tags carrying enable="true" in the skin namespace are handled, and all
	 * others return null from onCreateView.
	 */
	private boolean skinEnableRequired = true;//default true
	/**
	 * When true, a context that is not a ContextThemeSkinWrapper makes onCreateView throw instead
	 * of falling back to pairsManager.
	 */
	private boolean strictContext;
	private boolean requireGlobalSkin = false;
	/**
	 * Matches an optional sign followed by digits, and the whole string must match because
	 * matches() is used.
	 */
	private Pattern integerPattern = Pattern.compile("^[-+]?[0-9]+");
	protected ThemeSkinAttributeFactory attributeFactory;

	public ThemeSkinInflaterFactory(ThemeSkinPairsManager pairsManager) {
		// Takes the factory the singleton holds at construction time, so a later configure call
		// does not change the factory of an existing instance.
		this(pairsManager, ThemeSkinManager.getInstance().getAttributeFactory());
	}

	public ThemeSkinInflaterFactory(ThemeSkinPairsManager pairsManager, ThemeSkinAttributeFactory attributeFactory) {
		this.pairsManager = pairsManager;
		this.attributeFactory = attributeFactory;
	}

	public int parseResourceId(String referenceStr) {
		int resId = 0;

		if (!TextUtils.isEmpty(referenceStr)
				&& referenceStr.length() > 1) {
			String valueSrtId = referenceStr.substring(1);

			Matcher matcher = integerPattern.matcher(valueSrtId);
			if (matcher.matches()) {
				resId = Integer.valueOf(valueSrtId);

			}
		}
		return resId;
	}

	public boolean isSkinEnableRequired() {
		return skinEnableRequired;
	}

	public boolean isStrictContext() {
		return strictContext;
	}

	public boolean isResourceReference(String referenceStr) {
		if (referenceStr != null) {
			return referenceStr.startsWith("@");
		}
		return false;
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {

		LogUtils.e("onCreateView: " + name + ", context: " + context.getClass().getName());

		if (skinEnableRequired) {
			// When the attribute is absent or false, null is returned and the inflater builds the
			// view without any skin tracking.
			if (!attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin", "enable", false)) {
				return null;//skin not enable, ignore processing.
			}
		}

		View view = createView2(context, name, attrs);

		if (view == null) return null;

		ThemeSkinPair pair = createSkinPair(view, attrs);
		// A view with no skinnable attributes is returned without being registered anywhere.
		if (pair == null) return view;

		// A wrapper context's own manager takes the pair, so pairs are grouped per wrapper rather
		// than in this factory's manager.
		if (context instanceof ContextThemeSkinWrapper) {
			((ContextThemeSkinWrapper) context).getPairsManager().addPair(pair);
		} else {
			if (strictContext) {
				throw new RuntimeException("context is not ContextThemeSkinWrapper !");
			} else {
				if (requireGlobalSkin) {
					boolean globalThemeSkinEnable = attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin", "globalThemeSkinEnable", false);
					if (!globalThemeSkinEnable) {
						throw new RuntimeException("AttributeSet is not globalThemeSkinEnable !");
					}
				}
				if (pairsManager != null) {
					pairsManager.addPair(pair);
				}else{
					LogUtils.c("ThemeSkinInflaterFactory: mThemeSkinManager is null !");
				}
			}
		}
		// The pair is applied at once only while the loader reports no skin loaded; otherwise it
		// is applied only by a later applySkin on its manager.
		if (!ThemeSkinManager.getInstance().isLoaded()) {
			pair.applySkin();
		}
		return view;
	}

	/**
	 * Names without a dot are tried with android.view. (only for "View"), then android.widget.,
	 * then android.webkit., while dotted names are created as given. Any exception, including one
	 * from the last attempt, is logged and yields null.
	 */
	protected View createView2(Context context, String name, AttributeSet attrs) {
		View view = null;
		try {
			if (-1 == name.indexOf('.')) {
				//no package given: try the framework packages in turn
				if ("View".equals(name)) {
					view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
				}
				if (null == view) {
					try {
						// ClassNotFoundException is caught here so that the webkit prefix is still
						// tried for names such as WebView.
						view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
					} catch (ClassNotFoundException e) {
						view = null;
					}
				}
				if (null == view) {
					view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
				}
			} else {
				//fully qualified name, such as a custom view
				view = LayoutInflater.from(context).createView(name, null, attrs);
			}
			LogUtils.e("about to create " + name);
		} catch (Exception e) {
			LogUtils.c("error while create 【" + name + "】 : " + e.getMessage());
			view = null;
		}
		return view;
	}

	/**
	 * Keeps only the attributes that pass both reference checks and for which the factory returns
	 * an attribute, and returns null when none qualify.
	 */
	public ThemeSkinPair createSkinPair(View view, AttributeSet attrs) {
		ThemeSkinPair skinPair = null;

		List<ThemeSkinAttribute> themeSkinAttributes = new ArrayList<ThemeSkinAttribute>();
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			String attrName = attrs.getAttributeName(i);
			String attrValue = attrs.getAttributeValue(i);
			int attrValueResId = parseResourceId(attrValue);
			// Both checks are needed: "?2130771968" parses to a nonzero id but does not start with
			// '@', while "@0" starts with '@' but parses to 0.
			if (isResourceReference(attrValue) && attrValueResId != 0) {
				ThemeSkinAttribute themeSkinAttribute = attributeFactory.create(view, attrs, i, attrName, attrValueResId);

				if (themeSkinAttribute != null) {
					themeSkinAttributes.add(themeSkinAttribute);
				}

				LogUtils.a("attrName=" + attrName + ",attrValue=" + attrValue);
			}
		}
		if (!ListUtils.isEmpty(themeSkinAttributes)) {
			// This uses the factory's own pairsManager even when the view's context is a wrapper
			// holding another manager; without one a plain pair is made.
			if (pairsManager != null) {
				// The manager's createPair is used so that a subclass can supply its own pair
				// type.
				skinPair = pairsManager.createPair(view, themeSkinAttributes);
			} else {
				skinPair = new ThemeSkinPair(view, themeSkinAttributes);
			}
		}
		return skinPair;
	}

	public void setSkinEnableRequired(boolean skinEnableRequired) {
		this.skinEnableRequired = skinEnableRequired;
	}

	public void setStrictContext(boolean strictContext) {
		this.strictContext = strictContext;
	}
}
