/*
 * Pairs the text shown for a span with its label string.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.enter;

public interface ISpanLabel {
    /**
     * 获取显示文本
     */
    public String getSpanText();

    /**
     * 获取标签
     */
    public String getLabel();
}
