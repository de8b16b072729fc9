/*
 * Binds each platform key to the IPlatForm settings. Every property is delegated to an adapter
 * object, so reads and writes go through that adapter rather than a backing field. Each constant
 * creates its own adapter instances.
 */
package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.data.adapter.DefaultBkOpacityAdapter
import com.zenvivo.b2c.android.drawline.data.adapter.RecentlyLineConfigAdapter
import com.zenvivo.b2c.android.drawline.data.adapter.TotalLineConfigAdapter

enum class Platform(val key: String) : IPlatForm {
    DEFAULT("default") {
        override val totalLineConfig by TotalLineConfigAdapter()
        override var recentlyLineConfig by RecentlyLineConfigAdapter()
        override var defaultBkOpacity by DefaultBkOpacityAdapter()
    },
    GPHONE("GPhone") {
        override val totalLineConfig by TotalLineConfigAdapter()
        override var recentlyLineConfig by RecentlyLineConfigAdapter()
        override var defaultBkOpacity by DefaultBkOpacityAdapter()
    },
}
