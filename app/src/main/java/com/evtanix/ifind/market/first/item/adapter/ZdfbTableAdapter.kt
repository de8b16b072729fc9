/*
 * Feeds HXTableAdapter a table of rise, fall and flat counts, with five column slots: a header row
 * built from tableHead and, for each data row, one inflated row layout filled from dataModel.
 * Header cells and the row's child views are sized the same way, by computeColumnWidth, which
 * scales design widths by the screen width over referenceWidth. dataModel must be set before rows
 * are bound or tapped, because binding and navigation dereference it with !!. Tapping a row builds
 * a stock list from every model row, registers it with StockListManager and opens a detail page.
 * All methods except getColumnCount and getDataCount first offer their arguments to PatchProxy
 * under their own id and return the redirected result when it is supported.
 */
package com.evtanix.ifind.market.first.item.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.chart.GradientZhangDieView
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.NumberUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.android.b2c.libandroid.HXTableAdapter

class ZdfbTableAdapter(mContext: Context?) : HXTableAdapter(mContext) {

    /**
     * Header labels; the array's size is the column count reported to the table, and
     * onCreateTitleColumnView reads labels from it by column position.
     */
    var tableHead: Array<String> = arrayOf()
        set(value) {
            // When the hook reports the call as supported, the field keeps its previous array.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 80584,
                    arrayOf<Class<*>?>(Array<String>::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * Row source; while null the table reports zero rows and buildStockList returns -1, but
     * binding or tapping a row would throw.
     */
    var dataModel: HQDataModel? = null
    /**
     * Header cell height in pixels, 0 when the constructor got no context or resources.
     */
    private val rowHeight: Int
    /**
     * Horizontal alignment per column position, five entries; positions 0 and 1 start-aligned, 2
     * centred, 3 and 4 end-aligned.
     */
    private val gravities: MutableList<Int?>
    /**
     * Design widths per column: 87+46+138+48+40 = 359, equal to referenceWidth, so the five
     * columns together span the screen width.
     */
    private val columnWidths: MutableList<Int>
    private val firstColumnPadding: Int
    private val columnPadding: Int

    init {
        gravities = ArrayList()
        gravities.add(Gravity.START)
        gravities.add(Gravity.START)
        gravities.add(Gravity.CENTER_HORIZONTAL)
        gravities.add(Gravity.END)
        gravities.add(Gravity.END)
        columnWidths = ArrayList()
        columnWidths.add(87)
        columnWidths.add(46)
        columnWidths.add(138)
        columnWidths.add(48)
        columnWidths.add(40)
        if (mContext != null && mContext.resources != null) {
            rowHeight = mContext.resources.getDimensionPixelSize(R.dimen.DP_20)
        } else {
            rowHeight = 0
        }
        // Column 0 gets the wider leading padding so the first label sits further from the screen
        // edge than the gap between other columns.
        firstColumnPadding = DimensHelper.getDimensionPixelSize(R.dimen.dp_16)
        columnPadding = DimensHelper.getDimensionPixelSize(R.dimen.dp_10)
    }

    /**
     * Only positions 0 to 4 are valid; any other position throws IndexOutOfBoundsException from
     * columnWidths.
     */
    private fun computeColumnWidth(columnPosition: Int): Int {
        val os = arrayOf<Any?>(columnPosition)
        val changeQuickRedirect = changeQuickRedirect
        val cs = arrayOfNulls<Class<*>>(1)
        cs[0] = Int::class.javaPrimitiveType
        val result: PatchProxyResult = PatchProxy.proxy(os, this, changeQuickRedirect, false, 80586, cs, cs[0])
        if (result.isSupported) {
            return result.result as Int
        }
        val screenWidth = ScreenUtils.getScreenWidthLegacy(mContext)
        // On a 1080 px wide screen, column 2 gets 1080 / 359 * 138 ≈ 415.1, truncated to 415 px;
        // the float division happens before the multiply, so rounding is applied only once at the
        // end.
        return (screenWidth / referenceWidth * columnWidths[columnPosition].toFloat()).toInt()
    }

    /**
     * Opens the detail page for the tapped row, carrying the whole list so the page can step
     * through neighbouring rows.
     */
    private fun openStockDetail(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(index), this, changeQuickRedirect, false, 80592,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The numeric arguments are field ids for getValueById; buildStockList reads the same ids
        // for every row, so the tapped stock matches its entry in the list.
        val stockName = dataModel!!.getValueById(index, 55)
        val stockCode = dataModel!!.getValueById(index, 4)
        val marketId = dataModel!!.getMarketIdByPosition(index)
        val hexinCode = dataModel!!.getValueById(index, 36018)
        val template = dataModel!!.getValueById(index, 35036)
        val templateExt = dataModel!!.getValueById(index, 35037)
        val eqStockInfo = EQBasicStockInfo(stockName, stockCode, marketId)
        eqStockInfo.setmHexinCode(hexinCode)
        eqStockInfo.template = template
        eqStockInfo.templateExt = templateExt
        val action = EQGotoFrameAction(1, 5233, false)
        val param = EQGotoParam(1, eqStockInfo)
        // The param's index becomes whatever StockListManager.addStruct returns, not the row
        // position; buildStockList also attaches the list to the param under "stock_list".
        val index = buildStockList(index, param)
        param.index = index
        param.resetDefaults()
        action.setParam(param)
        // Set after the param is attached, so the page started by AppProvider receives both the
        // list and the replace-old flag.
        action.setReplaceOld(true)
        AppProvider.startPage(mContext, action)
    }

    /**
     * Only views whose layout params are RelativeLayout.LayoutParams are resized; any other view
     * keeps its inflated width.
     */
    private fun applyColumnWidth(view: View, index: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, index), this, changeQuickRedirect, false, 80588,
                arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (view.layoutParams is RelativeLayout.LayoutParams) {
            view.layoutParams.width = computeColumnWidth(index)
        }
    }

    /**
     * The assignment goes through the tableHead setter, which consults the hook again under its
     * own id.
     */
    fun updateTableHead(tableHead: Array<String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(tableHead), this, changeQuickRedirect, false, 80585,
                arrayOf<Class<*>?>(Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }
        this.tableHead = tableHead
    }

    override fun getColumnCount(): Int {
        return tableHead.size
    }

    /**
     * Uses totalSize, while buildStockList walks rows and onBindRowView indexes values directly.
     */
    override fun getDataCount(): Int {
        if (dataModel != null) {
            return dataModel!!.totalSize
        }
        return 0
    }

    /**
     * Each child of the inflated row gets the width of its column slot: name 0, rise 1, gradient
     * 2, fall 3, flat 4, matching the header cells.
     */
    override fun onCreateRowView(viewType: Int): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(viewType), this, changeQuickRedirect, false,
                80587, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // Inflated with no parent, so only the children's layout params, set by the layout file,
        // are available for resizing.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.hq_list_zdfb_item, null, false)
        val tvStockName = itemView.findViewById<AutoAdaptContentTextView>(R.id.tvStockName)
        val tvRise = itemView.findViewById<AutoAdaptContentTextView>(R.id.tvRise)
        val gradientView = itemView.findViewById<GradientZhangDieView>(R.id.gradientView)
        val tvFall = itemView.findViewById<AutoAdaptContentTextView>(R.id.tvFall)
        val tvFlat = itemView.findViewById<AutoAdaptContentTextView>(R.id.tvFlat)
        gradientView.setIsLeftRise(true)
        applyColumnWidth(tvStockName, 0)
        applyColumnWidth(tvRise, 1)
        applyColumnWidth(gradientView, 2)
        applyColumnWidth(tvFall, 3)
        applyColumnWidth(tvFlat, 4)
        return itemView
    }

    /**
     * Builds one header cell as a plain TextView sized to the same column width as the row
     * children, so labels line up over their values.
     */
    override fun onCreateTitleColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val os = arrayOf<Any?>(parent, columnPosition)
        val result: PatchProxyResult = PatchProxy.proxy(os, this, changeQuickRedirect, false, 80594,
                arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        val contentView = TextView(mContext)
        contentView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_14))
        // A position past the label array leaves the cell empty instead of throwing.
        if (columnPosition < tableHead.size) {
            contentView.text = tableHead[columnPosition]
        }
        val columnWidth = computeColumnWidth(columnPosition)
        // The stored horizontal alignment is combined with vertical centring, e.g. Gravity.END or
        // CENTER_VERTICAL for columns 3 and 4.
        val gravity: Int = gravities[columnPosition]!!
        contentView.gravity = gravity or Gravity.CENTER_VERTICAL
        val params = LinearLayout.LayoutParams(columnWidth, rowHeight)

        if (columnPosition == 0) {
            contentView.setPadding(firstColumnPadding, 0, columnPadding, 0)
        } else {
            contentView.setPadding(columnPadding, 0, columnPadding, 0)
        }
        // The margin stays 0 without a context or resources, putting the header flush against the
        // first row.
        var bottomMargin = 0
        if (mContext != null && mContext.resources != null) {
            bottomMargin = mContext.resources.getDimensionPixelOffset(R.dimen.DP_6)
        }
        params.bottomMargin = bottomMargin
        contentView.layoutParams = params
        contentView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        return contentView
    }

    /**
     * Returns an empty View: each row's content is drawn by the inflated row view, not by
     * per-column views.
     */
    override fun onCreateContentColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, columnPosition), this,
            changeQuickRedirect, false, 80590,
                arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), View::class.java)
        return if (result.isSupported) {
            result.result as View
        } else View(mContext)
    }

    /**
     * Fills the row from dataModel.values[position], which must hold at least four strings in the
     * order name, rise, fall, flat.
     */
    override fun onBindRowView(itemViewHolder: HXTableAdapter.ItemViewHolder?, position: Int): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(itemViewHolder, position),
            this, changeQuickRedirect, false, 80589,
            arrayOf(HXTableAdapter.ItemViewHolder::class.java, Int::class.javaPrimitiveType),
            Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val view = itemViewHolder?.itemView
        if (view != null) {
            val tvStockName = view.findViewById<AutoAdaptContentTextView>(R.id.tvStockName)
            val tvRise = view.findViewById<AutoAdaptContentTextView>(R.id.tvRise)
            val gradientView = view.findViewById<GradientZhangDieView>(R.id.gradientView)
            val tvFall = view.findViewById<AutoAdaptContentTextView>(R.id.tvFall)
            val tvFlat = view.findViewById<AutoAdaptContentTextView>(R.id.tvFlat)
            val value = dataModel!!.values[position]
            val stockName = value[0]
            val rise = value[1]
            val fall = value[2]
            val flat = value[3]
            tvStockName.text = stockName
            tvRise.text = rise
            // Rise and fall colours are reapplied on every bind, so they follow the current skin
            // whenever a row is rebound.
            tvRise.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_red))
            tvFall.text = fall
            tvFall.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_green))
            tvFlat.text = flat
            // The gradient is updated only when all three counts pass isNumeric; any exception
            // from initTheme or parsing leaves it as it was.
            if (NumberUtils.isNumeric(rise) && NumberUtils.isNumeric(fall) && NumberUtils.isNumeric(flat)) {
                try {
                    gradientView.initTheme()
                    val t1 = rise.toInt()
                    val t3 = flat.toInt()
                    val t2 = fall.toInt()
                    // Arguments go in the order rise, flat, fall: for rise "12", fall "5", flat
                    // "3" the call is updateLeftPercent(12, 3, 5).
                    gradientView.updateLeftPercent(t1, t3, t2)
                } catch (e: Exception) {
                }
            }
            // The listener captures this bind's position and is replaced on each rebind, so a
            // recycled row opens the row it currently shows.
            itemViewHolder.itemView.setOnClickListener { openStockDetail(position) }
        }
        // Returns true whenever the hook does not take over, including when the holder has no item
        // view.
        return true
    }

    /**
     * Has no work beyond the hook, since content column views are empty placeholders.
     */
    override fun onBindContentColumnView(parent: ViewGroup?, columnView: View, columnPosition: Int, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(parent, columnView, columnPosition, position),
                this, changeQuickRedirect, false, 80591,
                arrayOf(ViewGroup::class.java, View::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * Snapshots every model row, from 0 until rows, into six parallel lists that stay aligned by
     * row index, and records index as the selected entry.
     */
    fun buildStockList(index: Int, param: EQParam?): Int {
        val os = arrayOf<Any?>(index, param)
        val changeQuickRedirect = changeQuickRedirect
        val cs = arrayOfNulls<Class<*>>(2)
        cs[0] = Int::class.javaPrimitiveType
        cs[1] = EQParam::class.java
        val result: PatchProxyResult = PatchProxy.proxy(os, this, changeQuickRedirect, false, 80593, cs,
                Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Without a model no list is built or registered and param is left untouched.
        if (dataModel == null) {
            return -1
        }
        val stockListStruct = TitleLabelListStruct()
        val stockNames = com.evtanix.ifind.tool.data.List()
        val stockCodes = com.evtanix.ifind.tool.data.List()
        val stockMarketIds = com.evtanix.ifind.tool.data.List()
        val stockHexinCodes = com.evtanix.ifind.tool.data.List()
        val perCodes = com.evtanix.ifind.tool.data.List()
        val template2s = com.evtanix.ifind.tool.data.List()
        val size = dataModel!!.rows
        for (i in 0 until size) {
            stockNames.add(dataModel!!.getValueById(i, 55))
            stockCodes.add(dataModel!!.getValueById(i, 4))
            stockMarketIds.add(dataModel!!.getMarketIdByPosition(i))
            stockHexinCodes.add(dataModel!!.getValueById(i, 36018))
            perCodes.add(dataModel!!.getValueById(i, 35036))
            template2s.add(dataModel!!.getValueById(i, 35037))
        }
        stockListStruct.stockListIndex = index
        stockListStruct.stockNames = stockNames
        stockListStruct.stockCodes = stockCodes
        stockListStruct.stockMarketIds = stockMarketIds
        stockListStruct.stockHexinCodes = stockHexinCodes
        stockListStruct.templates = perCodes
        stockListStruct.template2List = template2s
        // isSameMarket is set only when every row's market id text is identical.
        val isListAllSameText = HexinUtils.isListAllSameText(stockMarketIds)
        stockListStruct.isSameMarket = isListAllSameText
        // A null param is allowed; the struct is still registered and its result returned.
        param?.putExtraKeyValue("stock_list", stockListStruct)
        return StockListManager.getInstance().addStruct(stockListStruct)
    }

    companion object {
        /**
         * Shared by all instances and passed to every PatchProxy call; which calls get redirected
         * depends on what is assigned here.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Design width the column widths are scaled against
        const val referenceWidth = 359f
    }
}
