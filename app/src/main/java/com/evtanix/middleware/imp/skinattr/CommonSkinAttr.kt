/*
 * Applies a skin attribute to a view, recolouring only an ExpandTextView, and only when the
 * attribute's type is "color" and its name is text_color. The colour is looked up through
 * SkinManager using attrValue.
 */
package com.evtanix.middleware.imp.skinattr

import android.util.Log
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.theme.attrmodel.SkinAttr
import com.evtanix.hexinuilib.component.text.ExpandTextView

class CommonSkinAttr:SkinAttr() {
    companion object{
        const val textColorAttr = "text_color"
    }
    override fun apply(view: View) {
        if ("color" == type) {
            Log.i("CommonSkinAttr","apply:"+attrName+"\t"+type)
            if (textColorAttr == attrName) {
                // Only ExpandTextView is matched; any other view is left unchanged.
                when (view) {
                    is ExpandTextView -> {
                        Log.i("CommonSkinAttr","setTextColor:")
                        view.setTextColor(SkinManager.getInstance().getColor(attrValue))
                    }
                }
            }
        }
    }
}
