/*
 * Keeps one lazily created object for the whole process, holding the Context passed to the first
 * getInstance call. Later calls return that same object and ignore their argument.
 */
package com.evtanix.android.component.newsAddSelfCode.view;

import android.content.Context;

import com.tordabex.VoiceAssistantManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description:资讯添加自选单例dialog
 */
public class NewsAddSelfCodeDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile NewsAddSelfCodeDialog instance;

    private Context context;

    private NewsAddSelfCodeDialog(Context context) {
        this.context = context;
    }

    public static NewsAddSelfCodeDialog getInstance(Context context) {
        // When the Robust redirect field holds a patch that handles this call, the patch's result
        // is returned and the creation logic below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 27695, new Class[]{Context.class}, NewsAddSelfCodeDialog.class);
        if (proxy.isSupported) {
            return (NewsAddSelfCodeDialog) proxy.result;
        }
        if (instance == null) {
            // The lock is taken on VoiceAssistantManager's class object, not this class's, so it
            // serialises with any other code that locks on that object.
            synchronized (VoiceAssistantManager.class) {
                if (instance == null) {
                    instance = new NewsAddSelfCodeDialog(context);
                }
            }
        }
        return instance;
    }
}
