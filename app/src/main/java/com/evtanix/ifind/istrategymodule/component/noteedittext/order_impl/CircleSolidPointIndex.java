/*
 * Unordered marker that returns the same solid circle for every item, ignoring the number passed
 * in.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;

/**
 * 实心圆点
 */

public class CircleSolidPointIndex implements IOrderIndex{

    @Override
    public String getIndexLabel(int number) {
        return "●";
    }
}
