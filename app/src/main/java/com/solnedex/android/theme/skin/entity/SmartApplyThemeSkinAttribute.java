/*
 * Skin attribute that hands the real work to an AttributeApply strategy: apply first asks the
 * applier whether it matches the view and this attribute's name, and only then passes the view and
 * this attribute to applyAttribute. With a null applier, apply does nothing.
 */
package com.solnedex.android.theme.skin.entity;

import android.view.View;

import com.solnedex.android.theme.skin.apply.AttributeApply;

public class SmartApplyThemeSkinAttribute extends ThemeSkinAttribute {

    private AttributeApply applier;

    public SmartApplyThemeSkinAttribute(AttributeApply applier, String attributeName, int attributeValueResourceId, String attributeValueResourceName, String attributeValueTypeName) {
        super(attributeName, attributeValueResourceId, attributeValueResourceName, attributeValueTypeName);
        this.applier = applier;
    }

    @Override
    public void apply(View view) {
        if (null != applier && applier.matches(view, attributeName)) {
            applier.applyAttribute(view, this);
        }
    }

    public AttributeApply getApplier() {
        return applier;
    }

}
