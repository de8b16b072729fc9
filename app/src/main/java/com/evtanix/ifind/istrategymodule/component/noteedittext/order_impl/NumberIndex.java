/*
 * Ordered marker that renders the number as decimal text, so 3 gives "3"; zero and negatives pass
 * through unchanged.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;

/**
 * 数字序号
 */

public class NumberIndex implements IOrderIndex{

    @Override
    public String getIndexLabel(int number) {
        return number + "";
    }
}
