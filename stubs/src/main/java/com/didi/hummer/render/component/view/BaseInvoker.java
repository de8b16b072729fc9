/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.render.component.view;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds one script class to its native class: creates the instances the script asks for, keeps
 * them by object id, and forwards method calls to them.
 */
public abstract class BaseInvoker<T> {

    protected HummerContext mHummerContext;
    protected InstanceManager mInstanceManager = new InstanceManager();

    public void setHummerContext(HummerContext context) {
        mHummerContext = context;
    }

    public abstract String getName();

    protected abstract T createInstance(JSValue jsValue, Object[] params);

    protected abstract Object invoke(T instance, String methodName, Object[] params);

    /** Entry point of a script call: "constructor" creates, anything else calls a method (a static one on id 0). */
    @SuppressWarnings("unchecked")
    public Object onInvoke(HummerContext context, long objId, String methodName, Object... params) {
        mHummerContext = context;
        if ("constructor".equals(methodName)) {
            T instance = createInstance(null, params);
            mInstanceManager.put(objId, instance);
            return null;
        }
        if (objId == 0) {
            // the scripts call static methods with object id 0: there is no instance
            return invoke(null, methodName, params);
        }
        T instance = (T) mInstanceManager.c(objId);
        return instance == null ? null : invoke(instance, methodName, params);
    }

    /** Native objects by object id. */
    public static class InstanceManager {

        private static final Map<Long, Object> ALL = new HashMap<>();

        public void put(long id, Object instance) {
            ALL.put(id, instance);
        }

        public Object c(long id) {
            return ALL.get(id);
        }
    }
}
