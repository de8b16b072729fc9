/*
 * Adds a title-only entry that can be used wherever a BasePlan is expected.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

data class SubscribeTitleBean(val title: String = "") : BasePlan()
