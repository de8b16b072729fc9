/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.engine;

/** The script's global object. */
public interface JSContext extends JSValue {
}
