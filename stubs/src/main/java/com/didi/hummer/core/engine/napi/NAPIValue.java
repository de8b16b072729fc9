/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.engine.napi;

import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.core.engine.ObjectValue;

/** A value of the N-API engine: here a plain object. */
public class NAPIValue extends ObjectValue {

    public NAPIValue(JSContext context) {
        super(context);
    }

    /** The value as a plain object: its members as a map. */
    public Object toObject() {
        return jsonValueOf(Object.class);
    }
}
