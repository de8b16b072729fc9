/*
 * Configures a HummerLayoutRender for one model, with reload on failure and performance tracking
 * enabled, and answers the render's version and script-path queries: the version comes from
 * FalconVersionManager's entry for the business name, the path from the stored model.
 */
package com.zenvivo.android.b2c.falcon.page.content

import android.content.Context
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.render.style.HummerLayout
import com.zenvivo.android.b2c.falcon.config.BaseModel
import com.zenvivo.android.b2c.falcon.version.FalconVersionManager

class FalconLayoutRender : HummerLayoutRender {
    private val model: BaseModel

    /**
     * The module name identifies the business; the version and script path below are looked up
     * using that name.
     */
    constructor(model: BaseModel, hummerLayout: HummerLayout, context: Context) : super(
        HummerLayoutRender.Builder()
            .setBusinessName(model.moduleName)
            .setLayout(hummerLayout)
            .setContext(context)
            .setReloadOnFailure(true)
            .setPerfEnabled(true)
    ) {
        this.model = model
    }

    override fun getBusinessVersion(businessName: String): String {
        // Returns an empty string when no app is registered under that name or it has no version.
        return FalconVersionManager.getEngine().getApp(businessName)?.version?.toString() ?: ""
    }

    override fun getBusinessJsPath(businessName: String): String {
        // Ignores businessName and returns the stored model's full path.
        return model.getFullPath()
    }
}
