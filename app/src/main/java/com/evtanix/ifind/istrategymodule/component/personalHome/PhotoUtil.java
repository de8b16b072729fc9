/*
 * Lazily created single instance holding one static size value.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PhotoUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static PhotoUtil instance;

    private static int size;

    private PhotoUtil() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once an instance exists, and the
     * inner test inside the lock stops two threads from both creating one.
     */
    public static PhotoUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 67453, new Class[0], PhotoUtil.class);
        if (result.isSupported) {
            return (PhotoUtil) result.result;
        }
        if (instance == null) {
            synchronized (PhotoUtil.class) {
                if (instance == null) {
                    instance = new PhotoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Writes a static field, so the value is shared across every reference to the instance.
     */
    public void setSize(int i) {
        size = i;
    }
}
