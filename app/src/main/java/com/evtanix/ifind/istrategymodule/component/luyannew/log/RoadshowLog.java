/*
 * Records one roadshow business log entry: logModuleSwitch fills a ModuleLogBean from its four
 * strings and hands it, with a two-entry extension map, to HxLogManager under the "module_switch"
 * type and the "roadshow" module.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.log;

import androidx.collection.ArrayMap;

import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.model.ModuleLogBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class RoadshowLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 路演模块业务日志
     */
    public static void logModuleSwitch(String key, String roadshowName, String tag, String message) {
        // When the PatchProxy dispatch reports the call as handled, the method returns before
        // building any log entry.
        if (PatchProxy.proxy(new Object[]{key, roadshowName, tag, message}, null, changeQuickRedirect, true, 66738, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleLogBean moduleLogBean = new ModuleLogBean(key);
        moduleLogBean.messageId = key;
        moduleLogBean.messageName = roadshowName;
        moduleLogBean.tag = tag;
        moduleLogBean.message = message;
        Map map = new ArrayMap();
        // The key is the constructor argument, the messageId and the trace suffix, so key "A1"
        // gives trace_id "roadshow_A1".
        map.put("trace_id", "roadshow_" + key);
        map.put("module_name", "roadshow");
        HxLogManager.getInstance().recordLogWithExt("module_switch", "roadshow", moduleLogBean, map);
    }
}
