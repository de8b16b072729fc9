/*
 * Resolves which assistant configuration applies to a stock. A JSON map from type key to
 * F9HummerModel is loaded lazily on first lookup, from the file-update cache or else a bundled
 * asset, and kept once loaded. Stocks whose templateExt has a usable fourth character are matched
 * on that character against each model's templates; otherwise they are matched on market, and
 * index-type models are then kept only if the stock code is a key of the TTO config's
 * contentOneMap. Helpers also build a templateExt for a model and fetch a stock's basic info over
 * HTTP.
 */
package com.evtanix.ifind.market.detail.template.f9.util

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.detail.TTOConfigFileManager
import com.evtanix.ifind.market.detail.template.f9.module.F9HummerModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.squareup.moshi.Types
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

/**
 *助手 模块配置
 */
class F9HummerConfig {

    /**
     * 助手回调
     */
    interface OnHummerConfigCallBack {
        fun onConfigLoaded(stockInfo: EQBasicStockInfo?)
    }

    /**
     * 助手配置，key为类型
     */
    private var modelMap: HashMap<String, F9HummerModel>? = null

    /**
     * 根据market查找匹配的配置
     *
     * @param market 市场
     * @return F9HummerModel
     */
    private fun findModelByMarket(market: String?): F9HummerModel? {
        // Loading is retried on every call while the map is null, so a missing or unreadable
        // config costs a reload attempt each time; the second check covers a load that still
        // produced nothing.
        if (modelMap == null) {
            loadModels()
        }
        if (modelMap == null) {
            return null
        }
        // Returns the first model whose markets list contains the market; HashMap iteration order
        // is unspecified, so if two models share a market, which one wins is not fixed.
        for (entry in modelMap!!.entries) {
            val f9HummerModel = entry.value
            val markets = f9HummerModel.markets ?: continue
            for (s in markets) {
                if (s == market) {
                    return f9HummerModel
                }
            }
        }
        return null
    }

    /**
     * 根据模板扩展字段中的数据查找配置
     *
     * @param template templateExt的中门位数
     * @return F9HummerModel 助手的配置
     */
    private fun findModelByTemplate(template: String?): F9HummerModel? {
        if (modelMap == null) {
            loadModels()
        }
        if (modelMap == null) {
            return null
        }
        // Same first-match rule as findModelByMarket, here on the templates list; template is the
        // single fourth character of templateExt, e.g. "0013" gives "3".
        for (entry in modelMap!!.entries) {
            val f9HummerModel = entry.value
            val templates = f9HummerModel.templates ?: continue
            for (s in templates) {
                if (s == template) {
                    return f9HummerModel
                }
            }
        }
        return null
    }

    /**
     * 加载配置
     */
    private fun loadModels() {
        // The cached copy wins; the asset under "fileupdate/" is the fallback. If both return
        // null, modelMap stays null.
        var buffer = FileUpdateCtrl.getInstance().getFileCache(CONFIG_PATH)
        if (buffer == null) { //缓存不存在时从备用路径加载
            buffer = FileUtil.openAsset(HXCommonContext.getAppContext(), CONFIG_UPDATE_PATH)
        }
        if (buffer != null) {
            val json = FileUtil.readStreamAsString(buffer)
            // The parameterized type tells the parser to build each value as an F9HummerModel
            // keyed by its type string; the cast to HashMap relies on that type.
            modelMap = GsonUtil.fromJsonType<Any>(json, Types.newParameterizedType(HashMap::class.java, String::class.java, F9HummerModel::class.java)) as HashMap<String, F9HummerModel>
        }
    }

    /**
     * 对于指数需要进行过滤
     *
     * @param f9HummerModel f9HummerModel
     * @param stockInfo stockInfo
     * @return F9HummerModel 可能为null
     */
    private fun filterModelByStock(f9HummerModel: F9HummerModel, stockInfo: EQBasicStockInfo?): F9HummerModel? {
        var f9HummerModel: F9HummerModel? = f9HummerModel
        //指数需要基础页面存在该指数
        if (!TextUtils.isEmpty(f9HummerModel!!.extStockType) && f9HummerModel.extStockType == "index") {
            if (TTOConfigFileManager.getInstance().contentOneMap == null) { //确保map可用
                TTOConfigFileManager.getInstance().loadConfigs(HXCommonContext.getAppContext())
            }
            val stockCodeCacheMap = TTOConfigFileManager.getInstance().contentOneMap
            // The model is dropped only when the map loaded, the stock has a non-empty mHexinCode
            // and its mStockCode is not a key; if any of these is missing, the model is kept.
            if (stockCodeCacheMap != null && stockInfo != null && !TextUtils.isEmpty(stockInfo.mHexinCode)) {
                if (!stockCodeCacheMap.containsKey(stockInfo.mStockCode)) {
                    f9HummerModel = null
                }
            }
        }
        return f9HummerModel
    }

    /**
     * 根据类型获取助手配置
     *
     * @param type 类型
     * @return F9HummerModel
     */
    fun getModelByType(type: String): F9HummerModel? {
        if (modelMap == null) {
            loadModels()
        }
        // Direct lookup by map key, with no market, template or index filtering; null when the
        // config is missing or the key is absent.
        return modelMap?.get(type)
    }

    /**
     * 是否存在HummerModel配置
     *
     * @param stockInfo 证券代码
     * @return 是否存在助手配置
     */
    fun hasHummerModel(stockInfo: EQBasicStockInfo?): Boolean {
        if (stockInfo != null) {
            if (isTemplateExtValid(stockInfo.templateExt)) {
                //新协议
                val hummerModel = findModelByTemplate(stockInfo.templateExt?.substring(3, 4))
                return hummerModel != null
            } else { //旧协议
                var hummerModel = findModelByMarket(stockInfo.mMarket)
                hummerModel = hummerModel?.let { filterModelByStock(it, stockInfo) }
                if (hummerModel != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 是否存在新协议配置
     * @param stockInfo stockInfo
     * @return 是否存在助手配置
     */
    fun hasTemplateModel(stockInfo: EQBasicStockInfo?): Boolean {
        // Only reports a template match; a stock without a valid templateExt is false here even if
        // its market has a model.
        if (stockInfo != null && isTemplateExtValid(stockInfo.templateExt)) {
            //新协议
            val hummerModel = findModelByTemplate(stockInfo.templateExt?.substring(3, 4))
            return hummerModel != null
        }
        return false
    }

    /**
     * 判断模板扩展字段是否合法：长度至少为4且第4位不为0，这里没有做个股类型的过滤
     *
     * @param templateExt 模板扩展字段
     * @return true 合法
     */
    fun isTemplateExtValid(templateExt: String?): Boolean {
        // Examples: "0011" is valid; "0010" has fourth character "0" and is invalid; "001" and
        // null are too short. Characters after the fourth are ignored.
        if (!TextUtils.isEmpty(templateExt) && templateExt!!.length >= 4) {
            val validFlag = templateExt.substring(3, 4)
            return validFlag != TEMPLATE_EXT_INVALID
        }
        return false
    }

    /**
     * 构造templateExt，若已为新协议则直接返回，否则取前3位（不足时使用默认值）拼接中门位数
     *
     * @param f9HummerModel hummer配置信息
     * @param templateExt 新旧协议的templateExt, 可能为null
     * @return 新协议字段
     */
    fun buildTemplateExt(f9HummerModel: F9HummerModel, templateExt: String?): String {
        var newTemplateExt = templateExt ?: ""
        if (!isTemplateExtValid(templateExt)) {
            // A valid templateExt is returned as is; otherwise the middle key is the model's first
            // template, or "1" when it has none.
            var templateMiddleKey = TEMPLATE_EXT_VALID
            val templates = f9HummerModel.templates
            if (templates != null && templates.isNotEmpty()) {
                templateMiddleKey = templates[0]
            }
            // Examples with templates ["5"]: "1230" or "123" becomes "1235"; null, "" or "12"
            // becomes "0005".
            newTemplateExt = if (!TextUtils.isEmpty(templateExt) && templateExt!!.length >= 3) {
                templateExt.substring(0, 3) + templateMiddleKey //兼容旧协议,只看前边的
            } else {
                TEMPLATE_EXT_DEFAULT + templateMiddleKey
            }
        }
        return newTemplateExt
    }

    /**
     * 根据证券信息，返回f9HummerModel配置，若证券不存在，返回null
     * 新协议， 证券信息-》templateExt获取f9HummerModel
     * 证券信息-》旧协议获取f9HummerModel
     *
     * @param stockInfo 证券
     * @return F9HummerModel 可能为null
     */
    fun getModelByStock(stockInfo: EQBasicStockInfo?): F9HummerModel? {
        if (modelMap == null) {
            loadModels()
        }
        var model: F9HummerModel? = null
        val templateExt = stockInfo?.templateExt
        val market = stockInfo?.mMarket
        // A null stockInfo skips the template step and searches markets for a null value.
        if (isTemplateExtValid(templateExt)) {
            model = findModelByTemplate(templateExt!!.substring(3, 4))
        }
        // Falls back to the market lookup when the template is invalid or matched nothing, and
        // applies the index filter only on this path.
        if (model == null) {
            model = findModelByMarket(market)
            if (model != null) {
                model = filterModelByStock(model, stockInfo)
            }
        }
        return model
    }

    /**
     * 请求助手配置
     */
    fun getHummerConfigByRequest(stockInfo: EQBasicStockInfo?, onHummerConfigCallBack: OnHummerConfigCallBack?) {
        if (stockInfo != null) {
            val appProvider = AppProvider
            // The "new_search_net" server URL is switched from ver=v1 to ver=v2, and its format
            // placeholder is filled with mHexinCode; a null stockInfo sends no request and never
            // calls back.
            var optionalUrl: String = appProvider.getServer("new_search_net")
            optionalUrl = optionalUrl.replace(VERSION_V1, VERSION_V2)
            val requestUrl = String.format(optionalUrl, stockInfo.mHexinCode)
            // Connect and read timeouts are 5000 ms each, and the app cookie is sent as a header.
            OkHttpUtils.get().url(requestUrl)
                .addHeader("cookie", appProvider.getCookie())
                .params(null)
                .build(null)
                .connTimeOut(5000L)
                .readTimeOut(5000L)
                .enqueue(object : Callback {
                    // Network failure, an unsuccessful HTTP status or an unreadable body reports
                    // null, but an empty list returns without invoking the callback at all.
                    override fun onFailure(call: Call, e: IOException) {
                        onHummerConfigCallBack?.onConfigLoaded(null)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            // Closing the unsuccessful response releases its connection before
                            // reporting null.
                            response.close()
                            onHummerConfigCallBack?.onConfigLoaded(null)
                            return
                        }
                        var json: String? = null
                        try {
                            val responseBody: ResponseBody? = response.body()
                            if (responseBody != null) {
                                // string() reads the whole body; a null body leaves json null, and
                                // it is passed to the parser unchanged.
                                json = responseBody.string()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            onHummerConfigCallBack?.onConfigLoaded(null)
                            return
                        }
                        val list = HexinUtils.parseStockInfoList(json)
                        if (list != null && list.isNotEmpty()) {
                            // Only the first parsed stock is reported.
                            onHummerConfigCallBack?.onConfigLoaded(list[0])
                        }
                    }
                })
        }
    }

    companion object {
        private const val VERSION_V1 = "ver=v1"
        private const val VERSION_V2 = "ver=v2"
        private const val CONFIG_PATH = "f9/f9_hummer_config.json"
        /**
         * Resolves to fileupdate/f9/f9_hummer_config.json with the platform separator, read from
         * assets when the cache has no copy.
         */
        private val CONFIG_UPDATE_PATH : String =  //缓存不存在时使用的备用路径
            "fileupdate" + File.separator + CONFIG_PATH
        private const val TEMPLATE_EXT_INVALID = "0" //中门位数不可用
        private const val TEMPLATE_EXT_VALID = "1" //中门位数可用
        private const val TEMPLATE_EXT_DEFAULT = "000" //当为老协议时，使用默认的前3位

        @Volatile
        private var sInstance: F9HummerConfig? = null

        val instance:F9HummerConfig
            get() {
                if (sInstance == null) {
                    synchronized(F9HummerConfig::class.java) {
                        if (sInstance == null) {
                            sInstance = F9HummerConfig()
                        }
                    }
                }
                return sInstance!!
            }
    }

}
