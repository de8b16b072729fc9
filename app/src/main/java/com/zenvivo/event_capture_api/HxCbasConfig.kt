/*
 * Holds the settings an event-capture client is built from: the Application, base URL, app key,
 * debug mode and an optional callback. The constructor is private, so instances come only from
 * Builder, whose chained setters fill in values before build() checks them.
 */
package com.zenvivo.event_capture_api

import android.app.Application
import com.zenvivo.event_capture_api.event.DebugMode
import com.zenvivo.event_capture_api.interfaces.ICbasCallback

class HxCbasConfig private constructor(
    val application: Application,
    val baseUrl: String,
    val appKey: String,
    val debugMode: Int,
    val cbasCallback: ICbasCallback?,
) {

    /**
     * Every field starts unset (null), except debugMode, which defaults to DebugMode.OFF.
     */
    data class Builder(
        private var application: Application? = null,
        private var baseUrl: String? = null,
        private var appKey: String? = null,
        private var debugMode: DebugMode = DebugMode.OFF,
        private var cbasCallback: ICbasCallback? = null,
    ) {
        fun setAppKey(appKey: String) = apply { this.appKey = appKey }

        fun setApplication(application: Application) = apply { this.application = application }

        fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        /**
         * Throws IllegalStateException if the application, base URL or app key was never set. The
         * debug mode is stored as its enum ordinal, and the callback may stay null.
         */
        fun build() = HxCbasConfig(
            application = application ?: throw IllegalStateException("Application must be set"),
            baseUrl = baseUrl ?: throw IllegalStateException("BaseUrl must be set"),
            appKey = appKey ?: throw IllegalStateException("AppKey must be set"),
            debugMode = debugMode.ordinal,
            cbasCallback = cbasCallback
        )

        fun setCbasCallback(cbasCallback: ICbasCallback?) = apply {
            this.cbasCallback = cbasCallback
        }

        fun setDebugMode(debugMode: DebugMode) = apply { this.debugMode = debugMode }
    }
}
