/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.engine.base;

/** A native function that scripts call. */
public interface ICallback {
    Object call(Object... params);
}
