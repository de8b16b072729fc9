/*
 * Builds the internal coverage collector and returns it only through the public collector
 * interface, keeping the concrete class internal.
 */
package com.evtanix.android.online_coverage

import android.app.Application
import com.evtanix.android.online_coverage_api.ICoverageCollector

class CoverageCollectorProvider {

    companion object {

        fun create(application: Application, appVersion: String, dexDir: String = ""): ICoverageCollector {
            return CoverageCollector(application, appVersion, dexDir)
        }
    }
}
