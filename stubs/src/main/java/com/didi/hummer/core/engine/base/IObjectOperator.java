/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.engine.base;

/** The page object of a script: calls its functions by name. */
public interface IObjectOperator {
    Object callFunction(String name, Object... params);
}
