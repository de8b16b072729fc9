/*
 * Helpers that check whether a TableData carries any indicator values, and reorder its rows to
 * match the requested securities before handing them to QueryCallback.onSuccess. sortAndCallback
 * compares the order of securities. When it differs, it rematches rows by position for
 * Mobilehq1264DataSource and by security key for every other source.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData

private const val TAG = "TableDataFunctions"

/**
 * An empty row list also returns true, since the loop finds nothing to reject.
 */
internal fun TableData.isAllIndicatorsEmpty(): Boolean {
    value.forEach {
        if (it.value.isNotEmpty()) {
            return false
        }
    }
    Logger.warn(TAG, "isAllIndicatorsEmpty: no indicator in data=$this")
    return true
}

/**
 * 按照指定的证券池顺序排序
 * @param sortSecurities 'sourceSecurities'需要排成的股票池。
 * @param data 受排序的数据
 * @return 排序后的TableData
 */
private fun sortTableData(sortSecurities: List<Security>, data: TableData): TableData {
    // Rows are keyed by security, so if a security appears twice, the later row wins.
    val map = LinkedHashMap<Security, SecurityValue>()
    data.value.forEach {
        map[it.security] = it
    }
    val sortedList = ArrayList<SecurityValue>(sortSecurities.size)
    // Requested securities missing from the response get an empty value map, and extra response
    // rows are dropped. For example, request [A, B, C] with response [C, A] gives [A, B(empty),
    // C].
    sortSecurities.forEachIndexed { index, security ->
        sortedList.add(SecurityValue(security, map[security]?.value ?: mapOf()))
    }
    return TableData(sortedList, data.timeStamps, data.queryParam)
}

/**
 * 按照指定的证券池顺序排序-1264专用
 * @param requestSecurities 'sourceSecurities'需要排成的股票池。
 * @param data 受排序的数据
 * @return 排序后的TableData 排序过程出错时返回null，后续不做处理
 */
private fun sortTableDataBy1264(requestSecurities: List<Security>, data: TableData): TableData? {
    Logger.debug(TAG, "sortTableDataBy1264")
    // 长度不一致说明是出错了
    if (requestSecurities.size != data.value.size) {
        Logger.errorWithCode(TAG, 30,
            "sortTableDataBy1264: requestSize=${requestSecurities.size}, "
                    + "receiveSize=${data.value.size}")
        return null
    }

    // Values are paired by index, whatever security the response row names; for example, request
    // [A, B] with response [X, Y] gives A the values of X.
    return TableData(requestSecurities.mapIndexed { index, s ->
        SecurityValue(s, data.value.get(index).value)
    }, data.timeStamps, data.queryParam)
}

/**
 * 对回调数据排序，并且回调给用户
 */
internal fun TableData.sortAndCallback(requestSecurities: List<Security>,
                              queryCallback: QueryCallback, dataSourceName: String) {
    val sortedTableData = this
    // 对回调的数据做排序处理
    val responseSecurities: List<Security> = sortedTableData.value.map { it.security }
    // List equality checks both the elements and their order, so the same securities in a
    // different order still take the sorting path.
    if (requestSecurities != responseSecurities) {
        Logger.warn(TAG, "sortAndCallback: response securities not equal to sorted securities!"
                    + " response:$responseSecurities; sort:$requestSecurities")
        val newSortedTableTata = if (dataSourceName == "Mobilehq1264DataSource") {
            // 1264接口单独处理
            sortTableDataBy1264(requestSecurities, sortedTableData) ?: return
        } else {
            sortTableData(requestSecurities, sortedTableData)
        }
        Logger.debug(TAG, "sortAndCallback: sortedTableData=$newSortedTableTata")
        // 正常排序后回调给用户
        queryCallback.onSuccess(newSortedTableTata)
    } else {
        Logger.debug(TAG, "sortAndCallback: call onReceive directly")
        // 顺序一致就直接回调
        queryCallback.onSuccess(sortedTableData)
    }
}
