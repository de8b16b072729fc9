/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.context.napi;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.style.HummerLayout;

/** The context kind of the N-API engine; no engine runs here. */
public class NAPIHummerContext extends HummerContext {

    public NAPIHummerContext(HummerLayout container, String namespace) {
        super(container, namespace);
    }
}
