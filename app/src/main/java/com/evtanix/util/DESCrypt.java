/*
 * Exposes the tool library's DESCrypt in this package, passing the key to its constructor.
 */
package com.evtanix.util;

public class DESCrypt extends com.evtanix.ifind.tool.util.DESCrypt {
    public DESCrypt(String key) {
        super(key);
    }
}
