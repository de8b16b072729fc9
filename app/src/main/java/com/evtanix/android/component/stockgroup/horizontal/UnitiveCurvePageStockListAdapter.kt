/*
 * Adapts a list of stocks for a ListView, filling each row's name, code, market tag, price and
 * change from an AndroidColumnDragableTableModel, and falling back to the list passed at
 * construction when name or code text is empty. The constructor copies that list twice: stockList
 * is replaced on every setTableModel, while originalStockList stays fixed. getView turns each
 * ListView position into a stockList index by subtracting the model's scrollPos, binds that row,
 * and shows a loading row when the index is out of range. When a model flag marks a row as up or
 * down, its overlay gets a gradient. The main-looper handler then fades it one second later, with
 * isolatedPositions and pendingFadePositions tracking which rows and overlay views are still
 * mid-flash.
 */
package com.evtanix.android.component.stockgroup.horizontal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.biz_hangqing.customview.DigitalTextView
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinUtils
import com.landevex.res.DimensHelper
import com.galdabex.PSConstants

class UnitiveCurvePageStockListAdapter(mContext: Context, originalSelectedIndex: Int, stockList: List<EQBasicStockInfo>, mListView: ListView) : BaseAdapter() {
    companion object {
        /**
         * Direction values are compared with entries of the model's flags array: 1 means the price
         * rose and -1 means it fell.
         */
        private const val DIRECTION_UP = 1
        private const val DIRECTION_DOWN = -1
        private const val DIRECTION_NONE = 0
        private const val MSG_OVERLAY_CLEAR = 1
        /**
         * Time in milliseconds between setting a flash gradient and starting its fade-out.
         */
        private const val DELAY_MILLIS = 1000L
    }

    /**
     * Null until setTableModel gets a model with non-null stockInfos; while null, getCount returns
     * 0 and getItem returns null.
     */
    private var tableModel: AndroidColumnDragableTableModel? = null
    private val context: Context = mContext
    private val mListView: ListView = mListView

    private var stockList: MutableList<EQBasicStockInfo>? = ArrayList()
    /**
     * Never refilled after init, so its indices match the ListView positions used when the adapter
     * was built.
     */
    private var originalStockList: MutableList<EQBasicStockInfo>? = ArrayList()
    /**
     * -1 means no row is highlighted; compared with the raw ListView position, not the
     * scroll-shifted index.
     */
    private var selectedPosition = -1

    // 正在显示动画的位置
    private val isolatedPositions = ArrayList<Int>()

    // 等待执行消除动画的overlay及其位置
    private val pendingFadePositions = HashMap<View, Int>()
    /**
     * Runs on the main thread; each message carries the stockList index in arg1 and the overlay
     * view in obj.
     */
    private val mHandler = kotlin.run {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_OVERLAY_CLEAR) {
                    // Dropping the pending entry first means a later flashOverlay on the same view
                    // won't treat this already-fired fade as still waiting.
                    pendingFadePositions.remove(msg.obj as View)
                    fadeOutOverlay(msg.arg1, msg.obj as View)
                }
            }

        }
    }

    /**
     * Both copies are filled so that setTableModel can clear stockList while originalStockList
     * keeps the constructor data.
     */
    init {
        this@UnitiveCurvePageStockListAdapter.stockList?.addAll(stockList)
        this@UnitiveCurvePageStockListAdapter.originalStockList?.addAll(stockList)
        // This also calls notifyDataSetChanged while the adapter is still being built.
        setSelectedPosition(originalSelectedIndex)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getStockList(): MutableList<EQBasicStockInfo>? {
        return stockList
    }

    /**
     * 根据位置获取股票信息
     */
    fun getStockInfo(position: Int): EQBasicStockInfo? {
        var position = position
        val tableModel = tableModel
        // A positive scrollPos maps a ListView position to a stockList index, e.g. position 25
        // with scrollPos 20 gives index 5; an index outside the list yields null.
        val scrollPos = tableModel?.scrollPos ?: 0
        if (scrollPos > 0) position -= scrollPos
        val stockInfos = stockList
        val length = stockInfos?.size ?: 0
        return if (position in 0 until length) {
            stockList?.get(position)
        } else {
            null
        }
    }

    /**
     * The count comes from the model's totalSize, or rowCount when totalSize is zero or negative,
     * so it can exceed stockList's size; rows past the list then render as loading.
     */
    override fun getCount(): Int {
        var result = 0
        tableModel?.apply {
            result = totalSize
            if (result <= 0) {
                result = rowCount
            }
        }
        return result
    }

    override fun getItem(position: Int): Any? {
        var position = position
        val tableModel = tableModel
        val scrollPos = tableModel?.scrollPos
        val stockInfos = stockList
        val length = stockInfos?.size ?: 0
        // Unlike getStockInfo, this returns null for every position when no model is set.
        if (scrollPos != null) {
            if (scrollPos > 0) position -= scrollPos
            return if (position in 0 until length) stockList?.get(position) else null
        }
        return null
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0.
        return 0
    }

    override fun getView(finalPosition: Int, finalConvertView: View?, parent: ViewGroup): View {
        var position = finalPosition
        // 当前显示的View
        val currentView: View
        val holder: StockListItemHolder

        // A new row is inflated once and its child views are cached in a holder kept in the view's
        // tag; recycled rows reuse that holder.
        if (finalConvertView == null) {
            currentView = LayoutInflater.from(context).inflate(R.layout.view_land_stock_list_item, null)
            holder = StockListItemHolder()
            holder.llItemContainer = currentView.findViewById(R.id.ll_item_container)
            holder.topContainer = currentView.findViewById(R.id.ll_stock_info_1)
            holder.bottomContainer = currentView.findViewById(R.id.stock_info_2)
            val topLayoutParams = holder.topContainer.layoutParams
            val bottomLayoutParams = holder.bottomContainer.layoutParams
            // The 4dp side margins are applied only when both containers use margin layout params.
            if (topLayoutParams is ViewGroup.MarginLayoutParams && bottomLayoutParams is ViewGroup.MarginLayoutParams) {
                val sideMarin =
                    DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_4)
                topLayoutParams.apply {
                    marginEnd = sideMarin
                    marginStart = sideMarin
                }
                bottomLayoutParams.apply {
                    marginEnd = sideMarin
                    marginStart = sideMarin
                }
            }
            holder.stockName = currentView.findViewById(R.id.tv_stock_name)
            holder.stockCode = currentView.findViewById(R.id.tv_stock_code)
            holder.stockMarketIcon = currentView.findViewById(R.id.stock_market_icon)
            holder.stockPrice = currentView.findViewById(R.id.tv_stock_price)
            holder.stockRise = currentView.findViewById(R.id.tv_stock_rice)
            holder.overlay = currentView.findViewById(com.fennevex.R.id.overlay)
            currentView.tag = holder
        } else {
            currentView = finalConvertView
            holder = finalConvertView.tag as StockListItemHolder
        }
        // The highlight is chosen before the scroll shift, so selectedPosition refers to ListView
        // positions.
        if (selectedPosition == finalPosition) {
            holder.llItemContainer.setBackgroundColor(CommonThemeManager.getColor(context, R.color.land_stock_list_selected))
        } else {
            holder.llItemContainer.setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.land_curve_bg))
        }
        tableModel?.apply {
            scrollPos.let {
                //滑动定位 转换position
                if (it > 0) position -= it
            }
        }
        // The in-range branch ends in bindStockData and yields Unit, while the else branch yields
        // null; so a null list or an out-of-range index both fall through to bindLoadingState.
        stockList?.run {
            if (position >= 0 && position < size) {
                // consumeFlashDrawable resets the flag it reads, so a later getView for the same
                // row returns 0 unless the model sets a new flag.
                consumeFlashDrawable(position).let {
                    if (it != 0) {
                        flashOverlay(position, holder.overlay, it)
                    } else if (!isolatedPositions.contains(position)) {
                        // 如果不在动画列表，重置成初始状态
                        holder.overlay.clearAnimation()
                        holder.overlay.setBackgroundResource(0)
                    }
                }
                bindStockData(holder, tableModel, position, finalPosition)

            } else null
        } ?: bindLoadingState(holder)
        return currentView
    }

    /**
     * 绑定加载状态下的显示内容
     * @param viewHolder viewHolder
     */
    private fun bindLoadingState(viewHolder: StockListItemHolder) {
        // The loading row shows gray placeholders and market tag 1.
        viewHolder.stockName.text = context.resources.getString(com.fennevex.R.string.list_loading)
        viewHolder.stockName.setTextColor(PSConstants.COLOR_GRAY)
        viewHolder.stockCode.text = "--"
        viewHolder.stockCode.setTextColor(PSConstants.COLOR_GRAY)
        viewHolder.stockPrice.text = "--"
        viewHolder.stockPrice.setTextColor(PSConstants.COLOR_GRAY)
        viewHolder.stockRise.text = "--"
        viewHolder.stockRise.setTextColor(PSConstants.COLOR_GRAY)
        TagTextViewHelper.setFlagTag(context, viewHolder.stockMarketIcon, 1)
    }

    /**
     * 绑定股票信息到UI上
     * @param position stockList 中的位置
     * @param absolutePosition 表格中的绝对位置，用于读取最初传入的股票信息
     */
    private fun bindStockData(viewHolder: StockListItemHolder, model: AndroidColumnDragableTableModel?, position: Int, absolutePosition: Int) {
        // Each column id in FenshiKlineUnitivePageStockList.columnIds picks one field; text and
        // color come from the model at the stockList index, while the fallback uses
        // absolutePosition.
        var text: String?
        var color: Number?
        var headerData: EQBasicStockInfo?
        for (column in FenshiKlineUnitivePageStockList.columnIds) {
            text = model?.getText(position, column)
            color = model?.getColor(position, column)
            // 表格数据为空时用最初传入的股票信息兜底
            headerData = getOriginalStockInfo(absolutePosition)
            when (column) {
                // 价格
                10 -> {
                    viewHolder.stockPrice.text = text
                    // With a null color the view keeps whatever text color it had before, which on
                    // a recycled row is the previous row's.
                    if (color != null) {
                        viewHolder.stockPrice.setTextColor(HexinUtils.getSkinColor(color.toInt(), context))
                    }
                }
                // 股票代码
                36018 -> {
                    viewHolder.stockCode.text = if (TextUtils.isEmpty(text) && headerData != null) {
                        headerData.mHexinCode
                    } else {
                        text
                    }
                    viewHolder.stockCode.setTextColor(
                        CommonThemeManager.getColor(
                            context,
                            com.fennevex.R.color.gray_999999
                        )
                    )
                }
                // 涨幅
                34818 -> {
                    viewHolder.stockRise.text = text
                    if (color != null) {
                        viewHolder.stockRise.setTextColor(HexinUtils.getSkinColor(color.toInt(), context))
                    }
                }
                // 市场标识
                34393 -> {
                    model?.run {
                        getPositionFlag(position).let {
                            // A null flag returns from run and leaves the market tag as it was.
                            it ?: return@run
                            TagTextViewHelper.setFlagTag(context, viewHolder.stockMarketIcon, it.toInt())

                        }
                    }
                }
                // 股票名称
                55 -> {
                    viewHolder.stockName.text = if (TextUtils.isEmpty(text) && headerData != null) {
                        headerData.mStockName
                    } else {
                        text
                    }
                    viewHolder.stockName.setTextColor(
                        CommonThemeManager.getColor(
                            context,
                            com.fennevex.R.color.gray_323232
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * 改变UI的model
     */
    fun setTableModel(data: AndroidColumnDragableTableModel?) {
        // A null model or null stockInfos drops the model and empties the rows, so getCount
        // becomes 0.
        if (data == null || data.stockInfos == null) {
            tableModel = null
            stockList?.apply {
                clear()
            }
        } else {
            tableModel = data
            stockList?.clear()
            // Rows are copied into stockList, so later changes to the model's list don't show
            // until setTableModel is called again.
            stockList?.addAll(data.stockInfos)
        }
        notifyDataSetChanged()
    }

    fun getTableModel(): AndroidColumnDragableTableModel? {
        return tableModel
    }

    fun setSelectedPosition(value: Int) {
        selectedPosition = value
        // Each call refreshes every visible row, even when the value is unchanged.
        this.notifyDataSetChanged()
    }

    private fun fadeOutOverlay(
        position: Int,
        view: View?
    ) {
        view ?: return
        // The visible range is converted into stockList indices: with firstVisible 22, lastVisible
        // 30 and scrollPos 20 the range is 2..10, so position 12 is only dropped from
        // isolatedPositions and no animation runs.
        val scrollPos = (tableModel?.scrollPos ?: 0).coerceAtLeast(0)
        val first = mListView.firstVisiblePosition - scrollPos
        val last = mListView.lastVisiblePosition - scrollPos
        if (!(first <= position && position <= last)) { //不可见时只移除动画位置
            removeAnimatingPosition(position)
            return
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.item_selfstock_fade_out)
        // fillAfter keeps the view at the animation's end state until the background is reset.
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The background is cleared only if the position was still recorded as animating;
                // if it had already been removed, the view is left as it is.
                if (removeAnimatingPosition(position)) {
                    view.setBackgroundResource(0)
                }
            }
        })
        view.startAnimation(animation)
    }

    /**
     * 根据positon获取颜色对应的drawable资源id 1涨-1跌
     */
    private fun consumeFlashDrawable(position: Int): Int {
        val drawableId: Int
        // 获取新旧数据相比涨跌色
        tableModel?.flags.let { data ->
            if (data == null || tableModel == null || position < 0 || position >= data.size) {
                drawableId = 0
            } else {

                drawableId = when (data[position]) {
                    DIRECTION_UP -> {
                        CommonThemeManager.getDrawableRes(
                            context,
                            R.drawable.bg_raise_gradient_selfstock
                        )
                    }
                    DIRECTION_DOWN -> {
                        CommonThemeManager.getDrawableRes(
                            context,
                            R.drawable.bg_drop_gradient_selfstock
                        )
                    }
                    else -> {
                        0
                    }
                }
                data[position] = DIRECTION_NONE //重置为0
            }
        }
        return drawableId
    }

    /**
     * 获取最初传递过来 的数据
     */
    private fun getOriginalStockInfo(position: Int): EQBasicStockInfo? {
        val originalStockInfos = originalStockList
        val length = originalStockInfos?.size ?: 0
        // Only the upper bound is checked, so a negative position would throw. Callers pass
        // non-negative absolute positions.
        return if (length > position) {
            originalStockList?.get(position)
        } else null
    }


    /**
     * 移除正在动画的位置，存在时返回true
     */
    private fun removeAnimatingPosition(position: Int): Boolean {
        // Only the first matching entry is removed, so duplicate entries need one call each.
        val index = isolatedPositions.indexOf(position)
        return if (index != -1) {
            isolatedPositions.removeAt(index)
            true
        } else {
            false
        }
    }

    /**
     * 涨跌色动画Overlay处理
     */
    private fun flashOverlay(position: Int, overlay: View?, resId: Int) {
        // A recycled overlay may still be bound to an older position with a fade queued, so that
        // state is cancelled before the new gradient is set.
        overlay ?: return
        removeAnimatingPosition(position)
        overlay.clearAnimation()
        // 先把可能要执行的消除动画的消息给取消
        pendingFadePositions.remove(overlay)?.let { removeAnimatingPosition(it) }
        // Passing the overlay as the token removes only the fade messages whose obj is this same
        // view.
        mHandler.removeMessages(MSG_OVERLAY_CLEAR, overlay)

        overlay.setBackgroundResource(resId)
        isolatedPositions.add(position)
        // Message.obtain takes a message from the shared pool instead of allocating one.
        var msg = Message.obtain()
        msg.what = MSG_OVERLAY_CLEAR
        msg.arg1 = position
        msg.obj = overlay
        mHandler.sendMessageDelayed(msg, DELAY_MILLIS)
        // Recording the overlay lets the next flash on this view, or handleMessage, find and
        // cancel this pending fade.
        pendingFadePositions[overlay] = position
    }


    /**
     * The fields are set once when the row is inflated and reused every time the view is recycled;
     * reading one before it is set throws.
     */
    class StockListItemHolder {
        lateinit var llItemContainer: RelativeLayout
        lateinit var topContainer: LinearLayout
        lateinit var bottomContainer: LinearLayout
        lateinit var stockName: DigitalTextView //股票名称
        lateinit var stockCode: DigitalTextView //股票代码
        lateinit var stockMarketIcon: TextView //市场标识
        lateinit var stockPrice: DigitalTextView //价格
        lateinit var stockRise: DigitalTextView  //涨幅
        lateinit var overlay: View

    }


}
