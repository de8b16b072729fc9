/*
 * Gathers the shared strings, numbers and one switch that the cloud store code uses to build
 * requests and name caches. The members are URL query parameter prefixes ending in '=', action and
 * scope values, separators and escape sequences, preference and cache keys, charset names, and
 * numeric limits and codes. Every member is a compile-time constant except enabled, a mutable flag
 * that any part of the process can read or change through the object.
 */
package com.evtanix.middleware.protocol.cloudstore

/**
 * 云端自选股协议的配置 & 数值常量.
 */
object CloudStoreConstants {

    const val unitScale: Double = 1.0

    const val largeWidth: Int = 330
    const val smallWidth: Int = 280

    const val defaultCount: Int = 100
    const val maxCount: Int = 500
    const val stockGroupName: String = "StockGroupCommon"

    // ── URL 请求构造参数前缀 ─────────────────────────────
    const val urlParam = "Url="
    const val reqTypeParam = "reqtype="
    const val clientTypeParam = "clienttype="
    const val storePathParam = "storepath="
    const val methodParam = "method="
    const val colParam = "col="
    const val tokenParam = "token="
    const val version2 = "version="
    const val storeType = "storetype="
    const val appName2 = "appname="
    const val flagParam = "flag="
    const val hostParam = "Host="
    const val extensionHeaderParam = "extensionHeader="

    const val mobileAndroidType = "mobileAndroid"
    const val downloadAction = "download"
    const val pathSeparator: String = "/"

    const val noneValue: Int = 0
    const val publicScope = "public"
    const val blockStockScope = "blockstock"
    const val postMethod = "post"
    const val cloudStoreName = "cloud_store"
    const val ampersand = "&"
    const val uploadAction = "upload"
    const val crlf = "\r\n"
    const val fileParam = "file="

    const val newline: String = "\n"
    const val cacheFileSuffix = "_stockgroup_cache_v2.txt"
    const val backspace: String = "\b"

    const val versionKey = "version_key"
    const val gbkCharset = "gbk"
    const val modelKey = "model_key"
    const val utf8Charset = "UTF-8"
    const val sortKey = "sort_key"
    /**
     * In source this is the two characters backslash and pipe, a regex that matches a literal '|'.
     * A bare pipe means alternation in a regex, which is why pipe further down is kept separate
     * for plain text.
     */
    const val pipeRegex = "\\|"
    const val dynamicGroupKey = "dynamic_group_key"
    const val comma = ","
    const val pcSortKey = "pc_sort_key"
    const val pipe: String = "|"
    const val space: String = " "

    /**
     * This is the literal four-character text backslash-r-backslash-n, not a line break.
     */
    const val crlfEscaped = "\\r\\n"
    const val plus: String = "+"
    /**
     * Each backslash is doubled, so when used as a regex it matches the text held in crlfEscaped.
     */
    const val doubleEscapedCrlf = "\\\\r\\\\n"
    const val queryStocksMapKey = "query_stocks_map_key"
    const val colonSpace = ": "

    // ── 数字常量 ─────────────────────────────────────────
    const val pageLimit: Int = 200
    const val notModifiedCode: Int = 304
    const val typeCode33: Int = 33
    const val typeCode34: Int = 34
    const val typeCode35: Int = 35
    const val typeCode42: Int = 42
    const val typeCode233: Int = 233
    const val typeCode332: Int = 332
    /**
     * 0xFFF is 4095, with the lowest twelve bits set.
     */
    const val mask4095: Int = 0xFFF
    const val bitWidth16: Int = 16
    const val maxLines: Int = 10
    const val timeoutSeconds: Int = 300
    const val halfRatio: Double = 0.5

    // ── 开关 ─────────────────────────────────────────────
    var enabled: Boolean = false
}
