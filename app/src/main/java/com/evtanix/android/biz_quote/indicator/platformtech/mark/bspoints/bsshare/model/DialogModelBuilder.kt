/*
 * Builds a DialogModel step by step and gives it to a DialogView only when the required parts are
 * present. initWithStockInfo must run first, because it creates the lateinit model; any with* call
 * before it throws UninitializedPropertyAccessException. Each with* call stores one value on the
 * model and returns the same builder, so calls can be chained. bindDialogView checks the stock
 * info, the quote text, the trade operateData and the share text in that order. At the first
 * missing one it logs and returns null; if all are present it passes the model to the view. When
 * changeQuickRedirect is set, every method first offers its arguments to PatchProxy.proxy, and a
 * supported result is returned in place of the method body.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.model

import android.text.TextUtils
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.view.DialogView
import com.evtanix.android.weituo.bspoint.KBSSharePriceAndTimeData
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DialogModelBuilder {
    private val tag = "BSPointShare_builder"
    /**
     * Assigned only in initWithStockInfo, which replaces it with a new DialogModel on each call.
     */
    private lateinit var model: DialogModel

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Any values set by earlier with* calls are dropped. enabled starts as true and stays true
     * unless withNeedChange sets it.
     */
    fun initWithStockInfo(stockInfo: EQBasicStockInfo): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(stockInfo), this, changeQuickRedirect, false, 14728, arrayOf<Class<*>?>(
                EQBasicStockInfo::class.java), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        model = DialogModel()
        model.enabled = true
        model.stockInfo = stockInfo
        return this
    }

    fun withPriceAndTime(
        kbsPriceAndTime: KBSSharePriceAndTimeData?
    ): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(kbsPriceAndTime), this, changeQuickRedirect, false, 14730, arrayOf<Class<*>?>(
                KBSSharePriceAndTimeData::class.java), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        model.sharePriceData = kbsPriceAndTime
        return this
    }

    fun withNeedChange(needChange: Boolean): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            // The Boolean is passed to the proxy as a Byte, 1 for true and 0 for false, while the
            // declared parameter type stays Boolean.TYPE.
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>((if (needChange) 1 else 0).toByte()), this, changeQuickRedirect, false, 14732, arrayOf<Class<*>?>(
                java.lang.Boolean.TYPE), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        // Overwrites the enabled flag that initWithStockInfo set to true.
        model.enabled = needChange
        return this
    }

    fun withOperationType(operationType: Int): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(operationType), this, changeQuickRedirect, false, 14734, arrayOf<Class<*>?>(
                Integer.TYPE), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        // operationType is stored as displayMode, while withType stores its value as shareType.
        model.displayMode = operationType
        return this
    }

    fun withOtherStockInfo(otherStockInfo: DialogModel.OtherStockInfo?): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(otherStockInfo), this, changeQuickRedirect, false, 14731, arrayOf<Class<*>?>(
                DialogModel.OtherStockInfo::class.java), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        model.otherStockInfo = otherStockInfo
        return this
    }

    fun withQuotes(quotes: DialogModel.Quote?): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(quotes), this, changeQuickRedirect, false, 14729, arrayOf<Class<*>?>(
                DialogModel.Quote::class.java), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        model.quote = quotes
        return this
    }

    fun withTradeData(tradeData: DialogModel.TradeData?): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(tradeData), this, changeQuickRedirect, false, 14735, arrayOf<Class<*>?>(
                DialogModel.TradeData::class.java), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        model.tradeData = tradeData
        return this
    }

    fun withType(type: Int): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 14733, arrayOf<Class<*>?>(
                Integer.TYPE), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        model.shareType = type
        return this
    }

    fun withCbas(cbas: String): DialogModelBuilder {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(cbas), this, changeQuickRedirect, false, 14736, arrayOf<Class<*>?>(
                String::class.java), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder
            }
        }
        model.shareText = cbas
        return this
    }

    /**
     * Returns null without touching dialogView when a required part is missing, and returns this
     * builder after binding.
     */
    fun bindDialogView(dialogView: DialogView): DialogModelBuilder? {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(dialogView), this, changeQuickRedirect, false, 14737, arrayOf<Class<*>?>(
                DialogView::class.java), DialogModelBuilder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogModelBuilder?
            }
        }
        if (model.stockInfo == null) {
            HXLog.xcsKbsLogger().i(tag, "model.stockInfo is null")
            return null
        }
        val quotes = model.quote
        // A null quote and a quote with null or empty text both stop the binding.
        if (quotes == null || TextUtils.isEmpty(quotes.text) || TextUtils.isEmpty(
                quotes.text
            )
        ) {
            HXLog.xcsKbsLogger()
                .i(tag, "quotes == null or quotes.text is empty or quotes.text is empty")
            return null
        }
        val tradeData = model.tradeData
        // The safe call makes a null tradeData and a null operateData fail the same check.
        if (tradeData?.operateData == null) {
            HXLog.xcsKbsLogger().i(tag, "tradeData?.operateData == null")
            return null
        }
        // withCbas is the only method here that sets shareText.
        if (model.shareText == null) {
            HXLog.xcsKbsLogger().i(tag, "model.cbasObject == null")
            return null
        }
        dialogView.setDialogModel(
            model
        )
        return this
    }
}
