/*
 * Decides whether a page id is a real-time page by testing it against a fixed comma-separated list
 * of single ids and inclusive start-end ranges, which is parsed again on every call.
 */
package com.evtanix.android.uiframe.page

object RealTimePageManager {

    private val pageIdList = "1214,1277,2201-2205,2210,2212,2215-2227,2232-2250,2254-2599,2644,2687,2688,2697,2810,2813,2833,3334,5006,5007,5008,5201,5202,5204," +
            "5205,5210,5213,5214,5216,5217,5218,5231-5234,5237,5301,5303,5304,5318,5319,5320,5403,5447,2321,11087,"+
            "5239,2790,11101,11102,11085,5444,5339,5441,5452,5302,3336,5442,5440,5335,5336,5211,5350-5388,"+"" +
            "11157,11158,11161,11162,11163,11164,12000,8021,5245"

    /**
     * A null or empty list gives false; otherwise entries are checked in order and the first match
     * returns true, so id 2216 matches the entry 2215-2227 while 2228 does not. A non-numeric
     * entry makes Integer.parseInt throw.
     */
    private fun isIdInList(nodeId: Int, idList: String?): Boolean {
        if (idList == null || idList.isEmpty()) {
            return false
        }
        val split = idList.split(",")
        val size = split.size
        var i = 0
        while (size > 0 && i < size) {
            val temp = split[i]
            val index = temp.indexOf("-")
            if (index < 0) {
                val intId = Integer.parseInt(temp)
                if (nodeId == intId) {
                    return true
                }
            } else {
                val temp2 = temp.split("-")
                val start = if (temp2.isNotEmpty()) Integer.parseInt(temp2[0]) else 0
                val end = if (temp2.size > 1) Integer.parseInt(temp2[1]) else 0
                if (start <= nodeId && nodeId <= end) {
                    return true
                }
            }
            i++
        }
        return false
    }

    /**
     * 是否是实时页面
     * @param id 路由节点id
     */
    fun isRealTimePage(id: Int): Boolean {
        return isIdInList(id, pageIdList)
    }

    /**
     * Returns false for every id.
     */
    fun isPageExcluded(id: Int): Boolean {
        return false
    }

}
