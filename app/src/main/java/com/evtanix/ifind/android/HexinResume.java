/*
 * Prepares hot-update checks and forwards finished updates of the config, robust and tinker types
 * to a frame. checkHotUpdate gives the shared HotUpdateCtrl the file-name prefix and suffix, two
 * backup server URLs, an app name and the login cookie, then installs a result listener. For those
 * types the listener calls notifyHotUpdateResult, which packs the model's fields into a map and
 * dispatches a goto-frame action carrying it.
 */
package com.evtanix.ifind.android;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.ifind.net.hotupdate.HotUpdateModel;
import com.evtanix.ifind.net.hotupdate.IHotUpdateResultListener;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Map;

public class HexinResume {
    private static void notifyHotUpdateResult(HotUpdateModel model, boolean success) {
        // Failed updates and a null model dispatch nothing.
        if (!success || model == null) {
            return;
        }
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("update_notice", model.getUpdateNotice());
        infoMap.put("update_file_path", model.getFilePath());
        infoMap.put("update_engine_code", model.getEngineCode());
        infoMap.put("type", model.getType());

        EQParam param = new EQParam(12, infoMap);
        EQAction action = new EQGotoFrameAction(1, 10350);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    public static void checkHotUpdate(final Context context) {
        // Without a context the controller is left unconfigured.
        if (context == null) {
            return;
        }

        String urlTest = MiddlewareProxy.resolveBackupServerUrl("hotupdate");
        String urlTest_ext = MiddlewareProxy.resolveBackupServerUrl("hotupdate_ext");
        String loginCookie = MiddlewareProxy.getLoginCookie();

        HotUpdateCtrl hotUpdateCtrl = HotUpdateCtrl.getInstance(context);
        hotUpdateCtrl.configureWithExtUrl("engine_", "_ifind.bundle.zip", urlTest, urlTest_ext, "ifindAPP", loginCookie);
        hotUpdateCtrl.setResultListener(new IHotUpdateResultListener() {
            @Override
            public boolean updateFinish(HotUpdateModel model, boolean success) {
                if (model != null) {
                    String updateType = model.getType();
                    if (!TextUtils.isEmpty(updateType)) {
                        switch (updateType) {
                            case "config":
                            case "robust":
                            case "tinker":
                                notifyHotUpdateResult(model, success);
                                return true;
                        }
                    }
                }
                return false;
            }
        });
    }
}
