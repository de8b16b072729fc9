/*
 * Builds a fixed, vertical block of introductory text: one outline paragraph followed by five
 * title/body sections, each shown by a KBSIntroduceChildView. Every constructor calls setupLayout,
 * which adds the outline first and the sections after it, so they appear top to bottom in that
 * order. A bottom padding is applied last. All text is read from string resources once, at
 * construction, and nothing updates it later.
 */
package com.evtanix.ifind.market.detail.tech

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.ifind.market.R

class BidIntroduceView : LinearLayout {
    constructor(context: Context) : super(context) {
        setupLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupLayout()
    }

    /**
     * 设置页面，添加介绍
     */
    private fun addIntroduceItems() {
        // Each entry is a two-element array: index 0 is the section title and index 1 its body,
        // read that way by the loop below.
        val list = ArrayList<Array<String>>()
        list.clear()
        list.add(
            arrayOf(
                resources.getString(R.string.bid_introduce_illustration_name),
                resources.getString(R.string.bid_introduce_illustration_content)
            )
        )
        list.add(
            arrayOf(
                resources.getString(R.string.bid_introduce_trading_principle_name),
                resources.getString(R.string.bid_introduce_trading_principle_content)
            )
        )
        list.add(
            arrayOf(
                resources.getString(R.string.bid_introduce_declare_stipulate_name),
                resources.getString(R.string.bid_introduce_declare_stipulate_content)
            )
        )
        list.add(
            arrayOf(
                resources.getString(R.string.bid_introduce_cancel_stipulate_name),
                resources.getString(R.string.bid_introduce_cancel_stipulate_content)
            )
        )
        list.add(
            arrayOf(
                resources.getString(R.string.bid_introduce_patternl_name),
                resources.getString(R.string.bid_introduce_patternl_content)
            )
        )
        // Children are added in list order, so the five sections appear as listed; setData ignores
        // a pair whose title or body is empty, leaving that child's inflated text in place.
        for (child in list) {
            val introduceChild = KBSIntroduceChildView(context)
            introduceChild.setData(child[0], child[1])
            addView(introduceChild)
        }
    }

    /**
     * 添加概述
     */
    private fun addOutlineView() {
        val outline = TextView(context)
        // The colour is resolved once through ThemeManager when the view is created, whereas the
        // section children re-read their colour each time they are attached.
        outline.setTextColor(ThemeManager.getSkinColor(context, R.color.common_main_text_color))
        outline.text = resources.getString(R.string.bid_introduce_outline)
        // Horizontal padding of DP_16 on both sides and none vertically; getDimension returns a
        // float, so it is truncated with toInt.
        outline.setPadding(
            resources.getDimension(R.dimen.DP_16).toInt(),
            0,
            resources.getDimension(R.dimen.DP_16).toInt(),
            0
        )
        // The unit is COMPLEX_UNIT_PX because getDimensionPixelSize has already converted the
        // dimension to pixels; passing it as sp would scale it a second time.
        outline.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.DP_16).toFloat())
        // Adds DP_2 of extra spacing with a multiplier of 1, so each line is its normal height
        // plus DP_2.
        outline.setLineSpacing(resources.getDimension(R.dimen.DP_2), 1f)
        addView(outline)
    }

    /**
     * 设置页面
     */
    private fun setupLayout() {
        orientation = VERTICAL
        addOutlineView()
        addIntroduceItems()
        // Only the bottom edge is padded, leaving DP_44 of space below the last section.
        setPadding(0, 0, 0, resources.getDimension(R.dimen.DP_44).toInt())
    }


}
