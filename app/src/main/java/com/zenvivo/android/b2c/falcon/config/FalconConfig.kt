/*
 * Models the app config JSON: parse turns the text into a FalconConfig through Gson, and callers
 * then link the parsed pages and tabs. applyToPages stamps appId, a path prefix and a resource
 * type onto each page, and resolveTabPages attaches each tab to its PageModel. The find* helpers
 * search the page and card lists linearly, and the first match wins. Lookups return null when the
 * list or the key is null.
 */
package com.zenvivo.android.b2c.falcon.config

import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.falcon.api.navigationbar.NavigationBar
import com.zenvivo.android.b2c.falcon.page.Orientation
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.zenvivo.android.b2c.falcon.widget.MenuConfig

class FalconConfig {

    /**
     * Pages change only when appId is non-null and non-empty; for example, appId "" leaves every
     * page's moduleName, prefixPath and resourceType as they were.
     */
    fun applyToPages(prefixPath: String?, resourceType: String) {
        appId?.takeIf { it.isNotEmpty() }
            ?.let {
                pages?.forEach { page ->
                    page.moduleName = it
                    page.prefixPath = prefixPath
                    page.resourceType = resourceType
                }
            }
    }

    @SerializedName("appName")
    var appName: String? = null
    @SerializedName("appId")
    var appId: String? = null

    @SerializedName("iconUrl")
    var iconUrl: String? = null
        private set

    @SerializedName("root")
    var root: String? = null
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null
    @SerializedName("debug")
    var debug = false
    @SerializedName("darkmode")
    var darkMode = false
        private set

    @SerializedName("pageOrientation")
    @Orientation
    var pageOrientation: String? = null

    @SerializedName("pages")
    var pages: List<PageModel>? = null

    @SerializedName("tabConfig")
    var tabConfig: TabConfig? = null

    @SerializedName("cards")
    var cards: List<CardModel>? = null

    @SerializedName("qsid")
    var qsid: String? = null
        private set

    @SerializedName("menuConfig")
    var menuConfig: MenuConfig? = null
        private set

    @SerializedName("navigationBarButtons")
    var navigationBarButtons : List<NavigationBar.Companion.NavigationBarButton>? = null
        private set

    var configKey: String? = null

    var themeConfig: ThemeConfig? = null

    /**
     * Looked up again on each access, so it follows later changes to root or pages.
     */
    val rootPage
        get() = findPage(root)

    /**
     * Call this after pages is filled; a tab whose pageName matches no page gets a null page.
     */
    fun resolveTabPages() {
        tabConfig?.tabs?.forEach {
            it.page = findPage(it.pageName)
        }
    }

    fun findCard(cardName: String?) =
        cardName?.let {
            cards?.find { cardName == it.cardName }
        }

    fun findPage(pageName: String?) =
        pageName?.let {
            pages?.find { pageName == it.name }
        }

    /**
     * Only scheme, host and path are compared, so a query or fragment on either side is ignored. A
     * page with a null path is parsed from an empty string.
     */
    fun findPageByUri(path: Uri?) =
        path?.let {
            pages?.find {
                val pageUri = Uri.parse(it.path ?: "")
                path.scheme == pageUri.scheme && path.host == pageUri.host && path.path == pageUri.path
            }
        }

    /**
     * TextUtils.equals is true when both are null, so a null name counts as root when root is
     * unset.
     */
    fun isRootPage(name: String?): Boolean {
        return TextUtils.equals(root, name)
    }

    fun isTabPage(pageName: String?): Boolean {
        return tabConfig?.containsTab(pageName) ?: false
    }

    companion object {

        private const val TAG = "FalconConfig"

        const val CONFIG_FILE_NAME = "config.json"

        private val gson = Gson()

        @JvmStatic
        fun parse(configStr: String?): FalconConfig? {
            return try {
                gson.fromJson(configStr, FalconConfig::class.java)
            } catch (e: Exception) {
                FalconLog.getConfigLogger().e(TAG, "falconConfig parse exception,configStr={},e={}", configStr, e)
                null
            }
        }
    }

}
