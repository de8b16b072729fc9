/*
 * Callback that tells a listener to enable or disable its action; KlineSectionSelectPage toggles
 * its submit button with it.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

/**
 * 标记是否可点击
 * @see FormKlineContain#addCurveClicked(ICurveClickable)
 */
public interface ICurveClickable {
    void onCurveClickable(boolean isClickable);
}
