/*
 * A list row that keeps one inflated content view inside an animated container and forwards
 * sliding calls and value updates to it. For an animated update, the old values go into the
 * current content. A second content holding the new values is then added with the same horizontal
 * scroll, and after 200 ms the container scrolls vertically by its own height over 1500 ms. When
 * the Scroller finishes, computeScroll copies the stored new values into the first content,
 * removes the second, resets the scroll and notifies the listener.
 */
package com.evtanix.ifind.weituo.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Scroller
import com.evtanix.hexinuilib.component.scrollview.SlidingItem
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.weituo.R

class WeiTuoChiCangListItem(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), SlidingItem {

    /**
     * The original content is child 0 and the incoming one is child 1, which computeScroll relies
     * on when it removes index 1.
     */
    private var animContainer: ViewGroup? = null
    private var content: WeiTuoChiCangListItemContent? = null
    private var newContent: WeiTuoChiCangListItemContent? = null
    /**
     * New values and colors are saved here so computeScroll can apply them to content once the
     * animation ends.
     */
    private var values: Array<String>? = null
    private var commonColor: Int = 0
    private var drykColor: Int = 0
    private var animating = false
    private var animListener: OnAnimChangeListener? = null
    private val scroller = Scroller(context)

    override fun onFinishInflate() {
        super.onFinishInflate()
        animContainer = findViewById<View>(R.id.anim_container) as ViewGroup
        content = LayoutInflater.from(context)
                .inflate(R.layout.weituo_chicang_item_content, animContainer, false) as WeiTuoChiCangListItemContent
        animContainer?.addView(content)
    }

    override fun allowToSlid(): Boolean = true

    override fun onSliding(scrollX: Int) {
        // newContent is null outside an animation, so this only moves the incoming row while it is
        // shown.
        newContent?.getSlidingView()?.scrollTo(scrollX, 0)
    }

    override fun onPreIdle(scrollX: Int): Int {
        return content?.onPreIdle(scrollX) ?: -1
    }

    override fun computeScroll() {
        // postInvalidate keeps redraws coming until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            animContainer?.scrollTo(scroller.currX, scroller.currY)
            postInvalidate()
        } else if (animating) {
            animating = false
            content?.setValueAndColor(values, commonColor, drykColor)
            animContainer?.removeViewAt(1)
            animContainer?.scrollTo(0, 0)
            newContent = null
            animListener?.onAnimationEnd()
        }

        super.computeScroll()
    }

    override fun getFixedViewWidth(): Int {
        return content?.getFixedViewWidth() ?: 0
    }

    override fun getSlidingView(): View? {
        return content?.getSlidingView()
    }

    fun setValueAndColor(values: Array<String>, commonColor: Int, drykColor: Int) {
        content?.setValueAndColor(values, commonColor, drykColor)
    }

    fun setValueAndColorWithAnim(oldValues: Array<String>, oldCommonColor: Int, oldDrykColor: Int, values: Array<String>, commonColor: Int, drykColor: Int, onAnimChangeListener: OnAnimChangeListener) {
        animListener = onAnimChangeListener
        //在这里传回来参数，方便后续的使用
        this.values = values
        this.commonColor = commonColor
        this.drykColor = drykColor
        content?.setValueAndColor(oldValues, oldCommonColor, oldDrykColor)
        // A repeat call during an animation first stops the Scroller, removes the earlier incoming
        // view and resets the scroll.
        newContent?.let {
            scroller.abortAnimation()
            animating = false
            animContainer?.removeView(it)
            animContainer?.scrollTo(0, 0)
        }
        newContent = LayoutInflater.from(context)
                .inflate(R.layout.weituo_chicang_item_content, animContainer, false) as WeiTuoChiCangListItemContent
        newContent?.setValueAndColor(values, commonColor, drykColor)
        newContent?.updateTextViewGravity()
        // Copying content's scrollX lines the new row's columns up with the old row's.
        newContent?.getSlidingView()?.scrollTo(
                content?.getSlidingView()?.scrollX ?: 0, 0)
        animContainer?.addView(newContent)
        GlobalHandler.postDelayed({
            animating = true
            // Moves the container's y offset from 0 to its height over 1500 ms; if the height is
            // 0, the scroll ends at once.
            scroller.startScroll(0, 0, 0, animContainer?.height ?: 0, 1500)
            postInvalidate()
        }, 200)
    }

    /**仓位图标更新后的当前图标布局方向调整 */
    fun updateTextViewGravity() {
        content?.updateTextViewGravity()
    }

    fun setHoldDaysVisble(visible: Int) {
        content?.setHoldDayVisible(visible)
    }

    fun setOnSlideItemClickListener(listener: OnSlideItemClickListener?) {
        content?.setOnSlideItemClickListener(listener)
    }



    interface OnSlideItemClickListener {
        fun onSlideItemClick()
    }

    interface OnAnimChangeListener {
        fun onAnimationEnd()
    }
}
