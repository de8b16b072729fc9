/*
 * Keeps a list of ThemeSkinPair objects, each tying a view to its skinnable attributes, and
 * applies all of them when notified of a skin update. Pairs arrive from the inflater factory
 * through addPair, or are built on demand for views changed in code through addAttribute and
 * addDynamicAttributes, which find a pair by view or create and register one. removeDetachedPairs
 * drops pairs that report they are no longer alive.
 */
package com.solnedex.android.theme.skin;

import android.view.View;

import com.solnedex.android.theme.skin.entity.DynamicAttribute;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;
import com.solnedex.android.theme.skin.entity.ThemeSkinPair;
import com.solnedex.android.theme.skin.listener.OnThemeSkinUpdateListener;
import com.solnedex.android.theme.skin.util.ListUtils;
import com.solnedex.android.theme.skin.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * responsible for manage {@link ThemeSkinPair},{@link com.solnedex.android.theme.skin.entity.ThemeSkinAttribute}
 */
public class ThemeSkinPairsManager implements OnThemeSkinUpdateListener {

	protected List<ThemeSkinPair> pairs;

	public ThemeSkinPairsManager(List<ThemeSkinPair> themeSkinPairs) {
		if (themeSkinPairs == null) throw new RuntimeException("new ThemeSkinPairsManager() themeSkinPairs is null !");
		// The given list is stored by reference, so later changes the caller makes to it also show
		// up in this manager.
		this.pairs = themeSkinPairs;
	}

	public ThemeSkinPairsManager() {
		this.pairs = new ArrayList<ThemeSkinPair>();
	}

	@Override
	public void onSkinUpdated() {
		applySkin();
	}

	public void addPair(ThemeSkinPair pair) {
		LogUtils.a("ThemeSkinPairsManager:addThemeSkinPair（）" + pair);
		// There is no duplicate check, so a pair added twice is applied twice on each update.
		pairs.add(pair);
	}

	public void applySkin() {
		if (!ListUtils.isEmpty(pairs)) {
			for (ThemeSkinPair skinPair : pairs) {
				if (skinPair != null) {
					skinPair.applySkin();
				}
			}
		}
	}

	/**
	 * Clears and removes every pair for which {@link ThemeSkinPair#isAlive()} does not hold.
	 */
	public void removeDetachedPairs() {
		if (pairs != null) {
			Iterator<ThemeSkinPair> iterator = pairs.iterator();
			while (iterator.hasNext()) {
				ThemeSkinPair pair = iterator.next();
				// Pairs whose isAlive() is false are the ones cleared and removed; the others stay.
				if (!pair.isAlive()) {
					// Each pair is cleared before removal, and the iterator's remove avoids
					// ConcurrentModificationException during the loop.
					pair.clear();
					iterator.remove();
				}
			}
		}
	}

	/**
	 * This is the hook ThemeSkinInflaterFactory.createSkinPair calls, so a subclass can return its
	 * own pair type.
	 */
	protected ThemeSkinPair createPair(View view, List<ThemeSkinAttribute> lstSkinAttr) {
		return new ThemeSkinPair(view, lstSkinAttr);
	}

	public void addAttribute(View view, String attributeName, int attributeValueResId) {
		ThemeSkinPair pair = getOrCreatePair(view);
		// Passes a null AttributeSet and index 0 because no XML is involved. A null attribute,
		// when no strategy fits, adds nothing, but the pair is still applied.
		ThemeSkinAttribute attribute = ThemeSkinManager.getInstance().getAttributeFactory().create(view, null, 0, attributeName, attributeValueResId);
		if (attribute != null) {
			pair.addAttribute(attribute);
		}
		pair.applySkin();
	}

	public void addDynamicAttributes(View view, DynamicAttribute... attributes) {
		if (attributes != null) {
			ThemeSkinPair pair = getOrCreatePair(view);

			for (DynamicAttribute dynamicAttribute : attributes) {
				// Unlike addAttribute, nothing is applied here, so the attributes take effect at
				// the next applySkin, and the pair is registered even if none match.
				ThemeSkinAttribute attribute = ThemeSkinManager.getInstance().getAttributeFactory().create(view, null, 0, dynamicAttribute.getAttributeName(), dynamicAttribute.getAttributeValue());
				if (attribute != null) {
					pair.addAttribute(attribute);
				}
			}
		}
	}

	protected ThemeSkinPair findPair(View view) {
		if (view != null) {
			// A linear scan returns the first pair bound to the view, and a null view finds
			// nothing.
			for (ThemeSkinPair pair : pairs) {
				if (pair.isBoundTo(view)) {
					return pair;
				}
			}
		}
		return null;
	}

	protected ThemeSkinPair getOrCreatePair(View view) {
		ThemeSkinPair pair = findPair(view);
		if (pair == null) {
			// The pair for an unseen view starts empty and is registered right away, so later
			// calls for that view find it.
			pair = new ThemeSkinPair(view, new ArrayList<ThemeSkinAttribute>());
			addPair(pair);
		}
		return pair;
	}

}
