/*
 * Keeps the list of platform technical indicators and fetches, decrypts and caches each
 * indicator's config. The list comes from a network request handled by the inner handler; it also
 * persists the raw response to a file that init() can parse again later. Ids from the server are
 * shifted up by 100000 when parsed and shifted back when a single config is requested. Shared
 * state is the companion's initialized flag, the in-memory techInstalls list and an id lookup
 * cache; a user name or session change resets all three. Configs are read from cache, then file,
 * then network, and a separate path sends error reports at most once a day per formula.
 */
package com.evtanix.android.biz_quote.indicator.platformtech

import android.text.TextUtils
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.DateUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.ServerTimeProvider
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.biz_quote.charts.curve.tech.model.JsonModel
import com.evtanix.android.biz_quote.charts.curve.tech.model.PlatformTechConfigData
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechInstall
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechInstallModel
import com.evtanix.android.biz_quote.indicator.manager.GreyIndicatorManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechElkSender
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechIdNameMap
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.tech_api.ab.IPlatformTechHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import com.evtanix.commonservice.provider.AppProvider
import com.landevex.utils.CommonUtils
import com.landevex.utils.UnifyUrlManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

class PlatformTechController : IPlatformTechController {
    /**
     * Memo of id to install entry filled lazily by getTechInstall; it must be cleared whenever
     * techInstalls is replaced or dropped, or stale entries would be returned.
     */
    private var techInstallCache = hashMapOf<Int, TechInstall>()

    /**
     * Reads the companion-level flag, so every controller instance sees the same value.
     */
    override fun isInitialized(): Boolean = initialized

    /**
     * Entries here already carry ids offset by 100000; null means no list has been parsed or
     * fetched for the current user yet.
     */
    override var techInstalls: List<TechInstall>? = null
        private set

    /**
     * Registered once per instance; a name or session change drops the flag, the list and the
     * lookup cache together, so the next request fetches the list again.
     */
    init {
        UserInfoManager.instance.addUserChangeListener(object : UserChangeListener {
            override fun onNameChanged(oldUserName: String?, newUserName: String?) {
                initialized = false
                techInstalls = null
                techInstallCache.clear()
            }

            override fun onSidChanged(oldSid: String?, newSid: String?) {
                initialized = false
                techInstalls = null
                techInstallCache.clear()
            }

            override fun onReceiveSid(mySid: String?) {}
        })
    }

    /**
     * Created during construction, after the listener registration above, and used for both the
     * support check and list loading.
     */
    private val handler: IPlatformTechHandler = createHandler()

    private fun createHandler(): IPlatformTechHandler {
        return MultiTechPlatformTechHandlerImpl()
    }

    override fun isSupported(): Boolean {
        return handler.isSupported()
    }

    /**
     * Parses the list file written by applyTechData, so the app has a list before any network
     * call. A missing file (null) does nothing and an empty one only logs. Unlike applyTechData,
     * the response code is not checked, and the flag is set only when the data field parses into a
     * model.
     */
    override fun init() {
        val techFileName = handler.techName
        val content = PlatformTechDataHelper.readFiles(techFileName)
        if (content != null) {
            if (content.isNotEmpty()) {
                val jsonModel = GsonUtil.fromString(content, JsonModel::class.java)
                if (jsonModel != null) {
                    val dataJson = jsonModel.data
                    val installModel = GsonUtil.fromJsonElement<TechInstallModel>(dataJson, TechInstallModel::class.java)
                    if (installModel != null) {
                        initialized = true
                        // The file holds the raw server response, so ids are offset on each parse
                        // and are not offset twice.
                        techInstalls = adjustTechIds(installModel.array)
                        TechIdNameMap.putInstallNames(techInstalls)
                        HXLog.multipleSubsLogger().i(
                            TAG,
                            "parseLocalTechList():installlist size={}, cacheContent={}",
                            techInstalls?.size,
                            content
                        )
                    }
                }
            } else {
                HXLog.multipleSubsLogger().i(TAG, "parseLocalTechList():no platform cache")
            }
        }
    }

    private fun requestTechList3(callback: IPlatformTechController.ListCallback?) {
        handler.loadTechList(callback)
    }

    /**
     * Keeps only entries with a positive id and a non-empty name, then adds 100000 to each id in
     * place, which changes the parsed objects themselves. Example: input ids 0, 5 and 7 with names
     * "", "A" and "B" give a list of 100005 and 100007. Null input gives null; empty input gives
     * an empty list.
     */
    private fun adjustTechIds(list: List<TechInstall>?): ArrayList<TechInstall>? {
        var arrayList: ArrayList<TechInstall>? = null
        if (list != null) {
            arrayList = arrayListOf()
            for (item in list) {
                if (item.id > 0 && !item.name.isNullOrEmpty()) {
                    arrayList.add(item)
                }
            }
        }
        arrayList?.forEach { item -> //给id加上10万
            item.id = item.id + 100000
        }
        return arrayList
    }

    /**
     * With requestFromNet false and a list already present, the callback is not invoked at all;
     * callers only get onListLoaded when a request actually runs and succeeds.
     */
    override fun requestTechList2(requestFromNet: Boolean, callback: IPlatformTechController.ListCallback?) {
        if (requestFromNet) {
            requestTechList3(callback)
        } else {
            if (techInstalls != null) {
                Log.info(TAG, "mTechInstallList != null  mTechInstallList.size = ${techInstalls?.size}")
            } else {
                requestTechList3(callback)
            }
        }
    }

    /**
     * Deletes only the persisted list file, on a pool thread; techInstalls and the lookup cache in
     * memory stay as they are.
     */
    override fun reset() {
        // 清除平台列表缓存
        HexinThreadPool.execute3 {
            deleteTechListFile(this)
        }
    }

    /**
     * Memory-only counterpart of reset(); files and the initialized flag are left untouched.
     */
    override fun clear() {
        techInstalls = null
        techInstallCache.clear()
    }

    /**
     * On the main thread the read moves to a pool thread and the callback runs there; on any other
     * thread the read and the callback run on the caller's thread. The callback is not posted back
     * to the main thread in either case.
     */
    override fun requestEncryptConfig(tech: Tech, callback: IPlatformTechController.EncryptConfigCallback?) {
        if (CommonUtils.isMainThread()) {
            HexinThreadPool.execute3 {
                notifyEncryptConfig(this, tech, callback)
            }
        } else {
            val content = readLocalConfig(tech)
            callback?.onEncryptConfigLoaded(content)
        }
    }

    /**
     * Always goes to a pool thread, because loadTechConfig may read disk or start a request;
     * results reach the callback through GlobalHandler posts.
     */
    override fun getTechConfig(
        tech: Tech,
        version: Float?,
        fromNet: Boolean,
        callback: IPlatformTechController.ConfigCallback?
    ) {
        HexinThreadPool.execute3 {
            loadTechConfig(fromNet, this, tech, version, callback)
        }
    }

    override fun getTechInstall(techId: Int): TechInstall? {
        // Results are memoised by id. The cache is cleared when a user change or clear() resets
        // techInstalls.
        var cacheValue = techInstallCache[techId]
        // A miss scans the whole list without stopping at the first match, so with duplicate ids
        // the last match is cached and returned. An id that is absent returns null and is not
        // cached, so each later call scans again.
        if (cacheValue == null) {
            techInstalls?.forEach { techInstall ->
                if (techInstall.id == techId) {
                    techInstallCache[techId] = techInstall
                    cacheValue = techInstall
                }
            }
        }
        return cacheValue
    }

    /**
     * Appends without a duplicate check and rewrites the whole JSON array under
     * "addUser_<userId>". Example: stored [100005] plus 100007 becomes [100005,100007]. If the
     * decoded list is not an ArrayList, nothing is written.
     */
    override fun addUserTech(userId: String, techId: Int) {
        var list = getUserTechIds(userId)
        if (list == null) {
            list = ArrayList()
        }
        if (list is ArrayList) {
            list.add(techId)
            val json = GsonUtil.toJson(list)
            SPUtils.commitStringDefault(PREF_FILE_NAME, USER_KEY_PREFIX + userId, json)
        }
    }

    /**
     * Returns null when the user has no stored entry; otherwise returns the Gson-decoded list of
     * ints.
     */
    override fun getUserTechIds(userId: String): MutableList<Int>? {
        val cacheValue =
            SPUtils.getStringWithDefault(
                ApplicationUtil.getContext(),
                PREF_FILE_NAME,
                USER_KEY_PREFIX + userId,
                null
            )
                ?: return null
        return GsonUtil.fromStringToList<Int>(cacheValue, Integer.TYPE)
    }

    /**
     * Removes all platform list files through the helper on a pool thread; the in-memory state is
     * not touched.
     */
    override fun release() {
        HexinThreadPool.execute3 {
            // 清除平台列表缓存
            clearDiskCache()
        }
    }

    /**
     * Deletes the stored id list for the user, so a later getUserTechIds returns null.
     */
    override fun loadUserTechs(userId: String) {
        SPUtils.removeCommitDefault(PREF_FILE_NAME, USER_KEY_PREFIX + userId)
    }

    /**
     * The header is added only when a cookie exists, so requests without a login session go out
     * with no Cookie header.
     */
    private fun addCookieHeader(builder: GetBuilder) {
        val cookie = CookieUpdateHelper.getCookie()
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie!!)
        }
    }

    /**
     * Tries the helper's cache first and falls back to the file under the same
     * "platform_config_v1_<techId>" key that requestTechConfig writes after a successful decrypt.
     * Returns null or empty when neither holds anything.
     */
    private fun readLocalConfig(tech: Tech): String? {
        val key = "platform_config_v1_" + tech.techId
        val cache = PlatformTechDataHelper.readCache(key)
        return if (TextUtils.isEmpty(cache)) {
            // 缓存为空时读取本地文件
            PlatformTechDataHelper.readFiles(key)
        } else {
            cache
        }
    }

    /**
     * 从接口获取技术指标的单个配置
     */
    private fun requestTechConfig(tech: Tech, version: Float?, callback: IPlatformTechController.ConfigCallback?) {
        val url = UnifyUrlManager.getInstance().getUrl(R.string.tech_platform_tech_config)
        // Undoes the offset from adjustTechIds: techId 100005 is sent as formulaId "5".
        val realId = tech.techId - 100000
        val formulaId = realId.toString()
        val instance = OkHttpUtils.get().addParams("formulaId", formulaId)
        instance.addParams("mbVersion", "new")
        addCookieHeader(instance)
        if (version != null) {
            instance.addParams("version", version.toString())
        }
        // The callbacks run on an OkHttp thread. Each onError is posted through GlobalHandler, but
        // onFailure is called directly on that thread. onError type 1 is an IO failure, 2 is a bad
        // response or payload, and 3 is a decrypt failure.
        instance.url(url).build(HxHttpTools.okhttpTcpDnsService())
            .enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                GlobalHandler.post { callback?.onError(1, e?.message) }
                callback?.onFailure(
                    ERROR_CODE_HTTP, "Http请求失败", formulaId, tech.techName
                )
            }

            override fun onResponse(call: Call?, response: Response?) {
                if (response == null) {
                    GlobalHandler.post { callback?.onError(2, "_onResponse() response = null") }
                    callback?.onFailure(
                        ERROR_CODE_HTTP, "Response null", formulaId, tech.techName
                    )
                    return
                }
                // The body is closed before returning on a non-200 code, because the success path
                // is the only one that reads it.
                if (response.code() != 200) {
                    GlobalHandler.post {
                        callback?.onError(
                            2, "_onResponse response code = " + response.code() + " " + response.message()
                        )
                    }
                    callback?.onFailure(
                        ERROR_CODE_HTTP,
                        "Http返回非200, " + response.code(),
                        formulaId,
                        tech.techName
                    )
                    response.body()?.close()
                    return
                }
                val body: ResponseBody? = response.body()
                // string() reads and closes the body, so it can be called only once for each
                // response.
                val strings = body?.string()
                if (TextUtils.isEmpty(strings)) {
                    GlobalHandler.post { callback?.onError(2, "_onResponse response empty result") }
                    callback?.onFailure(
                        ERROR_CODE_HTTP,
                        "Body null",
                        formulaId,
                        tech.techName
                    )
                    return
                }
                val fromString = GsonUtil.fromString(strings, JsonModel::class.java)
                val config: PlatformTechConfigData?
                if (fromString != null && fromString.code == 0) {
                    config = GsonUtil.fromJsonElement(
                        fromString.data,
                        PlatformTechConfigData::class.java
                    )
                    val code = config?.code
                    // The data field must carry a non-empty code string, which is the encrypted
                    // config that gets passed on for decryption.
                    if (code.isNullOrEmpty()) {
                        GlobalHandler.post { callback?.onError(2, "_onResponse config is empty ") }
                        callback?.onFailure(
                            ERROR_CODE_HTTP,
                            "Config null",
                            formulaId,
                            tech.techName
                        )
                    } else {
                        //解密配置，成功后写入缓存
                        PlatformTechDataHelper.decryptConfig2(tech, code, object :
                            IPlatformTechController.ParseCallback {
                            // onLoaded is posted with source 1 (network); loadTechConfig uses 0
                            // for configs decrypted from local storage. The encrypted string, not
                            // the decrypted result, is saved under the v1 key, and then the
                            // entries under the older "platform_config_" key are removed.
                            override fun onParseSucceeded(tech: Tech) {
                                GlobalHandler.post {
                                    callback?.onLoaded(
                                        tech,
                                        1
                                    )
                                }// 更新对应的公式数据
                                val key = "platform_config_v1_" + tech.techId
                                PlatformTechDataHelper.saveToCache(code, key)
                                PlatformTechDataHelper.saveToFiles(code, key)
                                // 删除旧键值的配置缓存
                                val removeKey = "platform_config_" + tech.techId
                                PlatformTechDataHelper.deleteCache(removeKey)
                                PlatformTechDataHelper.deleteFile(removeKey)
                            }

                            override fun onParseFailed(type: Int, obj: Any?) {
                                GlobalHandler.post {
                                    callback?.onError(
                                        3,
                                        "_onResponse onParseFailed type = " + type + " obj = " + obj + " code == " + fromString.code + "  "
                                    )
                                }
                                callback?.onFailure(
                                    ERROR_CODE_HTTP,
                                    "解密失败",
                                    formulaId,
                                    tech.techName
                                )
                            }
                        })
                    }
                } else {
                    GlobalHandler.post {
                        callback?.onError(
                            2, "_onResponse jsonModel = $fromString"
                        )
                    }
                    callback?.onFailure(
                        ERROR_CODE_HTTP,
                        "返回非Json格式或者code非0, code=" + fromString?.code,
                        formulaId,
                        tech.techName
                    )
                }
            }
        })
    }

    //获取平台类别配置项对应的缓存版本环境
    private fun getTechListVersionKey(): String {
        // With the grey flag on, the app version name is prepended, so each app version gets its
        // own key. After an upgrade isSupported reads 0 for the new key until a fresh list is
        // applied.
        return if (GreyIndicatorManager.isGreyCapIndicatorOn())
            AppProvider.getVersionName() + MULTISUB_CACHE_VERSION_KEY
        else
            MULTISUB_CACHE_VERSION_KEY
    }

    /**
     * 多平台指标列表的请求与解析
     */
    inner class MultiTechPlatformTechHandlerImpl : IPlatformTechHandler {
        /**
         * Loads the multi-platform list from the network and applies it to the outer controller's
         * state. techName also serves as the file name that init(), applyTechData and reset()
         * share.
         */
        override val techName: String
            get() = "platform_list_multisub.json"

        /**
         * Pairs the list URL resource with cache version 4, the value applyTechData stores and
         * isSupported compares against.
         */
        private val urlModel = UrlModel(R.string.multi_tech_platform_tech_list, 4)

        /**
         * Returns false when there is no phone number. Otherwise it is true only after
         * applyTechData has stored a version of at least 4 for this key; a missing value reads as
         * 0, so a fresh install or a new version key reports false.
         */
        override fun isSupported(): Boolean {
            // 需要判断版本号
            val phoneNumber = UserInfoProvider.phoneNumber ?: return false
            val cacheVersionKey = getTechListVersionKey()
            val key = java.lang.String.format(cacheVersionKey, phoneNumber)
            val versionKey = SPUtils.getIntDefault("sp_tech_setting", key, 0)
            return versionKey >= urlModel.cacheVersion
        }

        /**
         * Applies a response body, whether fresh or raw: it stores the expiry, sets the list,
         * posts onListLoaded, saves the raw text to file and stores the cache version, in that
         * order. A missing or non-zero code only logs, and the callback is not called.
         */
        override fun applyTechData(data: String, callback: IPlatformTechController.ListCallback?) {
            val jsonModel = GsonUtil.fromString(data, JsonModel::class.java)
            if (jsonModel != null && jsonModel.code == 0) {
                val dataJson = jsonModel.data
                val installModel =
                    GsonUtil.fromJsonElement<TechInstallModel>(dataJson, TechInstallModel::class.java)
                var expireTime = installModel?.expireTime
                // A missing or zero expiry falls back to server time plus 7200000 ms (two hours).
                // Example: server time 1000000 gives an expiry of 8201000.
                if (expireTime == null || expireTime == 0L) {
                    expireTime = ServerTimeProvider.getServerTime() + CACHE_EXPIRE_MILLIS
                }
                val expireKeyPrefix = getExpireKeyPrefix()
                SPUtils.commitLongMultiProcessDefault(
                    "sp_tech_setting",
                    expireKeyPrefix + UserInfoProvider.getPhoneNumberOrEmpty(),
                    expireTime
                )
                val list = adjustTechIds(installModel?.array)
                HXLog.multipleSubsLogger().i(
                    TAG,
                    "processTechListData():setPlatformTechList, size={}",
                    list?.size
                )
                TechIdNameMap.putInstallNames(list)
                // The list replaces the old one, but techInstallCache is not cleared here, so
                // lookups already memoised keep their earlier objects.
                techInstalls = list
                // onListLoaded is posted only when the parsed array was non-null, so a code-0
                // response with no array stays silent.
                if (callback != null && techInstalls != null) {
                    GlobalHandler.post { callback.onListLoaded() }
                }
                val phoneNumber = UserInfoProvider.getPhoneNumberOrEmpty()
                val techFileName = handler.techName
                // The raw text is saved, not the adjusted list, which is why init() applies
                // adjustTechIds again when it reads the file.
                PlatformTechDataHelper.saveToFiles(data, techFileName)
                // Writing the version last means isSupported turns true only after the file has
                // been saved.
                val cacheVersionKey = getTechListVersionKey()
                val key = java.lang.String.format(cacheVersionKey, phoneNumber)
                SPUtils.commitIntDefault(
                    "sp_tech_setting",
                    key,
                    urlModel.cacheVersion
                )
                // The event name ends with the list size, or 0 when the list is null.
                HexinCBASUtil.sendOperateCbasWithPage(
                    0,
                    "kxian.zhibiaopingtai${techInstalls?.size ?: 0}",
                    null,
                    false
                )
            } else {
                Log.debug(
                    "PLATFORM_TECH",
                    "PlatformTechController_requestTechList():onResponse code == ${jsonModel?.code}"
                )
            }
        }

        /**
         * Members skip the request: the flag is set and the method returns without invoking the
         * callback or touching the list.
         */
        override fun loadTechList(callback: IPlatformTechController.ListCallback?) {
            if (UserInfoProvider.isMember()) {
                initialized = true
                return
            }
            val url = UnifyUrlManager.getInstance().getUrl(R.string.multi_tech_platform_tech_list)
            val instance = OkHttpUtils.get()
            addCookieHeader(instance)
            // The version and platform params go only with grey-flag requests, matching the
            // version-prefixed cache keys used in that mode.
            if (GreyIndicatorManager.isGreyCapIndicatorOn()) {
                instance.addParams("version", AppProvider.getVersionName())
                instance.addParams("platform", PLATFORM_ANDROID)
            }
            instance.addParams("quota_available", QUOTA_AVAILABLE_ON)
                .addHeader("Content-Type", CONTENT_TYPE_FORM)
                .addHeader("App-platform", PLATFORM_ANDROID)
            instance.url(url).build(HxHttpTools.okhttpTcpDnsService())
                .enqueue(object : Callback {
                    // The flag is cleared on a transport failure, and the callback is not
                    // notified.
                    override fun onFailure(call: Call?, e: IOException?) {
                        initialized = false
                        HXLog.multipleSubsLogger().e(
                            TAG,
                            "requestTechList():onFailure e={}",
                            e
                        )
                        MultipleTechElkSender.uploadErrorReport(
                            "installedTech",
                            "requestFailed",
                            "exception = " + (e?.message ?: "")
                        )
                    }

                    override fun onResponse(call: Call?, response: Response?) {
                        if (response != null) {
                            // Any non-null response marks the controller initialized, even a
                            // non-200 one.
                            initialized = true
                            if (response.code() == 200) {
                                val body = response.body()
                                val content = body?.string()
                                HXLog.multipleSubsLogger().d(
                                    TAG,
                                    "requestTechList():onResponse content={}",
                                    content
                                )
                                // An empty 200 body changes nothing apart from the flag set above.
                                if (!content.isNullOrEmpty()) {
                                    applyTechData(content, callback)
                                }
                            } else {
                                // On a non-200 code the stored expiry is reset to 0 for this phone
                                // number before the error is reported.
                                val expireKeyPrefix = getExpireKeyPrefix()
                                SPUtils.commitLongMultiProcessDefault(
                                    "sp_tech_setting",
                                    expireKeyPrefix + UserInfoProvider.getPhoneNumberOrEmpty(),
                                    0L
                                )
                                // Reading the body here consumes it, and this string() call also
                                // closes it.
                                MultipleTechElkSender.uploadErrorReport(
                                    "installedTech",
                                    "requestFailed",
                                    "response code = " + response.code() + " response body = " + response.body()?.string()
                                )
                            }
                        }
                    }
                })
        }
    }

    companion object {
        private const val REQUEST_REASON_UNKNOWN = 0

        /**
         * Companion helpers take the controller as a parameter so that lambdas running on pool
         * threads can reach its private members.
         */
        private fun deleteTechListFile(instance: PlatformTechController) {
            val name = instance.handler.techName
            PlatformTechDataHelper.deleteFile(name)
        }

        private fun clearDiskCache() {
            PlatformTechDataHelper.deletePlatformLists()
        }

        private fun notifyEncryptConfig(
            instance: PlatformTechController,
            tech: Tech,
            callback: IPlatformTechController.EncryptConfigCallback?
        ) {
            val content = instance.readLocalConfig(tech)
            callback?.onEncryptConfigLoaded(content)
        }

        /**
         * With fromNet false, local content is tried first, and an empty or missing local copy
         * falls through to the network. If a local copy fails to decrypt, only onError type 3 is
         * posted: there is no onFailure call and no network retry.
         */
        private fun loadTechConfig(
            fromNet: Boolean,
            instance: PlatformTechController,
            tech: Tech,
            version: Float?,
            callback: IPlatformTechController.ConfigCallback?
        ) {
            if (fromNet) {
                instance.requestTechConfig(tech, version, callback)
            } else {
                val content = instance.readLocalConfig(tech)
                if (content.isNullOrEmpty()) {
                    instance.requestTechConfig(tech, version, callback)
                } else {
                    PlatformTechDataHelper.decryptConfig2(
                        tech, content, object :
                            IPlatformTechController.ParseCallback {
                            // Source 0 marks a config that was decrypted from cache or file.
                            override fun onParseSucceeded(tech: Tech) {
                                GlobalHandler.post {
                                    callback?.onLoaded(
                                        tech,
                                        0
                                    )
                                }
                            }

                            override fun onParseFailed(type: Int, obj: Any?) {
                                GlobalHandler.post {
                                    callback?.onError(
                                        3,
                                        "_onResponse onParseFailed type = " + type + " obj = " + obj + " cache = " + content + "  "
                                    )
                                }
                            }
                        })
                }
            }
        }

        const val RESULT_SUCCESS = 0

        private const val PLATFORM_ERROR_LOG_KEY = "platformErrorLog"

        private const val TAG = "PlatformTechController"

        /**
         * 技术指标（公式）拉取请求版本号管理
         */
        private const val TECH_LIST_CACHE_VERSION_KEY = "tech_list_disk_cache_version"
        private const val MULTISUB_CACHE_VERSION_KEY = "multisub_tech_disk_cache_version"

        private const val RETRY_LIMIT = 3
        private const val MAX_ATTEMPTS = 4
        private const val ERROR_CODE_HTTP = "1004"

        /**
         * 用户添加的平台指标对应的存储文件名
         */
        private const val PREF_FILE_NAME = "addPlatformTechId"
        private const val USER_KEY_PREFIX = "addUser_"
        /**
         * In milliseconds; applyTechData uses it only when the server sends no expiry.
         */
        private const val CACHE_EXPIRE_MILLIS: Int = 7200000

        private const val PLATFORM_ANDROID = "android"
        private const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"
        private const val QUOTA_AVAILABLE_ON = "1"
        //原技术指标过期时间
        const val TECH_LIST_EXPIRE_KEY_PREFIX = "tech_list_expireTime_"
        //多平台技术指标的过期时间对应的键值前缀
        private const val MULTISUB_EXPIRE_KEY_PREFIX = "multisub_tech_expire_"

        /**
         * Example: with the grey flag on and version name "X", the prefix is
         * "Xmultisub_tech_expire_"; the phone number is appended when the prefix is used.
         */
        fun getExpireKeyPrefix(): String {
            return if (GreyIndicatorManager.isGreyCapIndicatorOn())
                AppProvider.getVersionName() + MULTISUB_EXPIRE_KEY_PREFIX
            else
                MULTISUB_EXPIRE_KEY_PREFIX
        }

        //异步上报平台指标错误
        fun reportPlatformError(
            errorCode:String,
            errorMessage:String,
            stockCode:String,
            formulaId:String,
            formulaName:String,
            traceId:String
        ){
            // Queues the report on a pool thread, because sendErrorLog makes a blocking HTTP call.
            HexinThreadPool.execute3 {
                sendErrorLog(
                    formulaId,
                    errorMessage,
                    traceId,
                    formulaName,
                    stockCode,
                    errorCode
                )
            }
        }

        /**
         * A blank trace id returns the message unchanged; otherwise "timeout" with trace "abc"
         * becomes "timeout-clientTraceId=abc".
         */
        private fun buildErrorMessage(errorMessage: String, traceId: String): String {
            if (traceId.isBlank()) {
                return errorMessage
            }
            return "$errorMessage-clientTraceId=$traceId"
        }

        //上报平台指标错误的接口
        private fun sendErrorLog(
            formulaId: String,
            errorMessage: String,
            traceId: String,
            formulaName: String,
            stockCode:String,
            errorCode:String
        ) {
            // Reads the last report time for this formula from a multi-process preference, so
            // separate processes share the daily limit.
            val lastTime =
                SPUtils.getLongMultiProcessDefault(PLATFORM_ERROR_LOG_KEY, formulaId)
            // 同一公式每天只上报一次
            if (!DateUtil.isToday(lastTime, false)) {
                // The timestamp is written before the request is sent, so a failed send still uses
                // up that day's report for the formula.
                SPUtils.commitLongMultiProcessDefault(
                    PLATFORM_ERROR_LOG_KEY,
                    formulaId,
                    System.currentTimeMillis()
                )
                var composedErrorMessage = buildErrorMessage(errorMessage, traceId)
                val builder: GetBuilder = OkHttpUtils.get()
                    .url(UnifyUrlManager.getInstance().getUrl(R.string.platform_tech_error_url))
                    .addParams("uid", MiddlewareProxy.getUserId()) // 用户id
                    .addParams("formulaId", formulaId) //公式 id
                    .addParams("techName", formulaName) //公式名
                    .addParams("stockCode", stockCode) //请求的代码
                    .addParams("errorCode", errorCode)//公式解密失败的错误码
                    .addParams("errorMessage", composedErrorMessage) //错误信息
                val cookie = CookieUpdateHelper.getCookie()
                if (cookie != null && cookie.isNotBlank()) {
                    builder.addHeader("cookie", cookie) //  用户 cookie
                }
                // Runs synchronously on the calling pool thread; the response body is closed
                // without being read.
                builder
                    .build(HxHttpTools.okhttpTcpDnsService())
                    .execute()?.body()?.close()
            }
        }

        @Volatile
        private var initialized: Boolean = false

        private var retryCount = RETRY_LIMIT
    }

    /**
     * Holds a URL string resource id and the cache version stored against it; only cacheVersion is
     * read in this file.
     */
    data class UrlModel(val urlId: Int, val cacheVersion: Int)
}
