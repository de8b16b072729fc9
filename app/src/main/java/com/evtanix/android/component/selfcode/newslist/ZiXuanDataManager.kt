/*
 * Turns stock-list JSON and announcement responses into an `InnerZXDataModel`, fills each item's
 * display fields, and sorts item lists. `getTransformModel` or `convertToInnerZXDataModel`
 * produces a model holding `codemap`, `hxcodemap` and `nlist`. `setListDetail` then walks `nlist`
 * and uses both maps to set stock name, code, market, `hexinCode`, `zxInfo` and read state on each
 * item. `sortList` can run afterwards on any item list. The object holds only constants, so calls
 * share no mutable state.
 */
package com.evtanix.android.component.selfcode.newslist

import android.text.TextUtils
import com.evtanix.android.theme.util.ThemeStringUtils
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils
import com.evtanix.util.Log
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

/**
 * Stateless singleton; `groupType` arguments are expected to be one of `CBAS_XW`, `CBAS_YB` or
 * `CBAS_GG`.
 */
object ZiXuanDataManager {
    const val LEVEL_BUY = "买入评级"
    const val LEVEL_UP = "增持评级"
    const val LEVEL_MIDDLE = "中性评级"
    const val LEVEL_DOWN = "减持评级"
    const val LEVEL_SELL = "卖出评级"
    const val TARGET_PRICE = "目标价："
    const val CBAS_XW = "xinwen"
    const val CBAS_YB = "yanbao"
    const val CBAS_GG = "gonggao"
    private const val NEW_STOCK_XW = "自选股新闻"
    private const val NEW_STOCK_YB = "自选股研报"
    private const val NEW_STOCK_GG = "自选股公告"
    /**
     * Two-space separator placed between time, source and author in `zxInfo`.
     */
    val TEXT_SPACE = "  "
    const val TYPE_OTHER = "其他"
    private const val SELF_CODE_INFO_COUNT = 3
    private const val TODAY_ZERO_LEFT = 0
    
    val SORT_TIME = "shijian"
    internal val SORT_ZHANGFU = "zhangfu"
    internal val SORT_IMPORTANT = "zhongyaoxing"
    /**
     * Appended to a 10-digit seconds timestamp to make it a 13-digit millisecond value.
     */
    private const val TIME_STR_LAST = "000"
    private const val TIME_STR_SIZE_PHP = 10

    /**
     * 解析自选资讯json，返回其中的数据模型。
     */
    fun getTransformModel(json: String): ZiXuanDataModel.InnerZXDataModel? {
        val model = GsonUtil.fromJsonClass(json, ZiXuanDataModel::class.java)
        // Null when the JSON does not parse into a model.
        return if (model == null) null else model.data
    }

    /**
     * 获取自选股筛选器展示模型
     */
    internal fun getFilterData(json: String): ZiXuanFilterTag.InnerFilterData? {
        val tag= GsonUtil.fromJsonClass(json, ZiXuanFilterTag::class.java)
        return tag?.data
    }

    /**
     * Labels a timestamp relative to the day boundaries the caller passes in. Yesterday gives
     * "昨天HH:mm", and today or later gives "今天HH:mm"; the `CBAS_GG` group gets the label alone.
     * Older times give "MM月dd日". For example, ctime "1700000000" becomes 1700000000000 ms before
     * the comparison. This method rewrites the pattern of the passed formatter on every call.
     */
    fun getShowTime(groupType: String, dateFormat: SimpleDateFormat, ctime: String, todayZeroMillis: Long, yesterdayZeroMillis: Long): String {
        val timeStr = formatTimeStr(ctime)
        if (!TextUtils.isEmpty(timeStr)) {
            val longTime = timeStr.toLong()
            // The range is half-open: a value exactly at `todayZeroMillis` falls through to the
            // today branch.
            if (longTime >= yesterdayZeroMillis && longTime < todayZeroMillis) {
                //时间大于等于昨天凌晨，但小于今天凌晨展示昨天
                dateFormat.applyPattern("HH:mm")
                return (if (!TextUtils.equals(groupType, CBAS_GG)) "昨天" + dateFormat.format(
                    Date(
                        longTime
                    )
                ) else "昨天")
            }

            if (longTime >= todayZeroMillis) {
                //时间大于等于今天凌晨展示今天
                dateFormat.applyPattern("HH:mm")
                return (if (!TextUtils.equals(groupType, CBAS_GG)) "今天" + dateFormat.format(
                    Date(
                        longTime
                    )
                ) else "今天")
            } else {
                //其它时间展示 时间
                dateFormat.applyPattern("MM月dd日")
                return dateFormat.format(Date(longTime))
            }
        } else {
            // Returned when ctime is not exactly 10 digits, which leaves the time part of `zxInfo`
            // empty.
            return "";
        }
    }

    /**
     * 时间格式化工作，是10位的补充为13位以便于格式化。
     */
    fun formatTimeStr(ctime: String): String {
        // Only 10-digit strings pass. A 13-digit millisecond value, or one with a sign or
        // decimals, yields "".
        if (HexinUtils.isDigitsOnly(ctime) && ctime.length == TIME_STR_SIZE_PHP) return ctime + TIME_STR_LAST
        return ""
    }

    /**
     * 设置列表中这么多条数据展示相关逻辑
     */
    fun setListDetail(dataModel: ZiXuanDataModel.InnerZXDataModel?, groupType: String, isInFeedFlow: Boolean, isDefaultSelfCodeGroup: Boolean) {
        if (dataModel == null) return
        val codeMap = dataModel.codemap
        val hxCodeMap = dataModel.hxcodemap
        val list = dataModel.nlist
        if (codeMap == null || list == null) return
        // Today's start is derived from server time reduced to a yyyyMMdd date, not from the
        // device clock.
        val todayZeroMillis = DateUtil.getDayStartMillis(
            DateUtil.formatMillisSimple(
                com.evtanix.ifind.tool.date.ServerTimeProvider.getCurrentTimeMillis(),
                "yyyyMMdd"
            ), TODAY_ZERO_LEFT
        )
        // 24 × 60 × 60 × 1000 = 86,400,000 ms before today's start.
        val yesterdayZeroMillis = todayZeroMillis - (24 * 60 * 60 * 1000)
        // One formatter is reused for every item; `getShowTime` sets its pattern each time.
        val dayFormat = SimpleDateFormat()
        for (model in list) {
            // Items with empty `stocks` are skipped entirely and get no `zxInfo`, stock fields or
            // read state.
            if (!TextUtils.isEmpty(model.stocks)) {
                val correspondingStockInfo = getCorrespondingStockInfo(
                    codeMap,
                    model.stocks
                )
                val stockName =
                    if (TextUtils.isEmpty(correspondingStockInfo[0])) "" else correspondingStockInfo[0]
                val stockCode =
                    if (TextUtils.isEmpty(correspondingStockInfo[1])) "" else correspondingStockInfo[1]
                model.stockName = stockName
                model.stockCode = stockCode
                // Stays null when no `codemap` key matched.
                model.stockMarketId = correspondingStockInfo[2]
                // `hxcodemap` is keyed by plain stock code, not by the `code|market` form used in
                // `codemap`.
                if (hxCodeMap != null && hxCodeMap.containsKey(stockCode)) {
                    model.hexinCode = hxCodeMap[stockCode]
                } else {
                    model.hexinCode = ""
                }
                val showTime = getShowTime(groupType, dayFormat, model.ctime.toString(), todayZeroMillis, yesterdayZeroMillis)
                // Outside the feed flow, time comes first, e.g. "今天09:30  src". In the feed flow,
                // info comes first, and only the time shows when the info is empty.
                if (!isInFeedFlow) {
                    model.zxInfo = showTime + TEXT_SPACE + getZXInfo(model, groupType)
                } else {
                    if (TextUtils.isEmpty(getZXInfo(model, groupType))) {
                        model.zxInfo = showTime
                    } else {
                        model.zxInfo = getZXInfo(model, groupType) + TEXT_SPACE + showTime
                    }
                }
                setReadState(model, groupType)
            }
        }
    }

    /**
     * 计算出当前数据对象对应的代码，名称，等数据。
     * @return [0]: stockName [1]: stockCode [2]:marketId
     */
    private fun getCorrespondingStockInfo(
        codeMap: Map<String?, String?>,
        hsCodes: String?
    ): Array<String?> {
        // Three slots (name, code, market), all null until a match is found.
        val result = arrayOfNulls<String>(SELF_CODE_INFO_COUNT)
        if (codeMap.isEmpty()) {
            return result
        }
        if (TextUtils.isEmpty(hsCodes)) {
            return result
        }
        // `stocks` may be comma-separated. Codes are tried in order, and the first code matching
        // any map key wins; the cost is codes × entries.
        val hscodeArr = hsCodes!!.split(",");
        for (hsCode in hscodeArr) {
            val set = codeMap.entries
            for (entry in set) {
                // key 格式为 代码|市场
                val keyParts = (entry
                    .key ?: "").split("|");
                val value = entry.value
                // Keys without "|" are ignored. A key such as "600000|17" splits into code
                // "600000" and market "17".
                if (keyParts.size > 1) {
                    val stockCode = keyParts[0]
                    val marketId = keyParts[1]
                    if (hsCode == stockCode) {
                        result[0] = value
                        result[1] = stockCode
                        result[2] = marketId
                        return result
                    }
                }
            }
        }
        return result
    }

    /**
     * 设置阅读状态
     */
    private fun setReadState(dataModel: ZiXuanDataModel.InnerDataModel, groupType: String) {
        val part = getPart(groupType)

        if (part != null) {
            try {
                // Flag 0 marks the item unread and 2 marks it read. Any other value leaves
                // `isRead` as it was, and a thrown exception is only logged.
                val state = MiddlewareProxy.getNewsFlag(dataModel.seq, part)
                when (state) {
                    0 -> {
                        dataModel.isRead = false
                    }
                    2 -> {
                        dataModel.isRead = true
                    }
                }
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    /**
     * Maps a group type to the part name used for read flags. Unknown types give null, which makes
     * `setReadState` skip the lookup.
     */
    internal fun getPart(groupType: String): String? {
        var part: String? = null
        if(TextUtils.equals(CBAS_XW, groupType)) {
            part = NEW_STOCK_XW
        }else if(TextUtils.equals(CBAS_YB, groupType)) {
            part = NEW_STOCK_YB
        }else if(TextUtils.equals(CBAS_GG, groupType)) {
            part = "announcement"
        }
        return part
    }

    /**
     * Never returns null: a null response or null data list yields empty maps and list, with
     * counts of 0.
     */
    fun convertToInnerZXDataModel(responseModel: AnnouncementListResponseModel?): ZiXuanDataModel.InnerZXDataModel? {
        val model= ZiXuanDataModel.InnerZXDataModel()
        val codemap = mutableMapOf<String?, String?>()
        val hxcodemap = mutableMapOf<String?, String?>()
        val nlist = mutableListOf<ZiXuanDataModel.InnerDataModel>()
        responseModel?.getDataList()?.let {
            for (i in it.indices) {
                val bean=it[i]
                // Builds the `code|marketId` key that `getCorrespondingStockInfo` later splits. A
                // repeated key keeps the last bean's name.
                codemap["${bean.hqCode?:""}|${bean.marketId}"]=bean.stockName?:""
                // A repeated hqCode is overwritten by the later bean.
                hxcodemap[bean.hqCode?:""]=bean.thsCode?:""
                val ib=ZiXuanDataModel.InnerDataModel()
                ib.seq=bean.seq
                ib.title=bean.title
                ib.url=bean.url
                // `ctime` is set only for numeric `pubtime`; otherwise it keeps its default value.
                if(HexinUtils.isNumeric(bean.pubtime)){
                    ib.ctime= bean.pubtime?.toLong()?:0L
                }
                // Each announcement carries one code, so `stocks` never contains commas here.
                ib.stocks=bean.hqCode?:""
                if(!TextUtils.isEmpty(bean.noteTypeDesc)){
                    // `type` gets a single-element array only when a description exists.
                    ib.type= arrayOf<String?>(bean.noteTypeDesc!!)
                }
                ib.announcementDataBean=bean
                nlist.add(ib)
            }
        }
        model.count=responseModel?.data?.totalNum?:0
        model.totalpages=responseModel?.data?.totalPage?:0
        model.codemap=codemap
        model.hxcodemap=hxcodemap
        model.nlist=nlist
        return model
    }

    /**
     * 新闻展示来源，研报展示来源和作者，其它类型为空
     */
    private fun getZXInfo(dataModel: ZiXuanDataModel.InnerDataModel, groupType: String?): String {
        // `CBAS_XW` shows the source, and `CBAS_YB` shows source and author. For example, source
        // "A" with no author gives "A" followed by two spaces.
        if (TextUtils.equals(groupType, CBAS_XW)) {
            return getReadText(dataModel.source)
        } else if (TextUtils.equals(groupType, CBAS_YB)) {
            return "${getReadText(dataModel.source)}${TEXT_SPACE}${getReadText(dataModel.auth)}"
        } else {
            return ""
        }
    }

    private fun getReadText(text: String?): String {
        return if (TextUtils.isEmpty(text)) "" else text!!
    }
    /**
     * Sorts in place, largest first. `Collections.sort` is stable, so an unknown sort type
     * (comparator always 0) keeps the original order.
     */
    fun sortList(list:List<ZiXuanDataModel.InnerDataModel>,sortType: String) {
        Collections.sort(list) { o1, o2 ->
            when {
                TextUtils.equals(sortType,SORT_IMPORTANT) -> {
                    // 重要性
                    val d1:Int=if(HexinUtils.isDigitsOnly(o1.importance)) o1.importance!!.toInt() else 0
                    val d2:Int=if(HexinUtils.isDigitsOnly(o2.importance)) o2.importance!!.toInt() else 0
                    when {
                        d1 > d2 -> -1
                        d1 == d2 -> 0
                        else -> 1
                    }
                }
                // Larger `cTimeSortValue` first, i.e. newest first if the value grows with time.
                TextUtils.equals(sortType,SORT_TIME) -> {
                    // 时间
                    when {
                        (o1.cTimeSortValue > o2.cTimeSortValue) -> -1
                        (o1.cTimeSortValue == o2.cTimeSortValue) -> 0
                        else -> 1
                    }
                }
                TextUtils.equals(sortType,SORT_ZHANGFU) -> {
                    // 涨幅
                    val d1 =
                        if (ThemeStringUtils.isNumber(o1.zhangFu)) o1.zhangFu!!.toFloat() else -1f
                    val d2 =
                        if (ThemeStringUtils.isNumber(o2.zhangFu)) o2.zhangFu!!.toFloat() else -1f
                    when {
                        d1 > d2 -> -1
                        d1 == d2 -> 0
                        else -> 1
                    }
                }
                else -> 0
            }
        }
    }
}
