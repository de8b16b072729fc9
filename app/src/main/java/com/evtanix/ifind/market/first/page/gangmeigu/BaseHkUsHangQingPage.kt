/*
 * Abstract LinearLayout page that, once its XML children exist, binds the scroll view and the
 * top_content container and then lets subclasses build content, events and theme. Calls run in
 * this order: onFinishInflate, inflateView, bindViews, initViews (which finds topContent and calls
 * initTopContentView), initEvents, initTheme, then registration with ThemeManager, so later theme
 * changes rerun initTheme. Subclasses add cards through addTopContentChild, which wraps each view
 * in a RoundCornerLayout inside topContent. addZhiShuBar builds a horizontal list of index cards,
 * and updateGuzhiView later refreshes it through mIndexCardAdapter. Each method first asks
 * PatchProxy, using the shared changeQuickRedirect, and skips its body when that reports a
 * supported result.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.recyclerview.CompactRecyclerView
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.view.RoundCornerLayout
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IndexCardAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.SmoothScrollLinearLayoutManager
import com.evtanix.ifind.tool.util.DimensHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.JvmOverloads

abstract class BaseHkUsHangQingPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnThemeChangeListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var topContent: LinearLayout
    /**
     * Assigned in bindViews; an override of bindViews must still set it or call super.
     */
    lateinit var mScrollView: ListNestedScrollView
    var isFirstInPage = true
    //指数
    lateinit var llIndexContainer: LinearLayout
    /**
     * Stays null until addZhiShuBar runs; until then the safe calls in updateGuzhiView make it do
     * nothing.
     */
    var mIndexCardAdapter: IndexCardAdapter? = null

    abstract fun initEvents()
    abstract fun initTheme()
    abstract fun initTopContentView()
    abstract fun requestDate()
    abstract fun onForeground()

    abstract fun onBackground()

    abstract fun onRemove()

    open fun bindViews() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            81578,
            emptyArray<Class<*>>(),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        mScrollView = findViewById(R.id.out_scrollView)
    }

    open fun inflateView() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            81576,
            emptyArray<Class<*>>(),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Views are looked up before events and theme are applied so those steps can use them;
        // initTheme runs once here before registration so the page is themed right away.
        bindViews()
        initViews()
        initEvents()
        initTheme()
        // After this, each theme change reaches notifyThemeChanged.
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * Overrides must call super so that topContent is assigned before initTopContentView and
     * before any later use.
     */
    @CallSuper
    open fun initViews() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            81579,
            emptyArray<Class<*>>(),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        topContent = findViewById(R.id.top_content)
        initTopContentView()
    }

    override fun notifyThemeChanged() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            81577,
            emptyArray<Class<*>>(),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Reruns the subclass's initTheme on each change, so initTheme must be safe to call
        // repeatedly.
        initTheme()
    }

    fun initTopContentTheme() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            81580,
            emptyArray<Class<*>>(),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Sets the page background, then gives each direct child of topContent the card color;
        // with no children, only the page background changes.
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.market_color_0F0F0F_F6F6F6))
        val childCount: Int = topContent.childCount
        if (childCount > 0) {
            // Visits indices 0 to childCount minus 1; for example, childCount 3 colors children 0,
            // 1 and 2, and the method returns once i1 reaches 3.
            var i: Int = 0
            while (true) {
                var i1: Int = i + 1
                topContent.getChildAt(i).setBackgroundColor(
                    SkinManager.getInstance()
                        .getColor(R.color.market_color_1C1C1C_FFFFFF)
                )
                if (i1 >= childCount) {
                    return
                }
                i = i1
            }
        }
    }

    public override fun onFinishInflate() {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            81575,
            emptyArray<Class<*>>(),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        super.onFinishInflate()
        // Called here because only after inflation can findViewById in bindViews and initViews
        // find the XML children.
        inflateView()
    }

    abstract fun addBankuaiViews()

    /**
     * 添加顶部指数栏
     */
    open fun addZhiShuBar(cbasPre: String) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(cbasPre),
            this,
            changeQuickRedirect,
            false,
            81583,
            arrayOf(String::class.java),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Inflated without a parent because addTopContentChild only adds views whose parent is
        // null.
        val topContentBG: LinearLayout =
            LayoutInflater.from(context)
                .inflate(R.layout.page_hangqing_hk_new_guzhi_layout, null as ViewGroup?) as LinearLayout
        llIndexContainer = topContentBG.findViewById<LinearLayout>(
            R.id.ll_index_container
        )
        val gzIndexContainer: RecyclerView = topContentBG.findViewById<View>(R.id.gz_index_container) as CompactRecyclerView
        gzIndexContainer.layoutManager = SmoothScrollLinearLayoutManager(context, 0, false)
        // A new adapter replaces any earlier one, so after a second call updateGuzhiView reaches
        // only the newest bar.
        mIndexCardAdapter = IndexCardAdapter(context)
        mIndexCardAdapter?.setCbasPrefix(cbasPre)
        gzIndexContainer.adapter = mIndexCardAdapter
        gzIndexContainer.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // This field shadows the companion's, so getItemOffsets checks this object's own
            // field.
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(outRect, view, parent, state),
                    this,
                    changeQuickRedirect,
                    false,
                    81585,
                    arrayOf(
                        Rect::class.java,
                        View::class.java,
                        RecyclerView::class.java,
                        RecyclerView.State::class.java
                    ),
                    Void.TYPE
                )
                if (patchProxyResult.isSupported) {
                    return
                }
                // Example with 5 items: itemCount becomes 4, position 0 gets a DP_12 left inset,
                // position 4 gets a DP_12 right inset, and positions 1 to 3 get none; with a
                // single item, position 0 matches the first branch, so only the left inset
                // applies.
                val position: Int = parent.getChildAdapterPosition(view)
                val itemCount: Int? =
                    parent.adapter?.itemCount?.minus(1)
                if (position == 0) {
                    outRect.set(
                        context.resources.getDimensionPixelOffset(
                            R.dimen.DP_12
                        ), 0, 0, 0
                    )
                } else if (itemCount == null || position != itemCount) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    outRect.set(
                        0,
                        0,
                        context.resources.getDimensionPixelOffset(
                            R.dimen.DP_12
                        ),
                        0
                    )
                }
            }
        })
        // Top corners are passed as 0 and bottom corners as DP_8, so the bar has square top
        // corners and rounded bottom corners, with a divider margin below.
        val topContentPadding: Float =
            DimensHelper.getDimension(R.dimen.DP_8)
        addTopContentChild(
            topContentBG,
            0.0f,
            0.0f,
            topContentPadding,
            topContentPadding,
            true
        )
    }

    /**
     * Rounds all four corners with DP_6 (read as whole pixels, then converted to float) and adds
     * the bottom divider margin.
     */
    fun addTopContentChild(view: View?) {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                81581,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            )
        if (patchProxyResult.isSupported) {
            return
        }
        val topContentPadding: Float =
            DimensHelper.getDimensionPixelSize(R.dimen.DP_6).toFloat()
        addTopContentChild(
            view,
            topContentPadding,
            topContentPadding,
            topContentPadding,
            topContentPadding,
            true
        )
    }

    fun addTopContentChild(
        view: View?,
        leftTop: Float,
        rightTop: Float,
        leftBottom: Float,
        rightBottom: Float, isNeedDivider: Boolean
    ) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                view,
                leftTop,
                rightTop,
                leftBottom,
                rightBottom,
                if (isNeedDivider) java.lang.Byte(1) else java.lang.Byte(
                    0.toByte()
                )
            ) as Array<Any?>,
            this,
            changeQuickRedirect,
            false,
            81582,
            arrayOf(
                View::class.java,
                java.lang.Float.TYPE,
                java.lang.Float.TYPE,
                java.lang.Float.TYPE,
                java.lang.Float.TYPE,
                java.lang.Boolean.TYPE
            ) as Array<Class<*>?>,
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Null views and views that already have a parent are ignored silently, which also keeps
        // the same view from being added twice.
        if (view != null && view.parent == null) {
            val childParam: RoundCornerLayout =
                RoundCornerLayout(
                    context
                )
            childParam.leftTop = leftTop
            childParam.rightTop = rightTop
            childParam.leftBottom = leftBottom
            childParam.rightBottom = rightBottom
            val layoutParams: LayoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
            // The divider is only an 8dp bottom margin that leaves a gap under the card.
            if (isNeedDivider) {
                layoutParams.bottomMargin = DimensHelper.getDimensionPixelSize(R.dimen.DP_8)
            }
            childParam.layoutParams = layoutParams
            childParam.addView(view)
            // Appended at the end, so cards appear in the order the calls were made.
            topContent.addView(childParam)
        }
    }

    fun updateGuzhiView(dataModel: HQDataModel?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(dataModel),
            this,
            changeQuickRedirect,
            false,
            81584,
            arrayOf<Class<*>>(HQDataModel::class.java),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Null data is ignored and the current cards stay; otherwise the adapter gets the new data
        // and a full refresh.
        if (dataModel != null) {
            mIndexCardAdapter?.setData(dataModel)
            mIndexCardAdapter?.notifyDataSetChanged()
        }
    }
}
