/*
 * Supplies the invoker for TextMenu: getName reports "TextMenu" and createInstance builds one,
 * throwing if the DSLContext is null.
 */
package com.zenvivo.android.b2c.dslrender.components.textMenu

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker

class `TextMenu$$Invoker` : BaseInvoker<TextMenu>() {

    override fun createInstance(dslContext: DSLContext?, viewId: String?): TextMenu {
        return TextMenu(dslContext!!, viewId)
    }

    override fun getName(): String {
        return "TextMenu"
    }
}
