/*
 * Builds a vertical composite with an arc gauge on top and a row of three equal columns below,
 * each holding a label and a colored integer value. Assigning upperLabels or lowerValues pushes
 * text into the column views through the refresh methods, while percent and style only forward to
 * the inner gauge. The constructor must create every child view before the first refresh, then
 * apply XML attributes, then theme colors. Later, onSizeChanged swaps in a gauge style whose radii
 * come from the width and resizes the gauge height through a posted callback.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.cropper.R
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class MarketArcGaugeWithLabelsView : LinearLayout {

    private val gaugeView: MarketArcGaugeView
    private val labelRow: LinearLayout
    private val firstLabel: TextView
    private val firstValue: TextView
    private val secondLabel: TextView
    private val secondValue: TextView
    private val thirdLabel: TextView
    private val thirdValue: TextView

    /**
     * refreshLabels reads indexes 0 to 2, so any assigned array needs at least three elements or
     * it throws.
     */
    var upperLabels: Array<String> = arrayOf("大型银行", "中小机构", "非银机构")
        set(value) {
            field = value
            refreshLabels()
        }

    /**
     * Also read at indexes 0 to 2; each value is shown truncated to an integer and colored by its
     * band in bindValue.
     */
    var lowerValues: Array<Float> = arrayOf(0F, 0F, 0F)
        set(value) {
            field = value
            refreshValues()
        }

    /**
     * Has no storage of its own: reads and writes go straight to the inner gauge.
     */
    var percent: Float
        get() = gaugeView.percent
        set(value) {
            gaugeView.percent = value
        }

    var style: MarketArcGaugeViewStyle
        get() = gaugeView.style
        set(value) {
            gaugeView.style = value
        }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        // The first height comes from the default style's outer radius; onSizeChanged later
        // replaces it with one derived from the width.
        gaugeView = MarketArcGaugeView(context, attrs, defStyleAttr).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                style.gaugeOuterArcRadius.toInt()
            )
        }
        labelRow = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(0, Dp(8f).toInt(), 0, Dp(8f).toInt())
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dp(12f).toInt()
            }
        }
        // Zero width with weight 1 splits the row evenly among the three columns, which share this
        // one params object.
        val itemParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)

        val firstColumn = createColumn()
        firstColumn.layoutParams = itemParams
        // createColumn adds the label first and the value second, so these casts depend on that
        // child order.
        firstLabel = firstColumn.getChildAt(0) as TextView
        firstValue = firstColumn.getChildAt(1) as TextView

        val secondColumn = createColumn()
        secondColumn.layoutParams = itemParams
        secondLabel = secondColumn.getChildAt(0) as TextView
        secondValue = secondColumn.getChildAt(1) as TextView

        val thirdColumn = createColumn()
        thirdColumn.layoutParams = itemParams
        thirdLabel = thirdColumn.getChildAt(0) as TextView
        thirdValue = thirdColumn.getChildAt(1) as TextView

        labelRow.addView(firstColumn)
        labelRow.addView(secondColumn)
        labelRow.addView(thirdColumn)

        addView(gaugeView)
        addView(labelRow)
        // Runs before the attributes are read, so the defaults show even when there is no XML.
        refreshLabels()
        refreshValues()

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                com.evtanix.ifind.android.R.styleable.MarketArcGaugeWithLabelsView,
                defStyleAttr,
                0
            )
            try {
                // Attributes are read by index; a missing one returns null and keeps the current
                // label in that slot.
                val firstLabelAttr = typedArray.getString(24)
                val secondLabelAttr = typedArray.getString(25)
                val thirdLabelAttr = typedArray.getString(26)
                // The array is replaced only if at least one label is set; with only the second
                // set, the result is the first default, the attribute, then the third default.
                if (firstLabelAttr != null || secondLabelAttr != null || thirdLabelAttr != null) {
                    upperLabels = arrayOf(
                        firstLabelAttr ?: upperLabels[0],
                        secondLabelAttr ?: upperLabels[1],
                        thirdLabelAttr ?: upperLabels[2]
                    )
                }

                // A missing value falls back to the current entry, 0, so lowerValues is always
                // reassigned here.
                val firstPercent = typedArray.getFloat(16, lowerValues[0])
                val secondPercent = typedArray.getFloat(17, lowerValues[1])
                val thirdPercent = typedArray.getFloat(18, lowerValues[2])
                lowerValues = arrayOf(firstPercent, secondPercent, thirdPercent)
            } finally {
                // Recycled in finally so the array is released even if reading an attribute
                // throws.
                typedArray.recycle()
            }
        }
        // Runs last, so it also resets the gauge style to defaults and keeps only the center text.
        notifyThemeChange()
    }

    private fun createColumn(): LinearLayout {
        val column = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
        }

        val top = TextView(column.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = Dp(4f).toInt()
            }
        }
        val bottom = DigitalTextView(column.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            typeface = FontManager.getInstance().getRegularTypeface(this.context)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        column.addView(top)
        column.addView(bottom)
        return column
    }

    private fun bindValue(textView: TextView, value: Float) {
        // toInt truncates, so 80.5 displays as 80 but takes the above-80 color because the band
        // test uses the raw value.
        textView.text = value.toInt().toString()
        // Three bands: up to 50, above 50 up to 80, and above 80; NaN fails both tests and takes
        // the last color.
        val color = when {
            value <= 50 -> Color.parseColor("#FF07AB4B")
            value <= 80 -> Color.parseColor("#FFFF661A")
            else -> Color.parseColor("#FFFF2436")
        }
        textView.setTextColor(color)
    }

    private fun refreshValues() {
        bindValue(firstValue, lowerValues[0])
        bindValue(secondValue, lowerValues[1])
        bindValue(thirdValue, lowerValues[2])
    }

    private fun refreshLabels() {
        firstLabel.text = upperLabels[0]
        secondLabel.text = upperLabels[1]
        thirdLabel.text = upperLabels[2]
    }

    /**
     * Only labels and the row background take skin colors, because value colors depend on the
     * numbers alone.
     */
    fun notifyThemeChange() {
        labelRow.background = HxDrawableUtil.newBuilder(0)
                .cornerRadius(Dp(4f))
                .solidColor(SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color))
                .build()
        firstLabel.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
        secondLabel.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
        thirdLabel.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
        // Rebuild the gauge style from defaults, keeping only the center text
        style = MarketArcGaugeViewStyle(gaugeCenterValueText = style.gaugeCenterValueText)
    }

    /**
     * Converts dp to pixels; at density 3, 8dp becomes 24 and toInt keeps 24.
     */
    private fun Dp(dp: Float): Float = dp * resources.displayMetrics.density

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gauge spans the full width, so a width of 684 gives an outer radius of 342 and an
        // inner radius of about 208.
        val outerRadius = w / 2f
        // Inner arc radius is a fixed fraction of the outer one
        val innerRadius = outerRadius * 0.60818714f
        // Every other style field goes back to its default; only the center text and the two radii
        // carry over.
        val newStyle = MarketArcGaugeViewStyle(
            gaugeCenterValueText = style.gaugeCenterValueText,
            gaugeOuterArcRadius = outerRadius,
            gaugeInnerArcRadius = innerRadius
        )
        style = newStyle
        // The height change is posted through GlobalHandler rather than set inside this size
        // callback, so it lands after the current pass.
        GlobalHandler.post { gaugeView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, newStyle.gaugeOuterArcRadius.toInt()) }
    }


    /**
     * Each assignment triggers its own refresh: labels first, then values.
     */
    fun updateLabels(upperLabels: Array<String>, lowerValues: Array<Float>) {
        this.upperLabels = upperLabels
        this.lowerValues = lowerValues
    }
}
