/*
 * Maps a page model's pageType to its content view: "hummer" builds a FalconHummerContent, "web" a
 * WebViewContent, and any other value, including a different letter case, throws
 * IllegalArgumentException.
 */
package com.zenvivo.android.b2c.falcon.page.content

import android.content.Context
import com.zenvivo.android.b2c.falcon.config.PageModel

object FalconContentFactory {
    fun createContent(context: Context, pageModel: PageModel): IFalconContent {
        return when (pageModel.pageType) {
            "hummer" -> {
                FalconHummerContent(context, pageModel)
            }
            "web" -> {
                WebViewContent(context, pageModel)
            }
            else -> {
                throw IllegalArgumentException("FalconContentFactory can not create pageType besides hummer and web")
            }
        }
    }
}
