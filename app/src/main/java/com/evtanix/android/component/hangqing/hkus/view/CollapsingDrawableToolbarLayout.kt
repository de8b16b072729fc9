/*
 * Extends the collapsing toolbar so that, as the parent AppBarLayout scrolls, a title text view
 * and two icon views swap visibility, and a listener learns how far the header has collapsed.
 * After inflation the child views are looked up by id. On attach, an offset listener registers on
 * the AppBarLayout parent and turns each vertical offset into collapseFraction. Every draw then
 * reads that fraction to show or hide the views and passes it to the background listener. Only the
 * offset callback writes the fraction and only drawing reads it, so it stays at 1 until the first
 * callback.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.FloatRange
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evtanix.ifind.market.R

open class CollapsingDrawableToolbarLayout(context: Context, attrs: AttributeSet?) : CollapsingToolbarLayout(context, attrs)  {

    companion object {
        const val DEFAULT_TITLE_HIDE_FRACTION = 0f
    }

    /**
     * Created on the first attach and reused, so detach removes the same instance that was added.
     */
    private var offsetChangeListener : OnOffsetChangeListener? = null

    private var titleHideFraction = DEFAULT_TITLE_HIDE_FRACTION // 标题隐藏的阈值

    /**
     * 1 means fully expanded and 0 fully collapsed; it starts at 1, so the expanded layout shows
     * until the first offset callback arrives.
     */
    @FloatRange(from = 0.0, to = 1.0)
    private var collapseFraction = 1f // 折叠的程度

    private var toolbar: Toolbar? = null

    private var titleTextView: TextView? = null // 标题TextView
    private var titleDrawable: ImageView? = null // 标题图标
    private var subtitleDrawable: ImageView? = null // 副标题图标
    private var headLinkTextView: TextView? = null //标题下面链接文本
    private var backImg: ImageView? = null

    fun getBackImg(): ImageView? {
        return backImg
    }

    fun setBackImg(backImg: ImageView?) {
        this.backImg = backImg
    }

    private var changeTitleBackGroundListener : ChangeHeadBackgroundListener? = null

    fun getChangeTitleBackGroundListener(): ChangeHeadBackgroundListener? {
        return changeTitleBackGroundListener
    }

    fun setChangeTitleBackGroundListener(
        changeTitleBackGroundListener: ChangeHeadBackgroundListener?
    ) {
        this.changeTitleBackGroundListener = changeTitleBackGroundListener
    }

    fun getTitleHideFraction(): Float {
        return titleHideFraction
    }

    /**设置标题显示结束百分比（范围（0-1）），根据需求设置*/
    fun setTitleHideFraction(fraction: Float) {
        titleHideFraction = fraction
    }

    fun getTitleTextView(): TextView? {
        return titleTextView
    }

    fun setTitleTextView(titleTextView: TextView?) {
        this.titleTextView = titleTextView
    }

    fun getTitleDrawable(): ImageView? {
        return titleDrawable
    }

    /**设置标题Icon图标，nullable*/
    fun setTitleDrawable(titleDrawable: ImageView?) {
        this.titleDrawable = titleDrawable
    }

    fun getSubtitleDrawable(): ImageView? {
        return subtitleDrawable
    }

    /**设置副标题Icon图标*/
    fun setSubtitleDrawable(subtitleDrawable: ImageView?) {
        this.subtitleDrawable = subtitleDrawable
    }

    fun getToolbar(): Toolbar? {
        return toolbar
    }

    fun setToolbar(toolbar: Toolbar?) {
        this.toolbar = toolbar
    }

    fun getHeadLinkTextView(): TextView? {
        return headLinkTextView
    }

    fun setHeadLinkTextView(headLinkTextView: TextView?) {
        this.headLinkTextView = headLinkTextView
    }

    /**通知头部背景改变*/
    private fun notifyChangeHeadBackground(){
        // Runs on every draw, so the listener can receive the same fraction many times in a row.
        changeTitleBackGroundListener?.onChangeHeadeBackground(collapseFraction)
    }

    /**更新view 的显示隐藏属性*/
    private fun updateVisibility() {
        // The title shows once collapseFraction falls to or below titleHideFraction (by default 0,
        // fully collapsed); the two icons take the opposite state.
        titleTextView?.visibility = if (collapseFraction <= titleHideFraction) View.VISIBLE
            else View.GONE
        if (collapseFraction > titleHideFraction) {
            titleDrawable?.visibility = View.VISIBLE
        } else {
            titleDrawable?.visibility = View.GONE
        }

        if (collapseFraction <= titleHideFraction) {
            subtitleDrawable?.visibility = View.GONE
        } else {
            subtitleDrawable?.visibility = View.VISIBLE
        }
    }

    /**
     * Visibility and the background callback are refreshed after the superclass has drawn, on
     * every frame rather than only when the offset changes.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        updateVisibility()
        notifyChangeHeadBackground()
    }

    /**
     * An id missing from the inflated children leaves its field null; every use goes through a
     * safe call, so that view is simply skipped. The setters can replace these views later.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        toolbar = findViewById(R.id.toolbar)
        backImg = findViewById(R.id.icon_back)
        titleDrawable = findViewById(R.id.icon_title)
        subtitleDrawable = findViewById(R.id.icon_subtitle)
        headLinkTextView = findViewById(R.id.head_link)
        titleTextView = findViewById(R.id.head_title)
    }

    /**
     * Registration happens only under an AppBarLayout parent; anywhere else collapseFraction never
     * moves from 1.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val parent = parent
        if (parent is AppBarLayout) {
            parent.fitsSystemWindows = ViewCompat.getFitsSystemWindows(parent)
            if (offsetChangeListener == null) {
                offsetChangeListener = OnOffsetChangeListener()
            }
            parent.addOnOffsetChangedListener(offsetChangeListener)
            ViewCompat.requestApplyInsets(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Remove our OnOffsetChangedListener if possible and it exists
        val parent = parent
        if (parent is AppBarLayout) {
            offsetChangeListener?.let {
                // 移除监听事件
                parent.removeOnOffsetChangedListener(it)
            }
        }
        super.onDetachedFromWindow()
    }

    inner class OnOffsetChangeListener : AppBarLayout.OnOffsetChangedListener {
        /**
         * Worked example: a layout height of 300 and a toolbar height of 100 give scaleRange 200.
         * Offset 0 yields fraction 1, offset -100 yields 0.5, and offset -200 yields 0, the point
         * at which the default threshold shows the title.
         */
        override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
            // Without a toolbar its height counts as 0, so the range becomes the whole layout
            // height.
            val toolbarHeight = getToolbar()?.height?.toFloat() ?: 0f
            // AppbarLayout 滑动距离
            // 为负数且范围为-scaleRange（AppbarLayout - Toolbar）
            val scaleRange = height.toFloat() - toolbarHeight
            // 折叠的程度，为0-1
            this@CollapsingDrawableToolbarLayout.collapseFraction = 1 + verticalOffset / scaleRange
        }
    }

    /**
     * Receives the collapse fraction, from 1 when expanded down to 0 when collapsed, after each
     * draw.
     */
    interface ChangeHeadBackgroundListener{
        fun onChangeHeadeBackground(faction: Float)
    }
}
