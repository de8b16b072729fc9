package com.evtanix.android.component.enterpriselibary

import android.content.Context
import android.text.TextUtils
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.CommonBrowserLayout
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.model.MDataModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils

/**
 * 跳查企业库命令
 *
 */
class EnterpriseLibraryJumpCmd {
    /**
     * Holds only constants and stateless functions, so callers need no instance. The three style
     * constants are read only by jumpToQDCIndex.
     */
    companion object {
        /**
         * 企业库标题栏的标题
         */
        private val pageTitle = "查企业"
        /**
         * 主题颜色
         */
        private val accentColor = "FF952C"

        /**
         * 标题的背景色
         */
        private val titleBarColor = "FFFFFF"

        /**
         * 根据url处理点击事件
         *
         * @param url           url
         * @param context       context
         * @param companyNumber 企业编号
         */
        fun handleCommand(url: String?, context: Context, companyNumber: String?) {
            // A null or empty url skips the client check and falls through to the login-gated
            // detail jump, so companyNumber alone decides that path.
            if (!TextUtils.isEmpty(url)) {
                // Client urls are handled at once, without login, and then return. The detail page
                // is never opened for them, even when handleClientUrl finds nothing to open.
                if (url!!.startsWith("client://")) {
                    handleClientUrl(url)
                    return
                }
            }
            //企业详情
            MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(result: Boolean, ext: Any?) {
                    if (result) {
                        jumpToCompanyDetail(context, companyNumber)
                    }
                }
            })
        }

        /**
         * 处理客户端的url
         *
         * @param url 客户端url，参数以^分隔，其中hexincode为股票代码
         */
        private fun handleClientUrl(url: String) {
            // Decoding first lets an encoded action= marker be found by the plain indexOf below.
            val decodeUrl = HexinUtils.getURLDecoderString(url)
            // A decoded url with no "action=" part has nothing to open, so it is ignored.
            val actionIndex = decodeUrl.indexOf("action=")
            if (actionIndex < 0) {
                return
            }
            // Keeps everything from action= to the end, dropping the scheme and anything before
            // it, before splitting on ^.
            val acctionStr = decodeUrl.substring(actionIndex)
            val pieces = HexinUtils.splitString(acctionStr, "^")
            var hexinCode = ""
            // The loop does not break, so when two pieces start with hexincode, the second piece's
            // value is the one kept.
            for (piece in pieces) {
                if (piece.startsWith("hexincode")) {
                    hexinCode = StringUtils.substringAfter("hexincode", piece)
                }
            }

            if (TextUtils.isEmpty(hexinCode)) {
                return
            }

            // The hexin code is mapped to a stock code, which is then used to look up or search
            // the basic stock info; that lookup may return null.
            val stockcode = MiddlewareProxy.queryByHexinCode(hexinCode)
            val eqBasicStockInfo = MiddlewareProxy.getStockInfoOrSearch(stockcode)
            var stockname = ""
            var market = ""
            var template = ""

            // Name, market and template all start empty, so when a lookup result exists all three
            // are taken from it. Without one, the frame opens with only the stock code and hexin
            // code filled.
            if (eqBasicStockInfo != null) {
                if (TextUtils.isEmpty(hexinCode)) {
                    hexinCode = eqBasicStockInfo.mHexinCode
                }
                if (TextUtils.isEmpty(stockname)) {
                    stockname = eqBasicStockInfo.mStockName
                }
                if (TextUtils.isEmpty(market)) {
                    market = eqBasicStockInfo.mMarket
                }
                if (TextUtils.isEmpty(template)) {
                    template = eqBasicStockInfo.template
                }
            }

            // The frame id is asked of getHexinDefaultType(5233) instead of being fixed here.
            val defaultPage = MiddlewareProxy.getHexinDefaultType(5233)
            val action = EQGotoFrameAction(1, defaultPage, false)
            val stockinfo = EQBasicStockInfo(stockname, stockcode, hexinCode, market)
            stockinfo.template = template
            val param = EQGotoParam(1, stockinfo)
            param.resetToDefault()
            param.setChengFenStock(true)
            action.setParam(param)
            // Unlike the detail and address jumps, this action does not replace the current frame.
            action.setReplaceOld(false)
            MiddlewareProxy.openFrameWithStock(action)
        }

        /**
         * 跳转到企业详情页
         *
         * @param context       context
         * @param companyNumber 企业编号
         */
        fun jumpToCompanyDetail(context: Context, companyNumber: String?) {
            // A null or empty company number opens nothing; this check also covers the login-gated
            // call from handleCommand.
            if (TextUtils.isEmpty(companyNumber)) {
                return
            }
            val url = MiddlewareProxy.resolveServerUrl("qidongcha_company_detail_url")
            // The resolved url is used as a format template with the company number as its
            // argument. For example, a template ending in id=%s with number 123 gives id=123. If
            // no url resolves, the browser gets an empty url rather than the function returning.
            val companyDetailUrl = url?.let { String.format(it, companyNumber) } ?: ""
            val action = EQGotoFrameAction(1, 2804)
            action.setReplaceOld(true)
            val commonBrowserEnity = CommonBrowserLayout.createCommonBrowserEnity("", companyDetailUrl)
            // The web page is shown without the browser's own title struct, here and in the
            // address jump.
            commonBrowserEnity.hideTitleStruct = true
            val gotoParam = EQGotoParam(19, commonBrowserEnity)
            action.setParam(gotoParam)
            MiddlewareProxy.executeAction(ActivityUtil.findActivity(context), action)
        }

        /**
         * 跳转企动查首页
         *
         * @param context context
         */
        fun jumpToQDCIndex(context: Context) {
            MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(result: Boolean, ext: Any?) {
                    if (result) {
                        val url = MiddlewareProxy.resolveServerUrl("qidongcha_url")
                        val commonBrowserEntity = MDataModel()
                        commonBrowserEntity.url = url
                        commonBrowserEntity.title = pageTitle
                        // The title and back colors, both plain and opacity variants, all use
                        // titleBarColor, while the bar itself gets accentColor.
                        commonBrowserEntity.mTitleColorOpacity = titleBarColor
                        commonBrowserEntity.mTitleColor = titleBarColor
                        commonBrowserEntity.mBackColorOpacity = titleBarColor
                        commonBrowserEntity.mBackColor = titleBarColor
                        commonBrowserEntity.mTitleBarColor = accentColor
                        val gotoFrameAction = EQGotoFrameAction(1, 5058)
                        val eqParam = EQParam(0, commonBrowserEntity)
                        gotoFrameAction.setParam(eqParam)
                        MiddlewareProxy.executeAction(ActivityUtil.findActivity(context), gotoFrameAction)
                    }
                }
            })
        }

        /**
         * 跳转企动查搜索页面
         *
         * @param content 搜索内容
         * @param context context
         */
        fun jumpToQDCSearchPage(content: String, context: Context) {
            MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(result: Boolean, ext: Any?) {
                    if (result) {
                        val url = MiddlewareProxy.resolveServerUrl("qidongcha_company_search_url")
                        // With no template nothing is opened, so String.format below never
                        // receives a null url.
                        if (TextUtils.isEmpty(url)) {
                            return
                        }
                        // content is inserted as given into the template; with template q=%s and
                        // content abc, the page gets q=abc.
                        val companyDetailUrl = String.format(url!!, content)
                        val commonBrowserEntity = MDataModel()
                        commonBrowserEntity.url = companyDetailUrl
                        // Full screen with no title bar, unlike the index page, which styles its
                        // title bar.
                        commonBrowserEntity.fullScreen = 1
                        commonBrowserEntity.notitleBar = 1
                        val gotoFrameAction = EQGotoFrameAction(1, 5058)
                        val eqParam = EQParam(0, commonBrowserEntity)
                        gotoFrameAction.setParam(eqParam)
                        MiddlewareProxy.executeAction(ActivityUtil.findActivity(context), gotoFrameAction)
                    }
                }
            })
        }

        /**
         * 跳转企动查经纬度定位结果页面
         *
         * @param coordinates 经纬度
         * @param address     地址
         * @param context     context
         */
        fun jumpToQDCAddressPage(coordinates: String, address: String, context: Context) {
            MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(result: Boolean, ext: Any?) {
                    if (result) {
                        val url = MiddlewareProxy.resolveServerUrl("qidongcha_company_address_url")
                        if (TextUtils.isEmpty(url)) {
                            return
                        }
                        // coordinates fill the first format specifier and address the second, in
                        // that order. A template with more than two specifiers makes String.format
                        // throw.
                        val companyDetailUrl = String.format(url!!, coordinates, address)
                        val action = EQGotoFrameAction(1, 2804)
                        action.setReplaceOld(true)
                        // From here on the steps match jumpToCompanyDetail: replace the current
                        // frame and open a browser entity with its title struct hidden.
                        val commonBrowserEnity = CommonBrowserLayout.createCommonBrowserEnity("", companyDetailUrl)
                        commonBrowserEnity.hideTitleStruct = true
                        val gotoParam = EQGotoParam(19, commonBrowserEnity)
                        action.setParam(gotoParam)
                        MiddlewareProxy.executeAction(ActivityUtil.findActivity(context), action)
                    }
                }
            })
        }
    }

}
