/*
 * Lists draw line extension types, each with a two-digit string code in drawNum; variants of a
 * type share its tens digit.
 */
package com.zenvivo.b2c.android.drawline.data.setting

enum class LineExtTypeDraw(val drawNum: String) {
    NOT_EXIST("30"),
    NONE_NEW("40"),
    END("50"),
    END_TO_ZERO("51"),
    START("60"),
    START_END("70"),
    START_END_TO_ZERO("71"),
    START_END_TO_RAY("72"),
    NORMAL("80")
}
