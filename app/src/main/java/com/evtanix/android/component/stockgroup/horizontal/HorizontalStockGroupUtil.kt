/*
 * Maps a stock-group model to its type tag and sets up layout animations for the horizontal
 * stock-group views. The object also holds mutable batch-delete state (the checked positions and
 * the account) for callers to set and read. Each method first defers to a Robust patch when one
 * handles the call.
 */
package com.evtanix.android.component.stockgroup.horizontal

import android.animation.LayoutTransition
import android.util.SparseBooleanArray
import android.view.ViewGroup
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.ifind.weituo.yyb.BaseAccount
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 横向股票分组工具类
 */
object HorizontalStockGroupUtil {

    private const val ZIXUAN_TYPE = "fzzx"    // 分组类型 -- 自选类型
    private const val CCG_TYPE = "fzcc"       // 分组类型 -- 持仓类型
    /**
     * Public, unlike the other two type tags, so callers outside this object can compare against
     * it.
     */
    const val DYNAMIC_TYPE = "tjxg"           // 分组类型 -- 同花顺精选类型

    private const val ANIMATION_DURATION = 200L   // 动画时长
    private const val ANIMATION_START_DELAY = 100L   // 动画初始时延

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 批量删除分组选中的位置
    var checkedPositions: SparseBooleanArray? = null

    // 批量删除的指定账户
    var account: BaseAccount? = null

    /**
     * 获取BanKuaiModel对应的分组类型
     */
    fun getStockGroupType(banKuaiModel: BanKuaiModel?): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(banKuaiModel), this, changeQuickRedirect, false, 33575, arrayOf(BanKuaiModel::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // A null model maps to an empty tag before any flag is read.
        if(banKuaiModel == null) return ""

        // isCCG is tested before isZiXuan, so a model with both flags gets "fzcc"; any other group
        // gets "fz" plus its sn, e.g. sn 3 gives "fz3".
        return when {
            banKuaiModel.isCCG -> CCG_TYPE
            banKuaiModel.isZiXuan -> ZIXUAN_TYPE
            banKuaiModel.isDynamic -> DYNAMIC_TYPE
            else -> "fz${banKuaiModel.sn}"
        }
    }

    /**
     * 设置布局的动画
     */
    fun setupLayoutTransition(viewGroup: ViewGroup) {
        if (PatchProxy.proxy(arrayOf(viewGroup), this, changeQuickRedirect, false, 33576, arrayOf(ViewGroup::class.java), Void.TYPE).isSupported) {
            return
        }
        val transition = LayoutTransition()
        transition.setDuration(LayoutTransition.CHANGE_APPEARING, ANIMATION_DURATION)
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, ANIMATION_DURATION)
        transition.setDuration(LayoutTransition.APPEARING, ANIMATION_DURATION)
        transition.setDuration(LayoutTransition.DISAPPEARING, ANIMATION_DURATION)
        // When a child is added, its siblings shift at once and the new child starts 100 ms later,
        // so it appears into space that is already opening.
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0)
        transition.setStartDelay(LayoutTransition.APPEARING, ANIMATION_START_DELAY)
        // On removal, the child animates out at once and its siblings close the gap after 100 ms.
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0)
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, ANIMATION_START_DELAY)
        transition.setStartDelay(LayoutTransition.CHANGING, 0)
        // Assigning replaces any transition the group already had; all four animation kinds run
        // for 200 ms.
        viewGroup.layoutTransition = transition
    }

}
