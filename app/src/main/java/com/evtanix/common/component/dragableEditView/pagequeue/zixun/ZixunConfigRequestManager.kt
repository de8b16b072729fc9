/*
 * Turns the config JSON into a DraggablePageQueueConfigModel, serving both as the network parser
 * through parseJson and as the parser ZixunConfigManager uses for cached text. The raw text goes
 * into content, and each element of data.iscommon and data.notcommon becomes a node through Gson.
 */
package com.evtanix.common.component.dragableEditView.pagequeue.zixun

import android.text.TextUtils
import com.google.gson.JsonSyntaxException
import com.evtanix.request.BaseRequest
import com.evtanix.util.HexinUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ZixunConfigRequestManager : BaseRequest<DraggablePageQueueConfigModel>() {
    private var requestId = "zixun_config_request_id"

    /**
     * A null or empty array gives an empty list. A Gson error is not caught here and reaches
     * parseConfig.
     */
    private fun parseCommonNodes(commonArray: JSONArray?): ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel> {
        val nodes = ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel>()
        if (commonArray != null) {
            val length = commonArray.length()
            if (length > 0) {
                for (i in 0 until length) {
                    val nodeStr = commonArray.get(i).toString()
                    nodes.add(HexinUtils.getGson().fromJson(nodeStr, DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel::class.java))
                }
            }
        }
        return nodes
    }

    private fun parseNotCommonNodes(notCommonArray: JSONArray?): ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel> {
        val nodes = ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel>()
        if (notCommonArray != null) {
            val length = notCommonArray.length()
            if (length > 0) {
                for (i in 0 until length) {
                    val nodeStr = notCommonArray.get(i).toString()
                    nodes.add(HexinUtils.getGson().fromJson(nodeStr, DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel::class.java))
                }
            }
        }
        return nodes
    }

    override fun parseJson(json: String?): DraggablePageQueueConfigModel {
        return parseConfig(json)
    }

    /**
     * Content is set before any parsing, so malformed JSON still returns a model carrying the raw
     * text. For example, {"data":null} returns empty node lists with content holding that text.
     */
    fun parseConfig(json: String?): DraggablePageQueueConfigModel {
        val result = DraggablePageQueueConfigModel()
        if (TextUtils.isEmpty(json)) {
            return result
        }
        result.content = json!!
        try {
            val jsonObject = JSONObject(json)
            val data = jsonObject.optJSONObject("data")
            if (data == null) {
                return result
            }
            val iscommon = data.optJSONArray("iscommon")
            val notcommon = data.optJSONArray("notcommon")
            // If the not-common array fails to parse, commonArray has already been assigned, and
            // notCommonArray keeps its default.
            result.commonArray = parseCommonNodes(iscommon)
            result.notCommonArray = parseNotCommonNodes(notcommon)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return result
    }

    public override fun getRequestId(): String {
        return requestId
    }
}
