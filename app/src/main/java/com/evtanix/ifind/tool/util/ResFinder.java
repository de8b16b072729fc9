/*
 * Resolves app resources by name through Resources.getIdentifier in the app's own package. It
 * returns ids, colors, drawables or strings. Drawables are loaded through SkinManager.
 */
package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evtanix.android.theme.SkinManager;

public class ResFinder {
    private static final String LAYOUT_TYPE = "layout";

    public static final String DIMEN_TYPE = "dimen";
    public static final String COLOR_TYPE = "color";

    /**
     * 获取颜色通过名字
     */
    public static int getColor(Context context, String colorName) {
        // -1 comes from a rejected null or empty argument, and 0 from a name that does not exist.
        // Both make the method return -1.
        int id = getColorResourceId(context, colorName);
        // getIdentifier 找不到资源时返回 0
        if (id != -1 && id != 0) {
            return CompatibilityMethod.getColor(context, id);
        }
        return -1;
    }

    /**
     * 获取颜色资源id通过名字
     */
    public static int getColorResourceId(Context context, String colorName) {
        if (context != null && colorName != null && !TextUtils.isEmpty(colorName)) {
            Resources resources;

            try {
                String packageName = context.getPackageName();
                resources = context.getResources();
                // getIdentifier reports a missing name with 0, not an exception, so a missing
                // color returns 0 here.
                int resid = resources.getIdentifier(colorName, COLOR_TYPE, packageName);
                return resid;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * 获取drawable 通过名字
     */
    public static Drawable getDrawable(Context context, String drawableName) {
        if (context != null && drawableName != null && !TextUtils.isEmpty(drawableName)) {
            Resources resources;

            try {
                String packageName = context.getPackageName();
                resources = context.getResources();
                int resid = resources.getIdentifier(drawableName, "drawable", packageName);
                // The id, which is 0 when the name is missing, is handed to SkinManager to load
                // the drawable.
                return SkinManager.getInstance().getDrawable(resid);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取drawable资源id 通过名字
     */
    public static int getDrawableResourceId(Context context, String drawableName) {
        if (context != null && drawableName != null && !TextUtils.isEmpty(drawableName)) {
            Resources resources;

            try {
                String packageName = context.getPackageName();
                resources = context.getResources();
                int resid = resources.getIdentifier(drawableName, "drawable", packageName);
                // Returns 0 for an unknown name, and -1 only when the arguments are rejected
                // above.
                return resid;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static int getLayoutResourceId(Context context, String layoutName) {
        return ResFinder.getResourceId(context, layoutName, LAYOUT_TYPE);
    }

    public static int getResourceId(Context context, String name, String defType) {
        // Unlike the other lookups, context is not checked for null here. A missing name yields 0.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * 功能描述: 获取string资源
     *
     * @param context 上下文对象
     * @param stringId 资源id
     * @return java.lang.String 资源值
     */
    public static String getStringResource(Context context, int stringId) {
        if (context == null) {
            return "";
        }
        // Resources.getString throws Resources.NotFoundException for an id that does not exist.
        return context.getResources().getString(stringId);
    }
}
