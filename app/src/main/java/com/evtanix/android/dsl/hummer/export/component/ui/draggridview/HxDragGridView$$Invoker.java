/*
 * Bridges script calls to an HxDragGridView. createInstance builds the component, invoke maps a
 * method name to the matching Java call and converts each loosely typed argument, and getName
 * gives the registered name. In createInstance and invoke, PatchProxy.proxy is asked first, and a
 * supported result is returned in place of the body.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.draggridview;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HxDragGridView$$Invoker extends BaseInvoker<HxDragGridView>
{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HxDragGridView createInstance(JSValue jsValue, Object[] params)
    {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { jsValue, params }, this, changeQuickRedirect, false, 40054, new Class[] { JSValue.class, Object[].class }, HxDragGridView.class);
        if (patchResult.isSupported) {
            return (HxDragGridView)patchResult.result;
        }
        // viewID stays null when there is no argument or the first one is null; any other value
        // becomes its String.valueOf form, so 7 becomes "7".
        String viewID = null;
        if ((params.length > 0) && (params[0] != null)) {
            viewID = String.valueOf(params[0]);
        }
        return new HxDragGridView(this.mHummerContext, jsValue, viewID);
    }

    @Override
    public Object invoke(HxDragGridView instance, String methodName, Object[] params)
    {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { instance, methodName, params }, this, changeQuickRedirect, false, 40055, new Class[] { HxDragGridView.class, String.class, Object[].class }, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        Object returnValue = null;
        // An unknown method name falls through to default and returns null; only gridSize gives a
        // non-null result.
        switch (methodName)
        {
        case "saveData":
            instance.saveData();
            break;
        case "showDragView":
            instance.showDragView();
            break;
        case "setStretchMode":
            // Numbers are truncated by intValue, so 2.9 becomes 2. A missing or null argument
            // becomes 0, and a non-Number argument throws ClassCastException.
            instance.setStretchMode(((params.length > 0) && (params[0] != null)) ? ((Number)params[0]).intValue() : 0);
            break;
        case "setNumColumns":
            // setNumColumns ignores 0, so calling it without an argument leaves the column count
            // unchanged.
            instance.setNumColumns(((params.length > 0) && (params[0] != null)) ? ((Number)params[0]).intValue() : 0);
            break;
        case "addItem":
            instance.addItem(((params.length > 0) && (params[0] != null)) ? String.valueOf(params[0]) : null);
            break;
        case "setGravity":
            instance.setGravity(((params.length > 0) && (params[0] != null)) ? ((Number)params[0]).intValue() : 0);
            break;
        case "setVerticalSpacing":
            instance.setVerticalSpacing(((params.length > 0) && (params[0] != null)) ? ((Number)params[0]).intValue() : 0);
            break;
        case "setSelectorColor":
            instance.setSelectorColor();
            break;
        case "gridSize":
            returnValue = Integer.valueOf(instance.gridSize());
            break;
        default:
            break;
        }
        return returnValue;
    }

    @Override
    public String getName()
    {
        return "HxDragGridView";
    }
}
