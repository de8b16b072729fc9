/*
 * Picks the head data manager from the Fuyao flag: FuyaoDataManager, a WencaiHeadDataManager
 * subtype, when on.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

object ManagerFactory {
    /**
     * 根据 Fuyao 表头开关创建对应的表头数据管理器
     */
    @JvmStatic
    fun createManager(): WencaiHeadDataManager {
        return if (RepositoryInstanceHolder.isFuyaoEnabled) {
            FuyaoDataManager()
        } else {
            WencaiHeadDataManager()
        }
    }
}
