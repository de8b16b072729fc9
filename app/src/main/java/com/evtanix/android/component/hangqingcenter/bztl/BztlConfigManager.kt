/*
 * Keeps an in-memory list of exchanges, each holding items. The list is loaded first from a JSON
 * file in the app's external cache and later refreshed by a network request. Construction reads
 * the cached file and parses it with Gson. fetchRemoteConfig registers a one-shot client, stores
 * its id and sends a text request, and the client's receive passes a non-empty UTF-8 body to
 * updateConfig. updateConfig swaps the list only when its serialized form differs, notifies
 * callback and, for remote data, writes the new text back to the same file, so the next
 * construction starts from it.
 */
package com.evtanix.android.component.hangqingcenter.bztl

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.util.Log
import com.evtanix.util.gson.GsonUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.File
import kotlin.text.Charsets

class BztlConfigManager {
    companion object {
        const val TAG = "BztlConfigManager"
        private const val DIR_NAME = "bztl"
        private const val CONFIG_FILE_NAME = "bztl_config.json"
    }

    /**
     * Notified from updateConfig after the list is replaced; it is still null while init runs, so
     * the load at construction notifies nobody.
     */
    var callback: Callback? = null

    /**
     * Set by fetchRemoteConfig before the request is sent, and read by receive to unregister that
     * client.
     */
    private var requestId = 0

    interface Callback {
        fun onConfigChanged()
    }

    /**
     * Shared by updateConfig, which replaces its contents in place, and getItemsById, which only
     * reads it.
     */
    private val exchanges: MutableList<Exchange> = mutableListOf()

    init {
        updateConfig(loadConfigText())
    }

    /**
     * Registers the client and returns the id that QueueManagement assigns; request() is empty
     * because fetchRemoteConfig does the sending.
     */
    private fun sendConfigRequest() = QueueManagement.getInstanceId(object : NetWorkClinet {
        override fun request() {}

        // The client unregisters after any response arrives; an empty body keeps the
        // cached list but still ends the request.
        override fun receive(struct: StuffBaseStruct) {
            if (struct is StuffResourceStruct) {
                // A null buffer keeps the cached list.
                val byteArray = struct.buffer
                if (byteArray != null) {
                    val body = String(byteArray, Charsets.UTF_8)
                    if (!TextUtils.isEmpty(body)) {
                        updateConfig(body, true)
                    }
                }
            }
            QueueManagement.removeClient(requestId)
        }
    })

    private fun getConfigFilePath(): String {
        // The path is the external cache dir, then the bztl folder, then the config file name;
        // loading and saving both use it.
        val dir = "${HexinApplication.getApplication().externalCacheDir}" + File.separator + DIR_NAME
        return dir + File.separator + CONFIG_FILE_NAME
    }

    // Replaces the cached exchanges only when the serialized content changed; remote data is also saved to disk.
    private fun updateConfig(jsonStr: String, fromRemote: Boolean = false) {
        val data = parseData(jsonStr) ?: return
        // A change is detected by comparing serialized text, because Exchange and Item define no
        // equals; a null serialization counts as the empty string.
        val currentStr = GsonUtil.toJson(exchanges) ?: ""
        val newStr = GsonUtil.toJson(data) ?: ""
        if (currentStr != newStr) {
            exchanges.clear()
            exchanges.addAll(data)
            // The listener is called before the new text is saved to disk.
            callback?.onConfigChanged()
            if (fromRemote) saveConfigFile(newStr)
        }
    }

    /**
     * An empty string or a null result become an empty list, which then clears any non-empty
     * cached config; malformed JSON returns null, so updateConfig changes nothing.
     */
    private fun parseData(jsonStr: String) : List<Exchange>? {
        try {
            return com.evtanix.ifind.tool.util.gson.GsonUtil.gson.fromJson<List<Exchange>>(
                jsonStr, object: TypeToken<List<Exchange>>(){}.type) ?: ArrayList()
        } catch (e: Exception) {
            Log.debug(TAG, "remote data parse error!")
        }
        return null
    }

    /**
     * Linear scan that returns the items of the first exchange whose id matches. No match, or null
     * items, gives a new empty list. Example: if exchanges A and B both have id "x", only A's
     * items come back.
     */
    fun getItemsById(id: String): List<Item> {
        for (exchange in exchanges) {
            if (id == exchange.id) {
                return exchange.items ?: ArrayList()
            }
        }
        return ArrayList()
    }

    fun loadConfigText(): String {
        val configPath = getConfigFilePath()
        val file = File(configPath)
        // A null read becomes an empty string, which parseData turns into an empty list.
        return FileUtils.readString(file) ?: ""
    }

    fun fetchRemoteConfig() {
        // The client must be registered before sending, so that its id goes with the request and
        // the reply reaches receive.
        requestId = sendConfigRequest()
        MiddlewareProxy.sendRequestText2(
            5314, 4125,
            requestId, "config_index=Ex_Arbvar"
        )
    }

    /**
     * Overwrites the cached file. Here only updateConfig calls it, and it passes the re-serialized
     * list, not the raw response body.
     */
    fun saveConfigFile(content: String) {
        val filePath = getConfigFilePath()
        FileUtils.writeString(File(filePath), content)
    }

    /**
     * Top-level JSON element, holding an id plus its items; both fields are nullable and default
     * to null when absent.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Exchange {
        @Json(name = "id") @SerializedName("id")
        var id: String? = null

        @Json(name = "items") @SerializedName("items")
        var items: List<Item>? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Item {
        @Json(name = "id") @SerializedName("id")
        var id: String? = null

        @Json(name = "name") @SerializedName("name")
        var name: String? = null
    }
}
