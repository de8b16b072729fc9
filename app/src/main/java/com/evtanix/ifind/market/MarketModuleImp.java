/*
 * Acts as the market module's IModule entry point: execute handles an initialization event by
 * storing the application context and initializing StockInfoManager, and get answers queries by
 * event type, returning that context, a stock-type lookup, or a result delegated to
 * HxModuleManager under the "ifind" key. Every method first asks the Robust PatchProxy whether a
 * patch handles the call and, if so, returns the patch's result instead. Initialization must come
 * before get for answers that need the context, since context stays null until then.
 */
package com.evtanix.ifind.market;

import android.content.Context;

import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 模块接口，一般以后给其他模块调用
 */
public class MarketModuleImp implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until an initialization event carries a Context, so get with type 1 returns null before
     * that.
     */
    private Context context;
    @Override
    public void execute(ModuleEvent moduleEvent) {
        if(PatchProxy.proxy(new Object[]{moduleEvent},this,changeQuickRedirect,false,70288,new Class[]{ModuleEvent.class},Void.TYPE).isSupported){
            return;
        }
        // 4096: module initialization request
        if (moduleEvent.getType() == 4096) {
            initialize(moduleEvent.getParam());
        }
    }

    @Override
    public <T> T get(ModuleEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 70287, new Class[]{ModuleEvent.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        T t = null;
        switch (event.getType()) {
            case 1:
                t = (T) context;
                break;
            case 32:
                t = (T) getFrameId(event);
                break;
            case 3:
            case 4248:
                t = (T) HxModuleManager.getInstance().getResult("ifind", event);
                break;
            // Unrecognized event types fall through and return null.
            default:
                break;
        }

        return t;
    }


    private void initialize(Object param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 70289, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param instanceof Context) {
            // Keeps the application context rather than the passed one, so an Activity passed here
            // is not retained.
            context = ((Context) param).getApplicationContext();
            StockInfoManager.getInstance().init(context);
        }
    }

    private Integer getFrameId(ModuleEvent event){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 70290, new Class[]{ModuleEvent.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Both extras are cast to String, so a non-String value throws ClassCastException.
        String stockCode = (String) event.getExtra("get_self_code_stock_code");
        String stockMarket = (String)  event.getExtra("get_self_code_stock_market");
        return StockInfoManager.getInstance().queryStockType(stockCode, stockMarket);
    }
}
