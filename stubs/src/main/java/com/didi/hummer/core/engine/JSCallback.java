/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.engine;

import com.didi.hummer.core.engine.base.ICallback;

/** A script function handed to native code. */
public interface JSCallback extends JSValue, ICallback {
}
