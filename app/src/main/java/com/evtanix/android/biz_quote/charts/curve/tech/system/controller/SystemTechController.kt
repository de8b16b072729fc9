/*
 * Keeps two linked lists of chart indicators, one shown and one hidden, in line with a numeric
 * visibility type. updateTechVisibility is the only public entry. It sends each type constant to
 * one private step that adds, removes or reorders Tech entries in place. The steps keep no state
 * of their own; they read the TechConfig catalog, the default parameter maps in
 * MyTechDataConstant, a user info flag and a preference store. Every method first calls
 * PatchProxy.proxy and, when the result reports isSupported, returns that result without running
 * its own body.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.system.controller

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager
import com.evtanix.android.biz_quote.charts.curve.tech.icontroller.ISystemTechController
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.core.component.tech.MyTechDataConstant
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils
import com.landevex.utils.UIFrameworkConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.LinkedList

/**
 * 系统技术指标可见性调整控制器
 */
class SystemTechController : ISystemTechController {
    /**
     * The type constants are the accepted values of visibilityType; their numbers do not follow
     * declaration order, and updateTechVisibility matches them by value, so any other number
     * changes nothing.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * 同步参数化技术指标到显示/隐藏列表
         */
        const val TYPE_SYNC_DEFAULT = 0

        /**
         * 将1000指标移动到列表末尾
         */
        const val TYPE_MOVE_TO_END = 4

        /**
         * 保证KLine技术指标在显示列表中
         */
        const val TYPE_ENSURE_KLINE = 5

        /**
         * 确保SQDB技术指标在合适的位置并可见
         */
        const val TYPE_ENSURE_SQDB = 2

        /**
         * 将7102指标移动到索引1处
         */
        const val TYPE_MOVE_POSITION = 1

        /**
         * 将7144指标从隐藏列表移到显示列表第7位
         */
        const val TYPE_ENSURE_TOP_TECH = 6

        /**
         * Selects ensureMacdTech, which appends a new 7103 entry to the shown list when none is
         * there.
         */
        const val TYPE_ENSURE_MACD = 3

        /**
         * 移动7108到指定位置
         */
        const val TYPE_MOVE_TECH_7108 = 7


        // 技术指标位置常量
        private const val POSITION_ONE = 1
        /**
         * Target index for 7108; moveTechToPosition clamps it to the list size after removal, so
         * in [A, 7108] the tech is removed and put back at index 1.
         */
        private const val POSITION_TWO = 2
        private const val POSITION_SIX = 6
    }

    /**
     * 统一的技术指标列表同步方法
     * 
     * 处理逻辑：
     * 1. 遍历参数化技术指标列表
     * 2. 非平板时，7108 若两个列表都不存在则添加到隐藏列表
     * 3. 其余指标在显示列表非空且不存在时添加到显示列表末尾
     * 4. 同时将其从隐藏列表中移除
     * 
     * @param showCurveTechs 显示的技术指标列表
     * @param hideCurveTechs 隐藏的技术指标列表
     */
    private fun syncTechLists(showCurveTechs: LinkedList<Tech>, hideCurveTechs: LinkedList<Tech>) {
        if (PatchProxy.proxy(arrayOf<Any>(showCurveTechs, hideCurveTechs), this, changeQuickRedirect, false, 7816, arrayOf<Class<*>>(LinkedList::class.java, LinkedList::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty parameterized list gives lastIndex -1 and returns at once; otherwise the loop
        // walks indices 0 through lastIndex and exits after handling the last one.
        val lastIndex = MyTechDataConstant.parameterizedTechs.size - 1
        if (lastIndex < 0) {
            return
        }
        var i = 0
        while (true) {
            val next = i + 1
            val techId: Int? = MyTechDataConstant.parameterizedTechs[i]
            // On tablets 7108 takes this branch like every other id; only 7108 on a non-tablet
            // device goes to the else branch.
            if (techId == null || techId != 7108 || UIFrameworkConfig.isTablet(HexinApplication.getApplication())) {
                // 检查是否已存在
                if (showCurveTechs.size > 0) {
                    var exists = false
                    for (tech in showCurveTechs) {
                        if (techId != null && techId == tech.techId) {
                            exists = true
                            break
                        }
                    }
                    if (!exists) {
                        // 创建新的技术指标
                        val systemTech = TechConfig.getSystemTechs()[techId!!]!!.clone()
                        val tech = Tech(techId, systemTech.techName, systemTech = systemTech)
                        // The child map is replaced only when techParams has an entry for the id;
                        // otherwise the cloned system tech keeps the map it came with.
                        val map: HashMap<String, String>? = MyTechDataConstant.techParams[techId]
                        if (map != null) {
                            tech.systemTech?.childMap = map
                        }
                        showCurveTechs.add(tech)
                    }
                }
                // 从隐藏列表中移除该指标
                if (hideCurveTechs.size > 0) {
                    // Only the first match is removed, and breaking right after remove keeps the
                    // for-each iterator from advancing over the changed list.
                    for (tech in hideCurveTechs) {
                        if (techId != null && techId == tech.techId) {
                            hideCurveTechs.remove(tech)
                            break
                        }
                    }
                }
            } else {
                // 非平板时 7108 只补充到隐藏列表
                if (!containsTechInEither(techId!!, showCurveTechs, hideCurveTechs)) {
                    val tech = Tech(7108, "成交额", systemTech = TechConfig.getSystemTechs()[7108]!!.clone())
                    val map: HashMap<String, String>? = MyTechDataConstant.techParams[techId]
                    if (map != null) {
                        tech.systemTech?.childMap = map
                    }
                    hideCurveTechs.add(tech)
                }
            }
            // The loop ends after index lastIndex has been handled, so each parameterized id is
            // visited exactly once, in order.
            if (next > lastIndex) {
                return
            }
            i = next
        }
    }

    /**
     * 将1000指标（自末尾起第一个）移动到列表末尾
     * 
     * @param showCurveTechs 显示的技术指标列表
     */
    private fun moveTechToEnd(showCurveTechs: LinkedList<Tech>) {
        if (PatchProxy.proxy(arrayOf<Any>(showCurveTechs), this, changeQuickRedirect, false, 7811, arrayOf<Class<*>>(LinkedList::class.java), Void.TYPE).isSupported) {
            return
        }
        val size = showCurveTechs.size
        if (size <= 0) {
            return
        }
        // The scan runs from the last index backward and acts on the first 1000 it meets, the one
        // nearest the end. Example: [1000, 7103, 7104] moves index 0 to give [7103, 7104, 1000];
        // in [7101, 1000, 7103, 1000] index 3 is already last, so nothing moves.
        val i = size - 1
        var i2 = i
        while (true) {
            val i3 = i2 - 1
            if (1000 == showCurveTechs[i2].techId) {
                if (i2 == i) {
                    return
                }
                // removeAt returns the removed element and add appends it, so the size is
                // unchanged.
                showCurveTechs.add(showCurveTechs.removeAt(i2))
                return
            } else if (i3 >= 0) {
                i2 = i3
            } else {
                return
            }
        }
    }
    
    /**
     * 确保KLine（K线）技术指标存在于显示列表中
     * 
     * @param showCurveTechs 显示的技术指标列表
     * @param isDefault 是否为默认数据，为false时通知模型变化
     */
    private fun ensureKlineTech(showCurveTechs: LinkedList<Tech>, isDefault: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(showCurveTechs, (if (isDefault) 1 else 0).toByte()), this, changeQuickRedirect, false, 7815, arrayOf<Class<*>>(LinkedList::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The check uses the passed list, but the kline tech is added through TechConfigManager:
        // the same one-item list goes to addShowTechs and then removeHideTechs. If getTechById
        // returns null, only the log line is left.
        if (!containsTech(7101, showCurveTechs)) {
            TechConfigManager.instance.logTechEvent("showList not contains Id kline ")
            val techById = TechConfigManager.instance.getTechById(7101)
            if (techById != null) {
                val linkedList = LinkedList<Tech>()
                linkedList.add(techById)
                TechConfigManager.instance.addShowTechs(linkedList, false)
                TechConfigManager.instance.removeHideTechs(linkedList)
                // With default data the notification is skipped; otherwise notifyModelChanged(2)
                // is sent after the manager lists change.
                if (!isDefault) {
                    TechConfigManager.instance
                        .notifyModelChanged(2)
                }
            }
        }
    }

    /**
     * 确保SQDB技术指标在合适的位置并可见
     * 
     * @param showCurveTechs 显示的技术指标列表
     * @param hideCurveTechs 隐藏的技术指标列表
     * @param isDefault 是否为默认数据，为false时通知模型变化
     */
    private fun ensureSqdbTech(showCurveTechs: LinkedList<Tech>, hideCurveTechs: LinkedList<Tech>, isDefault: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(showCurveTechs, hideCurveTechs, (if (isDefault) 1 else 0).toByte()), this, changeQuickRedirect, false, 7808, arrayOf<Class<*>>(LinkedList::class.java, LinkedList::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        val sqdbCanFlag = HexinUtils.isUserInfoFlagAt(9) // 用户信息第9位标志
        val userInfoId = MiddlewareProxy.getUserId()
        val temp_hexin_sqdb = "sp_name_sqdb"
        // The preference key includes the user id, so each account keeps its own record under the
        // sp_name_sqdb name.
        val spName_move = "sp_name_move${userInfoId}" // 按照账户区分数据
        // 已记录过移动则不再处理
        if (SPUtils.getBooleanDefault(temp_hexin_sqdb, spName_move, false)) {
            return
        }
        // 已在显示列表中则不处理
        if (containsTech(7134, showCurveTechs)) {
            return
        }
        // 标志位为true时，把sqdb从隐藏列表移到显示列表首位
        if (sqdbCanFlag && containsTech(7134, hideCurveTechs)) {
            val tech = removeTech(hideCurveTechs,7134)
            tech?.let {
                showCurveTechs.add(0, it)
            }
            if (!isDefault) {
                TechConfigManager.instance
                    .notifyModelChanged(2)
            }
        }
    }

    /**
     * 将技术指标移动到指定位置
     * 通用方法，支持移动到指定位置上的已存在指标
     * 
     * @param showCurveTechs 显示的技术指标列表
     * @param position 目标位置
     * @param techId 要移动的技术指标ID
     */
    private fun moveTechToPosition(showCurveTechs: LinkedList<Tech>, position: Int, techId: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(showCurveTechs, Integer.valueOf(position), Integer.valueOf(techId)), this, changeQuickRedirect, false, 7814, arrayOf<Class<*>>(LinkedList::class.java, java.lang.Integer.TYPE, java.lang.Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The first tech with the id is removed and then put back at the clamped position.
        // Example: [7101, 7103, 7102] with position 1 and id 7102 becomes [7101, 7103] and then
        // [7101, 7102, 7103]. An absent id leaves the list as it is.
        if (showCurveTechs.size > 0) {
            var tempTech: Tech? = null
            val iterator: Iterator<Tech> = showCurveTechs.iterator()
            while (true) {
                if (!iterator.hasNext()){
                    break
                } else {
                    val next: Tech = iterator.next()
                    if (techId == next.techId) {
                        tempTech = next
                        // The loop breaks right after remove, so the iterator is never advanced
                        // over the changed list.
                        showCurveTechs.remove(tempTech)
                        break
                    }
                }
            }
            tempTech?.let {
                // The clamp keeps LinkedList.add from throwing IndexOutOfBoundsException when the
                // shortened list has fewer items than position.
                showCurveTechs.add(position.coerceAtMost(showCurveTechs.size), it)
            }
        }
    }
    
    /**
     * 将7144指标从隐藏列表移到显示列表第7位，显示列表不超过7个时加到末尾
     * 
     * @param showCurveTechs 显示的技术指标列表
     * @param hideCurveTechs 隐藏的技术指标列表
     */
    private fun ensureTopTech(showCurveTechs: LinkedList<Tech>, hideCurveTechs: LinkedList<Tech>) {
        if (PatchProxy.proxy(arrayOf<Any>(showCurveTechs, hideCurveTechs), this, changeQuickRedirect, false, 7809, arrayOf<Class<*>>(LinkedList::class.java, LinkedList::class.java), Void.TYPE).isSupported) {
            return
        }
        if (containsTech(7144, hideCurveTechs)) {
            val tech = removeTech(hideCurveTechs,7144)
            tech?.let {
                // With more than 7 shown items the tech goes to index 6, the seventh place; with 7
                // or fewer it is appended. Example: size 8 gives index 6, size 7 gives index 7.
                if (showCurveTechs.size > 7) {
                    showCurveTechs.add(6, it)
                } else {
                    showCurveTechs.add(it)
                }
            }
        }
    }

    /**
     * 确保MACD指标存在于显示列表中，不存在则添加到末尾
     *
     * @param showCurveTechs 显示的技术指标列表
     */
    private fun ensureMacdTech(showCurveTechs: LinkedList<Tech>) {
        if (PatchProxy.proxy(arrayOf<Any>(showCurveTechs), this, changeQuickRedirect, false, 7812, arrayOf<Class<*>>(LinkedList::class.java), Void.TYPE).isSupported) {
            return
        }
        // Unlike ensureKlineTech, this changes the passed list directly, leaves the hidden list
        // alone and sends no notification.
        if (!containsTech(7103, showCurveTechs)) {
            val tech = Tech(
                7103,
                "MACD",
                systemTech = TechConfig.getSystemTechs()[7103]!!.clone()
            )
            val hashMap: HashMap<String, String>? =
                MyTechDataConstant.techParams[7103]
            if (hashMap != null) {
                // The default parameters in techParams replace the child map only when an entry
                // for 7103 exists.
                tech.systemTech?.childMap = hashMap
            }
            showCurveTechs.add(tech)
        }
    }

    /**
     * 检查技术指标列表中是否包含指定的技术指标
     * 
     * @param techId 要查找的技术指标ID
     * @param techList 要检查的技术指标列表
     * @return 如果包含返回true，否则返回false
     */
    private fun containsTech(techId: Int, techList: LinkedList<Tech>): Boolean {
        // A handled PatchProxy result is cast to Boolean; otherwise a linear scan returns true on
        // the first id match, and false for an empty list.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(techId), techList), this, changeQuickRedirect, false, 7813, arrayOf<Class<*>>(java.lang.Integer.TYPE, LinkedList::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        for (tech in techList) {
            if (tech.techId == techId) {
                return true
            }
        }
        return false
    }

    /**
     * Checks the shown list, then the hidden one, and returns true at the first match;
     * syncTechLists uses it so 7108 is never added to the hidden list twice.
     */
    private fun containsTechInEither(techId: Int, showCurveTechs: LinkedList<Tech>, hideCurveTechs: LinkedList<Tech>): Boolean {
        // 任一列表包含该技术指标即返回true
        val func = PatchProxy.proxy(arrayOf<Any>(techId, showCurveTechs, hideCurveTechs), this, changeQuickRedirect, false, 7817, arrayOf<Class<*>>(Integer.TYPE, LinkedList::class.java, LinkedList::class.java), Boolean::class.java)
        if (func.isSupported) {
            return func.result as Boolean
        }
        // 检查显示列表
        for (tech in showCurveTechs) {
            if (techId == tech.techId) {
                return true
            }
        }

        // 检查隐藏列表
        for (tech in hideCurveTechs) {
            if (techId == tech.techId) {
                return true
            }
        }

        return false
    }
    /**
     * 从技术指标列表中移除指定的技术指标
     * 
     * @param techList 要操作的技术指标列表
     * @param techId 要移除的技术指标ID
     * @return 被移除的技术指标，如果未找到返回null
     */
    private fun removeTech(techList: LinkedList<Tech>, techId: Int): Tech? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(techList, Integer.valueOf(techId)), this, changeQuickRedirect, false, 7810, arrayOf<Class<*>>(LinkedList::class.java, java.lang.Integer.TYPE), Tech::class.java)
        if (result.isSupported) {
            return result.result as Tech?
        }
        // The iterator's own remove allows the change during the scan; only the first match is
        // removed and returned, and null is returned when there is none.
        val iterator = techList.iterator()

        while (iterator.hasNext()) {
            val tech = iterator.next()
            if (techId == tech.techId) {
                iterator.remove() // 安全移除
                return tech
            }
        }
        return null
    }

    /**
     * 更新技术可见性类型 指定行为可见性设置
     * 
     * @param visibilityType 可见性设置类型
     * @param showCurveTechs 显示的技术指标列表
     * @param hideCurveTechs 隐藏的技术指标列表
     * @param isDefault 是否为默认数据
     */
    override fun updateTechVisibility(visibilityType: Int, showCurveTechs: LinkedList<Tech>, hideCurveTechs: LinkedList<Tech>, isDefault: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(visibilityType), showCurveTechs, hideCurveTechs, (if (isDefault) 1 else 0).toByte()), this, changeQuickRedirect, false, 7807, arrayOf<Class<*>>(java.lang.Integer.TYPE, LinkedList::class.java, LinkedList::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Each call runs one step. Some steps append (sync, MACD, and 7144 on short lists) while
        // others reorder, so the final order depends on which types are applied and in what order.
        when (visibilityType) {
            TYPE_SYNC_DEFAULT -> {
                // 同步默认配置（统一的列表同步方法）
                syncTechLists(showCurveTechs, hideCurveTechs)
            }

            TYPE_MOVE_TO_END -> {
                // 移动到列表末尾
                moveTechToEnd(showCurveTechs)
            }

            TYPE_ENSURE_KLINE -> {
                // 确保KLine指标存在
                ensureKlineTech(showCurveTechs, isDefault)
            }

            TYPE_ENSURE_SQDB -> {
                // 确保SQDB指标存在
                ensureSqdbTech(showCurveTechs, hideCurveTechs, isDefault)
            }
            
            TYPE_MOVE_POSITION-> {
                // 移动到指定位置
                moveTechToPosition(showCurveTechs, POSITION_ONE, 7102)
            }
            TYPE_ENSURE_TOP_TECH-> {
                // 确保置顶指标第7位存在
                ensureTopTech(showCurveTechs, hideCurveTechs)
            }

            TYPE_ENSURE_MACD -> {
                // 确保macd指标存在
                ensureMacdTech(showCurveTechs)
            }

            TYPE_MOVE_TECH_7108 -> {
                // 移动7108指标到指定位置
                moveTechToPosition(showCurveTechs, POSITION_TWO, 7108)
            }
        }
    }
}
