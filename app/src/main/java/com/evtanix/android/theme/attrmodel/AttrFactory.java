package com.evtanix.android.theme.attrmodel;

import com.evtanix.android.theme.listener.IAttrFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Maps attribute names to SkinAttr subclasses. Names that are not built in go to the optional
 * IAttrFactory.
 */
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
     * Static, so there is one extension factory for the whole process. Each setAttrFactory call
     * replaces the previous one.
     */
    private static IAttrFactory attrFactory = null;

    /**
     * Returns null when neither the built-in names nor the extension factory know str. i becomes
     * attrValueRefId, str2 becomes attrValueRefName, and str3 becomes typeName (for example
     * "color" or "drawable").
     */
    public static SkinAttr createAttr(String str, int i, String str2, String str3) {
        SkinAttr attr;
        // When the patch proxy reports the call as handled, its result is returned and the body is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(i), str2, str3}, null, changeQuickRedirect, true, 43632, new Class[]{String.class, Integer.TYPE, String.class, String.class}, SkinAttr.class);
        if (proxy.isSupported) {
            return (SkinAttr) proxy.result;
        }
        if (backgroundName.equals(str)) {
            attr = new BackgroundAttr();
        } else if (textColorName.equals(str)) {
            attr = new TextColorAttr();
        } else if (listSelectorName.equals(str)) {
            attr = new ListSelectorAttr();
        } else if (dividerName.equals(str)) {
            attr = new DividerAttr();
        } else if (srcName.equals(str)) {
            attr = new SrcAttr();
        } else if (progressDrawableName.equals(str)) {
            attr = new SeekProgressAttr();
        } else if (textColorHintName.equals(str)) {
            attr = new TextHintColorAttr();
        } else {
            // Read once into a local, so the null check and the call see the same factory.
            IAttrFactory iAttrFactory = attrFactory;
            attr = iAttrFactory != null ? iAttrFactory.get(str) : null;
        }
        // The fields are filled here for factory-made attrs too, so an IAttrFactory only has to
        // construct the instance.
        if (attr != null) {
            attr.attrName = str;
            attr.attrValueRefId = i;
            attr.attrValueRefName = str2;
            attr.typeName = str3;
            attr.attrValueTypeName = str3;
        }
        return attr;
    }

    /**
     * Keep this in step with createAttr. Both accept the same seven built-in names, in a different
     * order. Both send unknown names to the IAttrFactory.
     */
    public static boolean isSupportedAttr(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 43633, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (backgroundName.equals(str)) {
            return true;
        }
        if (textColorName.equals(str)) {
            return true;
        }
        if (textColorHintName.equals(str)) {
            return true;
        }
        if (listSelectorName.equals(str)) {
            return true;
        }
        if (dividerName.equals(str)) {
            return true;
        }
        if (srcName.equals(str)) {
            return true;
        }
        if (progressDrawableName.equals(str)) {
            return true;
        }
        IAttrFactory iAttrFactory = attrFactory;
        if (iAttrFactory == null || !iAttrFactory.isCustomAttr(str)) {
            return false;
        }
        return true;
    }

    /**
     * Passing null removes the extension and leaves only the seven built-in names.
     */
    public static void setAttrFactory(IAttrFactory iAttrFactory) {
        attrFactory = iAttrFactory;
    }
}
