/*
 * Exposes a string-typed shared-property adapter named bkOpacity.
 */
package com.zenvivo.b2c.android.drawline.export.api.internal

import com.zenvivo.b2c.android.common_storage_android.sp.SharedPropertyAdapter

interface ISPApiInternal {
    val bkOpacity: SharedPropertyAdapter<String>
}
