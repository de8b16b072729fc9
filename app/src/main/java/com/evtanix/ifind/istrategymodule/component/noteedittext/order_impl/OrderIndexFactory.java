/*
 * Ordered-list factory that maps an index style to a numbering generator: 0 gives no marker, 1
 * decimal numbers, 2 lowercase letters and 3 Roman numerals. Any other style returns null, so the
 * result needs a null check.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;
import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndexFactory;

/**
 * 有序索引
 */

public class OrderIndexFactory implements IOrderIndexFactory{
    @Override
    public IOrderIndex createIndex(int indexType) {
        IOrderIndex index = null;
        switch (indexType){
            case 0:
                index = new NoneIndex();
                break;
            case 1:
                index = new NumberIndex();
                break;
            case 2:
                index = new EnglishLetterIndex();
                break;
            case 3:
                index = new RomanNumberIndex();
                break;
            default:
                break;
        }
        return index;
    }
}
