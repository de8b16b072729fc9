/*
 * Turns an attribute name into the SkinAttr subclass that can later reapply it to a view.
 * createAttr maps seven built-in names (background, textColor, textColorHint, listSelector,
 * divider, src, progressDrawable) to concrete classes and falls back to a pluggable IAttrFactory
 * for anything else. isSupportedAttr answers the same question as yes or no without building an
 * object. The extension factory is shared static state installed by setAttrFactory, so calls made
 * before it is set report custom names as unsupported and create null.
 */
package com.evtanix.android.theme.attrmodel;

import com.evtanix.android.theme.listener.IAttrFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AttrFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean enabled = true;
    public static final String backgroundName = "background";
    public static final String textColorName = "textColor";
    public static final String textColorHintName = "textColorHint";
    public static final String listSelectorName = "listSelector";
    public static final String dividerName = "divider";
    public static final String srcName = "src";
    public static final String progressDrawableName = "progressDrawable";
    /**
     * Optional extension point; while null, only the seven built-in names are recognized.
     */
    private static IAttrFactory attrFactory = null;

    /**
     * Returns null when neither the built-in names nor the extension factory know attrName.
     * typeName is for example "color" or "drawable".
     */
    public static SkinAttr createAttr(String attrName, int attrValueRefId, String attrValueRefName, String typeName) {
        SkinAttr attr;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrName, new Integer(attrValueRefId), attrValueRefName, typeName}, null, changeQuickRedirect, true, 43632, new Class[]{String.class, Integer.TYPE, String.class, String.class}, SkinAttr.class);
        if (proxy.isSupported) {
            return (SkinAttr) proxy.result;
        }
        if (backgroundName.equals(attrName)) {
            attr = new BackgroundAttr();
        } else if (textColorName.equals(attrName)) {
            attr = new TextColorAttr();
        } else if (listSelectorName.equals(attrName)) {
            attr = new ListSelectorAttr();
        } else if (dividerName.equals(attrName)) {
            attr = new DividerAttr();
        } else if (srcName.equals(attrName)) {
            attr = new SrcAttr();
        } else if (progressDrawableName.equals(attrName)) {
            attr = new SeekProgressAttr();
        } else if (textColorHintName.equals(attrName)) {
            attr = new TextHintColorAttr();
        } else {
            // Read once so the null check and the call see the same factory.
            IAttrFactory iAttrFactory = attrFactory;
            attr = iAttrFactory != null ? iAttrFactory.get(attrName) : null;
        }
        // Every created attribute, built-in or custom, gets the same fields, with typeName stored
        // both in typeName and attrValueTypeName. Example: createAttr("src", id, "icon",
        // "drawable") yields a SrcAttr whose typeName "drawable" makes apply call
        // setImageDrawable.
        if (attr != null) {
            attr.attrName = attrName;
            attr.attrValueRefId = attrValueRefId;
            attr.attrValueRefName = attrValueRefName;
            attr.typeName = typeName;
            attr.attrValueTypeName = typeName;
        }
        return attr;
    }

    /**
     * Must stay in step with createAttr: a name accepted here but not mapped there would get a
     * null attribute. Custom names are delegated to isCustomAttr rather than get.
     */
    public static boolean isSupportedAttr(String attrName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrName}, null, changeQuickRedirect, true, 43633, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (backgroundName.equals(attrName)) {
            return true;
        }
        if (textColorName.equals(attrName)) {
            return true;
        }
        if (textColorHintName.equals(attrName)) {
            return true;
        }
        if (listSelectorName.equals(attrName)) {
            return true;
        }
        if (dividerName.equals(attrName)) {
            return true;
        }
        if (srcName.equals(attrName)) {
            return true;
        }
        if (progressDrawableName.equals(attrName)) {
            return true;
        }
        IAttrFactory iAttrFactory = attrFactory;
        if (iAttrFactory == null || !iAttrFactory.isCustomAttr(attrName)) {
            return false;
        }
        return true;
    }

    /**
     * Replaces any previous factory; passing null turns custom attributes off again.
     */
    public static void setAttrFactory(IAttrFactory iAttrFactory) {
        attrFactory = iAttrFactory;
    }
}
