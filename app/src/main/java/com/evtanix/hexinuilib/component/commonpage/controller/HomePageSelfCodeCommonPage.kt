/*
 * Empty state for the self code list on the home page. It reuses the not-logged-in tips layout,
 * resizes and relabels its button into an add-stock action, and registers the tip image with
 * SkinManager so the image follows skin changes. A tap on the button goes through the static
 * onAddClick to the inherited jumpToAddSelfCode, which dispatches the add event. Only the empty
 * view is overridden here.
 */
package com.evtanix.hexinuilib.component.commonpage.controller

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * desc : 自选股首页缺省页 自选为空在首页特殊处理的缺省页，带上添加自选操作
 */
class HomePageSelfCodeCommonPage(context: Context) : SelfCodeCommonPage(context) {
	override fun createEmptyView(): View? {
		val patchRedirect = changeQuickRedirect
		if (patchRedirect != null) {
			val redirectParams = arrayOf<Any?>()
			val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52965, arrayOf<Class<*>?>(), View::class.java)
			if (patchProxyResult.isSupported) {
				return patchProxyResult.result as View?
			}
		}
		val notLoginTipsView = LayoutInflater.from(context).inflate(R.layout.layout_not_login_tips, null)
		val logoView = notLoginTipsView?.findViewById<ImageView>(R.id.iv_no_data)
		val tipView = notLoginTipsView?.findViewById<TextView>(R.id.tv_tips)
		val addBtn = notLoginTipsView?.findViewById<Button>(R.id.btn_next)
		val buttonLayoutParams = addBtn?.layoutParams
		// Sizes come from pixel dimension resources, DP_32 for the height and DP_74 for the width;
		// the params are assigned back afterwards so the new size takes effect.
		buttonLayoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.DP_32)
		buttonLayoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.DP_74)
		addBtn?.layoutParams = buttonLayoutParams
		addBtn?.setText(context?.resources?.getString(R.string.ifind_string_add_stock))
		// getDimension returns pixels, so the unit must be COMPLEX_UNIT_PX; the default sp unit
		// would scale the size a second time.
		context?.resources?.getDimension(R.dimen.DP_13)?.let { addBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
		addBtn?.setOnClickListener { view -> onAddClick(this, view) }

		logoView?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_common_hasnot_attention))
		// The cast requires context to be an Activity; registering src lets SkinManager reload
		// this drawable when the skin changes.
		SkinManager.getInstance().addSkinAttr(context as Activity?, logoView, "src", R.drawable.icon_common_hasnot_attention)
		context?.resources?.getDimension(R.dimen.DP_13)?.let { tipView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
		tipView?.text = context?.resources?.getString(R.string.ifind_string_notice_add_stock)
		return notLoginTipsView
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
		/**
		 * Forwards the tap to the page's jumpToAddSelfCode unless a changeQuickRedirect redirect
		 * handles the call.
		 */
		private fun onAddClick(homePageSelfCodeCommonPage: HomePageSelfCodeCommonPage, view: View) {
			val patchRedirect = changeQuickRedirect
			if (patchRedirect != null) {
				val redirectParams = arrayOf<Any?>(homePageSelfCodeCommonPage, view)
				val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, null, patchRedirect, true, 52966, arrayOf<Class<*>?>(HomePageSelfCodeCommonPage::class.java, View::class.java), Void.TYPE)
				if (patchProxyResult.isSupported) {
					return
				}
			}
			homePageSelfCodeCommonPage.jumpToAddSelfCode()
		}
	}
}
