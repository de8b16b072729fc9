/*
 * Stores per-user card layouts for a fixed set of pages as Gson JSON of GlobalCardModel.Data, in
 * the sp_name_global_card preferences through SPConfig. Each entry is keyed by page key plus user
 * id. A second entry with the _Fail suffix marks a page whose save must be sent again.
 * syncAllPages scans those markers and uploads the page's normal saved model through
 * CardEditRequestManager, and clearSaved blanks a marker. clearSaved and saveModelRecord ignore
 * page keys outside pageKeys, while saveString writes any key.
 */
package com.evtanix.android.card

import android.content.Context
import android.text.TextUtils
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.util.gson.GsonUtil
import kotlin.LazyThreadSafetyMode

class CardEditLocalManager {

    companion object {
        const val firstPageKey = "firstPage"  // 首页
        const val huShenKey = "huShen"  //沪深
        const val specialToolsKey = "specialTools"  //专作工具
        const val commonUseToolsKey = "commonUseTools"  //常用工具
        const val commonUseStoreToolsKey = "commonUseStoreTools"  //常用工具商店
        const val firstPageMarketKey = "firstPageMarket"  //涨幅榜跌幅榜等首页卡片

        /**
         * Fixed list of six pages that isKnownPage accepts and syncAllPages scans.
         */
        private val pageKeys = arrayOf(
            firstPageKey,
            huShenKey,
            specialToolsKey,
            commonUseToolsKey,
            firstPageMarketKey,
            commonUseStoreToolsKey
        )

        /** 页面保存数据失败的后缀 **/
        private val failSuffix = "_Fail"

        /**
         * Shared instance, created once under a lock on first access.
         */
        val instance: CardEditLocalManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CardEditLocalManager()
        }

        fun getPageKeys(): Array<String> {
            return pageKeys
        }

        fun getFailSuffix(): String {
            return failSuffix
        }
    }

    /** 获取保存的string数据 **/
    private fun readSpValue(context: Context, spKey: String): String? {
        return SPConfig.readString(
            context,
            "sp_name_global_card",
            spKey
        )
    }

    /** 是否有保存的数据 **/
    fun hasSavedData(
        context: Context,
        pageKey: String,
        userId: String
    ): Boolean {
        // An entry holding the empty string counts as no data, so a blanked entry reads as
        // unsaved.
        return !TextUtils.isEmpty(getSavedString(context, pageKey, userId))
    }

    /**
     * 同步保存的所有数据
     */
    fun syncAllPages(context: Context, userId: String) {
        for (page in pageKeys) {
            // Keys join without a separator: page huShen and user 123 give huShen123_Fail here,
            // and huShen123 for the data that is uploaded.
            if (!TextUtils.isEmpty(readSpValue(context, page + userId + failSuffix))) {
                //当前保存数据失败,则需要更新到接口
                val data = getSavedModel(context, page, userId)
                CardEditRequestManager.instance.uploadConfig(page, userId, data)
            }
        }
    }

    /** 清除保存的数据 **/
    fun clearSaved(
        context: Context,
        pageKey: String,
        userId: String
    ) {
        // Only the _Fail marker is blanked; the page's saved data under pageKey + userId stays in
        // place.
        if (!isKnownPage(pageKey)) return
        SPConfig.writeString(
            context,
            "sp_name_global_card",
            pageKey + userId + failSuffix,
            ""
        )
    }

    /** 获取保存的string数据 **/
    fun getSavedString(
        context: Context,
        pageKey: String,
        userId: String
    ): String? {
        return readSpValue(context, pageKey + userId)
    }

    /** 获取保存的数据 **/
    fun getSavedModel(
        context: Context,
        pageKey: String,
        userId: String
    ): GlobalCardModel.Data {
        var localData: GlobalCardModel.Data = GlobalCardModel.Data()
        val json = getSavedString(context, pageKey, userId)
        // Null, empty or unparsable JSON falls back to the empty Data() default instead of
        // failing.
        if (!TextUtils.isEmpty(json)) {
            try {
                localData = GsonUtil.getGson().fromJson(json, GlobalCardModel.Data::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return localData
    }

    fun isKnownPage(pageKey: String): Boolean {
        // Linear scan over the six entries of pageKeys, using string equality.
        for (key in pageKeys) {
            if (key == pageKey) {
                return true
            }
        }
        return false
    }

    /** 保存修改后的数据, userId为用户getUserId **/
    fun saveModel(
        context: Context,
        pageKey: String,
        userId: String,
        model: GlobalCardModel.Data?
    ) {
        saveModelRecord(context, pageKey, userId, model, false)
    }

    /** 保存修改后的数据, userId为用户getUserId **/
    fun saveString(
        context: Context,
        pageKey: String,
        userId: String,
        saveString: String
    ) {
        SPConfig.writeString(
            context, "sp_name_global_card",
            pageKey + userId, saveString
        )
    }

    /** 保存修改后的数据, userId为用户getUserId, model为修改后数据 **/
    fun saveModelRecord(
        context: Context,
        pageKey: String,
        userId: String,
        model: GlobalCardModel.Data?,
        isFail: Boolean
    ) {
        if (!isKnownPage(pageKey)) return
        // With isFail true the JSON goes to the pageKey + userId + _Fail entry, the marker
        // syncAllPages looks for; false writes the data entry.
        val key = pageKey + userId + (if (isFail) failSuffix else "")
        // A null model writes nothing and leaves any earlier entry as it was.
        if (model != null) {
            try {
                val jsonStr = GsonUtil.getGson().toJson(model, GlobalCardModel.Data::class.java)
                SPConfig.writeString(
                    context,
                    "sp_name_global_card",
                    key,
                    jsonStr.toString()
                )
            } catch (e: Exception) {
            }
        }
    }
}
