package com.evtanix.uicomponents.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ActivityUtils;

public class ThemeUtils {
    private static final boolean debugEnabled = false;

    /**
     * 获取色值
     * 传入原始ID(白天色值)，
     * 返回当前正确色值
     */
    public static int getColor(int colorId) {
        // Uses the top activity as context; if none exists getColor receives null and returns 0.
        return CommonThemeManager.getColor(ActivityUtils.getTopActivity(), colorId);
    }

    /**
     * 获取正确主题的 drawable id，如果是白天还是原来图，晚上去找对应的后缀的图
     *
     * @param drawableId 原始的白天的drawableid
     * @return drawableid
     */
    public static int getDrawableRes(int drawableId) {
        // A null top activity makes collection throw NullPointerException the first time an id is
        // not cached.
        return CommonThemeManager.getDrawableRes(ActivityUtils.getTopActivity(), drawableId);
    }

    /**
     * 按传入的 context 获取当前主题的 drawable
     *
     * @param imageId 原始的白天的drawableid
     * @return drawable
     */
    public static Drawable getDrawable2(Context context, int imageId) {
        // The caller's context is used both for collection and for loading the drawable.
        return context.getResources().getDrawable(CommonThemeManager.getDrawableRes(context, imageId));
    }

}
