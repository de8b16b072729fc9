/*
 * Creates the divider views placed between a linear container's children and keeps each one it
 * creates, so refreshDividerColors can recolor them all when the theme changes. The color comes
 * from the divider's dark or light value according to DSLRenderProvider.isDarkMode, both at
 * creation and on every refresh.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zenvivo.android.b2c.dslrender.components.view.Divider
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

class LinearContainerDividerHolder(
    private val divider: Divider?,
) {
    private val dividerViews = mutableListOf<DividerView>()

    fun createDividerView(
        context: Context,
        childCount: Int,
        childView: DSLBase<out View>
    ): DividerView? {
        // Any prop value whose string form is "true" suppresses the divider, for example a boolean
        // true or the string "true".
        val hide = childView.props?.get("hideDivider")?.toString()
        // 判断是否需要隐藏
        if (hide == "true") {
            return null
        }
        // 判断有无配置分割线
        divider?.let {
            // 转换高度
            val dividerHeight = it.getHeightText()?.toIntOrNull()
            // 强制获取颜色
            val dividerColor = if (DSLRenderProvider.isDarkMode()) {
                it.getDarkThemeColor()
            } else {
                it.getLightThemeColor()
            }
            // No divider is created when childCount is 0, or when the height text is not a plain
            // integer, because toIntOrNull then returns null.
            if (dividerHeight != null && childCount != 0) {
                val dividerView = DividerView(context, null).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        HummerStyleUtils.toPx(dividerHeight).toInt()
                    )
                    dividerColor?.let { bgColor ->
                        setBackgroundColor(YogaAttrUtils.parseColor(bgColor))
                        setBackgroundColor(YogaAttrUtils.parseColor(bgColor))
                    }
                }
                // The view is tracked so refreshDividerColors can recolor it later; nothing
                // removes entries from this list.
                dividerViews.add(dividerView)
                return dividerView
            }
        }

        return null
    }

    /**
     * 刷新分割线颜色
     */
    fun refreshDividerColors( ) {
        dividerViews.forEach { dividerView ->
            divider?.let {
                // 强制获取颜色
                val dividerColor = if (DSLRenderProvider.isDarkMode()) {
                    it.getDarkThemeColor()
                } else {
                    it.getLightThemeColor()
                }
                dividerColor?.let { bgColor ->
                    dividerView.setBackgroundColor(YogaAttrUtils.parseColor(bgColor))
                }
            }
        }
    }
}
