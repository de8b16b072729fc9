/*
 * Checks the credentials, stores them in RequestBuilder2, then starts AudioUploadService. An empty
 * or null appId or appKey only logs an error and returns before anything is stored or started.
 */
package com.zenvivo.voiceCollection.mylibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvivo.voiceCollection.mylibrary.request.RequestBuilder2;
import com.zenvivo.voiceCollection.mylibrary.session.AudioUploadService;
import com.zenvivo.voiceCollection.mylibrary.util.Logger2;

public class SdkLauncher {

    /**
     * Package-private; VoiceCollectSdk.init reaches it after rejecting a null context.
     */
    static void launch(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId)) {
            Logger2.error("appId is null or empty");
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            Logger2.error("appKey is null or empty");
            return;
        }

        // 信息设置
        RequestBuilder2.setCredentials(appId, appKey, "");
        // 启动服务
        Intent backstage = new Intent(context, AudioUploadService.class);
        // The credentials are already stored by the time the service start is requested.
        context.startService(backstage);

    }

}
