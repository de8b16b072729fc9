/*
 * Serves technical-indicator lists and layout config by combining a user cache process, a
 * default-file process, an asset-list process and an optional externally supplied IAllTechProcess.
 * Reads generally try the user cache process (mDataProcess) first and fall back to the
 * default-file process, while writes go only to mDataProcess. The worker-thread loaders
 * (readAssetsFile, loadDefaultTechs, initTechData) fill the processes before reads return data.
 * requestTechs merges the local indicators with a remote available list and hands the result to
 * the caller through GlobalHandler.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.datainterface

import android.content.Context
import androidx.annotation.WorkerThread
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorMetaResponse.SystemIndicatorMetaData.PositionPeriod
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorMetaInfoListRequestCallback
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.AssetsTechProcess
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.FileTechDataProcess
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechDataProcess
import com.evtanix.android.biz_quote.tech_api.IAllTechProcess
import com.evtanix.android.biz_quote.tech_api.ITechDataInterface
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.ifind.biz.hxlog.util.HXLog

/**
 * The constructor is private, so instances come only from Builder.build(), which assigns all three
 * lateinit processes.
 */
class TechDataInterfaceIns private constructor() : ITechDataInterface {

    companion object {
        private const val TAG = "TechDataInterfaceIns"
    }

    /**
     * When this stays null, getTechs returns only the asset-list indicators.
     */
    private var allTechProcess: IAllTechProcess? = null

    private lateinit var mDataProcess: TechDataProcess

    private lateinit var mDefaultTechProcess: FileTechDataProcess

    private lateinit var mAllTechAssetsProcess: AssetsTechProcess

    /**
     * 获取所有指标
     */
    override fun getTechs(): MutableList<Tech> {
        val list = mutableListOf<Tech>()
        // takeIf skips the append when getAllTechs() is null or empty.
        allTechProcess?.takeIf { it.getAllTechs()?.isEmpty() == false }?.let { list.addAll(it.getAllTechs()) }
        // Asset indicators are appended after the others with no de-duplication, so 3 plus 5
        // entries gives a list of 8.
        mAllTechAssetsProcess.techList?.takeIf { it.isNotEmpty() }?.let { list.addAll(it) }
        return list
    }

    /**
     * 获取所有副图指标组
     */
    override fun getTechGroups(): MutableList<MutableList<Tech>>? {
        // A null or empty user group list both count as missing and trigger the default-file
        // fallback.
        if (mDataProcess.getTechLists().isNullOrEmpty()) {
            if (!mDefaultTechProcess.subTechLists.isNullOrEmpty()) {
                HXLog.multipleSubsLogger().i(TAG, "getSubGroupList():from default dataProcess")
                // The outer ArrayList is new, but each group is only cast, not copied, so it is
                // the same list object held by the default process.
                mDefaultTechProcess.subTechLists?.let { return it.mapTo(ArrayList()) { group -> group as MutableList<Tech> } }
            }
            HXLog.multipleSubsLogger().e(
                TAG,
                "getSubGroupList():from default dataProcess, no data, assets file parse failed"
            )
            // Null is returned only when neither source has any groups.
            return null
        } else {
            HXLog.multipleSubsLogger().i(TAG, "getSubGroupList():from dataProcess")
            return mDataProcess.getTechLists()?.let { it.mapTo(ArrayList()) { group -> group as MutableList<Tech> } }
        }
    }

    /**
     * 获取某一副图副图指标
     *
     * @param subIndex 副图序号
     */
    override fun getTechsBySubIndex(subIndex: Int): List<Tech>? =
        mDataProcess.getTechList(subIndex) ?: mDefaultTechProcess.getSubTechList(subIndex)

    /**
     * 获取默认指标
     */
    override fun getDefaultTechs(): List<Tech>? {
        // An empty user main list also falls back to the default list, whereas getTechsBySubIndex
        // and getConfigData fall back only on null.
        return if (!mDataProcess.getMainTechList().isNullOrEmpty())
            mDataProcess.getMainTechList()
        else
            mDefaultTechProcess.mainTechList
    }

    /**
     * (设置所有副图指标组副图指标)
     */
    override fun setTechGroups(groupList: List<List<Tech>>) {
        mDataProcess.setTechLists(groupList)
    }

    /**
     * 根据指标ID获取移动到group组中的指标
     *
     * @param subIndex 副图序号
     */
    override fun getTechInGroup(subIndex: Int, techId: Int): Tech? {
        // Because it goes through getTechsBySubIndex, the default group is searched when the user
        // group is null, and the first matching techId wins.
        return getTechsBySubIndex(subIndex)?.firstOrNull { it.techId == techId }
    }

    /**
     * 从缓存中取得上次的 主图、副图排列数据,个性化数据,若无缓存，用默认配置数据
     */
    override fun getConfigData(): TechConfigData? =
        mDataProcess.getTechConfigData() ?: mDefaultTechProcess.configData

    /**
     * 获取指标元数据
     * @param metaData 请求数据
     * @param callBack 回调
     */
    override fun requestTechs(metaData: MetaData?, callBack: ITechDataInterface.Callback) {
        // getTechs builds a new list, so the addAll in onSuccess does not alter any process's own
        // list.
        val localTech = getTechs()
        // Only "fenshi" selects the time-sharing period; any other value, or a null metaData,
        // selects the K-line period.
        val subType = if (metaData?.subType == "fenshi") {
            PositionPeriod.TIME_SHARING_SUB_GRAPH.value
        } else {
            PositionPeriod.K_LINE_SUB_GRAPH.value
        }
        SystemIndicatorInfoListService.requestAvailableList(
            object : SystemIndicatorMetaInfoListRequestCallback {
                override fun onSuccess(techList: ArrayList<Tech>) {
                    // The merge and the callback both run inside the posted runnable, so they
                    // happen together on the GlobalHandler's thread.
                    GlobalHandler.post {
                        localTech.addAll(techList)
                        callBack.onTechsLoaded(localTech)
                    }
                }

                // On error the caller still receives the local indicators alone.
                override fun onError(type: Int, msg: String?) {
                    HXLog.indicatorLogger().e(TAG, "requestAvailableList error type = $type, msg = $msg")
                    GlobalHandler.post {
                        callBack.onTechsLoaded(localTech)
                    }
                }

                override fun onFormulaError(
                    errorCode: String,
                    errorMessage: String,
                    formulaId: String,
                    formulaName: String
                ) {
                    // Formula errors are only uploaded to the log service, and the caller's
                    // callback is not invoked from this path.
                    ElkLogUploadManager.uploadLog(
                        TAG,
                        "errorCode = $errorCode and errorMessage = $errorMessage"
                    )
                }
            },
            subType
        )
    }

    /**
     * Exposes the user cache process itself; since build() returns the interface type, callers
     * must cast to reach this.
     */
    fun getDataProcess(): TechDataProcess {
        return mDataProcess
    }

    @WorkerThread
    fun readAssetsFile() {
        // Fills the asset list that getTechs reads.
        mAllTechAssetsProcess.readAssertFile()
    }

    /**
     * 加载默认指标数据
     */
    @WorkerThread
    fun loadDefaultTechs() {
        // Fills the default main list, groups and config used as fallbacks by the getters.
        mDefaultTechProcess.parseAssets2()
    }

    @WorkerThread
    fun initTechData(
        context: Context,
        userId: String,
        techController: IPlatformTechController?,
        operateTechController: OperateTechController?,
        parseFinishCallBack: ((suc: Boolean) -> Unit)? = null
    ) {
        //加载用户指标数据
        mDataProcess.initUserTechs2(
            context, userId, techController, operateTechController, parseFinishCallBack
        )
    }

    class Builder {
        /**
         * Each file name stays an empty string unless its setter is called before build().
         */
        private var defaultFileName = ""

        private var allAssetFileName = ""

        private var cacheFileName: String = ""

        fun setDefaultFileName(defaultFileName: String): Builder {
            this.defaultFileName = defaultFileName
            return this
        }

        fun setCacheFileName(cacheFileName: String): Builder {
            this.cacheFileName = cacheFileName
            return this
        }

        fun setAllAssetFileName(allAssetFileName: String): Builder {
            this.allAssetFileName = allAssetFileName
            return this
        }

        fun build(): ITechDataInterface {
            // Every field is assigned inside apply, so all three processes exist before the
            // instance is returned.
            return TechDataInterfaceIns().apply {
                mDataProcess = TechDataProcess(cacheFileName)
                mDefaultTechProcess = FileTechDataProcess(defaultFileName)
                mAllTechAssetsProcess = AssetsTechProcess(allAssetFileName)
            }
        }
    }

    /**
     * 设置所有指标
     */
    override fun setTechs(techList: List<Tech>) {
        // toMutableList makes a new list, so later changes to the caller's list do not reach the
        // stored one.
        mDataProcess.setMainTechList(techList.toMutableList())
    }

    /**
     * 所有指标
     */
    override fun setAllTechProcess(allTechProcess: IAllTechProcess?) {
        // Passing null removes the extra source from getTechs.
        this.allTechProcess = allTechProcess
    }

    /**
     * 根据id获取指标
     */
    override fun getTechById(techId: Int): Tech? {
        // Searches only the main list (user or default), not the combined list from getTechs.
        return getDefaultTechs()?.firstOrNull {
            techId == it.techId
        }
    }

    override fun setConfigData(configData: TechConfigData?) {
        // Passing null here makes getConfigData fall back to the default-file config.
        mDataProcess.setTechConfigData(configData)
    }
}
