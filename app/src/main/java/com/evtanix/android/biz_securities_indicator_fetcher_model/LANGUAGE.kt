/*
 * Serializable enum of the two supported languages, Chinese and English.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import java.io.Serializable

enum class LANGUAGE: Serializable {
    Chinese,
    English
}
