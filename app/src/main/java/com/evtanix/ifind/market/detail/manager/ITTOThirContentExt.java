/*
 * ITTOThirContent with a reload hook and an over-scroll callback carrying scroll offsets and both
 * clamp flags.
 */
package com.evtanix.ifind.market.detail.manager;

import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;

public interface ITTOThirContentExt extends ITTOThirContent {
    void onReload();

    void onScrollViewOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
}
