/*
 * Gives the emoji module the IM application's Context through EmojiModuleInterface.
 */
package com.evtanix.android.component.supercall.component;

import android.content.Context;

import com.evtanix.android.component.emoji.EmojiModuleInterface;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EmojiProxyImp implements EmojiModuleInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33922, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        // Looked up on every call, not cached, so it returns whatever the IM application holds at
        // that moment.
        return IMApplication.getHxApplication();
    }
}
