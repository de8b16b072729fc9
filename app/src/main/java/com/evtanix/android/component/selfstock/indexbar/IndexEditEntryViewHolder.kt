/*
 * Builds a tappable entry cell for a RecyclerView row. The cell is a centered, rounded box that
 * holds a skinned edit icon, and tapping it runs a frame-jump action that carries a clone of the
 * model. The constructor lays out the views once. bindModel only swaps the click handler, so
 * rebinding a recycled holder points the tap at the new model. Callers adjust spacing through the
 * two padding setters and reach the outer view through getRootLayout.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.fennevex.R

class IndexEditEntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item view passed in must be a LinearLayout, or this cast throws when the holder is
     * created.
     */
    private val rootLayout: LinearLayout = itemView as LinearLayout
    /**
     * Inner box that carries the rounded background and the icon; inside the root it wraps its
     * width and fills the root's height.
     */
    private var contentLayout: LinearLayout = LinearLayout(itemView.context)

    init {
        rootLayout.gravity = Gravity.CENTER
        contentLayout.gravity = Gravity.CENTER
        // The fill color comes from the current skin and the corner radius is 4dp, both resolved
        // once here at construction.
        contentLayout.background = HxDrawableUtil.Builder(0)
            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1))
            .cornerRadius(itemView.context.resources.getDimension(R.dimen.DP_4))
            .build()

        rootLayout.addView(contentLayout, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))

        val imageView = ImageView(itemView.context)

        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_self_stock_index_edit))
        // Registers the icon's src attribute with the skin manager under the same drawable; the
        // cast requires the view's context to be an Activity.
        SkinManager.getInstance().registerSkinAttr(itemView.context as Activity, imageView, "src", com.evtanix.ifind.android.R.drawable.ifind_drawable_self_stock_index_edit)
        val imageSize = itemView.context.resources.getDimensionPixelSize(R.dimen.DP_12)
        contentLayout.addView(imageView, LinearLayout.LayoutParams(imageSize, imageSize))
    }

    /**
     * Each bind replaces the root's click listener. The new listener captures the model given
     * here, so a null model stores null under the model key.
     */
    fun bindModel(model: BanKuaiModel?) {
        rootLayout.setOnClickListener {
            val gotoindexsettingsaction: EQAction = EQGotoFrameAction(1, 2557)
            val params = EQParam()
            gotoindexsettingsaction.setParam(params)
            val arguments = gotoindexsettingsaction.param.arguments
            // If the param has no arguments bundle, nothing is added, but the action below still
            // runs.
            if (arguments != null) {
                arguments.putInt("index", 2)
                arguments.putSerializable("bankuaiModel", model?.clone())
            }
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(itemView.context), gotoindexsettingsaction)
        }
    }

    fun getRootLayout(): LinearLayout {
        return rootLayout
    }

    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        contentLayout.setPadding(left, top, right, bottom)
    }

    fun setRootPadding(left: Int, top: Int, right: Int, bottom: Int) {
        rootLayout.setPadding(left, top, right, bottom)
    }
}
