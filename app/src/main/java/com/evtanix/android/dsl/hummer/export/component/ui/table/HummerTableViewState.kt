/*
 * Turns a state string from refreshTableViewState into one of three displays on a HummerTableView:
 * a retryable error placeholder, an empty placeholder, or the normal content. After drawing, each
 * display reports a content height as a "contentHeightChange" event with a map, through
 * OnTableViewStateCallBack. The heights come from the style model. A positive placeholderHeight is
 * taken as dp and used directly; otherwise fixed dimensions or the table's own height are used. A
 * non-empty listFixedHeight overrides every computed height. The retry button on the error
 * placeholder hides it and sends "EMPTY_ERROR_RETRY" to the caller's OnEventCallBack.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.dsl.hummer.export.component.business.HXJsBridge
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable.OnEventCallBack
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.hxrecord.control.DisplayUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.util.HexinUtils
import com.fennevex.R

import kotlin.math.roundToInt

/**
 * Keeps no state of its own besides the context, table view and callback, so each call works only
 * from the style it is given.
 */
internal class HummerTableViewState(
    private val mContext: Context,
    private val mTableView: HummerTableView,
    private val callBack: OnTableViewStateCallBack
) {

    companion object {
        /**
         * Special value of listFixedHeight that means the height is to be resolved from the screen
         * height instead of parsed as a number.
         */
        private const val SCREEN_HEIGHT = "screenHeight"
    }

    /**
     * 显示错误页
     *
     * @param hmTableListStyle
     */
    private fun showErrorView(
        hmTableListStyle: HMTableListStyleModel?,
        onEventCallBack: OnEventCallBack?
    ) {
        // placeholderHeight is in dp. For example, 200 draws a placeholder dip2px(200) pixels
        // tall, and the same 200 is reported unconverted, because isNeed2Dip is false.
        val placeholderHeight = hmTableListStyle?.placeholderHeight
        val placeholdersImg = hmTableListStyle?.showPlaceholderImage
        val listHeight = if (placeholderHeight != null && placeholderHeight > 0) {
            DisplayUtils.dip2px(mContext, placeholderHeight)
        } else {
            // Without a usable placeholderHeight, the error placeholder is drawn DP_170 tall, in
            // pixels. The empty placeholder uses DP_150.
            mContext.resources.getDimension(R.dimen.DP_170).toInt()
        }
        val emptyView = mTableView.showEmptyView(
            com.evtanix.ifind.android.R.layout.hxhmconvenient_table_empty_layout,
            listHeight
        )
        val errorBtn = mTableView.emptyView.findViewById<TextView>(com.evtanix.ifind.android.R.id.id_empty_btn)
        val errorTxt = mTableView.emptyView.findViewById<TextView>(com.evtanix.ifind.android.R.id.id_empty_text)
        errorTxt.setText(com.evtanix.form.R.string.list_data_load_failed)
        errorBtn.setVisibility(View.VISIBLE)
        val errorImg: ImageView
        val params: LinearLayout.LayoutParams
        val shapeDrawable: HxDrawableUtil.Builder
        // Only an explicit true selects the image style. A null style or null flag falls to the
        // plain style, which leaves the image's visibility as the layout sets it.
        if (placeholdersImg == true) {
            errorImg = mTableView.emptyView.findViewById(com.evtanix.ifind.android.R.id.id_empty_img)
            errorImg.setVisibility(View.VISIBLE)
            errorImg.background = SkinManager.getInstance()
                .getDrawable(com.evtanix.form.R.drawable.icon_new_no_data_img)
            shapeDrawable = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_rise_red))
            errorBtn.background = shapeDrawable.cornerRadius(mContext.resources.getDimension(R.dimen.DP_4))
                .build()
            errorBtn.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T5))
            // The cast requires the button's parent to be a LinearLayout; any other parent throws
            // ClassCastException here.
            params = errorBtn.layoutParams as LinearLayout.LayoutParams
            params.topMargin = mContext.resources.getDimensionPixelOffset(R.dimen.DP_24)
            emptyView.setPadding(
                0,
                0,
                0,
                mContext.resources.getDimensionPixelOffset(R.dimen.DP_150)
            )
        } else {
            shapeDrawable = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1))
            errorBtn.background = shapeDrawable.cornerRadius(mContext.resources.getDimension(R.dimen.DP_4))
                .build()
            errorBtn.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
            params = errorBtn.layoutParams as LinearLayout.LayoutParams
            params.topMargin = mContext.resources.getDimensionPixelOffset(R.dimen.DP_8)
            emptyView.setPadding(0, 0, 0, 0)
        }
        // DP_190 as whole pixels, reported later with dp conversion. On a 3x density screen this
        // is 570 px, so contentHeight is about 190 and contentHeightKamis is 570. The drawn
        // placeholder, however, uses DP_170.
        val  viewHeight1 = mContext.resources.getDimensionPixelOffset(R.dimen.DP_190)
        // The click hides the returned placeholder view first. With a null onEventCallBack, hiding
        // is all that happens.
        errorBtn.setOnClickListener {
            emptyView.visibility = View.GONE
            if (onEventCallBack != null) {
                // 错误重新刷新事件 用于重新请求数据
                onEventCallBack.call("EMPTY_ERROR_RETRY", null)
            }
        }
        if (placeholderHeight != null && placeholderHeight > 0) {
            notifyTableViewHeight(placeholderHeight, hmTableListStyle, false)
        } else {
            notifyTableViewHeight(viewHeight1, hmTableListStyle)
        }
    }

    /**
     * 显示空页面
     *
     * @param hmTableListStyle
     */
    private fun showEmptyView(hmTableListStyle: HMTableListStyleModel?) {
        val placeholderHeight = hmTableListStyle?.placeholderHeight
        val placeholdersImg = hmTableListStyle?.showPlaceholderImage
        val listHeight = if (placeholderHeight != null && placeholderHeight > 0) {
            DisplayUtils.dip2px(mContext, placeholderHeight)
        } else {
            // Fallback height for the empty placeholder when placeholderHeight is missing or not
            // positive.
            mContext.resources.getDimension(R.dimen.DP_150).toInt()
        }
        val emptyView = mTableView.showEmptyView(
            com.evtanix.ifind.android.R.layout.hxhmconvenient_table_empty_layout,
            listHeight
        )
        // Stays 0 in the image style, so notifyTableViewHeight falls back to the adapter's
        // listViewHeight or the measured height.
        var viewHeight = 0
        if (placeholdersImg == true) {
            mTableView.emptyView.findViewById<ImageView>(com.evtanix.ifind.android.R.id.id_empty_img).visibility = View.VISIBLE
            mTableView.emptyView.findViewById<ImageView>(com.evtanix.ifind.android.R.id.id_empty_img).background = SkinManager.getInstance()
                .getDrawable(com.evtanix.form.R.drawable.icon_new_no_data_img)
            emptyView.setPadding(
                0,
                0,
                0,
                mContext.resources.getDimensionPixelOffset(R.dimen.DP_150)
            )
        } else {
            mTableView.emptyView.findViewById<ImageView>(com.evtanix.ifind.android.R.id.id_empty_img).visibility = View.GONE
            // In the plain style, the reported height is DP_190 in pixels, converted to dp when
            // reported.
            viewHeight = mContext.resources.getDimensionPixelOffset(R.dimen.DP_190)
            emptyView.setPadding(0, 0, 0, 0)
        }
        if (placeholderHeight != null && placeholderHeight > 0) {
            notifyTableViewHeight(placeholderHeight, hmTableListStyle, false)
        } else {
            notifyTableViewHeight(viewHeight, hmTableListStyle)
        }
    }

    /**
     * 显示正常页面
     *
     * @param hmTableListStyle
     */
    private fun showNormalView(
        hmTableListStyle: HMTableListStyleModel?,
        needNotifyTableViewHeight: Boolean
    ) {
        val placeholderHeight = hmTableListStyle?.placeholderHeight
        // Content is shown even when no height is reported.
        mTableView.showContentView()
        // Reached as false only through "tableViewStateNormalNotChangeHeight", which skips the
        // height event.
        if (!needNotifyTableViewHeight) {
            return
        }
        if (placeholderHeight != null && placeholderHeight > 0) {
            notifyTableViewHeight(placeholderHeight, hmTableListStyle, false)
        } else {
            // Passing 0 forces notifyTableViewHeight to use the adapter's listViewHeight, or the
            // table's measured height.
            notifyTableViewHeight(0, hmTableListStyle)
        }
    }

    /**
     * 通知控件的内容高度
     *
     * @param hmTableListStyle
     */
    private fun notifyTableViewHeight(
        viewHeight: Int,
        hmTableListStyle: HMTableListStyleModel?,
        isNeed2Dip: Boolean = true
    ) {
        // Insertion order is kept, so contentHeight always comes before contentHeightKamis.
        val map: LinkedHashMap<String, Any> = linkedMapOf() // 记录得到的高度
        val listFixedHeight = hmTableListStyle?.listFixedHeight
        // A non-empty listFixedHeight replaces viewHeight entirely and produces only the
        // contentHeight key. A value that is neither "screenHeight" nor numeric sends an empty
        // map.
        if (!TextUtils.isEmpty(listFixedHeight)) {
            if (SCREEN_HEIGHT == listFixedHeight) {
                // 传入为screenHeight时，需要处理成具体的数值
                map["contentHeight"] = HXJsBridge.getScreenHeight().roundToInt()
            } else {
                if (HexinUtils.isNumeric2(listFixedHeight)) {
                    // The parsed number is sent as is, without any dp conversion.
                    map["contentHeight"] = listFixedHeight?.toInt()!!
                }
            }
        } else {
            var mViewHeight = viewHeight
            // A non-positive height means the caller has no height. The adapter's listViewHeight
            // is preferred when the adapter is an HXHMConvenientTableAdapter; otherwise
            // measuredHeight is used, which is 0 before the first measure.
            if (viewHeight <= 0) {
                val listViewAdapter = mTableView.adapter
                if (listViewAdapter is HXHMConvenientTableAdapter) {
                    mViewHeight = listViewAdapter.listViewHeight
                } else {
                    mViewHeight = mTableView.measuredHeight
                }
            }

            // Callers that pass dp values set isNeed2Dip to false, so both keys then carry the
            // same dp number. Callers that pass pixels get dp in contentHeight and raw pixels in
            // contentHeightKamis.
            if (isNeed2Dip) {
                map["contentHeight"] = DisplayUtils.px2dip(mContext, mViewHeight)
            } else {
                map["contentHeight"] = mViewHeight
            }
            map["contentHeightKamis"] = mViewHeight

        }
        // Sent on every call, even when the map is empty.
        callBack.call("contentHeightChange", map)
    }

    /**
     * Entry point for state changes. Any string other than the four listed is ignored, with no
     * view change and no height event.
     */
    fun refreshTableViewState(
        refreshState: String,
        hmTableListStyle: HMTableListStyleModel?,
        onEventCallBack: OnEventCallBack?
    ) {
        when (refreshState) {
            "tableViewStateNetError" -> {
                showErrorView(hmTableListStyle, onEventCallBack)
            }

            "tableViewStateEmpty" -> {
                showEmptyView(hmTableListStyle)
            }

            "tableViewStateNormalNotChangeHeight" -> {
                showNormalView(hmTableListStyle, false)
            }

            "tableViewStateNormal" -> {
                showNormalView(hmTableListStyle, true)
            }

            else -> {}
        }

    }

    /**
     * A fun interface, so callers can pass a lambda receiving the event key and its parameter map.
     */
    fun interface OnTableViewStateCallBack {
        fun call(eventKey: String, params: Any?)
    }

}
