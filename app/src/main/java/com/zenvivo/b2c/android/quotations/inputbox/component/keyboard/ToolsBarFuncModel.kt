package com.zenvivo.b2c.android.quotations.inputbox.component.keyboard

import com.zenvivo.b2c.android.quotations.inputbox.config.BaseFuncConfig

/**
 * function bar上功能对应的数据类
 * @param funcId  功能Id
 * @param config  功能配置信息, 比如iconResId
 */
data class ToolsBarFuncModel(val funcId: Int, val config: BaseFuncConfig)
