/*
 * Renders one row of a risk-monitor overview: a title with a summed count, up to two tappable
 * count chips, a down-arrow "more" button, and a placeholder when the total is zero. The title
 * view is built once, from XML attributes, by the two- and three-argument constructors. Each
 * refreshContent call then clears every child, re-adds that title and rebuilds the rest from the
 * item data. Chip and more-button taps report through the two listener interfaces; the click
 * lambdas read the listener fields at tap time, so listeners can be set before or after a refresh.
 */
package com.evtanix.android.riskmonitor.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.riskmonitor.model.RiskMonitorOverModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RiskMonitorOverviewItemView : LinearLayout {
    private var itemData: RiskMonitorOverModel.ItemData? = null
    /**
     * bizType and bizName come from the view's styleable attributes; bizName feeds the title text,
     * and both are passed to the more-button callback.
     */
    private var bizType: String? = null
    private var bizName: String? = null
    private var titleView: AutoAdaptContentTextView? = null
    /**
     * Replaced by new layouts on each refreshContent; they hold the chips for the first and second
     * list entries.
     */
    private var firstItemLayout: LinearLayout? = null
    private var secondItemLayout: LinearLayout? = null
    private var emptyView: TextView? = null

    private var moreLayout: LinearLayout? = null
    private var moreArrow: ImageView? = null

    private var moreClickListener: OnMoreClickListener? = null
    private var riskDetailClickListener: OnRiskDetailClickListener? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    /**
     * Styles curLayout as a rounded chip holding a single-line name and a bracketed count.
     * hasOnlyContent picks the wide DP_216 width, used when the list has one entry, over DP_104.
     * The name is added hidden and is shown only after a layout pass has measured the chip and the
     * count, so its width can be capped first.
     */
    private fun createContentItemView(curLayout: LinearLayout?, selectCount: RiskMonitorOverModel.SelectCount?, hasOnlyContent: Boolean) {
        // When PatchProxy reports the call as supported, the body is skipped; the same guard opens
        // every method here.
        if (PatchProxy.proxy(arrayOf(curLayout, selectCount, hasOnlyContent), this, changeQuickRedirect, false, 42618, arrayOf(LinearLayout::class.java, RiskMonitorOverModel.SelectCount::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        curLayout?.layoutParams = LinearLayout.LayoutParams(if (hasOnlyContent) context.resources.getDimensionPixelOffset(R.dimen.DP_216) else context.resources.getDimensionPixelOffset(R.dimen.DP_104), context.resources.getDimensionPixelSize(R.dimen.DP_28))
        val drawable = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E3)).cornerRadius(context.resources.getDimension(R.dimen.DP_4)).build()
        curLayout?.background = drawable
        curLayout?.gravity = Gravity.CENTER
        // DP_8 padding on each side; the layout listener subtracts this amount twice when sizing
        // the name.
        curLayout?.setPadding(context.resources.getDimensionPixelSize(R.dimen.DP_8), 0, context.resources.getDimensionPixelSize(R.dimen.DP_8), 0)

        val nameTextView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        nameTextView.maxLines = 1
        nameTextView.layoutParams = layoutParams
        // A null selectCount or null name gives an empty name.
        nameTextView.text = selectCount?.selectName ?: ""
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
        nameTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
        // Kept GONE until onGlobalLayout sets maxWidth, so the name never shows at an uncapped
        // width.
        nameTextView.visibility = View.GONE
        nameTextView.ellipsize = TextUtils.TruncateAt.END
        curLayout?.addView(nameTextView)

        val countTextView = TextView(context)
        // Counts above 999 show as "999+". A null selectCount or null count is treated as 0 for
        // the test and in the text, so it reads "(0)".
        var count: String? = if ((selectCount?.count ?: 0) > 999) {
            "999+"
        } else {
            (selectCount?.count ?: 0).toString()
        }
        countTextView.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        countTextView.maxLines = 1
        countTextView.text = "(" + count + ")"
        countTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
        countTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
        curLayout?.addView(countTextView)

        // 精确控制Text的Ellipsize
        countTextView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself on its first call, so the width is computed once per
            // chip. Example: if the chip measures 300px, DP_8 is 24px and the count is 60px, the
            // name gets a max of 300 − 48 − 60 = 192px, and END ellipsizing cuts any longer name.
            override fun onGlobalLayout() {
                if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 42624, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
                countTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // If curLayout is null, the name stays hidden.
                curLayout?.let {
                    nameTextView.maxWidth = it.measuredWidth - context.resources.getDimensionPixelSize(R.dimen.DP_8) * 2 - countTextView.measuredWidth
                    nameTextView.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Builds a new placeholder each call, with the same colour and corner radius as the chips. It
     * is DP_216 wide, the width a lone chip takes, and shows a fixed placeholder text in the T3
     * colour.
     */
    private fun createEmptyView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 42619, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        emptyView = TextView(context)

        val drawable = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E3)).cornerRadius(context.resources.getDimension(R.dimen.DP_4)).build()
        emptyView?.layoutParams = LinearLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.DP_216), context.resources.getDimensionPixelSize(R.dimen.DP_28))
        emptyView?.background = drawable
        emptyView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
        emptyView?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T3))
        emptyView?.text = "暂无数据"
        emptyView?.gravity = Gravity.CENTER
    }

    /**
     * Builds a square DP_28 chip holding a DP_12 down-arrow icon; refreshContent creates it only
     * when a third entry exists.
     */
    private fun createMoreButton() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 42620, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        moreLayout = LinearLayout(context)
        val drawable = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E3)).cornerRadius(context.resources.getDimension(R.dimen.DP_4)).build()
        moreLayout?.layoutParams = LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.DP_28), context.resources.getDimensionPixelSize(R.dimen.DP_28))
        moreLayout?.background = drawable
        moreLayout?.gravity = Gravity.CENTER

        moreArrow = ImageView(context)
        moreArrow?.layoutParams = LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.DP_12), context.resources.getDimensionPixelSize(R.dimen.DP_12))
        moreArrow?.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.icon_risk_more_down))
        moreLayout?.addView(moreArrow)
    }

    /**
     * Reads index 1 of the styleable array as bizType and index 0 as bizName, recycles the
     * TypedArray, then builds the title, so the title starts out showing bizName alone. Only the
     * constructors that receive attrs call this.
     */
    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        if (PatchProxy.proxy(arrayOf(context, attrs), this, changeQuickRedirect, false, 42615, arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE).isSupported) return
        val ta = context?.obtainStyledAttributes(
                attrs,
                com.evtanix.ifind.android.R.styleable.RiskMonitorOverviewItemView)
        bizType = ta?.getString(1)
        bizName = ta?.getString(0)
        ta?.recycle()
        createTitleView()
    }

    /**
     * The title is DP_89 wide and one line with an end ellipsis; AutoAdaptContentTextView gets a
     * DP_12 text size with a DP_8 minimum. The view is added as the first child.
     */
    private fun createTitleView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 42616, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        titleView = AutoAdaptContentTextView(context)

        val layoutParams = LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.DP_89), LayoutParams.WRAP_CONTENT)
        titleView?.maxLines = 1
        titleView?.ellipsize = TextUtils.TruncateAt.END
        titleView?.layoutParams = layoutParams
        titleView?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2))
        titleView?.text = bizName
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
        titleView?.setMinTextSize(context.resources.getDimension(R.dimen.DP_8))
        titleView?.let { addView(it) }
    }

    /**
     * Clears all children, re-adds the title first, then walks selectCountList. Only indexes 0, 1
     * and 2 create views, but every entry adds its count to totalCnt, so entries past the third
     * still count toward the title. A null itemData or list leaves just the title and the empty
     * view.
     */
    fun refreshContent(itemData: RiskMonitorOverModel.ItemData?) {
        if (PatchProxy.proxy(arrayOf(itemData), this, changeQuickRedirect, false, 42617, arrayOf(RiskMonitorOverModel.ItemData::class.java), Void.TYPE).isSupported) return
        removeAllViews()
        var totalCnt = 0
        val dataList = itemData?.selectCountList
        titleView?.let { addView(it) }
        dataList?.forEachIndexed { index, selectCount ->
            totalCnt += (selectCount?.count ?: 0)
            // The first chip is wide only when it is the sole entry; a tap passes itemData's
            // bizType, not the attribute one, along with this entry.
            if (index == 0) {
                firstItemLayout = LinearLayout(context)
                createContentItemView(firstItemLayout, selectCount, dataList.size == 1)
                firstItemLayout?.let { it.setOnClickListener { riskDetailClickListener?.onRiskDetailClick(itemData?.bizType, selectCount) } }
                addView(firstItemLayout)
            }

            // The second chip is always narrow and gets a DP_8 start margin to separate it from
            // the first.
            if (index == 1) {
                secondItemLayout = LinearLayout(context)
                createContentItemView(secondItemLayout, selectCount, false)
                (secondItemLayout?.layoutParams as LayoutParams)?.marginStart = context.resources.getDimensionPixelSize(R.dimen.DP_8)
                secondItemLayout?.let { it.setOnClickListener { riskDetailClickListener?.onRiskDetailClick(itemData?.bizType, selectCount) } }
                addView(secondItemLayout)
            }

            // A third entry gets no chip; it makes the more button instead. A tap on that button
            // passes the attribute bizType and bizName, plus a new ArrayList holding the whole
            // list, including entries past the third.
            if (index == 2) {
                createMoreButton()
                (moreLayout?.layoutParams as LayoutParams)?.marginStart = context.resources.getDimensionPixelSize(R.dimen.DP_8)
                moreLayout?.let { it.setOnClickListener { moreClickListener?.onMoreClick(this.bizType, this.bizName, ArrayList(dataList)) } }
                addView(moreLayout)
            }
        }
        // A zero total also covers lists whose entries all have null or zero counts; in that case
        // the empty view is appended after the chips already added.
        if (totalCnt == 0) {
            createEmptyView()
            addView(emptyView)
        }
        // Example: bizName "Risk" with counts 400 and 700 gives "Risk(999+):", since 1100 exceeds
        // 999; counts 3 and 5 give "Risk(8):". A null bizName leaves just "(8):".
        val countText = if (totalCnt > 999) "999+" else totalCnt.toString()
        titleView?.text = StringBuilder(bizName ?: "").append("(").append(countText).append("):")
    }

    /**
     * Called with the attribute bizType and bizName and a copy of the whole selectCount list.
     */
    interface OnMoreClickListener {
        fun onMoreClick(bizType: String?, bizName: String?, selectCount: ArrayList<RiskMonitorOverModel.SelectCount>)
    }

    /**
     * Called with the item's bizType and the tapped entry.
     */
    interface OnRiskDetailClickListener {
        fun onRiskDetailClick(bizType: String?, selectCount: RiskMonitorOverModel.SelectCount?)
    }

    /**
     * Reads and writes the private listener field; setting it rebuilds no view.
     */
    var onMoreClickListener: OnMoreClickListener?
        get() = moreClickListener
        set(listener) {
            moreClickListener = listener
        }

    var onRiskDetailClickListener: OnRiskDetailClickListener?
        get() = riskDetailClickListener
        set(listener) {
            riskDetailClickListener = listener
        }

    /**
     * Passed by every PatchProxy guard in this class; as a public JvmField it can be assigned from
     * outside the class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
