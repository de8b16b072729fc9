/*
 * Hosts one Falcon mini-program. onCreate sets up a container view, reads the launch extras,
 * registers the activity in FalconAppContext and creates the API manager before loadApp runs.
 * loadApp either fetches the config from a debug address on a background thread or loads the local
 * package through FalconVersionManager. Both paths end on the main thread in showApp, which parses
 * the config, installs a tab or single root fragment and may open a jump page. Later pages are
 * added with pushPage, which keeps pageStack aligned with the fragment back stack, and the public
 * methods let the navigation and navigation bar APIs open, check, pop and restyle these pages.
 */
package com.zenvivo.android.b2c.falcon.main.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.b2c.falcon.AttachData
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.api.ApiPermissionManager
import com.zenvivo.android.b2c.falcon.api.FalconApiManager
import com.zenvivo.android.b2c.falcon.api.navigationbar.NavigationBar.Companion.NavigationBarButton
import com.zenvivo.android.b2c.falcon.config.FalconConfig
import com.zenvivo.android.b2c.falcon.config.PageModel
import com.zenvivo.android.b2c.falcon.main.Falcon
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import com.zenvivo.android.b2c.falcon.page.AppEventListener
import com.zenvivo.android.b2c.falcon.page.FeedbackFragment
import com.zenvivo.android.b2c.falcon.page.IUpdateNavigationBar
import com.zenvivo.android.b2c.falcon.page.PageType
import com.zenvivo.android.b2c.falcon.page.PdfPreviewFragment
import com.zenvivo.android.b2c.falcon.page.ResourceType
import com.zenvivo.android.b2c.falcon.page.SinglePageFragment
import com.zenvivo.android.b2c.falcon.page.TabPageFragment
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.zenvivo.android.b2c.falcon.util.FalconUtil
import com.zenvivo.android.b2c.falcon.util.FileIOUtils
import com.zenvivo.android.b2c.falcon.util.net.OkHttp
import com.zenvivo.android.b2c.falcon.version.FalconVersionManager
import com.zenvivo.android.b2c.falcon.version.bean.FalconAPP
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppLoadCallback
import java.io.File

/**
 * Falcon 小程序的宿主界面：加载小程序包与配置，以 Fragment 栈承载它的页面
 */
open class FalconActivity : AppCompatActivity() {

    /**
     * Given a generated id in onCreate; every fragment transaction and every currentPage lookup
     * targets that id.
     */
    private lateinit var container: FrameLayout

    /**
     * Null until onCreate; its components are cleared on reload and on destroy.
     */
    private var apiManager: FalconApiManager? = null

    private var appId: String? = null

    private var falconTheme: Falcon.FalconTheme = Falcon.FalconTheme.LIGHT

    /**
     * 根页面之上打开的页面，与 Fragment 回退栈一一对应
     */
    private val pageStack = ArrayList<PageModel>()

    fun getApiManager(): FalconApiManager? = apiManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        readLaunchExtras()
        // Registered before loading starts; onDestroy hands this activity to clearActivity again.
        FalconAppContext.sharedInstance.activity = this
        apiManager = FalconApiManager()
        supportFragmentManager.addOnBackStackChangedListener {
            // Pages above the root leave the stack together with their back stack entries.
            while (pageStack.size > supportFragmentManager.backStackEntryCount) {
                // For example, with three pages stacked and a pop back to one entry, the last two
                // models are dropped.
                pageStack.removeAt(pageStack.size - 1)
            }
        }
        // Runs last, after apiManager exists, because onAppLoaded sets the manager's permission
        // manager.
        loadApp()
    }

    private fun readLaunchExtras() {
        appId = intent.getStringExtra(EXTRA_APP_ID)
        (intent.getSerializableExtra(EXTRA_THEME) as? Falcon.FalconTheme)?.let { falconTheme = it }
        intent.getStringExtra(EXTRA_STOCK_COLOR_THEME)?.let { FalconSDK.config.stockColorTheme = it }
        // Sent only when the page runs in its own process, whose SDK config starts empty.
        (intent.getSerializableExtra(EXTRA_SDK_ATTACH_DATA) as? AttachData)?.let {
            FalconSDK.setUserId(it.userId)
            FalconSDK.setCookie(it.cookie)
            FalconSDK.setLanguage(it.language)
        }
    }

    /**
     * 调试地址优先：从该地址读取配置与页面；否则加载本地小程序包
     */
    private fun loadApp() {
        val id = appId
        if (id.isNullOrEmpty()) {
            onLoadFailed("app_id is required")
            return
        }
        val debugUrl = intent.getStringExtra(EXTRA_DEBUG_URL)
        if (!debugUrl.isNullOrEmpty()) {
            // A trailing slash is added when missing, so an address ending in app becomes app/
            // followed by the config file name.
            val prefix = if (debugUrl.endsWith("/")) debugUrl else "$debugUrl/"
            Thread {
                // The config is fetched off the main thread. Any exception becomes a null config,
                // which showApp reports as missing or invalid before finishing.
                val configStr = try {
                    OkHttp.getInstance().get(prefix + FalconConfig.CONFIG_FILE_NAME, null)
                } catch (e: Exception) {
                    null
                }
                GlobalHandler.postToMain(Runnable { showApp(configStr, prefix, ResourceType.URL) })
            }.start()
            return
        }
        // Without a debug address the local package is loaded. Progress and finish callbacks are
        // ignored, and the other two post their work to the main thread.
        FalconVersionManager.loadApp(id, this, object : IFalconAppLoadCallback {
            override fun onAppLoadError(appName: String?, errCode: Int, errorMsg: String?) {
                GlobalHandler.postToMain(Runnable { onLoadFailed("$appName load error $errCode: $errorMsg") })
            }

            override fun onAppLoadFinish(appName: String?, packageType: String?, errCode: Int, errorMsg: String?) {
            }

            override fun onAppLoadProgress(appName: String?, progress: Int) {
            }

            override fun onAppLoaded(falconAPP: FalconAPP?, errorMsg: String?) {
                GlobalHandler.postToMain(Runnable { onAppLoaded(falconAPP) })
            }
        })
    }

    private fun onAppLoaded(falconAPP: FalconAPP?) {
        // The posted work may run after finish() was called, and in that case it does nothing.
        if (isFinishing) return
        val resourcePath = falconAPP?.resourcePath
        if (falconAPP == null || resourcePath.isNullOrEmpty()) {
            onLoadFailed("$appId has no local package")
            return
        }
        // A package without a group falls back to INTERNAL permissions.
        apiManager?.setPermissionManager(
            ApiPermissionManager(falconAPP.group ?: ApiPermissionManager.Group.INTERNAL, falconAPP.permissionControl)
        )
        val prefix = if (resourcePath.endsWith(File.separator)) resourcePath else resourcePath + File.separator
        showApp(FileIOUtils.readFileToStringByPath(prefix + FalconConfig.CONFIG_FILE_NAME), prefix, ResourceType.FILE)
    }

    private fun showApp(configStr: String?, prefixPath: String, resourceType: String) {
        if (isFinishing) return
        val config = FalconConfig.parse(configStr)
        if (config == null) {
            onLoadFailed("$appId config.json is missing or invalid")
            return
        }
        // Pages receive their path prefix and resource type, file or URL, before the config is
        // stored where findPage reads it.
        config.applyToPages(prefixPath, resourceType)
        config.resolveTabPages()
        FalconAppContext.sharedInstance.config = config
        val tabConfig = config.tabConfig
        val rootPage = config.rootPage
        // A tab configuration takes precedence over a single root page; with neither, loading
        // fails.
        val root: Fragment = when {
            tabConfig != null -> TabPageFragment.newInstance(tabConfig)
            rootPage != null -> SinglePageFragment.newInstance(rootPage, true)
            else -> {
                onLoadFailed("$appId has no root page")
                return
            }
        }
        // Resetting both stacks lets a reload start over with only the new root page.
        pageStack.clear()
        // popBackStackImmediate throws once state is saved, so it is skipped then; the replace
        // below still commits because it allows state loss.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        supportFragmentManager.beginTransaction().replace(container.id, root).commitAllowingStateLoss()
        // An empty jump path is ignored. Otherwise the path is first tried as a page url, then
        // looked up with findPage in the config.
        intent.getStringExtra(EXTRA_JUMP_PATH)?.takeIf { it.isNotEmpty() }?.let {
            if (!canHandleUrl(it)) {
                config.findPage(it)?.let { page -> pushPage(page, SinglePageFragment.newInstance(page, false)) }
            }
        }
    }

    private fun onLoadFailed(message: String) {
        // Every load failure ends here, so a failed load always closes the activity.
        FalconLog.getMainLogger().e(TAG, "load falcon app failed: {}", message)
        finish()
    }

    private fun pushPage(page: PageModel, fragment: Fragment) {
        // The model is added before the transaction so that pageStack and the back stack each gain
        // one entry. Fragments are added rather than replaced, so lower pages stay in the
        // container.
        pageStack.add(page)
        supportFragmentManager.beginTransaction()
            .add(container.id, fragment)
            .addToBackStack(page.name)
            .commitAllowingStateLoss()
    }

    /**
     * Returns the most recently added fragment in the container, which is the top page.
     */
    private fun currentPage(): Fragment? = supportFragmentManager.findFragmentById(container.id)

    private fun findPage(url: String): PageModel? =
        FalconAppContext.sharedInstance.config?.findPageByUri(Uri.parse(url))

    /**
     * url 对应小程序中的页面时在本界面打开并返回 true
     */
    fun canHandleUrl(url: String): Boolean {
        // Opening is a side effect: a matching url pushes a page, while an unknown url changes
        // nothing and returns false.
        val page = findPage(url) ?: return false
        pushPage(page, SinglePageFragment.newInstance(page, false))
        return true
    }

    fun canOpenUrl(url: String): Boolean = findPage(url) != null

    fun isUrlInStack(url: String): Boolean {
        val page = findPage(url) ?: return false
        // Pages are compared by name, and the configured root page also counts as in the stack.
        return pageStack.any { it.name == page.name } || FalconAppContext.sharedInstance.config?.isRootPage(page.name) == true
    }

    /**
     * 小程序中的页面按页面打开，其他地址作为网页打开
     */
    fun loadUrlInPage(url: String) {
        if (canHandleUrl(url)) return
        // A url that matches no page opens as a web page whose name and path are the url itself.
        val page = PageModel().apply {
            name = url
            path = url
            pageType = PageType.WEB
            prefixPath = ""
            resourceType = ResourceType.URL
            moduleName = appId
        }
        pushPage(page, SinglePageFragment.newInstance(page, false))
    }

    fun goBackSteps(delta: Int) {
        val count = supportFragmentManager.backStackEntryCount
        // For example, with three entries, delta 1 pops from index 2 and leaves two pages, and
        // delta 3 pops from index 0 back to the root page. Delta 4 exceeds the count and finishes
        // the activity.
        if (delta > count) {
            finish()
            return
        }
        val entry = supportFragmentManager.getBackStackEntryAt(count - delta)
        supportFragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun backToHome() {
        // Pops every entry, leaving only the root page.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun openFeedbackPage(pageModel: PageModel) {
        pushPage(pageModel, FeedbackFragment.create(pageModel))
    }

    fun openPdf(file: File) {
        val page = PageModel().apply { name = file.name; path = file.path }
        pushPage(page, PdfPreviewFragment.newInstance(file))
    }

    /**
     * Each navigation bar setter reaches only a top fragment that implements IUpdateNavigationBar;
     * for any other fragment the call does nothing.
     */
    fun setNavigationBarButtons(buttons: List<NavigationBarButton>?) {
        (currentPage() as? IUpdateNavigationBar)?.setNavigationButtons(buttons)
    }

    fun setNavigationBarTitle(title: String?) {
        (currentPage() as? IUpdateNavigationBar)?.setNavigationTitle(title)
    }

    fun setNavigationBarColor(frontColor: String?, backgroundColor: String?) {
        (currentPage() as? IUpdateNavigationBar)?.setNavigationColors(frontColor, backgroundColor)
    }

    fun setNavigationBarStyle(style: String?) {
        (currentPage() as? IUpdateNavigationBar)?.setNavigationStyle(style)
    }

    /**
     * The menu is shown only when the top page is a SinglePageFragment.
     */
    fun showMoreMenu() {
        (currentPage() as? SinglePageFragment)?.showMenu()
    }

    fun isDarkMode(): Boolean = falconTheme == Falcon.FalconTheme.DARK

    fun applyTheme(theme: Falcon.FalconTheme) {
        falconTheme = theme
        // Every attached fragment, not only the top one, is told the new mode.
        supportFragmentManager.fragments.forEach {
            (it as? AppEventListener)?.onDarkModeChanged(isDarkMode())
        }
    }

    /**
     * 重新加载小程序
     */
    fun reload() {
        // Components are cleared before loading again, and showApp then resets both page stacks.
        apiManager?.clearComponents()
        loadApp()
    }

    /**
     * 重启本界面
     */
    fun restartPage() {
        recreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The API components are cleared before FalconAppContext.clearActivity receives this
        // activity.
        apiManager?.clearComponents()
        FalconAppContext.sharedInstance.clearActivity(this)
    }

    companion object {
        private const val TAG = "FalconActivity"
        /**
         * Intent extra keys read by readLaunchExtras, loadApp and showApp.
         */
        const val EXTRA_APP_ID = "app_id"
        const val EXTRA_THEME = "theme"
        const val EXTRA_STOCK_COLOR_THEME = "stockColorTheme"
        const val EXTRA_DEBUG_URL = "debug_url"
        const val EXTRA_JUMP_PATH = "jump_path"
        const val EXTRA_SDK_ATTACH_DATA = "sdk_attach_data"

        /**
         * 沿 Context 找到所在的 FalconActivity，不在 Falcon 界面中时返回 null
         */
        @JvmStatic
        fun findActivity(context: Context?): FalconActivity? =
            FalconUtil.findActivity(context) as? FalconActivity
    }
}
