/*
 * Shows a grid of deal counts with a header row across the top and a header column down the side.
 * It also has a detail panel for the tapped cell, a count distribution bar and a retry view for
 * failed loads. After inflation, onFinishInflate binds the child views, builds placeholder headers
 * and creates the grid adapter. Callers then push type, header, content, realtime and TGD data
 * into the view. The adapter reports taps back through onItemClick, which fills the bottom panel
 * and forwards selection changes to the CellSelectListener. Every public setter except
 * setCellSelectListener and setTgdData uses the adapter, so those setters work only after
 * onFinishInflate has run.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.kamis.card.market.bond.dealcount.adapter.DealCountListAdapter
import com.evtanix.ifind.market.bond.model.MatrixDataResponseModel
import com.evtanix.ifind.market.bond.model.MatrixHeadResponseModel
import com.evtanix.ifind.market.bond.model.TGDModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * Acts as both the container view and the adapter's click listener, so all cell taps come back
 * into onItemClick.
 */
class DealCountComponentView : RelativeLayout, DealCountListAdapter.ItemClickListener {
    companion object {
        /**
         * Values stored in type; getTypeStr maps each one to a label, and the same value is passed
         * to the adapter.
         */
        const val TYPE_LLZ = 0
        const val TYPE_XYZ = 1
        const val TYPE_NCD = 2

        /**
         * Fixes the grid span and the number of placeholder header cells, whatever the header data
         * later holds.
         */
        const val DEFAULT_COLUMN = 6
        const val DEFAULT_ROW = 5
    }

    private lateinit var excelContainer: RelativeLayout

    private lateinit var horizontalHead: LinearLayout

    private lateinit var verticalHead: LinearLayout

    private lateinit var contentList: RecyclerView

    private lateinit var adapter: DealCountListAdapter

    private lateinit var contentNoDataTV: TextView

    private lateinit var countDistributionLayout: CountDistributionLayout

    private lateinit var bottomContainer: RelativeLayout

    private lateinit var bottomContent: RelativeLayout

    private lateinit var bottomTitle: TextView

    private lateinit var bottomStockName: TextView

    private lateinit var bottomStockPrice: TextView

    private lateinit var bottomPriceRise: TextView

    private lateinit var bottomStockCode: TextView

    private lateinit var bottomDealNum: TextView

    private lateinit var bottomNoDataTV: TextView

    private lateinit var failViewContainer: LinearLayout

    private lateinit var failRetryTV: TextView

    /**
     * Last header model passed to setHeadData; it is also given to the adapter.
     */
    private var matrixHead: MatrixHeadResponseModel.MatrixHeadModel? = null

    private var contentData: MatrixDataResponseModel? = null

    private var tgdData: TGDModel? = null

    /**
     * Defaults to 0, which is TYPE_LLZ, until setType is called.
     */
    private var type: Int = 0

    private var cellSelectListener: CellSelectListener? = null

    // -1 means no cell is selected
    private var selectedPosition = -1

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    // Puts every character on its own line so the text reads vertically
    private fun toVerticalText(ordText: String): String {
        if (ordText.isNotEmpty() && ordText != "--") {
            val sb = StringBuilder()
            for (i in ordText.indices) {
                val char = ordText[i];
                sb.append(char)
                if (i < ordText.length - 1) {
                    sb.append("\n")
                }
            }
            return sb.toString()
        }
        return ordText
    }

    /**
     * All lateinit views must be bound before the init calls below run, because those calls read
     * them; any later use of adapter also depends on this method having run.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        excelContainer = findViewById(R.id.excel_container)
        horizontalHead = findViewById(R.id.horizontal_head)
        verticalHead = findViewById(R.id.vertical_head)
        contentList = findViewById(R.id.content_container)
        contentNoDataTV = findViewById(R.id.excel_no_data)
        countDistributionLayout = findViewById(R.id.count_distribution)
        bottomContainer = findViewById(R.id.bottom_container)
        bottomContent = findViewById(R.id.bottom_content)
        bottomTitle = findViewById(R.id.bottom_title)
        bottomStockName = findViewById(R.id.bottom_stock_name)
        bottomStockPrice = findViewById(R.id.bottom_stock_price)
        bottomPriceRise = findViewById(R.id.bottom_stock_price_rise)
        bottomStockCode = findViewById(R.id.bottom_stock_code)
        bottomDealNum = findViewById(R.id.deal_count)
        bottomNoDataTV = findViewById(R.id.bottom_not_data)
        failViewContainer = findViewById(R.id.fail_container)
        failRetryTV = findViewById(R.id.deal_num_fail_tv_retry)
        initHeadCells()
        initContentList()
        bindFailRetry()
    }

    /**
     * Fills both headers with empty cells so the layout has its shape before setHeadData replaces
     * them; the 6 column cells get weight 1 each and share the width, and the 5 row cells have a
     * fixed size.
     */
    private fun initHeadCells() {
        horizontalHead.removeAllViews()
        verticalHead.removeAllViews()
        repeat(DEFAULT_COLUMN) {
            horizontalHead.addView(
                LayoutInflater.from(context).inflate(R.layout.layout_horizontal_cell_view, null),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            )
        }
        repeat(DEFAULT_ROW) {
            verticalHead.addView(
                LayoutInflater.from(context).inflate(R.layout.layout_vertical_cell_view, null),
                LinearLayout.LayoutParams(
                    resources.getDimensionPixelOffset(R.dimen.DP_22),
                    resources.getDimensionPixelOffset(R.dimen.DP_68)
                )
            )
        }
    }

    /**
     * Gives the grid DEFAULT_COLUMN spans, so positions wrap every 6 cells, and passes the current
     * type to the new adapter.
     */
    private fun initContentList() {
        contentList.layoutManager = GridLayoutManager(context, DEFAULT_COLUMN)
        adapter = DealCountListAdapter(context)
        adapter.setType(this.type)
        this.adapter.setItemClickListener(this)
        contentList.adapter = adapter
    }

    /**
     * A tap on the failure area asks the listener to reload and switches back to the content
     * layout at once, before any new data arrives.
     */
    private fun bindFailRetry() {
        failViewContainer.setOnClickListener { view: View? ->
            cellSelectListener?.onRetry()
            showContent()
        }
    }

    /**
     * selectPosition is -1 for a deselect; isChanged is computed before selectedPosition is
     * overwritten.
     */
    override fun onItemClick(x: Int, y: Int, selectPosition: Int, dataModel: MatrixDataResponseModel.Data?) {
        val isChanged = selectedPosition != selectPosition;
        selectedPosition = selectPosition;
        // A deselect hides the whole bottom panel and reports the cell coordinates to the
        // listener.
        if (selectPosition == -1) {
            cellSelectListener?.onCellDeselected(x, y)
            bottomContainer.visibility = GONE
        } else {
            bottomContainer.visibility = VISIBLE
            // The listener is told only when the position changes. If position 3 is selected and
            // the adapter reports 3 again, no callback fires, but the panel below is still
            // refreshed.
            if (isChanged) {
                cellSelectListener?.onCellSelected(x, y);
            }
            if (dataModel != null) {
                bottomContent.visibility = VISIBLE
                bottomNoDataTV.visibility = GONE
                // Title joins y, then x, then the type label, each separated by two spaces; a
                // missing coordinate shows "--".
                bottomTitle.text = "${dataModel.y ?: "--"}  ${dataModel.x ?: "--"}  ${getTypeStr()}"
                bottomStockName.text = dataModel.bondAbbreviation ?: "--"
                bottomStockPrice.text = dataModel.price ?: "--"
                bottomPriceRise.text = "${dataModel.bp ?: "--"}BP"
                // Rebuilds the rounded BP badge background with the current skin colour each time
                // a cell is shown.
                bottomPriceRise.background = HxDrawableUtil.newBuilder(0)
                    .cornerRadius(resources.getDimension(R.dimen.DP_2))
                    .solidColor(
                        SkinManager
                            .getInstance()
                            .getColor(R.color.color_P9)
                    )
                    .build()
                bottomStockCode.text = "${dataModel.thsCode ?: "--"}  ${dataModel.remainingMaturity ?: "--"}";
                bottomDealNum.text = "${dataModel.dealNum}";
                // The listener is replaced on each tap, so a tap on the panel opens the bond of
                // the latest selected cell.
                bottomContainer.setOnClickListener { openStockDetail(dataModel) }
            } else {
                bottomContent.visibility = GONE
                bottomNoDataTV.visibility = VISIBLE
                // Clears the old listener so a cell without data cannot open the previously shown
                // bond.
                bottomContainer.setOnClickListener(null)
            }
        }
    }

    /**
     * Any type outside the three constants yields an empty label, which leaves only the
     * coordinates in the title.
     */
    private fun getTypeStr(): String {
        return when (type) {
            TYPE_LLZ -> {
                return context.resources.getString(R.string.activity_llz)
            }
            TYPE_XYZ -> {
                return context.resources.getString(R.string.activity_xyz)
            }
            TYPE_NCD -> {
                return context.resources.getString(R.string.activity_ncd)
            }
            else -> {
                ""
            }
        };
    }

    /**
     * Does nothing when stockInfo is null. Otherwise it builds the stock info from the row's name
     * and code together with stockInfo's quote code, market, template fields and tpl/other values,
     * then starts a page that replaces the current one.
     */
    private fun openStockDetail(data: MatrixDataResponseModel.Data) {
        data.stockInfo?.let {
            val action = EQGotoFrameAction(1, 5233)
            action.setReplaceOld(true)
            val eqBasicStockInfo =
                EQBasicStockInfo(data.bondAbbreviation, it.hqCode, it.marketId)
            eqBasicStockInfo.mHexinCode = data.thsCode
            eqBasicStockInfo.template = it.tpl
            eqBasicStockInfo.templateExt = it.other
            val eqGotoParam = EQGotoParam(1, eqBasicStockInfo)
            action.setParam(eqGotoParam)
            AppProvider.instance.startPage(context, action)
        }
    }

    fun setCellSelectListener(cellSelectListener: CellSelectListener?) {
        this.cellSelectListener = cellSelectListener
    }

    /**
     * The adapter receives the model even when its list is null or empty; only the visible state
     * differs.
     */
    fun setContentData(data: MatrixDataResponseModel) {
        this.adapter.setData(data)
        if (data.data.isNullOrEmpty()) {
            showNoData()
        } else {
            showContent()
        }
    }

    /**
     * Removes the placeholder cells and adds one header cell per entry. A null list leaves that
     * header empty, and a null name shows "--".
     */
    fun setHeadData(headModel: MatrixHeadResponseModel.MatrixHeadModel) {
        matrixHead = headModel
        this.adapter.setHeadModel(headModel)
        horizontalHead.removeAllViews()
        verticalHead.removeAllViews()
        headModel.abscissaList?.forEach {
            val cell =
                LayoutInflater.from(context).inflate(R.layout.layout_horizontal_cell_view, null)
                        as ViewGroup
            val headTitle = cell.findViewById<TextView>(R.id.head_title)
            headTitle.text = it.name ?: "--"
            // Weight 1 with zero width makes all column headers equally wide, however many entries
            // there are.
            horizontalHead.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        headModel.ordinateList?.forEach {
            val cell = LayoutInflater.from(context).inflate(R.layout.layout_vertical_cell_view, null)
                    as ViewGroup
            val headTitle = cell.findViewById<TextView>(R.id.head_title)
            // Row header names are stacked one character per line so they fit the narrow
            // fixed-width cell.
            headTitle.text = toVerticalText(it.name ?: "--")
            verticalHead.addView(
                cell,
                LinearLayout.LayoutParams(
                    resources.getDimensionPixelOffset(R.dimen.DP_22),
                    resources.getDimensionPixelOffset(R.dimen.DP_68)
                )
            )
        }
    }

    /**
     * Forwards the list to the adapter unchanged; this view does no type checking on the elements.
     */
    fun setRealTimeData(realtimeData: List<*>) {
        this.adapter.updateRealtimeData(realtimeData)
    }

    /**
     * A null model or a null field becomes 0, so the distribution bar is set to all zeros instead
     * of keeping old values.
     */
    fun setTgdData(tgdModel: TGDModel?) {
        this.tgdData = tgdModel
        val tkn = tgdModel?.tkn ?: 0
        val gvn = tgdModel?.gvn ?: 0
        val trd = tgdModel?.trd ?: 0
        countDistributionLayout.updateZhangDie(tkn, gvn, trd)
    }

    /**
     * Keeps the grid frame visible with a no-data message, hides the distribution bar and clears
     * the adapter's selection.
     */
    private fun showNoData() {
        excelContainer.visibility = VISIBLE
        contentNoDataTV.visibility = VISIBLE
        countDistributionLayout.visibility = GONE
        adapter.clearSelection()
        failViewContainer.visibility = GONE
    }

    /**
     * Changes only the grid, the no-data text, the distribution bar and the failure view; the
     * bottom panel keeps its current state.
     */
    private fun showContent() {
        excelContainer.visibility = VISIBLE
        contentNoDataTV.visibility = GONE
        countDistributionLayout.visibility = VISIBLE
        failViewContainer.visibility = GONE
    }

    /**
     * Updates the adapter as well, so the adapter and the title label in getTypeStr use the same
     * type.
     */
    fun setType(type: Int) {
        this.type = type
        this.adapter.setType(this.type)
    }

    /**
     * Hides the grid, the distribution bar and the bottom panel, leaving only the retry area; the
     * retry tap in bindFailRetry undoes this.
     */
    fun showFailView() {
        failViewContainer.visibility = VISIBLE
        excelContainer.visibility = GONE
        countDistributionLayout.visibility = GONE
        bottomContainer.visibility = GONE
    }

    /**
     * Receives the x and y values the adapter passed to onItemClick, along with reload requests
     * from the failure view.
     */
    interface CellSelectListener {

        fun onCellSelected(cellIndex: Int, cellIndexOfRow: Int)

        fun onCellDeselected(cellIndex: Int, cellIndexOfRow: Int)

        fun onRetry()
    }
}
