/*
 * Exposes a script-loading API to the JS layer under the component name DynamicComponentLoader:
 * loadScripts rejects a missing or empty list at once, and otherwise hands the list, timeout and
 * callback to a new JSFilesLoader, which fetches and evaluates the scripts and resolves the
 * callback itself.
 */
package com.zenvivo.android.b2c.falcon.dynamic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.annotation.FalconApi;
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent;
import com.zenvivo.android.b2c.falcon.api.CallBackModel;
import com.zenvivo.android.b2c.falcon.api.ErrorInfo;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent;

/**
 * @Description 供JS层动态控制引用JS文件的组件
 */
@FalconComponent("DynamicComponentLoader")
public class ComponentLoader implements IFalconComponent {

    @FalconApi
    public void loadScripts(@NonNull FalconContext context,
                            @Nullable String[] scripts,
                            int timeOut,
                            @Nullable FalconCallback callback) {
        // A null or empty list resolves the callback at once with the invalid-request error and
        // starts no loader.
        if (scripts == null || scripts.length == 0) {
            if (callback != null) {
                callback.resolve(new CallBackModel(ErrorInfo.JSAPI_INVALID_REQUEST_DATA));
            }
            return;
        }
        JSFilesLoader jsFilesLoader = new JSFilesLoader(scripts, context, callback, timeOut);
        jsFilesLoader.start();
    }
}
