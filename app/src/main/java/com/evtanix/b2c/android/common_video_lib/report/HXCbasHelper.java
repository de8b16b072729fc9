/*
 * Lazily created singleton that forwards event models to an event-capture agent. init builds the
 * agent config, registers it with the provider to get a scene number, sets the user id and keeps a
 * helper bound to that number. report hands each model to the helper, which stamps the scene
 * number on it before sending. Reports made before a successful init are dropped.
 */
package com.evtanix.b2c.android.common_video_lib.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.HxCbasConfig;
import com.zenvivo.event_capture_api.datamodel.ServiceParam;
import com.zenvivo.event_capture_api.event.DebugMode;
import com.zenvivo.event_capture_api.provider.HxCbasAgentProvider;

import kotlin.KotlinNullPointerException;

public class HXCbasHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HXCbasHelper";
    /**
     * Null until the first init succeeds; report checks it before each use.
     */
    private HxCbasAgentHelper agentHelper;
    private static HXCbasHelper instance;
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * The user id of the last successful init, compared on each init call to decide whether to
     * rebuild.
     */
    private String userId;

    private HXCbasHelper() {
    }

    public static HXCbasHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47148, new Class[0], HXCbasHelper.class);
        if (result.isSupported) {
            return (HXCbasHelper) result.result;
        }
        // Created on the first call and reused on every later call.
        if (instance == null) {
            instance = new HXCbasHelper();
        }
        return instance;
    }

    public void report(ServiceParam model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 47150, new Class[]{ServiceParam.class}, void.class).isSupported) {
            return;
        }
        // Does nothing until init has set up a helper.
        if (this.agentHelper != null) {
            this.agentHelper.report(model);
        }
    }

    public void init(Context context, String userId) {
        if (PatchProxy.proxy(new Object[]{context, userId}, this, changeQuickRedirect, false, 47149, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Rebuilds only on first use or when the user id changes; calling again with the same id
        // keeps the current scene number.
        if (this.agentHelper == null || !TextUtils.equals(this.userId, userId)) {
            HxCbasConfig hxCbasConfig = new HxCbasConfig.Builder().setBaseUrl("https://cbasspider.example").setApplication((Application) context.getApplicationContext()).setDebugMode(DebugMode.ON).setAppKey(APP_KEY).build();
            try {
                HxCbasAgentProvider hxCbasAgentProvider = HxCbasAgentProvider.INSTANCE;
                // Every later report is tagged with the number returned here.
                int uniqueSceneNumber = hxCbasAgentProvider.init(hxCbasConfig);
                hxCbasAgentProvider.setUserId(uniqueSceneNumber, userId);
                this.agentHelper = new HxCbasAgentHelper(uniqueSceneNumber);
                // Stored only after all setup steps succeeded, so a failed attempt is retried on
                // the next init call.
                this.userId = userId;
                VLog.getLogger().d(TAG, "init sceneType={}", Integer.valueOf(uniqueSceneNumber));
            } catch (KotlinNullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds one scene number to the events it sends.
     */
    public static class HxCbasAgentHelper {
        public static ChangeQuickRedirect changeQuickRedirect;
        int sceneType;

        HxCbasAgentHelper(int sceneType) {
            this.sceneType = sceneType;
        }

        void report(ServiceParam model) {
            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 47151, new Class[]{ServiceParam.class}, void.class).isSupported) {
                return;
            }
            // Null models are skipped, so nothing is sent for them.
            if (model != null) {
                // Overwrites any scene type already set on the model with this helper's number.
                model.setSceneType(this.sceneType);
                HxCbasAgentProvider.INSTANCE.doEvent(model);
                VLog.getLogger().d(TAG, "cbasReport model={}", model);
            }
        }
    }
}
