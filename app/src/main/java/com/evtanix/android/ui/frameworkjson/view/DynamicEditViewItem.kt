/*
 * Builds a list item that shows one centered "edit" text button inside a vertical container whose
 * height comes from R.dimen.DP_52, and runs the model's more-action when the button is tapped. A
 * tap first looks for a login request type on the model's action. If one is set, a login event is
 * dispatched and the action runs only when its listener reports success; otherwise the action runs
 * at once. Running the action sends click analytics built from the "clickStr" extension value,
 * then dispatches the action as a module event. Each method first offers the call to PatchProxy
 * and returns early when the proxy reports it as supported; initView must run before the others,
 * since it creates tvEdit and registers the item with ThemeManager until onRemove.
 */
package com.evtanix.android.ui.frameworkjson.view

import android.app.Activity
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.prompt.TextView
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DynamicEditViewItem : BaseViewItem(), OnThemeChangeListener {
    /**
     * Root returned by initView; its width matches the parent and its center gravity places tvEdit
     * in the middle.
     */
    private lateinit var llContainer: LinearLayout
    /**
     * Set only in initView; notifyThemeChanged and onConfigurationChanged write to it, so calling
     * them before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var tvEdit: TextView

    override fun initView(): ViewGroup {
        // When the proxy reports the call as supported, its ViewGroup result is returned and no
        // views are built here.
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 44547, arrayOf<Class<*>>(), ViewGroup::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ViewGroup
        }
        llContainer = LinearLayout(mContext)
        llContainer.orientation = LinearLayout.VERTICAL
        llContainer.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.resources.getDimensionPixelSize(R.dimen.DP_52))
        llContainer.gravity = Gravity.CENTER

        tvEdit = TextView(mContext)
        tvEdit.layoutParams = LinearLayout.LayoutParams(mContext.resources.getDimensionPixelSize(R.dimen.DP_73), mContext.resources.getDimensionPixelSize(R.dimen.DP_24))
        tvEdit.text = mContext.resources.getText(R.string.ifind_string_dynamic_edit)
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_11))
        tvEdit.gravity = Gravity.CENTER
        // Must come after tvEdit is created above, because notifyThemeChanged sets tvEdit's
        // background.
        notifyThemeChanged()
        tvEdit.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        // Casting mContext to Activity throws ClassCastException for a non-Activity context; the
        // call ties tvEdit's textColor to this color resource in SkinManager.
        SkinManager.getInstance().registerSkinAttr(mContext as Activity, tvEdit, "textColor", R.color.common_assist_text_color)

        llContainer.addView(tvEdit)

        tvEdit.setOnClickListener{
            onEditClicked(it)
        }
        // Matched by the removal in onRemove; until then this item stays registered with
        // ThemeManager.
        ThemeManager.addThemeChangeListener(this)
        return llContainer
    }

    private fun onEditClicked(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect,
                        true, 44552, arrayOf<Class<*>>(DynamicEditViewItem::class.java,
                View::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // Any link in this chain may be null, and a null result means no login is requested, so
        // the else branch runs the action directly.
        val loginRequestType: String? = mModel
                ?.getJsonModel()?.getAction()?.getLoginRequestType()
        if (loginRequestType != null) {
            // Ask for login first; the action runs only after a successful login
            HxModuleManager.getInstance().dispatch("ifind",
                    ModuleEvent(65620,
                            object : LoginDirectPageHelper.OnLoginResultListener {
                                override fun onLoginResult(result: Boolean, ext: Any?) {
                                    if (PatchProxy.proxy(arrayOf<Any?>((if (result) 1 else 0).toByte(), ext), this,
                                                    changeQuickRedirect, false, 44553,
                                                    arrayOf<Class<*>>(java.lang.Boolean.TYPE, Any::class.java),
                                                    Void.TYPE).isSupported
                                    ) {
                                        return
                                    }
                                    // When result is false, the action is not run and nothing else
                                    // happens.
                                    if (result) {
                                        openMoreAction()
                                    }
                                }
                            }).apply {
                        // Carries the model's login request type on the event along with the
                        // listener.
                        putExtra("loginRequestType",
                                mModel?.jsonModel?.action?.loginRequestType)
                    })
        } else {
            openMoreAction()
        }
    }

    private fun openMoreAction() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                        false, 44549, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Returns without sending analytics or dispatching anything when the model or its
        // more-action is null.
        val action: EQAction = mModel?.getMoreAction() ?: return
        // A missing clickStr becomes an empty string; a non-String value makes the cast throw
        // ClassCastException.
        val mCBASID: String = mModel.getJsonModel().getExtValue("clickStr") as String? ?: ""
        // The old-format id is sent with the target frame id for an EQGotoFrameAction, and with -1
        // for any other action type.
        CBASUtil.sendCbasToFrame(NewCBASUtil.getInstance().parseCbasId(mCBASID, CBASVersionType.OLD),
                if (action is EQGotoFrameAction) action.getGotoFrameId() else -1)
        val newCbasId = NewCBASUtil.getInstance().parseCbasId(mCBASID)
        NewCBASUtil.getInstance().sendEventById(newCbasId)
        // Hands the action to the "ifind" module as event 4097, after both analytics reports have
        // been sent.
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
    }


    public override fun onConfigurationChanged(newConfig: Configuration?) {
        if (PatchProxy.proxy(arrayOf<Any?>(newConfig), this, changeQuickRedirect, false, 44548, arrayOf<Class<*>>(Configuration::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onConfigurationChanged(newConfig)
        // Sizes are read from resources again because dimension values can resolve differently
        // under the new configuration; the old params are replaced, not edited.
        tvEdit.layoutParams = LinearLayout.LayoutParams(mContext.resources.getDimensionPixelSize(R.dimen.DP_73), mContext.resources.getDimensionPixelSize(R.dimen.DP_24))
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_11))
    }

    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 44551, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Rebuilds the background from the current skin's content background color and the DP_15
        // dimension; runs from initView and from the theme-change callback.
        tvEdit.background = HxDrawableUtil.createShapeDrawable(
                SkinManager.getInstance().getColor(R.color.common_content_bg),
                mContext.resources.getDimensionPixelSize(R.dimen.DP_15),
                0,
                0)
    }

    override fun onRemove(){
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 44550, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onRemove()
        // Removes the listener added in initView, so ThemeManager stops calling notifyThemeChanged
        // on this removed item.
        ThemeManager.removeThemeChangeListener(this)
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
