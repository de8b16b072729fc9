/*
 * Stateless helpers shared by the fund views: one colours a change value by its sign, two handle
 * the -- placeholder, and four open related pages. The three web jumps each look up a server entry
 * by key, build a URL from it and hand it to the private openWebView. The company jump works
 * differently: it first requires authorization and then dispatches a frame action.
 */
package com.evtanix.ifind.market.detail.fund.information

import android.content.Context
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * FundInformation模块的工具类
 * 负责涨跌颜色、空值处理与页面跳转
 */
object FundInformationManager {
    
    /**
     * 设置涨跌颜色
     */
    fun setChangeTextColor(textView: TextView?) {
        val textStr = textView?.text.toString()
        // Empty, --, or exactly "0" gets the neutral colour; otherwise the first character
        // decides, so "-1.5%" turns green and "+3.2%" or "1.5%" turns red.
        if (isEmptyOrPlaceholder(textStr) || textStr == "0") {
            textView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        } else {
            // The first character is read only after empty strings were excluded above.
            when (textStr[0]) {
                FundInformationConstants.MINUS_SIGN -> {
                    textView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_green))
                }
                else -> textView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_red))
            }
        }
    }
    
    /**
     * 处理字符串空值
     */
    fun valueOrPlaceholder(value: String?): String = if (value.isNullOrEmpty()) FundInformationConstants.PLACEHOLDER_VALUE else value
    
    /**
     * 判断字符串是否为空或占位符
     */
    fun isEmptyOrPlaceholder(value: String?): Boolean = value.isNullOrEmpty() || value == FundInformationConstants.PLACEHOLDER_VALUE
    
    
    /**
     * 跳转到基金公司详情页面
     */
    fun gotoFundCompany(context: Context, companyId: String?) {
        // If the authorization check fails, it stops here, and no action is built or run.
        if (!HxAuthDialogManager.getInstance().ensureAuthorized(ModuleProxy.getCurrentActivity())) {
            return
        }
        
        val action = EQGotoFrameAction(1, 18888)
        val map = mutableMapOf<String, Any>().apply {
            put("businessName", "FundCompany")
            put("pageType", "main")
            // A null company id is sent as an empty string, since the map holds only non-null
            // values.
            put("companyId", companyId ?: "")
            put("supportMultiTouch", "0")
        }
        action.param = EQParam().apply {
            setValue(map)
        }
        // 使用 AppProvider 跳转到目标页面
        AppProvider.executorAction(context, action)
    }
    
    /**
     * 跳转到基金诊断页面
     */
    fun gotoFundDiagnosis(context: Context, hexinCode: String?) {
        val baseUrl = AppProvider.getServer(FundInformationConstants.FUND_DIAGNOSIS_INDEX_URL_KEY)
        // Adds the code as the thscode query value: base B with code X gives B?thscode=X, and a
        // null code leaves the value empty.
        val url = "$baseUrl?thscode=${hexinCode ?: ""}"
        openWebView(context, url)
    }
    
    /**
     * 跳转到基金经理详情页面
     */
    fun gotoFundManager(context: Context, managerId: String?) {
        val urlTemplate = AppProvider.getServer(FundInformationConstants.JUMP_FUND_MANAGER_URL_KEY)
        // The server entry is a format template, and the id fills its placeholder.
        val url = String.format(urlTemplate, managerId)
        openWebView(context, url)
    }
    
    /**
     * 按基金代码跳转到基金经理页面
     */
    fun gotoLirenFundManager(context: Context, hexinCode: String?) {
        val urlTemplate = AppProvider.getServer(FundInformationConstants.JUMP_LIREN_FUND_MANAGER_URL_KEY)
        val url = String.format(urlTemplate, hexinCode)
        openWebView(context, url)
    }
    
    /**
     * 统一的网页打开方法
     */
    private fun openWebView(context: Context, url: String) {
        val params = HashMap<String, Any>().apply {
            put("url", url)
            put("supportHideStatus", true)
            put("supportHideTitle", true)
            put("isReloadWhenConfigChange", true)
        }
        AppProvider.gotoSimpleBrowser(context, 5057, params)
    }
    
}
