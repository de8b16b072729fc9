/*
 * Bridges JavaScript calls to an HXTable. getName supplies the component's JS name, createInstance
 * builds the table from an optional first argument used as the view id, and invoke maps a method
 * name to the matching HXTable method after converting at most the first argument. Every branch
 * returns null, so none of these JS methods yields a value.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.component.view.HMBase;

// 自动生成的 Hummer Module
// <<< AUTO GENERATED CODE >>>
// 这是一个自动生成的类，请不要做任何更改

public class HXTable$$Invoker extends BaseInvoker<HXTable> {

    @Override
    public String getName() {
        return "HXTable";
    }

    @Override
    public HXTable createInstance(JSValue jsValue, Object[] args) {
        // A missing or null first argument leaves viewId null. Any other value is turned into a
        // string, so a numeric id 5 becomes "5".
        String viewId = null;
        if (args.length > 0){
            viewId = args[0] != null ? String.valueOf(args[0]) : null;
        }


        
        return new HXTable(mHummerContext, jsValue, viewId);
    }

    @Override
    public Object invoke(HXTable object, String name, Object[] args) {
        switch (name) {
            case "showEmptyView":
            {
                
                // A missing or null argument gives id 0. The argument must be a Number, or the
                // cast throws ClassCastException.
                long emptyViewId = args.length > 0 && args[0] != null ? ((Number)args[0]).longValue() : 0;
                // The looked-up object is cast to HMBase before being handed to showEmptyView,
                // which does nothing when given null.
                HMBase emptyView = (HMBase) mInstanceManager.c(emptyViewId);
                object.showEmptyView(emptyView);
                
                return null;
            }
            case "onSort":
            {
                
                JSCallback  jsCallback = null;
                // A null or missing argument is passed through as null, and HXTable stores it
                // directly, replacing any earlier sort callback.
                jsCallback = args.length > 0 && args[0] != null ? (JSCallback) args[0] : null;
                object.onSort(jsCallback);
                
                return null;
            }
            case "updateData":
            {
                
                String  data = null;
                // Any non-null argument is converted with String.valueOf before parsing, so the
                // table always receives a string or null.
                data = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                object.updateData(data);
                
                return null;
            }
            case "setScrollToTopWhenSort":
            {
                
                String  needJson = null;
                // HXTable enables scroll-to-top only for the exact string "1", so an Integer 1
                // works because it converts to "1".
                needJson = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                object.setScrollToTopWhenSort(needJson);
                
                return null;
            }
            case "updateTitle":
            {
                
                String  titleJson = null;
                titleJson = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                object.updateTitle(titleJson);
                
                return null;
            }
            case "onScroll":
            {
                
                JSCallback  jsCallback = null;
                // As with the other callbacks, null replaces the stored scroll callback, after
                // which scroll ends are no longer reported.
                jsCallback = args.length > 0 && args[0] != null ? (JSCallback) args[0] : null;
                object.onScroll(jsCallback);
                
                return null;
            }
            case "showContentView":
            {
                
                object.showContentView();
                
                return null;
            }
            case "onClickItem":
            {
                
                JSCallback  jsCallback = null;
                jsCallback = args.length > 0 && args[0] != null ? (JSCallback) args[0] : null;
                object.onClickItem(jsCallback);
                
                return null;
            }
        }
        // An unknown method name calls nothing and returns null.
        return null;
    }
}
