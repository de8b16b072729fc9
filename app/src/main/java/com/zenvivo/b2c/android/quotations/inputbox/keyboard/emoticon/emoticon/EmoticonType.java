/*
 * Integer codes for an emoticon group's image size: SMALL 1, LARGE 2.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon;

public @interface EmoticonType {
    /**
     * 小表情
     */
    int SMALL = 1;
    /**
     * 大表情
     */
    int LARGE = 2;
}
