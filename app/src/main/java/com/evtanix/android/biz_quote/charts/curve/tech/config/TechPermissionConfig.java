/*
 * Gates indicators behind login permissions: a fixed table maps an indicator id to a permission
 * key, and hasTechPermission asks SidPermissionProvider whether the current session holds that
 * key.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.config;

import com.evtanix.thslogin_export.service.provide.SidPermissionProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class TechPermissionConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once in the static block and only read afterwards. Any id missing from this table is
     * treated as not permitted.
     */
    private static final Map<Integer, String> techPermissions = new HashMap<>();

    static {
        techPermissions.put(2001, "tech_qsx");
        techPermissions.put(1000, "tech_jcmm");
        techPermissions.put(2007, "tech_sxjc");
        techPermissions.put(1001, "tech_zlld");
        techPermissions.put(2006, "tech_zyzs");
        techPermissions.put(7143, "tech_ai_jgyjd");
        techPermissions.put(7142, "tech_ai_jghyd");
        techPermissions.put(7152, "tech_zlqsld");
        techPermissions.put(7128, "tech_ai_jgdlyy");
        techPermissions.put(7141, "tech_zlcc");
        techPermissions.put(7039, "tech_typzqs");
    }

    public static boolean hasTechPermission(int techId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(techId)}, null, changeQuickRedirect, true, 7669, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Map<Integer, String> map = techPermissions;
        // An id not in the table returns false without consulting the provider. For example, 2001
        // checks the key "tech_qsx", while 9999 yields false.
        return map.containsKey(Integer.valueOf(techId)) && SidPermissionProvider.instance.hasPermission(map.get(Integer.valueOf(techId)));
    }
}
