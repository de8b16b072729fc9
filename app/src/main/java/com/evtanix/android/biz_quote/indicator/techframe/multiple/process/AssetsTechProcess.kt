/*
 * Loads built-in chart indicators from a JSON asset. readAssertFile reads the asset text and lets
 * Gson fill a separate instance's all field. It converts those params into Tech objects and
 * exposes them through techList. techList stays null until a read succeeds, and each successful
 * read replaces it.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import androidx.annotation.Keep
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechDataAdapter
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * Description: 主副图内置指标，assets读取指标文件
 */
@Keep
class AssetsTechProcess(private val assertFileName: String) {
    /**
     * 解析自断言指标文件里
     */
    private var all: MutableList<TechParam>? = null
    val techList: List<Tech>?
        get() = transformedTechList

    //原[fromJson字段]all转化的数据
    @Transient
    private var transformedTechList: List<Tech>? = null

    /**
     * 读取指标文件
     */
    fun readAssertFile() {
        val assetsContent =
            FileUtils.readAssetText(ApplicationUtil.getContext().assets, assertFileName)
        // Missing or empty asset text is only logged and leaves techList unchanged.
        if (assetsContent.isNullOrEmpty()) {
            HXLog.multipleSubsLogger()
                .e(TAG, "readAssertFile():content is null, assertFileName={}", assertFileName)
            return
        }
        // Gson builds a new instance from the JSON and only its all field is used; if parsing
        // yields null the method returns and the previous list is kept.
        val assertProcess =
            GsonUtil.fromString(assetsContent, AssetsTechProcess::class.java) ?: return
        val itemList = TechDataAdapter.dtoToTechs(assertProcess.all)
        HXLog.multipleSubsLogger().i(
            TAG, "readAssertFile():assertFileName={}, dto2tech parse, alldata size={}, list size={}",
            assertFileName, assertProcess.all?.size, itemList?.size
        )
        transformedTechList = itemList
    }

    companion object {
        const val TAG = "AssetsTechProcess"
    }
}
