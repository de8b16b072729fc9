/*
 * Renders a list of two-column rows parsed from a JSON string and reports list events and its
 * content height back to a JS callback. Data enters through setData, is parsed by Gson into a
 * TwoColumnListViewModel, then either becomes rows in setListData or switches CommonPage to a
 * failure or no-data state. Each of those states ends in notifyViewHeight, which waits for layout
 * and then sends "contentHeightChange". onFinishInflate must run before setData because the
 * lateinit views are bound there. Events reach JS only after registerEvent has stored the
 * callback.
 */
package com.evtanix.ifind.market.detail.template.f9.listview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.render.utility.DPUtil
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.listview.model.BaseListViewModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel
import com.evtanix.ifind.market.detail.template.f9.listview.viewholder.ItemClickViewHolder
import com.evtanix.ifind.market.detail.template.f9.listview.viewholder.TwoColumnViewHolder
import com.evtanix.ifind.tool.util.gson.GsonUtil

class HXTwoItemLinearView : LinearLayout, HXHMTwoItemListProtocol<String> {

    private lateinit var linearLayout: LinearLayout
    private lateinit var commonPage: CommonPage
    private var callback: JSCallback? = null
    /**
     * Holds the parsed TwoColumnListViewModel, typed as Any and cast back at each use.
     */
    private var listModel: Any? = null
    private var pageInfo: BaseListViewModel.PageInfo? = null
    private var listStyle: BaseListViewModel.ListStyle? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun bindRetryListener() {
        // 重试事件派发给js
        commonPage.setRetryListener(TwoItemLinearViewRetryListener(this))
    }

    /**
     * 绑定组件
     */
    private fun bindViews() {
        // Both casts need the inflated layout to contain these ids, or binding throws.
        linearLayout = findViewById<View>(R.id.ll_content_view) as LinearLayout
        commonPage = findViewById<View>(R.id.id_commonpage) as CommonPage
        bindRetryListener()
    }

    /**
     * With children present, waits for the last child's next layout pass and then 100 ms more
     * before measuring. With no children, it reports the fixed empty height, and otherwise reports
     * nothing.
     */
    private fun notifyViewHeight(isShowEmptyView: Boolean) {
        if (linearLayout.childCount > 0) {
            val childAt = linearLayout.getChildAt(linearLayout.childCount - 1)
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val m = this
                    // The listener removes itself so that one call yields one height report.
                    linearLayout.viewTreeObserver.removeOnGlobalLayoutListener(m)
                    GlobalHandler.postDelayed(
                        Runnable {
                            notifyContentHeightChange(isShowEmptyView)
                        },
                        100L
                    )
                }
            }
            childAt.viewTreeObserver.addOnGlobalLayoutListener(listener)
        } else {
            if (isShowEmptyView) {
                notifyContentHeightChange(true)
            }
        }
    }

    private fun parseListData(jsonData: String) {
        // If Gson returns null, pageInfo stays null and nothing is shown or reported.
        listModel = GsonUtil.fromJsonClass(jsonData, TwoColumnListViewModel::class.java)
        pageInfo = (listModel as TwoColumnListViewModel?)?.data?.getPageInfoModel()
        listStyle = (listModel as TwoColumnListViewModel?)?.style?.listStyle
        pageInfo?.let {
            if (it.requestSuccess == true) {
                setListData(it)
            } else if (it.isFirstPage == true) {
                // 第一页的失败，需要显示失败view；非第一页的失败，什么也不需要做
                showFailed()
            }
        }
    }

    private fun notifyPullRefresh() {
        callback?.call("downPullRefresh")
    }

    /**
     * Sums each child's height plus its top and bottom margins, then adds the DP_5 dimension. For
     * example, two children measuring 100 px with a 10 px top margin give 220 px plus DP_5. An
     * empty view reports the DP_190 dimension instead. The total is passed through DPUtil.c before
     * it is sent.
     */
    internal fun notifyContentHeightChange(isShowEmptyView: Boolean) {
        val contentHeightMap = mutableMapOf<String, Any>()
        var linearViewHeight = 0
        if (isShowEmptyView){
            linearViewHeight = context.resources.getDimension(R.dimen.DP_190).toInt()
        }else{
            val childCount = linearLayout.childCount
            if (childCount > 0) {
                for (index in 0 until childCount) {
                    val childView = linearLayout.getChildAt(index)
                    // 可折叠项取展开时的最大高度
                    var viewHeight = childView.measuredHeight
                    if (childView is OnExpandTextViewHeightCallBack) {
                        // Collapsible rows count their expanded height, so JS keeps room for a row
                        // after it is unfolded.
                        viewHeight = viewHeight.coerceAtLeast(childView.callBackMaxLinesHeight())
                    }
                    // This cast holds for rows added by setListData, since addView without params
                    // gives them default LinearLayout params.
                    val layoutParams = childView.layoutParams as LayoutParams
                    val layoutTopMargin = layoutParams.topMargin
                    val layoutBottomMargin = layoutParams.bottomMargin
                    val itemHeight = layoutTopMargin + layoutBottomMargin + viewHeight
                    linearViewHeight += itemHeight
                }
            }
            linearViewHeight += context.resources.getDimension(R.dimen.DP_5).toInt()
        }
        contentHeightMap["contentHeight"] = DPUtil.c(context, linearViewHeight)
        callback?.call("contentHeightChange", contentHeightMap)
    }

    private fun showContent() {
        linearLayout.visibility = View.VISIBLE
        commonPage.complete()
        notifyViewHeight(false)
    }

    private fun showNoData() {
        linearLayout.visibility = View.GONE
        commonPage.nodata()
        notifyViewHeight(true)
    }

    private fun showFailed() {
        linearLayout.visibility = View.GONE
        commonPage.failed()
        notifyViewHeight(true)
    }

    /**
     * When JS is not notified, the height is still recomputed so that a fold or unfold resizes the
     * container.
     */
    private fun notifyItemClick(needNotify: Boolean, index: Int, isViewMaxLineAndFolded: Boolean) {
        if (needNotify) {
            val map = mutableMapOf<String, Any>()
            map["index"] = index
            map["isFolded"] = isViewMaxLineAndFolded
            callback?.call("didClickItem", map)
        } else {
            // 点击事件不通知js的话，需要不影响折叠/展开后的重算高度
            notifyViewHeight(false)
        }
    }

    private fun setListData(pageInfo: BaseListViewModel.PageInfo) {
        if (pageInfo.isFirstPage == true) {
            // A first page replaces all rows, and any later page appends below the existing ones.
            linearLayout.removeAllViews()
        }
        val list = (listModel as TwoColumnListViewModel).data?.list
        list?.forEachIndexed { index, it ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_two_column_layout, null, false)
            val viewHolder = TwoColumnViewHolder(itemView)
            viewHolder.updateListener(object : ItemClickViewHolder.OnItemClickVHListener {
                override fun onClickItem(index: Int, sectionIndex: Int, isViewMaxLineAndFolded: Boolean, needNotify: Boolean) {
                    notifyItemClick(needNotify, index, isViewMaxLineAndFolded)
                }
            })
            // Rows are passed -1 as their section index, and the index comes from this page's
            // list.
            viewHolder.refreshViewHolder(context, -1, index, it, (listModel as TwoColumnListViewModel).style)
            linearLayout.addView(viewHolder.itemView)
        }
        if (pageInfo.isFirstPage == true) {
            // Only an empty first page shows the no-data view. An empty later page keeps the
            // earlier rows.
            if (linearLayout.childCount <= 0) {
                showNoData()
            } else {
                showContent()
            }
        } else {
            // 非第一页，通知高度变化即可
            showContent()
        }

    }

    /**
     * 表格布局onFinishInflate完之后会调用
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    override fun registerEvent(jsCallback: JSCallback?) {
        this.callback = jsCallback
    }

    /**
     * 设置表格布局的数据
     * @param data JSON String
     * 参考[com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel]
     */
    override fun setData(data: String?) {
        // A null or empty string is ignored, and the current rows and state stay as they are.
        if (data.isNullOrEmpty()) {
            return
        }
        parseListData(data)
    }

    override fun clearData() {
        // do nothing
    }

    companion object {
        /** 重试（TwoItemLinearViewRetryListener）：按下拉刷新处理 */
        @JvmStatic
        fun triggerDownPullRefresh(view: HXTwoItemLinearView) {
            // Called by the retry listener, so a retry on the failure page is sent to JS as a
            // pull-down refresh.
            view.notifyPullRefresh()
        }
    }
}
