package com.evtanix.hexinuilib.component.theme;

/**
 * The interface On theme change listener.
 *
 */
public interface OnThemeChangeListener {
    /**
     * Notify theme changed.
     */
    void notifyThemeChanged();
}
