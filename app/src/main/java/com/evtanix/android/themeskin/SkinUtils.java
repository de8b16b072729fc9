package com.evtanix.android.themeskin;

import android.app.Activity;
import android.view.View;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;

/**
 * Skin helpers for views built in code, which the layout theme factory never sees.
 */
public final class SkinUtils {

    private SkinUtils() {
    }

    /**
     * Gives the view's attribute (for example "background", "textColor" or "src") the skinned
     * resource now, and registers it with the skin manager so it is re-applied on every theme or
     * skin change.
     */
    public static void dynamicCreateView(View view, String attrName, int resId) {
        if (view == null) {
            return;
        }
        Activity activity = ActivityUtil.getActivity(view.getContext());
        SkinManager.getInstance().addSkinAttr(activity, view, attrName, resId);
    }
}
