package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;

/**
 * 实心正方形
 */

public class SquareSolidPointIndex implements IOrderIndex{

    @Override
    public String getIndexLabel(int number) {
        return "■";
    }
}
