/*
 * Lists cloud line extension types, each with a string code in cloudNum.
 */
package com.zenvivo.b2c.android.drawline.data.setting

enum class LineExtTypeCloud(val cloudNum: String) {
    NOT_EXIST(""),
    NONE_OLD("0"),
    NONE_NEW("32"),
    DOWN("1"),
    UP("2"),
    /**
     * Combined directions add their single codes: UP_DOWN 3 is DOWN 1 plus UP 2, and LEFT_RIGHT 12
     * is RIGHT 4 plus LEFT 8.
     */
    UP_DOWN("3"),
    RIGHT("4"),
    LEFT("8"),
    LEFT_RIGHT("12"),
    NORMAL("16")
}
