/*
 * Merges pushed trade-detail records, held as string maps, into a list kept newest-first by time
 * string, and patches fields of records already in that list. mergeTradeDetail drops records whose
 * seq is already present and, when asked, anything whose subType is not "3". It then either
 * replaces the record matching a composite key of source, subType, thsCode, time and dealId, or
 * inserts it by time. updateBookFields and updateTagFields find a record by source or by tag and
 * copy over only non-empty values. Every public list method changes the list it is given and
 * returns that same list.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 *描述： F5成交详情成交列表数据处理
 */
object F5TodayTradeDetailDataUtils {
    private val dataFlagKey = "dataFlag"
    private val subTypeKey = "subType"
    private val sourceKey = "source"
    private val dealIdKey = "dealId"
    private val thsCodeKey = "thsCode"
    private val seqKey = "seq"
    private val timeKey = "time"
    private val tagKey = "tag"
    private val separator = "+"

    /**
     *合并推送数据：seq已存在时忽略；isJustTrade时只处理subType为3的数据；
     *dataFlag为2时只替换已有数据，否则替换已有数据或按时间插入
     */
    fun mergeTradeDetail(
        fromList: ArrayList<HashMap<String, String>>,
        newData: HashMap<String, String>,
        isJustTrade: Boolean
    ): ArrayList<HashMap<String, String>> {
        val subType = newData[subTypeKey]
        // The seq check runs before any other filter, so a repeated push is ignored even when it
        // would otherwise replace a record. A record without seq matches any list item that also
        // lacks seq, because null equals null.
        if (containsSeq(fromList, newData)) return fromList
        if (isJustTrade && subType != "3") return fromList
        val isIsDataFlagTow: Boolean = isDataFlagTwo(newData)
        if (isIsDataFlagTow) {
            // With dataFlag "2" the record can only replace an existing entry. If no entry
            // matches, it is dropped rather than inserted.
            val position = findIndexBySource(fromList, newData)
            if (position != -1 && fromList.size > position) {
                fromList[position] = newData
            }
            return fromList
        }

        // replaceExisting repeats the composite-key lookup, so a record not already in the list
        // falls through to a time-ordered insert.
        if (!replaceExisting(fromList, newData)) insertSortedByTime(fromList, newData)
        return fromList
    }

    /**
     *插入到第一个时间早于当前数据的位置，没有找到则插入到开头
     */
    private fun insertSortedByTime(
        fromList: ArrayList<HashMap<String, String>>,
        newData: HashMap<String, String>
    ) {
        // Times are compared as plain strings, which follows chronological order only when every
        // time has the same fixed-width format. Example: with list times "10:05" and "10:03", a
        // new "10:04" beats "10:03" at index 1 and is inserted there.
        val time = newData[timeKey] ?: ""
        var insertIndex = 0
        for (i in 0 until fromList.size) {
            val tempTime = fromList[i][timeKey] ?: ""
            if (time.compareTo(tempTime) > 0) {
                insertIndex = i
                break
            }
        }
        fromList.add(insertIndex, newData)
    }

    /**
     *判断dataFlag是否为2
     */
    private fun isDataFlagTwo(newData: HashMap<String, String>): Boolean {
        if (newData[dataFlagKey] == "2") {
            return true
        }
        return false
    }

    /**
     *从集合中查找数据进行替换，返回true为替换成功，false为替换失败或者不存在
     */
    private fun replaceExisting(
        fromList: ArrayList<HashMap<String, String>>,
        newData: HashMap<String, String>
    ): Boolean {
        val index = findIndexBySource(fromList, newData)
        if (index != -1 && fromList.size > index) {
            fromList[index] = newData
            return true
        }
        return false
    }

    private fun findIndexBySource(
        fromList: ArrayList<HashMap<String, String>>,
        newData: HashMap<String, String>
    ): Int {
        // This local value shadows the sourceKey field and holds the full composite key, not just
        // the source.
        val sourceKey = buildRecordKey(newData)
        for (i in 0 until fromList.size) {
            val item = fromList[i]
            val itemKey = buildRecordKey(item)
            if (sourceKey == itemKey) {
                return i
            }
        }
        return -1
    }

    private fun buildRecordKey(data: HashMap<String, String>): String {
        val source = data[sourceKey]
        val subType = data[subTypeKey]
        val thsCode = data[thsCodeKey]
        val time = data[timeKey]
        val dealId = data[dealIdKey]

        // Missing fields are rendered as "null", so source "A", subType "3" and no other fields
        // give "A-3-null-null-null". Two records that both lack the same fields can therefore
        // still match.
        return "$source-$subType-$thsCode-$time-$dealId"
    }

    /**
     *判断集合中是否已有相同序列号的数据
     */
    private fun containsSeq(
        fromList: ArrayList<HashMap<String, String>>,
        newData: HashMap<String, String>
    ): Boolean {
        val value = newData[seqKey]
        for (m in fromList) {
            if (value == m[seqKey]) return true
        }
        return false
    }

    /**
     *更新买入卖出部分的参数，流程是先通过source参数，判断是否在原来的数据列表里面，
     *如果匹配到了，就进行对应参数的替换
     */
    fun updateBookFields(
        fromList: ArrayList<HashMap<String, String>>,
        newData: HashMap<String, String>
    ): ArrayList<HashMap<String, String>> {
        // The loop does not break, so when several items share a source the last one is updated.
        var position = -1
        val key = newData.get(sourceKey)
        for (i in 0 until fromList.size) {
            if (key == fromList.get(i).get(sourceKey)) {
                position = i
            }
        }

        if (position != -1 && fromList.size > position) {
            // Incoming fields are renamed on write (buyVol to buyAmount, buyPrice to bid, sellVol
            // to sellAmount, sellPrice to ofr). Empty or absent values leave the old value in
            // place.
            if (!TextUtils.isEmpty(newData["buyVol"])) {
                fromList.get(position)["buyAmount"] = newData["buyVol"]!!
            }
            if (!TextUtils.isEmpty(newData["buyPrice"])) {
                fromList.get(position)["bid"] = newData["buyPrice"]!!
            }
            if (!TextUtils.isEmpty(newData["sellVol"])) {
                fromList.get(position)["sellAmount"] = newData["sellVol"]!!
            }
            if (!TextUtils.isEmpty(newData["sellPrice"])) {
                fromList.get(position)["ofr"] = newData["sellPrice"]!!
            }
            if (!TextUtils.isEmpty(newData["time"])) {
                fromList.get(position)["time"] = newData["time"]!!
            }
        }
        return fromList
    }

    /**
     *查询tag，取newData中的tag值，查询原有的集合中是否有这个tag，
     *如果有，将新数据中不为空的属性写入原有集合对应的数据中
     */
    fun updateTagFields(
        fromList: ArrayList<HashMap<String, String>>, newData: HashMap<String, String>
    ): ArrayList<HashMap<String, String>> {
        var position = -1
        val key = newData.get(tagKey)
        // As with source, the last item with a matching tag wins. A null tag matches items that
        // have no tag.
        for (i in 0 until fromList.size) {
            if (key == fromList.get(i).get(tagKey)) {
                position = i
            }
        }
        if (position != -1 && fromList.size > position) {
            copyFieldIfPresent(position, fromList, newData, "bidmf", "bidmf")
            copyFieldIfPresent(position, fromList, newData, "ofrmf", "ofrmf")
            copyFieldIfPresent(position, fromList, newData, "bidml", "bidml")
            copyFieldIfPresent(position, fromList, newData, "ofrml", "ofrml")
            copyFieldIfPresent(position, fromList, newData, "bidsyl", "bidsyl")
            copyFieldIfPresent(position, fromList, newData, "ofrsyl", "ofrsyl")
        }
        return fromList
    }

    //将new的属性值如果不为空，保存到原有的集合中
    private fun copyFieldIfPresent(
        index: Int,
        fromList: ArrayList<HashMap<String, String>>,
        destData: HashMap<String, String>,
        fromKey: String,
        destKey: String
    ) {
        // The value is read from destData under destKey and written to the list item under
        // fromKey. Every call above passes the same key for both.
        if (!TextUtils.isEmpty(destData[destKey])) {
            fromList[index][fromKey] = destData[destKey]!!
        }
    }

    /**
     *方向的处理，1转为0，2转为1，3转为N，每个方向前加分隔符
     */
    fun buildDirectionString(timeDealArr: JSONArray?): String {
        val sb = StringBuilder()
        var i = 0
        // A null array gives a length of 0, so the result is an empty string.
        val len = timeDealArr?.length() ?: 0
        while (i < len) {
            val dd = timeDealArr?.get(i)
            // Elements are compared to strings, so numeric elements and codes other than 1–3 add
            // nothing. Example: ["1", "3"] gives "+0+N".
            if (dd == "1") {
                sb.append(separator).append("0")
            } else if (dd == "2") {
                sb.append(separator).append("1")
            } else if (dd == "3") {
                sb.append(separator).append("N")
            }
            i++
        }
        return sb.toString()
    }

    /**
     *给map赋值JsonObject的值，主要是过滤空数据
     */
    fun putJsonString(itemMap: HashMap<String, String>, item: JSONObject, key: String) {
        // Both an absent key and a JSON null store "", so the key is always present in itemMap
        // afterwards.
        if (item.has(key)) {
            if (item.isNull(key)) {
                itemMap[key] = ""
            } else {
                itemMap[key] = item.getString(key)
            }
        } else {
            itemMap[key] = ""
        }
    }
}
