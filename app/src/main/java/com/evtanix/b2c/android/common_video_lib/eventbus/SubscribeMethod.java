/*
 * Holds one handler found by EventBus: the reflected Method, the ThreadMode taken from its
 * annotation, and the parameter type that post matches events against. Equality and hashing cover
 * all three fields and tolerate null in each. They follow the canEqual pattern, so a subclass can
 * refuse to be equal to its parent.
 */
package com.evtanix.b2c.android.common_video_lib.eventbus;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class SubscribeMethod {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Method method;
    private ThreadMode threadMode;
    private Class<?> eventType;

    public SubscribeMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    /**
     * equals calls other.canEqual(this), so a subclass that overrides this to check for its own
     * type keeps equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof SubscribeMethod;
    }

    public Class<?> getEventType() {
        return eventType;
    }

    public Method getMethod() {
        return method;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    /**
     * Changing the event type changes which events post delivers to this handler, and it also
     * changes hashCode, which matters if the entry sits in a hash-based collection.
     */
    public void setEventType(Class<?> eventType) {
        this.eventType = eventType;
    }

    /**
     * Two entries are equal only when method, thread mode and event type all match; a field that
     * is null on both sides counts as matching.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 46986, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof SubscribeMethod)) {
            return false;
        }
        SubscribeMethod other = (SubscribeMethod) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Method this$method = getMethod();
        Method other$method = other.getMethod();
        if (this$method == null) {
            if (other$method != null) {
                return false;
            }
        } else if (!this$method.equals(other$method)) {
            return false;
        }
        ThreadMode this$threadMode = getThreadMode();
        ThreadMode other$threadMode = other.getThreadMode();
        if (this$threadMode == null) {
            if (other$threadMode != null) {
                return false;
            }
        } else if (!this$threadMode.equals(other$threadMode)) {
            return false;
        }
        Class<?> this$eventType = getEventType();
        Class<?> other$eventType = other.getEventType();
        return this$eventType == null ? other$eventType == null : this$eventType.equals(other$eventType);
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setThreadMode(ThreadMode threadMode) {
        this.threadMode = threadMode;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46987, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Method $method = getMethod();
        // Starts from 1, multiplies by 59 for each field and adds 43 when that field is null. With
        // all three fields null the result is ((1*59+43)*59+43)*59+43 = 357642.
        int result = (1 * 59) + ($method == null ? 43 : $method.hashCode());
        ThreadMode $threadMode = getThreadMode();
        int result2 = (result * 59) + ($threadMode == null ? 43 : $threadMode.hashCode());
        Class<?> $eventType = getEventType();
        return (result2 * 59) + ($eventType != null ? $eventType.hashCode() : 43);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46988, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "SubscribeMethod(method=" + getMethod() + ", threadMode=" + getThreadMode() + ", eventType=" + getEventType() + ")";
    }
}
