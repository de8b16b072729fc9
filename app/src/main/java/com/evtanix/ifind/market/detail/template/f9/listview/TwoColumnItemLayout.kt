/*
 * Provides one two-column row, a title beside expandable content, that reports the height it would
 * need when fully expanded. HXTwoItemLinearView uses that height when it sums its rows. Both text
 * views are bound in onFinishInflate, which must run before the height is queried.
 */
package com.evtanix.ifind.market.detail.template.f9.listview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.ifind.market.R
import kotlin.math.max

class TwoColumnItemLayout : LinearLayout ,OnExpandTextViewHeightCallBack{
    private lateinit var tvContent: ExpandTextView
    private lateinit var tvTitle: TextView

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Takes the taller of the content's current-status height and the title's text layout height,
     * then adds the DP_20 pixel size. For example, content at 120 and title at 40 give 120 plus
     * DP_20.
     */
    override fun callBackMaxLinesHeight(): Int {
        val contentMaxHeight =  tvContent.currentStatusHeight
        val titleMaxHeight =  ( if (tvTitle.getLayout() != null){
            tvTitle.getLayout().height
        }else{
            // Falls back to the measured height while the title has no text layout yet.
            tvTitle.measuredHeight
        } )
        return max(contentMaxHeight, titleMaxHeight) + context.resources.getDimensionPixelSize(R.dimen.DP_20)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tvContent = findViewById(R.id.tv_content)
        tvTitle = findViewById(R.id.tv_title)
    }
}
