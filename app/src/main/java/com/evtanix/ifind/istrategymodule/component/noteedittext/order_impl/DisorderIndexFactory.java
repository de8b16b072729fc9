/*
 * Unordered-list factory that maps an index style to a fixed-marker generator: 0 gives no marker,
 * 1 a solid circle, 2 a hollow circle and 3 a solid square. Any other style leaves index null, so
 * callers must check the result.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;
import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndexFactory;

/**
 * 无序索引
 */

public class DisorderIndexFactory implements IOrderIndexFactory {
    @Override
    public IOrderIndex createIndex(int indexType) {
        IOrderIndex index = null;
        switch (indexType){
            case 0 :
                index = new NoneIndex();
                break;
            case 2:
                index = new CircleHollowPointIndex();
                break;
            case 1:
                index = new CircleSolidPointIndex();
                break;
            case 3:
                index = new SquareSolidPointIndex();
                break;
            default:
                break;
        }
        return index;
    }
}
