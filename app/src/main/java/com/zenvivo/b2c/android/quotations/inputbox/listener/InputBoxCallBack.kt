package com.zenvivo.b2c.android.quotations.inputbox.listener

/**
 * The input box's events to its host, by type code (the dialog's notify methods): 1 cancelled,
 * 2 dismissed by the user, 3 draft saved (data: the post text), 4 keyboard icon, 5 emoticon icon,
 * 6 text typed, 8 auth requested, 13 note label edit; 7/9/11 show the stock/topic/at label selector
 * and 12 the note label panel (data: whether the key was typed; the host answers with LabelParams
 * of the same isFromEdit), 10 a function of the trade panel (data: its FuncConfig), 14/15 a note
 * label added/removed (data: its NoteLabelConfig), 16 the custom function.
 */
interface InputBoxCallBack {
    fun onCallBack(type: Int, data: Any?)
}
