/*
 * Reports user actions in the input box as enum values, and implementations read each value's
 * fixed string code from its behavior property.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

interface UserBehaviorCallBack {
    fun onBehavior(behavior: Behavior)

    /**
     * Codes as they stand: each _INPUT entry appends ".input" to the matching icon code, and each
     * emoticon click code adds one more segment to the matching switch code. The property is
     * declared var, so assigning it changes that constant's code for the whole process.
     */
    enum class Behavior(var behavior: String) {
        EDIT_PUB_SHOW("show"),
        CANCEL_NO_CONTENT("blank.cancel"),
        CANCEL_WITH_CONTENT("withcontent.cancel"),
        PUBLISH_CLICKABLE("yes.publish"),
        PUBLISH_UNCLICKABLE("no.publish"),
        ICON_EMOTICON("emoji"),
        ICON_PIC("pic"),
        ICON_CUSTOM("custom"),
        ICON_TOPIC_LABEL("ht"),
        ICON_AT_LABEL("at"),
        ICON_STOCK_LABEL("stock"),
        ICON_ENTRUSTED("jiaoyi"),
        ICON_DRAFT("draft"),
        ICON_NOTE_LABEL("notelabel"),
        ICON_EMOTICON_INPUT("emoji.input"),
        ICON_PIC_INPUT("pic.input"),
        ICON_TOPIC_LABEL_INPUT("ht.input"),
        ICON_AT_LABEL_INPUT("at.input"),
        ICON_STOCK_LABEL_INPUT("stock.input"),
        SMALL_EMOTICON_CLICK("biaoqing.emoji.emoji"),
        BIG_EMOTICON_CLICK("biaoqing.bigemoji.emoji"),
        SWITCH_SMALL_EMOTICON("biaoqing.emoji"),
        SWITCH_BIG_EMOTICON("biaoqing.bigemoji"),
        COMMENT_AND_FORWARD("zf"),
        FORWARD_AND_COMMENT("zfpl"),
        SWITCH_INPUT_BOX_FULL_SCREEN("zk")
    }
}
