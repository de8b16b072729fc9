/*
 * Adapts the legacy head interface onto the SelfHeadManager and SelfPCHeadManager singletons,
 * forwarding each member to one of them. The one exception is the Fuyao flag, which is read
 * through SPUtils once and then cached. Most members go through getInstance(); isManagerReady is
 * the one that only checks.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.SPUtils

private const val TAG: String = "LRImpl"

internal class LegacyRepositoryImpl : LegacyRepository {
    /**
     * Fuyao 表头开关，首次访问时从 SP 读取
     */
    private val fuyaoSwitch: Lazy<Boolean> = lazy {
        // false is passed as the fallback. Because lazy caches the first result, a flag changed in
        // storage later is not seen by this instance.
        SPUtils.getBoolean(
            "sp_name_user_control",
            "IFIND_HQ_ZIXUAN_FUYAO_HEAD",
            false
        )
    }

    /**
     * Fuyao 表头开关状态是否开启
     *
     * @return 开启为true，关闭为false
     */
    private fun isFuyaoSwitchOn(): Boolean {
        return fuyaoSwitch.value
    }

    override val supportHqSocketHeaders2: MutableList<SocketHead>
        /**
         * 获取旧版Socket支持的表头列表
         *
         * @return Socket表头列表
         */
        get() = SelfHeadManager.getInstance().getSupportSocketHeads()

    /**
     * The refresh is marked as requested only after initHeads and the PC refresh have both
     * returned, so the mark is never set if either of them throws.
     */
    override fun refreshHeads() {
        SelfHeadManager.getInstance().initHeads()
        SelfPCHeadManager.getInstance().refresh()
        SelfHeadManager.getInstance().markRefreshRequested()
    }

    /**
     * 获取移动端支持的表头
     *
     * @return 移动端支持的表头列表
     */
    override fun getMobileSupportHeads(): List<BaseHead> {
        val currentHeads = SelfHeadManager.getInstance()
            .getSupportedCurrentHeads()
        // The per-head loop runs only when logging is on, while the summary line below is logged
        // either way. The list is returned as received from the manager.
        if (Log.logEnabled) {
            for (head in currentHeads) {
                Log.i(TAG, " printHeadList   " + head.headName + " " + head.id)
            }
        }
        Log.i(TAG, "getMobileSupportHead: ")
        return currentHeads
    }

    /**
     * This narrows the return type to MutableList; callers holding the LegacyRepository type see a
     * read-only List.
     */
    override fun getUserDefaultHeads(): MutableList<SocketHead> {
        return SelfHeadManager.getInstance().defaultSocketHeads
    }

    /**
     * Checks instance directly rather than calling getInstance(), so asking does not create the
     * manager.
     */
    override val isManagerReady: Boolean
        get() = SelfHeadManager.instance != null

    /**
     * Registration hands the callback, which may be null, to requestHeads.
     */
    override fun registerCallBack(callBack: PCHeadDataCallBack?) {
        SelfPCHeadManager.getInstance().requestHeads(callBack)
    }

    override val isFuyaoEnabled: Boolean
        /**
         * 查询 Fuyao 表头开关标志位
         */
        get() = isFuyaoSwitchOn()

    /**
     * Unlike refreshHeads, this calls only refreshAsync and does not touch the PC manager.
     */
    override fun reload() {
        SelfHeadManager.getInstance().refreshAsync()
    }

    /**
     * The element type is nullable, so callers must handle null heads.
     */
    override val currentPlanHeads: MutableList<BaseHead?>
        /**
         * 获取当前方案的表头列表
         *
         * @return 返回表头列表
         */
        get() = SelfHeadManager.getInstance().currentHeads
}
