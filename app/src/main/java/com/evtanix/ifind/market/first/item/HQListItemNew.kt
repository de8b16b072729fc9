/*
 * Renders one quote-list row from an HQDataModel row, and turns a click on that row into tracking
 * events and a navigation action. buildView either reuses a row view tagged with a ViewHolderList
 * or inflates a new one. It then picks five field ids, from the ext data "showIds" or from
 * defaults, and fills the name, code, market logo and three value columns with values and colors
 * read at childPosition. The click listener it installs calls the companion handleItemClick, which
 * builds an EQBasicStockInfo from the same row, lets openMarketPage dispatch a market event, sends
 * click events and dispatches a goto-frame action. resetItemView clears a recycled row, onGetData
 * exposes the model's stock list as JSON, and stockType only chooses the logo when no earlier logo
 * rule matches.
 */
package com.evtanix.ifind.market.first.item

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.bitmap.BitmapCacheManager
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.HQViewModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject
import java.util.ArrayList

/**
 * Each instance's mModel is expected to hold an HQDataModel: buildView and handleItemClick cast
 * getData() to it without checking, while onGetData checks the type first and returns null
 * otherwise.
 */
class HQListItemNew constructor() : BaseViewItem() {
    companion object {
        private val DEFAULT_FIELD_ID: Int = 34818
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Declared in the companion, so the listener built in buildView passes the item in
         * explicitly. childPosition selects the model row. groupPosition is only forwarded to
         * HQViewModel.saveTitleLabelListStruct.
         */
        private fun handleItemClick(item: HQListItemNew, childPosition: Int, groupPosition: Int, view: View) {
            // When the PatchProxy result reports isSupported, the whole click handling is skipped;
            // every other method starts with the same early-return guard under its own numeric id.
            if (PatchProxy.proxy(arrayOf<Any?>(item, childPosition, groupPosition, view), null, changeQuickRedirect, true, 80103, arrayOf<Class<*>>(HQListItemNew::class.java, Integer.TYPE, Integer.TYPE, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // Throws ClassCastException if the item's data is not an HQDataModel.
            val model: HQDataModel = item.mModel.getData() as HQDataModel
            val valueById = model.getValueById(childPosition, 55)
            val valueById1 = model.getValueById(childPosition, 4)
            val marketId = model.marketId
            var market: String? = null
            // The marketId list may be null or shorter than the row count; for example, with size
            // 3 and childPosition 3, market stays null, EQBasicStockInfo gets a null market and
            // setmMarket is skipped.
            if (marketId != null && marketId.size > childPosition) {
                market = marketId.get(childPosition)
            }
            // The action is created here but only receives its param at the end, after the
            // tracking events are sent.
            val action: EQAction = EQGotoFrameAction(1, 5233, false)
            val info = EQBasicStockInfo(valueById, valueById1, market)
            info.mHexinCode = model.getValueById(childPosition, 36018)
            info.template = model.getValueById(childPosition, 35036)
            info.templateExt = model.getValueById(childPosition, 35037)
            if (market != null) {
                info.setmMarket(market)
            }
            // openMarketPage dispatches its own 4098 event, if any, before the 4097 goto action
            // below is dispatched.
            item.openMarketPage(info)
            val param = EQGotoParam(1, info)
            val jsonModel: JsonViewModel? = item.mModel.getJsonModel()
            if (jsonModel != null) {
                val extValue = jsonModel.getExtValue("clickStr")
                if (extValue is String) {
                    val clickStr = extValue
                    if (!TextUtils.isEmpty(clickStr)) {
                        // The appended position is 1-based, so clickStr "abc" on childPosition 0
                        // sends the event name "abc1".
                        CBASUtil.sendCbasWithOptions(clickStr + (childPosition + 1), 5233, null, true, true)
                    }
                }
            }
            // Like the guarded read above, this read tolerates a missing JsonViewModel; the
            // item-click event is then skipped.
            val itemClickStr = jsonModel?.getExtValue("itemClickStr") as String?
            val clickStrStr = jsonModel?.getExtValue("clickStr") as String?
            if (jsonModel != null && !TextUtils.isEmpty(itemClickStr)) {
                // These params are read from info after setmMarket ran, so marketId reflects the
                // model's market list when that list has an entry.
                val builder: NewCBASBuilder = NewCBASBuilder().addParam("secCode", info.mHexinCode).addParam("stock", info.getStockCode()).addParam("marketId", info.mMarket).addParam("itemName", info.mStockName)
                // Without clickStr, the list title goes under "type"; with it, clickStr becomes
                // "tabName" and the title becomes "subTab".
                if (TextUtils.isEmpty(clickStrStr)) {
                    builder.addParam("type", jsonModel.getTitle())
                } else {
                    builder.addParam("tabName", clickStrStr)
                    builder.addParam("subTab", jsonModel.getTitle())
                }
                // itemClickStr is non-null here because TextUtils.isEmpty returns true for null.
                builder.send(itemClickStr!!)
            }
            // index is assigned before applyExtras and setParam, so the action that is sent
            // carries it.
            param.index = HQViewModel.saveTitleLabelListStruct(model, childPosition, groupPosition, param)
            param.applyExtras()
            action.setParam(param)
            // The action travels to the "ifind" module wrapped in a ModuleEvent with code 4097.
            HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, action))
        }
    }

    /**
     * Stays 0 unless setStockType is called; 0 falls into the else branch of the logo choice,
     * which hides the logo.
     */
    private var stockType: Int = 0

    fun setStockType(stockType: Int) {
        this.stockType = stockType
    }

    /**
     * Binds row childPosition of the HQDataModel into a list row view and always returns that
     * view, even when the row index is out of range.
     */
    override fun buildView(convertView: View?, groupPosition: Int, childPosition: Int): View? {
        val viewHolderList: ViewHolderList
        val view: View
        var showIds: IntArray? = null
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(convertView, Integer.valueOf(groupPosition), Integer.valueOf(childPosition)), this, changeQuickRedirect, false, 80099, arrayOf<Class<*>>(View::class.java, Integer.TYPE, Integer.TYPE), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        // A view is reused only when its tag is a ViewHolderList; a recycled view from another
        // item type, or no view, leads to a fresh inflation.
        if (convertView == null || convertView.getTag() !is ViewHolderList) {
            // mContext must be an Activity for this cast; the row height is fixed to the DP_48
            // dimension.
            view = (this.mContext as Activity).getLayoutInflater().inflate(R.layout.hushen_listview_item_new, null, false)
            view.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.mContext.getResources().getDimensionPixelOffset(R.dimen.DP_48))
            viewHolderList = ViewHolderList()
            viewHolderList.backView = view.findViewById(R.id.backid)
            viewHolderList.nameView = view.findViewById<View>(R.id.stockname) as DigitalTextView
            viewHolderList.codeView = view.findViewById<View>(R.id.stockcode) as DigitalTextView
            viewHolderList.column1View = view.findViewById<View>(R.id.tvColumn1) as AutoAdaptContentTextView
            viewHolderList.column2View = view.findViewById<View>(R.id.tvColumn2) as AutoAdaptContentTextView
            viewHolderList.column3View = view.findViewById<View>(R.id.tvColumn3) as AutoAdaptContentTextView
            viewHolderList.dividerView = view.findViewById<View>(R.id.list_divider) as View
            viewHolderList.marketLogoView = view.findViewById<View>(R.id.stock_market_logo) as ImageView
            view.setTag(viewHolderList)
        } else {
            viewHolderList = convertView.getTag() as ViewHolderList
            view = convertView
        }
        // The listener is set again on every bind, so a recycled view captures the current
        // childPosition and groupPosition rather than those of its earlier row.
        view.setOnClickListener(View.OnClickListener { v ->
            handleItemClick(this, childPosition, groupPosition, v)
        })
        val hQDataModel: HQDataModel = this.mModel.getData() as HQDataModel
        // "showIds" in the ext data overrides the five field ids shown in a row
        val extData = this.extData
        if (extData != null && extData.get("showIds") != null) {
            val idList = this.extData.get("showIds") as ArrayList<*>
            if (idList.size == 5) {
                val ids = IntArray(5)
                for (index in ids.indices) {
                    ids[index] = (idList.get(index) as Number).toDouble().toInt()
                }
                showIds = ids
            }
        }
        val column1Id: Int
        val codeId: Int
        val column3Id: Int
        val column2Id: Int
        val nameId: Int
        // showIds order is name, code, column1, column2, column3; the defaults in that order are
        // 55, 36018, 10, 34818 and 34821.
        if (showIds != null && showIds.size == 5) {
            nameId = showIds.get(0)
            codeId = showIds.get(1)
            column1Id = showIds.get(2)
            column2Id = showIds.get(3)
            column3Id = showIds.get(4)
        } else {
            column1Id = 10
            codeId = 36018
            column3Id = 34821
            column2Id = 34818
            nameId = 55
        }
        // When childPosition is at or past totalSize, the row keeps whatever content it was
        // inflated or recycled with.
        if (hQDataModel.totalSize > childPosition) {
            // The divider is hidden only on the first row, so no line is drawn above it.
            if (childPosition == 0) {
                viewHolderList.dividerView?.setVisibility(View.INVISIBLE)
            } else {
                viewHolderList.dividerView?.setVisibility(View.VISIBLE)
            }
            viewHolderList.nameView?.setText(hQDataModel.getValueById(childPosition, nameId))
            viewHolderList.codeView?.setText(hQDataModel.getValueById(childPosition, codeId))
            // The logo rules are checked in order: market id from field 36103, then a trade-module
            // stock by field 4, then a gem stock by field 4 and market, then stockType. The first
            // match wins.
            val marketId = hQDataModel.getValueById(childPosition, 36103)
            if (StockMarketUtils.isMarket151(marketId)) {
                val themeBitmap = HxThemeManager.getThemeBitmapForPage(mContext, -2, R.drawable.ifind_drawable_tab_bj)
                if (themeBitmap != null && !themeBitmap.isRecycled) {
                    viewHolderList.marketLogoView?.setImageBitmap(themeBitmap)
                    viewHolderList.marketLogoView?.setVisibility(View.VISIBLE)
                }
            } else if (HexinUtils.isTradeModuleStock(hQDataModel.getValueById(childPosition, 4))) {
                val themeBitmap2 = HxThemeManager.getThemeBitmapForPage(mContext, -2, R.drawable.ifind_drawable_tag_kcb)
                if (themeBitmap2 != null && !themeBitmap2.isRecycled) {
                    viewHolderList.marketLogoView?.setImageBitmap(themeBitmap2)
                    viewHolderList.marketLogoView?.setVisibility(View.VISIBLE)
                }
            } else if (HexinUtils.isGemStock(hQDataModel.getValueById(childPosition, 4), hQDataModel.getMarketIdByPosition(childPosition))) {
                val themeBitmap3 = HxThemeManager.getThemeBitmapForPage(mContext, -2, R.drawable.ifind_drawable_tag_cyb)
                if (themeBitmap3 != null && !themeBitmap3.isRecycled) {
                    viewHolderList.marketLogoView?.setImageBitmap(themeBitmap3)
                    viewHolderList.marketLogoView?.setVisibility(View.VISIBLE)
                }
            } else {
                // stockType values 2, 4, 7 and 1048576 each pick their own icon; any other value
                // hides the logo with GONE.
                when (this.stockType) {
                    2 -> {
                        val bitmap = BitmapCacheManager.getInstance().getThemedResourceBitmap(mContext, -2, R.drawable.zixun_news_allday_hk, true)
                        if (bitmap != null && !bitmap.isRecycled) {
                            viewHolderList.marketLogoView?.setImageBitmap(bitmap)
                            viewHolderList.marketLogoView?.setVisibility(View.VISIBLE)
                        }
                    }
                    4 -> {
                        val bitmap2 = BitmapCacheManager.getInstance().getThemedResourceBitmap(mContext, -2, R.drawable.zixun_news_allday_us, true)
                        if (bitmap2 != null && !bitmap2.isRecycled) {
                            viewHolderList.marketLogoView?.setImageBitmap(bitmap2)
                            viewHolderList.marketLogoView?.setVisibility(View.VISIBLE)
                        }
                    }
                    7 -> {
                        val cdrIcon = HxThemeManager.getThemeBitmapForPage(mContext, -2, R.drawable.ifind_drawable_tag_cdr)
                        if (cdrIcon != null && !cdrIcon.isRecycled) {
                            viewHolderList.marketLogoView?.setImageBitmap(cdrIcon)
                            viewHolderList.marketLogoView?.setVisibility(View.VISIBLE)
                        }
                    }
                    1048576 -> {
                        val bitmap3 = BitmapCacheManager.getInstance().getThemedResourceBitmap(mContext, -2, R.drawable.zixun_news_allday_uk, true)
                        if (bitmap3 != null && !bitmap3.isRecycled) {
                            viewHolderList.marketLogoView?.setImageBitmap(bitmap3)
                            viewHolderList.marketLogoView?.setVisibility(View.VISIBLE)
                        }
                    }
                    else -> {
                        viewHolderList.marketLogoView?.setVisibility(View.GONE)
                    }
                }
            }
            viewHolderList.column1View?.setText(hQDataModel.getValueById(childPosition, column1Id))
            // Each column's color comes from getColorById for the same field id and is mapped
            // through the theme before it is applied.
            val normalThemeColor = HxThemeManager.getNormalThemeColor(hQDataModel.getColorById(childPosition, column1Id), mContext)
            viewHolderList.column1View?.setTextColor(normalThemeColor)
            val valueById3 = hQDataModel.getValueById(childPosition, column2Id)
            val colorById = hQDataModel.getColorById(childPosition, column2Id)
            val stringBuffer = StringBuffer()
            // Suspension is decided from the full value of field 34393 for this row, read through
            // getValueAllById.
            val isHangqingSuspended = HexinUtils.isHangqingSuspended(hQDataModel.getValueAllById(childPosition, 34393))
            // the delist text only replaces a column that shows field 34818
            val showDelist2 = isHangqingSuspended && column2Id == 34818
            val showDelist3 = isHangqingSuspended && column3Id == 34818
            // formatWithSign is applied to either the delist text or the field value, with a fresh
            // StringBuffer for each column.
            val column2Text = StringUtils.formatWithSign(if (showDelist2) HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_stock_delist) else valueById3, stringBuffer)
            viewHolderList.column2View?.setText(column2Text)
            val normalThemeColor2 = HxThemeManager.getNormalThemeColor(colorById, mContext)
            // The delist text takes the theme color for -1 instead of the row's color for that
            // field.
            if (showDelist2) {
                viewHolderList.column2View?.setTextColor(HxThemeManager.getNormalThemeColor(-1, mContext))
            } else {
                viewHolderList.column2View?.setTextColor(normalThemeColor2)
            }
            val valueById4 = hQDataModel.getValueById(childPosition, column3Id)
            val colorById2 = hQDataModel.getColorById(childPosition, column3Id)
            val stringBuffer2 = StringBuffer()
            // Same handling as column 2, applied to column3Id and its own delist flag.
            val column3Text = StringUtils.formatWithSign(if (showDelist3) HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_stock_delist) else valueById4, stringBuffer2)
            viewHolderList.column3View?.setText(column3Text)
            val normalThemeColor3 = HxThemeManager.getNormalThemeColor(colorById2, mContext)
            if (showDelist3) {
                viewHolderList.column3View?.setTextColor(HxThemeManager.getNormalThemeColor(-1, mContext))
            } else {
                viewHolderList.column3View?.setTextColor(normalThemeColor3)
            }
        }
        return view
    }

    /**
     * Returns the stock list JSON built by CurPageInfoManager from the HQDataModel, or null when
     * the model is missing or holds other data.
     */
    override fun onGetData(): JSONObject? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 80102, arrayOf<Class<*>>(), JSONObject::class.java)
        if (result.isSupported) {
            return result.result as JSONObject?
        }
        return if (this.mModel != null && this.mModel.getData() is HQDataModel) {
            CurPageInfoManager.getInstance().getStockListJson(this.mModel.getData() as HQDataModel)
        } else {
            null
        }
    }

    /**
     * Clears the texts and the logo image of a tagged row; divider visibility, logo visibility and
     * text colors are left for the next buildView to set. A null view or a view without a
     * ViewHolderList tag is ignored.
     */
    override fun resetItemView(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 80100, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported || view == null) {
            return
        }
        val tag = view.getTag()
        if (tag == null || tag !is ViewHolderList) {
            return
        }
        val viewHolderList = tag as ViewHolderList
        viewHolderList.codeView?.setText(null as CharSequence?)
        viewHolderList.nameView?.setText(null as CharSequence?)
        viewHolderList.marketLogoView?.setImageDrawable(null)
        viewHolderList.column1View?.setText(null as CharSequence?)
        viewHolderList.column2View?.setText(null as CharSequence?)
        viewHolderList.column3View?.setText(null as CharSequence?)
    }

    /**
     * Dispatches a 4098 event with a page key: the bond check runs first, then market "19", then
     * market "35". Any other stock dispatches nothing, and a null stockInfo returns early.
     */
    private fun openMarketPage(stockInfo: EQBasicStockInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stockInfo), this, changeQuickRedirect, false, 80101, arrayOf<Class<*>>(EQBasicStockInfo::class.java), Void.TYPE).isSupported || stockInfo == null) {
            return
        }
        if (StockMarketUtils.isBondStock(stockInfo)) {
            HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4098, "af_interbank_hqsy"))
        } else if (stockInfo.mMarket == "19") {
            HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4098, "af_shbond_hqsy"))
        } else if (stockInfo.mMarket == "35") {
            HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4098, "af_szbond_hqsy"))
        }
    }

    /**
     * Stored as the row view's tag. Its nullable fields are filled only on the inflation path of
     * buildView, through findViewById casts, and are read with safe calls elsewhere.
     */
    class ViewHolderList {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var backView: View? = null
        var nameView: DigitalTextView? = null
        var codeView: DigitalTextView? = null
        var column1View: AutoAdaptContentTextView? = null
        var column2View: AutoAdaptContentTextView? = null
        var column3View: AutoAdaptContentTextView? = null
        var dividerView: View? = null
        var marketLogoView: ImageView? = null
    }
}
