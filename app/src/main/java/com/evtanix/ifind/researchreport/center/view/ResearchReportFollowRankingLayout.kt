/*
 * Builds a vertical block with a title above a horizontally scrolling row of ranking cards, one
 * card per entry of ResearchReportFollowRankingCardViewHolder.TIME_CODES. The child views are
 * created in field initializers but attached only in onFinishInflate, so the layout fills itself
 * only when inflated from XML. The layout registers itself as every card's action listener and,
 * through onCardNoData, shows all cards again when no other card is visible.
 */
package com.evtanix.ifind.researchreport.center.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.hexinuilib.R

class ResearchReportFollowRankingLayout : LinearLayout, ResearchReportFollowRankingCardViewHolder.OnActionListener {

    private var titleView = TextView(context)
    private var scrollView = HorizontalScrollView(context)
    private var cardContainer = LinearLayout(context)
    /**
     * Holds the cards in TIME_CODES order so that onCardNoData can check every card's visibility.
     */
    private val cardHolders = mutableListOf<ResearchReportFollowRankingCardViewHolder>()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        orientation = VERTICAL

        titleView.text = "关注排行"
        titleView.setTextColor(Color.WHITE)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.DP_15).toFloat())
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = context.resources.getDimensionPixelSize(R.dimen.DP_16)
            topMargin = context.resources.getDimensionPixelSize(R.dimen.DP_10)
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.DP_8)
        })

        // The padding sits on the container inside the scroll view, so the first and last cards
        // get an edge gap that scrolls with the content.
        cardContainer.setPaddingRelative(context.resources.getDimensionPixelSize(R.dimen.DP_8), 0,
            context.resources.getDimensionPixelSize(R.dimen.DP_8), 0)
        scrollView.isHorizontalScrollBarEnabled = false
        scrollView.overScrollMode = OVER_SCROLL_NEVER
        scrollView.addView(cardContainer)
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        addCards()
    }

    private fun addCards() {
        ResearchReportFollowRankingCardViewHolder.TIME_CODES.forEach { timeCode ->
            ResearchReportFollowRankingCardViewHolder.create(context, timeCode).apply {
                actionListener = this@ResearchReportFollowRankingLayout
                sector = "guanzhupaihang."
                cardHolders.add(this)
                cardContainer.addView(this.itemView)
            }
        }
    }

    /**
     * A card calls this when it finds no data. If no other card is VISIBLE, every card is set
     * VISIBLE, the reporting one included. Example: cards A, B and C, where A reports no data
     * while B and C are GONE, so all three become visible; if B were visible, nothing would
     * change.
     */
    override fun onCardNoData(viewHolder: ResearchReportFollowRankingCardViewHolder) {
        var isNotNoData = true
        cardHolders.forEach { viewHolder1 ->
            if (viewHolder1 != viewHolder && viewHolder1.itemView.visibility == View.VISIBLE) {
                isNotNoData = false
            }
        }
        if (isNotNoData) {
            cardHolders.forEach { viewHolder1 ->
                viewHolder1.itemView.visibility = View.VISIBLE
            }
        }
    }
}
