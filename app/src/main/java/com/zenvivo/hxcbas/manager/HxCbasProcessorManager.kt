package com.zenvivo.hxcbas.manager

import android.util.SparseArray
import com.zenvivo.event_capture_api.HxCbasConfig
import com.zenvivo.hxcbas.configuration.MyActivityLifecycleCallbacks
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.model.TokenModel
import com.zenvivo.hxcbas.processor.HxCbasProcessor
import kotlinx.coroutines.FlowPreview

/**
 * Registry that maps each app key to a processor type and each type to one HxCbasProcessor.
 * registerProcessor creates, initializes and starts a processor only the first time an app key is
 * seen; later calls with the same key just return the stored type. The activity lifecycle
 * callbacks are registered once for all keys.
 */
object HxCbasProcessorManager {

    /**
     * Keyed by the type that initialize returns; HxCbasManager iterates it when flushing.
     */
    private val processorMap = SparseArray<HxCbasProcessor>()
    /**
     * A LinkedHashMap, so app keys keep their registration order.
     */
    private val typeByKey = LinkedHashMap<String, Int>()

    //只注册一次
    private var lifecycleCallbacks: MyActivityLifecycleCallbacks? = null

    private fun registerLifecycleCallbacks(cbasConfig: HxCbasConfig) {
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = MyActivityLifecycleCallbacks()
            cbasConfig.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    fun getProcessMap(): SparseArray<HxCbasProcessor> {
        return processorMap
    }

    fun getProcessor(type: Int): HxCbasProcessor {
        return processorMap.get(type)
    }

    @FlowPreview
    fun registerProcessor(
        cbasConfig: HxCbasConfig
    ): Int {
        // The block runs only for an unseen appKey, and its last expression, the processor type,
        // is what gets stored and returned. If another processor already holds that type, the new
        // one is not put in the map but is still processed and registered for requests.
        val type = typeByKey.getOrPut(cbasConfig.appKey) {
            val processor = HxCbasProcessor()
            val processorType = processor.initialize(cbasConfig)
            if (processorMap.get(processorType) == null) {
                processorMap.put(processorType, processor)
                Logger.g("processor add to map ,type = $processorType")
            }
            //首次初始化
            processor.process(TokenModel(processorType))
            //启动处理线程
            processor.registerRequestListener(processorType)
            // The null check inside means the callbacks are added to the application only once,
            // even when several app keys are registered.
            registerLifecycleCallbacks(cbasConfig)
            processorType
        }
        Logger.g("HX_CBAS", "processor has add to map, type = $type")
        return type
    }

}
