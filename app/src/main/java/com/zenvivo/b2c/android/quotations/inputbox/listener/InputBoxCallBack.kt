package com.zenvivo.b2c.android.quotations.inputbox.listener

/**
 * The input box's events to its host, by type code (the dialog's notify methods): 1 cancelled,
 * 2 dismissed by the user, 3 draft saved (data: the post text), 4/5/6/8/13 plain events, 7/9/11/12
 * keyboard actions (data: whether they came from typing), 10 a function of the trade panel (data:
 * its FuncConfig), 14/15 a note label added/removed (data: its NoteLabelConfig), 16 the custom
 * function.
 */
interface InputBoxCallBack {
    fun onCallBack(type: Int, data: Any?)
}
