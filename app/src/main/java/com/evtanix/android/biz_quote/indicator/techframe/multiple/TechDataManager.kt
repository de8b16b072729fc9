/*
 * Keeps one tech data interface for each of the modules "fenshi" and "kline", plus further
 * interfaces keyed by non-default MetaData, and drives their startup and refresh. initTechData
 * loads the default and asset techs on the thread pool. initUserTech compares the user id with the
 * one the fenshi interface holds and clears cached layouts on a switch. It then runs initUserTechs
 * on the pool, which prepares the system, platform and operate controllers, restores each module's
 * cache and requests config data. Changes flow out through notifyTechListChanged to registered
 * listeners, and through refreshSubType to a quick-setting bus event posted on the main thread.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.charts.curve.tech.TechListChangeListener
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager
import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.android.biz_quote.indicator.platformtech.PlatformTechController
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorDetailInfoRequestCallback
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.techframe.multiple.datainterface.TechDataInterfaceIns
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.KlineMAParamHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.PlatformTechListFilter
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechDataInterfaceCreator
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.isDefault
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConfigDataTransform
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechOperateDataMerger
import com.evtanix.android.biz_quote.tech_api.ITechDataInterface
import com.evtanix.busannocore.BusAnno
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.thslogin_export.service.provide.UserInfoProvider

import java.util.Collections
import java.util.LinkedHashMap

/**
 *  技术指标公共数据管理类，管理公共数据初始化及获取
 */
object TechDataManager {

    private const val TAG = "TechDataManager"

    /**
     * Synchronized list; addTechChangeListener checks contains before adding, so a listener passed
     * twice is stored once.
     */
    private val techChangeListeners = Collections.synchronizedList(arrayListOf<TechListChangeListener>())

    /**
     * module:fenshi,kline
     */
    private val moduleDataInterfaces: MutableMap<String, ITechDataInterface> = LinkedHashMap()

    /**
     * Holds only non-default MetaData; default MetaData are resolved through moduleDataInterfaces
     * by subType in getDataInterfaceByMeta, and removeMetaData skips them.
     */
    private val metaDataInterfaces: MutableMap<MetaData, ITechDataInterface> = LinkedHashMap()

    //平台指标管理控制类
    private val platformTechController: IPlatformTechController = PlatformTechController()

    /**
     * The same instance is passed to every module's initTechData and to PlatformTechListFilter,
     * and is refreshed per user in initUserTechs.
     */
    private val operateTechController = OperateTechController()

    /**
     * Runs on first access to the object. The kline interface gets its TechOperateDataMerger
     * before it is stored, and fenshi is inserted first, so iterating the map visits fenshi before
     * kline.
     */
    init {
        TechDataInterfaceCreator.createKlineDataInterface().apply {
            setAllTechProcess(TechOperateDataMerger())
        }.run {
            moduleDataInterfaces["fenshi"] = TechDataInterfaceCreator.createFenshiDataInterface()
            moduleDataInterfaces["kline"] = this
        }
    }

    /**
     * 指标管理页面刷新子系统
     */
    private fun refreshSubType(subType: String) {
        //通知主逻辑，指标数据有变,指标管理页面更新指标布局
        notifyTechListChanged(SubType.getSubTypeId(subType))

        //主线程发消息，更新指标布局列表数据
        GlobalHandler.postToMain {
            // refreshSubType is reached from a pool task via postSubTypeRefresh, so the bus event
            // is handed to the main thread here.
            dispatchQuickSettingEvent(subType)
        }
    }

    /**
     * 发送快捷设置事件，刷新指标布局列表
     */
    private fun dispatchQuickSettingEvent(subType: String) {
        // Any subType other than "fenshi" is treated as kline, which also reloads the main
        // indicators before its event is posted.
        if (subType == "fenshi") {
            BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).fenshiTechSetting().post(24)
        } else {
            MainIndicatorManager.loadIndicators()
            BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).klineTechSetting().post(25)
        }
    }

    /**
     * 通知主逻辑，指标数据有变
     */
    private fun notifyTechListChanged(type: Int) {
        // The list is synchronized per call but not for iteration, so the loop walks a copy
        // taken under the list's lock.
        val snapshot = synchronized(techChangeListeners) { techChangeListeners.toList() }
        // Listeners added or removed while this loop runs do not change who receives this
        // notification.
        for (listener in snapshot) {
            listener.onTechListChanged(type)
        }
    }

    /**
     * 切换用户，清除指标缓存
     * true-用户切换
     * false-用户未切换
     */
    private fun checkUserChanged(subType: String, userId: String): Boolean {
        // Returns true only when the module interface exists and holds a non-null userId that
        // differs from the given one; a first run with no stored userId returns false and clears
        // nothing.
        var isUserChangeFlag = false
        val iTechDataInterface = getDataInterfaceIns(subType)
        if (iTechDataInterface != null && iTechDataInterface.getDataProcess().userId != null && iTechDataInterface.getDataProcess().userId != userId) {
            isUserChangeFlag = true
            HXLog.multipleSubsLogger().w(TAG, "initUserCache():userId change, new={}, last={}, clear data", userId, iTechDataInterface.getDataProcess().userId)
            //用户切换的情况下，内存中的布局数据清空
            iTechDataInterface.getDataProcess().clearData2()
        }
        return isUserChangeFlag
    }

    /**
     * 获取TechDataInterfaceIns（仅模块内使用）
     * @param module 模块，可选值：fenshi、kline
     */
    private fun getDataInterfaceIns(module: String): TechDataInterfaceIns? {
        // Null both for an unknown module name and for an interface that is not a
        // TechDataInterfaceIns.
        val iTechDataInterface = moduleDataInterfaces[module]
        if (iTechDataInterface is TechDataInterfaceIns) {
            return iTechDataInterface
        }
        return null
    }

    /**
     * Gathers the MetaData of each module's config data first, then every key of
     * metaDataInterfaces, skipping entries whose metaId is null or blank. For example, a fenshi
     * config with a blank metaId plus one custom key gives a list holding kline's MetaData and
     * that key.
     */
    private fun collectMetaDataList(): MutableList<MetaData> {
        val list = mutableListOf<MetaData>()
        for (item in moduleDataInterfaces) {
            val configData = item.value.getConfigData() ?: continue
            val metaData = configData.metaData ?: continue
            val metaId = metaData.metaId
            if (metaId.isNullOrBlank()) {
                continue
            }
            list.add(metaData)
        }

        for (item in metaDataInterfaces) {
            val metaData = item.key

            val metaId = metaData.metaId
            if (metaId.isNullOrBlank()) {
                continue
            }
            list.add(metaData)
        }
        return list
    }

    /**
     * 初始化默认数据，界面必现的数据,只初始化默认指标
     */
    private fun initDefaultTechs() {
        HXLog.multipleSubsLogger().i(TAG, "initDefault():begin to init default techs")

        // Fenshi is loaded before kline, and listeners get one notification for both, with the id
        // from SubType.getSubTypeId() called without a subtype.
        getDataInterfaceIns("fenshi")?.loadDefaultTechs()

        getDataInterfaceIns("kline")?.loadDefaultTechs()

        notifyTechListChanged(SubType.getSubTypeId())
    }

    /**
     * 初始化assets中的所有默认指标，并更新系统指标参数
     */
    private fun initAllAssetsDefaultTechs() {
        // System params can only be applied once both modules have read their asset files, so the
        // reads come first and resetDefaultPeriods comes last.
        HXLog.multipleSubsLogger().i(TAG, "initDefault():begin to init all assets default techs")
        val fenshiInterface = getDataInterfaceIns("fenshi")
        fenshiInterface?.readAssetsFile()

        val klineInterface = getDataInterfaceIns("kline")
        klineInterface?.readAssetsFile()
        // Same lookup and type check as getDataInterfaceIns("fenshi").
        val iTechDataInterface = moduleDataInterfaces["fenshi"]
        if (iTechDataInterface is TechDataInterfaceIns) {
            iTechDataInterface.getTechs().let {
                TechConfig.applySystemParams(it)
            }
        }

        val iTechDataInterface2 = moduleDataInterfaces["kline"]
        if (iTechDataInterface2 is TechDataInterfaceIns) {
            iTechDataInterface2.getTechs().let {
                TechConfig.applySystemParams(it)
            }
        }
        //更新K线均线默认指标
        KlineMAParamHelper.resetDefaultPeriods()
    }

    /**
     * 初始化用户缓存数据，根据是否发生用户切换来触发界面更新
     */
    private fun initUserCache(
        subType: String,
        userId: String,
        userChange: Boolean,
        cacheFlagList: MutableList<Boolean>
    ) {
        // Does nothing if the module has no TechDataInterfaceIns. The callback adds true to
        // cacheFlagList only on a successful parse, but it notifies listeners on success or on a
        // user switch. A switched user whose cache fails to parse still triggers a refresh, yet
        // adds no flag.
        getDataInterfaceIns(subType)?.run {
            val context = ApplicationUtil.getApplication()
            initTechData(context, userId, platformTechController, operateTechController) { parseCacheSuccess ->
                HXLog.multipleSubsLogger().i(TAG, "initUserCache():subType={}, parseCacheSuccess={}", subType, parseCacheSuccess)
                if (parseCacheSuccess || userChange) {//切换用户或解析本地缓存数据成功，通知主逻辑更新界面数据
                    if (parseCacheSuccess) {
                        cacheFlagList.add(parseCacheSuccess)
                    }
                    notifyTechListChanged(SubType.getSubTypeId(subType))
                }
            }
        }
    }

    /**
     * 初始化用户指标：系统指标、平台指标、运营指标、本地缓存数据及指标配置
     */
    private fun initUserTechs(userId: String, userChange: Boolean) {
        //初始化系统指标
        SystemIndicatorInfoListService.isMetaReady()
        // 初始化平台指标信息
        platformTechController.init()
        // 按用户刷新运营指标信息
        operateTechController.refreshForUser(userId)
        // When the controller reports no support, the list is force-requested without a newFlag,
        // so nothing is written to SharedPreferences.
        val isListSupport = platformTechController.isSupported()
        if (!isListSupport) {
            //请求平台指标配置
            requestPlatformTechList(true)
        }

        //恢复缓存数据
        val cacheFlagList = mutableListOf<Boolean>()
        initUserCache("fenshi", userId, userChange, cacheFlagList)
        initUserCache("kline", userId, userChange, cacheFlagList)

        //请求指标列表配置
        val metaDataList = if (cacheFlagList.size >= 2) {
            collectMetaDataList()
        } else {
            null
        }
        TechConfigDataManager.requestTechConfigData(metaDataList)
    }

    /**
     * 触发子系统指标刷新
     */
    fun postSubTypeRefresh(subType: String) {
        //使用全局线程池
        HexinThreadPool.execute3 {
            refreshSubType(subType)
        }
    }

    fun removeMetaData(metaData: MetaData) {
        // Default MetaData are never removed, since they are served from moduleDataInterfaces.
        if (!metaData.isDefault()) {
            metaDataInterfaces.remove(metaData)
        }
    }

    /**
     * 请求平台指标列表
     * @param requestNow 是否强制请求平台指标配置
     * @param newFlag 平台指标列表的新标识，不为空时保存到sp
     */
    fun requestPlatformTechList(requestNow: Boolean, newFlag: String? = null) {
        // Only the kline interface is checked against the loaded platform list. Techs taken
        // offline are removed, and data is pushed and refreshed only when the filter reports a
        // change and stuffToDataInterface2 returns true.
        platformTechController.requestTechList2(requestNow, object : IPlatformTechController.ListCallback {
            override fun onListLoaded() {
                if (newFlag != null) {
                    // The flag is stored under a key built from the current user's phone number,
                    // so each account keeps its own flag.
                    val key = String.format(
                        "sp_key_platform_list_flag_%s",
                        UserInfoProvider.instance.getPhoneNumberOrEmpty()
                    )
                    SPUtils.commitStringDefault("sp_name_platform_list_flag", key, newFlag)
                }

                val klineDataInterface = getDataInterfaceIns("kline")

                // Without kline config data the saved flag is kept but no tech filtering happens.
                val configData = klineDataInterface?.getConfigData() ?: return
                //删除已经下线的指标
                val isPlatformTechUpdate = PlatformTechListFilter.removeUninstalledTechs(
                    platformTechController,
                    operateTechController,
                    klineDataInterface.getTechGroups(),
                    configData
                )
                if (isPlatformTechUpdate) {//平台指标有更新，处理更新数据，并通知界面
                    val isDoubleDataSame =
                        TechConfigDataTransform.stuffToDataInterface2(configData)
                    if (isDoubleDataSame) {
                        HXLog.multipleSubsLogger().i(TAG, "requestPlatformTechList():platform tech update, refresh data")
                        updateDataAndNotifyTechChange(configData)
                    }
                }
            }
        })
    }

    /**
     * 更新本地数据并通知界面更新
     */
    fun updateDataAndNotifyTechChange(configData: TechConfigData) {
        // The config is set on the interface matched by its MetaData even when subType is null; in
        // that case only the refresh is skipped.
        HXLog.multipleSubsLogger().i(TAG, "updateDataAndNotifyTechChange():set configData={}", configData)
        configData.metaData?.let {
            getDataInterfaceByMeta(it)?.setConfigData(configData)
        }
        //获取系统分类ID
        val subType = configData.subType ?: return
        postSubTypeRefresh(subType)
    }

    /**
     * 添加指标列表改变监听器
     * @param techChangeListener 指标列表改变监听器
     */
    fun addTechChangeListener(techChangeListener: TechListChangeListener) {
        // contains and add are two separate locked calls on the synchronized list.
        if (!techChangeListeners.contains(techChangeListener)) {
            techChangeListeners.add(techChangeListener)
        }
    }

    /**
     * 获取ITechDataInterface接口
     * @param metaData MetaData对象
     * @return MetaData对应的ITechDataInterface
     */
    fun getDataInterfaceByMeta(metaData: MetaData): ITechDataInterface? {
        // A default MetaData finds an interface only when its subType is a key here, "fenshi" or
        // "kline"; any other value gives null.
        return if (metaData.isDefault()) {
            moduleDataInterfaces[metaData.subType]
        } else {
            metaDataInterfaces[metaData]
        }
    }

    /**
     * 获取ITechDataInterface接口
     * @param module 指标模块类型,可选值：fenshi、kline
     * @return 模块对应的ITechDataInterface
     */
    fun getDataInterface(module: String): ITechDataInterface? {
        return moduleDataInterfaces[module]
    }

    /**
     * 获取指标
     * @param techId 指标ID
     * @return Tech对象
     */
    fun getSystemTech(techId: Int): Tech? {
        // Returns null for an id missing from TechConfig's system techs, and builds the Tech
        // around clone() of the entry rather than the entry itself.
        val systemTechs = TechConfig.getSystemTechs()
        val systemTech = systemTechs[techId] ?: return null
        return Tech(
            techId = techId,
            techName = systemTech.techName,
            systemTech = systemTech.clone()
        )
    }

    /**
     * 请求指标参数范围，和指标描述信息，主要用于指标详情
     */
    fun requestSystemIndicatorDetail(
        tech: Tech,
        version: Float? = null,
        requestNow: Boolean,
        callback: SystemIndicatorDetailInfoRequestCallback? = null
    ) {
        // Thin pass-through kept so callers reach the detail service through this manager.
        SystemIndicatorInfoListService.requestIndicatorDetail(tech, version, requestNow, callback)
    }

    /**
     * 获取指标
     * @param techId 指标ID
     * @return Tech对象
     */
    fun getTech(techId: Int): Tech? {
        // The result of CurveUtil.isTechRangeB picks the module: true looks up fenshi and false
        // looks up kline.
        val isBrowserTech = CurveUtil.isTechRangeB(techId)//分时指标
        return getDataInterfaceIns(if (isBrowserTech) "fenshi" else "kline")?.getTechById(techId)
    }

    fun getOperateController(): OperateTechController {
        // Exposes the shared instance, not a copy, so callers act on the same controller used
        // during user init.
        return operateTechController
    }

    /**
     * 请求平台指标配置
     */
    fun requestPlatformTech(tech: Tech, version: Float? = null, requestNow: Boolean, callback: IPlatformTechController.ConfigCallback? = null) {
        // Delegates to the platform controller with the caller's arguments unchanged.
        platformTechController.getTechConfig(tech, version, requestNow, callback)
    }

    /**
     * 获取平台指标控制器
     * @return 平台指标控制器
     */
    fun getPlatformTechController(): IPlatformTechController {
        return platformTechController
    }

    /**
     * 获取指标
     * @param techId 指标ID
     * @return Tech对象
     */
    fun getSubTech(subIndex: Int, techId: Int): Tech? {
        // Same module routing as getTech, but searches only the group at subIndex.
        val isBrowserTech = CurveUtil.isTechRangeB(techId)//分时指标
        return getDataInterfaceIns(if (isBrowserTech) "fenshi" else "kline")?.getTechInGroup(subIndex, techId)
    }

    /**
     * Submitted as two separate pool tasks, so this code does not fix the order between default
     * loading and asset loading.
     */
    fun initTechData() {
        HexinThreadPool.execute3 {
            initDefaultTechs()
        }
        HexinThreadPool.execute3 {
            initAllAssetsDefaultTechs()
        }
    }

    fun initUserTech(userId: String?, callFrom: String) {
        HXLog.multipleSubsLogger().i(TAG, "initUserTech():userId={}, callFrom={}", userId, callFrom)
        // A null userId is only logged; no cache check or user init happens.
        if (userId != null) {
            //检查用户是否切换
            val userChanged = checkUserChanged("fenshi", userId)
            if (userChanged) {
                checkUserChanged("kline", userId)
                TechConfigDataManager.clearData()
                //清空所有自定义指标的界面数据
                metaDataInterfaces.clear()
            }
            //顺序执行，初始化allTech+加载本地布局数据+网络配置
            HexinThreadPool.execute3 {
                // userChanged is forwarded so that initUserCache still notifies listeners after a
                // switch even if the cache fails to parse.
                initUserTechs(userId, userChanged)
            }
        }
    }

}
