/*
 * Gathers the stock log feature's field-name keys, String and Int literals, format templates and
 * Chinese user messages in one object. Every const val is inlined at each place it is read, while
 * frameIds and codeMapping are ordinary properties created once, when the object is first used.
 * Many names hold identical values, so each constant must be edited on its own; changing one never
 * changes a twin with the same text.
 */
package com.evtanix.android.weituo.stocklog

object StockLogConstants {
    const val stockLogCode: Int = 34818
    /**
     * Field names from here to hxNoteTagKey mix snake_case, camelCase, lower case and upper case
     * (label_id, orderId, userid, VALUES); each spelling is its own value and only equals a key
     * with identical text and case.
     */
    const val dataKey: String = "data"
    const val exDataKey: String = "ex_data"
    const val labelListKey: String = "label_list"
    const val labelIdKey: String = "label_id"
    const val labelNameKey: String = "label_name"
    const val labelNumKey: String = "label_num"
    const val logTypeKey: String = "log_type"
    const val logIdKey: String = "log_id"
    const val orderIdKey: String = "orderId"
    const val userIdKey: String = "userid"
    const val errorCodeKey: String = "error_code"
    const val rowKey: String = "row"
    const val pageKey: String = "page"
    const val zjzhKey: String = "zjzh"
    const val qsidKey: String  = "qsid"
    const val terminalKey: String  = "terminal"
    const val versionKey: String  = "version"
    const val stockNameKey: String  = "stockName"
    const val stockCodeKey: String = "stockCode"
    const val contractIdsKey: String = "contractids"
    const val pictureUrlKey: String = "pictureUrl"
    const val valuesKey: String = "VALUES"
    const val colorsKey: String = "COLORS"
    const val needNumberKey: String = "need_number"
    const val hxNoteTagKey: String = "hx_notetag"
    /**
     * These numerals are Strings, so "1" equals only another "1" string and never the Int 1;
     * oneText, oneTextC, oneTextB, oneStatusB and oneStatus all hold "1" as separate constants.
     */
    const val minusOneText: String = "-1"
    const val zeroText: String = "0"
    const val oneText: String = "1"
    const val twoText: String = "2"
    const val threeTextB: String = "3"
    const val myNoteName: String = "mynote"
    const val oneTextC: String = "1"
    const val zeroTextB: String = "0"
    const val oneTextB: String = "1"
    const val twoTextB: String = "2"
    const val maxPageText: String = "99999"
    const val uploadingType: String = "uploading"
    const val uploadType: String = "upload"
    const val subType: String = "sub"
    const val mainType: String = "main"
    const val stockLogName: String = "炒股日志"
    const val negativeTenThousand: String = "-10000"
    const val emptyText: String = ""
    const val oneStatusB: String = "1"
    const val twoStatusText: String = "2"
    const val threeStatusText: String = "3"
    const val minusOneTextB: String = "-1"
    /**
     * From here the same small numbers appear again as Int constants, so zeroCodeB, zeroFlagB and
     * zeroFlag are all 0 yet are independent names.
     */
    const val zeroCodeB: Int = 0
    const val minusOneFlag: Int = -1
    const val zeroFlagB: Int = 0
    const val oneFlagB: Int = 1
    const val twoCountB: Int = 2
    const val threeCountB: Int = 3
    const val minusThreeText: String = "-3"
    const val minusFourText: String = "-4"
    const val threeValueB: Int = 3
    const val oneValueB: Int = 1
    const val oneFlag: Int = 1
    const val zeroFlag: Int = 0
    /**
     * 添加日志的转发
     */
    const val addLogAction:String = "ADD_LOG"
    /**
     * 添加日志的转发
     */
    const val addLogSuccessAction:String = "ADD_LOG_SUCCESS"
    /**
     * 网络异常时显示的信息
     */
    const val netErrorMessage:String = "我的笔记数据请求错误"
    /**
     * 网络异常时显示的信息
     */
    const val netErrorRefreshMessage:String = "我的笔记数据请求错误,请尝试下拉页面刷新"
    /**
     * 副标题前缀
     */
    const val sharedPrefix:String = "共"
    /**
     * 副标题后缀
     */
    const val noteSuffix:String = "篇笔记"
    /**
     * 删除成功的提示语
     */
    const val deleteSuccessMessage:String = "删除成功"
    const val zeroIndex:Int = 0
    const val myNoteTitle:String = "我的笔记"
    /**
     * hx_stock
     */
    const val hxStockOpenTag:String = "<hx_stock>"
    /**
     * hx_stock
     */
    const val hxStockCloseTag:String = "</hx_stock>"
    /**
     * hx_stock 的格式化
     */
    const val hxStockFormat:String = "<hx_stock>%s(%s)</hx_stock>"
    /**
     * Takes two arguments separated by three spaces: String.format(titleFormat, "A", "B") yields
     * "A   B", and a missing argument makes format throw MissingFormatArgumentException.
     */
    const val titleFormat:String = "%s   %s"
    const val hashSymbol:String = "#"
    const val dailyProfitLabel:String = "当日盈亏"
    const val dailyEntrustLabel:String = "当日委托"
    const val holdingShareLabel:String = "持仓分享"
    /**
     * The backslash escapes the dollar sign, which would otherwise start a Kotlin string template;
     * the stored value is the single character $.
     */
    const val dollarSymbol:String = "\$"
    const val fullText:String = "full"
    /**
     * No types are declared here: oneStatus is inferred as String, and tenCount and fourCount as
     * Int.
     */
    const val oneStatus = "1"
    const val tenCount= 10
    const val fourCount= 4

    /**
     * The decimal point makes this a Double, not a Float.
     */
    const val ratioConstant = 0.6972

    /**
     * hx_notetag
     */
    const val hxNoteTagOpen:String = "<hx_notetag>"

    /**
     * hx_notetag
     */
    const val hxNoteTagClose:String = "</hx_notetag>"

    /**
     * hx_notetag 的格式化
     */
    const val hxNoteTagFormat:String = "<hx_notetag>%s</hx_notetag>"

    /**
     * These hold the same text as labelIdKey and labelNameKey, so either pair gives identical
     * strings.
     */
    const val labelIdField:String = "label_id"
    const val labelNameField:String = "label_name"
    const val zeroValue: Int = 0
    const val oneValue: Int = 1
    const val threeValue: Int = 3
    const val nineValue: Int = 9
    const val tenValue: Int = 10
    const val oneMode: Int = 1
    const val zeroMode: Int = 0
    const val zeroCode: Int = 0
    const val oneCount: Int = 1
    const val twoCount: Int = 2
    const val threeCount: Int = 3
    const val threeCodeC: Int = 3
    const val oneCountC: Int = 1
    const val twoCountC: Int = 2
    const val threeCountC: Int = 3
    const val oneCountD: Int = 1
    const val twoCountD: Int = 2
    const val fourCountD: Int = 4
    const val fiveCountD: Int = 5
    const val sixCountD: Int = 6
    const val minusOneCount: Int = -1
    /**
     * frameId 列表
     */
    val frameIds: IntArray = intArrayOf(2103,2140,2127,2129,2126,2128,2109,2105,2102,2135,4001,2130)
    /**
     *  状态码映射
     */
    val codeMapping: Map<String,String> = mapOf(
        "0" to "0",
        "1" to "2",
        "2" to "1",
        "3" to "0",
        "4" to "3"
    )

    /**
     * The index and code Ints below follow no numeric order, and oneIndexB repeats the value 1
     * held by oneIndex.
     */
    const val twoIndex: Int = 2

    const val oneIndex: Int = 1

    const val threeIndex: Int = 3

    const val fourIndex: Int = 4

    const val fiveIndex: Int = 5

    const val sixIndex: Int = 6

    const val oneIndexB: Int = 1

    const val nineCode: Int = 9

    const val tenCode: Int = 10

    const val twentyCount: Int = 20

    const val tenCountB: Int = 10

    const val eightCode: Int = 8

    const val fourCode: Int = 4

    const val threeCode: Int = 3

    const val oneCode: Int = 1

    const val twoThousand: Int = 2000

    const val twelveCode: Int = 12

    const val oneStatusFlag: Int = 1
}
