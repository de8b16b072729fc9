/*
 * Shows the user's watched index quotes as cards, either as one tappable summary row or as a
 * horizontal strip that ends with an edit entry. Two shared view models drive it: a list of index
 * stocks, a selected position, a display type and an expand status. Observers on these are
 * attached in onResume and detached in onPause. A new stock list is copied into indexStocks, and
 * cards are rebuilt with placeholder values before a quote request goes out. Each table reply
 * posted back through receive rebuilds the cards with prices and colours. refreshStatus then shows
 * the strip or the single row and marks the selected card.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.selfstock.functionbar.SelfStockIndexFunctionsFragment
import com.evtanix.android.component.selfstock.viewmodel.SelfStockChildViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockIndexViewModel
import com.evtanix.android.component.selfstock.viewmodel.SelfStockViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hexinuilib.component.horizontalpaging.SlidingIndicatorLayout
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.landevex.res.DimensHelper
import com.fennevex.R

/**
 * 自选指数卡片
 */
class SelfStockIndexCardsFragment : Fragment(com.evtanix.ifind.android.R.layout.fragment_self_stock_index_cards), NetWorkClinet {
    /**
     * Holds the inflated layout, so a recreated view hierarchy reuses it and initView runs only
     * once per fragment instance.
     */
    private lateinit var rootView: View
    /**
     * Binds the single-row layout with the same holder class the strip uses, so both modes draw a
     * card through bindCard.
     */
    private lateinit var singleViewHolder: ViewHolder
    private lateinit var singleLayout: ConstraintLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var slidingIndicator: SlidingIndicatorLayout
    private lateinit var adapter: Adapter

    /**
     * Left gap for every card after the first; it stays 0 in this code, so only the first card is
     * inset.
     */
    private var itemLeftOffset = 0
    private val firstItemLeftOffset = DimensHelper.getDimensionPixelSize(R.dimen.DP_4)

    /**
     * Local copy of the last index list seen; its order sets the card order, and its codes and
     * markets form the request parameters.
     */
    private val indexStocks = mutableListOf<EQBasicStockInfo>()
    /**
     * Built by buildCards with exactly one entry per indexStocks item in the same order, so a card
     * position and the shared selectPosition share one index space.
     */
    private val cards = mutableListOf<CardData>()
    /**
     * Fires when the display type changes, which can switch between the single row and the strip.
     */
    private val showTypeObserver = Observer<String> {
        HXLog.selfcodeLogger().i(TAG, "showTypeObserver:${it}")
        refreshStatus()
    }

    /**
     * Ignores the emitted value and rereads the list from the view model inside
     * checkIndexListUpdate.
     */
    private val indexListObserver = Observer<List<EQBasicStockInfo>> {
        HXLog.selfcodeLogger().i(TAG, "indexListObserver")
        checkIndexListUpdate()
    }

    /**
     * Re-marks the selected card and scrolls it toward the centre when the strip is shown.
     */
    private val selectPositionObserver = Observer<Int> {
        HXLog.selfcodeLogger().i(TAG, "selectPositionObserver:${it}")
        refreshStatus()
    }

    /**
     * The expand status decides whether any card is selected, so a change needs a full refresh.
     */
    private val expandObserver = Observer<Boolean> {
        HXLog.selfcodeLogger().i(TAG, "expandObserver:${it}")
        refreshStatus()
    }

    companion object {
        const val TAG = "SelfStockIndexCardsF"
        /**
         * Placeholder text for quote cells that are missing from the reply or null in it.
         */
        const val EMPTY_VALUE = "--"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super.onCreateView inflates the layout passed to the Fragment constructor, and the !!
        // relies on that layout id being set.
        if (!this::rootView.isInitialized) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)!!
            initView()
        }
        return rootView
    }

    private fun initView() {
        singleLayout = rootView.findViewById(com.evtanix.ifind.android.R.id.cl_single)
        recyclerView = rootView.findViewById(com.evtanix.ifind.android.R.id.rv_index_card)
        slidingIndicator = rootView.findViewById(com.evtanix.ifind.android.R.id.sliding_indicator)

        singleViewHolder = ViewHolder(singleLayout)
        // Tapping the single row toggles the shared expand status, and the selection itself does
        // not change.
        singleLayout.setOnClickListener {
            val selectPosition = SelfStockIndexViewModel.sharedOf(this@SelfStockIndexCardsFragment).selectPosition
            // Guards against a stale position; an out-of-range position still sends the event,
            // with empty name, code and market.
            val data = if (selectPosition in cards.indices) {
                cards[selectPosition]
            } else {
                null
            }
            NewCBASBuilder()
                .addParam("itemName", data?.itemName ?: "")
                .addParam("secCode", data?.hexinCode ?: "")
                .addParam("marketId", data?.marketId ?: "")
                .addParam("position",selectPosition)
                .send("ziXuan_zsl_dianjigupiao")
            SelfStockViewModel.sharedOf(this@SelfStockIndexCardsFragment).status =
                !SelfStockViewModel.sharedOf(this@SelfStockIndexCardsFragment).status
        }

        adapter = Adapter()
        recyclerView.adapter = adapter
        // Uses the layout manager defined in the functions-bar fragment, not the nested class of
        // the same name below.
        val layoutManager = SelfStockIndexFunctionsFragment.FunctionsLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(ItemDecoration())
        // The indicator is told three cards fill one screen, which sets how it maps scroll
        // progress.
        slidingIndicator.setShowCountPerScreen(3)
        slidingIndicator.bindView(recyclerView)
        slidingIndicator.bindViewAdapter(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        // viewLifecycleOwner ties these observations to the view; the explicit removals in onPause
        // stop updates while the fragment is paused.
        SelfStockViewModel.sharedOf(this).typeData.observe(viewLifecycleOwner, showTypeObserver)
        SelfStockIndexViewModel.sharedOf(this).indexList.observe(viewLifecycleOwner, indexListObserver)
        SelfStockIndexViewModel.sharedOf(this).selectPositionData.observe(viewLifecycleOwner, selectPositionObserver)
        SelfStockViewModel.sharedOf(this).statusData.observe(viewLifecycleOwner,expandObserver)
    }

    override fun onPause() {
        super.onPause()

        SelfStockViewModel.sharedOf(this).typeData.removeObserver(showTypeObserver)
        SelfStockIndexViewModel.sharedOf(this).indexList.removeObserver(indexListObserver)
        SelfStockIndexViewModel.sharedOf(this).selectPositionData.removeObserver(selectPositionObserver)
        SelfStockViewModel.sharedOf(this).statusData.removeObserver(expandObserver)

        // Detaching the client here means quote replies stop arriving until onResume re-observes
        // and the list observer sends a new request.
        stopRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the removal from onPause, for the case where the fragment is destroyed without a
        // matching pause.
        QueueManagement.removeClient(this@SelfStockIndexCardsFragment)
    }

    /**
     * Rebuilds the cards only when the list really differs, but always sends a fresh request so
     * quotes reload after every resume.
     */
    private fun checkIndexListUpdate() {
        var hasChanged = false
        val indexList = SelfStockIndexViewModel.sharedOf(this).indexList.value
        // A null list compares as changed whenever the sizes differ, and the clear below then
        // empties the local copy.
        if (indexList?.size != indexStocks.size) {
            hasChanged = true
        } else {
            // Same size but a different order counts as a change: old [A, B] and new [B, A] differ
            // at position 0.
            indexStocks.forEachIndexed() { pos, item ->
                if (item.mHexinCode != indexList[pos].mHexinCode) {
                    hasChanged = true
                }
            }
        }
        if (hasChanged) {
            HXLog.selfcodeLogger().i(TAG, "checkIndexListUpdate()\tchanged")
            indexStocks.clear()
            indexList?.let {
                indexStocks.addAll(it)
            }
            // Passing null builds cards from the stock names alone with "--" values, so the view
            // shows the new list before any quote arrives.
            updateCards(null)
        }
        request()
    }

    /**
     * updateSelection must run after the rebuild, because fresh CardData objects start unselected.
     */
    private fun updateCards(stuff: StuffTableStruct?) {
        cards.clear()
        cards.addAll(buildCards(stuff, indexStocks))
        updateSelection()
        if (SelfStockViewModel.sharedOf(this).isMultiType) {
            notifyCardsChanged()
        } else {
            updateSingleView()
        }
    }

    /**
     * Applies the display type and expand status to visibility, then redraws the mode that is
     * showing.
     */
    private fun refreshStatus() {
        HXLog.selfcodeLogger().i(TAG, "refreshStatus()")
        if (SelfStockViewModel.sharedOf(this).isMultiType) {
            singleLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // The indicator is hidden while a card is expanded and shown while collapsed.
            slidingIndicator.visibility = if(SelfStockViewModel.sharedOf(this).status) View.GONE else View.VISIBLE
            val selection = updateSelection()
            notifyCardsChanged()
            // No card is selected when collapsed, so the current scroll position is kept.
            if(selection<0){
                return
            }
            val itemWidth = requireContext().resources.getDimensionPixelSize(R.dimen.DP_84)
            val recyclerWidth = requireView().width
            // Centres the selected card: a 1080 px wide view with an 84 dp card of 252 px gives
            // (1080 - 252) / 2 = 414 px from the left edge.
            val offset = ((recyclerWidth - itemWidth) * 0.5)
            // Before layout the width is 0, the offset turns negative, and coerceAtLeast(0) pins
            // the card to the left edge.
            HXLog.selfcodeLogger().i(TAG,"refreshStatus()\t${selection}\t${recyclerWidth}\t${itemWidth}\t${offset}\t${(offset.toInt()).coerceAtLeast(0)}")
            (recyclerView.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset( selection,(offset.toInt()).coerceAtLeast(0))
        } else {
            singleLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            slidingIndicator.visibility = View.GONE
            updateSingleView()
        }
    }

    private fun notifyCardsChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Fills the single row from the selected card and caps the name and price widths so the rise
     * texts beside them keep room; nothing happens when the position is out of range.
     */
    private fun updateSingleView() {
        val selectPosition = SelfStockIndexViewModel.sharedOf(this).selectPosition
        if (selectPosition in cards.indices) {
            cards[selectPosition].let { data ->
                singleViewHolder.bindCard(data)
                // Usable width is the fragment view width minus an 18 dp margin, so a view not yet
                // laid out gives a negative budget.
                val viewportWidth = requireView().width - resources.getDimensionPixelSize(R.dimen.DP_18)
                val paint = Paint()
                paint.setTextSize(resources.getDimension(R.dimen.DP_14))
                // The name budget subtracts the measured change-percent text at 14 dp and the
                // fixed gaps around it; buildCards always fills riseRange and rise, so both
                // measurements get a string.
                val maxRiseRangeWidth = viewportWidth.toFloat() - paint.measureText(data.riseRange)-resources.getDimensionPixelSize(R.dimen.DP_12)-resources.getDimensionPixelSize(R.dimen.DP_2)-resources.getDimensionPixelSize(
                    R.dimen.DP_4)-resources.getDimensionPixelSize(R.dimen.DP_8)
                val maxRiseWidth = viewportWidth.toFloat() - paint.measureText(data.rise)-resources.getDimensionPixelSize(R.dimen.DP_6)-resources.getDimensionPixelSize(R.dimen.DP_8)

                val nameOrigWidth = paint.measureText(data.itemName)
                // The price is measured at the larger 18 dp size, while rise was measured above at
                // 14 dp.
                paint.setTextSize(resources.getDimension(R.dimen.DP_18))
                val priceOrigWidth = paint.measureText(data.price)
                // Only a name wider than its budget gets a fixed width; otherwise the view wraps
                // its text, which undoes an earlier cap.
                if(nameOrigWidth >= maxRiseRangeWidth ){
                    singleViewHolder.nameView.layoutParams.width = maxRiseRangeWidth.toInt()
                } else{
                    singleViewHolder.nameView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                if(priceOrigWidth >= maxRiseWidth ){
                    singleViewHolder.priceView.layoutParams.width = maxRiseWidth.toInt()
                } else{
                    singleViewHolder.priceView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // The icon follows the expand status: the collapse arrow while expanded and the
                // expand arrow while collapsed.
                singleViewHolder.expandIcon.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                    if (SelfStockViewModel.sharedOf(this).status) {
                        com.evtanix.form.R.drawable.ifind_drawable_index_coollapse_grey
                    } else {
                        com.evtanix.form.R.drawable.ifind_drawable_index_expand_grey
                    }
                ))
            }
        }
    }

    /**
     * Only table replies are used; other reply types are dropped.
     */
    override fun receive(stuff: StuffBaseStruct?) {
        if (stuff is StuffTableStruct) {
            // The update is posted to GlobalHandler and skipped when the fragment is no longer
            // visible by the time it runs.
            GlobalHandler.post {
                if (!isVisible) {
                    return@post
                }
                updateCards(stuff)
            }
        }
    }

    /**
     * Both calls carry the same page and function ids, the same client instance id and the same
     * parameter string built from indexStocks.
     */
    override fun request() {
        val params = buildRequestParams(indexStocks)
        MiddlewareProxy.sendRequest2(5203, 1671, QueueManagement.getInstanceId(this), params)
        MiddlewareProxy.sendRequest(
            5203,
            1671,
            QueueManagement.getInstanceId(this),
            params,
            true,
            false
        )
    }

    private fun stopRequest() {
        // Tells the middleware that page 1671 is being left, then unregisters this fragment so
        // receive gets no further replies.
        MiddlewareProxy.notifyPage(1671)
        QueueManagement.removeClient(this@SelfStockIndexCardsFragment)
    }

    /**
     * Builds newline-separated key=value lines, and each list ends with a trailing "|": stocks a
     * and b give "stocklist=a|b|" and "rowcount=2".
     */
    private fun buildRequestParams(stocks: MutableList<EQBasicStockInfo>): String {
        // The order here is the column order asked for in the reply; buildCards reads columns by
        // id, so reordering this list does not move card fields.
        val columns = arrayOf(
            55,  //股票名称
            4,
            36018,//同花顺代码
            36103,
            35036,
            35037,
            10,    //最新
            34821,// 涨跌
            34818,// 涨跌幅
        )

        return buildString {
            append("startrow=0").append("\n")
            append("rowcount=${stocks.size}").append("\n")
            append("sortid=0").append("\n")
            append("sortorder=1").append("\n")
            append("selfstockcustom=1").append("\n")
            append("update=1").append("\n")
            append("columnorder=")
            for (columnId in columns) {
                append(columnId).append("|")
            }
            append("\n")
            append("stocklist=")
            for (item in stocks) {
                append(item.mStockCode).append("|")
            }
            append("\n")
            // Market ids go in the same order as the codes, so the nth code pairs with the nth
            // market.
            append("marketlist=")
            for (item in stocks) {
                append(item.marketId).append("|")
            }
            append("\n")
        }
    }

    /**
     * Makes one card per stock in local order and looks up each stock's reply row by its code in
     * column 36018, so the reply row order does not matter.
     */
    private fun buildCards(stuff: StuffTableStruct?, stocks: MutableList<EQBasicStockInfo>): List<CardData> {
        val cards = mutableListOf<CardData>()

        val nameList = stuff?.getData(55)
        val codeList = stuff?.getData(4)
        val hexinCodeList = stuff?.getData(36018)
        val marketIdList = stuff?.getData(36103)
        val priceList = stuff?.getData(10)
        val priceColorList = stuff?.getDataColor(10)
        val riseList = stuff?.getData(34821)
        val riseColorList = stuff?.getDataColor(34821)
        val riseRangeList = stuff?.getData(34818)
        val riseRangeColorList = stuff?.getDataColor(34818)
        // With a null reply every lookup list is null, index stays -1, and each card gets the
        // stock name with "--" values and no colours.
        stocks.forEach { item ->
            var index = -1
            // The scan runs to the end without stopping, so if a code appears twice the last
            // matching row wins.
            hexinCodeList?.forEachIndexed { pos, code ->

                if (item.mHexinCode == code) {
                    index = pos
                }
            }
            CardData().let { data ->
                data.hexinCode = item.mHexinCode
                data.marketId = item.mMarket
                // A stock missing from the reply falls back to its own name, but a row found with
                // a null name cell shows "--".
                if (nameList != null && index in nameList.indices) {
                    data.itemName = nameList[index] ?: EMPTY_VALUE
                } else {
                    data.itemName = item.mStockName
                }
                data.price = if (priceList != null && index in priceList.indices) {
                    priceList[index] ?: EMPTY_VALUE
                } else {
                    EMPTY_VALUE
                }
                // A colour is set only when the reply has one; otherwise it stays null and
                // bindCard uses the default text colour.
                if (priceColorList != null && index in priceColorList.indices) {
                    data.priceColor =
                        HxThemeManager.getNormalThemeColor(priceColorList[index], requireContext())
                }
                data.rise = if (riseList != null && index in riseList.indices) {
                    val rise = riseList[index] ?: EMPTY_VALUE
                    // The raw value, or "--" when the cell is null, goes through
                    // HexinUtils.getSignedValue before display.
                    HexinUtils.getSignedValue(rise, StringBuffer())
                } else {
                    EMPTY_VALUE
                }
                if (riseColorList != null && index in riseColorList.indices) {
                    data.riseColor =
                        HxThemeManager.getNormalThemeColor(riseColorList[index], requireContext())
                }
                data.riseRange = if (riseRangeList != null && index in riseRangeList.indices) {
                    val riseRange = riseRangeList[index] ?: EMPTY_VALUE
                    HexinUtils.getSignedValue(riseRange, StringBuffer())
                } else {
                    EMPTY_VALUE
                }
                if (riseRangeColorList != null && index in riseRangeColorList.indices) {
                    data.riseRangeColor =
                        HxThemeManager.getNormalThemeColor(riseRangeColorList[index], requireContext())
                }
                cards.add(data)
            }
        }
        return cards
    }

    /**
     * Marks at most one card as selected and returns its index, or -1; the corrected value is not
     * written back to the view model.
     */
    private fun updateSelection(): Int {
        var selection = SelfStockIndexViewModel.sharedOf(this@SelfStockIndexCardsFragment).selectPosition
        // Collapsed means no card is highlighted, whatever position is stored.
        if (!SelfStockViewModel.sharedOf(this@SelfStockIndexCardsFragment).status ) {
            selection = -1
        } else if (selection >= cards.size) {
            selection = 0
        }
        cards.forEachIndexed { pos, item ->
            item.isSelected = pos == selection
        }
        return selection
    }

    inner class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only adapter position 0 gets the 4 dp inset; a view whose position is unknown (-1)
            // takes the other branch.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = firstItemLeftOffset
            } else {
                outRect.left = itemLeftOffset
            }
        }
    }

    class FunctionsLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {
        /**
         * Children added without their own params get wrap-content width and match-parent height.
         */
        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
            return RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Lists one card per entry in cards and always one extra last item for the edit entry, so an
     * empty list still shows that entry.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var normalViewType = 0
        private val editViewType = 1
        override fun getItemViewType(position: Int): Int {
            // The last position is the edit entry, so a card at index cards.size never gets bound.
            return if (position == itemCount - 1) {
                editViewType
            } else {
                normalViewType
            }
        }

        override fun getItemCount(): Int {
            return cards.size + 1
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == editViewType) {
                // The edit entry is bound once here with the model value current at creation;
                // onBindViewHolder never rebinds it.
                IndexEditEntryViewHolder(LinearLayout(parent.context)).apply {
                    bindModel(SelfStockChildViewModel.sharedOf(this@SelfStockIndexCardsFragment).bkModelLiveData.value)
                    setContentPadding(
                        parent.context.resources.getDimensionPixelSize(R.dimen.DP_6),
                        0,
                        parent.context.resources.getDimensionPixelSize(R.dimen.DP_6),
                        0
                    )
                    setRootPadding(
                        0,
                        parent.context.resources.getDimensionPixelSize(R.dimen.DP_6),
                        parent.context.resources.getDimensionPixelSize(R.dimen.DP_12),
                        parent.context.resources.getDimensionPixelSize(R.dimen.DP_6),
                    )
                }
            } else {
                // Inflating with a null parent drops the item root's layout params, so the
                // recycler's layout manager supplies default ones.
                ViewHolder(
                    LayoutInflater.from(this@SelfStockIndexCardsFragment.requireContext())
                        .inflate(com.evtanix.ifind.android.R.layout.item_self_stock_index_card, null)
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Edit-entry holders are skipped because their content is set in onCreateViewHolder.
            if (holder is ViewHolder) {
                holder.bindItem(position, cards[position])
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because the single-row layout may lack this id; findViewById then returns null
         * and the safe calls below skip it.
         */
        private val bubbleLayout: ConstraintLayout?
        val nameView: TextView
        val priceView: TextView
        val riseView: TextView
        val riseRangeView: TextView
        val expandIcon: ImageView
        init {
            bubbleLayout = itemView.findViewById(com.evtanix.ifind.android.R.id.cl_bubble_bg)
            nameView = itemView.findViewById(com.evtanix.form.R.id.tv_name)
            expandIcon = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_expand)
            priceView = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_price)
            riseView = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_rise)
            riseRangeView = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_rise_range)
        }

        fun bindCard(data: CardData) {
            val nameString = data.itemName ?: ""
            // The name is reassigned only when it differs, so rebinding the same card leaves the
            // name view's text untouched.
            if (nameString != nameView.text) {
                nameView.text = nameString
            }
            // Null values show "--" and null colours fall back to the T1 skin colour.
            priceView.text = data.price ?: EMPTY_VALUE
            priceView.setTextColor(
                data.priceColor ?: SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
            )
            riseView.text = data.rise ?: EMPTY_VALUE
            riseView.setTextColor(
                data.riseColor ?: SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
            )
            riseRangeView.text = data.riseRange ?: EMPTY_VALUE
            riseRangeView.setTextColor(
                data.riseRangeColor ?: SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
            )
        }

        /**
         * Binds a strip card, sizes its bold title to fit, toggles its selected decorations and
         * sets its click action.
         */
        fun bindItem(position: Int, data: CardData) {
            bindCard(data)
            val titleView = nameView
            if(titleView is AutoAdaptContentTextView) {
                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                val viewportWidth = itemView.width
                // On the first bind the item has width 0, so the title keeps its layout width
                // until a later rebind after layout.
                if (viewportWidth > 0) {
                    // A selected card keeps 18 dp of room beside the title for the expand icon; an
                    // unselected one keeps 4 dp.
                    val offsetPadding = if (cards[position].isSelected) {
                        context?.resources?.getDimensionPixelSize(R.dimen.DP_18) ?: 0
                    } else {
                        context?.resources?.getDimensionPixelSize(R.dimen.DP_4) ?: 0
                    }
                    val expectWidth = viewportWidth - offsetPadding
                    val paint = Paint()
                    paint.textSize =
                        context?.resources?.getDimension(R.dimen.DP_12) ?: 0f
                    paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    val orig = paint.measureText(cards[position].itemName)
                    // The title width is the smaller of the measured and allowed widths: at 240 px
                    // wide and 54 px reserved, a 200 px name is capped at 186 px.
                    titleView.layoutParams.width =
                        if (orig >= expectWidth) expectWidth else orig.toInt()
                }
            }
            if (data.isSelected) {
                bubbleLayout?.visibility = View.VISIBLE
                expandIcon.visibility = View.VISIBLE
            } else {
                bubbleLayout?.visibility = View.GONE
                expandIcon.visibility = View.GONE
            }

            itemView.setOnClickListener {
                NewCBASBuilder()
                    .addParam("itemName", data.itemName ?: "")
                    .addParam("secCode", data.hexinCode ?: "")
                    .addParam("marketId", data.marketId ?: "")
                    .addParam("position",position)
                    .send("ziXuan_zsl_dianjigupiao")
                // Tapping the selected card collapses it, and tapping any other card selects it
                // and expands.
                val status = !data.isSelected
                // The position is written before the status so a refresh driven by the status
                // change can see the new position.
                SelfStockIndexViewModel.sharedOf(this@SelfStockIndexCardsFragment).selectPosition = position
                SelfStockViewModel.sharedOf(this@SelfStockIndexCardsFragment).status = status
            }
        }
    }

    /**
     * One card's display values; a null colour means the default text colour, and isSelected is
     * rewritten by every updateSelection call.
     */
    class CardData{
        var hexinCode: String? = null
        var marketId: String? = null
        var itemName: String? = null
        var isSelected: Boolean = false
        var price: String? = null
        var priceColor: Int? = null
        var rise: String? = null
        var riseColor: Int? = null
        var riseRange: String? = null
        var riseRangeColor: Int? = null
    }
}
