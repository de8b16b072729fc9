/*
 * Parses an F9 page response into an F9RequestDataModule. For each item of the bound
 * F9SecondLevelDataModule whose dataKey appears in the response's "data" object, that sub-object
 * is turned into plain maps and lists, with keys renamed through the item's paramters map.
 * bindSecondLevelDataModule must run before parseJson, or no data is extracted. The request id
 * includes the page's url key, so different pages get distinct ids.
 */
package com.evtanix.ifind.market.detail.template.f9.request

import android.text.TextUtils
import com.evtanix.ifind.market.detail.template.f9.module.F9RequestDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.request.BaseRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class F9SinglePageRequest : BaseRequest<F9RequestDataModule>() {

    /**
     * Default id, used until setRequestId is called.
     */
    var requestIdValue = "f9_single_request_id"

    var secondLevelDataModule: F9SecondLevelDataModule? = null


    /**
     * convertJson: turns JSON objects and arrays into maps and lists,
     * renaming keys found in paramters
     * @param jsonObj jsonObj
     * @param paramters key mapping
     */
    @Throws(JSONException::class)
    private fun convertJson(jsonObj: Any?, paramters: HashMap<String, String>): Any? {
        // Null and any other type, such as JSONObject.NULL, fall through to the empty string at
        // the end.
        if (jsonObj != null) {
            if (jsonObj is String) {
                return jsonObj
            } else if (jsonObj is Boolean) {
                return jsonObj
            } else if (jsonObj is Number) {
                return jsonObj
            } else if (jsonObj is JSONObject) {
                val map = HashMap<Any, Any?>()
                val keys = jsonObj.keys()
                while (keys.hasNext()) {
                    val jsonKey = keys.next()
                    // Renaming applies at every nesting level, since paramters is passed down;
                    // with paramters {"a":"b"}, the object {"a":1} becomes {"b":1}.
                    if (paramters.containsKey(jsonKey) && paramters[jsonKey] != null) {
                        map.put(paramters[jsonKey]!!, convertJson(jsonObj.get(jsonKey), paramters))
                    } else
                        map.put(jsonKey, convertJson(jsonObj.get(jsonKey), paramters))
                }
                return map
            } else if (jsonObj is JSONArray) {
                val list = ArrayList<Any?>()
                val arrayLength = jsonObj.length()
                for (index in 0 until arrayLength) {
                    // Array elements keep their order; only object keys are renamed.
                    list.add(convertJson(jsonObj.opt(index), paramters))
                }
                return list
            }
        }
        return ""
    }


    override fun getRequestId(): String {
        return requestIdValue
    }


    /**
     * parse json data
     *
     * @param json json
     * @return F9RequestDataModule
     */
    override fun parseJson(json: String?): F9RequestDataModule {
        // On empty input or a parse exception, the model is returned with whatever fields were set
        // before that point.
        val model = F9RequestDataModule()
        var  subCode: String
        if (!TextUtils.isEmpty(json)) {
            try {
                val dataList = HashMap<String, Any>()
                val jsonObject = JSONObject(json)
                // A missing subCode gives "", which the manager treats as failure.
                subCode = jsonObject.optString("subCode")
                model.result = subCode
                val dataJsonObj = jsonObject.optJSONObject("data")
                secondLevelDataModule?.items?.forEach { item ->
                    val dataKey = item.dataKey
                    if (!TextUtils.isEmpty(dataKey) && dataJsonObj != null) {
                        if (dataJsonObj.has(dataKey)) {
                            // optJSONObject gives null when the value is an array or a primitive,
                            // so that key is stored as "".
                            val module = convertJson(dataJsonObj.optJSONObject(dataKey), item.paramters)
                            dataList.put(dataKey!!, module ?: "")
                        }
                    }
                }
                model.data = dataList
                // subCode is reused here to hold a key name.
                subCode = "totalPage"
                // optInt gives 0 when the key is absent; the value is null when "data" is missing.
                model.totalPage = dataJsonObj?.optInt(subCode)
                subCode = "currentPage"
                model.currentPage = dataJsonObj?.optInt(subCode)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return model
    }



    fun setRequestId(requestId: String) {
        // For example, "abc" gives "f9_single_request_id_abc"; each call replaces the previous id
        // rather than appending to it.
        requestIdValue = "f9_single_request_id_$requestId"
    }

    fun bindSecondLevelDataModule(secondLevelDataModule: F9SecondLevelDataModule) {
        this.secondLevelDataModule = secondLevelDataModule
    }

}
