/*
 * Builds metric names that carry the apm_client_ prefix and use underscores instead of dashes.
 */
package com.evtanix.android.monitor.customize

private const val METRIC_PREFIX = "apm_client_"

/**
 * For example, "load-time" with name "page" gives apm_client_page_load_time, and a null receiver
 * gives "-".
 */
fun String?.normalizeMetricName(name: String? = "-"): String =
    this?.let {
        if (it.startsWith(METRIC_PREFIX)) it.replaceDashes()
        else "$METRIC_PREFIX${name}_$it".replaceDashes()
    } ?: "-"

fun String.replaceDashes(): String = this.replace("-", "_")
