/*
 * Bridges Hummer JavaScript calls to HMBaseRateChartView under the component name
 * HXBondLiLvZhaiBaseRateCard. createInstance builds the view with an optional id taken from the
 * first argument, and invoke sends a method name string to the matching view method. Both methods
 * run the Robust PatchProxy check first and return the patch's result when one applies.
 */
package com.evtanix.ifind.market.bond.hummercomponent;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXBondLiLvZhaiBaseRateCard$$Invoker extends BaseInvoker<HMBaseRateChartView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String getName() {
        return "HXBondLiLvZhaiBaseRateCard";
    }

    @Override
    public HMBaseRateChartView createInstance(JSValue jsValue,Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsValue,params}, this, changeQuickRedirect, false, 70768, new Class[]{JSValue.class,Object[].class}, HMBaseRateChartView.class);
        if(result.isSupported){
                return (HMBaseRateChartView)result.result;
        }
        // The id is the first argument converted with String.valueOf, or null when there is no
        // argument or it is null; a number therefore arrives as its string form.
        String id = params.length > 0 && params[0] != null ? String.valueOf(params[0]) : null;
        return new HMBaseRateChartView(mHummerContext, jsValue, id);
    }

    @Override
    public Object invoke(HMBaseRateChartView view,String method,Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view,method,params}, this, changeQuickRedirect, false, 70769, new Class[]{HMBaseRateChartView.class,String.class,Object[].class}, Object.class);
        if(result.isSupported){
                return result.result;
        }
        // Each string parameter follows the same rule as the id, unknown method names do nothing,
        // and every call that is not patched returns null.
        switch (method) {
            case "setData":{
               
                String param0 = (params.length > 0 && params[0] != null)?String.valueOf(params[0]):null;
                view.setData(
                    param0
                );
                break;
            }
            case "clearData":{
               
                // clearData ignores any arguments passed from JavaScript.
                view.clearData(
                    
                );
                break;
            }
            case "willAppear":{
               
                String param0 = (params.length > 0 && params[0] != null)?String.valueOf(params[0]):null;
                view.willAppear(
                    param0
                );
                break;
            }
            case "willDisappear":{
               
                String param0 = (params.length > 0 && params[0] != null)?String.valueOf(params[0]):null;
                view.willDisappear(
                    param0
                );
                break;
            }
            case "registerEvent":{
               
                // The callback is cast, not converted, so an argument that is not a JSCallback
                // throws ClassCastException.
                JSCallback param0 = (params.length > 0 && params[0] != null)?(JSCallback)params[0]:null;
                view.registerEvent(
                    param0
                );
                break;
            }
        }
        return null;
    }
}
