/*
 * Holds the chart indicator configuration for the intraday and K-line views in one lazily created
 * instance. It keeps three pieces of state: an indicator model with order lists and per-struct
 * records, parameter values per indicator id, and a map of display settings. Construction loads
 * the parameter values first, then the model, migrating older local files onto the bundled
 * default, then the settings from SPUtils. Setters replace only entries whose key already exists
 * and raise a changed flag. The model and value map reach disk only when saveModel or
 * saveTechValueMap is called, and each of these clears its flag.
 */
package com.evtanix.ifind.market.detail.tech

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.squareup.moshi.Types
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * 管理分时分析总叠加指标配置项。
 * 负责管理分时与K线的功能区与指标区顺序，以及系统配置项。
 */
class TechConfigManager private constructor() {
    companion object {
        /**
         * Lazy with SYNCHRONIZED runs the loading in init once, on first access from any thread.
         */
        val instance: TechConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TechConfigManager()
        }

        /**
         * Held in the companion, so the loaded state lives as long as the class; while it is null,
         * the getters return null, false or empty maps.
         */
        private var configModel: TTOTechConfigModel? = null //指标配置模型
        /**
         * The outer key is the indicator id as a decimal string, for example "7101". The map stays
         * null when neither the saved file nor the asset yields text.
         */
        private var techValueMap: HashMap<String, HashMap<String, String>>? = null //指标id -> 指标参数
        /**
         * Filled by loadSettings; putSetting ignores any key that is not already here.
         */
        private val settingsMap: HashMap<String, Any> = HashMap() //系统设置项

        const val ORDER_FENSHI_NORMAL: String = "order_fenshi_normal"
        const val ORDER_FENSHI_ALL: String = "order_fenshi_all"
        const val ORDER_KLINE_NORMAL: String = "order_kline_normal"
        const val ORDER_KLINE_ALL: String = "order_kline_all"

        const val STRUCT_KEY_1000: Int = 1000
        const val STRUCT_KEY_1001: Int = 1001
        const val STRUCT_KEY_1002: Int = 1002

        const val SYS_FENSHI_FUNCTION_SETTINGS: String = "sys_fenshi_function_settings"
        const val SYS_FENSHI_INDEX_SETTINGS: String = "sys_fenshi_index_settings"
        const val SYS_DIVIDER: String = "sys_divider"

        const val SYS_FENSHI_BG = "sys_fenshi_bg"                       //分时背景,Boolean
        const val SYS_FENSHI_TWINKLE = "sys_fenshi_twinkle"             //分时闪烁,Boolean
        const val SYS_KLINE_BID_POINT_INT = "sys_kline_bid_point_int"   //k线竞价小数位,Int
        const val SYS_KLINE_FUNCTION_SETTINGS = "sys_kline_function_settings"
        const val SYS_KLINE_INDEX_SETTINGS = "sys_kline_index_settings"
        const val SYS_KLINE_CFQ = "sys_kline_cfq"                       //k线复权,Boolean，true为复权，false为不复权
        const val SYS_KLINE_SOLID_GRAPH = "sys_kline_solid_graph"       //k线实体图形,Boolean
        const val SYS_KLINE_HIGH_LOW = "sys_kline_high_low"             //k线标示最高最低,Boolean，true为标示，false为关闭
        const val SYS_KLINE_AVERAGE = "sys_kline_average"

        /**
         * Compared as a string against the model's version in loadModel.
         */
        const val CONFIG_VERSION_THRESHOLD = "2.0"
        const val NEW_CONFIG_FILE_NAME = "new_tto_tech_config.json"
        const val VALUE_CONFIG_FILE_NAME = "tto_tech_value_config.json"

        const val FLAG_OFF = 0
        const val FLAG_ON = 1

        const val MODE_NORMAL = 0
        const val MODE_ALL = 1

        const val LEVEL_NONE = 0
        const val LEVEL_ONE = 1
        const val LEVEL_TWO = 2

    }

    /**
     * Raised by the setters and cleared by writeModelFile; callers read isConfigChanged to decide
     * whether saveModel is needed.
     */
    private var configChanged: Boolean = false //配置是否变更，若变则最后需要写入文件
    private var techValueChanged: Boolean = false //指标参数是否变更，若变则最后需要写入文件


    /**
     * 顺序依次为
     * 读取指标参数配置，
     * 读取指标配置模型，
     * 读取系统设置项
     */
    init {
        loadTechValueConfig()
        // When no local model file exists, the bundled default model is loaded and marked changed.
        loadModel(false)
        loadSettings(false)
    }

    fun updateOrder(orderType: String?, lists: LinkedList<Int>?){
        // Only order types already present in indexOrder are replaced; an unknown type is dropped
        // and the flag is left as it was.
        if(configModel?.indexOrder?.containsKey(orderType) == true){
            configModel?.indexOrder?.put(orderType,lists)
            setConfigChanged(true)
        }
    }

    fun getFunctionList(techKey: String?) : LinkedList<String>?{
        return configModel?.function?.get(techKey)
    }

    fun putSetting(key: String, value: Any){
        // Keys absent from settingsMap are ignored. Boolean and Int values are also written at
        // once to the "sp_tech_config" store, while values of other types change only the
        // in-memory map.
        if(settingsMap.containsKey(key)){
            settingsMap.put(key,value)
            if(value is Boolean){
                SPUtils.putBoolean("sp_tech_config", key, value)
            }
            if(value is Int){
                SPUtils.putInt("sp_tech_config", key, value)
            }
        }
    }

    fun getSetting(key: String) : Any?{
        return settingsMap.get(key)
    }

    fun getBooleanSetting(key: String): Boolean{
        // A missing key reads as false, and so does a non-Boolean value such as the Int setting.
        return (settingsMap.get(key) as? Boolean) ?:false
    }

    /**
     * 获取指标排序
     */
    fun getOrderList(orderType: String?): LinkedList<Int>? {
        return configModel?.indexOrder?.get(orderType)
    }

    /**
     * 获取指标是否开启
     */
    fun isTechOpen(techId: Int) : Boolean{
        // False when the model, its indexList or the struct is missing.
        return configModel?.indexList?.get(techId)?.isOpen ?:false
    }
    /**
     * 获取指标结构
     */
    fun getTechStruct(structKey: Int) :MyTechStruct?{
        return configModel?.indexList?.get(structKey)
    }

    /**
     * 修改指标结构
     */
    fun putTechStruct(structKey: Int, techStruct: MyTechStruct){

        // Same existing-key rule as updateOrder: a struct key not already in indexList is ignored.
        if(configModel?.indexList?.containsKey(structKey) == true){
            configModel?.indexList?.put(structKey, techStruct)
            setConfigChanged(true)
        }
    }

    fun putTechValues(techId: Int, childMap: HashMap<String, String>){
        // The id is turned into a string to match the map keys; nothing happens when the map is
        // null or the id is absent.
        if(techValueMap?.containsKey(techId.toString()) == true){
            techValueMap?.put(techId.toString(), childMap)
            setTechValueChanged(true)
        }

    }

    /**
     * 获取排序中已开启指标的指标数值，按排序依次放入
     */
    fun getOrderTechValues(orderType: String?): HashMap<Int, HashMap<String, String>?>?{
        // A null, empty or unknown order type yields null rather than an empty map.
        if(TextUtils.isEmpty(orderType)) return null
        val orderList = getOrderList(orderType)
        if (orderList != null) {
            // The LinkedHashMap keeps the sequence of the order list. For example, order [1000,
            // 1002], where 1000 is open with techId 5 and 1002 is closed, gives {5: values of "5"}
            // before the 7101 step.
            val res = LinkedHashMap<Int, HashMap<String, String>?>()
            for (i in 0 until orderList.size) {
                val struct = getTechStruct(orderList[i])
                if(struct?.techId != null && struct.isOpen){
                    res[struct.techId!!] = techValueMap?.get(struct.techId.toString())

                }
            }
            // 7101 is added whenever its struct exists, open or not. If the loop already put 7101,
            // the LinkedHashMap keeps its earlier position and only the value is set again.
            val avgStruct = getTechStruct(7101)
            if(avgStruct != null)
                res[7101] = techValueMap?.get("7101")
            return res
        }
        return null
    }

    fun getTechValues(techId: Int): HashMap<String, String>{
        // Returns a new empty map that is not stored, so edits to it are lost unless passed to
        // putTechValues.
        return techValueMap?.get(techId.toString()) ?: HashMap()
    }

    fun isConfigChanged(): Boolean{
        return configChanged
    }

    fun isTechValueChanged(): Boolean{
        return techValueChanged
    }

    fun resetTechValues(techId: Int){
        var valuesDefaultJson = ""
        // Reads only the bundled asset, not the saved file, so just this one id goes back to its
        // default.
        val inputStream = FileUtil.openAsset(MarketUtil.getContext(), VALUE_CONFIG_FILE_NAME) //默认配置
        if (inputStream != null) {
            valuesDefaultJson = FileUtil.readStreamAsString(inputStream)
        }
        // The whole default file is parsed and one entry is taken, with an empty map if the id is
        // missing. putTechValues still applies it only if the id already exists in the current
        // map.
        putTechValues(techId, if (!TextUtils.isEmpty(valuesDefaultJson)) parseTechValues(valuesDefaultJson, techId) else HashMap())
    }

    fun resetToDefaults(){
        // The model is replaced by the bundled default and flagged changed but not written;
        // parameter values are left untouched.
        loadModel(true)
        // Settings go through putSetting, so the defaults are also written to SPUtils.
        loadSettings(true)
    }

    /**
     * 将数据写入到指标配置文件中
     */
    fun saveModel() {
        writeModelFile()
    }

    /**
     * 将指标参数写入到配置文件中
     */
    fun saveTechValueMap() {
        // Moshi's Types builds the nested HashMap type that GsonUtil.toJsonType serializes with.
        val finalType: ParameterizedType? = Types.newParameterizedType(
            HashMap::class.java,
            String::class.java,
            Types.newParameterizedType(
                HashMap::class.java,
                String::class.java,
                String::class.java
            )
        )

        val techValuesJson = GsonUtil.toJsonType(techValueMap, finalType!!)
        // Written under filesDir with the name that loadTechValueConfig tries first, so the next
        // load prefers these values over the asset.
        FileUtil.writeStringToFile(
            techValuesJson,
            MarketUtil.getContext().filesDir.toString() + "/" + VALUE_CONFIG_FILE_NAME
        )
        setTechValueChanged(false)
    }

    /**
     * 写入文件
     */
    private fun writeModelFile() {
        // The whole model is serialized and overwrites the file of the same name that loadModel
        // reads through openLocalStream.
        FileUtil.writeStringToFile(//生成覆盖文件
            GsonUtil.toJson(configModel),
            MarketUtil.getContext().filesDir.toString() + "/" + NEW_CONFIG_FILE_NAME
        )
        setConfigChanged(false)
    }



//-------------------用于新老配置兼容-----------------------
    /**
     * 加载指标配置模型
     * 旧版本配置以默认模型为基础迁移后写入文件
     */
    private fun loadModel(isReset: Boolean){
        // On the normal path, a local model whose version is below CONFIG_VERSION_THRESHOLD by
        // string comparison is rebuilt on the bundled default. For example, "1.5" < "2.0", and a
        // missing version becomes "", which is always below it. A local model at or above the
        // threshold is used as is.
        if(isReset){
            configModel = parseModel(FileUtil.openAsset(MarketUtil.getContext(), NEW_CONFIG_FILE_NAME))
            setConfigChanged(true)
        }else{

            //读取配置
            val source = parseModel(FileUtil.openLocalStream(MarketUtil.getContext(), NEW_CONFIG_FILE_NAME))
            //如果配置存在
            if(source != null){
                //先判断版本号，
                if((source.version ?: "") < CONFIG_VERSION_THRESHOLD){
                    //如果版本号过低
                    //加载默认模型
                    configModel = parseModel(FileUtil.openAsset(MarketUtil.getContext(), NEW_CONFIG_FILE_NAME))
                    //将旧配置余的新配置透传，
                    //也就是说指标结构信息，以默认model为基础，透传旧配置

                    if(source.indexOrder == null){//旧版本没有新排序，则将旧版排序字段写入新模型
                        // Older files without indexOrder carry four separate order fields, and
                        // each goes under its matching key. A field missing from the old file puts
                        // null into that slot.
                        configModel?.indexOrder?.put(ORDER_FENSHI_NORMAL, source.order_fenshi_normal)
                        configModel?.indexOrder?.put(ORDER_FENSHI_ALL, source.order_fenshi_all)
                        configModel?.indexOrder?.put(ORDER_KLINE_NORMAL, source.order_kline_normal)
                        configModel?.indexOrder?.put(ORDER_KLINE_ALL, source.order_kline_all)
                    }else{
                        // Old entries overwrite the defaults key by key; default entries the old
                        // file lacks remain.
                        source.indexOrder?.entries?.forEach { entry ->
                            configModel?.indexOrder?.put(entry.key, entry.value)
                        }
                    }

                    //拿开关
                    if(source.indexList == null){
                        // Without indexList, the old all list is keyed by techId converted to Int,
                        // and structs with a null techId are skipped.
                        source.all?.forEach { techStruct->
                            val techId = techStruct.techId
                            if(techId != null){
                                configModel?.indexList?.put(techId.toInt(), techStruct)
                            }
                        }
                    }else{
                        source.indexList?.entries?.forEach { entry ->
                            configModel?.indexList?.put(entry.key, entry.value)
                        }
                    }


                    // The migrated model is written immediately, which also clears configChanged.
                    saveModel()
                }else{
                    //版本号高，直接使用
                    configModel = source
                }
            }else{
                //本地无配置，加载默认模型
                configModel = parseModel(FileUtil.openAsset(MarketUtil.getContext(), NEW_CONFIG_FILE_NAME))
                // The default model is flagged changed but written only when saveModel is called.
                setConfigChanged(true)
            }
        }
    }
    /**
     * On both paths, six display settings are set, followed by SYS_KLINE_AVERAGE fixed to 7101.
     */
    private fun loadSettings(isReset: Boolean){

        // The reset path can use putSetting because init has already created every key; the first
        // load must use put directly, since putSetting would reject the absent keys.
        if(isReset){

            putSetting(SYS_FENSHI_BG, true)
            putSetting(SYS_FENSHI_TWINKLE, true)
            putSetting(SYS_KLINE_BID_POINT_INT, 0)
            putSetting(SYS_KLINE_CFQ, true)
            putSetting(SYS_KLINE_SOLID_GRAPH, false)
            putSetting(SYS_KLINE_HIGH_LOW, true)
        }else{
            // The third argument is the default used when SPUtils holds no stored value for the
            // key.
            settingsMap.put( SYS_FENSHI_BG, SPUtils.getBoolean("sp_tech_config", SYS_FENSHI_BG, true))
            settingsMap.put( SYS_FENSHI_TWINKLE, SPUtils.getBoolean("sp_tech_config", SYS_FENSHI_TWINKLE, true))
            settingsMap.put( SYS_KLINE_BID_POINT_INT, SPUtils.getInt("sp_tech_config", SYS_KLINE_BID_POINT_INT, 0))
            settingsMap.put( SYS_KLINE_CFQ, SPUtils.getBoolean("sp_tech_config", SYS_KLINE_CFQ, true))
            settingsMap.put( SYS_KLINE_SOLID_GRAPH, SPUtils.getBoolean("sp_tech_config", SYS_KLINE_SOLID_GRAPH, false))
            settingsMap.put( SYS_KLINE_HIGH_LOW, SPUtils.getBoolean("sp_tech_config", SYS_KLINE_HIGH_LOW, true))
        }
        //均价固定开启
        settingsMap.put( SYS_KLINE_AVERAGE, 7101)

    }

    /**
     * 读取指标参数配置文件
     * 作为初始值界面初始化读取
     */
    private fun loadTechValueConfig() {
        var valuesDefaultJson = ""
        // The previously saved file is tried first, with the bundled asset as the fallback.
        val inputStream = FileUtil.openLocalStream(MarketUtil.getContext(), VALUE_CONFIG_FILE_NAME) //读取已使用的配置
            ?: FileUtil.openAsset(MarketUtil.getContext(), VALUE_CONFIG_FILE_NAME) //无则读取默认配置
        if (inputStream != null) {
            valuesDefaultJson = FileUtil.readStreamAsString(inputStream)
        }
        // Empty text leaves techValueMap unchanged, which means null at startup.
        if (!TextUtils.isEmpty(valuesDefaultJson)) {
            techValueMap = parseTechValueConfig(valuesDefaultJson)
        }
    }

    /**
     * 解析指标配置模型
     */
    private fun parseModel(inputStream: InputStream?): TTOTechConfigModel? {
        // A null stream is parsed as an empty string.
        val techValueJson = if(inputStream != null) FileUtil.readStreamAsString(inputStream) else ""
        return GsonUtil.fromJsonClass(techValueJson, TTOTechConfigModel::class.java)
    }

    /**
     * 解析所有指标参数值
     */
    private fun parseTechValueConfig(techValueConfigJson: String?): HashMap<String, HashMap<String, String>>?{

        // TypeToken keeps the nested generic type that Gson needs to build the map of maps.
        val type = object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type

        return GsonUtil.fromJsonType(techValueConfigJson, type)
    }

    /**
     * 解析单一指标参数
     */
    private fun parseTechValues(techValueConfigJson: String?, techId: Int): HashMap<String, String> {
        val techValueMap = parseTechValueConfig(techValueConfigJson)
        // A missing id, or a failed parse, yields a new empty map.
        return if (techValueMap?.containsKey(techId.toString()) == true) techValueMap[techId.toString()] ?: HashMap() else HashMap()
    }

    private fun setConfigChanged(isChanged: Boolean){
        configChanged = isChanged
    }

    private fun setTechValueChanged(techValueChanged: Boolean) {
        this.techValueChanged = techValueChanged
    }


    fun setKlineCfq(status: Int) {
        // Only status 273 turns the setting on; any other value turns it off and persists false.
        instance.putSetting(SYS_KLINE_CFQ, if(status != 273) false else true)
    }

    fun getKlineCfq(): Int {
        // A stored true maps to 10; false or a missing value maps to 0.
        return if(instance.getBooleanSetting(SYS_KLINE_CFQ)) 10 else 0
    }

}
