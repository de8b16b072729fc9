/*
 * Builds skin attributes by looking up an AttributeApply strategy for the view and attribute name.
 * When no strategy matches, create returns null and callers skip that attribute. The attribute
 * stores the resource id together with the entry and type names taken from the superclass helpers.
 */
package com.solnedex.android.theme.skin;

import android.util.AttributeSet;
import android.view.View;

import com.solnedex.android.theme.skin.apply.AttributeApply;
import com.solnedex.android.theme.skin.core.AbstractThemeSkinAttributeFactory;
import com.solnedex.android.theme.skin.core.AttributeApplyStrategies;
import com.solnedex.android.theme.skin.entity.SmartApplyThemeSkinAttribute;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;

/**
 * policy pattern
 */
public class StrategyThemeSkinAttributeFactory extends AbstractThemeSkinAttributeFactory {

	private AttributeApplyStrategies strategies;

	public StrategyThemeSkinAttributeFactory() {
		strategies = new AttributeApplyStrategies();
	}

	public StrategyThemeSkinAttributeFactory(AttributeApplyStrategies attributeApplyStrategies) {
		// Rejecting null here means create can call strategies without checking it.
		if (attributeApplyStrategies == null) throw new RuntimeException("attributeApplyStrategies is null !");

		this.strategies = attributeApplyStrategies;
	}

	@Override
	public ThemeSkinAttribute create(View view, AttributeSet attrs, int index, String attributeName, int attrValueResId) {
		ThemeSkinAttribute skinAttribute = null;
		// A null apply means no strategy handles this attribute on this view, so no attribute is
		// built.
		AttributeApply apply = strategies.findApply(view, attributeName);
		if (apply != null) {
			skinAttribute = new SmartApplyThemeSkinAttribute(apply, attributeName, attrValueResId, getEntryName(view, attrValueResId), getTypeName(view, attrValueResId));
		}
		return skinAttribute;
	}

	public AttributeApplyStrategies getStrategies() {
		return strategies;
	}

}
