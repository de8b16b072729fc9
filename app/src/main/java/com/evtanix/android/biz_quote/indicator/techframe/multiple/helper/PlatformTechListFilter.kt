/*
 * Brings the per-slot lists of chosen sub-chart indicators in line with the platform's list of
 * installed indicators. In each slot list, a large indicator that matches an install record has
 * its name, version, fee and permission fields refreshed from that record. A large indicator that
 * is neither installed nor in the merged operate list is collected, then deleted from the slot
 * list and from the config data's slot at the same index. Collecting and deleting happen in two
 * passes, so no list is changed while it is being iterated.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import android.text.TextUtils
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechInstall
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.android.biz_quote.indicator.platformtech.PlatformTechDataHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.ifind.biz.hxlog.util.HXLog

object PlatformTechListFilter {
    private const val TAG = "PlatformTechListFilter"

    /**
     * 移除没有安装的的技术指标
     */
    fun removeUninstalledTechs(
        platformController: IPlatformTechController,
        operateTechController: OperateTechController,
        subsList: MutableList<MutableList<Tech>>?,
        techConfigData: TechConfigData?
    ): Boolean {
        // Set only when something is removed, so refreshing the fields of a kept indicator does
        // not make the result true. A null install list or a null input list returns false and
        // changes nothing.
        var updated = false
        val platformTechsList =
            platformController.techInstalls ?: return updated
        val subList = subsList ?: return updated
        // The index ties each list to the config data slot with the same number, so list 0 is
        // cleaned together with getTechSubList(0).
        for ((index, techInSubList) in subList.withIndex()) {
            val toRemoveTechList = mutableListOf<Tech>()
            updateSubListTechs(techInSubList, platformTechsList, platformController, operateTechController, toRemoveTechList)
            if (toRemoveTechList.isNotEmpty()) {
                HXLog.multipleSubsLogger().i(
                    TAG,
                    "doPlatformTechListUpdate():before delete, size={}",
                    techInSubList.size
                )
                // Removal waits until updateSubListTechs has finished. Removing inside its for
                // loop over the same list would throw ConcurrentModificationException.
                for (tech in toRemoveTechList) {
                    techInSubList.remove(tech)
                    // A null config data or a null slot at this index only skips the config-side
                    // removal; the in-memory list is still cleaned.
                    val techSubList = techConfigData?.getTechSubList(index)
                    techSubList?.removeTech(tech.techId)
                }
                toRemoveTechList.clear()
                HXLog.multipleSubsLogger().i(
                    TAG,
                    "doPlatformTechListUpdate():after delete, size={}",
                    techInSubList.size
                )
                updated = true
            }
        }
        return updated
    }

    private fun updateSubListTechs(
        techInSubList: MutableList<Tech>,
        platformTechInstalledList: List<TechInstall>,
        platformController: IPlatformTechController,
        operateTechController: OperateTechController,
        toRemoveTechList: MutableList<Tech>
    ) {
        for (tech in techInSubList) {
            // Indicators that isLargeTech rejects are never synced or removed here.
            if (!TechConfig.isLargeTech(tech)) {
                continue
            }
            var notExistsInInstalledList = true
            for (techInstall in platformTechInstalledList) {
                if (tech.techId == techInstall.id) {
                    HXLog.multipleSubsLogger().i(
                        TAG,
                        "doPlatformTechListUpdate():do tech update, id={}, name={}",
                        tech.techId,
                        tech.techName
                    )
                    syncTechWithInstall(tech, techInstall)
                    notExistsInInstalledList = false
                    break
                }
            }

            // An indicator missing from the installs is kept if any merged operate indicator has
            // the same id. The merged list is rebuilt for each such indicator.
            if (notExistsInInstalledList) {
                var isTechInOperateList = false
                for (operateTech in TechOperateHelper.mergeOperateTechs(platformController, operateTechController)) {
                    if (tech.techId == operateTech.techId) {
                        HXLog.multipleSubsLogger().i(
                            TAG,
                            "doPlatformTechListUpdate():tech id={}, name={} is in operate tech list",
                            tech.techId,
                            tech.techName
                            )
                        isTechInOperateList = true
                        break
                    }
                }
                if (!isTechInOperateList) {
                    toRemoveTechList.add(tech)
                    HXLog.multipleSubsLogger().w(
                        TAG,
                        "doPlatformTechListUpdate():tech id={}, name={} not in installedList, to remove from subList",
                        tech.techId,
                        tech.techName
                    )
                }
            }
        }
    }

    private fun syncTechWithInstall(tech: Tech, techInstall: TechInstall): Boolean {
        var isTechUpdated = false
        // The name is replaced only by a non-null, non-empty install name, so a blank install name
        // keeps the old one.
        if (!TextUtils.equals(tech.techName, techInstall.name)) {
            val name = techInstall.name
            if (!name.isNullOrEmpty()) {
                tech.techName = name
                isTechUpdated = true
            }
        }
        // A version change drops the loaded platformTech and deletes both the cached and the
        // stored config under the key platform_config_v1_ plus the id. For example, id 42 gives
        // platform_config_v1_42, so nothing from the old version stays under that key.
        if (techInstall.nowVersion != tech.version) {
            tech.version = techInstall.nowVersion
            tech.platformTech = null
            val relativeConfigFilekey = "platform_config_v1_" + tech.techId
            PlatformTechDataHelper.deleteCache(relativeConfigFilekey)
            PlatformTechDataHelper.deleteFile(relativeConfigFilekey)
            isTechUpdated = true
        }
        if (techInstall.isFee != tech.isFee) {
            tech.isFee = techInstall.isFee
            isTechUpdated = true
        }
        if (techInstall.isPermission() != tech.isPermission) {
            tech.isPermission = techInstall.isPermission()
            isTechUpdated = true
        }

        return isTechUpdated
    }
}
