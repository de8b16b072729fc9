package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ApplicationUtil;

/**
 * 首页按钮图标：按图标标识找到同名的 drawable 资源。
 */
public class ImageManager {

    private ImageManager() {
    }

    /**
     * @param image the icon identifier, the name of a drawable
     * @return the drawable's resource id, 0 when there is none
     */
    public static int getIconResource(String image) {
        if (TextUtils.isEmpty(image)) {
            return 0;
        }
        Context context = ApplicationUtil.getContext();
        return context.getResources().getIdentifier(image, "drawable", context.getPackageName());
    }
}
