package com.zenvivo.b2c.android.drawline.util

import android.content.res.Resources

import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager

object DrawLineResUtil {

    /**
     * 根据当前主题获取颜色值
     */
    fun getThemeColor(resId: Int): Int {
        val context = DrawLineProxyManager.appContext
        // Outside the night theme the base color is used as is; otherwise the "<name>_night"
        // resource of the same type is looked up.
        if (!DrawLineProxyManager.basicProxy.isEnabled()) {
            return context.resources.getColor(resId)
        }
        return try {
            val type = context.resources.getResourceTypeName(resId)
            val name = context.resources.getResourceEntryName(resId)
            val nightId = context.resources.getIdentifier(
                "${name}_night",
                type,
                context.packageName,
            )
            // getIdentifier returns 0 when no night variant exists; the base color is used then.
            context.resources.getColor(if (nightId != 0) nightId else resId)
        } catch (e: Resources.NotFoundException) {
            DrawLineProxyManager.messageProxy?.logError("getThemeColor", e)
            0
        }
    }
}
