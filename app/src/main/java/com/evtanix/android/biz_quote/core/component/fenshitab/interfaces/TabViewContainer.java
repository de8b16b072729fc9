/*
 * Contract for a tab view container that can apply its theme through initTheme.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

public interface TabViewContainer {
    void initTheme();
}
