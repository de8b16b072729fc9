/*
 * Builds and caches the column headers for the Hong Kong and US sector list, one header set per
 * period 0 to 3. Each period has a names array and an ids array that are matched by position, and
 * buildHeads turns them into SocketHead objects. getHeadsByPeriod builds a period's list on first
 * request and keeps it in a SparseArray until clearCache empties it. getHeadId reads the id arrays
 * directly, so it never builds or caches headers. The object also reports which field ids can be
 * sorted on and which of them are ranking fields.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import android.util.SparseArray
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead
import java.util.ArrayList

/**板块列表表头*/
object HkUsPlateHeadManager {

    /**
     *标题字符串(动态板块排行）
     */
    private val rise5DaysRankTitle="5日涨幅排名"

    private val rise1MonthRankTitle="1月涨幅排名"

    private val rise3MonthRankTitle="3月涨幅排名"

    private val leadingStockCodeTitle="领涨股股票代码"

    private val leadingMarketIdTitle="领涨股市场Id"

    private val leadingSameFlowCodeTitle="领涨股同花顺代码"

    private val sameFlowCodeTitle="同花顺代码"


    /**
     * These two ids are the 领涨股涨幅 (35286) and 领涨股 (35284) entries that appear in every period's id
     * array.
     */
    private val sortIds = intArrayOf(35286,35284)    //列标题可作为排序

    //动态排行可作为排序
    private val rankSortIds = intArrayOf(
            38881,
            38883,
            38884
    )

    /**
     * Period 0 has 23 columns, and headerIdsPeriodZero must list the same 23 ids in the same
     * order. If the lengths differ, buildHeads throws.
     */
    private val headerNamesPeriodZero = arrayOf(
        "板块名称",
        "涨幅",
        "领涨股",
        "领涨股涨幅",
        "涨速",
        "涨家数",
        "跌家数",
        "5日涨幅",
        "10日涨幅",
        "近1月涨幅",
        "近3月涨幅",
        "最新",
        "换手",
        "金额",
        "5日涨幅排名",
        "1月涨幅排名",
        "3月涨幅排名",
        "股票代码",
        "市场Id",
        "同花顺代码",
        "领涨股股票代码",
        "领涨股市场Id",
        "领涨股同花顺代码"
    )

    /**
     * Period 0 is the only period that adds 涨速, 涨家数, 跌家数, 换手 and 金额.
     */
    private val headerIdsPeriodZero = arrayOf(
        55,      //板块名称 55
        34313,   //涨幅 34313
        35284,       //领涨股 35284
        35286,     //领涨股涨幅 35286
        48,       //涨速 48
        38,              //涨家数 38
        39,            //跌家数 39
        34376,       //5日涨幅 34376
        34377,      //10日涨幅 34377
        34849,      //近1月涨幅 34849
        34850,      //近3月涨幅 34850

        10,      //最新 10
        34386, //换手 34386

        19, //金额 19

        38881,  //5日涨幅排名 38881
        38883, //1月涨幅排名 38883
        38884,  //3月涨幅排名 38884


        4, //股票代码 4
        36103, //市场Id  36103
        36125,  //同花顺代码 36125

        275, //领涨股股票代码 275

        36258, //领涨股市场Id 36258
        36124 //领涨股同花顺代码 36124
    )

    /**
     * In periods 1 to 3, index 1 holds that period's own change column, and 领涨股 moves to index 2.
     * Each of these periods has 18 columns.
     */
    private val headerNamesPeriodOne = arrayOf(
        "板块名称",
        "5日涨幅",
        "领涨股",
        "领涨股5日涨幅",
        "涨幅",
        "10日涨幅",
        "近1月涨幅",
        "近3月涨幅",
        "最新",
        "5日涨幅排名",
        "1月涨幅排名",
        "3月涨幅排名",
        "股票代码",
        "市场Id",
        "同花顺代码",
        "领涨股股票代码",
        "领涨股市场Id",
        "领涨股同花顺代码"
    )

    /**
     * Id 35286 appears here under the 领涨股5日涨幅 label. The same id is used with a different name in
     * each period.
     */
    private val headerIdsPeriodOne = arrayOf(
        55,      //板块名称 55
        34376,       //5日涨幅 34376
        35284,       //领涨股 35284
        35286,     //领涨股5日涨幅 35286
        34313,   //涨幅 34313
        34377,      //10日涨幅 34377
        34849,      //近1月涨幅 34849
        34850,      //近3月涨幅 34850

        10,      //最新 10

        38881,  //5日涨幅排名 38881
        38883, //1月涨幅排名 38883
        38884,  //3月涨幅排名 38884

        4, //股票代码 4
        36103, //市场Id  36103
        36125,  //同花顺代码 36125

        275, //领涨股股票代码 275

        36258, //领涨股市场Id 36258
        36124 //领涨股同花顺代码 36124
    )

    /**
     * Same layout as period 1, but index 1 is 近1月涨幅, and 涨幅 moves to index 4.
     */
    private val headerNamesPeriodTwo = arrayOf(
        "板块名称",
        "近1月涨幅",
        "领涨股",
        "领涨股1月涨幅",
        "涨幅",
        "5日涨幅",
        "10日涨幅",
        "近3月涨幅",
        "最新",
        "5日涨幅排名",
        "1月涨幅排名",
        "3月涨幅排名",
        "股票代码",
        "市场Id",
        "同花顺代码",
        "领涨股股票代码",
        "领涨股市场Id",
        "领涨股同花顺代码"
    )

    private val headerIdsPeriodTwo = arrayOf(
        55,      //板块名称 55
        34849,       //近1月涨幅 34849
        35284,       //领涨股 35284
        35286,     //领涨股1月涨幅 35286
        34313,   //涨幅 34313
        34376,       //5日涨幅 34376
        34377,      //10日涨幅 34377
        34850,      //近3月涨幅 34850

        10,      //最新 10

        38881,  //5日涨幅排名 38881
        38883, //1月涨幅排名 38883
        38884,  //3月涨幅排名 38884

        4, //股票代码 4
        36103, //市场Id  36103
        36125,  //同花顺代码 36125

        275, //领涨股股票代码 275

        36258, //领涨股市场Id 36258
        36124 //领涨股同花顺代码 36124
    )

    /**
     * Same layout as period 1, but index 1 is 近3月涨幅.
     */
    private val headerNamesPeriodThree = arrayOf(
        "板块名称",
        "近3月涨幅",
        "领涨股",
        "领涨股3月涨幅",
        "涨幅",
        "5日涨幅",
        "10日涨幅",
        "近1月涨幅",
        "最新",
        "5日涨幅排名",
        "1月涨幅排名",
        "3月涨幅排名",
        "股票代码",
        "市场Id",
        "同花顺代码",
        "领涨股股票代码",
        "领涨股市场Id",
        "领涨股同花顺代码"
    )

    private val headerIdsPeriodThree = arrayOf(
        55,      //板块名称 55
        34850,       //近3月涨幅 34850
        35284,       //领涨股 35284
        35286,     //领涨股3月涨幅 35286
        34313,   //涨幅 34313
        34376,       //5日涨幅 34376
        34377,      //10日涨幅 34377
        34849,      //近1月涨幅 34849

        10,      //最新 10

        38881,  //5日涨幅排名 38881
        38883, //1月涨幅排名 38883
        38884,  //3月涨幅排名 38884

        4, //股票代码 4
        36103, //市场Id  36103
        36125,  //同花顺代码 36125

        275, //领涨股股票代码 275

        36258, //领涨股市场Id 36258
        36124 //领涨股同花顺代码 36124
    )

    /**
     * The lazy wrapper delays creating the SparseArray until the first cache access. Keys are
     * period numbers, and values are the built header lists.
     */
    private val headCache:Lazy<SparseArray<ArrayList<BaseHead>>> = lazy { SparseArray<ArrayList<BaseHead>>() }


    private val headCacheInstance:SparseArray<ArrayList<BaseHead>>
        get() = headCache.value

    /**
     * After clearing, the next getHeadsByPeriod call for each period rebuilds its list from the
     * arrays.
     */
    fun clearCache(){
        headCacheInstance.clear()
    }



    /**
     * 获取表头
     *
     * @param period 周期
     * @return 头数据
     */
    fun getHeadsByPeriod(period: Int): ArrayList<BaseHead>? {
        // A cache hit returns the stored list instance itself, so a caller that edits the list
        // also changes what later callers receive.
        return headCacheInstance.get(period)?:run {
            // Any period other than 0 to 3 gives null, and nothing is cached for it.
            when (period){
                0 -> buildHeads(headerNamesPeriodZero, headerIdsPeriodZero)
                1 -> buildHeads(headerNamesPeriodOne, headerIdsPeriodOne)
                2 -> buildHeads(headerNamesPeriodTwo, headerIdsPeriodTwo)
                3 -> buildHeads(headerNamesPeriodThree, headerIdsPeriodThree)
                else -> null
            }?.also {
                //缓存
                headCacheInstance.put(period, it)
            }
        }
    }



    /**
     * 根据表头名称和对应的字段的Id生成头数据
     *
     * @param nameArray 名称数组
     * @param idArray   字段ID数组
     * @return 头数据
     */
    private fun buildHeads(nameArray: Array<String>, idArray: Array<Int>): ArrayList<BaseHead> {


        // Names and ids are matched only by index, so arrays of different lengths would shift or
        // drop ids.
        if (nameArray.size != idArray.size) {
            throw RuntimeException("hk us ban kuai head illegal parameter.")
        }

        return ArrayList<BaseHead>().apply {
            // One SocketHead is created per name, in array order, so the list order is the column
            // order. For example, in period 2, element 1 is 近1月涨幅 with id 34849.
            nameArray.forEachIndexed { nameIndex, name ->
                SocketHead().also {
                    it.setName(name)
                    it.setMobileId(idArray[nameIndex])
                    add(it)
                }
            }
        }
    }



    /**
     *
     * 获取指定位置index处的头ID
     * @param period 周期
     * @param index 位置
     * @return 头ID，周期或位置无效时为null
     */
    fun getHeadId(period: Int?, index: Int): Int? {
        // This reads the raw id arrays rather than the cache, so the result does not depend on
        // earlier getHeadsByPeriod or clearCache calls.
        val headIds:Array<Int>? = when (period) {
            0 -> headerIdsPeriodZero
            1 -> headerIdsPeriodOne
            2 -> headerIdsPeriodTwo
            3 -> headerIdsPeriodThree
            else -> null
        }
        // Out-of-range indexes return null instead of throwing. For example, getHeadId(1, 18)
        // returns null because period 1 has 18 ids, while getHeadId(2, 1) returns 34849.
        if (headIds != null && index >= 0 && index < headIds.size) {
            return headIds[index]
        }
        return null
    }

    /**
     * 返回可作为板块列表作为排序的表头字段ID
     *
     * @return
     */
    fun getSortIds(): IntArray {
        // This returns the backing array itself, not a copy.
        return sortIds
    }

    /**
    * 排名类字段
    */
    fun isRankSortId(sortId:Int):Boolean{
        // The ranking ids are 38881, 38883 and 38884, the three 排名 columns that every period
        // includes.
        return rankSortIds.contains(sortId)
    }



}
