/*
 * Exposes HorizontalPieChartLayout to Hummer JavaScript as HXPieChartView. setData passes the data
 * to the layout, then adds a one-shot global layout listener that sends the laid-out height,
 * converted by DimensUtils.px2dip, to the JS callback under contentHeightChange. Each setData
 * removes the previous pending listener first, and onDestroy removes the current one, so at most
 * one stays registered. registerEvent only stores the callback.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensUtils
import java.util.LinkedHashMap

@Component("HXPieChartView")
class HXHMHorizontalPieChartView(context: HummerContext?, jsValue: JSValue?, viewID: String?) :
    HMBase<HorizontalPieChartLayout?>(context, jsValue, viewID), HXHMHorizontalPieChartInterface {
	

	/**
	 * Read when the layout pass fires, so a callback registered after setData still gets that
	 * height report.
	 */
	private var mCallback: JSCallback? = null

	private lateinit var horizontalPieChartLayout: HorizontalPieChartLayout

	@JsMethod("clearData")
	override fun clearData() {
		horizontalPieChartLayout.clearData()
	}

	/**
	 * Pending height listener, kept so the next setData or onDestroy can unregister it; null until
	 * the first setData.
	 */
	private var mOnGlobalLayoutListener: OnGlobalLayoutListener? = null

	override fun onDestroy() {
		super.onDestroy()
		// Stops a height report from arriving after destroy when no layout pass happened in
		// between.
		val vto = horizontalPieChartLayout.viewTreeObserver
		vto.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
	}

	@JsMethod("registerEvent")
	override fun registerEvent(jsCallback: JSCallback?) {
		this.mCallback = jsCallback
	}

	override fun createViewInstance(context: Context?): HorizontalPieChartLayout {
		val inflate = LayoutInflater.from(context).inflate(R.layout.layout_hm_piechart, null) as HorizontalPieChartLayout
		horizontalPieChartLayout = inflate
		return inflate
	}

	companion object {
		const val CONTENT_HEIGHT_CHANGE = "contentHeightChange"
		/**
		 * Map key whose value is the height in dp, sent as a string.
		 */
		const val CONTENT_HEIGHT = "contentHeight"
	}

	@JsMethod("setData")
	override fun setData(data: String?) {
		horizontalPieChartLayout.setData(data)
		val vto = horizontalPieChartLayout.viewTreeObserver
		// 内容高度改变时
		vto.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
		mOnGlobalLayoutListener = object : OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				// Fetches the current observer rather than the captured vto, which Android may
				// have marked dead, and removes itself so each setData reports at most once.
				horizontalPieChartLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
				val map: MutableMap<String, String> = LinkedHashMap()
				map[CONTENT_HEIGHT] = DimensUtils.px2dip(context, horizontalPieChartLayout.getViewHeight()).toString()
				mCallback?.call(CONTENT_HEIGHT_CHANGE, map)
			}
		}
		vto.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
	}

}
