/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.module.notifycenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events between pages and native code: c adds a listener, m removes one, n posts an event to
 * every listener of it, f drops all listeners of a page context.
 */
public class NotifyCenter {

    private static final Map<String, List<NotifyCallback>> LISTENERS = new HashMap<>();

    public static synchronized void c(String event, NotifyCallback callback) {
        if (callback != null) {
            LISTENERS.computeIfAbsent(event, k -> new ArrayList<>()).add(callback);
        }
    }

    public static synchronized void m(String event, NotifyCallback callback) {
        List<NotifyCallback> list = LISTENERS.get(event);
        if (list != null) {
            list.remove(callback);
        }
    }

    public static void n(String event, Object value) {
        List<NotifyCallback> list;
        synchronized (NotifyCenter.class) {
            list = LISTENERS.containsKey(event) ? new ArrayList<>(LISTENERS.get(event)) : new ArrayList<>();
        }
        for (NotifyCallback callback : list) {
            callback.onNotify(value);
        }
    }

    public static synchronized void f(Context context) {
        for (List<NotifyCallback> list : LISTENERS.values()) {
            list.removeIf(cb -> cb.getContext() == context);
        }
    }
}
