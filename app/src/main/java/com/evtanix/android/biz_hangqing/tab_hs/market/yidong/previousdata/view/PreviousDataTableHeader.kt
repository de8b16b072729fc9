/*
 * Builds the header row of the previous-data table and measures its columns. After inflation it
 * sets each column's width to the screen width minus both paddings, divided by four. It then
 * creates one TextView per entry of the previous_data_table_heads string array in the scroll
 * layout. Each entry gets at least one column width, or more if its text is wider. The final
 * widths are kept by index in headerWidthMap, which the adapter hands to each row so its value
 * columns match the header. initTheme recolors the scroll headers after a theme change.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.utils.CommonUtils
import com.landevex.utils.UIFrameworkConfig
import com.fennevex.R

class PreviousDataTableHeader @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    private var fixedHeadView: TextView? = null
    private var scrollLayout: LinearLayout? = null
    private lateinit var mHeaders: Array<TextView>
    private lateinit var mHeadTexts: Array<String>
    private val columnCount = 4
    private var columnWidth = -1
    private var padding = resources.getDimensionPixelSize(R.dimen.dp_16)
    private val textSize = resources.getDimensionPixelSize(R.dimen.font_26)
    private val paint = Paint()
    private val headerWidthMap = SparseIntArray()

    private fun initViews() {
        // For example, a 1080 px screen with 48 px padding gives (1080 - 96) / 4 = 246 px per
        // column.
        columnWidth = (UIFrameworkConfig.getHexinScreenWidth(context) - padding * 2) / columnCount
        fixedHeadView = findViewById(com.evtanix.ifind.android.R.id.tv_previous_table_head_fix)
        scrollLayout = findViewById<View>(com.evtanix.ifind.android.R.id.ll_previous_table_header_scroll) as LinearLayout
        mHeadTexts = resources.getStringArray(com.evtanix.ifind.android.R.array.previous_data_table_heads)
        // These are placeholders sized to the string array; setHeaders replaces each slot with the
        // view it actually adds.
        mHeaders = Array(mHeadTexts.size) { TextView(context) }
        setHeaders(mHeadTexts)
    }

    private fun setHeaders(headerNames: Array<String>) {
        // Clearing both the views and the width map keeps a rerun from stacking duplicate headers
        // or stale widths.
        scrollLayout!!.removeAllViews()
        headerWidthMap.clear()
        val headTextColor = CommonThemeManager.getColor(context, R.color.color_999999_8e8e8e)
        fixedHeadView!!.setTextColor(headTextColor)
        val params = fixedHeadView!!.layoutParams
        // The fixed head column is exactly one column wide, matching the fixed name/code column of
        // each row.
        params.width = columnWidth
        fixedHeadView!!.layoutParams = params
        headerNames.forEachIndexed { index, headerName ->
            val headerTextView = TextView(context)
            headerTextView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            headerTextView.isSingleLine = true
            // The view is added before its layoutParams are read, because a view created in code
            // has none until LinearLayout.addView supplies default ones.
            scrollLayout!!.addView(headerTextView)
            headerTextView.text = headerName
            headerTextView.setTextColor(headTextColor)
            headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            mHeaders[index] = headerTextView
            // This is measured at the base textSize set just above, so it is the width the label
            // needs before any fitting.
            val paintWidth = headerTextView.paint.measureText(headerName).toInt()
            val layoutParams = headerTextView.layoutParams
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            // A column never shrinks below columnWidth. A 300 px label in a 246 px column takes
            // 300 px, while a 120 px label keeps 246 px.
            val realWidth = if (columnWidth > paintWidth) columnWidth else paintWidth
            // The label size is then refitted with the shared paint to the width chosen for the
            // column.
            val fontSize = CommonUtils.calcFitTextSize(
                realWidth, headerName, textSize.toFloat(), paint
            )
            headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            layoutParams.width = realWidth
            // Keys are the header indexes 0, 1, 2…, which rows read as value-column indexes.
            headerWidthMap.put(index, realWidth)
        }
    }

    /**
     * Returns the live map, so it reflects the most recent setHeaders run.
     */
    fun getMHeaderWidthMap(): SparseIntArray {
        return headerWidthMap
    }

    fun initTheme() {
        val headTextColor = CommonThemeManager.getColor(context, R.color.color_999999_8e8e8e)
        // Only the scroll headers are recolored here; the fixed head's color is set only in
        // setHeaders.
        mHeaders.forEach { it.setTextColor(headTextColor) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after inflation so the child views looked up by id already exist.
        initViews()
    }
}
