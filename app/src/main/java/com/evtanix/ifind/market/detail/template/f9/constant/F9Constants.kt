/*
 * Collects the shared numbers, codes and map keys that F9 cells use to read their config maps and
 * request data, plus a few fixed labels. All members are compile-time constants except enabled.
 * Code that reads a map must use these exact strings, because key lookups are case-sensitive.
 */
package com.evtanix.ifind.market.detail.template.f9.constant

/**
 * Because it is an object, there is a single instance, and each const val is inlined into the code
 * that uses it, so any change to a value only takes effect where that code is compiled again.
 */
object F9Constants {
    /**
     * This is the only mutable member, and since it sits in an object, one value is shared by
     * every reader in the process; nothing here synchronizes access to it.
     */
    var enabled = false

    /**
     * These Int values are not interchangeable with the String codes below, so a map value of "1"
     * is never equal to oneValue.
     */
    const val oneValue = 1
    const val twoValue = 2
    const val threeValue = 3
    const val fourValue = 4
    const val chartYValueTitlesKey  = "chartYValueTitles"
    const val chartYSubValueTitlesKey  = "chartYSubValueTitles"
    const val chartValuesKey = "chartValues"
    /**
     * These are string codes "1" to "7", compared as text rather than as numbers.
     */
    const val codeOne = "1"
    const val codeTwo = "2"
    const val codeThree = "3"
    const val codeFour = "4"
    const val codeFive = "5"
    const val codeSix = "6"
    const val codeSeven = "7"

    const val smallTitleShareKey = "smallTitleShare"
    const val dateKey = "date"

    /**
     * The value "linkurl" is a different key from linkUrlKey's "linkUrl", because the case
     * differs.
     */
    const val linkurlKey = "linkurl"
    const val smallTitleKey = "smallTitle"
    const val xValueKey = "xvalue"
    const val yValue1Key = "yvalue_1"
    const val yValue2Key = "yvalue_2"

    // 合计字样
    const val totalLabel = "合计"

    const val pageKey = "page"

    const val cbasKey = "cbas"

    const val typesKey = "types"
    const val noDataGoneKey = "noDataGone"
    const val indexKey = "index"
    const val columnWidthKey = "columnWidth"
    const val f9TypeKey = "f9Type"
    const val hexinCodeKey = "hexinCode"
    const val titleKey = "title"
    const val dashPlaceholder = "--"
    const val numberKey = "number"
    /**
     * zeroValue and zeroCode hold the same string "0", and tenValue holds "10" as a string, not a
     * number.
     */
    const val zeroValue = "0"
    const val tenValue = "10"
    const val zeroCode = "0"
    const val changeKeyName = "changeKey"
    const val compareKey = "compare"
    const val contentTitlesKey = "contentTitles"
    const val contentTitleValuesKey = "contentTitleValues"
    const val contentsKey = "contents"
    const val column1Key = "column1"
    const val column2Key = "column2"
    const val headFormTitleKey = "headFormTitle"
    const val contentKey = "content"
    const val backgroundColorKey = "backgroundColor"
    const val heightKey = "height"
    const val contentsOrderKey = "contentsOrder"
    const val subTitleKey = "subTitle"
    const val moreInfoKey = "moreInfo"
    const val jumpNodeIdKey = "jumpNodeId"
    const val jumpSelectIndexKey = "jumpSelectIndex"
    const val jumpStockInfoKey = "jumpStockInfo"
    const val fxKey = "fx"
    const val templateExtKey = "templateExt"
    const val pageTypeKey = "pageType"
    const val areaKey = "area"
    const val catalogKey = "catalog"
    const val showEmptyPageKey = "showEmptyPage"
    const val thsCodeKey = "thsCode"
    const val dataKey = "data"
    /**
     * The constant is named mapKey but its value is the plain string "key".
     */
    const val mapKey = "key"
    const val valuesKey = "values"
    const val totalPageKey = "totalPage"
    const val currentPageKey = "currentPage"
    const val prefixKey = "prefix"
    const val chooseCtrlKey = "chooseCtrl"
    const val marketKey = "market"
    const val stockNameKey = "stockName"
    const val chooseKey = "choose"
    const val mainKey = "main"
    const val summaryKey = "summary"
    const val requestKeyName = "requestKey"
    const val resultKey = "result"

    const val topTitleContentShowKey = "topTitleContentShow"
    const val introduceKey = "introduce"
    const val detailInfoKey = "detailInfo"
    const val middleContainerShowKey = "middleContainerShow"
    const val nationalityKey = "nationality"
    /**
     * F9WordContentCellCtrl.init reads this key from cellConfigMap, and only a Boolean value there
     * turns long-press copying off or on.
     */
    const val supportLongClickCopyKey = "supportLongClickCopy"
    const val educationKey = "education"
    const val birthKey = "birth"
    const val genderKey = "gender"
    const val detailKey = "detail"
    const val nameKey = "name"
    const val employmentDateKey = "employmentDate"
    const val valueKey = "value"
    const val typeKey = "type"


    const val needClickPieChartKey = "needClickPieChart"
    /**
     * Unlike its neighbours, this value itself ends in "Key", so configs must use the full string
     * "pieDialogProportionKey".
     */
    const val pieDialogProportionKey = "pieDialogProportionKey"
    const val pieChartTitleShowUpAndDownKey = "pieChartTitleShowUpAndDown"


    /**
     * typeTwo and modeTwo both equal codeTwo, which is "2", so they cannot tell their cases apart
     * by value alone.
     */
    const val typeTwo = "2"
    /**
     * Equal to codeOne, "1"; the word-content cell compares configModel.viewType against its own
     * private copy of this value.
     */
    const val ONLY_EXPEND_TYPE = "1"
    const val modeTwo = "2"

    const val linkUrlKey = "linkUrl"
    /**
     * These keys all share the "dragable" spelling, and configs must match it exactly for a lookup
     * to find them.
     */
    const val dragableLinkTypeKey = "dragableLinkType"
    const val dragableClickableHighlightKey = "dragableClickableHighlight"
    const val dragableFixColumnWidthKey = "dragableFixColumnWidth"
    const val dragableContentColumnWidthKey = "dragableContentColumnWidth"
    const val dragableLoadMoreLimitCountKey = "dragableLoadMoreLimitCount"

    const val linkTypeKey = "linkType"
    const val leftDrawIconShowKey = "leftDrawIconShow"
    const val containsTopLineKey = "containsTopLine"
    /**
     * These are one-character Chinese labels, together with flatLabel below, and any comparison
     * against them has to match the exact character.
     */
    const val increaseLabel = "增"
    const val decreaseLabel = "减"
    const val newLabel = "新"

    const val flatLabel = "平"
}
