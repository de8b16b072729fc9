/*
 * Pairs a data field with its parsed cells and query parameters. parse builds it from an org.json
 * object without Gson, handing each cell to Cell.parse and the parameter object to toAnyMap.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * metaKey值对应的数据
 */
data class FieldValue(
                      /**
                       * metaKey
                       */
                      @SerializedName("data_field")
                      var dataField: String? = null,

                      /**
                       * 核心数据交汇点
                       */
                      @SerializedName("cells")
                      var cells: List<Cell>? = null,

                      /**
                       * 查询参数
                       */
                      @SerializedName("input_params")
                      var inputParams: Map<String, Any>? = null) {
    companion object {
        fun parse(jsonObject: JSONObject?): FieldValue? {
            jsonObject ?: return null
            val dataField = getString(jsonObject, "data_field")
            val cellsJSONArray = jsonObject.optJSONArray("cells")
            val inputParamsJSON = jsonObject.optJSONObject("input_params")
            // A missing or non-object input_params stays null and does not become an empty map.
            val inputParams: Map<String, Any>? = if (inputParamsJSON == null) null else toAnyMap(inputParamsJSON, true)
            var cells:MutableList<Cell>? = null
            // cells is null when the array is absent but an empty list when it is present. Entries
            // that Cell.parse returns null for are skipped, so three elements with one rejected
            // give two cells.
            if (cellsJSONArray != null) {
                cells = mutableListOf()
                for (i in 0 until cellsJSONArray.length()) {
                    val cell = Cell.parse(cellsJSONArray.optJSONObject(i))
                    cell ?: continue
                    cells.add(cell)
                }
            }
            return FieldValue(dataField, cells, inputParams)
        }
    }
}
