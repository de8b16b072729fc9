/*
 * A daily-hot list item that extends FirstPageDailyHotItem with a divider view, its own
 * follow-button styling and a click-tracking event. initViews runs the base setup and then looks
 * up the divider, which setDivideViewVisible later toggles. changeButtomTheme and
 * sendButtonClickCBAS both branch on whether followedState equals a second follow value.
 */
package com.evtanix.android.component.firstpage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NewFirstPageDailyHotItem:FirstPageDailyHotItem {
	constructor(context: Context?) : super(context)
	constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet)
	constructor(context: Context?, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

	/**
	 * Null until initViews runs, or when the layout has no view_item_divider; setDivideViewVisible
	 * then does nothing.
	 */
	var divideView:View? = null
	/**
	 * followStr and unFollowStr are the last segment of the tracking id built in
	 * sendButtonClickCBAS.
	 */
	val followStr = "guanzhu"
	val unFollowStr = "quguan"

	override fun initViews() {
		if (PatchProxy.proxy(arrayOf<Any>(),this , changeQuickRedirect, false, 22545, arrayOfNulls<Class<*>>(
				0
			), Void.TYPE).isSupported) return
		super.initViews()
		divideView = findViewById(com.evtanix.ifind.market.R.id.view_item_divider)

	}

	override fun changeButtomTheme() {
		if (PatchProxy.proxy(arrayOf<Any>(),this , changeQuickRedirect, false, 22547, arrayOfNulls<Class<*>>(
				0
			), Void.TYPE).isSupported) return
		// Equal values give the add-follow text, the common title color and the normal background;
		// any difference gives the follow-success text, the assist color and the selected
		// background.
		if (followedState == dailyHot.isFollowed) {
			followButton.text = context.resources.getString(R.string.ifind_daily_hot_add_follow)
			followButton.setTextColor(
				SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_title_text_color)
			)
			followButton.background = SkinManager.getInstance().getDrawable(R.drawable.firstpage_daily_hot_item_button_background)
		} else {
			followButton.text = context.resources.getString(R.string.ifind_daily_hot_follow_success)
			followButton.setTextColor(
				SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color)
			)
			followButton.background = SkinManager.getInstance().getDrawable(R.drawable.firstpage_daily_hot_item_button_background_selected)
		}
	}

	fun setDivideViewVisible(isVisible: Boolean) {
		// The Boolean reaches PatchProxy as byte 1 or 0.
		if (PatchProxy.proxy(arrayOf<Any>(if (isVisible) 1.toByte() else 0.toByte()),this, changeQuickRedirect, false, 22546, arrayOf<Class<*>>(
				java.lang.Boolean.TYPE
			), Void.TYPE).isSupported) return
		divideView?.apply {
			if (isVisible) {
				visibility = View.VISIBLE
			} else {
				// INVISIBLE rather than GONE keeps the divider's space, so the item's height stays
				// the same either way.
				visibility = View.INVISIBLE
			}
		}
	}

	override fun sendButtonClickCBAS(isFollow: Int, cabsStr: String?) {
		if (PatchProxy.proxy(arrayOf<Any?>(isFollow, cabsStr),this, changeQuickRedirect, false, 22548, arrayOf<Class<*>>(
				Integer.TYPE,
				String::class.java
			), Void.TYPE).isSupported) return
		// cabsStr is not used. For example, title "A" with followedState 1 and isFollow 1 sends
		// "kapian.luyanzhuanti.A.guanzhu" with -1.
		val result = if (followedState == isFollow) followStr else unFollowStr
		MiddlewareProxy.sendCbasJump("kapian.luyanzhuanti." + dailyHot.title + "." + result, -1)
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
