/*
 * Base for fund information view items that rebuild their request only when the displayed stock
 * changes. onForeground runs the parent logic, then loadStockInfo copies an EQBasicStockInfo from
 * extData["stockInfo"] into the stock info. beforeRequest compares that stock's mHexinCode with
 * lastHexinCode. On a change it records the code, shows the loading view, adds the code as the
 * thsCode post parameter and defers to the parent; otherwise it returns true without doing any of
 * this. Setting lastHexinCode to a different value forces the next request to be rebuilt.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * ClassName:     com.evtanix.ifind.market.detail.fund.information.view.FundInformationViewItemBase
 * Function:      基金相关页面 ViewItem 的基类
 */
abstract class FundInformationViewItemBase : BaseTitleViewItem() {
    /**
     * Starts as an empty string, so the first stock with a non-empty code counts as a change.
     */
    private var lastHexinCode: String? = ""

    fun getLastHexinCode(): String? = lastHexinCode

    fun setLastHexinCode(lastHexinCode: String?) {
        this.lastHexinCode = lastHexinCode
    }

    /**
     * 添加不同页面的请求参数
     */
    override fun beforeRequest(): Boolean {
        val patchRet0 =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73146, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (patchRet0.isSupported) {
            return patchRet0.result as Boolean
        }
        // getStockInfo() is called several times here, and the !! assumes each call returns the
        // same non-null object as the first.
        if (getStockInfo() != null && lastHexinCode != getStockInfo()!!.mHexinCode) {
            lastHexinCode = getStockInfo()!!.mHexinCode

            showLoadingView()
            // If mModel, jsonModel, net or requestModelHttp is null, thsCode is not added, but
            // super.beforeRequest() still runs.
            val requestModel = mModel?.jsonModel?.net?.requestModelHttp
            if (requestModel != null) {
                requestModel.addPostParam("thsCode", getStockInfo()!!.mHexinCode)
            }
            return super.beforeRequest()
        }
        // Reached when there is no stock info or the code has not changed: loading, the parameter
        // and the parent call are all skipped.
        return true
    }

    override fun onForeground(isInit: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (isInit) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                73147,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The parent runs first; the stock info loaded next is what the following beforeRequest
        // compares.
        super.onForeground(isInit)
        loadStockInfo()
    }

    fun loadStockInfo() {
        val patchRet0 =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73148, arrayOf<Class<*>>(), Void.TYPE)
        if (patchRet0.isSupported) {
            return
        }
        // The is check covers both a missing key and a value of another type; either way the
        // current stock info is left unchanged.
        if (extData["stockInfo"] is EQBasicStockInfo) {
            setStockInfo(extData["stockInfo"] as EQBasicStockInfo)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
