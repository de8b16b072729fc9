package com.zenvivo.android.b2c.falcon.page.content

import android.content.Context
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.render.style.HummerLayout
import com.zenvivo.android.b2c.falcon.config.BaseModel
import com.zenvivo.android.b2c.falcon.version.FalconVersionManager

class FalconLayoutRender : HummerLayoutRender {
    private val model: BaseModel

    /**
     * The module name identifies the business; h and i below are looked up using that name.
     */
    constructor(model: BaseModel, hummerLayout: HummerLayout, context: Context) : super(
        HummerLayoutRender.Builder()
            .p(model.moduleName)
            .w(hummerLayout)
            .q(context)
            .A(true)
            .t(true)
    ) {
        this.model = model
    }

    override fun h(businessName: String): String {
        // The version is taken from the version engine on every call, not cached at construction.
        return FalconVersionManager.getEngine().getFalconAppVersion(businessName)
    }

    override fun i(businessName: String): String {
        // Always returns model.fullPath, whatever businessName is passed.
        return model.fullPath
    }
}
