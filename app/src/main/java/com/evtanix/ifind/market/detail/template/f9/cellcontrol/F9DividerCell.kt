/*
 * Builds a divider as a plain LinearLayout created in code, with its height and background color
 * taken from resource names in the cell config map. When a background color is set, the view is
 * also registered with SkinManager.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.didi.hummer.context.napi.NAPIHummerContext
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.util.ResFinder

/**
 * f9分栏栏目 分隔线布局
 */
class F9DividerCell(context: Context, configModel: F9NodeItemsDataModule) :
    F9CellAbstractCtrl(context, configModel) {

    private var backgroundColorResId: Int = R.color.transparent

    /**
     * Returns 0; getContentView builds the view in code instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(parent: ViewGroup): View {
        val view = LinearLayout(context)
        // Both entries are optional. A missing or non-String value keeps the LinearLayout's
        // default params or leaves the background unset.
        val heightConfigObject = cellConfigMap["height"]
        val backgroundConfigObject = cellConfigMap["backgroundColor"]

        if (heightConfigObject is String) {
            // The config string is a dimen resource name, resolved to an id and then to whole
            // pixels. The view spans the parent's width at that height.
            val tempHeightResId = ResFinder.getResourceId(context, heightConfigObject, "dimen")
            val height = context.resources.getDimensionPixelSize(tempHeightResId)
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        if (backgroundConfigObject is String) {
            backgroundColorResId = ResFinder.getResourceId(context, backgroundConfigObject, "color")
            view.setBackgroundColor(SkinManager.getInstance().getColor(backgroundColorResId))
            // Under a NAPIHummerContext, the current activity replaces the context when one
            // exists, so the Activity cast below can succeed. Otherwise the cast yields null.
            if (context is NAPIHummerContext) {
                if (AppProvider.getInstance().getCurrentActivity() != null) {
                    context = AppProvider.getInstance().getCurrentActivity()!!
                }
            }
            SkinManager.getInstance().addSkinAttr(context as? Activity, view, "textColor", backgroundColorResId)
        }
        return view
    }

    /**
     * Empty body: visibility requests have no effect on the divider.
     */
    override fun setContentViewVisibility(visibility: Boolean) {

    }

}
