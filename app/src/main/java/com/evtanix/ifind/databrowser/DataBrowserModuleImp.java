/*
 * Acts as the data browser module in the app's module messaging: it reacts to the events it is
 * sent and forwards queries. On an event of type 4096 that carries a Context, it stores the
 * context and dispatches an event of type 4101 to the "ifind" module, with a map from two page ids
 * to this module's table layouts. Query events of type 3 are answered by asking the "ifind"
 * module, and all other types return null.
 */
package com.evtanix.ifind.databrowser;

import android.content.Context;
import android.util.SparseIntArray;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DataBrowserModuleImp implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private void initialize(Object param) {
        if(PatchProxy.proxy(new Object[]{param}, this, DataBrowserModuleImp.changeQuickRedirect, false, 62205, new Class[]{Object.class}, Void.TYPE).isSupported){
            return;
        }
        // A null or non-Context param is ignored, so nothing is dispatched.
        if(param != null && param instanceof  Context){
            context = (Context) param;
            SparseIntArray resIdArray = getPageLayout();
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4101, resIdArray));
        }
    }

    /**
     * @note: 页面的id和布局信息
     */
    private SparseIntArray getPageLayout(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, DataBrowserModuleImp.changeQuickRedirect, false, 62204, new Class[0], SparseIntArray.class);
        if(patchProxyResult.isSupported){
            return (SparseIntArray) patchProxyResult.result;
        }
        SparseIntArray pageLayout = new SparseIntArray();
        // append is suited to keys added in ascending order, as 283 and then 285 are here.
        pageLayout.append(283, R.layout.data_layout_recycle_databrowser_table);
        pageLayout.append(285, R.layout.data_layout_recycle_databrowser_table_landscape);
        return  pageLayout;
    }

    @Override
    public void execute(ModuleEvent event) {
        if(PatchProxy.proxy(new Object[]{event}, this, DataBrowserModuleImp.changeQuickRedirect, false, 62203, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported){
            return;
        }
        int type = event.getType();
        switch (type) {
            // Only type 4096 is handled; all other event types are ignored.
            case 4096:
                initialize(event.getParam());
                break;
        }
    }

    @Override
    public <T> T get(ModuleEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, DataBrowserModuleImp.changeQuickRedirect, false, 62202, new Class[]{ModuleEvent.class}, Object.class);
        if(patchProxyResult.isSupported){
            return (T) patchProxyResult.result;
        }
        switch (event.getType()){
            case 3:
                // The cast to T is unchecked, so the caller's expected type must match what the
                // "ifind" module returns.
                return (T) HxModuleManager.getInstance().getResult("ifind",event);
        }
        return null;
    }
}
