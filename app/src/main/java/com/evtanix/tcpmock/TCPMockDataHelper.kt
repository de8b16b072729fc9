/*
 * Converts mock-layer struct objects to and from JSON. toJson checks the runtime subclass of a
 * StuffBaseStruct and writes a numeric data_type code into an outer object, with the struct's
 * fields in a nested data object. fromJson reads that code back, builds the matching subclass and
 * refills its fields from the same keys. Integer-keyed Hashtables become JSON objects with string
 * keys, arrays become comma-joined strings, and binary cache buffers become Base64 text; the
 * private join, parse and split helpers reverse these steps. The two methods share only the key
 * constants and type codes, so a key or code changed on one side must change on the other.
 */
package com.evtanix.tcpmock

import com.evtanix.ifind.biz.common_utils.Base64
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.middleware.data.mobile.StuffInteractStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import java.nio.charset.Charset
import java.util.Hashtable
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance state; all work is done by companion functions called on the class name, such
 * as TCPMockDataHelper.toJson.
 */
class TCPMockDataHelper {
    companion object {
        /**
         * Keys inside the nested data object. Several constants hold the same string, for example
         * dataTableKey and tableDataTableKey are both "dataTable". They do not clash because each
         * struct type writes into its own data object, so a key only needs to be unique among the
         * fields of one struct type.
         */
        private const val confirmTextKey = "confirmText"
        private const val cancelTextKey = "cancelText"
        private const val firstIndexKey = "firstIndex"
        private const val totalPointKey = "totalPoint"
        private const val cacheableKey = "cacheable"
        private const val cacheBufferKey = "cacheBuffer"
        private const val chuQuanStateKey = "isChuQuanState"
        private const val hasErrorDataKey = "hasErrorData"
        private const val localCacheKey = "isLocalCache"
        private const val attachCurveKey = "isAttachCurve"
        private const val loadFromCacheKey = "isLoadFromCache"
        private const val dataTableKey = "dataTable"
        private const val dataTableCopyKey = "dataTableCopy"
        private const val extDataTableKey = "extDataTable"
        private const val typeTableKey = "typeTable"
        private const val captionKey = "caption"
        private const val tableHeadKey = "tableHead"
        private const val tableIdKey = "tableId"
        private const val tableDataTableKey = "dataTable"
        private const val colorTableKey = "colorTable"
        private const val tableExtDataTableKey = "extDataTable"
        private const val tableTypeTableKey = "typeTable"
        private const val rowKey = "row"
        private const val colKey = "col"
        private const val tableCacheableKey = "cacheable"
        private const val tableCacheBufferKey = "cacheBuffer"

        /**
         * Codes stored under data_type that fromJson dispatches on. A missing or unknown code
         * reads as optInt's default 0, matches no branch and yields null.
         */
        private const val CTRL_DATA_TYPE = 1
        private const val TEXT_DATA_TYPE = 2
        private const val RESOURCE_DATA_TYPE = 3
        private const val TABLE_DATA_TYPE = 4
        private const val CURVE_DATA_TYPE = 5
        private const val INTERACT_DATA_TYPE = 6
        /**
         * Envelope keys: every non-null result of toJson has the shape {"data_type": code, "data":
         * {...}}, and fromJson expects that same shape.
         */
        private const val dataTypeKey = "data_type"
        private const val dataKey = "data"

        // Ctrl Key Start
        private const val ctrlCountKey = "ctrlCount"
        private const val focusIndexKey = "focusIndex"
        private const val ctrlTypeTableKey = "typeTable"
        private const val ctrlColorTableKey = "colorTable"
        private const val contentTableKey = "contentTable"
        // Ctrl Key End

        private const val captionJsonKey = "caption"
        private const val contentKey = "content"

        private const val typeKey = "type"

        private const val idKey = "id"

        private const val reCodeKey = "reCode"

        private const val bufferKey = "buffer"

        /**
         * These strings equal typeKey and cacheBufferKey, so the resource fields that toJson
         * writes under those keys are found again by fromJson.
         */
        private const val resourceTypeKey = "type"
        private const val resourceCacheBufferKey = "cacheBuffer"


        /**
         * The text keys equal the generic caption, content, type and id strings, so either set of
         * constants names the same JSON fields.
         */
        private const val textCaptionKey = "caption"
        private const val textContentKey = "content"
        private const val textTypeKey = "type"
        private const val textIdKey = "id"


        /**
         * Joins the array into one comma-separated string with no spaces and no trailing comma,
         * each element formatted by StringBuilder.append; for example [1.5, 2.0] becomes
         * "1.5,2.0". parseDoubles reverses it.
         */
        private fun joinDoubles(doubleArray: DoubleArray?): String {
            doubleArray?.let {
                val lastIndex = it.size.dec()
                // lastIndex is size minus one, so -1 marks an empty array; returning here gives
                // the same "" as a null array and skips the loop.
                if (lastIndex == -1) {
                    return ""
                }
                val stringBuilder = StringBuilder()
                it.forEachIndexed { index, i ->
                    stringBuilder.append(i)
                    // The separator follows every element except the one at lastIndex, so three
                    // elements get two commas.
                    if (index != lastIndex) stringBuilder.append(",")
                }
                return stringBuilder.toString()
            }
            return ""
        }

        /**
         * Same scheme as joinDoubles, for ints: [3, 7, 9] becomes "3,7,9", and parseInts turns it
         * back into the same array.
         */
        private fun joinInts(intArray: IntArray?): String {
            intArray?.let {
                val lastIndex = it.size.dec()
                if (lastIndex == -1) {
                    return ""
                }
                val stringBuilder = StringBuilder()
                it.forEachIndexed { index, i ->
                    stringBuilder.append(i)
                    if (index != lastIndex) stringBuilder.append(",")
                }
                return stringBuilder.toString()
            }
            return ""
        }

        /**
         * Same scheme, for strings; elements are appended as they are, so an element that itself
         * contains a comma comes back from splitStrings as two elements.
         */
        private fun joinStrings(stringArray: Array<String>?): String {
            stringArray?.let {
                val lastIndex = it.size.dec()
                if (lastIndex == -1) {
                    return ""
                }
                val stringBuilder = StringBuilder()
                it.forEachIndexed { index, i ->
                    stringBuilder.append(i)
                    if (index != lastIndex) stringBuilder.append(",")
                }
                return stringBuilder.toString()
            }
            return ""
        }

        // Each element is trimmed and stripped of line breaks and tabs before parsing.
        private fun parseDoubles(string: String?): DoubleArray {
            return if (string.isNullOrEmpty()) {
                doubleArrayOf()
            } else {
                val strings = string.split(",")
                DoubleArray(strings.size) {
                    strings[it].trim().replace("\n", "")
                        .replace("\r", "").replace("\t", "").toDouble()
                }
            }
        }

        /**
         * Int counterpart of parseDoubles: null or "" gives an empty array, "3,7,9" gives [3, 7,
         * 9], and an element that is not a whole number makes toInt throw NumberFormatException.
         */
        private fun parseInts(string: String?): IntArray {
            return if (string.isNullOrEmpty()) {
                intArrayOf()
            } else {
                val strings = string.split(",")
                IntArray(strings.size) {
                    strings[it].trim().replace("\n", "")
                        .replace("\r", "").replace("\t", "").toInt()
                }
            }
        }

        /**
         * Unlike the parse helpers, this trims and strips line breaks and tabs from the whole
         * string before splitting, so spaces next to inner commas stay in the elements: "a, b"
         * gives ["a", " b"]. Splitting "" gives a one-element array holding "", which is why
         * fromJson checks for an empty table head before calling this.
         */
        private fun splitStrings(string: String) =
            string.trim().replace("\n", "")
                .replace("\r", "").replace("\t", "").split(",").toTypedArray()

        /**
         * Serialises the six handled struct subclasses into the data_type/data envelope and
         * returns null for any other subclass. The is-checks run in order and the first match
         * wins, so a class extending one of these types is written as that parent type.
         */
        @Throws(JSONException::class)
        fun toJson(stuffBaseStruct: StuffBaseStruct): JSONObject? {
            val resultJson = JSONObject()
            val dataJsonObj = JSONObject()
            if (stuffBaseStruct is StuffCtrlStruct) {
                resultJson.put(dataTypeKey, CTRL_DATA_TYPE)
                dataJsonObj.put(ctrlCountKey, stuffBaseStruct.ctrlCount)
                dataJsonObj.put(focusIndexKey, stuffBaseStruct.focusIndex)

                val contentTableJsonObj = JSONObject()
                // A null table is skipped, but the data object still gets an empty contentTable
                // object rather than no key at all; the Ctrl branch of fromJson calls keys() on
                // that object.
                stuffBaseStruct.contentTable?.let {
                    for ((key, value) in it) {
                        // JSON object keys are strings, so each integer key is written with
                        // toString and turned back into an Int with toInt in fromJson.
                        contentTableJsonObj.put(key.toString(), value)
                    }
                }
                dataJsonObj.put(contentTableKey, contentTableJsonObj)
                val colorTableJsonObj = JSONObject()
                stuffBaseStruct.colorTable?.let {
                    for ((key, value) in it) {
                        // Ctrl color and type values are stored as JSON numbers and read back with
                        // optInt.
                        colorTableJsonObj.put(key.toString(), value.toInt())
                    }
                }
                dataJsonObj.put(ctrlColorTableKey, colorTableJsonObj)
                val typeTableJsonObj = JSONObject()
                stuffBaseStruct.typeTable?.let {
                    for ((key, value) in it) {
                        typeTableJsonObj.put(key.toString(), value.toInt())
                    }
                }
                dataJsonObj.put(ctrlTypeTableKey, typeTableJsonObj)
            } else if (stuffBaseStruct is StuffCurveStruct) {
                resultJson.put(dataTypeKey, CURVE_DATA_TYPE)
                dataJsonObj.put(firstIndexKey, stuffBaseStruct.firstIndex)
                dataJsonObj.put(totalPointKey, stuffBaseStruct.totalPoint)
                dataJsonObj.put(localCacheKey, stuffBaseStruct.isLocalCache)
                // The cache buffer is binary, so it is stored as Base64 text; fromJson decodes it
                // with the same Base64 helper and the same flag.
                val cacheBufferString =
                    Base64.encodeToString(stuffBaseStruct.cacheBuffer, 0)
                dataJsonObj.put(cacheBufferKey, cacheBufferString)

                val extDataTableJsonObj = JSONObject()
                stuffBaseStruct.extDataTable?.let {
                    for ((key, value) in it) {
                        // Curve extra-data values are stored as their toString text, and fromJson
                        // puts that text back into the table, so any non-string value comes back
                        // as a String.
                        extDataTableJsonObj.put(key.toString(), value.toString())
                    }
                }
                dataJsonObj.put(extDataTableKey, extDataTableJsonObj)
                val typeTableJsonObj = JSONObject()
                stuffBaseStruct.typeTable?.let {
                    for ((key, value) in it) {
                        // Curve type codes are written as strings, unlike the Ctrl and Table
                        // branches, which write numbers. The Curve branch of fromJson matches this
                        // by reading optString and calling toInt, so 3 goes out as "3" and comes
                        // back as 3.
                        typeTableJsonObj.put(key.toString(), value.toString())
                    }
                }
                dataJsonObj.put(typeTableKey, typeTableJsonObj)
                val dataTableJsonObj = JSONObject()
                stuffBaseStruct.dataTable?.let {
                    for ((key, value) in it) {
                        // Each value must be a DoubleArray or null, otherwise the cast throws
                        // ClassCastException. A null or empty array is stored as "" and read back
                        // as an empty array.
                        dataTableJsonObj.put(key.toString(), joinDoubles(value as DoubleArray?))
                    }
                }
                dataJsonObj.put(dataTableKey, dataTableJsonObj)
                val dataTableCopyJsonObj = JSONObject()
                stuffBaseStruct.dataTableCopy?.let {
                    for ((key, value) in it) {
                        // dataTableCopy gets its own object in the same format; neither side
                        // derives it from dataTable.
                        dataTableCopyJsonObj.put(key.toString(), joinDoubles(value as DoubleArray?))
                    }
                }
                dataJsonObj.put(dataTableCopyKey, dataTableCopyJsonObj)
            } else if (stuffBaseStruct is StuffInteractStruct) {
                resultJson.put(dataTypeKey, INTERACT_DATA_TYPE)
                // The fields are copied as they are; JSONObject.put removes the key instead of
                // storing null, so a null field leaves its key out.
                dataJsonObj.put(captionKey, stuffBaseStruct.caption)
                dataJsonObj.put(contentKey, stuffBaseStruct.content)
                dataJsonObj.put(typeKey, stuffBaseStruct.type)
                dataJsonObj.put(idKey, stuffBaseStruct.id)
                dataJsonObj.put(confirmTextKey, stuffBaseStruct.confirmText)
                dataJsonObj.put(cancelTextKey, stuffBaseStruct.cancelText)
            } else if (stuffBaseStruct is StuffResourceStruct) {
                resultJson.put(dataTypeKey, RESOURCE_DATA_TYPE)
                dataJsonObj.put(typeKey, stuffBaseStruct.type)
                // buffer is turned into text as UTF-8, while cacheBuffer goes through Base64
                // below. Only buffer contents that are valid UTF-8 come back byte for byte,
                // because String replaces malformed sequences with replacement characters.
                val bufferString =
                    String(stuffBaseStruct.buffer, Charset.forName("utf-8"))
                dataJsonObj.put(bufferKey, bufferString)
                val cacheBufferString =
                    Base64.encodeToString(stuffBaseStruct.cacheBuffer, 0)
                dataJsonObj.put(cacheBufferKey, cacheBufferString)
            } else if (stuffBaseStruct is StuffTableStruct) {
                resultJson.put(dataTypeKey, TABLE_DATA_TYPE)
                dataJsonObj.put(captionKey, stuffBaseStruct.caption)
                dataJsonObj.put(rowKey, stuffBaseStruct.row)
                dataJsonObj.put(colKey, stuffBaseStruct.col)
                val cacheBufferString =
                    Base64.encodeToString(stuffBaseStruct.cacheBuffer, 0)
                dataJsonObj.put(cacheBufferKey, cacheBufferString)
                // Table heads and head ids become comma-joined strings; a head text that contains
                // a comma turns into extra head entries when it is read back.
                val tableHead = joinStrings(stuffBaseStruct.tableHead)
                dataJsonObj.put(tableHeadKey, tableHead)
                val tableHeadId = joinInts(stuffBaseStruct.tableHeadId)
                dataJsonObj.put(tableIdKey, tableHeadId)
                val typeTableJsonObj = JSONObject()
                stuffBaseStruct.typeTable?.let {
                    for ((key, value) in it) {
                        // Table type codes are stored as numbers and read back with optInt.
                        typeTableJsonObj.put(key.toString(), value.toInt())
                    }
                }
                dataJsonObj.put(tableTypeTableKey, typeTableJsonObj)
                val extDataTableJsonObj = JSONObject()
                stuffBaseStruct.extDataTable?.let {
                    for ((key, value) in it) {
                        // Extra-data values are put as they are, so numbers stay numbers. fromJson
                        // reads each one with optInt, which turns a value that cannot be read as a
                        // number into 0.
                        extDataTableJsonObj.put(key.toString(), value)
                    }
                }
                dataJsonObj.put(tableExtDataTableKey, extDataTableJsonObj)
                val dataTableJsonObj = JSONObject()
                stuffBaseStruct.dataTable?.let {
                    for ((key, value) in it) {
                        // Each row must be an Array<String> or null, otherwise the cast throws; a
                        // null row is stored as "".
                        dataTableJsonObj.put(key.toString(), joinStrings(value as Array<String>?))
                    }
                }
                dataJsonObj.put(tableDataTableKey, dataTableJsonObj)
                val colorTableJsonObj = JSONObject()
                stuffBaseStruct.colorTable?.let {
                    for ((key, value) in it) {
                        // Each color entry must be an IntArray, otherwise the cast throws
                        // ClassCastException; [3, 7, 9] is stored as "3,7,9".
                        colorTableJsonObj.put(key.toString(), joinInts(value as IntArray))
                    }
                }
                dataJsonObj.put(colorTableKey, colorTableJsonObj)
            } else if (stuffBaseStruct is StuffTextStruct) {
                resultJson.put(dataTypeKey, TEXT_DATA_TYPE)
                dataJsonObj.put(textCaptionKey, stuffBaseStruct.caption)
                dataJsonObj.put(textContentKey, stuffBaseStruct.content)
                dataJsonObj.put(textIdKey, stuffBaseStruct.id)
                dataJsonObj.put(textTypeKey, stuffBaseStruct.type)
            } else {
                // Any other subclass ends here, and no envelope is built.
                return null
            }
            // The data object is attached last, after the chosen branch has filled it.
            resultJson.put(dataKey, dataJsonObj)
            return resultJson
        }

        /**
         * Rebuilds a struct from an envelope made by toJson, choosing the subclass by data_type,
         * and returns null when the code matches no branch. Keys in the nested tables must be
         * decimal integers, because each key is turned into a Hashtable key with toInt. Missing
         * scalar fields fall back to optInt's 0, optBoolean's false and optString's "".
         */
        fun fromJson(jsonObject: JSONObject): StuffBaseStruct? {
            var stuffBaseStruct: StuffBaseStruct? = null
            val type = jsonObject.optInt(dataTypeKey)
            // Every known type code below reads its fields from this nested object.
            val data = jsonObject.optJSONObject(dataKey)
            when (type) {
                CTRL_DATA_TYPE -> {
                    stuffBaseStruct = StuffCtrlStruct()
                    stuffBaseStruct.ctrlCount = data.optInt(ctrlCountKey)
                    stuffBaseStruct.focusIndex = data.optInt(focusIndexKey)
                    val contentTableHashtable: Hashtable<Int, String> = Hashtable()
                    val contentTableJsonObj = data.optJSONObject(contentTableKey)
                    val keys = contentTableJsonObj.keys()
                    if (keys != null) {
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value: String = contentTableJsonObj.optString(key)
                            // Each string key becomes an Int key, so "2" becomes 2, while a key
                            // such as "a" makes toInt throw NumberFormatException.
                            contentTableHashtable[key.toInt()] = value
                        }
                    }
                    stuffBaseStruct.contentTable = contentTableHashtable

                    val colorTableHashtable: Hashtable<Int, Int> = Hashtable()
                    val colorTableJsonObj = data.optJSONObject(colorTableKey)
                    val keys0 = colorTableJsonObj.keys()
                    if (keys0 != null) {
                        while (keys0.hasNext()) {
                            val key = keys0.next()
                            val value: Int = colorTableJsonObj.optInt(key)
                            colorTableHashtable[key.toInt()] = value
                        }
                    }
                    stuffBaseStruct.colorTable = colorTableHashtable

                    val typeTableHashtable: Hashtable<Int, Int> = Hashtable()
                    val typeTableJsonObj = data.optJSONObject(typeTableKey)
                    val keys1 = typeTableJsonObj.keys()
                    if (keys1 != null) {
                        while (keys1.hasNext()) {
                            val key = keys1.next()
                            val value: Int = typeTableJsonObj.optInt(key)
                            typeTableHashtable[key.toInt()] = value
                        }
                    }
                    stuffBaseStruct.typeTable = typeTableHashtable
                }
                TEXT_DATA_TYPE -> {
                    // The type is passed to the constructor. Caption, content and id are read
                    // afterwards.
                    stuffBaseStruct = StuffTextStruct(data.optInt(textTypeKey))
                    stuffBaseStruct.caption = data.optString(textCaptionKey)
                    stuffBaseStruct.content = data.optString(textContentKey)
                    // A missing id reads as 0.
                    stuffBaseStruct.id = data.optInt(textIdKey)
                }
                CURVE_DATA_TYPE -> {
                    stuffBaseStruct = StuffCurveStruct()
                    stuffBaseStruct.firstIndex = data.optInt(firstIndexKey)
                    stuffBaseStruct.totalPoint = data.optInt(totalPointKey)
                    // A missing flag reads as false.
                    stuffBaseStruct.isLocalCache = data.optBoolean(localCacheKey)
                    // Reverses the Base64 step that toJson applied to cacheBuffer, using the same
                    // flag.
                    stuffBaseStruct.cacheBuffer = Base64.decode(data.optString(cacheBufferKey), 0)
                    val extDataTableJsonObject = data.optJSONObject(extDataTableKey)
                    val extDataTable: Hashtable<Int, Any> = Hashtable()
                    // Each Curve sub-object is checked for null, so a missing table leaves an
                    // empty Hashtable on the struct.
                    if (extDataTableJsonObject != null) {
                        val keys = extDataTableJsonObject.keys()
                        if (keys != null) {
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val value: String = extDataTableJsonObject.optString(key)
                                extDataTable[key.toInt()] = value
                            }
                        }
                    }
                    stuffBaseStruct.extDataTable = extDataTable
                    val typeTableJsonObject = data.optJSONObject(typeTableKey)
                    val typeTable: Hashtable<Int, Int> = Hashtable()
                    if (typeTableJsonObject != null) {
                        val keys0 = typeTableJsonObject.keys()
                        if (keys0 != null) {
                            while (keys0.hasNext()) {
                                val key = keys0.next()
                                val value: String = typeTableJsonObject.optString(key)
                                // Matches the Curve branch of toJson, which wrote type codes as
                                // strings; a code that is not a whole number makes toInt throw
                                // NumberFormatException.
                                typeTable[key.toInt()] = value.toInt()
                            }
                        }
                    }
                    stuffBaseStruct.setTypeTable(typeTable)
                    val dataTableJsonObject = data.optJSONObject(dataTableKey)
                    val dataTable: Hashtable<Int, DoubleArray> = Hashtable()
                    if (dataTableJsonObject != null) {
                        val keys1 = dataTableJsonObject.keys()
                        if (keys1 != null) {
                            while (keys1.hasNext()) {
                                val key = keys1.next()
                                val value: String = dataTableJsonObject.optString(key)
                                // An empty string parses to an empty array, so an empty array
                                // survives the round trip.
                                val doubles = parseDoubles(value)
                                dataTable[key.toInt()] = doubles
                            }
                        }
                    }
                    stuffBaseStruct.dataTable = dataTable

                    val dataTableCopyJsonObject = data.optJSONObject(dataTableCopyKey)
                    val dataTableCopy: Hashtable<Int, DoubleArray> = Hashtable()
                    if (dataTableCopyJsonObject != null) {
                        val keys2 = dataTableCopyJsonObject.keys()
                        if (keys2 != null) {
                            while (keys2.hasNext()) {
                                val key = keys2.next()
                                val value: String = dataTableCopyJsonObject.optString(key)
                                val doubles = parseDoubles(value)
                                dataTableCopy[key.toInt()] = doubles
                            }
                        }
                    }
                    stuffBaseStruct.dataTableCopy = dataTableCopy
                }
                INTERACT_DATA_TYPE -> stuffBaseStruct = StuffInteractStruct()
                RESOURCE_DATA_TYPE -> {
                    val resourceType = data.optInt(resourceTypeKey)
                    var buffer: ByteArray? = null
                    val string = data.optString(bufferKey)
                    if (string != null) {
                        // Encodes the text back to bytes as UTF-8, reversing the decoding in
                        // toJson.
                        buffer = string.toByteArray(Charset.forName("utf-8"))
                        // The decoded text is also passed to TCPMockManager's log under the tag
                        // TCP_MOCK.
                        TCPMockManager.instance.log("TCP_MOCK", " DATA_TYPE_RESOURCE buffer = ", String(buffer, Charset.forName("utf-8")))
                    }
                    val base64String = data.optString((resourceCacheBufferKey))
                    var cacheBuffer: ByteArray? = null
                    if (base64String != null) {
                        // Reverses toJson's Base64 encoding of cacheBuffer with the same flag.
                        cacheBuffer = Base64.decode(base64String, 0)
                    }
                    // The type and both buffers all go to the constructor, so the resource struct
                    // is built in one step after both buffers are ready.
                    stuffBaseStruct = StuffResourceStruct(resourceType, buffer, cacheBuffer)
                }
                TABLE_DATA_TYPE -> {
                    // The cacheable flag is passed to the constructor; optBoolean gives false when
                    // the key is absent.
                    stuffBaseStruct = StuffTableStruct(data.optBoolean(cacheableKey))
                    stuffBaseStruct.caption = data.optString(captionKey)
                    stuffBaseStruct.row = data.optInt(rowKey)
                    stuffBaseStruct.col = data.optInt(colKey)
                    val tableHeadString = data.optString(tableHeadKey)
                    // An empty head string is skipped because splitStrings("") would give a
                    // one-element array holding ""; tableHead then keeps whatever the constructor
                    // set.
                    if (tableHeadString.isNotEmpty()) {
                        stuffBaseStruct.tableHead = splitStrings(tableHeadString)
                    }
                    // An empty id string parses to an empty array.
                    stuffBaseStruct.tableHeadId = parseInts(data.optString(tableIdKey))
                    stuffBaseStruct.cacheBuffer =
                        Base64.decode(data.optString(tableCacheBufferKey), 0)
                    val typeTableJsonObject = data.optJSONObject(tableTypeTableKey)
                    val typeTable: Hashtable<Int, Int> = Hashtable()
                    val keys = typeTableJsonObject.keys()
                    if (keys != null) {
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value: Int = typeTableJsonObject.optInt(key)
                            typeTable[key.toInt()] = value
                        }
                    }
                    stuffBaseStruct.typeTable = typeTable
                    val extDataTableJsonObject = data.optJSONObject(tableExtDataTableKey)
                    val extDataTable: Hashtable<Int, Any> = Hashtable()
                    val keys0 = extDataTableJsonObject.keys()
                    if (keys0 != null) {
                        while (keys0.hasNext()) {
                            val key = keys0.next()
                            // Values are read with optInt, so an entry that cannot be read as a
                            // number becomes 0.
                            val value: Int = extDataTableJsonObject.optInt(key)
                            extDataTable[key.toInt()] = value
                        }
                    }
                    stuffBaseStruct.extDataTable = extDataTable
                    val dataTableJsonObject = data.optJSONObject(tableDataTableKey)
                    val dataTable: Hashtable<Int, Array<String>> = Hashtable()
                    val keys1 = dataTableJsonObject.keys()
                    if (keys1 != null) {
                        while (keys1.hasNext()) {
                            val key = keys1.next()
                            val value: String = dataTableJsonObject.optString(key)
                            // Rows go through splitStrings, so an empty row string becomes a
                            // one-element array holding "" rather than an empty array.
                            val strings = splitStrings(value)
                            dataTable[key.toInt()] = strings
                        }
                    }
                    stuffBaseStruct.dataTable = dataTable
                    val colorTableJsonObject = data.optJSONObject(colorTableKey)
                    val colorTable: Hashtable<Int, IntArray> = Hashtable()
                    val keys2 = colorTableJsonObject.keys()
                    if (keys2 != null) {
                        while (keys2.hasNext()) {
                            val key = keys2.next()
                            val value: String = colorTableJsonObject.optString(key)
                            // "3,7,9" parses back to [3, 7, 9], reversing joinInts in toJson.
                            val ints = parseInts(value)
                            colorTable[key.toInt()] = ints
                        }
                    }
                    stuffBaseStruct.colorTable = colorTable
                }
            }
            // Stays null when data_type matched no branch.
            return stuffBaseStruct
        }
    }
}
