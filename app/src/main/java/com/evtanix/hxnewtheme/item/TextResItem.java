/*
 * Text item whose resolve() returns the raw JSON string value unchanged, which may be null.
 */
package com.evtanix.hxnewtheme.item;

/*
 * 文本资源类
 */

public class TextResItem extends ResItem {
    @Override
    public Object resolve() {
        return getValue();
    }
}
