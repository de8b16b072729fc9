package com.evtanix.android.theme.attrmodel;

import android.view.View;

/**
 * One skinnable attribute of a view: the attribute name ("background", "textColor"...), the
 * resource it refers to, and that resource's entry and type names. AttrFactory fills the fields.
 */
public abstract class SkinAttr {
    public String attrName;
    public int attrValueRefId;
    public String attrValueRefName;
    public String typeName;
    public String attrValueTypeName;

    /**
     * Applies the resource, resolved through SkinManager, to the view.
     */
    public abstract void apply(View view);

    public String getType() {
        return typeName;
    }

    public int getAttrValue() {
        return attrValueRefId;
    }

    @Override
    public String toString() {
        return "SkinAttr{attrName=" + attrName + ", attrValueRefId=" + attrValueRefId
                + ", attrValueRefName=" + attrValueRefName + ", typeName=" + typeName + "}";
    }
}
