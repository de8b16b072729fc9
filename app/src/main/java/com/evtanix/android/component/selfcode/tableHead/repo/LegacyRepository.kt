package com.evtanix.android.component.selfcode.tableHead.repo

import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead

/**
 * 自选表头旧版数据仓库接口
 *
 *
 * 该接口抽象了与旧版表头数据相关的操作，
 * 包括移动端支持的表头、通过旧版 Socket 协议支持的表头等。
 * [LegacyRepositoryImpl] 通过 `SelfHeadManager` 和 `SelfPCHeadManager` 实现这些操作。
 */
interface LegacyRepository {
    /**
     * 旧版 Socket 支持的行情表头
     */
    val supportHqSocketHeaders2: List<SocketHead>

    /**
     * 刷新表头数据
     * 初始化并刷新[SelfHeadManager] 和 [SelfPCHeadManager] 等管理器的数据
     */
    fun refreshHeads()

    /**
     * 获取移动端支持的表头
     *
     * @return 移动端支持的表头列表
     */
    fun getMobileSupportHeads(): List<BaseHead>

    /**
     * 获取用户默认显示的Socket表头
     *
     * @return Socket默认表头列表
     */
    fun getUserDefaultHeads(): List<SocketHead>

    /**
     * 表头管理器实例是否已创建
     */
    val isManagerReady: Boolean

    /**
     * 注册PC表头数据回调
     */
    fun registerCallBack(callBack: PCHeadDataCallBack?)

    /**
     * Fuyao 表头开关是否开启
     */
    val isFuyaoEnabled: Boolean

    /**
     * 重新加载表头数据
     * 调用[SelfHeadManager] 刷新接口
     */
    fun reload()

    /**
     * 当前方案的表头
     */
    val currentPlanHeads: List<BaseHead?>

}
