/*
 * Binds one view to the list of skin attributes applied to it, and holds the view only weakly so
 * that a cached pair does not keep a discarded view alive. addAttribute keeps at most one
 * attribute per name by swapping entries, and applySkin replays the whole list on the view while
 * the view still exists.
 */
package com.solnedex.android.theme.skin.entity;

import android.text.TextUtils;
import android.view.View;

import com.solnedex.android.theme.skin.util.ListUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 保存view的换肤属性，并完成换肤方法
 * 
 */
public class ThemeSkinPair {

	private WeakReference<View> viewRef; // 弱引用，防止内存溢出（因既要缓存view对象同时又要释放view占用的内存）
	private List<ThemeSkinAttribute> attributes;

	public ThemeSkinPair(View view, List<ThemeSkinAttribute> attrs) {
		if (view == null) {
			throw new IllegalArgumentException("view is null !");
		}
		if (attrs == null) {
			throw new IllegalArgumentException("attrs is null !");
		}
		this.viewRef = new WeakReference<View>(view);
		// The caller's list is stored rather than copied, so addAttribute and clear also change
		// that same list.
		this.attributes = attrs;
	}

	public boolean isAlive() {
		return true;
	}

	/**
	 * Matching is by attribute name only, and the first entry with an equal name wins.
	 */
	private ThemeSkinAttribute findAttribute(ThemeSkinAttribute attribute) {
		if (attribute == null) {
			return null;
		}
		for (ThemeSkinAttribute attr : attributes) {
			if (TextUtils.equals(attr.attributeName, attribute.attributeName)) {
				return attr;
			}
		}
		return null;
	}

	/**
	 * When the name already exists, the old entry is removed and the new one is appended at the
	 * end, so the order of attributes shifts. The method returns this so that calls can be
	 * chained.
	 */
	public ThemeSkinPair addAttribute(ThemeSkinAttribute attribute) {
		if (attribute != null) {
			ThemeSkinAttribute attr = findAttribute(attribute);
			if (attr != null) {
				attributes.remove(attr);
			}
			attributes.add(attribute);
		}
		return this;
	}

	public void applySkin() {
		View view = viewRef.get();
		// The view has been garbage-collected, so there is nothing left to skin.
		if (view == null)
			return;
		if (ListUtils.isEmpty(attributes)) {
			return;
		}
		for (ThemeSkinAttribute attr : attributes) {
			attr.apply(view);
		}
	}

	public void clear() {
		viewRef.clear();
		attributes.clear();
	}

	public boolean isBoundTo(View view) {
		return (viewRef.get() == view);
	}

	@Override
	public String toString() {
		return "ThemeSkinPair [attributes=" + attributes + "]";
	}

}
