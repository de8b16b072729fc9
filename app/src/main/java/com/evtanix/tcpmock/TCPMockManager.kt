/*
 * Mocks TCP responses by swapping in data held on an HTTP mock server. init restores the on/off
 * and remote-URL switches from shared preferences and, when mocking is on, loads the JSON config
 * file into configModelMap, a map from frame id to config items. sendRequest checks each outgoing
 * request against the items for its frame id and records a match in requestMockMap under
 * "packageid_instanceid". handleStuff later claims the matching response and hands it to
 * processReceiveData on the thread pool, which downloads mock data and dispatches it, or on
 * failure uploads the real response and dispatches that, so requestMockMap is shared between the
 * request path and pool threads.
 */
package com.evtanix.tcpmock

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import com.evtanix.android.ui.ITCPClient
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.util.HttpTools
import org.json.JSONArray
import org.json.JSONObject
import java.util.Vector

class TCPMockManager private constructor() :TCPMockProcedure {

    /**
     * Keyed by frameId, with each list holding config items in the order they appeared in the
     * config JSON; setConfigModelMap replaces it wholesale rather than editing it in place.
     */
    private var configModelMap: HashMap<Int, ArrayList<TCPMockConfigItemModel>>
    private var open: Boolean = false
    private var remoteUrl :Boolean = false
    /**
     * Maps the "packageid_instanceid" of a pending request to the formatKey() of the config item
     * it matched; that value becomes the fileName for both download and upload.
     */
    private val requestMockMap :HashMap<String,String>

    init {
        // init() runs before the two maps below are assigned, so it must reach configModelMap only
        // through the posted setConfigModelMap call, never directly.
        init()
        configModelMap = HashMap()
        requestMockMap = HashMap()
    }

    companion object{
        const val LOG_TAG = "TCP_MOCK"
        const val KEY_FRAME_ID = "frameid"
        const val KEY_PAGE_ID = "pageid"
        const val KEY_REQUEST_TYPE = "reqtype"
        const val KEY_REQUEST_CTRL = "reqctrl"
        const val KEY_OTHER = "other"
        const val KEY_DATA ="data"

        const val CONFIG_FILE_NAME = "tcp_mock.config"

        const val SP_NAME ="sp_tcp_mock"
        const val SP_KEY_SWITCH = "sp_key_tcp_mock_switch"
        const val SP_KEY_URL_SWITCH = "sp_key_tcp_mock_url_switch"

        const val DEFAULT_MOCK_URL = "http://203.0.113.10:8082/tcpmock/"

        /**
         * Single shared instance, created on first access under a lock, so the constructor and its
         * init call run once per process.
         */
        val instance : TCPMockManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED,{TCPMockManager()})
    }


    override fun isOpen(): Boolean {
        return open
    }

    /**
     * Persists the switch for the next init; turning it on here does not read the config file,
     * only init does that.
     */
    fun setOpen(isOpen: Boolean) {
        open = isOpen
        SPUtils.putBoolean(SP_NAME, SP_KEY_SWITCH, open)
        log("TCPMockManager.setOpen ",open.toString())
    }

    fun isRemoteUrl(): Boolean {
        return remoteUrl
    }

    /**
     * Decides where processReceiveData takes the mock server base URL from: the module manager
     * result when true, DEFAULT_MOCK_URL when false.
     */
    fun setRemoteUrl(isRemoteUrl: Boolean) {
        remoteUrl = isRemoteUrl
        SPUtils.putBoolean(SP_NAME,SP_KEY_URL_SWITCH,remoteUrl)
    }


    /**
     * The old map is cleared before the new one is swapped in, so anyone still holding the map
     * from getConfigModelMap sees it empty.
     */
    @Synchronized
    fun setConfigModelMap(configModelMudexMap: HashMap<Int, ArrayList<TCPMockConfigItemModel>>) {
        configModelMap.clear()
        configModelMap = configModelMudexMap
    }

    fun getConfigModelMap(): HashMap<Int, ArrayList<TCPMockConfigItemModel>> {
        return configModelMap
    }

    /**
     * Both switches default to false, so with nothing stored mocking starts off and the built-in
     * URL is used.
     */
    fun init(){
        open = SPUtils.getBoolean(SP_NAME, SP_KEY_SWITCH, false)
        remoteUrl = SPUtils.getBoolean(SP_NAME,SP_KEY_URL_SWITCH,false)

        if (open) {
            val context = HXCommonContext.getAppContext()
            val jsonData = readConfigFile(context)
            parseConfigData(jsonData)
        }
        log("TCPMockManager.init ", open.toString() + " isRemoteUrl is " + remoteUrl)

    }

    /**
     * 解析模拟数据配置
     *
     * @param jsonData 包含模拟数据配置的json
     */
    private fun parseConfigData(jsonData: String?) {
        // A missing or empty config file arrives here as "" from readConfigFile, so nothing is
        // parsed and the current map stays.
        if (TextUtils.isEmpty(jsonData)) {
            return
        }
        val configItemModelList = ArrayList<TCPMockConfigItemModel>()
        val configModelMudexMap = HashMap<Int, ArrayList<TCPMockConfigItemModel>>()
        val jsonObject = JSONObject(jsonData)
        val dataArray = jsonObject.optJSONArray(KEY_DATA)
        var dataObj: JSONObject
        if (dataArray != null && dataArray.length() > 0) {
            for (i in 0 until dataArray.length()) {
                val configItemModel = TCPMockConfigItemModel()
                dataObj = dataArray[i] as JSONObject
                // optInt yields 0 and optString yields "" for absent keys; matchConfig treats an
                // empty reqCtrl, reqType or other as matching any request.
                configItemModel.frameId = dataObj.optInt(KEY_FRAME_ID)
                configItemModel.packageId = dataObj.optInt(KEY_PAGE_ID)
                configItemModel.reqType = dataObj.optString(KEY_REQUEST_TYPE)
                configItemModel.reqCtrl = dataObj.optString(KEY_REQUEST_CTRL)
                configItemModel.other = dataObj.optString(KEY_OTHER)

                // Groups items by frameId: two entries with frameid 5 end up in one list under key
                // 5, in file order.
                if (configModelMudexMap.containsKey(configItemModel.frameId)) {
                    configModelMudexMap[configItemModel.frameId]?.add(configItemModel)
                } else {
                    val configItemList = ArrayList<TCPMockConfigItemModel>()
                    configItemList.add(configItemModel)
                    configModelMudexMap[configItemModel.frameId] = configItemList
                }
                configItemModelList.add(configItemModel)
            }
            // The new map is installed through GlobalHandler rather than here, so it takes effect
            // only once the posted runnable runs.
            GlobalHandler.post(Runnable {
                setConfigModelMap(configModelMudexMap)
            })
        }
    }

    /**
     * Args are joined with no separator, so callers put their own spaces and "=" into the pieces.
     */
    fun log(vararg args: String) {
        if (Log.logEnabled) {
            val msgBuilder = StringBuffer()
            args.forEach {
                msgBuilder.append(it)
            }
            Log.i(LOG_TAG, msgBuilder.toString())
            // 按固定长度分段输出
            val logLen = 3096
            // The whole message is logged first, then again in 3096-char slices: a 7000-char
            // message gives slices 0-3096 and 3096-6192 from the loop, then 6192-7000 after it.
            var i = 1
            while (msgBuilder.toString().length > i * logLen) {
                Log.i(LOG_TAG, msgBuilder.toString().substring((i - 1) * logLen, i * logLen))
                i++
            }
            Log.i(LOG_TAG, msgBuilder.toString().substring((i - 1) * logLen))
        }
    }

    /**
     * 将内存中等mock数据配置数据条目model转换为json格式，并保存到配置文件中
     */
    @Synchronized
    fun saveConfigToLocal(context: Context) {
        // Writes the same keys parseConfigData reads, so the file round-trips. An empty map writes
        // "{}" with no data array, which parseConfigData later reads as no items.
        val jsonObject = JSONObject()
        if (configModelMap.size > 0) {
            val confiItemArray = JSONArray()
            for ((_, value) in configModelMap) {
                for (configItemModel in value) {
                    val jsonItemObj = JSONObject()
                    jsonItemObj.put(KEY_FRAME_ID, configItemModel.frameId)
                    jsonItemObj.put(KEY_PAGE_ID, configItemModel.packageId)
                    jsonItemObj.put(KEY_REQUEST_TYPE, configItemModel.reqType)
                    jsonItemObj.put(KEY_REQUEST_CTRL, configItemModel.reqCtrl)
                    jsonItemObj.put(KEY_OTHER, configItemModel.other)
                    confiItemArray.put(jsonItemObj)
                }
            }
            jsonObject.put(KEY_DATA, confiItemArray)
        }
        val content = jsonObject.toString()
        log("TCPMockManager.saveConfigDataToLocal ", "content=", content)
        FileUtils.writeInternalBytes(context, jsonObject.toString().toByteArray(),
                CONFIG_FILE_NAME)
    }


    /**
     * 从配置文件中读取存储了经过json转换过的模拟数据配置数据条目model的数据
     */
    private  fun readConfigFile(context: Context): String {
        // Returns "" when the file is missing or empty, otherwise decodes its bytes as UTF-8.
        val bytes = FileUtils.readFileBytes(context, CONFIG_FILE_NAME)
        var jsonString = ""
        if (bytes != null && bytes.isNotEmpty()) {
            jsonString = String(bytes,Charsets.UTF_8)
        }
        return jsonString
    }

    /**
     * 处理tcp返回数据，判断是否需要读取模拟数据，若需要则从mock服务器下载模拟数据并分发
     * 下载失败时将真实返回的数据上传给mock服务器，并将真实数据分发处理
     */
    override fun handleStuff(frameid: Int, packageid: Int, instanceid: Int, stuffBaseStruct: StuffBaseStruct): Boolean {
        // Returning false lets the caller process the response as usual.
        if(!open){
            return false
        }

        // Must match the key format sendRequest writes: packageid 12 and instanceid 3 give "12_3".
        val key  = "${packageid}_$instanceid"
        if(requestMockMap.containsKey(key)){
            log("TCPMockManager.processReceiveData"," frameId=",frameid.toString()," packageId=",packageid.toString()," instanceId=",instanceid.toString()," need mock")
            // Returning true tells the caller this response is taken over; the struct is
            // dispatched later from the pool thread, either as mock data or as the real data.
            HexinThreadPool.execute(Runnable { processReceiveData(key,stuffBaseStruct) })
            return true
        }
        return false
    }

    private fun processReceiveData(key:String,stuffBaseStruct: StuffBaseStruct)
    {
        val fileName  =requestMockMap[key]

        // Removed before the network work, so each recorded request is mocked once; a later
        // response with the same key passes through unless sendRequest records it again.
        requestMockMap.remove(key)

        val url: String?

        if (remoteUrl) {
            url = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(4247, "tcp_mock_remote")) as String?
        } else {
            url = DEFAULT_MOCK_URL
        }

        if (url != null) {
            log("url=",url)
        }
        // DEFAULT_MOCK_URL ends with a slash, and the endpoint names "download" and "fileUpload"
        // are appended to the base directly.
        val responseUrl =  "${url}download?fileName=$fileName"

        val response = HttpTools.getBytes(responseUrl,null,false)


        // Only HTTP 200 counts as success; any other code or a null response goes to the upload
        // branch.
        if(response!=null &&response.responseCode==200){
            log("TCPMockManager.processReceiveData mock data download success"," responseContent=",String(response.contentBytes))
            val json = JSONObject(String(response.contentBytes))
            val stuffStruct = TCPMockDataHelper.fromJson(json)
            // After the head copy, the real struct's extended data entries are added to the mock
            // struct, and for table structs the mini data head is taken from the real one, so the
            // mock carries the real response's metadata to clients.
            stuffBaseStruct.copyHead(stuffStruct)

            val map = stuffBaseStruct.extendedDataMap

            map?.entries?.forEach {
                stuffStruct?.putExtendedData(it.key,it.value)
            }

            if(stuffBaseStruct is StuffTableStruct && stuffStruct is StuffTableStruct){
                stuffStruct.setMiniDataHead(stuffBaseStruct.miniDataHead)
            }
            //将数据分发
            log("abc TCPMockManager.processReceiveData")
            dispatch(stuffStruct)
        }
        else{
            log("TCPMockManager.processReceiveData mock data download error"," responseCode=",response?.responseCode.toString())
            // The real response is serialized with TCPMockDataHelper and posted under the same
            // fileName the download used.
            val jsonObj = TCPMockDataHelper.toJson(stuffBaseStruct)
            val data = jsonObj?.toString() ?: ""
            log("TCPMockManager.processReceiveData upload mock data=",data)
            val responseUpdate = OkHttpUtils.postString().content(jsonObj?.toString())
                    .url("${url}fileUpload?filename=$fileName")
                    .build().execute()
            if(responseUpdate != null){
                if(responseUpdate.code()==200){
                    log("TCPMockManager.processReceiveData upload mock data success"," message=",responseUpdate.message())
                }else{
                    log("TCPMockManager.processReceiveData upload mock data fail"," code=",responseUpdate.code().toString(),", message=",responseUpdate.message())
                }
            }else{
                log("TCPMockManager.processReceiveData upload mock response is null")
            }
            // The real struct is dispatched whatever the upload result, so clients still get data
            // when the mock server fails.
            dispatch(stuffBaseStruct)
        }
    }

    override fun sendRequest(frameid: Int, packageid: Int, pageidMappingInstanceid: SparseArray<Int>?, requestText: String?) {
        if(!open){
            return
        }

        // Frames with no config items are skipped before any per-instance work.
        if(!configModelMap.containsKey(frameid)){
            return
        }

        if(pageidMappingInstanceid == null){
            return
        }

        if(pageidMappingInstanceid.size()==0){
            return
        }

        val packageList  = configModelMap[frameid]

        if(packageList != null && packageList.size!=0){
            val pageSize = pageidMappingInstanceid.size()

            for(index in 0 until pageSize){
                // The SparseArray keys are instance ids and its values are page ids, which are
                // compared with each config item's packageId.
                val instanceId = pageidMappingInstanceid.keyAt(index)

                // Instance id 0 is never recorded.
                if(instanceId==0){
                    continue
                }

                val packageId: Int = pageidMappingInstanceid.get(instanceId)

                // Only the first matching config item for a page is used; break leaves this inner
                // loop, and later instance ids are still checked.
                for (configIndex in packageList.indices) {
                    if(packageId==packageList[configIndex].packageId){
                        if(matchConfig( packageList[configIndex], requestText )){
                            // Built from the method's packageid plus the instance id, in the same
                            // format handleStuff uses to find it when the response arrives.
                            val fileName  = "${packageid}_$instanceId"
                            requestMockMap[fileName] = packageList[configIndex].formatKey()
                            log("TCPMockManager.buildRequest need mock"," packageId=",packageid.toString()," instanceId=",instanceId.toString()," frameid=",frameid.toString()," pageid=",packageId.toString())
                            val keyString  = StringBuffer()
                            val valueString = StringBuffer()
                            keyString.append("[")
                            valueString.append("[")
                            requestMockMap.keys.forEach {
                                keyString.append(it).append(",")
                                valueString.append(requestMockMap[it]).append(",")
                            }
                            keyString.append("]")
                            valueString.append("]")
                            log("TCPMockManager.buildRequest requestMockModelMap keys=",keyString.toString()," value=",valueString.toString())
                            break
                        }
                    }
                }

            }

        }


    }

    private fun matchConfig(configItemModel: TCPMockConfigItemModel, requestText:String? ):Boolean{
        // Each non-empty field must appear in requestText, and empty fields are ignored. With
        // reqCtrl "7", reqType "" and other "", the text "a=1&reqctrl=7" matches, while a null
        // text matches only if all three fields are empty.
        var hasContains = if (configItemModel.reqCtrl.isNotEmpty()) {
            requestText != null && requestText.contains("reqctrl=${configItemModel.reqCtrl}")
        } else {
            true
        }

        hasContains = hasContains && if (configItemModel.reqType.isNotEmpty()) {
            requestText != null && requestText.contains("reqtype=${configItemModel.reqType}")
        } else {
            hasContains
        }

        // other is searched as a raw substring, with no "key=" prefix added.
        hasContains = hasContains && if (configItemModel.other.isNotEmpty()) {
            requestText != null && requestText.contains(configItemModel.other)
        } else {
            hasContains
        }

        return hasContains
    }


    fun dispatch(struct: StuffBaseStruct?) {
        if (null == struct) {
            return
        }
        // A struct for an instance with no registered clients is only logged, not retried.
        val dispatchResult = dispatchClients(struct)

        if (!dispatchResult) {
            log("dispatch::error=stuct not be received. dump struct", struct.toString())
        }
        log("dispatch::info=method end")
    }

    fun dispatchClients(struct: StuffBaseStruct): Boolean {
        // Clients are looked up in QueueManagement by the struct's instanceId.
        val pClients: Vector<*>? = QueueManagement.getClients(struct.instanceId)
        Log.i("AM_DATA_REC", "StructDispatcher_dispatchClients(): instanceId = "
                + struct.instanceId
                + ", packageid = "
                + struct.packageId
                + ", client size == "
                + (pClients?.size ?: 0))
        if (pClients != null) {
            // The vector holds the ITCPClients registered for the instance id; other elements would fail at the
            // loop, and null entries are skipped.
            val pClientVector = pClients as Vector<ITCPClient>
            for (client in pClientVector) {
                client?.receive(struct)
            }
            // True whenever a client vector exists, even an empty one; false only when there is
            // none.
            return true
        }
        return false

    }
}
