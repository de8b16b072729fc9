/*
 * IUgcApi variant that also accepts a BusinessContext through config.
 */
package com.zenvivo.android.ugc_api

import androidx.annotation.Keep
import com.zenvivo.android.ugc_api.model.BusinessContext

@Keep
interface IUgcWithContextApi<T>: IUgcApi<T> {
    fun config(businessContext: BusinessContext): Boolean
}
