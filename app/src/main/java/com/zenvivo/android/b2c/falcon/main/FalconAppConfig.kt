/*
 * Holds an app's runtime settings, built through Builder and read through FalconSDKConfig and
 * IFalconAppConfig. Each with* setter stores one value and returns the builder for chaining.
 * build() passes the builder to the constructor, which copies the values into read-only
 * properties, so later builder changes do not reach a config that is already built. The three
 * private URL and path fields are exposed through the interface overrides. isDark is computed on
 * each read from the activity currently held by FalconAppContext.
 */
package com.zenvivo.android.b2c.falcon.main

import com.zenvivo.android.b2c.falcon.FalconSDKConfig
import com.zenvivo.android.b2c.falcon.adapter.CollectAdapter
import com.zenvivo.android.b2c.falcon.adapter.IUrlOverrideAdapter
import com.zenvivo.android.b2c.falcon.adapter.TrackEventAdapter
import com.zenvivo.android.b2c.falcon.adapter.UserAgentAdapter
import com.zenvivo.android.b2c.falcon.main.listener.ApiRegisterListener
import com.zenvivo.android.b2c.falcon.page.FontSize
import com.zenvivo.android.b2c.falcon.version.callback.FalconAppMenuConfig
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppConfig
import com.zenvivo.android.b2c.falcon.widget.MenuItemCustom

class FalconAppConfig(builder: Builder): FalconSDKConfig(builder), IFalconAppConfig {

    /**
     * Default menu with no custom or extra items. Each read returns a new empty list. The init
     * block replaces it only when the builder supplies a menu config.
     */
    override var menuConfig: FalconAppMenuConfig = object : FalconAppMenuConfig() {
        override val customMenuItems: ArrayList<MenuItemCustom>
            get() = arrayListOf()
        override val extraMenuItems: ArrayList<MenuItemCustom>
            get() = arrayListOf()
    }
    /**
     * Readable from outside only through the appName override below.
     */
    private val falconConfigUrl: String? = builder.falconConfigUrl
    /**
     * Readable from outside only through baseUrl.
     */
    private val singleFalconConfigUrl: String? = builder.singleFalconConfigUrl
    /**
     * Readable from outside only through appVersion.
     */
    private val assetConfigFilePath: String? = builder.assetConfigFilePath
    val apiRegisterListener: ApiRegisterListener?
    val logEnable: Boolean
    val rotateLandEnable: Boolean
    val urlOverrideAdapter: IUrlOverrideAdapter?
    val collectAdapter: CollectAdapter?
    val trackEventAdapter: TrackEventAdapter?
    val userAgentAdapter: UserAgentAdapter?
    val fontSize: FontSize?
    /** Package download channel handed to the version engine. */
    val channel: String? = builder.channel
    /** Seconds between two remote version requests. */
    val refreshInterval: Long = builder.refreshInterval
    /** Manifest of the packages, relative to the package root. */
    val manifestPath: String? = builder.manifestPath

    /**
     * The Builder passes its own type to the base builder, so the inherited setters can return
     * FalconAppConfig.Builder.
     */
    class Builder : FalconSDKConfig.Builder<FalconAppConfig.Builder>() {
        var falconConfigUrl: String? = null
        var singleFalconConfigUrl: String? = null
        var assetConfigFilePath: String? = null
        var apiRegisterListener: ApiRegisterListener? = null
        var logEnable = false
        var rotateLandEnable = false
        var urlOverrideAdapter: IUrlOverrideAdapter? = null
        var menuConfig: FalconAppMenuConfig? = null
        var collectAdapter: CollectAdapter? = null
        var trackEventAdapter: TrackEventAdapter? = null
        var userAgentAdapter: UserAgentAdapter? = null
        var fontSize: FontSize? = null
        /**
         * channel, refreshInterval and manifestPath have no with* setter here. They are set by
         * assigning these public vars directly.
         */
        var channel: String? = null
        /**
         * Defaults to 86400 seconds, which is 24 hours.
         */
        var refreshInterval: Long = 24 * 3600L
        /**
         * Default manifest location, used when the caller sets nothing.
         */
        var manifestPath: String? = "pkg/hxpkg.json"

        fun withFalconConfigUrl(falconConfigUrl: String?): Builder {
            this.falconConfigUrl = falconConfigUrl
            return this
        }

        fun withSingleFalconConfigUrl(singleFalconConfigUrl: String?): Builder {
            this.singleFalconConfigUrl = singleFalconConfigUrl
            return this
        }

        fun withAssetConfigFilePath(assetConfigFilePath: String?): Builder {
            this.assetConfigFilePath = assetConfigFilePath
            return this
        }

        fun withApiRegisterListener(apiRegisterListener: ApiRegisterListener?): Builder {
            this.apiRegisterListener = apiRegisterListener
            return this
        }

        fun withLogEnable(logEnable: Boolean): Builder {
            this.logEnable = logEnable
            return this
        }

        fun withRotateLandEnable(rotateLandEnable: Boolean): Builder {
            this.rotateLandEnable = rotateLandEnable
            return this
        }

        fun withUrlOverrideAdapter(urlOverrideAdapter: IUrlOverrideAdapter?): Builder {
            this.urlOverrideAdapter = urlOverrideAdapter
            return this
        }

        fun withMenuConfig(menuConfig: FalconAppMenuConfig?): Builder {
            this.menuConfig = menuConfig
            return this
        }

        fun withCollectAdapter(collectAdapter: CollectAdapter?): Builder {
            this.collectAdapter = collectAdapter
            return this
        }

        fun withTrackEventAdapter(trackEventAdapter: TrackEventAdapter?): Builder {
            this.trackEventAdapter = trackEventAdapter
            return this
        }

        fun withUserAgentAdapter(userAgentAdapter: UserAgentAdapter?): Builder {
            this.userAgentAdapter = userAgentAdapter
            return this
        }

        fun withFontSize(fontSize: FontSize?): Builder {
            this.fontSize = fontSize
            return this
        }

        /**
         * Each call creates a new config from the builder's current values.
         */
        override fun build(): FalconAppConfig {
            return FalconAppConfig(this)
        }
    }

    /**
     * Reports falconConfigUrl as the app name.
     */
    override val appName: String?
        get() = falconConfigUrl

    /**
     * Reports assetConfigFilePath as the app version.
     */
    override val appVersion: String?
        get() = assetConfigFilePath

    /**
     * Reports singleFalconConfigUrl as the base URL.
     */
    override val baseUrl: String?
        get() = singleFalconConfigUrl

    override val environment: Int
        get() = 0

    override val mainActivityClass: Class<*>?
        get() = null

    /**
     * The activity's own dark-mode state takes priority. The base value is used only when no
     * activity is registered.
     */
    override val isDark: Boolean
        get() {
            val activity = FalconAppContext.sharedInstance.activity
            return activity?.isDarkMode() ?: super.isDark
        }

    override fun getUserAgent(): String? {
        return null
    }

    /**
     * Property initializers, including the default menuConfig, run before this block because they
     * appear earlier in the class, so an assignment here overrides them.
     */
    init {
        apiRegisterListener = builder.apiRegisterListener
        logEnable = builder.logEnable
        rotateLandEnable = builder.rotateLandEnable
        urlOverrideAdapter = builder.urlOverrideAdapter
        // A null builder menu config keeps the empty default instead of clearing it.
        val mConfig = builder.menuConfig
        if (mConfig != null) {
            menuConfig = mConfig
        }
        collectAdapter = builder.collectAdapter
        trackEventAdapter = builder.trackEventAdapter
        userAgentAdapter = builder.userAgentAdapter
        fontSize = builder.fontSize
    }
}
