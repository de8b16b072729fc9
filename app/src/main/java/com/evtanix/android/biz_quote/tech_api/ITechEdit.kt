/*
 * Edits Tech entries: it sets the editing tech, queries position or state by id, moves or deletes
 * within a subIndex, and applies string config.
 */
package com.evtanix.android.biz_quote.tech_api

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

interface ITechEdit {
    fun setEditingTech(tech: Tech?)
    fun getTechPosition(id: Int): Int
    fun getTechState(techId: Int): Int
    fun moveTech(subIndex:Int,start: Int, end: Int): Boolean
    fun delete(subIndex:Int,techId: Int): Int
    fun operateTech(tech: Tech, config: List<String>): Int
}
