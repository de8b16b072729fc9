/*
 * Lets Hummer JavaScript run a self-code operation. The string argument is parsed into a
 * SelfCodeOperationDataModel and run by SelfCodeInterfaceHelper, and each JSONObject the helper
 * delivers is passed to the script as a string through GlobalHandler.post.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import androidx.annotation.Nullable;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.SelfCodeInterfaceHelper;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfCodeOperationDataModel;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfCodeOperationDataParse;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;

import org.json.JSONObject;

/**
 * 描述：操作自定义组合
 */
@Component(value = "SelfCodeAction")
public class HummerSelfCodeAction {
    @JsMethod(value = "performAction")
    public static void performAction(String dataModel, @Nullable JSCallback jsCallback){
        // Without a callback nothing is parsed or executed; only an error log is written.
        if(jsCallback == null){
            HXLog.hummerLogger().e("HummerSelfCodeAction", "init with null callback");
            return;
        }
        if(dataModel == null){
            HXLog.hummerLogger().e("HummerSelfCodeAction", "dataModel is null");
            // A null model is parsed as an empty string rather than rejected, so the helper still
            // runs.
            dataModel = "";
        }
        SelfCodeOperationDataModel operationDataModel = new SelfCodeOperationDataParse().parseOperation(dataModel);
        SelfCodeInterfaceHelper helper = new SelfCodeInterfaceHelper(operationDataModel, (JSONObject json)->{
            // The result is handed to GlobalHandler.post instead of being passed to the script
            // inside the helper's callback.
            GlobalHandler.post(()->{
                jsCallback.call(json.toString());
            });
        });
        helper.execute();
    }
}
