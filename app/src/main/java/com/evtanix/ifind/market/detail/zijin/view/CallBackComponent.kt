/*
 * Builds a fixed-height, clickable text row for a framework view item; tapping it asks the module
 * manager to open another frame. initView creates the container and label, applies theme colors
 * through notifyThemeChanged, and registers with ThemeManager. onRemove unregisters, so the two
 * calls mark the start and end of the item's life. The lateinit views exist only after initView,
 * so notifyThemeChanged must not run before it.
 */
package com.evtanix.ifind.market.detail.zijin.view

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import android.widget.TextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.meituan.robust.PatchProxy

class CallBackComponent : BaseViewItem(), OnThemeChangeListener {

    override fun initView(): ViewGroup {
        // When PatchProxy reports the call as supported, its result is returned instead of
        // building the views; every method here opens with the same early return.
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79801, arrayOf<Class<*>>(), ViewGroup::class.java)
        if (result.isSupported) {
            return result.result as ViewGroup
        }
        llContainer = LinearLayout(mContext)
        llContainer.orientation = LinearLayout.VERTICAL
        // Height comes from the DP_58 dimension and width fills the parent; the vertical
        // LinearLayout with centered gravity puts the single label in the middle.
        llContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.resources.getDimensionPixelSize(R.dimen.DP_58))
        llContainer.gravity = Gravity.CENTER
        tvCallBack = TextView(mContext)
        tvCallBack.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // getDimension already returns pixels, so the size is given in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        tvCallBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_13))
        tvCallBack.setText(R.string.call_back)
        // Runs only after both tvCallBack and llContainer are assigned, since it writes to both.
        notifyThemeChanged()
        llContainer.addView(tvCallBack)
        tvCallBack.setOnClickListener { onCallBackClick(it) }

        com.evtanix.android.activity.ThemeManager.addThemeChangeListener(this)

        return llContainer
    }

    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79802, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        tvCallBack.setTextColor(com.evtanix.android.theme.SkinManager.getInstance().getColor(R.color.ifind_blue_4691EE))
        llContainer.setBackgroundColor(com.evtanix.android.theme.SkinManager.getInstance().getColor(R.color.common_content_divide_bg))
    }

    private fun onCallBackClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), null, changeQuickRedirect, true, 79804, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The action and event codes are passed through as given, and the event goes to the module
        // registered under "ifind".
        val action = EQGotoFrameAction(1, 5308, false)
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
    }

    override fun onRemove() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79803, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onRemove()

        // Undoes the registration made in initView, so the theme manager stops calling back into a
        // removed item.
        com.evtanix.android.activity.ThemeManager.removeThemeChangeListener(this)
    }

    private lateinit var llContainer: LinearLayout
    private lateinit var tvCallBack: TextView

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
