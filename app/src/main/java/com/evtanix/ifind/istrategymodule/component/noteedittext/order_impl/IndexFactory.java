/*
 * Picks the index factory for an entry type: 1 yields OrderIndexFactory, 2 yields
 * DisorderIndexFactory, and anything else yields null. Callers then pass an index style to
 * createIndex on the returned factory to get a marker generator.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndexFactory;
import com.evtanix.ifind.istrategymodule.component.noteedittext.util.NoteBookConstants;

/**
 * 根据条目类型创建序号工厂：1 有序，2 无序
 */

public class IndexFactory implements NoteBookConstants {

    public static IOrderIndexFactory createOrderIndexFactory(int entryType){
        IOrderIndexFactory result = null;
        switch (entryType){
            case 1:
                result = new OrderIndexFactory();
                break;
            case 2:
                result = new DisorderIndexFactory();
                break;
            default:
                break;
        }

        return result;
    }

}
