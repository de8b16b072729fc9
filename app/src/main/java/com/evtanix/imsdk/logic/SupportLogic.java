/*
 * Base for logic classes that call a view and must stop calling it once detached. onAttach wraps
 * the view in a dynamic proxy that forwards each call only while isAttached is true; otherwise the
 * call returns null without touching the view. Subclasses get the proxy from getViewState and pair
 * onAttach with onDettach.
 */
package com.evtanix.imsdk.logic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SupportLogic<V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private V viewProxy = null;
    private boolean isAttached = false;

    public final V getViewState() {
        return viewProxy;
    }

    public final boolean isAttached() {
        return isAttached;
    }

    public void onAttach(V view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 101091, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The proxy implements the interfaces declared on the view's class and on its
            // superclasses, and the instanceof checks in subclasses depend on this list.
            viewProxy = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), collectInterfaces(view.getClass()), new InvocationHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 101092, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    }
                    try {
                        if (SupportLogic.this.isAttached()) {
                            // method.invoke wraps the view's own exceptions in
                            // InvocationTargetException. These and reflection errors go to
                            // handleProxyThrowable, and the call returns null. View methods
                            // therefore need void or reference return types, since a null result
                            // for a primitive return type makes the proxy throw.
                            return method.invoke(view, args);
                        }
                    } catch (Exception e) {
                        handleProxyThrowable(e);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // If the proxy cannot be built, the raw view is stored, and calls to it are then no
            // longer gated by isAttached.
            viewProxy = view;
        }
        // Set only after the proxy is stored. A later onAttach replaces the proxy with one around
        // the new view.
        isAttached = true;
    }

    private static Class<?>[] collectInterfaces(Class<?> cls) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // Walks the class and its superclasses, and the LinkedHashSet drops repeated interfaces,
        // which Proxy rejects. Example: if B extends A and implements J, and A implements I, the
        // result is [J, I].
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Collections.addAll(interfaces, c.getInterfaces());
        }
        return interfaces.toArray(new Class<?>[0]);
    }

    /**
     * Hook for subclasses. The default discards exceptions raised while forwarding to the view.
     */
    public void handleProxyThrowable(Throwable e) {
        // empty implement
    }

    public void onDettach() {
        // The proxy stays in place after detach, so getViewState still returns it and its calls
        // become no-ops.
        isAttached = false;
    }

}
