/*
 * Stores the chosen types for the cfxf and maimai groups in shared preferences and answers
 * permission and selection questions about the four options. The tech type sits under one
 * preference name and key with default 0, and the maimai type under another with default 2; the
 * TYPE_ constants give the codes both groups use. Each permission check asks SidPermissionProvider
 * about one key, each selection check combines a permission with the stored type, and
 * isAnyTechActive ORs all four selection checks. Every method opens with a Robust PatchProxy check
 * that can return a patch's result instead.
 */
package com.evtanix.android.biz_hangqing.subbiz.cfxf;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CFXFSettingUtil {
    /**
     * Codes stored by both groups: 0 and 1 pick the cfxf option, 3 and 4 pick the maimai option,
     * and 2 means off for either group.
     */
    public static final int TYPE_QSX = 0;
    public static final int TYPE_JCMM = 1;
    public static final int TYPE_OFF = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_SXJC = 3;
    public static final int TYPE_ZYZS = 4;

    /**
     * With nothing stored this yields 0 (TYPE_QSX), so a fresh install shows the cfxf switch on
     * with qsx checked.
     */
    public static int getTechType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4804, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return SPUtils.getIntDefault("sp_name_cfxf_tech", "sp_key_cfxf_tech_type", 0);
    }

    /**
     * Default 2 (TYPE_OFF): the maimai group starts switched off.
     */
    public static int getMaimaiTechType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4807, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return SPUtils.getIntDefault("sp_name_cfxf_mm_tech", "sp_key_cfxf_mm_tech_type", 2);
    }

    /**
     * Stores any int without a range check; a value other than 0, 1 or 2 would make
     * updateTechSelection leave the view unchanged.
     */
    public static void saveTechType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 4805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.commitIntDefault("sp_name_cfxf_tech", "sp_key_cfxf_tech_type", type);
    }

    public static void saveMaimaiTechType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 4806, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.commitIntDefault("sp_name_cfxf_mm_tech", "sp_key_cfxf_mm_tech_type", type);
    }

    /**
     * True if HexinUtils reports either of the two function ids as supported.
     */
    public static boolean isTechFeatureEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4792, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return HexinUtils.isFunctionSupported(17) || HexinUtils.isFunctionSupported(21);
    }

    /**
     * Example: with the defaults (tech 0, maimai 2) and the tech_qsx permission, isQsxTechSelected
     * is true, so this returns true. Without that permission, 0 matches nothing else and maimai 2
     * matches neither 3 nor 4, so it returns false.
     */
    public static boolean isAnyTechActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4793, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isQsxTechSelected() || isJcmmTechSelected() || isZyzsMaimaiSelected() || isSxjcMaimaiSelected();
    }

    /**
     * Each option has its own SidPermissionProvider key, and the page hides any row whose check
     * fails.
     */
    public static boolean isQsxPermitted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4794, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SidPermissionProvider.instance.hasPermission("tech_qsx");
    }

    public static boolean isJcmmPermitted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4795, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SidPermissionProvider.instance.hasPermission("tech_jcmm");
    }

    /**
     * Group check: true if either option is permitted; when false, the page hides the whole trend
     * group container.
     */
    public static boolean isQsxOrJcmmPermitted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4797, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isQsxPermitted() || isJcmmPermitted();
    }

    public static boolean isSxjcPermitted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4798, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SidPermissionProvider.instance.hasPermission("tech_sxjc");
    }

    public static boolean isZyzsPermitted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4799, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SidPermissionProvider.instance.hasPermission("tech_zyzs");
    }

    /**
     * Maimai group check: when false, the page hides the whole maimai group container.
     */
    public static boolean isSxjcOrZyzsPermitted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4796, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isSxjcPermitted() || isZyzsPermitted();
    }

    /**
     * An option counts as selected only when it is both permitted and stored; a stored 0 without
     * the tech_qsx permission counts as not selected.
     */
    public static boolean isQsxTechSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4800, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isQsxPermitted() && getTechType() == 0;
    }

    public static boolean isJcmmTechSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4801, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isJcmmPermitted() && getTechType() == 1;
    }

    public static boolean isSxjcMaimaiSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4802, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isSxjcPermitted() && getMaimaiTechType() == 3;
    }

    public static boolean isZyzsMaimaiSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4803, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isZyzsPermitted() && getMaimaiTechType() == 4;
    }
}
