/*
 * Index style with no marker: it returns an empty string for every number, so no prefix appears.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;

/**
 * 无序号
 */

public class NoneIndex implements IOrderIndex {

    @Override
    public String getIndexLabel(int number) {
        return "";
    }
}
