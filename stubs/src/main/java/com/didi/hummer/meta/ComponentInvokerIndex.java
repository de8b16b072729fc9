/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.meta;

import java.util.Set;

/** A generated index of components: their invokers and script bindings. */
public interface ComponentInvokerIndex {
    ComponentJsCodeInfo getJsCodeInfo();
    Set getInvokers();
}
