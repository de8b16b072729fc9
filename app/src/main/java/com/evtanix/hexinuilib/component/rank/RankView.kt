/*
 * Shows a centred text label with a small sort icon to its right, and steps the icon through a
 * cycle of drawables on each tap. All three constructors build the same two children and register
 * the view as its own click listener. index selects the drawable from iconDrawables, and
 * updateIcon applies it. onClick advances index and then tells onRankViewClickListener the new
 * value. setDrawableArray swaps the cycle, and the setRankText methods style only the label.
 */
package com.evtanix.hexinuilib.component.rank

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R

/**
 * 排名
 *
 */

class RankView : RelativeLayout, View.OnClickListener {
    private val nameText = TextView(context)
    private val iconView = ImageView(context)
    private var clickListener: OnRankViewClickListener? = null
    private var index = 0
    private var textSize = context.resources.getDimension(R.dimen.DP_14)
    /**
     * The colour is read from SkinManager once, when the view is created.
     */
    private val textColor: Int = SkinManager.getInstance().getColor(R.color.common_second_text_color)
    private var iconResIds = arrayOf(R.drawable.sortbottom, R.drawable.sorttop, R.drawable.sortdef)
    /**
     * The order fixes what index means: 0 is sortbottom, the starting icon, then 1 is sorttop and
     * 2 is sortdef.
     */
    private var iconDrawables: Array<Drawable>? = arrayOf(
        SkinManager.getInstance().getDrawable(R.drawable.sortbottom),
        SkinManager.getInstance().getDrawable(R.drawable.sorttop),
        SkinManager.getInstance().getDrawable(R.drawable.sortdef)
    )

    var onRankViewClickListener: OnRankViewClickListener?
        get() = clickListener
        set(listener) {
            this.clickListener = listener
        }

    constructor(context: Context?) : super(context) {
        // The ids are required because the icon's RIGHT_OF rule refers to nameText.id.
        nameText.id = R.id.tv_rank_name
        iconView.id = R.id.iv_rank_icon
        val params1 = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params1.addRule(CENTER_IN_PARENT)
        // textSize comes from getDimension, so it is already in pixels, hence COMPLEX_UNIT_PX.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        nameText.setTextColor(textColor)
        addView(nameText, params1)
        val params2 = LayoutParams(
            getContext().resources.getDimension(R.dimen.DP_16).toInt(),
            getContext().resources.getDimension(R.dimen.DP_12).toInt()
        )
        params2.addRule(CENTER_IN_PARENT)
        params2.addRule(RIGHT_OF, nameText.id)
        params2.leftMargin = getContext().resources.getDimension(R.dimen.DP_4).toInt()
        addView(iconView, params2)
        updateIcon()
        setOnClickListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        nameText.id = R.id.tv_rank_name
        iconView.id = R.id.iv_rank_icon
        val params1 = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params1.addRule(CENTER_IN_PARENT)
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        nameText.setTextColor(textColor)
        addView(nameText, params1)
        val params2 = LayoutParams(
            getContext().resources.getDimension(R.dimen.DP_16).toInt(),
            getContext().resources.getDimension(R.dimen.DP_12).toInt()
        )
        params2.addRule(CENTER_IN_PARENT)
        params2.addRule(RIGHT_OF, nameText.id)
        params2.leftMargin = getContext().resources.getDimension(R.dimen.DP_4).toInt()
        addView(iconView, params2)
        updateIcon()
        setOnClickListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        nameText.id = R.id.tv_rank_name
        iconView.id = R.id.iv_rank_icon
        val params1 = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params1.addRule(CENTER_IN_PARENT)
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        nameText.setTextColor(textColor)
        addView(nameText, params1)
        val params2 = LayoutParams(
            getContext().resources.getDimension(R.dimen.DP_16).toInt(),
            getContext().resources.getDimension(R.dimen.DP_12).toInt()
        )
        params2.addRule(CENTER_IN_PARENT)
        params2.addRule(RIGHT_OF, nameText.id)
        params2.leftMargin = getContext().resources.getDimension(R.dimen.DP_4).toInt()
        addView(iconView, params2)
        updateIcon()
        setOnClickListener(this)
    }

    private fun updateIcon() {
        // A null array or an out-of-range index leaves the previous background in place. For
        // example, index 2 after setDrawableArray with two drawables keeps the old icon until the
        // next click.
        if (iconDrawables != null && index >= 0
            && index < iconDrawables!!.size
        ) {
            iconView.background = iconDrawables!![index]
        }
    }

    override fun onClick(v: View?) {
        // With a null or empty array the click is ignored entirely and the listener is not called.
        if (iconDrawables == null || iconDrawables!!.size <= 0) return
        // Wraps around the array: with three drawables, index goes 0 → 1 → 2 → 0. An index left
        // past the end by a shorter array comes back in range here, e.g. index 2 with size 2 gives
        // 3 % 2 = 1.
        index = ++index % iconDrawables!!.size
        updateIcon()
        // Called only after the icon has changed, and it receives the new index.
        clickListener?.onRankClick(index)
    }

    fun setDrawableArray(drawableArray: Array<Drawable>?) {
        // Null is accepted; clicks then stop cycling until a non-empty array is set.
        iconDrawables = drawableArray
        updateIcon()
    }

    fun setRankText(text: String?) {
        nameText.text = text
    }

    fun setRankTextType(face: Typeface) {
        nameText.typeface = face
    }

    fun setRankTextSize(textSize: Float) {
        // The value is taken in pixels, not sp.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setRankTextColor(textColor: Int) {
        nameText.setTextColor(textColor)
    }

    interface OnRankViewClickListener {
        fun onRankClick(rankIndex: Int)
    }
}
