/*
 * ITTOThirContent that also accepts an IComponentAddListener through addComponentListener.
 */
package com.evtanix.ifind.market.detail.manager;

import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;

public interface ITTOThirContentAddComponent extends ITTOThirContent {
    void addComponentListener(IComponentAddListener listener);
}
