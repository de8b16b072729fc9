/*
 * Reads the fund retrieval header configuration JSON once, when the singleton is first created,
 * and answers lookups against the parsed model. Column keys are resolved through its header map to
 * header models, sort fields and request keys, and any key missing from the map falls back to
 * itself. Tab tag lists come from the same model. handleJump turns a tapped cell into navigation
 * using that row's data. The file is read only in init, so later changes to the cached file are
 * not seen by this instance.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

import android.content.Context
import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.fund.information.FundInformationManager
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundHeaderJsonModel
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundHeaderModel
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundHeaderTagModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.HexinUtils

class FundHeaderManager {

    companion object {
        private const val headerFilePath = "fund/fund_retrieval_table_header.json"
        private const val headersKey = "headers"

        /**
         * SYNCHRONIZED lazy creates the manager at most once, even when the first calls race, so
         * the header file is parsed a single time.
         */
        private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FundHeaderManager()
        }

        fun getInstance(): FundHeaderManager {
            return instanceHolder
        }
    }

    /**
     * Stays null when parsing fails; every lookup then treats the map as empty and falls back to
     * the raw keys.
     */
    private var headerJsonModel: FundHeaderJsonModel? = null

    init {
        loadHeaderJson()
    }

    private fun loadHeaderJson() {
        val fileCache = FileUpdateCtrl.getInstance().getFileCache(headerFilePath)
        var jsonData = ""
        if (fileCache != null) {
            jsonData = FileUtil.readStreamAsString(fileCache)
        }
        // A parse exception is printed and swallowed, so a bad file never makes construction fail.
        try {
            headerJsonModel = HexinUtils.getGson().fromJson(jsonData, FundHeaderJsonModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据Key的集合来行头信息
     */
    fun getHeaderModels(headerKeys: ArrayList<String>?): ArrayList<FundHeaderModel> {
        // Returns one model per key in input order, and a null key list gives an empty list. A key
        // absent from the map gets a fresh model, and a blank realKey or sortField is filled with
        // the key, e.g. an unmapped "nav" yields realKey "nav" and sortField "nav".
        val jsonModel = headerJsonModel
        val headerMap = jsonModel?.headerMap
        val headerModels = ArrayList<FundHeaderModel>()
        headerKeys?.forEach {
            var headerModel: FundHeaderModel? = null
            headerMap?.apply {
                headerModel = this[it]
            }
            if (headerModel == null) {
                headerModel = FundHeaderModel()
            }
            if (TextUtils.isEmpty(headerModel?.realKey)) {
                headerModel?.realKey = it
            }
            if (TextUtils.isEmpty(headerModel?.sortField)) {
                headerModel?.sortField = it
            }
            headerModels.add(headerModel!!)
        }
        return headerModels
    }

    /**
     * 默认其他的key不变
     */
    fun getSortFieldOrDefault(headerKey: String?): String? {
        // An absent key or a blank sortField returns headerKey unchanged, so a null key with no
        // mapping returns null.
        val jsonModel = headerJsonModel
        val headerMap = jsonModel?.headerMap
        var headerModel: FundHeaderModel? = null
        headerMap?.apply {
            headerModel = this[headerKey]
        }
        if (headerModel == null) {
            headerModel = FundHeaderModel()
        }
        return if (TextUtils.isEmpty(headerModel?.sortField)) {
            headerKey
        } else {
            headerModel!!.sortField
        }
    }

    fun getTagList(tabType: Int): ArrayList<FundHeaderTagModel>? {
        // tabType 1 selects the manager tags and any other value selects the public fund tags; the
        // result is null if the JSON did not load.
        var tagList: ArrayList<FundHeaderTagModel>? = null
        if (tabType == 1) {
            headerJsonModel?.apply {
                tagList = this.fundManagerTag
            }
        } else {
            headerJsonModel?.apply {
                tagList = this.publicFundTag
            }
        }
        return tagList
    }

    /**
     * 获取排序参数使用的排序字段key
     */
    fun getRealKeys(headerKeys: ArrayList<String>?): ArrayList<String> {
        // Output matches headerKeys index for index, using the configured realKey when it is set
        // and the key itself otherwise.
        val realKeys = ArrayList<String>()
        val jsonModel = headerJsonModel
        val headerMap = jsonModel?.headerMap
        headerKeys?.forEach {
            var headerModel: FundHeaderModel? = null
            headerMap?.apply {
                headerModel = this[it]
            }
            if (headerModel == null) {
                headerModel = FundHeaderModel()
            }
            if (!TextUtils.isEmpty(headerModel?.realKey)) {
                realKeys.add(headerModel?.realKey!!)
            } else {
                realKeys.add(it)
            }
        }
        return realKeys
    }

    /**
     * jumpParam : {"jumpType": "2", "tag": "基金名称", "jumpKey": "基金经理Code"}
     * jumpType : 跳转类型1，股票；2，基金经理详情；3，基金详情；4，基金公司详情；5，基金诊断
     * tag : @字符串，表头内容
     * jumpKey ：@字符串，url中对应的代码key值
     * resultMap ：@map对象，接口返回的一行数据
     */
    fun handleJump(context: Context, jumpParam: HashMap<String, String>?, resultMap: HashMap<String, String>) {
        // jumpKey names a column in the row, and that cell is the code passed on, e.g. jumpType
        // "4", jumpKey "X" and a row with X="123" opens the company page for "123".
        val jumpType = jumpParam?.get("jumpType")
        val jumpCodeKey = jumpParam?.get("jumpKey")
        val jumpCode = resultMap.get(jumpCodeKey) ?: ""
        // A missing jumpParam, jumpKey or cell value ends here without navigating.
        if (TextUtils.isEmpty(jumpCode)) {
            return
        }
        //分类跳转
        if (jumpType != null) {
            // Unlisted jumpType values do nothing.
            when (jumpType) {
                "1" -> {
                    // 个股详情
                    val eqBasicStockInfo = EQBasicStockInfo()
                    eqBasicStockInfo.setmHexinCode(jumpCode)
                    MarketUtil.gotoStockFrame(eqBasicStockInfo)
                }
                "2" -> {
                    FundInformationManager.gotoFundManager(context, jumpCode)
                }
                "3" -> {
                    FundInformationManager.gotoFundManager(context, jumpCode)
                }
                "4" -> {
                    FundInformationManager.gotoFundCompany(context, jumpCode)
                }
                "5" -> {
                    FundInformationManager.gotoFundDiagnosis(context, jumpCode)
                }
            }
        }
    }

}
