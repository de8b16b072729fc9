/*
 * Generic list helpers for multiple-tech editing: an uninstall check, an index move and a
 * first-match removal. Each takes a caller-supplied list and predicate or indexes, and the list is
 * changed in place. Checks and moves are logged through the multiple-subs logger.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.handler

import com.evtanix.ifind.biz.hxlog.util.HXLog

object MultipleTechEditHandler {
    private const val TAG = "TechEditHandler"

    /**
     * Returns false only when the list holds exactly one element and that element meets the
     * condition, so a last matching tech is refused; techId only goes into the log.
     */
    fun <T> canUninstallTech(techList: List<T>, techId : Int, condition: (T) -> Boolean): Boolean {
        return if (techList.find { condition(it) } != null && techList.size == 1) {
            HXLog.multipleSubsLogger()
                .i(
                    TAG,
                    "unInstallPlatformTech():find tech={} , the only one in subList",
                    techId
                )
            false
        } else {
            true
        }
    }

    fun <T> moveTech(techList: MutableList<T>, from: Int, to: Int) : Boolean{
        HXLog.multipleSubsLogger().i(TAG, "onItemMove():from={}, to={}", from, to)
        // Equal indexes report false and leave the list as it was.
        if (from == to) {
            return false
        }

        //使用removeAt+add方法实现元素移动,该方法返回被删除的元素，相当于java中的remove方法
        if (techList.indices.contains(from) and techList.indices.contains(to)) {
            val f = techList.removeAt(from)
            techList.add(to, f)
        }
        return true
    }

    /**
     * Removes through the iterator, so only the first matching element goes; true means one
     * element was removed.
     */
    fun <T> removeFirstMatch(list: MutableList<T>, condition: (T) -> Boolean): Boolean {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (condition(iterator.next())) {
                iterator.remove()
                return true
            }
        }
        return false
    }
}
