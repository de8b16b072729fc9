/*
 * Lays out market index quotes as a grid of cards inside a framework list item and opens a stock
 * detail page when a card is tapped. buildView creates one row container per row of data.
 * refreshView then inflates any missing cards into those rows through ensureColumnViews and fills
 * each card from the HQDataModel, using field ids that can be overridden by showIds in the view
 * ext, and hides cells past the end of the data. Rows, cards and holders live in three lists kept
 * on the item, so buildView must run before refreshView for any cards to exist. Every non-trivial
 * method first passes its call to PatchProxy through changeQuickRedirect and returns early, with
 * the supplied result, when the proxy reports it as supported.
 */
package com.evtanix.ifind.market.first.item

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.HQViewModel
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IndexCardView
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import org.json.JSONObject

import java.util.ArrayList

class IndexCardColumnItem : BaseViewItem() {

    /**
     * Inner ll_row containers taken from tableLayouts, one per row in order. ensureColumnViews
     * appends to this list, and cards are addressed as rowLayouts[row].getChildAt(column).
     */
    private val rowLayouts: MutableList<LinearLayout> = ArrayList()
    /**
     * Row views inflated by buildView and rebuilt on each build. ensureColumnViews reads them only
     * when this list holds at least as many entries as there are rows.
     */
    private val tableLayouts: MutableList<LinearLayout> = ArrayList()

    /**
     * One holder per inflated card in creation order, which follows the item index. Its size tells
     * ensureColumnViews how many cards already exist.
     */
    private val columnHolders: MutableList<ViewHolderColumn> = ArrayList()

    /**
     * 每行的列数，默认 3，可由 extData 中的 columnCount 覆盖
     */
    private var columnCount = 3

    /**
     * 股票类型，为 2 时跳转参数中带上对应的 tab，且不保存标题列表
     */
    private var stockType = 0

    /**
     * 设置item 中views 的可见与否
     */
    private fun setItemsVisibility(itemView: View, visiable: Int, isTwoLine: Boolean) {
        if ((PatchProxy.proxy(arrayOf<Any?>(itemView, visiable, if (isTwoLine) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 80190, arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType), Void.TYPE)).isSupported) {
            return
        }
        // Only ViewGroups are searched; other views are left untouched. In two-line mode a visible
        // card keeps its rise views INVISIBLE so they still take space, while any other
        // visibility, such as INVISIBLE for surplus cells, is applied to all four views.
        if (itemView is ViewGroup) {
            itemView.findViewById<View>(R.id.index_name).visibility = visiable
            itemView.findViewById<View>(R.id.index_price).visibility = visiable
            val riseVisiable = if (isTwoLine && visiable == View.VISIBLE) View.INVISIBLE else visiable
            itemView.findViewById<View>(R.id.index_rise_price).visibility = riseVisiable
            itemView.findViewById<View>(R.id.index_rise_percent).visibility = riseVisiable
        }
    }

    /**
     * 按数据个数补足每行中的列视图
     */
    private fun ensureColumnViews(columnSize: Int, rowViewCount: Int, totalColumn: Int) {
        if ((PatchProxy.proxy(arrayOf(columnSize, rowViewCount, totalColumn), this, changeQuickRedirect,
                        false, 80188, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType), Void.TYPE)).isSupported) {
            return
        }
        //填充rowLayouts
        if (columnHolders.size < columnSize) {
            if (tableLayouts.isNotEmpty() && tableLayouts.size >= rowViewCount) {

                val showBackground = extData["showBackground"] == true
                run {
                    var i = 0
                    while (i < rowViewCount) { // 遍历每一行，取出行容器
                        if (rowViewCount > 0) {
                            val llRow = tableLayouts[i].findViewById<LinearLayout>(R.id.ll_row)
                            val params = llRow.layoutParams as LinearLayout.LayoutParams
                            // With card backgrounds on, every row but the first gets a DP_8 top
                            // gap. Otherwise the margin is set to 0, so a reused row does not keep
                            // an old gap.
                            if (showBackground && i != 0) {
                                params.topMargin = mContext.resources.getDimensionPixelSize(R.dimen.DP_8)
                            } else {
                                params.topMargin = 0
                            }
                            llRow.layoutParams = params
                            rowLayouts.add(llRow)
                        }
                        i++
                    }
                }
                //给每行添加每列的view
                val paddingWidth = mContext.resources.getDimensionPixelSize(R.dimen.DP_16)
                val itemSpace = mContext.resources.getDimensionPixelSize(R.dimen.DP_8)
                val screenWidth = DpToPXUtil.getScreenWidth(mContext)
                // Splits the screen width after removing the padding on both sides and the gaps
                // between columns. For example, with a 1080 px screen, 48 px padding and a 24 px
                // gap, 3 columns get (1080 - 96 - 48) / 3 = 312 px each.
                val everyItemWidth = (screenWidth - paddingWidth * 2
                        - (totalColumn - 1) * itemSpace) / totalColumn
                // Starts from the existing holder count, so only the missing cards are inflated,
                // each into row count / totalColumn.
                var count = columnHolders.size
                while (count < columnSize) {
                    val index = getRowIndex(count, totalColumn)
                    // An item whose row has no container gets no card and no holder.
                    if (index < rowLayouts.size) {
                        val itemView = LayoutInflater.from(mContext).inflate(R.layout.hq_table_index_item,
                                rowLayouts[index],
                                false)
                        if (itemView is IndexCardView) {
                            itemView.setShowBackground(showBackground)
                        }
                        val params = itemView.layoutParams as LinearLayout.LayoutParams
                        params.width = everyItemWidth //平分宽度
                        params.gravity = Gravity.CENTER
                        // Only cards after the first in a row get the leading gap, which matches
                        // the (totalColumn - 1) gaps counted in the width.
                        if (rowLayouts[index].childCount > 0) {
                            params.marginStart = itemSpace //前置间距
                        }
                        itemView.layoutParams = params
                        val holder = ViewHolderColumn(itemView as ViewGroup)
                        columnHolders.add(holder)
                        rowLayouts[index].addView(itemView)
                    }
                    count++
                }
            }
        }
    }

    /**
     * 获取索引行数 从0开始 如3列,则 0、1、2 为第一行
     * @param index 当前坐标索引
     * @param totalColumn 总列数
     */
    private fun getRowIndex(index: Int, totalColumn: Int): Int {
        // The branches leave the quotient unchanged, so the result is plain integer division:
        // index 4 with 3 columns gives row 1, and index 2 gives row 0.
        var indexR = index / totalColumn
        if (indexR < 1) {
            indexR = 0
        } else if (index % totalColumn != 0) {
            indexR += 0
        }
        return indexR
    }

    /**获取行数
     */
    private val rowCount: Int
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 80186,
                    arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            val column = columnCount
            // Reads totalSize from the model, which must hold an HQDataModel; mModel!! throws if
            // no model is set.
            val count = (mModel!!.data as HQDataModel).totalSize
            if (count == 0) {
                return 0
            }
            // Example: 7 items in 3 columns gives row 2 and remainder 1, so 3 rows. Any count
            // up to column gives 1.
            val row = count / column
            val indexR = if (row < 1) {
                1
            } else if (count % column != 0) {
                row + 1
            } else {
                row
            }
            return indexR
        }

    /**
     * Builds only the row shells; the cards themselves are added later by refreshView.
     */
    override fun buildView(convertView: View?, groupPosition: Int, childPosition: Int): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(convertView, groupPosition, childPosition), this, changeQuickRedirect, false, 80185, arrayOf(View::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // The row count comes from the current data, so the number of row containers matches the
        // model at build time.
        val indexTupleCount = rowCount
        // Only tableLayouts is reset here; rowLayouts and columnHolders keep their entries across
        // builds.
        tableLayouts.clear()
        //添加纵向容器ll_content
        val llContent = LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = this@IndexCardColumnItem.mContext.resources.getDimensionPixelSize(R.dimen.DP_10)
            }
        }
        (convertView as? ViewGroup)?.addView(llContent)
        //在ll_content中添加横向容器tablelayout 每行一个

        if (indexTupleCount > 0) {
            for (i in 0 until indexTupleCount) {
                val view = LayoutInflater.from(mContext).inflate(R.layout.hq_tablelayout, null, false) as LinearLayout
                view.apply {
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                //将tablelayout加入集合
                tableLayouts.add(view)
                //将该tablelayout加入容器
                llContent.addView(view)
            }
        }
        // convertView must not be null; the non-null assertion throws otherwise.
        return convertView!!
    }

    override fun onGetDescription(): JSONObject? {
        return null
    }

    override fun onGetData(): JSONObject? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 80193, arrayOfNulls<Class<*>>(0), JSONObject::class.java)
        if (result.isSupported) {
            return result.result as JSONObject?
        }
        // Stays null unless a model holding an HQDataModel is set. In that case the stock list
        // JSON is built by CurPageInfoManager from that data.
        var json: JSONObject? = null
        if (mModel != null) {
            if (mModel!!.data is HQDataModel) {
                json = CurPageInfoManager.getInstance().getStockListJson(mModel!!.data as HQDataModel)
            }
        }
        return json
    }

    /**
     * Rebinds all cards from the model in a fixed order: parse showIds, create missing cards, fill
     * each card, then hide the cells past the data.
     */
    override fun refreshView() {
        if ((PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 80187,
                        arrayOfNulls<Class<*>>(0), Void.TYPE)).isSupported) {
            return
        }
        val column = columnCount
        if (mModel != null) {
            if (mModel!!.data is HQDataModel) {
                val data = mModel!!.data as HQDataModel
                val count = data.totalSize
                // With no items, nothing is inflated, updated or hidden, so cards from an earlier
                // refresh keep their old content.
                if (count == 0) {
                    return
                }

                // showIds 可指定各显示字段对应的数据 id，支持 2、3、4 个
                val ext = mModel?.jsonModel?.view?.ext
                // showIds arrives as a Gson list, so its numbers are Doubles and are truncated to
                // Int. A non-Double entry stays 0, and any length other than 2, 3 or 4 falls back
                // to the defaults.
                val currentShowIds = if (ext != null) {
                    if (mModel?.jsonModel?.view!!.ext["showIds"] is ArrayList<*>) {
                        run {
                            val list = mModel?.jsonModel?.view!!.ext["showIds"] as ArrayList<*>?
                            if (list != null && list.size == 4) {
                                val strings = IntArray(4)
                                for (i in 0 until 4) {
                                    if (list[i] is Double) {
                                        strings[i] = (list[i] as Double).toInt()
                                    }
                                }
                                strings
                            } else if (list != null && (list.size == 3 || list.size == 2)) {
                                val strings = IntArray(list.size)
                                for (i in 0 until list.size) {
                                    if (list[i] is Double) {
                                        strings[i] = (list[i] as Double).toInt()
                                    }
                                }
                                strings
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                //确保有足够的列视图
                ensureColumnViews(count, rowCount, column)

                // Default field ids for the name, main value, second name and second value;
                // showIds replaces them by position.
                var firstName = 55
                var firstValue = 10
                var secondName = 34821
                var secondValue = 34818

                // Four ids replace all the defaults. Three keep the default second value, and two
                // keep both second-line defaults.
                if (currentShowIds != null && currentShowIds.size ==4) {
                    firstName = currentShowIds[0]
                    firstValue = currentShowIds[1]
                    secondName = currentShowIds[2]
                    secondValue = currentShowIds[3]
                }else if (currentShowIds != null && currentShowIds.size ==2) {
                    firstName = currentShowIds[0]
                    firstValue = currentShowIds[1]
                }else if (currentShowIds != null && currentShowIds.size ==3) {
                    firstName = currentShowIds[0]
                    firstValue = currentShowIds[1]
                    secondName = currentShowIds[2]
                }

                if (count > 0) {
                    for (i in 0 until count) {
                        // Item i sits at column i % columnCount in row i / columnCount. For
                        // example, item 5 in 3 columns is row 1, column 2.
                        val columnIndex = i % columnCount
                        val row = getRowIndex(i, columnCount)
                        if (row < rowLayouts.size) {
                            // Assumes the row already holds a card at this column. getChildAt
                            // returns null otherwise, and the assertion throws.
                            val child = rowLayouts[row].getChildAt(columnIndex)!!
                            // The click listener is cleared before binding and restored
                            // afterwards. The new listener captures this item's index, data, name
                            // and code.
                            child.isClickable = false
                            child.setOnClickListener(null)
                            val codeName = data.getValueById(i, firstName)
                            val nameColor = SkinManager.getInstance().getColor(R.color.text_name_color)
                            val code = data.getValueById(i, 4)
                            val price = data.getValueById(i, firstValue)
                            val priceColor = data.getColorById(i, firstValue)
                            // The second name and second value are formatted with a sign by
                            // StringUtils before being passed to the card.
                            val secondNameText = StringUtils.formatWithSign(data.getValueById(i, secondName), StringBuffer())
                            data.getColorById(i, secondName)
                            val secondValueText = StringUtils.formatWithSign(data.getValueById(i, secondValue), StringBuffer())
                            data.getColorById(i, secondValue)
                            child.isClickable = true
                            // Only IndexCardView children get their theme and text updated; other
                            // layouts keep whatever they show.
                            if (child is IndexCardView) {
                                val indexCardView = child
                                indexCardView.initTheme()
                                indexCardView.updateView(codeName, nameColor, price, priceColor, secondNameText, secondValueText)
                            }
                            child.setOnClickListener { handleItemClick(this@IndexCardColumnItem, i, data, codeName, code, it) }
                            // Two showIds mean two-line mode, which hides the rise views while
                            // keeping their space.
                            setItemsVisibility(child, View.VISIBLE, currentShowIds?.size == 2)
                            // With three showIds the rise percent is GONE and the rise price is
                            // centred in the single-line font size. Otherwise the percent is shown
                            // and the price is right-aligned. These holder changes run after
                            // setItemsVisibility.
                            val risePercentVisiable = if (currentShowIds?.size == 3) View.GONE else View.VISIBLE
                            val risePriceGravity = if (currentShowIds?.size == 3) Gravity.CENTER else Gravity.RIGHT
                            columnHolders[i].risePercent.setVisibility(risePercentVisiable)
                            columnHolders[i].risePrice.setGravity(risePriceGravity)
                            if (currentShowIds?.size == 3) {
                                columnHolders[i].risePrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.gridview_itemcontent_thirdfont_single).toFloat())
                            }
                        }
                    }
                    // Cells beyond the current data are hidden and lose their click listener.
                    for (rowIdx in 0 until rowLayouts.size) {
                        for (colIdx in 0 until rowLayouts[rowIdx].childCount) {
                            // Cells are numbered row * columnCount + column. For example, with 7
                            // items in 3 columns, any card at row 2, column 1 or later (index 7
                            // and up) is hidden.
                            if (rowIdx * columnCount + colIdx >= count) {
                                val extra = rowLayouts[rowIdx].getChildAt(colIdx)
                                extra.setOnClickListener(null)
                                extra.isClickable = false
                                setItemsVisibility(extra, View.INVISIBLE, false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun resetItemView(view: View?) {
        if ((PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 80191, arrayOf(View::class.java), Void.TYPE)).isSupported) {
            return
        }
        // With no holders there is nothing to clear. Otherwise the four texts of every holder are
        // emptied, while the cards and their click listeners stay as they are.
        if (columnHolders.isEmpty()) {
            return
        }
        var index = 0
        while (index < columnHolders.size) {
            val holder = columnHolders[index]
            holder.indexName.text = null
            holder.indexPrice.text = null
            holder.risePercent.text = null
            holder.risePrice.text = null
            index++
        }
    }

    /**
     * 根据扩展数据设置当前column 的列数
     */
    override fun setExtData(extData: LinkedTreeMap<String, Any>?) {
        if ((PatchProxy.proxy(arrayOf<Any?>(extData), this, changeQuickRedirect, false, 80192, arrayOf<Class<*>?>(LinkedTreeMap::class.java), Void.TYPE)).isSupported) {
            return
        }
        super.setExtData(extData)
        // columnCount is read as a Double because Gson parses JSON numbers that way, so 2.0
        // becomes 2. A missing key keeps the current count, and a non-numeric value would fail the
        // cast.
        if (extData != null && extData.size > 0) {
            val column = extData["columnCount"] as Double?
            if (column != null) {
                columnCount = column.toInt()
            }
        }
    }

    /**
     * Set before a tap to change navigation: type 2 adds a tab value to the jump parameter and
     * skips saving the title list.
     */
    fun setStockType(mStockType: Int) {
        this.stockType = mStockType
    }

    /**
     * Unlike the other methods, its proxy check passes null as the target and true as the static
     * flag. The method then forwards to gotoStockDetail with group position 0.
     */
    private fun handleItemClick(item: IndexCardColumnItem, i: Int, model: HQDataModel, codeName: String?, codeCode: String?, view: View?) {
        if ((PatchProxy.proxy(arrayOf(item, i, model, codeName, codeCode, view), null, changeQuickRedirect, true, 80194, arrayOf(IndexCardColumnItem::class.java, Int::class.javaPrimitiveType, HQDataModel::class.java, String::class.java, String::class.java, View::class.java), Void.TYPE)).isSupported) {
            return
        }
        item.gotoStockDetail(i, 0, model, codeName, codeCode)
    }

    /**
     * 跳转股票详情
     */
    private fun gotoStockDetail(position: Int, groupPosition: Int, model: HQDataModel, codeName: String?, codeCode: String?) {
        if ((PatchProxy.proxy(arrayOf(position, groupPosition, model, codeName, codeCode), this, changeQuickRedirect, false, 80189, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, HQDataModel::class.java, String::class.java, String::class.java), Void.TYPE)).isSupported) {
            return
        }
        // Builds a forced jump to this page id carrying the stock's name, code, extra ids and,
        // when available, its market.
        val targetPageId = 5233
        val action: EQAction = EQGotoFrameAction(1, targetPageId, false)
        action.setForceJump(true)
        val info = EQBasicStockInfo(codeName, codeCode)
        info.mHexinCode = model.getValueById(position, 36018)
        info.template = model.getValueById(position, 35036)
        info.templateExt = model.getValueById(position, 35037)
        // The market is set only if the array exists and has a non-null entry at this position.
        val market: Array<String?>? = model.marketId
        if (market != null && market.size > position && market[position] != null) {
            info.setmMarket(market[position])
        }
        val param = EQGotoParam(1, info)
        if (stockType == 2) {
            param.setValue(1, 2)
        }

        // The title list index is saved only when stockType is not 2 and columnCount is not 2;
        // otherwise the index is set to -1.
        if (stockType != 2
                && columnCount != 2) {
            val index = HQViewModel.saveTitleLabelListStruct(mModel, position, groupPosition, param)
            param.index = index
        } else {
            param.index = -1
        }
        param.applyExtras()
        if (mModel != null) {
            // clickStr and ftClickStr both read the ext value clickStr, so they are either both
            // Strings or both not. The reports below run only when it is a String.
            var clickStr = if (mModel!!.jsonModel == null) null else mModel!!.jsonModel.getExtValue("clickStr")
            var ftClickStr: Any? = null
            if (mModel!!.jsonModel != null) {
                ftClickStr = mModel!!.jsonModel.getExtValue("clickStr")
            }
            val jsonModel = mModel!!.jsonModel
            if (jsonModel != null) {
                val defaultKey = jsonModel.title
                DefalutTemlateSelectedManager.setDefaultFrameId(param, defaultKey, 0)
                if (clickStr is String && ftClickStr is String) {
                    val atomId = NewCBASUtil.getInstance().parseCbasId(clickStr, CBASVersionType.OLD)
                    if (!TextUtils.isEmpty(atomId) && !TextUtils.isEmpty(ftClickStr)) {
                        // The event id joins the atom id, clickStr and the 1-based position; for
                        // example, position 0 ends in .1.
                        CBASUtil.sendCbasWithOptions(atomId + ftClickStr + "." + (position + 1), targetPageId, null, true, true)
                    }
                    // clickStr is then replaced by itemClickStr, which is sent with the list
                    // title, stock name and code when it is not empty. It is checked only inside
                    // the clickStr branch.
                    clickStr = if (mModel!!.jsonModel == null) null else mModel!!.jsonModel.getExtValue("itemClickStr") as String?
                    // 上报点击事件统计
                    if (!TextUtils.isEmpty(clickStr)) {
                        NewCBASBuilder()
                                .addParam("type", mModel!!.jsonModel.title)
                                .addParam("itemName", info.mStockName)
                                .addParam("secCode", info.mHexinCode)
                                .send(clickStr!!)
                    }
                }
            }
        }
        // The jump is dispatched last, after all reporting, to the ifind module as event 4097.
        action.setParam(param)
        val event = ModuleEvent(4097, action)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * Shared by all instances; each PatchProxy call in this class passes it in.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
