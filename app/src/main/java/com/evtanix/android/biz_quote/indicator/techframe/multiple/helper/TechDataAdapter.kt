/*
 * Converts TechParam records into Tech models for the multiple-indicator frame, and converts a
 * Tech back into a TechParam. dtoToTechs routes each record by its techKey. PFT_ keys go to
 * addOperateTech, remote or ETF_MAIN_BIG_FLOW records go to addIndicatorTech, and records with no
 * type go to addSystemTech2, which then calls preVisit and mergeDefaultParams. The helpers write
 * techId into the records they handle and collect unresolved records in a shared list, and
 * dtoToTechs then deletes those from the caller's list.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import android.text.TextUtils
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechInstall
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.ifind.biz.hxlog.util.HXLog

class TechDataAdapter {

    companion object {

        private const val TAG: String = "TechDataAdapter"

        /**
         * Marks platform indicator keys; the rest of the key is a number that dtoToTechs offsets
         * by 100000 to form techId.
         */
        private const val PFT_PREFIX: String = "PFT_"

        private const val ETF_MAIN_BIG_FLOW_KEY = "ETF_MAIN_BIG_FLOW"

        private fun addOperateTech(
            act: TechParam,
            controller: IPlatformTechController?,
            operateList: List<Tech>,
            techList: MutableList<Tech>,
            removeList: MutableList<TechParam>,
        ) {
            val id = act.techId!!

            // A tech already in the merged operate list is reused as is, without asking the
            // controller.
            operateList.find {
                it.techId == id
            }?.let {
                techList.add(it)
            } ?: run {
                // Only a non-null controller reporting not initialized yields a placeholder named
                // after the id with version 1.0. A null controller falls to the else branch, where
                // install is null, so the record is queued for removal.
                if (controller?.isInitialized() == false) {
                    val tech = Tech(
                        id,
                        id.toString(),
                        act.techKey,
                        1.0f,
                        type = act.type
                    )

                    techList.add(tech)
                } else {
                    val install: TechInstall? = controller?.getTechInstall(id)

                    install?.let {
                        val tech = Tech(
                            it.id,
                            it.name ?: "",
                            act.techKey,
                            it.nowVersion,
                            it.isFee,
                            it.isPermission(),
                            act.type
                        )

                        techList.add(tech)
                    }

                    // A record whose install cannot be found produces no Tech and is later deleted
                    // from the caller's list.
                    if (null == install) {
                        removeList.add(act)
                    }
                }
            }
        }

        private fun addSystemTech2(
            act: TechParam,
            techList: MutableList<Tech>,
            removeList: MutableList<TechParam>
        ) {
            val size = TechConfig.getSystemTechs().size()

            if (size > 0) {
                // repeat is inline, so the return below leaves addSystemTech2 at the first key
                // match, and the removal branch runs only at the last index with no match. An
                // empty table adds and removes nothing.
                kotlin.repeat(size) {
                    val sysTech: Tech.SystemTech =
                        TechConfig.getSystemTechs().valueAt(it) as Tech.SystemTech

                    if (TextUtils.equals(sysTech.techKey, act.techKey)) {
                        // The record takes the matched system tech's id, which the removal step in
                        // dtoToTechs matches on.
                        act.techId = sysTech.techId

                        // The table entry is cloned so that mergeDefaultParams can reassign
                        // childMap on this copy rather than on the table's entry.
                        val tech = Tech(
                            sysTech.techId,
                            sysTech.techName,
                            sysTech.techKey,
                            systemTech = sysTech.clone()
                        )

                        // 进行必要的预处理
                        preVisit(act)

                        // 合并子指标参数
                        mergeDefaultParams(sysTech, act, tech)

                        techList.add(tech)

                        return
                    } else if (it == TechConfig.getSystemTechs().size() - 1) {
                        HXLog.multipleSubsLogger().w(TAG, "addSystemTech():can not find the tech={}", act.techKey)

                        removeList.add(act)
                    }
                }
            }
        }

        /**
         * For ENE only, keeps the parameters whose key starts with ENE_ and strips that text, e.g.
         * {ENE_N=10, X=1} becomes {N=10}. If no key carries the prefix, the original map stays.
         */
        private fun preVisit(act: TechParam) {
            // ene指标的入参需要兼容处理
            if (act.techKey == "ENE") {
                act.param?.let { oldMap ->
                    if (oldMap.isNotEmpty()) {
                        val newMap: HashMap<String, String> = HashMap()

                        act.param!!.entries.forEach { (key: String, value: String) ->
                            key?.run {
                                if (key.startsWith("ENE_", false)) {
                                    newMap[key.replace("ENE_", "")] = value
                                }
                            }
                        }

                        if (newMap.isNotEmpty()) {
                            act.param = newMap
                        }
                    }
                }
            }
        }

        /**
         * When the system default has child params and the record has none, a copy of the defaults
         * is stored into both the record and the tech. Otherwise the tech takes the record's own
         * map, if any. Wherever a map is assigned, record and tech hold the same map object, so
         * editing one edits the other.
         */
        private fun mergeDefaultParams(
            defaultSysTech: Tech.SystemTech?,
            act: TechParam,
            tech: Tech
        ) {
            if (!defaultSysTech?.childMap.isNullOrEmpty()) {
                if (null == act.param || act.param!!.isEmpty()) {
                    val internalChildMap: HashMap<String, String> = HashMap()

                    defaultSysTech?.childMap?.let { internalChildMap.putAll(it) }

                    HXLog.multipleSubsLogger().w(
                        TAG,
                        "addSystemTech():tech param from server is null, while default has params, tech={}",
                        act
                    )

                    act.param = internalChildMap

                    tech.systemTech?.childMap = internalChildMap
                } else {
                    tech.systemTech?.childMap = act.param!!
                }
            } else {
                act.param?.let {
                    tech.systemTech?.childMap = it
                }
            }
        }

        private fun addIndicatorTech(
            act: TechParam,
            techList: MutableList<Tech>,
            removeList: MutableList<TechParam>
        ) {
            // ETF_MAIN_BIG_FLOW is always typed SYSTEM whatever the record carries; techToParam
            // applies the same rule on the way back.
            val type = if (act.techKey == ETF_MAIN_BIG_FLOW_KEY) {
                "SYSTEM"
            } else {
                act.type
            }

            // The key's hash code serves as id for the record, the SystemTech and the Tech alike,
            // keeping them matched by id.
            act.techId = act.techKey.hashCode()

            val sysTech = Tech.SystemTech(
                act.techKey.hashCode(),
                act.techKey ?: "",
                "",
                act.param ?: HashMap()
            )

            val tech = Tech(
                sysTech.techId,
                sysTech.techName,
                sysTech.techKey,
                0.0f,
                systemTech = sysTech,
                type = type
            )

            val indicatorMetaData =
                SystemIndicatorInfoListService.getIndicatorMetaData(act.techKey)
            // Metadata, when found, replaces the version 0.0 and empty name set above and supplies
            // features.
            if (indicatorMetaData != null) {
                tech.version = indicatorMetaData.version.toFloat()
                tech.systemTech?.techName = indicatorMetaData.name
                tech.techName = indicatorMetaData.name
                tech.features = indicatorMetaData.features
            } else {
                SystemIndicatorInfoListService.isTechAvailable(tech)
            }

            techList.add(tech)
        }

        fun dtoToTechs(
            acts: MutableList<TechParam>?,
            platformTechController: IPlatformTechController? = null,
            operateTechOps: OperateTechController? = null
        ): List<Tech>? {
            // Null and empty input both give a null result, not an empty list.
            val ops = acts?.run {
                if (this.isNotEmpty()) {
                    acts
                } else {
                    null
                }
            }

            return ops?.run {
                val techs: MutableList<Tech> = ArrayList()

                // The merged operate list is fetched once per call and shared by every PFT record;
                // its names are registered in TechIdNameMap first.
                val operateTechs: List<Tech> =
                    TechOperateHelper.mergeOperateTechs(platformTechController, operateTechOps)

                TechIdNameMap.putTechNames(operateTechs)

                val toBeRemovedList: MutableList<TechParam> = ArrayList()

                forEach { act ->
                    act.techKey?.let {
                        if (it.startsWith(PFT_PREFIX, false)) {
                            // The 4 skipped characters are the PFT_ prefix, so PFT_25 gives id
                            // 100025; a non-integer suffix makes toInt throw.
                            val id = it.substring(4, it.length).toInt() + 100000 // 非 ktx 方法

                            act.techId = id

                            addOperateTech(
                                act,
                                platformTechController,
                                operateTechs,
                                techs,
                                toBeRemovedList
                            )
                        } else if (act.isRemoteTech() || act.techKey == ETF_MAIN_BIG_FLOW_KEY) {
                            addIndicatorTech(act, techs, toBeRemovedList)
                        } else if (act.type.isNullOrEmpty()) {
                            // 公式指标
                            addSystemTech2(act, techs, toBeRemovedList)
                        } else {
                            // Typed records that are neither PFT, remote nor ETF_MAIN_BIG_FLOW are
                            // only logged, producing no Tech and staying in the list.
                            HXLog.multipleSubsLogger().w(
                                TAG,
                                "dto2Tech():undefined tech type, info={}",
                                act
                            )
                        }
                    }
                }

                // Removal runs after the loop so the list is not changed while iterated; each
                // queued record deletes the first entry with the same techId.
                toBeRemovedList.forEach {
                    val target = acts?.firstOrNull { that ->
                        that.techId == it.techId
                    }

                    target?.run {
                        acts?.remove(target)

                        HXLog.multipleSubsLogger().w(TAG, "dto2Tech():remove not matched techParam={}", this)
                    }
                }

                techs
            }
        }

        /**
         * PFT techs are rebuilt from the id alone, e.g. techId 100025 gives key PFT_25, with no
         * parameters; other techs take key and parameters from their systemTech.
         */
        fun techToParam(tech: Tech): TechParam {
            if (!tech.techKey.isNullOrEmpty() && tech.techKey!!.startsWith(PFT_PREFIX, false)) {
                return TechParam(
                    tech.techId,
                    "$PFT_PREFIX${tech.techId - 100000}",
                    type = tech.type
                )
            } else {
                return TechParam(
                    tech.techId,
                    tech.systemTech?.techKey,
                    tech.systemTech?.childMap,
                    type = if (tech.techKey == ETF_MAIN_BIG_FLOW_KEY) {
                        "SYSTEM"
                    } else {
                        tech.type
                    }
                )
            }
        }
    }
}
