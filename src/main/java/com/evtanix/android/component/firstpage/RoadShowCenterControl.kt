/*
 * A LinearLayout component that hosts two tab pages under its own tab title bar: RoadshowFirstPage
 * at index 0 and RoadShowOverPage at index 1. After inflation, onPageFinishInflate finds both
 * pages, builds the bar into its container, forwards foreground and picks a starting tab from
 * NewFirstPageRequestManager. Tab selection reaches switchTab, which hides both pages and shows
 * one. A runtime JSON "index" can also request a tab. Lifecycle calls are forwarded to the pages,
 * back handling goes to a stored IBackActionListener1, and each method defers to PatchProxy.proxy
 * when that reports the call as supported.
 */
package com.evtanix.android.component.firstpage

import android.app.ActionBar
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.component.firstpage.roadshow.RoadShowOverPage
import com.evtanix.android.component.newfirstpage.control.NewFirstPageRequestManager
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.hexinuilib.widget.title.CustomTabTitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.control.PublicInterface
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment
import org.json.JSONException
import org.json.JSONObject

/**
 * 路演中心控件，包含路演预约和路演回顾两个标签页.
 */
class RoadShowCenterControl : LinearLayout, Component, ComponentContainer, IBackActionListener1 {

	/**
	 * Sent as the show event id and used as the prefix of the tab-click and search event names.
	 */
	private val cbasPrefix = "iFinDLuYan"

	/**
	 * Key read from the runtime param JSON in parseRuntimeParam.
	 */
	private val INDEX = "index"

	constructor(context: Context) : super(context)

	constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

	/**
	 * Starts at 0; switchTab ignores a request for this same index, and the search button reads it
	 * for the tab name.
	 */
	private var currentIndex = 0

	/**
	 * Assigned in onPageFinishInflate before initTitleBar adds the bar to it; reading it earlier
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var titleBarLayout: LinearLayout

	/**
	 * Both pages stay null until onPageFinishInflate. Lifecycle forwarding uses ?., but switchTab
	 * and hideTabContents use !!, so both must be found by then.
	 */
	private var roadShowOverPage: RoadShowOverPage? = null

	private var roadshowFirstPage: RoadshowFirstPage? = null

	/**
	 * Built once in initTitleBar; until then, parseRuntimeParam and selectTabFromState cannot
	 * change the tab.
	 */
	private var tabTitleBar: CustomTabTitleBar? = null

	/**
	 * The order matches indexes 0 and 1 in switchTab and in the click handlers.
	 */
	private val tabTitles = arrayOf("路演预约", "路演回顾")

	/**
	 * Set only through the IBackActionListener1 overload; while null, the back methods return
	 * false.
	 */
	private var backActionListener: IBackActionListener1? = null

	/**
	 * Hides the host title bar, since this view adds its own tab bar with back and search buttons.
	 */
	override fun getTitleStruct(): TitleBarStruct? {
		val result = PatchProxy.proxy(
			arrayOfNulls<Any>(0),
			this,
			changeQuickRedirect,
			false,
			22560,
			arrayOfNulls<Class<*>>(0),
			TitleBarStruct::class.java
		)
		if (result.isSupported) {
			return result.result as TitleBarStruct
		} else {
			val titleBarStruct = TitleBarStruct()
			titleBarStruct.isTitleBarVisible = false
			return titleBarStruct
		}
	}

	override fun OnNotifyProcess(url: String?): Int {
		return 0
	}

	override fun getBottomVisiable(): Boolean {
		return false
	}

	/**
	 * Only RoadShowOverPage receives this.
	 */
	override fun onActivity() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22558,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		roadShowOverPage?.onActivity()
	}

	override fun onBack(): Boolean {
		val result = PatchProxy.proxy(
			arrayOfNulls<Any>(0),
			this,
			changeQuickRedirect,
			false,
			22564,
			arrayOfNulls<Class<*>>(0),
			Boolean::class.javaPrimitiveType
		)
		return if (result.isSupported) {
			result.result as Boolean
		} else {
			// == true turns a missing listener into false.
			backActionListener?.onBack() == true
		}
	}

	override fun onBackWithTouchJudge(): Boolean {
		val result = PatchProxy.proxy(
			arrayOfNulls<Any>(0),
			this,
			changeQuickRedirect,
			false,
			22562,
			arrayOfNulls<Class<*>>(0),
			Boolean::class.javaPrimitiveType
		)
		return if (result.isSupported) {
			result.result as Boolean
		} else {
			// Also used by onInnerBack and by the tab bar's left button.
			backActionListener?.onBackWithTouchJudge() == true
		}
	}

	override fun onBackground() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22554,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		// Only RoadShowOverPage is told; RoadshowFirstPage gets no background call here.
		roadShowOverPage?.onBackground()
	}

	override fun creatCustomTitleView(actionBar: ActionBar?) {}

	override fun onComponentContainerBackground() {}

	override fun onComponentContainerForeground() {}

	override fun onFinishInflate() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22549,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		// Children must be inflated before onPageFinishInflate looks them up; the show event is
		// sent after that setup.
		super.onFinishInflate()
		onPageFinishInflate()
		NewCBASUtil.getInstance().sendEventById(cbasPrefix, Action.SHOW)
	}

	override fun onForeground() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22557,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		// Also called from onPageFinishInflate, so both pages get a foreground call at inflation
		// as well as on each container foreground.
		roadShowOverPage?.onForeground()
		roadshowFirstPage?.onForeground()
	}

	override fun onInnerBack(): Boolean {
		val result = PatchProxy.proxy(
			arrayOfNulls<Any>(0),
			this,
			changeQuickRedirect,
			false,
			22561,
			arrayOfNulls<Class<*>>(0),
			Boolean::class.javaPrimitiveType
		)
		return if (result.isSupported) {
			result.result as Boolean
		} else {
			// Gives the same result as onBackWithTouchJudge.
			onBackWithTouchJudge()
		}
	}

	override fun onMenuItemSelected(item: MenuItem?): Boolean {
		return false
	}

	override fun onPageFinishInflate() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22550,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		// Order matters: the pages and the bar container are found first, initTitleBar needs
		// titleBarLayout, and selectTabFromState needs the built bar.
		roadShowOverPage = findViewById(R.id.road_show_over_page)
		roadshowFirstPage = findViewById<RoadshowFirstPage>(R.id.roadshow_firstpage)?.apply {
			type = 0
		}

		titleBarLayout = findViewById(R.id.tab_title_bar_container)
		initTitleBar()
		onForeground()
		selectTabFromState()
	}

	override fun onRemove() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22555,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		roadShowOverPage?.onRemove()
	}

	override fun parseRuntimeParam(eqParam: EQParam?) {
		if (PatchProxy.proxy(
				arrayOf<Any?>(
					eqParam
				),
				this,
				changeQuickRedirect,
				false,
				22556,
				arrayOf<Class<*>>(
					EQParam::class.java
				),
				Void.TYPE
			).isSupported) {
			return
		}
		// The page receives the param whether or not it holds a tab index.
		roadShowOverPage?.parseRuntimeParam(eqParam)

		try {
			val param = eqParam?.value
			// Non-String or empty values skip tab selection.
			if (param is String && !TextUtils.isEmpty(param)) {
				val json = JSONObject(param)
				// optInt returns 0 when the key is missing or not numeric, so such input asks for
				// the first tab; e.g. {"index":1} asks the bar to select tab 1.
				val index = json.optInt(INDEX)
				if (index in 0..1) {
					tabTitleBar?.changeTabSelect(index)
				}
			}
		} catch (e: JSONException) {
			Log.debug("RoadShowCenterControl", "parse param exception message = ${e.message}")
		}
	}

	override fun lock() {}

	/**
	 * This overload ignores its argument; only an IBackActionListener1 is stored.
	 */
	override fun setBackActionListener(backActionListener: IBackActionListener?) {}

	override fun setBackActionListener(backActionListener: IBackActionListener1) {
		if (PatchProxy.proxy(
				arrayOf<Any?>(
					backActionListener
				),
				this,
				changeQuickRedirect,
				false,
				22563,
				arrayOf<Class<*>>(IBackActionListener1::class.java),
				Void.TYPE
			).isSupported) {
			return
		}
		this.backActionListener = backActionListener
	}

	override fun unlock() {}

	private fun initTitleBar() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22559,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		// The null check means repeated calls never add a second bar to the container.
		if (tabTitleBar == null) {
			tabTitleBar = CustomTabTitleBar.Builder(context)
				.setContents(tabTitles).setTabSelectedListener(object :
					QMUITabSegment.OnTabSelectedListener {
					override fun onTabSelected(index: Int) {
						if (PatchProxy.proxy(
								arrayOf<Any?>(index),
								this,
								changeQuickRedirect,
								false,
								22567,
								arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
								Void.TYPE
							).isSupported) {
							return
						}
						// Only selection changes the visible page; unselect, reselect and double
						// tap do nothing.
						switchTab(index)
					}

					override fun onTabUnselected(index: Int) {
					}

					override fun onTabReselected(index: Int) {
					}

					override fun onDoubleTap(index: Int) {}

				}).setTabClickListener(object : QMUITabSegment.OnTabClickListener {
					override fun onTabClick(index: Int) {
						if (PatchProxy.proxy(
								arrayOf<Any?>(index),
								this,
								changeQuickRedirect,
								false,
								22568,
								arrayOf<Class<*>>(
									Int::class.javaPrimitiveType!!
								),
								Void.TYPE
							).isSupported) {
							return
						}
						// Indexes other than 0 and 1 send no p6 call but still send the tab-click
						// event.
						when (index) {
							0 -> MiddlewareProxy.p6("yuyue", -1)
							1 -> MiddlewareProxy.p6("huigu", -1)
						}
						val cbasParams =
							NewCBASBuilder().addParam("tabName", tabTitles[index])
						NewCBASBuilder.sendEvent(cbasParams, "${cbasPrefix}_topTab_tabClick")
					}

				}).setRightIconResId(R.drawable.search_view_new_first)
				.setRightListener { view ->
					PublicInterface.trackCbasJump(
						"ss",
						7340
					)
					// Uses currentIndex, so the event names the tab that was last switched to.
					val cbasParams = NewCBASBuilder().addParam("tabName", tabTitles[currentIndex])
					NewCBASBuilder.sendEvent(cbasParams, "${cbasPrefix}_sousuo_click")
					// The same frame id, 7340, is used in the tracking call above and in this goto
					// action.
					PublicInterface.dispatchAction(
						EQGotoFrameAction(
							0x01,
							7340
						).apply {
							param = EQParam(
								189,
								2
							)
						})
				}
				.setLeftListener {
					// When the back handling returns false, including when no listener is set, the
					// click falls through to MiddlewareProxy.u3.
					if (!onBackWithTouchJudge()) {
						MiddlewareProxy.u3(context)
					}
				}
				.build() as CustomTabTitleBar
			titleBarLayout.addView(tabTitleBar)
		}
	}

	/**
	 * Because currentIndex starts at 0, selecting tab 0 first does nothing and page visibility
	 * stays as the layout set it. From 0, switchTab(1) sets currentIndex to 1, hides both pages
	 * and shows RoadShowOverPage. An index outside 0..1 is stored and leaves both pages hidden.
	 */
	private fun switchTab(index: Int) {
		if (PatchProxy.proxy(
				arrayOf<Any?>(index),
				this,
				changeQuickRedirect,
				false,
				22552,
				arrayOf<Class<*>>(
					Int::class.javaPrimitiveType!!
				),
				Void.TYPE
			).isSupported) {
			return
		}
		if (currentIndex == index) {
			return
		}
		currentIndex = index
		hideTabContents()
		when (index) {
			0 -> {
				roadshowFirstPage!!.visibility = View.VISIBLE
			}
			1 -> {
				roadShowOverPage!!.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * GONE, unlike INVISIBLE, frees the hidden page's space for the visible one.
	 */
	private fun hideTabContents() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22553,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		roadshowFirstPage!!.visibility = View.GONE
		roadShowOverPage!!.visibility = View.GONE
	}

	private fun selectTabFromState() {
		if (PatchProxy.proxy(
				arrayOfNulls<Any>(0),
				this,
				changeQuickRedirect,
				false,
				22551,
				arrayOfNulls<Class<*>>(0),
				Void.TYPE
			).isSupported) {
			return
		}
		// Tab 1 is chosen when the road show type is 1 or isIsFormOverMore() is true; otherwise
		// tab 0 is left in place and nothing is selected here.
		val roadShowType = NewFirstPageRequestManager.getRoadShowType()
		if (roadShowType == 1 || NewFirstPageRequestManager.isIsFormOverMore()) {
			tabTitleBar?.changeTabSelect(1)
		}
	}

	/**
	 * Passed to every PatchProxy.proxy call in this class, including those in the tab listeners.
	 */
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
