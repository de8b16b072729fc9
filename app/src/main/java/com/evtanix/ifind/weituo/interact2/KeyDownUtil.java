/*
 * One lazily created instance holds at most one back-key OnKeyDownListener, set with setListener
 * and read with getListener. Setting a new listener replaces the old one.
 */
package com.evtanix.ifind.weituo.interact2;

import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 返回按键事件监听器 工具类   用于监听android系统下返回键行为
 */
public class KeyDownUtil {

    private static KeyDownUtil instance;

    public static KeyDownUtil getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94547, new Class[0], KeyDownUtil.class);
        if(result.isSupported) {
            return (KeyDownUtil) result.result;
        }
        // The lock is taken only while no instance exists; the inner test stops two threads that
        // both passed the outer one from creating two.
        if (instance == null){
            synchronized (KeyDownUtil.class){
                if (instance == null){
                    instance = new KeyDownUtil();
                }
            }
        }
        return instance;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnKeyDownListener{
        public boolean onKeyDownBack(int keyCode, KeyEvent event);
    }

    private OnKeyDownListener listener;

    public OnKeyDownListener getListener(){
        return listener;
    }

    /**
     * Drops both the listener and the shared instance; the next getInstance builds a fresh one,
     * and references kept from before stay detached from it.
     */
    public void clear(){
        listener = null;
        instance = null;
    }

    public void setListener(OnKeyDownListener l){
        listener = l;
    }

}
