/*
 * Wraps a CompactRecyclerView in a vertical LinearLayout that shows a grid of items split into
 * horizontal pages, with a sliding page indicator in a box beneath it. Each constructor builds the
 * same child tree and hands the list to a PagingScrollHelper, which reports page changes back
 * through onPageChange. Each constructor then calls setUp with zero rows and columns, so callers
 * must call setUp again with real values and then setAdapter. currentPage is written both by
 * changePage and by the helper callback. The indicator box is hidden or shown from the helper's
 * page count after each of these and after a theme refresh.
 */
package com.evtanix.hexinuilib.component.horizontalpaging

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.recyclerview.CompactRecyclerView
import com.evtanix.ifind.biz.common_utils.GlobalHandler

// region 滚动布局控件
class RecycleViewPagingLayout : LinearLayout, PagingScrollHelper.OnPageChangeListener  {

    companion object {

        /**
         * Re-applies the helper's current page count and the last recorded page, so that indicator
         * visibility and scroll position match again; onConfigurationChanged calls it deferred.
         */
        private fun restoreCurrentPage( target: RecycleViewPagingLayout) {
            // 确保指示器显示状态和滚动位置更新
            target.changePage(
                target.pagingScrollHelper.getPageCount(),
                target.currentPage
            )
        }
    }
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Last page index, either reported by the helper or passed to changePage; the private setter
     * means only this class writes it.
     */
    var currentPage = 0
        private set
    private lateinit var mSlidingIndicatorContainer: SlidingIndicatorLayout
    private var rows: Int = 0 // 行数
    private var cols: Int = 0 // 列数
    /**
     * Recycler height in pixels, equal to rowsHeight * rows from the last setUp call.
     */
    private var totalHeight = 0 // 总高度
    /**
     * Read on every visibility update, so changing it takes effect only at the next changePage,
     * onPageChange or refreshDefaultTheme.
     */
    var hideIndicatorOnePage = true // 只有一页是隐藏指示器
    private lateinit var compactRecyclerView: CompactRecyclerView
    val recycleView: RecyclerView
        get() = compactRecyclerView
    private lateinit var indicatorContainer: LinearLayout
    private lateinit var pagingScrollHelper: PagingScrollHelper

    // region 构造函数
    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        compactRecyclerView = CompactRecyclerView(getContext())
        indicatorContainer = LinearLayout(getContext())
        indicatorContainer.gravity = Gravity.CENTER
        addView(compactRecyclerView)
        addView(
            indicatorContainer, LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_24),
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_24)
            )
        )

        pagingScrollHelper = PagingScrollHelper()
        pagingScrollHelper.setUpRecycleView(compactRecyclerView)
        pagingScrollHelper.setOnPageChangeListener(this)
        // addSlidingIndicator must run before setUp, because setUp uses the lateinit
        // mSlidingIndicatorContainer and would throw if it were still unset.
        addSlidingIndicator()
        // rows is 0 here, so the recycler height stays 0 until the caller calls setUp with real
        // values.
        setUp(rows, cols, 100)

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        compactRecyclerView = CompactRecyclerView(getContext())
        indicatorContainer = LinearLayout(getContext())
        indicatorContainer.gravity = Gravity.CENTER
        addView(compactRecyclerView)
        addView(
            indicatorContainer, LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_24),
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_24)
            )
        )

        pagingScrollHelper = PagingScrollHelper()
        pagingScrollHelper.setUpRecycleView(compactRecyclerView)
        pagingScrollHelper.setOnPageChangeListener(this)
        addSlidingIndicator()
        setUp(rows, cols, 100)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        compactRecyclerView = CompactRecyclerView(getContext())
        indicatorContainer = LinearLayout(getContext())
        indicatorContainer.gravity = Gravity.CENTER
        addView(compactRecyclerView)
        addView(
            indicatorContainer, LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_24),
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_24)
            )
        )
        pagingScrollHelper = PagingScrollHelper()
        pagingScrollHelper.setUpRecycleView(compactRecyclerView)
        pagingScrollHelper.setOnPageChangeListener(this)
        addSlidingIndicator()
        setUp(rows, cols, 100)
    }
    // endregion

    private fun updateIndicatorVisibility(pageCount: Int = 1) {
        // Example: with the flag on, page counts of 0 or 1 hide the box and 2 shows it. With the
        // flag off, the box is always shown. Omitting the argument counts as one page.
        if (hideIndicatorOnePage && pageCount <= 1) {
            indicatorContainer.visibility = View.GONE
        } else {
            indicatorContainer.visibility = View.VISIBLE
        }
    }

    // region 添加指示器
    private fun addSlidingIndicator() {
        // This layout is passed as the parent only to resolve layout params (attachToRoot is
        // false); the view is then added to indicatorContainer and bound to the recycler.
        mSlidingIndicatorContainer = LayoutInflater.from(context).inflate(
            R.layout.sliding_indicator_layout,
            this,
            false
        ) as SlidingIndicatorLayout
        indicatorContainer.addView(mSlidingIndicatorContainer)
        mSlidingIndicatorContainer.bindView(compactRecyclerView)
    }
    // endregion

    fun changePage(
        pageCount: Int,
        currentPage: Int
    ) {
        // The parameter shadows the property, so this. is needed to store the page before
        // scrolling to it.
        this.currentPage = currentPage
        updateIndicatorVisibility(pageCount)
        pagingScrollHelper.scrollToPage(
            currentPage
        )
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Deferred through GlobalHandler.post rather than run inline, so restoreCurrentPage runs
        // after this callback has returned.
        GlobalHandler.post {
            RecycleViewPagingLayout.restoreCurrentPage(this)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Listener callback registered in each constructor; keeps currentPage and indicator visibility
     * in step with the helper's page.
     */
    override fun onPageChange(index: Int) {
        currentPage = index
        updateIndicatorVisibility(pagingScrollHelper.getPageCount())
    }


    /**
     * Re-themes the indicator, then recomputes visibility from the current page count.
     */
    fun refreshDefaultTheme() {
        mSlidingIndicatorContainer.initTheme()
        updateIndicatorVisibility(pagingScrollHelper.getPageCount())
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // The adapter is set first so that updatePageCount sees its items. The view then jumps to
        // page 0 and the indicator rebinds to the new adapter; currentPage is not assigned here.
        compactRecyclerView.adapter = adapter
        pagingScrollHelper.updatePageCount()
        pagingScrollHelper.scrollToPage(0)
        mSlidingIndicatorContainer.bindViewAdapter(compactRecyclerView)
    }


    /**
     * Example: rows 2, cols 4 and rowsHeight 100 give a recycler height of 200 px and a
     * HorizontalPageLayoutManager(2, 4), and the indicator is told 4 items per screen. The height
     * is written into the recycler's existing layout params, which exist because the constructor
     * added it as a child.
     */
    fun setUp(rows: Int, cols: Int, rowsHeight: Int) {
        this.rows = rows // 垂直 Item 数量
        this.cols = cols // 水平 Item 数量
        totalHeight = rowsHeight * rows
        val layoutParams = compactRecyclerView.getLayoutParams()
        layoutParams.height = totalHeight

        val layoutManager = HorizontalPageLayoutManager(rows, cols)
        this.layoutManager = layoutManager

        compactRecyclerView.layoutManager = layoutManager
        this.mSlidingIndicatorContainer.setShowCountPerScreen( cols )
    }
}
// endregion
