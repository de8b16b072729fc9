/*
 * Implements ITechManager by delegating each call to TechDataManager or TechEditDataManager, and
 * holds no state of its own. Listener registration, platform list requests and full data
 * initialisation go to TechDataManager, while reset only syncs edit data. User changes are the one
 * call not made inline: the user tech refresh is handed to GlobalHandler.post.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.manager

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.charts.curve.tech.TechListChangeListener
import com.evtanix.android.biz_quote.indicator.techframe.multiple.OperateTechController
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechEditDataManager
import com.evtanix.android.biz_quote.tech_api.ab.ITechManager

class MultipleTechManager : ITechManager {

    /**
     * Loading needs no work here and removeTechChangeListener is a no-op; listeners register through
     * addTechChangeListener instead.
     */
    override fun loadTechs() {}

    override fun reset() {
        // Reset means syncing the edit data; it does not reinitialise the tech lists.
        TechEditDataManager.syncEditData()
    }

    override fun addTechChangeListener(techChangeListener: TechListChangeListener) {
        TechDataManager.addTechChangeListener(techChangeListener)
    }

    override fun requestTechList(requestNow: Boolean, flag: String?) {
        // requestNow and flag are passed through unchanged.
        TechDataManager.requestPlatformTechList(requestNow, flag)
    }

    override fun removeTechChangeListener(onTechChangeListener: TechListChangeListener) {

    }

    override fun setUserInfo(userId: String?, callFrom: String) {
        // The refresh is queued through GlobalHandler.post rather than called directly. It runs
        // when that handler executes it, not inside setUserInfo.
        GlobalHandler.post {
            refreshUserTechs(userId, callFrom)
        }
    }

    override fun refreshData() {
        // Reinitialises all tech data, unlike setUserInfo, which initialises only user techs.
        TechDataManager.initTechData()
    }

    override fun getOperateTechController(): OperateTechController = TechDataManager.getOperateController()


    /**
     * 刷新用户技术指标
     *
     * @param userId        用户ID
     * @param callFrom      调用来源
     */
    private fun refreshUserTechs(userId: String?, callFrom: String) {
        TechDataManager.initUserTech(userId, callFrom)
    }
}
