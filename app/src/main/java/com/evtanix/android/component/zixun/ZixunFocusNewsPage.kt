/*
 * LinearLayout screen that wraps a FocusNewsListPage found after inflation, starts its first load,
 * and gives its container a title bar with a search view on the right. Back presses are not
 * handled here but passed to the IBackActionListener1 set through setBackActionListener.
 * onInnerBack reaches that same listener through onBackWithTouchJudge. Tapping the search view
 * calls openSearchPage, which reports a jump and runs an action for frame 7340 in the page's
 * activity. Most methods first ask PatchProxy whether a redirect in changeQuickRedirect supports
 * the call, and if so return its result without running the rest of the body.
 */
package com.evtanix.android.component.zixun

import android.app.ActionBar
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.newfirstpage.view.FocusNewsListPage
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ZixunFocusNewsPage : LinearLayout, ComponentContainer, IBackActionListener1 {

    private var focusNewsListPage: FocusNewsListPage? = null
    private var backActionListener: IBackActionListener1? = null

    /**
     * Set in getTitleStruct, and each call there replaces it with a new drawable.
     */
    private var titleAssistantDrawable: AnimationDrawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getTitleStruct(): TitleBarStruct {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 38902, arrayOf(), TitleBarStruct::class.java)
        if (result.isSupported) {
            return result.result as TitleBarStruct
        }
        // A new struct and a freshly inflated search view are built on every call, so separate
        // title bars share no views.
        val struct = TitleBarStruct()
        struct.title = "资讯中心"
        val rightViewLayout =
                TitleBarViewBuilder.inflateSearchView(context, { clickView: View ->
                    openSearchPage(this@ZixunFocusNewsPage, clickView)
                }, true)
        (rightViewLayout.findViewById<View>(R.id.new_title_assistant) as ImageView).apply {
            // The cast throws ClassCastException if the skin gives back something other than an
            // AnimationDrawable. The icon starts GONE and its animation is not started here.
            titleAssistantDrawable = SkinManager.getInstance().getDrawable(R.drawable.selfcode_audio_list) as AnimationDrawable
            setImageDrawable(titleAssistantDrawable)
            visibility = View.GONE
        }
        struct.rightView = rightViewLayout

        struct.isTitleBarLeftVisible = false
        return struct
    }

    override fun creatCustomTitleView(actionBar: ActionBar) {
        if (PatchProxy.proxy(arrayOf(actionBar), this, changeQuickRedirect, false, 38899, arrayOf(ActionBar::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun getBottomVisiable(): Boolean {
        return true
    }

    override fun onBack(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 38897, arrayOf(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // With no IBackActionListener1 set, the press is reported as not handled.
        return backActionListener?.onBack() ?: false
    }

    override fun onBackWithTouchJudge(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 38895, arrayOf(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return backActionListener?.onBackWithTouchJudge() ?: false
    }

    override fun onComponentContainerBackground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 38901, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        Log.info("ZixunFocusNewsPage", "onComponentContainerBackground")
    }

    override fun onComponentContainerForeground() {
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 38894, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        // The settings are applied before firstRequest so that the first load runs with them. If
        // the layout has no view with this id, every safe call below is skipped and no request is
        // made.
        focusNewsListPage = findViewById(R.id.focusNewsListPage)
        focusNewsListPage?.refreshView?.setRefreshBackTop(false)
        focusNewsListPage?.supportPullInAbnormal = false
        focusNewsListPage?.firstRequest()

    }

    override fun onInnerBack(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 38903, arrayOf(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Going through onBackWithTouchJudge means its own redirect check runs, and then the same
        // stored listener.
        return onBackWithTouchJudge()
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 38900, arrayOf(MenuItem::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }

    override fun setBackActionListener(backActionListener: IBackActionListener) {
        // Only the IBackActionListener1 overload stores its argument, so a listener passed here is
        // not kept and onBack never calls it.
        if (PatchProxy.proxy(arrayOf(backActionListener), this, changeQuickRedirect, false, 38898, arrayOf(IBackActionListener::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun setBackActionListener(backActionListener: IBackActionListener1) {
        if (PatchProxy.proxy(arrayOf(backActionListener), this, changeQuickRedirect, false, 38896, arrayOf(IBackActionListener1::class.java), Void.TYPE).isSupported) {
            return
        }
        this.backActionListener = backActionListener
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Kept in the companion object and given the page explicitly by the title view's click
         * lambda. The page's context is used to find the activity that runs the action.
         */
        private fun openSearchPage(pageLayout: ZixunFocusNewsPage, clickView: View?) {
            if (PatchProxy.proxy(arrayOf(pageLayout, clickView), null, changeQuickRedirect, true, 38904, arrayOf(ZixunFocusNewsPage::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // The jump report and the goto action use the same frame id, 7340. The action also
            // carries an EQParam built from 189 and 4.
            MiddlewareProxy.sendCbasJump("sousuo", 7340)
            val action: EQAction = EQGotoFrameAction(1, 7340)
            action.setParam(EQParam(189, 4))
            MiddlewareProxy.executeAction(
                ActivityUtil.getActivity(pageLayout.context),
                action
            )
        }
    }
}
