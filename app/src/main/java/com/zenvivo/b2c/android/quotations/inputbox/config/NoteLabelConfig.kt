/*
 * Holds the note label settings on the base icon config, with defaults "#" and "notetag";
 * Config.updateNoteLabelConfig replaces the whole object when it switches icons.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

class NoteLabelConfig(iconResId: Int) : BaseFuncConfig(iconResId) {
    var id: String? = ""
    var title: String? = ""
    var position = -1
    var isChoose = false
    var maxCount = 0
    var labelKey: String = "#"           //标签key
    var labelExpress: String? = "notetag"       //标签规则
    var labelName: String? = "笔记标签"         //标签名称

    /**
     * Prints only the choice fields, not the label strings or the icon.
     */
    override fun toString(): String {
        return "NoteLabelConfig(id=$id, title=$title, position=$position, isChoose=$isChoose, maxCount=$maxCount)"
    }


}
