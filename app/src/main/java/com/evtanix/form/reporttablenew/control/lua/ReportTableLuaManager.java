/*
 * Routes script callbacks to Java methods by name. callBack picks a target object, using the
 * shared ReportTableLuaCommunication when none is given, and dispatches to it by reflection
 * through ReflectJavaUtil. initManager stores the ReportTableManager on that shared instance and
 * must run before a callback without a target, because getLuaCommunication returns null until a
 * manager is set.
 */
package com.evtanix.form.reporttablenew.control.lua;

import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableManager;
import com.evtanix.util.lua.LuaController;
import com.evtanix.util.lua.ReflectJavaUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReportTableLuaManager extends LuaController {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Returns the singleton only once it holds a manager; otherwise it returns null, and callBack
     * then returns null as well.
     */
    private ReportTableLuaCommunication getLuaCommunication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51481, new Class[0], ReportTableLuaCommunication.class);
        if (result.isSupported) {
            return (ReportTableLuaCommunication) result.result;
        }
        ReportTableLuaCommunication instance = ReportTableLuaCommunication.getInstance();
        if (instance.getReportTableManager() != null) {
            return instance;
        }
        return null;
    }
    
    @Override
    public Object callBack(Object context_child, Object funcName, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8, Object param9, Object param10) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context_child, funcName, param2, param3, param4, param5, param6, param7, param8, param9, param10}, this, changeQuickRedirect, false, 51482, new Class[]{Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A null target falls back to the shared instance; a non-null target is used as given.
        if (context_child == null) {
            context_child = getLuaCommunication();
        }
        if (context_child == null) {
            return null;
        }
        // funcName must be non-null because toString() is called on it. The same nine params are
        // used to look up the method through getReaMethodReport and then passed as its arguments
        // to invokeJavaMethod.
        return ReflectJavaUtil.invokeJavaMethod(context_child, ReflectJavaUtil.getReaMethodReport(context_child, funcName.toString(), param2, param3, param4, param5, param6, param7, param8, param9, param10), param2, param3, param4, param5, param6, param7, param8, param9, param10);
    }

    public void initManager(ReportTableManager tableManager) {
        if (PatchProxy.proxy(new Object[]{tableManager}, this, changeQuickRedirect, false, 51480, new Class[]{ReportTableManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the manager on the singleton rather than on this object, so every
        // ReportTableLuaManager sees the most recently set manager.
        ReportTableLuaCommunication.getInstance().setReportTableManager(tableManager);
    }
}
