/*
 * Keeps the app-wide lists of chart techs the user shows and hides, alongside default lists read
 * from an asset, and keeps them in step with a per-user local cache, a sync server and the
 * platform controller's installed techs. Startup runs init on a worker thread. It loads the
 * defaults, then posts to the main looper a close-list refresh and the cache parse that decides
 * whether to query the server. Server replies arrive through onReceiveData and are checked against
 * the local version string. Depending on the reply, they replace the lists, confirm a save or
 * reset to the defaults. List changes reach the system controller and registered listeners through
 * applyShowHideLists and notifyModelChanged, which also strip closed techs.
 */
package com.evtanix.android.biz_quote.charts.curve.tech

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.tech.filter.TechCloseListRules
import com.evtanix.android.biz_quote.charts.curve.tech.icontroller.ISystemTechController
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechInstall
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig
import com.evtanix.android.biz_quote.charts.curve.tech.system.controller.SystemTechController
import com.evtanix.android.biz_quote.core.component.tech.MyTechDataConstant
import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController
import com.evtanix.android.biz_quote.indicator.platformtech.PlatformTechController
import com.evtanix.android.biz_quote.indicator.platformtech.PlatformTechDataHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.SubType
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.data.news.NewsDataProcessor
import com.evtanix.middleware.data.news.StuffLevelOneNewsStruct
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.Log
import com.landevex.log.LogCollectUtil
import com.landevex.utils.StringUtils
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import kotlin.text.Charsets
import kotlin.text.Regex
import org.json.JSONException
import org.json.JSONObject

class TechConfigManager private constructor() {
    /**
     * 当前总的技术显示与隐藏列表
     */
    private var showList = LinkedList<Tech>()
    /**
     * showList and hideList are the live current lists. Several paths swap in a new LinkedList
     * instead of editing the old one, so a reference kept by a caller can go stale.
     */
    private var hideList = LinkedList<Tech>()
    /**
     * 默认总的技术显示与隐藏列表
     */
    private var defaultShowList = LinkedList<Tech>()
    /**
     * The defaults are filled only by stuffDefaultTechs. Callers get clones through
     * getTechListByType and getTechById, and applyDefaultTechLists clones them before they become
     * current lists, so edits to the current lists never reach them.
     */
    private var defaultHideList = LinkedList<Tech>()

    /**
     * Techs switched off by TechCloseListRules, refilled on the main looper by loadCloseTechList.
     * removeCloseTechs strips them by id from the current lists after each notification, and
     * isTechDataValid lowers its minimum key count by their number.
     */
    private var closeTechs = LinkedList<Tech>()

    /**
     * Version string of the user's lists, a decimal such as "1.0". isNewerVersion compares it as a
     * float with server versions, and requestSaveTech raises it by 0.1 before each upload.
     * applyCurrentTech, handleDownloadedData and applySavedVersion overwrite it.
     */
    private var mVersion = DEFAULT_VERSION

    /**
     * Created on first use, which is requestSaveTech or requestTechSync.
     */
    private val mTechSyncClient: TechSyncClient by lazy { TechSyncClient() }

    /**
     * 技术列表变化监听
     */
    private val listeners = Collections.synchronizedList(ArrayList<TechListChangeListener>())

    /**
     * 日志回调
     */
    private val logCallback = ExceptionLogCallback()

    /**
     * 平台技术处理类
     */
    val platformController: IPlatformTechController = PlatformTechController()

    /**
     * 系统技术处理类
     */
    private val systemController: ISystemTechController = SystemTechController()

    /**
     * 是否已经调用过初始化
     */
    @Volatile
    private var initialized = false

    /**
     * Posts to the main looper run in post order, so the runnable from refreshCloseTechs runs
     * before the one from initCurrentTech, and posted default resets run after work already
     * queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())


    /**
     * LIST_* and TYPE_* values overlap: LIST_SHOW and TYPE_SHOW are both 1, and LIST_HIDE and
     * TYPE_HIDE are both 2. That is why getTechById can match LIST_SHOW and LIST_HIDE against a
     * type argument.
     */
    companion object {
        /**
         * 版本号递增的步长
         */
        private const val VERSION_STEP = 0.1f

        /**
         * 保存zhuzhan服务器指标列表时标签
         */
        private const val SAVE_ELEM_TAG = "cc_save_zxgth"

        /**
         * 查询zhuzhan服务器指标列表时标签
         */
        private const val QUERY_ELEM_TAG = "cc_query_zxgth"

        /**
         * 平台技术绘图颜色源文件路径
         */
        private const val DAY_COLORS_PATH = "platformtechconfig/platformcolors.txt"

        /**
         * 平台技术绘图颜色源文件路径（夜间）
         */
        private const val NIGHT_COLORS_PATH = "platformtechconfig/platformcolors_night.txt"

        /**
         * 显示列表
         */
        const val LIST_SHOW = 1

        /**
         * 隐藏列表
         */
        const val LIST_HIDE = 2

        /**
         * 显示和隐藏列表
         */
        const val LIST_ALL = 3

        /**
         * 默认显示列表
         */
        const val LIST_DEFAULT_SHOW = 4

        /**
         * 默认隐藏列表
         */
        const val LIST_DEFAULT_HIDE = 5


        /**
         * 查询任意类型
         */
        const val TYPE_ANY = 0

        /**
         * 显示类型
         */
        const val TYPE_SHOW = 1

        /**
         * 隐藏类型
         */
        const val TYPE_HIDE = 2

        /**
         * 显示和隐藏类型
         */
        const val TYPE_SHOW_OR_HIDE = 3

        /**
         * 默认显示类型
         */
        const val TYPE_DEFAULT_SHOW = 4

        /**
         * 默认隐藏类型
         */
        const val TYPE_DEFAULT_HIDE = 5

        /**
         * 默认包括显示类型和默认隐藏类型
         */
        const val TYPE_DEFAULT_ALL = 6

        /**
         * 刷新技术列表
         */
        const val NOTIFY_REFRESH = 1

        /**
         * 技术列表发生变化时，提示服务端保持
         */
        const val NOTIFY_SAVE = 2

        /**
         * 设置为默认技术列表
         */
        const val NOTIFY_DEFAULT = 3

        /**
         * 日志TAG
         */
        const val TAG = "TECH_CONFIG"

        /**
         * 平台技术tag
         */
        const val PLATFORM_TAG = "PlatformTechController"

        /**
         * 系统技术tag
         */
        const val SYSTEM_TAG = "SystemTechController"

        /**
         * 默认技术正确的文件
         */
        private const val DEFAULT_TECH_FILE = "default_tech.txt"

        /**
         * 用户的当前技术列表信息的缓存文件
         */
        const val TECH_SYNC_CACHE_FILE = "techsync_cache_new.dat"

        /**
         * 下划线
         */
        const val KEY_SEPARATOR = "_"

        /**
         * 显示技术
         */
        private const val SHOW_KEY = "SHOW"

        /**
         * 隐藏技术
         */
        private const val HIDE_KEY = "HIDE"

        /**
         * 指标顺序
         */
        private const val ORDER_KEY = "ORDER"

        /**
         * 平台技术的前缀
         */
        const val PLATFORM_TECH_PREFIX = "PFT_"

        /**
         * 通配符
         */
        private const val WILDCARD = "**"

        /**
         * 默认版本号
         */
        private const val DEFAULT_VERSION = "1.0"

        // The three INT_ constants are the response codes handleNewsResponse branches on. 0 leads
        // to handleSuccessData, -1 and -2 are recorded as events, and any other code is recorded
        // as -3.
        private const val INT_ZERO = 0

        private const val INT_MINUS_ONE = -1

        private const val INT_MINUS_TWO = -2

        @JvmStatic
        val instance: TechConfigManager
            get() = Holder.instance

        /**
         * Brings the manager's show list in line with the platform's installed techs, as its own
         * platform list request does once the list has loaded.
         */
        @JvmStatic
        fun updatePlatformTechs(manager: TechConfigManager) {
            manager.updateTechListFromPlatform()
        }
    }

    /**
     * The shared manager is built when Holder is first touched, under the JVM's
     * class-initialization lock, so every caller of instance gets the same object.
     */
    object Holder {
        private val sharedManager = TechConfigManager()

        val instance: TechConfigManager
            get() = sharedManager
    }

    /**
     * 判断是否需要向服务器查询技术列表
     */
    private fun needSyncRequest(): Boolean {
        // A request is wanted only when the runtime data manager exists and the value from
        // getDensityDpi has the bit with value 2 set. For example 3 or 6 pass, while 1 or 4 do
        // not. A null manager means no request.
        val runtimeDataManager = MiddlewareProxy.getRuntimeDataManager()
        return runtimeDataManager != null && (runtimeDataManager.getDensityDpi(HexinApplication.getApplication()) and 2) == 2
    }


    /**
     * init with worker thread
     */
    @Synchronized
    @WorkerThread
    fun init() {
        // initialized is set first, so a later initDefaultIfNeeded does nothing even if a step
        // below throws, for example when initDefaultTech finds the default asset missing.
        initialized = true
        // Defaults must be loaded before the user step. doTechFilter takes its known key set from
        // them, isTechDataValid uses their sizes, and every fallback posts them.
        this.initDefaultTech()

        platformController.init()

        // When the platform controller reports no support, a list request is still made. Its
        // callback merges installed platform techs into the current lists through
        // updateTechListFromPlatform.
        if (!platformController.isSupported()) {
            requestTechList(true, null)
        }

        // This step only posts work to the main looper, so init returns before the user's lists
        // are applied.
        this.initCurrentTechFromUser()
    }

    /**
     * 未初始化时使用默认技术列表
     */
    @Synchronized
    @WorkerThread
    fun initDefaultIfNeeded() {
        // Does not set initialized, so a later init still performs the full load. The posted reset
        // clones the defaults only when it runs on the main thread.
        if (!initialized) {
            initDefaultTech()
            postDefaultTechLists(defaultShowList, defaultHideList)
        }
    }

    /**
     * 请求平台技术列表
     *
     * @param requestNow 是否立即请求
     * @param flag       请求标记
     */
    fun requestTechList(requestNow: Boolean, flag: String? = null) {
        // The callback logs the flag when one is given, then merges the controller's installed
        // techs into the current lists. Listeners are refreshed only if something was added,
        // removed or changed.
        platformController.requestTechList2(requestNow) {
            flag?.let { logTechEvent(it) }
            updateTechListFromPlatform()
        }
    }


    /**
     * 获取指定类型的技术列表
     *
     * @param type 列表类型
     * @return 技术列表
     */
    fun getTechListByType(type: Int = TYPE_SHOW): LinkedList<Tech> {
        // The returned list is always new. For current lists it holds the same Tech objects, so
        // changing a returned tech changes the manager's state. Default lists come back as
        // per-tech clones, and an unknown type gives an empty list.
        val techList = LinkedList<Tech>()
        var needClone = true // 默认列表中的技术返回拷贝

        when (type) {
            TYPE_SHOW -> {
                techList.addAll(showList)
                needClone = false // 不用拷贝
            }
            TYPE_HIDE -> {
                techList.addAll(hideList)
                needClone = false // 不用拷贝
            }
            TYPE_SHOW_OR_HIDE -> {
                techList.addAll(showList)
                techList.addAll(hideList)
                needClone = false // 不用拷贝
            }
            TYPE_DEFAULT_SHOW -> techList.addAll(defaultShowList)
            TYPE_DEFAULT_HIDE -> techList.addAll(defaultHideList)
            TYPE_DEFAULT_ALL -> {
                techList.addAll(defaultShowList)
                techList.addAll(defaultHideList)
            }
            else -> needClone = false
        }
        return if (needClone) {
            cloneTechList(techList)
        } else {
            techList
        }
    }

    /**
     * 通过指标遍历去的技术对象
     *
     * @param techId 指标Id
     * @param type   查询类型
     * @return 指标
     */
    fun getTechById(techId: Int, type: Int = TYPE_ANY): Tech? {
        // Current lists yield the live object and default lists yield a clone. TYPE_ANY tries
        // show, hide, default show, then default hide, and returns the first match. TYPE_SHOW and
        // TYPE_HIDE share their values with LIST_SHOW and LIST_HIDE, so they reach the first two
        // branches. Any other type, or no match, gives null.
        when (type) {
            LIST_SHOW -> return findTechInList(showList, techId)
            LIST_HIDE -> return findTechInList(hideList, techId)
            TYPE_SHOW_OR_HIDE -> {
                return findTechInList(showList, techId)
                    ?: findTechInList(hideList, techId)
            }
            TYPE_DEFAULT_SHOW -> return findTechInList(defaultShowList, techId)?.clone()
            TYPE_DEFAULT_HIDE -> return findTechInList(defaultHideList, techId)?.clone()
            TYPE_DEFAULT_ALL -> {
                return findTechInList(defaultShowList, techId)?.clone()
                    ?: findTechInList(defaultHideList, techId)?.clone()
            }
            TYPE_ANY -> {
                return (findTechInList(showList, techId)
                        ?: findTechInList(hideList, techId)
                        ?: findTechInList(defaultShowList, techId)?.clone())
                    ?: findTechInList(defaultHideList, techId)?.clone()
            }
        }
        return null
    }

    /**
     * 记录同步事件
     */
    fun recordSyncEvent(type: Int) {
        // Events go to LogCollectUtil with the shared logCallback. The codes used in this class
        // are 1 in applyDefaultTechLists, 2 after a confirmed save or parsed download, 4 for a
        // rejected buffer, and 5 when tech 7101 is removed from the show list. The server codes
        // -1, -2 and -3 are recorded as well.
        LogCollectUtil.recordEvent(type, logCallback)
    }


    /**
     * 设置当前显示和隐藏的技术列表
     *
     * @param showList 显示的技术列表
     * @param hideList 隐藏的技术列表
     */
    fun setTechLists(showList: LinkedList<Tech>?, hideList: LinkedList<Tech>?) {
        // Takes the passed lists by reference, with no copy, no filtering and no notification. A
        // null argument keeps the current list. Listeners hear of the change only on a later
        // notifyModelChanged.
        if (showList != null) {
            this.showList = showList
        }
        if (hideList != null) {
            this.hideList = hideList
        }
    }

    /**
     * 获取指定列表中特定的技术
     *
     * @param techList 传入技术列表
     * @param techId   技术id
     * @return 匹配的技术对象，如果未在列表中查询到则为null
     */
    fun findTechInList(techList: List<Tech>, techId: Int): Tech? {
        // Iterates a copy of the passed list, so the loop runs over a snapshot. The first tech
        // with a matching id wins, and null means no match.
        val tempTechList = ArrayList<Tech>()
        tempTechList.addAll(techList)
        for (tech in tempTechList) {
            if (tech.techId == techId) {
                return tech
            }
        }
        return null
    }

    /**
     * 根据技术id获取技术key
     * @param techId 技术id
     * @param type 处理类型
     * @return 技术key
     */
    fun getTechKey(techId: Int, type: Int = TYPE_ANY): String? {
        // For a tech that TechConfig.isLargeTech reports as large, the key is its id minus 100000,
        // the reverse of the mapping in addTechFromJson: id 100123 gives "123". Other techs give
        // their systemTech key, and an unknown id gives null either way.
        val tech = getTechById(techId, type)
        return when {
            TechConfig.isLargeTech(tech) -> {
                tech?.techId?.minus(100000)?.toString()
            }
            else -> tech?.systemTech?.techKey
        }
    }

    /**
     * 获取技术名称
     *
     * @param techId 技术id
     * @param type   获取信息类型
     * @return 技术名称
     */
    fun getTechText(techId: Int, type: Int = TYPE_ANY): String? {
        // Never returns null: a missing tech gives an empty string.
        return getTechById(techId, type)?.techName ?: ""
    }

    /**
     * Maps a color name to a themed color resource. Any name not listed, including a different
     * case such as "Red", gives 0.
     */
    fun getNamedColor(colorName: String): Int {
        val app = HexinApplication.getApplication()
        return when (colorName) {
            "red" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_red
            )
            "blue" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_blue
            )
            "cyan" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_cyan
            )
            "yellow" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_yellow
            )
            "limagenta" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_limagenta
            )

            "lired" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_lired
            )
            "licyan" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_licyan
            )
            "liblue" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_liblue
            )
            "green" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_green
            )
            "brown" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_brown
            )
            "white" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_white
            )
            "black" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_black
            )
            "magenta" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_magenta
            )
            "ligray" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_ligray
            )
            "gray" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_gray
            )
            "ligreen" -> CommonThemeManager.getColor(
                app, R.color.platform_tech_ligreen
            )
            else -> {
                0
            }
        }
    }

    /**
     * Builds a new list of Tech.clone() results in the same order.
     */
    private fun cloneTechList(techList: LinkedList<Tech>): LinkedList<Tech> {
        val clonedList = LinkedList<Tech>()
        for (tech in techList) {
            clonedList.add(tech.clone())
        }
        return clonedList
    }

    /**
     * 添加技术列表观察者
     *
     * @param techChangeListener 监听添加
     */
    fun addTechChangeListener(techChangeListener: TechListChangeListener) {
        // A duplicate registration is ignored. contains and add are separate calls on the
        // synchronized list.
        if (!listeners.contains(techChangeListener)) {
            listeners.add(techChangeListener)
        }
    }

    /**
     * 移除技术
     *
     * @param onTechChangeListener 监听删除
     */
    fun removeTechChangeListener(onTechChangeListener: TechListChangeListener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(onTechChangeListener)) {
            listeners.remove(onTechChangeListener)
        }
    }

    fun getPlatformMappingColor(colorId: Int): Int {
        // Only the day theme reads the day map, and every other theme uses the night map. Each map
        // is loaded on first need. If its asset is empty, the map stays null and loading is tried
        // again on the next call. An id missing from a loaded map gives SparseIntArray's default
        // of 0.
        if (CommonThemeManager.getCurrentTheme() == CommonThemeManager.DAY_THEME) {
            if (dayColorMap == null) {
                loadPlatformColors(true)
            }
            if (dayColorMap != null) {
                return dayColorMap!!.get(colorId)
            }
        } else {
            if (nightColorMap == null) {
                loadPlatformColors(false)
            }
            if (nightColorMap != null) {
                return nightColorMap!!.get(colorId)
            }
        }
        // Reached only when the map for the current theme is still null after a load attempt.
        Log.info("AM_CURVE", "TECH_CONFIG_getPlatFormMappingColor($colorId) == 0")
        return 0
    }

    private var dayColorMap: SparseIntArray? = null
    private var nightColorMap: SparseIntArray? = null

    /**
     * Each line has the form name=id,color. The integer before the first comma becomes the key,
     * and the second integer becomes the value. The map is stored only after the whole file has
     * been read.
     */
    private fun loadPlatformColors(isDayColor: Boolean) {
        val file = if (isDayColor) DAY_COLORS_PATH else NIGHT_COLORS_PATH
        val fileBuffer: CharSequence =
                    FileUtils.readAssetText(HexinApplication.getApplication().assets, file)

        if (fileBuffer.isEmpty()) return

        val lines = fileBuffer.split("\n")
        if (lines.isEmpty()) return

        val map = SparseIntArray()

        lines.forEach {
            val companies = it.split("=")
            // A line without exactly one "=" is skipped, and the rest of the file is still
            // loaded.
            if (companies.isEmpty() || companies.size != 2) return@forEach

            val split = companies[1].split(",")
            // A value with fewer than two comma-separated fields is also skipped. Fields
            // beyond the second are ignored. For example, "a=3,5,9" maps 3 to 5.
            if (split.isEmpty() || split.size < 2) return@forEach

            map.put(split[0].toInt(), split[1].toInt())
        }
        if (isDayColor) {
            dayColorMap = map
        } else {
            nightColorMap = map
        }
    }




    /**
     * 初始化默认技术列表
     */
    private fun initDefaultTech() {
        // 读取asset中默认数据
        val strJson = readTextFile(DEFAULT_TECH_FILE)
        // A missing or empty default asset aborts with NullPointerException, which propagates out
        // of init and initDefaultIfNeeded.
        if (TextUtils.isEmpty(strJson)) {
            throw NullPointerException("readDefaultTech Failed, make sure you have one file in assets at least.")
        }
        Log.verbose(TAG, "${TAG}_initDefaultTech():enter")
        // Keys come back sorted by their ORDER index, so the default lists follow that order, not
        // the order of the SHOW and HIDE objects.
        var orderList = parseTechOrderList(strJson!!, ORDER_KEY)
        if (!orderList.isEmpty()) {
            stuffDefaultTechs(strJson, orderList)
        } else {
            Log.debug(TAG, "$TAG _initDefaultTech: orderList is empty")
        }
    }

    /**
     * 解析默认技术数据
     *
     * @param buffer        默认技术数据
     * @param techOrderList 指标的顺序集合
     */
    private fun stuffDefaultTechs(buffer: String, techOrderList: MutableList<OrderTechItem>) {
        if (techOrderList.isEmpty()) {
            return
        }
        val tempShowTechList = LinkedList<Tech>()
        val tempHideTechList = LinkedList<Tech>()

        try {
            val data = JSONObject(buffer)
            val showData = data.optJSONObject(SHOW_KEY)
            val hideData = data.optJSONObject(HIDE_KEY)

            for (orderTechItem in techOrderList) {
                val key = orderTechItem.key
                // A key found in SHOW goes to the default show list even if HIDE also has it. A
                // key in neither is logged and skipped, and repeated techs are dropped through the
                // contains check.
                if (showData.has(key)) {
                    val techDataHelper = TechDataHelper
                    val techJson = techDataHelper.parseChildObj(showData[key])
                    if (null != techJson) {
                        val tech = techDataHelper.parseTechFromJson(techJson, key)
                        if (null != tech && !tempShowTechList.contains(tech)) {
                            tempShowTechList.add(tech)
                        }
                    }
                } else if (hideData.has(key)) {
                    val techDataHelper = TechDataHelper
                    val techJson = techDataHelper.parseChildObj(hideData[key])
                    if (null != techJson) {
                        val tech = techDataHelper.parseTechFromJson(techJson, key)
                        if (null != tech && !tempHideTechList.contains(tech)) {
                            tempHideTechList.add(tech)
                        }
                    }
                } else Log.debug(TAG, "_stuffDefaultShowAndHideTech: tech config is error, for key=$key is not in both show and hide list")
            }

            // The defaults are swapped in only after the whole loop succeeds. Any exception leaves
            // both default lists empty instead of half filled.
            defaultShowList = tempShowTechList
            defaultHideList = tempHideTechList
        } catch (e: Exception) {
            defaultShowList = LinkedList<Tech>()
            defaultHideList = LinkedList<Tech>()
            Log.printStackTrace(e)
        }
    }

    /**
     * Returns null when the asset cannot be opened or a read fails. Otherwise the text is the
     * UTF-8 decoding of each chunk of up to 1000 bytes, appended in order. The stream is closed in
     * every case.
     */
    private fun readTextFile(fileName: String): String? {
        val stream = FileUtils.openAssetStream(HexinApplication.getApplication(), fileName)

        var ret: StringBuilder? = null
        if (stream != null) {
            ret = StringBuilder()
            val bytes = ByteArray(1000)
            try {
                var n: Int = stream.read(bytes)
                while (n != -1) {
                    ret.append(String(bytes, 0, n, Charsets.UTF_8))
                    n = stream.read(bytes)
                }
            } catch (e: IOException) {
                Log.printStackTrace(e)
                return null
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                    Log.printStackTrace(e)
                }

            }
        }
        return ret?.toString()
    }

    /**
     * 解析技术顺序列表，顺序数据格式{"key1":0,"key2":1}
     *
     * @param buffer   技术数据
     * @param jsonName 返回结果的json字段
     * @return 按顺序排列的技术项
     */
    private fun parseTechOrderList(buffer: String, jsonName: String): ArrayList<OrderTechItem> {
        val orderList = ArrayList<OrderTechItem>()
        var buffJson: JSONObject? = null
        try {
            buffJson = JSONObject(buffer)
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        }

        // Only the ORDER member is parsed. Any other jsonName, or a buffer that is not valid JSON,
        // gives an empty list, which callers treat as no data.
        if (ORDER_KEY == jsonName && buffJson != null) { // 仅仅解析ORDER数据
            val orderJson = buffJson.optJSONObject(jsonName)
            val iterator = orderJson!!.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // optInt gives 0 for a value that cannot be read as an int, so such keys sort
                // among the index-0 entries.
                val value = orderJson.optInt(key)
                insertOrderedItem(orderList, OrderTechItem(key, value))
            }
        }

        return orderList
    }

    /**
     * 向指定的表中插入有序技术对象
     *
     * @param orderList 有序列表
     * @param item      插入元素
     */
    private fun insertOrderedItem(orderList: MutableList<OrderTechItem>?, item: OrderTechItem?) {
        // An insertion-sort step that keeps the list ascending by index. A new item goes before
        // the first entry whose index is greater or equal, so among equal indexes the
        // later-inserted item comes first. Inserting A:2, B:0, C:2 in that order yields B, C, A.
        if (orderList == null || item == null) {
            return
        }
        if (orderList.isEmpty()) {
            orderList.add(item)
            return
        }
        val lastIndex = orderList.size - 1
        var i = 0
        while (i <= lastIndex) {
            if (item.index <= orderList[i].index) {
                orderList.add(i, item)
                return
            }
            i++
        }
        orderList.add(item)
    }

    //region 处理平台技术

    /**
     * 发起平台技术的查询
     *
     * @param tech       技术
     * @param version    版本号
     * @param requestNow 是否立即请求
     * @param callback   配置回调接口
     */
    fun requestPlatformTech(tech: Tech, version: Float? = null,
                            requestNow: Boolean, callback: IPlatformTechController.ConfigCallback? = null) {
        // Passes straight to the platform controller, and version and callback may be null.
        platformController.getTechConfig(tech, version, requestNow, callback)
    }

    /**
     * 重新加载平台技术，主要用于切换平台技术的开关之后处理
     */
    fun reloadPlatformTechs() {
        // Only resets the platform controller; the current lists are not touched here.
        platformController.reset()
    }

    /**
     * 处理平台技术的更新或者权限变更
     */
    fun updatePlatformTech(tech: Tech) {
        // Looks only in the current show and hide lists. It copies name, version and both tech
        // parts into the existing object in place, so other holders of that object see the change.
        // Nothing happens when the id is absent, and listeners are not notified.
        val showTech = getTechById(tech.techId, TYPE_SHOW_OR_HIDE)
        if (showTech != null) {
            showTech.techName = tech.techName
            showTech.version = tech.version
            showTech.systemTech = tech.systemTech
            showTech.platformTech = tech.platformTech
        }
    }

    /**
     * Reads the childMap of tech 7101 from the current lists, or from the defaults when the
     * current tech or its systemTech is missing. It checks keys PERIOD0 to PERIOD(n-1), where n is
     * the map size capped at 7, and keeps the largest numeric value, capped at 250. Example: a
     * four-entry map with PERIOD0=5, PERIOD1=10 and PERIOD2=20 returns 20. With no map the result
     * is 0.
     */
    fun getPeriodCount(): Int {
        var maxPeriod = 0
        val config = getTechById(7101, TYPE_SHOW_OR_HIDE)
        var systemTech = config?.systemTech
        var techMap = if (config != null && systemTech != null) systemTech.childMap else null
        if (techMap == null) {
            val defaultConfig = getTechById(7101, TYPE_DEFAULT_ALL)
            systemTech = defaultConfig?.systemTech
            techMap = if (defaultConfig != null && systemTech != null) systemTech.childMap else null
        }
        if (techMap != null) {
            val max = Math.min(7, techMap.size)
            for (i in 0 until max) {
                val key = "PERIOD" + i
                val value = techMap[key]
                if (value != null && StringUtils.isNumeric(value)) {
                    maxPeriod = Math.max(maxPeriod, Integer.parseInt(value))
                }
            }
        }
        maxPeriod = Math.min(maxPeriod, 250)
        return maxPeriod
    }

    fun getMaxParamCount(): Int {
        // Unlike getPeriodCount, looks only in the current show list and has no default fallback.
        // The count is the number of entries in tech 7101's childMap, or 4 when that tech is not
        // shown or has no systemTech.
        val config = getTechById(7101, TYPE_SHOW)
        var systemTech = config?.systemTech
        var techMap = if (config != null && systemTech != null) systemTech.childMap else null
        var maxParamCount: Int = 4
        if (techMap != null) {
            maxParamCount = techMap.size
        }
        return maxParamCount
    }

    /**
     * 向显示列表中添加元素
     *
     * @param techList   技术列表
     * @param isAddFirst 是否增加到列表头部
     */
    fun addShowTechs(techList: List<Tech>, isAddFirst: Boolean = false) {
        // No duplicate check and no notification. isAddFirst puts the whole batch at the head in
        // its own order.
        if (isAddFirst) {
            showList.addAll(0, techList)
        } else {
            showList.addAll(techList)
        }
    }

    /**
     * 删除显示列表中元素
     *
     * @param techList 要删除的列表
     */
    fun removeShowTechs(techList: List<Tech>) {
        // A batch containing tech 7101 is recorded as event 5. Any other batch, including an empty
        // one, resets the log collector. Removal relies on Tech equality through removeAll.
        if (findTechInList(techList, 7101) != null) {
            recordSyncEvent(5)
        } else {
            LogCollectUtil.reset(logCallback)
        }

        showList.removeAll(techList)
    }

    /**
     * 向隐藏列表中添加元素
     *
     * @param techList   技术列表
     * @param isAddFirst 是否增加到列表头部
     */
    fun addHideTechs(techList: List<Tech>, isAddFirst: Boolean = false) {
        // Same as addShowTechs, but for the hidden list.
        if (isAddFirst) {
            hideList.addAll(0, techList)
        } else {
            hideList.addAll(techList)
        }
    }

    /**
     * 删除隐藏列表中元素
     *
     * @param techList 要删除的列表
     * @return 是否删除成功
     */
    fun removeHideTechs(techList: List<Tech>): Boolean {
        return hideList.removeAll(techList)
    }

    /**
     * 检查指定的市场是否支持此技术
     *
     * @param tech     技术
     * @param marketId 市场代码
     */
    fun isMarketSupported(tech: Tech, marketId: String?): Boolean {
        // Returns true when the install list is unknown, when the tech is not among the installs,
        // or when its install has no market list. Otherwise only a listed market id passes.
        val preferences = platformController.techInstalls ?: return true
        var find: TechInstall? = null
        for (install in preferences) {
            if (install.id == tech.techId) {
                find = install
                break
            }
        }
        val marketIdList = find?.marketIdList ?: return true
        return marketIdList.contains(marketId)
    }

    //endregion

    //region 保存技术

    /**
     * 技术列表有改动时保存到服务器
     */
    fun syncPendingTechs() {
        // Saves only when the runtime data manager flags a change. The flag is cleared after the
        // save, upload and notification run on the shared instance.
        val runtimeDataManager = MiddlewareProxy.getRuntimeDataManager()
        if (runtimeDataManager != null && runtimeDataManager.isChangeTech) {
            val instance = TechConfigManager.instance
            instance.notifyModelChanged(NOTIFY_SAVE)
            runtimeDataManager.isChangeTech = false
        }
    }

    /**
     * Each message gets a leading space and is appended to the collector with the shared callback
     * and the given timeout.
     */
    fun logTechEvent(log: String, timeout: Long = 0) {
        LogCollectUtil.appendLog(" $log", logCallback, timeout)
    }

    /**
     * 请求保存技术列表
     *
     * @param dataObj 数据节点
     */
    private fun requestSaveTech(dataObj: JSONObject) {
        // The version is raised by 0.1 and cut to one digit after the point before upload, so
        // float noise is dropped. "1.0" becomes "1.1", and a sum that prints as "1.3000001"
        // becomes "1.3". If mVersion does not parse, it stays as it was and is uploaded unchanged.
        logTechEvent("request save tech version = $mVersion")
        try {
            var needStrVersion = (java.lang.Float.parseFloat(mVersion) + VERSION_STEP).toString()

            val segments = needStrVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (segments.size == 2) {
                needStrVersion = StringBuffer().append(segments[0]).append(".").append(segments[1][0]).toString()
                mVersion = needStrVersion
            }
        } catch (e: NumberFormatException) {
            Log.printStackTrace(e)
        }

        // The upload carries the raised version, and mVersion is already raised before the server
        // confirms it.
        logTechEvent("request save tech newVersion = $mVersion")
        mTechSyncClient.uploadTechSync(dataObj, mVersion)
    }

    /**
     * 处理从zhuzhan的回复信息
     * 也用于处理从zhuzhan获取的信息
     */
    fun onReceiveData(stuffBaseStruct: StuffBaseStruct?) {
        // Only resource structs of type 4 are handled. Their bytes are decoded as UTF-8 news, and
        // only a level-one result reaches handleNewsResponse.
        if (stuffBaseStruct !is StuffResourceStruct) return
        if (stuffBaseStruct.getType() != 4) return

        val buffer = stuffBaseStruct.getBuffer()
        val inputStream = ByteArrayInputStream(buffer)

        val struct = NewsDataProcessor.parseNews(Charset.forName("UTF-8"), inputStream)
        if (struct is StuffLevelOneNewsStruct) {
            handleNewsResponse(struct)
        }

    }

    private fun handleNewsResponse(levelOneNewsStruct: StuffLevelOneNewsStruct) {
        // A missing or non-numeric code stays -1 and is handled as a failed update. A missing
        // version array counts as DEFAULT_VERSION, which matters in handleSuccessData.
        var intCode = -1
        val codeArr = levelOneNewsStruct.getArray("code")
        val code: String? = codeArr?.getOrNull(0)
        try {
            intCode = Integer.parseInt(code ?: "-1")
        } catch (e: NumberFormatException) {
            Log.printStackTrace(e)
        }

        val dataArray = levelOneNewsStruct.getArray("item")
        val versionArray = levelOneNewsStruct.getArray("version")
        val elemRoot = levelOneNewsStruct.getValue("elemRoot")
        val mNewVersion: String =
            if (versionArray != null && versionArray.isNotEmpty()) versionArray[0] else DEFAULT_VERSION

        when (intCode) {
            INT_MINUS_TWO -> {
                recordSyncEvent(INT_MINUS_TWO)
                Log.debug(TAG,
                        "_receive -> 无效参数,intCode=$intCode")
            }
            INT_MINUS_ONE -> {
                recordSyncEvent(INT_MINUS_ONE)
                Log.debug(TAG,
                        "_receive -> 更新失败,intCode=$intCode,sVersion = $mNewVersion")
            }
            // Only code 0 can change the lists or the version; every other code is only logged and
            // recorded.
            INT_ZERO -> handleSuccessData(dataArray, mNewVersion, elemRoot)

            else -> {
                recordSyncEvent(-3)
                Log.debug(TAG, "_receive -> 同步失败,intCode=$intCode,sVersion = $mNewVersion")
            }
        }
    }

    /**
     * 数据返回值处理
     */
    private fun handleSuccessData(datasAyyay: Array<String>?, verStr: String,
                                  elemAyyay: String?) {
        // Only the first item is used as the payload, and it may be null.
        var data: String? = null

        if (datasAyyay != null && datasAyyay.isNotEmpty()) {
            data = datasAyyay[0]
        }

        val newVersion = isNewerVersion(verStr)

        // Replies with no elemRoot, or with a version not above mVersion, stop here. Only an exact
        // "1.0" then resets the lists to the defaults. Other versions leave the lists alone, and
        // an older one has already triggered a re-upload inside isNewerVersion.
        if (elemAyyay == null || !newVersion) {
            if (DEFAULT_VERSION == verStr) {
                logTechEvent("receiveData server version = $DEFAULT_VERSION")
                postDefaultTechLists(defaultShowList, defaultHideList)
            }
            return
        }
        // A save acknowledgement only adopts the server's version, while a query reply replaces
        // the lists through handleDownloadedData. Both run later through GlobalHandler. Any other
        // elemRoot resets the lists to the defaults and uploads a log.
        if (SAVE_ELEM_TAG == elemAyyay) {// 处理发送到服务器数据后的返回
            Log.verbose(TAG, "_cc_save_zxgth success")
            logTechEvent("_cc_save_zxgth success")
            recordSyncEvent(2)
            GlobalHandler.post { applySavedVersion(this, verStr) }
        } else if (QUERY_ELEM_TAG == elemAyyay) {
            Log.verbose(TAG, "_cc_query_zxgth success")
            logTechEvent("_cc_query_zxgth success")
            GlobalHandler.post {
                handleDownloadedData(verStr, data)
            }
        } else {
            logTechEvent("receiveData query empty data to default")
            postDefaultTechLists(defaultShowList, defaultHideList)
            Log.debug(TAG, "jsonData == null || jsonData.length() <= 0")
            ElkLogUploadManager.uploadLog(TAG,
                    "handleSuccessData: elemRoot error, set techs to default. elemRoot=$elemAyyay,version=$verStr,data=$data")
        }
    }

    /**
     * 在主线程将当前列表重置为默认列表
     */
    private fun postDefaultTechLists(defaultShow: LinkedList<Tech>, defaultHide: LinkedList<Tech>) {
        // The defaults are passed by reference and cloned only when the runnable runs on the main
        // looper.
        mainHandler.post { applyDefaultTechLists(this, defaultShow, defaultHide) }
    }

    private fun applyDefaultTechLists(manager: TechConfigManager, naturalShowList: LinkedList<Tech>,
                                      naturalHideList: LinkedList<Tech>
    ) {
        // Clones so that later edits to the current lists never touch the defaults. The clones are
        // applied as defaults (NOTIFY_DEFAULT), and then installed platform techs are merged,
        // which may notify again with NOTIFY_REFRESH.
        manager.logTechEvent(" setShowHideListToDefault ")
        manager.recordSyncEvent(1)
        val safeShow = manager.cloneTechList(naturalShowList)
        val safeHide = manager.cloneTechList(naturalHideList)
        manager.applyShowHideLists(safeShow, safeHide, true)
        manager.updateTechListFromPlatform()
    }

    /**
     * 判断是否是大于本地版本的数据
     */
    private fun isNewerVersion(verStr: String): Boolean {
        // Compares as floats, so "1.2" is newer than a local "1.1". An older server version, such
        // as "1.0" against "1.1", makes createTechBuffer(true) upload the local lists, raising
        // mVersion to "1.2". Equal versions, and strings that do not parse, give false with no
        // upload.
        val isNewer = try {
            val oldVersion = java.lang.Float.parseFloat(mVersion)
            val newVersion = java.lang.Float.parseFloat(verStr)
            logTechEvent("receiveData oldVersion = $oldVersion newVersion = $newVersion")
            if (newVersion > oldVersion) {
                true
            } else {
                if (newVersion < oldVersion) {
                    createTechBuffer(true)
                }
                false
            }
        } catch (e: NumberFormatException) {
            Log.printStackTrace(e)
            false
        }
        Log.verbose(TAG, "_receive oldV=${mVersion},newV=${verStr}")
        return isNewer
    }

    /**
     * 生成可写入本地或者写入服务端的byte数组
     *
     * @param isRequestSave 确定是否向服务端写入
     * @return 返回的节点数据 ，如果出错返回空
     */
    private fun createTechBuffer(isRequestSave: Boolean): ByteArray? {
        // Builds {SHOW, HIDE, ORDER} from the current lists. When the counts fail isTechDataValid,
        // the user cache file is deleted, event 4 is recorded and null is returned without upload.
        // Otherwise, with isRequestSave, the object is uploaded, raising mVersion, before its
        // UTF-8 bytes are returned.
        val orderListMap = TechDataHelper.buildTechIndexMap(showList, hideList)
        val techJson = JSONObject()
        val showJson = JSONObject()
        val hideJson = JSONObject()
        val orderJson = JSONObject(orderListMap)
        val techHelper = TechDataHelper
        techHelper.fillTechJson(showJson, showList)
        techHelper.fillTechJson(hideJson, hideList)

        if (!isTechDataValid(showJson, hideJson, orderJson)) {
            logTechEvent("create data is valid $showJson hide = $hideJson order = $orderJson")
            recordSyncEvent(4)
            techHelper.deleteCacheFile(TECH_SYNC_CACHE_FILE)
            return null
        }
        try {
            techJson.put(SHOW_KEY, showJson)
            techJson.put(HIDE_KEY, hideJson)
            techJson.put(ORDER_KEY, orderJson)
            if (isRequestSave) {
                requestSaveTech(techJson)
            }
        } catch (e: JSONException) {
            Log.verbose(TAG, "_createTechBuffer JSONException")
            Log.printStackTrace(e)
            return null
        }

        return techJson.toString().toByteArray()
    }

    /**
     * 数据是否可以存储
     *
     * @param showJson  显示技术
     * @param hideJson  隐藏技术
     * @param orderJson 排序技术
     * @return true，数据可以存储，否则不能存储
     */
    private fun isTechDataValid(showJson: JSONObject, hideJson: JSONObject,
                                orderJson: JSONObject): Boolean {
        // Accepts only when SHOW and HIDE together hold exactly as many keys as ORDER, ORDER is
        // not empty, and ORDER has at least as many keys as both default lists minus the closed
        // techs. Example: with 32 defaults and 2 closed, 20 shown plus 10 hidden with 30 order
        // keys passes, while 18 plus 10 with 28 order keys fails.
        val showCount = showJson.length()
        val hideCount = hideJson.length()
        val orderCount = orderJson.length()
        return (showCount + hideCount == orderCount && orderCount > 0
                && orderCount >= defaultHideList.size + defaultShowList.size - closeTechs.size)
    }

    /**
     * 根据当前用户解析本地缓存的技术列表
     */
    private fun initCurrentTechFromUser() {
        val userId = MiddlewareProxy.getUserId()
        // With no user id there is no cache to read, so the defaults are posted and the server is
        // not queried.
        if (TextUtils.isEmpty(userId)) {
            Log.verbose(TAG, "TECH_CONFIG _parseLocalTech:empty userinfo or userid"
                    + ", so init default techlist")
            logTechEvent("userId empty to default")
            postDefaultTechLists(defaultShowList, defaultHideList)
            ElkLogUploadManager.uploadLog(TAG, "parseLocalTech: userId empty, set techs to default")
        } else {
            // Both calls only post to the main looper, in this order, so the close list is loaded
            // before the cached lists are parsed and filtered.
            refreshCloseTechs()
            initCurrentTech(userId)
        }
    }


    //endregion

    @MainThread
    fun notifyModelChanged(notifyType: Int) {
        // NOTIFY_REFRESH and NOTIFY_DEFAULT only push the lists and notify. NOTIFY_SAVE first
        // builds, uploads and caches the current lists, stores the raised version, and then
        // notifies. Other values do nothing.
        Log.verbose(TAG, "_notifyModelListChanged():notify...")
        when (notifyType) {
            NOTIFY_REFRESH -> notifyTechListChanged(false)
            NOTIFY_SAVE -> {
                val byteData = createTechBuffer(true)
                val helper = TechDataHelper
                // The cache write receives null when createTechBuffer rejected the lists; that
                // method has already deleted the cache file.
                helper.saveTechSyncCache(byteData)
                helper.saveVersionToSp(mVersion)
                notifyTechListChanged(false)
            }
            NOTIFY_DEFAULT -> {
                notifyTechListChanged(true)
            }
        }
    }

    /**
     * 通知
     */
    private fun notifyTechListChanged(isDefault: Boolean = false) {
        // Pushes the current lists to the system controller once each for LIST_ALL,
        // LIST_DEFAULT_SHOW, LIST_HIDE and LIST_DEFAULT_HIDE. It then strips closed techs and
        // calls each listener after that stripping. The loop holds the list's lock, which
        // Collections.synchronizedList requires for iteration.
        dispatchTechLists(LIST_ALL, showList, hideList, isDefault)
        dispatchTechLists(LIST_DEFAULT_SHOW, showList, hideList, isDefault)
        dispatchTechLists(LIST_HIDE, showList, hideList, isDefault)
        dispatchTechLists(LIST_DEFAULT_HIDE, showList, hideList, isDefault)
        removeCloseTechs()
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onTechListChanged(SubType.getSubTypeId())
            }
        }
    }

    /**
     * 设置上下线列表
     */
    private fun setShowHideIfNotEmpty(showList: LinkedList<Tech>, hideList: LinkedList<Tech>) {
        // If removing closed techs would leave both lists empty, nothing is replaced and the
        // current lists keep those techs.
        if (showList.size + hideList.size > 0) {
            this.showList = showList
            this.hideList = hideList
        }
    }

    /**
     * 分发更新后的技术列表
     */
    private fun dispatchTechLists(type: Int, showList: LinkedList<Tech>,
                                  hideList: LinkedList<Tech>,
                                  isDefault: Boolean = false) {

        // Every dispatch goes to the system controller's updateTechVisibility with the type and
        // both lists.
        systemController.updateTechVisibility(type, showList, hideList, isDefault)
    }

    private fun handleDownloadedData(verStr: String, jsonData: String?) {
        // The server version is adopted first, even when the payload is empty or fails to parse,
        // so a failed download still moves mVersion.
        mVersion = verStr
        jsonData?.takeIf { it.isNotEmpty() }?.let { jsonData1 ->
            val bufferData = jsonData1.replace(Regex("&quot;"), "\"")
            Log.verbose(TAG, "_download_bufferData:$bufferData")
            logTechEvent("_cc_query_zxgth bufferData $bufferData")
            var isSuccess = true
            if (!parseTechData(bufferData)) {
                Log.verbose(TAG, "_receive checkDataVilid fail")
                isSuccess = false
            }

            if (isSuccess) {
                Log.verbose(TAG, " parse synctech success, to save cache")
                logTechEvent("need save cache bufferTech = $bufferData version = $mVersion")
                recordSyncEvent(2)
                val helper = TechDataHelper
                // The cache is rebuilt from the lists as applied, not from the raw payload, and no
                // upload is made. Only a successful cache write resets the runtime sync flag.
                val cache = helper.saveTechSyncCache(createTechBuffer(false))
                helper.saveVersionToSp(mVersion)
                syncCallback?.onSyncFinished()

                if (MiddlewareProxy.getRuntimeDataManager() != null && cache) {
                    MiddlewareProxy.getRuntimeDataManager().resetSyncFlag(2, 2)
                }

            } else {
                logTechEvent("receiveData parseData failed to default")
                postDefaultTechLists(defaultShowList, defaultHideList)
                Log.debug(TAG, " parse synctech failed")
                ElkLogUploadManager.uploadLog(TAG,
                    "updateVersionAndTechList: receiveData parseData failed, set techs to default. version=$verStr, data=$jsonData")
            }
        }
    }

    /**
     * 解析技术数据
     */
    @MainThread
    private fun parseTechData(strJson: String): Boolean {
        // doTechFilter edits orderList in place, so the emptiness check sees the filtered list. A
        // payload whose keys are all unknown to the defaults fails.
        val orderList = parseTechOrderList(strJson, ORDER_KEY)
        val techClearList = doTechFilter(orderList) //后台指标和本地比较
        return orderList.isNotEmpty() && stuffShowAndHideTech(strJson, orderList, techClearList)
    }

    /**
     * 判定并去除zhuzhan多余的技术指标，并添加本地有而zhuzhan没有的技术指标
     *
     * @param orderList zhuzhan技术指标列表
     * @return 技术指标错误列表（本地有服务端无）
     */
    private fun doTechFilter(orderList: ArrayList<OrderTechItem>): LinkedList<String> {
        // Uses the systemTech keys of the default lists as the known set, and if that set is empty
        // nothing is filtered. ZLLD and JCMM, ignoring case, and keys starting with PFT_ are never
        // removed. Other unknown keys are removed, and known keys missing from the order are
        // returned. Example: order [MA, XYZ, KDJ] with known {MA, KDJ, MACD} leaves [MA, KDJ] and
        // returns [MACD].
        val result = LinkedList<String>()
        if (orderList.isEmpty()) {
            return result
        }
        val zhuzhanKeyList = collectSystemTechKeys()
        if (zhuzhanKeyList.isEmpty()) {
            return result
        } else {
            var i = 0
            var size = orderList.size
            while (i < size) {
                val orderItem = orderList[i]
                // 跳过自开发的技术指标的过滤
                if (orderItem.key.equals("ZLLD", true)
                    || orderItem.key.equals("JCMM", true)
                    || orderItem.key.startsWith(PLATFORM_TECH_PREFIX, true)) {
                    i++
                    continue
                }
                if (!zhuzhanKeyList.contains(orderItem.key)) {// 如果本地没有，移除指标
                    orderList.remove(orderItem)
                    size = orderList.size
                    // After a removal the next item has moved into slot i, so i is stepped back
                    // before the shared i++ to examine that slot again.
                    i--
                    Log.warn(TAG, "$TAG" + "_doTechFilter: remove server tech=" + orderItem.key)
                }
                i++
            }
            for (serverKey in zhuzhanKeyList) {
                if (!containsOrderKey(orderList, serverKey)) {
                    result.add(serverKey)
                    Log.warn(TAG, "$TAG" + "_doTechFilter: add local tech=" + serverKey)
                }
            }
        }
        return result
    }

    /**
     * 收集默认列表中系统技术的key
     *
     * @return key集合
     */
    private fun collectSystemTechKeys(): List<String> {
        // Default show keys come first, then default hide keys. Techs without a systemTech add
        // nothing, and a key in both lists appears twice.
        val list = ArrayList<String>()
        var tech: Tech
        var iterator = defaultShowList.iterator()
        while (iterator.hasNext()) {
            tech = iterator.next()
            val systemTech = tech.systemTech
            if (systemTech != null) {
                list.add(systemTech.techKey)
            }
        }
        iterator = defaultHideList.iterator()
        while (iterator.hasNext()) {
            tech = iterator.next()
            val systemTech = tech.systemTech
            if (systemTech != null) {
                list.add(systemTech.techKey)
            }
        }
        return list
    }

    /**
     * 云端技术列表是否包含服务器的指标项
     *
     * @param orderList 云端指标队列
     * @param key       指标key
     * @return true, 包含指标项；否则不包含
     */
    private fun containsOrderKey(orderList: List<OrderTechItem>, key: String): Boolean {
        if (!orderList.isEmpty()) {
            for (item in orderList) {
                if (key == item.key) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 解析服务端的显示和隐藏指标，并应用到当前列表
     *
     * @return 是否解析成功
     */
    @MainThread
    private fun stuffShowAndHideTech(buffer: String, techOrderList: MutableList<OrderTechItem>?,
                                     tempTechKeyList: LinkedList<String>?): Boolean {
        var isZLMIMASetToHide = false //是否处理了ZLMIMA指标
        if (techOrderList == null || techOrderList.isEmpty()) {
            Log.verbose(TAG, "_stuffShowAndHideTech():techOrderList is empty")
            return false
        }
        Log.info(TAG, "_stuffShowAndHideTech techData from server:" + buffer)
        val tempShowTechList = LinkedList<Tech>()
        val tempHideTechList = LinkedList<Tech>()

        try {
            val data = JSONObject(buffer)
            val showData = data.optJSONObject(SHOW_KEY)
            val hideData = data.optJSONObject(HIDE_KEY)
            var key: String
            for (orderTechItem in techOrderList) {
                key = orderTechItem.key

                // Order decides position in the result, and a key present in SHOW wins over HIDE,
                // as in the default parsing.
                if (null != showData && showData.has(key)) {
                    addTechFromJson(showData, key, tempShowTechList)
                } else if (null != hideData && hideData.has(key)) {
                    addTechFromJson(hideData, key, tempHideTechList)
                } else {
                    Log.debug(TAG,
                            "_stuffShowAndHideTech():key=" + key + " is not in both show and hide list")
                }
            }
            //将本地有而服务端没有的指标加入临时列表
            if (tempTechKeyList != null && !tempTechKeyList.isEmpty()) {
                // Keys the server lacks are filled from the current lists by systemTech key, not
                // from the defaults, and a key found in neither current list is dropped.
                // isSupportedTechName decides whether a filled tech is shown or hidden, whichever
                // list it came from.
                for (currKey in tempTechKeyList) {
                    //从当前显示或隐藏列表中查找currKey对应的Tech
                    var tempTech = findTechByKey(showList, currKey)
                    if (tempTech == null) {
                        tempTech = findTechByKey(hideList, currKey)
                    }
                    if (tempTech != null) {
                        //将相同类型的Tech放入临时的显示或隐藏列表中
                        if (MyTechDataConstant.isSupportedTechName(currKey)) {
                            tempShowTechList.add(tempTech)
                        } else {
                            tempHideTechList.add(tempTech)
                        }
                    }
                }

                // 特殊处理ZLMIMA指标
                isZLMIMASetToHide = applyZlmimaFilter(tempTechKeyList, tempShowTechList,
                        tempHideTechList)

            }

            //应用新的显示和隐藏列表
            applyShowHideLists(tempShowTechList, tempHideTechList, isZLMIMASetToHide)
            // 更新平台技术
            updateTechListFromPlatform()
            // Returns true even when no tech could be built. An exception before
            // applyShowHideLists gives false and leaves the current lists as they were.
            return true

        } catch (e: JSONException) {
            Log.printStackTrace(e)
            Log.debug(TAG, "_stuffShowAndHideTech():JSONException=" + e)
        } catch (e: Exception) {
            Log.debug(TAG, "_stuffShowAndHideTech():Exception=" + e)
        }

        Log.debug(TAG, "_stuffShowAndHideTech():Exception occure, so stop to dispatch")
        return false
    }

    /**
     * Without an install list nothing changes. Each installed id absent from the current lists
     * becomes a new Tech at the head of the show list. Each large tech in the current lists
     * follows its install's name, version, fee and permission, and a large tech with no install is
     * removed from both lists. Listeners refresh only if anything was added, removed or changed.
     */
    @MainThread
    private fun updateTechListFromPlatform() {
        // 把已安装但不在当前列表中的平台技术加入显示列表
        var requiredInstall: TechInstall
        val needAddList = ArrayList<Tech>()
        val needCheckList = platformController.techInstalls
        if (needCheckList == null) {
            HXLog.curveLogger().e(TAG, "updateTechListAccordingPlatformTechs installList is null")
            return
        }
        for (item in needCheckList) {
            if (null == getTechById(item.id, TechConfigManager.TYPE_SHOW_OR_HIDE)) {
                requiredInstall = item
                needAddList.add(Tech(requiredInstall.id, requiredInstall.name ?: "", "",
                        requiredInstall.nowVersion, requiredInstall.isFee, requiredInstall.isPermission()))
            }
        }
        val needDeleteList = ArrayList<Tech>()
        // getTechListByType returns the live Tech objects for this type, so the edits below change
        // the current lists directly.
        val allTechList = getTechListByType(TechConfigManager.TYPE_SHOW_OR_HIDE)
        var changed = false // 是否有修改的技术指标
        for (local in allTechList) {
            if (TechConfig.isLargeTech(local)) {
                var hasFound = false
                for (server in needCheckList) {
                    if (local.techId == server.id) {
                        if (!TextUtils.equals(local.techName, server.name)) {
                            // An empty or null install name never overwrites a local name.
                            if (!server.name.isNullOrEmpty()) {
                                local.techName = server.name!!
                                changed = true
                            }
                        }

                        if (server.nowVersion != local.version) {
                            local.version = server.nowVersion
                            // 重新计算平台技术，这里要将本地的缓存清除才行
                            local.platformTech = null
                            // A version change drops the computed platformTech and deletes both
                            // the cached and the file copy of its config under this key.
                            val key = "platform_config_v1_" + local.techId
                            val platformTechDataHelper = PlatformTechDataHelper
                            platformTechDataHelper.deleteCache(key)
                            platformTechDataHelper.deleteFile(key)
                            changed = true
                        }
                        if (server.isFee != local.isFee) {
                            local.isFee = server.isFee
                            changed = true
                        }
                        if (server.isPermission() != local.isPermission) {
                            local.isPermission = server.isPermission()
                            changed = true
                        }
                        hasFound = true
                    }
                }
                // hasFound is set by any install with the same id. A large tech matched by none is
                // queued for removal.
                if (!hasFound) {
                    needDeleteList.add(local)
                }
            }
        }

        logTechEvent("requestTechList callback ")
        // removeShowTechs also logs: event 5 if tech 7101 is among the removed, otherwise a log
        // reset, even for an empty batch.
        this.removeShowTechs(needDeleteList)
        this.removeHideTechs(needDeleteList)
        this.addShowTechs(needAddList, true)

        if (needDeleteList.isNotEmpty() || needAddList.isNotEmpty() || changed) {
            // 刷新界面
            this.notifyModelChanged(NOTIFY_REFRESH)
        }
    }

    /**
     * 根据技术指标名称在内部或者外部列表寻找Tech项目
     *
     * @param techList Tech列表
     * @param techKey  Tech指标名称
     * @return 返回查找到的Tech项目，如果找不到就返回空
     */
    private fun findTechByKey(techList: LinkedList<Tech>, techKey: String?): Tech? {
        // Matches only on systemTech.techKey, so techs without a systemTech are never found. A
        // null key or an empty list gives null.
        synchronized(techList) {
            var techConfig: Tech
            if (techList.size > 0 && techKey != null) {
                for (i in 0 until techList.size) {
                    techConfig = techList[i]
                    if (techKey == techConfig.systemTech?.techKey) {
                        return techConfig
                    }
                }
            }
            return null
        }
    }

    /**
     * 过滤ZLMIMA指标
     *
     * @param elemList 要查找过滤的技术集合
     * @return 是否过滤成功
     */
    private fun applyZlmimaFilter(elemList: LinkedList<String>,
                                  tempShowTechList: LinkedList<Tech>,
                                  tempHideTechList: LinkedList<Tech>): Boolean {
        // Compares after trimming spaces. Each ZLMIMA entry sends the temporary lists to the
        // system controller as TYPE_DEFAULT_ALL with isDefault true.
        var fiterResult = false
        for (techKey in elemList) {
            if ("ZLMIMA" == techKey.trim()) {
                fiterResult = true
                systemController.updateTechVisibility(TYPE_DEFAULT_ALL, tempShowTechList, tempHideTechList, true)
            }
        }
        return fiterResult
    }

    /**
     * 解析技术指标
     *
     * @param jsonName 指标在数据中对应的key
     * @param jsonData 数据
     * @param techType 指标类别[显示列表或隐藏列表]
     */
    private fun addTechFromJson(jsonData: JSONObject,
                                jsonName: String, techType: LinkedList<Tech>) {
        // PFT_ keys name platform techs by id minus 100000, so "PFT_123" becomes id 100123. With
        // no install list yet, a placeholder named by its id at version 1.0 is added. With a list,
        // only an installed id is added, built from its install. A non-numeric suffix is logged
        // and skipped. Other keys are parsed as system techs, and unparsable ones are skipped.
        if (jsonName.startsWith(PLATFORM_TECH_PREFIX)) {
            val techIdStr = jsonName.substring(PLATFORM_TECH_PREFIX.length, jsonName.length)
            try {
                val techId = Integer.parseInt(techIdStr) + 100000
                val installList = platformController.techInstalls
                if (installList == null) {
                    techType.add(Tech(techId, techId.toString(), "", 1.0f))
                } else {
                    val find = platformController.getTechInstall(techId)
                    if (find != null) {
                        val tech = Tech(find.id, find.name ?: "",
                            "", find.nowVersion,
                            find.isFee, find.isPermission())
                        techType.add(tech)
                    }
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        } else {
            val techDataHelper = TechDataHelper
            val techJson = techDataHelper.parseChildObj(jsonData[jsonName])
            if (null != techJson) {
                val tech = techDataHelper.parseTechFromJson(techJson, jsonName)
                if (null != tech) {
                    techType.add(tech)
                }
            }
        }
    }

    /**
     * 初始化数据与服务交互
     *
     * @param uid 当前uid
     */
    private fun initCurrentTech(uid: String) {
        // Posts to the main looper, so parsing and any list change happen there, after the close
        // list posted just before.
        mainHandler.post { applyCurrentTech(uid, this) }
    }

    private fun applyCurrentTech(uid: String, configManager: TechConfigManager ) {
        if (TextUtils.isEmpty(uid)) {
            configManager.postDefaultTechLists(configManager.defaultShowList, configManager.defaultHideList)
            return
        }
        val currUserId = uid.trim()
        Log.verbose(TAG, "_initCurrentTech():Runnable enter")
        var isSuccess = false
        val techDataHelper = TechDataHelper
        // All users' caches are read, and only the entry under the trimmed user id is used.
        val techJsonArray = techDataHelper.loadAllTechSyncCaches()
        val currUserTechs = techJsonArray[currUserId] as JSONObject?
        configManager.logTechEvent("tech Json ${currUserTechs}")
        if (currUserTechs != null) {
            val currUserTechsStr = currUserTechs.toString()
            // On success parseTechData applies the cached lists directly. Its result also decides
            // which saved version getSavedVersion returns.
            isSuccess = configManager.parseTechData(currUserTechsStr)
            Log.info(TAG, "_initCurrentTech():cache tech=$currUserTechs")
        } else {
            // With no cache the defaults are posted either way. A temporary user, as
            // isUserInfoMissing reports, stops here without setting a version or querying.
            if (MiddlewareProxy.isUserInfoMissing()) {
                Log.verbose(TAG, "_initCurrentTech():temporary user, so init default techlist")
                configManager.logTechEvent("userInfo temp no cache to default")
                configManager.postDefaultTechLists(configManager.defaultShowList, configManager.defaultHideList)
                return
            } else {
                configManager.logTechEvent("userInfo not temp no cache to default")
                configManager.postDefaultTechLists(configManager.defaultShowList, configManager.defaultHideList)
            }
            Log.verbose(TAG, "_initCurrentTech():no cache in TechBuff")
        }

        configManager.mVersion = techDataHelper.getSavedVersion(currUserId, isSuccess)

        // Decides whether to query. Temporary users never do, and others skip the query only when
        // the cache parsed and needSyncRequest is false. A parsed cache with the bit set still
        // queries with the saved version.
        if (MiddlewareProxy.isUserInfoMissing()) {
            configManager.logTechEvent("requestUDataTech user temp isSuccess = $isSuccess mVersion = ${configManager.mVersion}")
            configManager.recordSyncEvent(2)
        } else {
            val needRequest = configManager.needSyncRequest()
            Log.verbose(TAG, "_initCurrentTech:...needRequest=" + needRequest
                    + ", is parseTech success=" + isSuccess)

            if (isSuccess && !needRequest) {
                configManager.logTechEvent("requestUDataTech user not temp isSuccess = $isSuccess needRequest = $needRequest mVersion = ${configManager.mVersion}")
                configManager.recordSyncEvent(2)
            } else {
                configManager.logTechEvent("requestUDataTech user not temp isSuccess = $isSuccess needRequest = $needRequest mVersion = ${configManager.mVersion}")
                configManager.requestTechSync()
            }
        }
    }

    private fun requestTechSync() {
        // Sends the current mVersion, which isNewerVersion later compares with the reply's
        // version.
        mTechSyncClient.queryTechFromServer(mVersion)
    }

    /**
     * 从当前显示和隐藏列表中移除已关闭的指标
     */
    private fun removeCloseTechs() {
        // Works on copies and removes, for each closed tech, only the first tech with that id from
        // each list. The copies then replace the current lists through setShowHideIfNotEmpty.
        if (closeTechs.size == 0) {
            return
        }
        val showTemp = LinkedList<Tech>()
        showTemp.addAll(showList)
        val hideTemp = LinkedList<Tech>()
        hideTemp.addAll(hideList)
        for (closeTech in closeTechs) {
            val id = closeTech.techId

            var size = showTemp.size

            if (size > 0) {
                for (i in 0 until size) {
                    val tech = showTemp[i]
                    if (tech.techId == id) {
                        showTemp.removeAt(i)
                        Log.info(TAG,
                                "_removeCloseTech():tech=" + id + " is removed from showTechList")
                        break
                    }
                }
            }

            size = hideTemp.size

            if (size > 0) {
                for (i in 0 until size) {
                    val tech = hideTemp[i]
                    if (tech.techId == id) {
                        hideTemp.removeAt(i)
                        Log.info(TAG,
                                "_removeCloseTech():tech=" + id + " is removed from hideTechList")
                        break
                    }
                }
            }
        }
        setShowHideIfNotEmpty(showTemp, hideTemp)
    }

    /**
     * 关闭指标初始化
     */
    private fun refreshCloseTechs() {
        mainHandler.post { loadCloseTechList(this) }
    }

    /**
     * 根据指标关闭开关处理逻辑
     */
    private fun loadCloseTechList(configManager: TechConfigManager) {
        // Replaces the list contents in place, so closeTechs keeps the same object.
        configManager.closeTechs.clear()
        configManager.closeTechs.addAll(TechCloseListRules.closeList)
    }

    private fun applyShowHideLists(show: LinkedList<Tech>, hide: LinkedList<Tech>,
                                   isDefault: Boolean = false) {
        // The system controller sees the new lists with TYPE_ANY before they become current. They
        // are stored by reference, and then NOTIFY_DEFAULT follows when isDefault is true,
        // otherwise NOTIFY_REFRESH. Neither path uploads.
        dispatchTechLists(TYPE_ANY, show, hide, isDefault)
        showList = show
        hideList = hide
        if (isDefault) {
            this.notifyModelChanged(NOTIFY_DEFAULT)
        } else {
            this.notifyModelChanged(NOTIFY_REFRESH)
        }
    }

    /**
     * Set only through setSyncCallback, and called after a downloaded list is parsed and cached.
     */
    private var syncCallback: ITechSyncCallback? = null

    /**
     * 保存好服务端更新后的版本
     *
     * @param version 保存的版本
     */
    private fun applySavedVersion(manager: TechConfigManager, version: String) {
        // Adopts and stores the version the server confirmed for a save; the lists are not
        // changed.
        manager.mVersion = version
        TechDataHelper.saveVersionToSp(version)
    }

    fun setSyncCallback(callback: ITechSyncCallback) {
        // Registering a callback also starts a server query with the current mVersion. The
        // callback fires only if the reply is newer and parses.
        this.syncCallback = callback
        logTechEvent("requestUDataTech from zhuzhan push ")
        requestTechSync()
    }

    /**
     * 获取日志回调
     *
     * @return 日志回调
     */
    val logger: ExceptionLogCallback
        get() = logCallback

    /**
     * 只保留显示和隐藏列表中的小图元素
     */
    fun filterTechLists() {
        // Keeps only the techs that TechConfig.isSmallTech accepts, with no notification.
        showList = filterValidTechs(showList)
        hideList = filterValidTechs(hideList)
    }

    /**
     * 过滤列表中的大小图元素
     *
     * @param techList 要过滤的列表
     * @return 保留小图元素的列表
     */
    private fun filterValidTechs(techList: LinkedList<Tech>): LinkedList<Tech> {
        // An empty list is returned as the same object, and any other list as a new one.
        if (techList.isEmpty()) {
            return techList
        }
        val smallTechList = LinkedList<Tech>()
        for (item in techList) {
            if (TechConfig.isSmallTech(item)) {
                smallTechList.add(item)
            }
        }
        return smallTechList
    }

    fun getOtherSystemTechMaps(): LinkedHashMap<Int, HashMap<String, String>> {
        // Collects the childMaps of shown techs that have a systemTech and whose id is a key of
        // TechConfig.getAddedTechs, in show-list order. The maps are the techs' own objects.
        val techList = getTechListByType(TechConfigManager.TYPE_SHOW)
        val mapList = LinkedHashMap<Int, HashMap<String, String>>()
        for (tech in techList) {
            if (tech.systemTech == null) {
                continue
            }
            if (TechConfig.getAddedTechs().indexOfKey(tech.techId) >= 0) {
                mapList.put(tech.techId, tech.systemTech!!.childMap)
            }
        }
        return mapList
    }

    fun getSystemTechMaps(): LinkedHashMap<Int, HashMap<String, String>> {
        val techList = getTechListByType(TechConfigManager.TYPE_SHOW)
        val mapList = LinkedHashMap<Int, HashMap<String, String>>()
        for (tech in techList) {
            // Only ids 1 to 10000 inclusive qualify here, while getSystemTechIds has no such
            // range.
            if (tech.techId !in 1..10000) {
                continue
            }
            if (tech.systemTech == null) {
                continue
            }

            if (TechConfig.getSystemTechs().indexOfKey(tech.techId) >= 0) {
                mapList.put(tech.techId, tech.systemTech!!.childMap)
            }
        }
        return mapList
    }

    fun getSystemTechIds(): ArrayList<Int> {
        val techList = getTechListByType(TechConfigManager.TYPE_SHOW)
        val techIdsList = ArrayList<Int>()
        // An id appears once per occurrence in the show list, so duplicates are kept.
        for (tech in techList) {
            if (tech.systemTech == null) {
                continue
            }
            if (TechConfig.getSystemTechs().indexOfKey(tech.techId) >= 0) {
                techIdsList.add(tech.techId)
            }
        }
        return techIdsList
    }

    /**
     * Key and ORDER index of one tech. parseTechOrderList keeps these ascending by index, and
     * doTechFilter removes entries in place.
     */
    inner class OrderTechItem(var key: String, var index: Int)
}
