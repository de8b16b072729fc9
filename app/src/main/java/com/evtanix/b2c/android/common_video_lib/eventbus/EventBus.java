/*
 * Dispatches events in-process to objects that register themselves. register scans the
 * subscriber's class chain once for @Subscribe methods and caches them in a concurrent map keyed
 * by the subscriber. post then walks every cached method whose parameter type accepts the event's
 * class and calls it by reflection. Each method's ThreadMode decides whether the call goes to the
 * main-thread Handler, goes to the shared thread pool, or runs on the posting thread. getDefault
 * returns one process-wide instance, and the map keeps a strong reference to each subscriber until
 * unregister removes it.
 */
package com.evtanix.b2c.android.common_video_lib.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.hxutils.HexinThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class EventBus {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static EventBus defaultInstance = new EventBus();
    /**
     * Keyed by the subscriber object itself, so lookups use its equals and hashCode. The value is
     * the method list found at register time and is never rescanned afterwards.
     */
    private Map<Object, List<SubscribeMethod>> subscriberMap = new ConcurrentHashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor = HexinThreadPool.getThreadPool();

    private static final String TAG = "EventBus";

    private EventBus() { }

    public static EventBus getDefault() {
        return defaultInstance;
    }

    /**
     * Starts at the subscriber's runtime class and walks up through its superclasses, collecting
     * one SubscribeMethod for each annotated method.
     */
    private List<SubscribeMethod> findSubscribeMethods(Object subscriber) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 46980, new Class[]{Object.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<SubscribeMethod> subscribeMethods = new ArrayList<>();
        Set<String> seenSignatures = new HashSet<>();

        Class<?> clazz = subscriber.getClass();
        while (clazz != null) {
            String name = clazz.getName();
            // Stop scanning once the hierarchy reaches framework classes
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods) {
                Subscribe annotation = method.getAnnotation(Subscribe.class);
                if (annotation != null) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // A handler with zero parameters or with two or more aborts the whole
                    // registration with a RuntimeException before anything is cached for that
                    // subscriber.
                    if (parameterTypes.length != 1) {
                        throw new RuntimeException("eventBus 只接收一个参数");
                    }
                    // Subclasses are scanned first. When B extends A and both declare
                    // onEvent(Foo), B's method claims that signature and A's copy is skipped, so
                    // one event does not call the handler twice.
                    if (!seenSignatures.add(method.getName() + "(" + parameterTypes[0].getName() + ")")) {
                        continue;
                    }
                    ThreadMode mode = annotation.threadMode();
                    SubscribeMethod subscribeMethod = new SubscribeMethod(method, mode, parameterTypes[0]);
                    subscribeMethods.add(subscribeMethod);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return subscribeMethods;
    }

    /**
     * Reflection failures are logged and swallowed, including any exception thrown inside the
     * handler (it arrives wrapped in InvocationTargetException). One failing handler therefore
     * does not stop post from reaching the rest.
     */
    private void invokeSubscriber(SubscribeMethod subscribeMethod, Object subscriber, Object event) {
        if (PatchProxy.proxy(new Object[]{subscribeMethod, subscriber, event}, this, changeQuickRedirect, false, 46983, new Class[]{SubscribeMethod.class, Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Method method = subscribeMethod.getMethod();
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            VLog.getLogger().i(TAG, "illegalAccessException | InvocationTargetException");
        }
    }

    public boolean isRegistered(Object subscriber) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 46979, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Throws NullPointerException for a null subscriber before the map is consulted.
        subscriber.getClass();
        List<SubscribeMethod> subscribeMethods = this.subscriberMap.get(subscriber);
        return subscribeMethods != null;
    }

    /**
     * A null event throws at event.getClass(). Matching uses isAssignableFrom, so a handler taking
     * CharSequence receives a posted String, and a handler taking Object receives every event.
     * Iteration over the ConcurrentHashMap key set is weakly consistent, so a subscriber
     * registered or removed during a post may or may not be reached.
     */
    public void post(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 46982, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Set<Object> subscriberSet = this.subscriberMap.keySet();
        for (final Object key : subscriberSet) {
            List<SubscribeMethod> subscribeMethods = this.subscriberMap.get(key);
            if (subscribeMethods != null) {
                for (final SubscribeMethod subscribeMethod : subscribeMethods) {
                    if (subscribeMethod.getEventType().isAssignableFrom(event.getClass())) {
                        switch (subscribeMethod.getThreadMode()) {
                            case MAIN:
                                // On the main thread the handler runs inline and finishes before
                                // post returns. From any other thread it is queued on the main
                                // looper and runs later.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    invokeSubscriber(subscribeMethod, key, event);
                                } else {
                                    mainHandler.post(new Runnable() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46984, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            invokeSubscriber(subscribeMethod, key, event);
                                        }
                                    });
                                }
                                break;
                            case ASYNC:
                                // ASYNC only moves work off the main thread. When post is called
                                // from a background thread, the handler runs inline on that
                                // caller's thread.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    Runnable mRunnable = new Runnable() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46985, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            invokeSubscriber(subscribeMethod, key, event);
                                        }
                                    };
                                    executor.execute(mRunnable);
                                } else {
                                    invokeSubscriber(subscribeMethod, key, event);
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    public void register(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 46978, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        subscriber.getClass();
        List<SubscribeMethod> subscribeMethods = this.subscriberMap.get(subscriber);
        // Registering the same subscriber again keeps the first scan, so reflection runs only on
        // the first call.
        if (subscribeMethods == null) {
            subscribeMethods = findSubscribeMethods(subscriber);
            this.subscriberMap.put(subscriber, subscribeMethods);
        }
    }

    public void unregister(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 46981, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        subscriber.getClass();
        List<SubscribeMethod> subscribeMethods = this.subscriberMap.get(subscriber);

        // Unregistering a subscriber that was never registered does nothing.
        if (subscribeMethods != null) {
            this.subscriberMap.remove(subscriber);
        }
    }

}
