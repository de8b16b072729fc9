/*
 * A phantom reference that carries a lookup key, a readable object name and the time watching
 * began, so leaks can be reported after the object is unreachable.
 */
package com.evtanix.performancemonitor.leakmonitor;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

/**
 * 带key、对象名称和观察时间的虚引用
 */
public class KeyPhantomReference extends PhantomReference {

    public final String key;
    public final String name;
    public final long time;

    public KeyPhantomReference(Object r, ReferenceQueue q, String key, long time) {
        super(r, q);
        this.key = key;
        // Built now because get() on a phantom reference always returns null, so the referent
        // cannot be read later.
        this.name = r.getClass().getName() + "@" + Integer.toHexString(r.hashCode());
        this.time = time;
    }
}
