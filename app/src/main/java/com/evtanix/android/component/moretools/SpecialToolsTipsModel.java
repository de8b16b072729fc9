/*
 * Keeps per-type flags for two tool-page tips, edit and limit, in the sp_special_tools_tip
 * preference file, where true means the tip should still be shown. shouldShowTip reads a flag and
 * defaults to true for a key that was never written, and showTip writes false once the tip has
 * been displayed.
 */
package com.evtanix.android.component.moretools;

import android.content.Context;

import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpecialToolsTipsModel {

    public static final String TIP_TYPE_EDIT = "edit";
    public static final String TIP_TYPE_LIMIT = "limit";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取指定消息是否需要显示
     */
    @Deprecated
    public static boolean shouldShowTip(Context context, String type) {
        // Reads the preference directly, with no PatchProxy check ahead of it.
        if (TIP_TYPE_EDIT.equals(type)) {
            return SPConfig.readBoolean(
                    context, "sp_special_tools_tip",
                    "sp_key_special_tools_tip_edit",
                    true
            );
        } else if (TIP_TYPE_LIMIT.equals(type)) {
            return SPConfig.readBoolean(
                    context, "sp_special_tools_tip",
                    "sp_key_special_tools_tip_limit",
                    true
            );
        }
        // Any type other than the two constants returns false, so an unknown tip is never shown.
        return false;
    }

    /**
     * 写入消息已显示
     */
    public static void showTip(Context context, String type) {
        if (PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 26819,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        boolean showTip = false;
        String SPKEY = "";
        if (TIP_TYPE_EDIT.equals(type)) {
            showTip = false;
            SPKEY = "sp_key_special_tools_tip_edit";
        } else if (TIP_TYPE_LIMIT.equals(type)) {
            showTip = false;
            SPKEY = "sp_key_special_tools_tip_limit";
        } else {
            // Unknown types return here, so nothing is written and neither key changes.
            return;
        }
        SPConfig.writeBoolean(context, "sp_special_tools_tip", SPKEY, showTip);
    }

}
