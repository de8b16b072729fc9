/*
 * Holds the main-chart indicator list and the sub-chart indicator lists, by index, built from one
 * JSON config. The config is read either from an asset (parseAssets2) or from a file on disk
 * (parseFile2). Both entry points clear the previous state and pass the text to parseContent.
 * parseContent parses TechConfigData, drops empty entries, filters sub-chart params by business
 * permission and converts the DTOs to Tech objects. Callers then read mainTechList, getSubTechList
 * or configData; reset clears the same state without loading anything.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechDataAdapter
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechFilterByPermission
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import java.io.File

/**
 * Description: 主副图内置指标，assets进行解析，并插入加载流程
 */
class FileTechDataProcess(absoluteFilePath: String) {
    /**
     * The same string serves as an asset path in parseAssets2 and as a file-system path in
     * parseFile2, and it appears in every log line.
     */
    val filePath: String = absoluteFilePath
    /**
     * 主图指标列表
     */
    val mainTechList = mutableListOf<Tech>()
    /**
     * 副图指标列表
     */
    var subTechLists = mutableListOf<List<Tech>>()
    /**
     * 配置文件内容
     */
    var configData: TechConfigData? = null
        /**
         * Only the parse methods and reset change configData; it stays null when no content was
         * read or Gson returned null.
         */
        private set

    /**
     * 重置，去进行赋值
     */
    fun reset() {
        configData = null
        mainTechList.clear()
        subTechLists.clear()
    }

    /**
     * 获取副图指标列表
     */
    fun getSubTechList(subIndex: Int): List<Tech>? {

        // Valid indices are 0 to size-1; with 3 groups, index 3 or -1 returns null. The warning
        // with a stack trace is logged only when groups exist, so a holder that was never loaded
        // returns null silently.
        return if (subTechLists.isNotEmpty() && subIndex >= 0 && subIndex <= subTechLists.size - 1) {
            subTechLists[subIndex]
        } else {
            if (subTechLists.isNotEmpty()) {
                HXLog.multipleSubsLogger().w(
                    TAG,
                    "getTechList():tech list size={}, and subIndex={} is out of range, file={}, trace={}",
                    subTechLists.size, subIndex, filePath,
                    CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getStackTrace()
                )
            }
            null
        }
    }

    /**
     * 从assets里加载指标内容
     */
    fun parseAssets2() {
        // Clearing before the read means a missing asset leaves everything empty rather than
        // keeping stale data.
        mainTechList.clear()
        subTechLists.clear()
        configData = null

        val content =
            FileUtils.readAssetText(ApplicationUtil.getContext().assets, filePath)
        if (content != null) {
            parseContent(content, null, null)
        } else {
            HXLog.multipleSubsLogger()
                .e(TAG, "parseAssets():filepath={}, content is null", filePath)
        }
    }

    /**
     * 加载文件内容
     */
    fun parseFile2(
        techController: IPlatformTechController?,
        operateTechController: OperateTechController?
    ) {
        mainTechList.clear()
        subTechLists.clear()
        configData = null

        val file = File(filePath)
        // A missing path or a directory returns here with the lists already cleared, so callers
        // see empty results.
        if (!(file.exists() && file.isFile)) {
            HXLog.multipleSubsLogger()
                .w(TAG, "parseFile():filepath={} is not exists", filePath)
            return
        }
        val content = FileUtils.readFileText(file)
        if (content != null) {
            parseContent(content, techController, operateTechController)
        } else {
            HXLog.multipleSubsLogger()
                .w(TAG, "parseFile():filepath={}, content is null", filePath)
        }
    }

    /**
     * 解析配置文件数据，去进行主图副图指标object数据赋值
     */
    private fun parseContent(
        content: String?,
        techController: IPlatformTechController?,
        operateTechController: OperateTechController?
    ) {
        content ?: return
        // If Gson yields null, configData stays null and both lists stay as cleared by the caller.
        configData = GsonUtil.fromString(content, TechConfigData::class.java)
        configData?.let { data ->
            //清理脏数据
            data.clearEmpty()
            //过滤权限
            data.subType?.let { subType ->
                TechFilterByPermission.filterByBusiness(subType, data.subParamGroup)
            }
            //解析主图
            val dtoMainTechs = data.groupData?.main?.techList
            // The two controllers are handed straight to the adapter; parseAssets2 passes null for
            // both.
            val mainTechs =
                TechDataAdapter.dtoToTechs(dtoMainTechs, techController, operateTechController)
            // A null or empty main list is only logged and mainTechList stays empty.
            if (mainTechs == null || mainTechs.isEmpty()) {
                HXLog.multipleSubsLogger().w(TAG, "doParse():mainList is null")
            } else {
                mainTechList.addAll(mainTechs)
            }
            //解析副图
            data.groupData?.subGroup?.forEachIndexed { index, subData ->
                val dtoTechs = subData?.techList
                val techs = TechDataAdapter.dtoToTechs(dtoTechs, techController, operateTechController)
                if (techs == null || techs.isEmpty()) {
                    HXLog.multipleSubsLogger()
                        .w(TAG, "doParse():subTechList is null, index={}", index)
                    // The empty placeholder keeps each sub-chart list at the same index as its
                    // group in the config: if group 1 converts to nothing, group 2 still lands at
                    // index 2. add(index, …) works because the list starts empty and indices
                    // arrive in order.
                    subTechLists.add(index, ArrayList())
                } else {
                    subTechLists.add(index, techs)
                }
            }
        }
        HXLog.multipleSubsLogger()
            .i(TAG, "doParse():filepath={}, techList size={}", filePath, subTechLists.size)
    }

    companion object {
        const val TAG = "FileTechDataProcess"
    }
}
