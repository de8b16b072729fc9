/*
 * Keeps two edit implementations in step by passing each ITechEdit call to both TechEditImp and
 * TechConfigEditImp. TechEditImp's result is what callers get back, except in moveTech, where both
 * results count. The config side is called first for setting the editing tech, operating on it and
 * reading its state, and its results there are ignored.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.editimp

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.tech_api.ITechEdit

class TechEditWrap : ITechEdit {

    private val techEditImp = TechEditImp()
    private val techConfigEditImp = TechConfigEditImp()
    override fun setEditingTech(tech: Tech?) {
        techConfigEditImp.setEditingTech(tech)
        techEditImp.setEditingTech(tech)
    }

    override fun operateTech(tech: Tech, operateList: List<String>): Int {
        techConfigEditImp.operateTech(tech, operateList)
        return techEditImp.operateTech(tech, operateList)
    }

    override fun moveTech(subIndex: Int, from: Int, to: Int): Boolean {
        // The && short-circuits, so TechConfigEditImp is moved only after TechEditImp returns
        // true, and true means both moves succeeded.
        return techEditImp.moveTech(subIndex, from, to) && techConfigEditImp.moveTech(subIndex, from, to)
    }

    override fun getTechPosition(techId: Int): Int {
        return techEditImp.getTechPosition(techId)
    }

    override fun delete(subIndex: Int, techId: Int): Int {
        val result = techEditImp.delete(subIndex, techId)
        // A negative result counts as a failed delete, so the config side is then left as it was.
        if (result >= 0) {
            techConfigEditImp.delete(subIndex, techId)
        }
        return result
    }

    override fun getTechState(techId: Int): Int {
        techConfigEditImp.getTechState(techId)
        return techEditImp.getTechState(techId)
    }

}
