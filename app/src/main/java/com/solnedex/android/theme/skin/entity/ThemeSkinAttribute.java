/*
 * Base for one skinnable view attribute: it records the attribute name, the resource id the
 * attribute should switch to, that resource's entry name and its type name, and leaves the actual
 * change of the view to subclasses through apply. The type name drives isColorType and
 * isDrawableType, which compare it with "color" and "drawable". Subclasses read the protected
 * fields directly, and each field can be replaced later through its setter.
 */
package com.solnedex.android.theme.skin.entity;

import android.text.TextUtils;
import android.view.View;

public abstract class ThemeSkinAttribute {

    protected String attributeName; // 属性名称
    protected int attributeValueResourceId; // 属待换成的性值 id
    protected String attributeValueResourceName; // 属待换成的性值 名称
    protected String attributeValueTypeName; // 属待换成的性值 类型

    /**
     * These are the same strings as in ThemeSkinConstants, and matching against them is
     * case-sensitive, so "Color" would not count as a colour type.
     */
    protected static final String TYPE_COLOR = "color";
    protected static final String TYPE_DRAWABLE = "drawable";

    /**
     * Nothing is checked here, so a null name or type name is stored as given.
     */
    public ThemeSkinAttribute(String attributeName,
                              int attributeValueResourceId,
                              String attributeValueResourceName,
                              String attributeValueTypeName) {
        super();
        this.attributeName = attributeName;
        this.attributeValueResourceId = attributeValueResourceId;
        this.attributeValueResourceName = attributeValueResourceName;
        this.attributeValueTypeName = attributeValueTypeName;
    }

    /**
     * 执行换肤方法
     *
     * @param view
     */
    public abstract void apply(View view);

    public int getAttributeValueResourceId() {
        return attributeValueResourceId;
    }

    public String getAttributeValueResourceName() {
        return attributeValueResourceName;
    }

    public String getAttributeValueTypeName() {
        return attributeValueTypeName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public boolean isColorType() {
        // TextUtils.equals accepts null, so an attribute whose type name is null is neither a
        // colour nor a drawable type, and no exception is thrown.
        if (TextUtils.equals(attributeValueTypeName, TYPE_COLOR)) {
            return true;
        }
        return false;
    }

    public boolean isDrawableType() {
        if (TextUtils.equals(attributeValueTypeName, TYPE_DRAWABLE)) {
            return true;
        }
        return false;
    }

    public void setAttributeValueResourceId(int attributeValueResourceId) {
        this.attributeValueResourceId = attributeValueResourceId;
    }

    public void setAttributeValueResourceName(String attributeValueResourceName) {
        this.attributeValueResourceName = attributeValueResourceName;
    }

    public void setAttributeValueTypeName(String attributeValueTypeName) {
        this.attributeValueTypeName = attributeValueTypeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public String toString() {
        // ThemeSkinPair.toString prints its attribute list, which calls this method for each
        // entry.
        return "ThemeSkinAttribute{" +
                "attributeName='" + attributeName + '\'' +
                ", attrValueResourceId=" + attributeValueResourceId +
                ", attrValueResourceName='" + attributeValueResourceName + '\'' +
                ", attrValueTypeName='" + attributeValueTypeName + '\'' +
                '}';
    }
}
