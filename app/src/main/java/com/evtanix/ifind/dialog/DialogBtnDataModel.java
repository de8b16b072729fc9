/*
 * Holds a dialog button's hint, text, colour string and size as public fields.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;

import com.evtanix.ifind.Util;

/**
 * 公用对话框 按钮对象
 */

public class DialogBtnDataModel {
    public String hint;
    public int textSize;
    public String text;
    public String textColor;

    /**
     * Does not return the raw field: it passes textSize and the context through
     * Util.getThemeColor.
     */
    public int getTextSize(Context context){
        return Util.getThemeColor(textSize,context);
    }
}
