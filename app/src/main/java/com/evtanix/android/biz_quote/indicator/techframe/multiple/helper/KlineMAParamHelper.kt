/*
 * Reads and updates the parameters of the kline MA tech, id 7101, through the kline data interface
 * of TechDataManager. The getters derive a period count and a capped maximum period from the
 * tech's childMap. setAndSyncKlineMATech writes a tech's params into the config's main tech list,
 * then runs a TechSyncProcessor whose callback reloads the data interface and notifies the change.
 * resetDefaultPeriods rewrites the system tech defaults.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConfigDataTransform
import com.evtanix.android.biz_quote.indicator.techframe.multiple.sync.TechSyncProcessor
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.landevex.utils.StringUtils

object KlineMAParamHelper {
    private const val TAG = "KlineMAParamHelper"
    private const val PERIOD0_KEY = "PERIOD0"
    private const val PERIOD1_KEY = "PERIOD1"
    private const val PERIOD2_KEY = "PERIOD2"
    private const val PERIOD3_KEY = "PERIOD3"

    fun getPeriodCount(): Int {
        // Falls back to 4 when the tech or its childMap is missing.
        return getKlineTech()?.systemTech?.childMap?.size ?: 4
    }

    // 取前7个周期中的最大值，上限250
    fun getMaxPeriod(): Int = let {
        var maxPeriod = 0
        getKlineTech()?.systemTech?.childMap?.let { paramMap ->
            for (i in 0 until 7.coerceAtMost(paramMap.size)) {
                paramMap["PERIOD$i"]?.let { period ->
                    if (StringUtils.isNumeric(period)) {
                        maxPeriod = maxPeriod.coerceAtLeast(period.toInt())
                    }
                }
            }
        }
        maxPeriod.coerceAtMost(250)
    }

    fun getKlineTech(): Tech? {
        val itdi = TechDataManager.getDataInterface("kline")
        // 7101：MA指标id
        return itdi?.getTechById(7101)
    }

    // 更新K线MA指标参数并同步
    fun setAndSyncKlineMATech(tech: Tech) {
        val systemTech = tech.systemTech
        // Returns without any change if the tech has no childMap or the kline interface has no
        // config data.
        val paramMap = systemTech?.childMap ?: return
        val itdi = TechDataManager.getDataInterface("kline")
        val configData = itdi?.getConfigData() ?: return
        HXLog.multipleSubsLogger().i(TAG, "setAndSyncKlineMATech():tech=${tech}, configData=${configData}")

        // 更新业务数据
        val mainTechList = configData.mainTechList
        // A null list is replaced by a new list holding only this tech.
        if (mainTechList == null) {
            val list = ArrayList<TechParam>()
            list.add(TechDataAdapter.techToParam(tech))
            HXLog.multipleSubsLogger().w(
                TAG,
                "setAndSyncKlineMATech():mainTechList is empty, add default kline tech"
            )
            configData.setMainTechList(list)
        } else {
            val findTech = mainTechList.find {
                it?.techId == tech.techId
            }
            // A tech id that is absent is appended; one that is present only has its param map
            // replaced.
            if (findTech == null) {
                mainTechList.add(TechDataAdapter.techToParam(tech))
                HXLog.multipleSubsLogger().e(
                    TAG, "setAndSyncKlineMATech():kline tech is empty, " +
                            "techid=${tech.techId} add default kline tech, dump mainList=${configData.mainTechList.joinParams()}"
                )
            } else {
                findTech.param = paramMap
                HXLog.multipleSubsLogger().i(
                    TAG,
                    "setAndSyncKlineMATech():just change tech param, configData=${configData}"
                )
            }
        }

        // 同步配置
        val syncProcessor = TechSyncProcessor(configData.subType ?: return, configData)
        syncProcessor.callback = { newConfig ->
            HXLog.multipleSubsLogger().i(
                TAG,
                "setAndSyncKlineMATech():syn callback, meta={}",
                newConfig.metaData
            )
            if (TechConfigDataTransform.stuffToDataInterface2(newConfig)) {
                TechDataManager.updateDataAndNotifyTechChange(
                    newConfig
                )
            }
        }
        syncProcessor.applySync()
    }

    fun resetDefaultPeriods() {
        (TechConfig.getSystemTechs()[7101] as Tech.SystemTech).let {
            val childMap = HashMap<String, String>()
            childMap[PERIOD0_KEY] = "5"
            childMap[PERIOD1_KEY] = "10"
            childMap[PERIOD2_KEY] = "20"
            childMap[PERIOD3_KEY] = "30"
            it.childMap = childMap
        }
    }

    /**
     * Puts each element's toString on its own line; a null list gives an empty string.
     */
    private fun List<TechParam>?.joinParams(): String {
        val sb = StringBuilder()
        this?.forEach {
            sb.append(it).append("\n")
        }
        return sb.toString()
    }
}
