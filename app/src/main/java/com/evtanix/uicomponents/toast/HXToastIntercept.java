/*
 * Holds one process-wide, optional Interceptor that receives the text of each toast built through
 * HXToast.makeInterceptable. setInterceptor replaces any earlier listener, and passing null clears
 * it; intercept does nothing while none is set.
 */
package com.evtanix.uicomponents.toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 拦截toast 监听
 */
public class HXToastIntercept {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Interceptor mInterceptor;

    private HXToastIntercept() {

    }

    /**
     * Holder class: INSTANCE is created once, when SingleTon is first initialised on first use,
     * which the JVM guards.
     */
    public static class SingleTon {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HXToastIntercept INSTANCE = new HXToastIntercept();
    }

    public static HXToastIntercept getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110554, new Class[0],
                HXToastIntercept.class);
        if (result.isSupported) {
            return (HXToastIntercept) result.result;
        }
        return SingleTon.INSTANCE;
    }

    public void intercept(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 110555, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one listener is called, the one set last.
        if (mInterceptor != null) {
            mInterceptor.onIntercept(content);
        }
    }

    public void setInterceptor(Interceptor interceptor) {
        this.mInterceptor = interceptor;
    }

    /**
     * 拦截起劫持
     */
    public interface Interceptor {

        /**
         * 拦截到toast信息即调用
         *
         * @param content 消息内容
         */
        void onIntercept(String content);
    }

}
