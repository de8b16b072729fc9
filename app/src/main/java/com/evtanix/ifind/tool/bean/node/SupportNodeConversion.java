/*
 * Turns a router SupportPageNode into a minimal EQPageNode of type 3. It copies the frame id as
 * node id and the stack level, and puts the name into both cbas id fields; the private constructor
 * throws, so the class is only used through its static method.
 */
package com.evtanix.ifind.tool.bean.node;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNode;

public class SupportNodeConversion {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SupportNodeConversion() {
        throw new IllegalStateException("Utility class");
    }

    public static EQPageNode convert(SupportPageNode node) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{node}, null, changeQuickRedirect, true, 84747, new Class[]{SupportPageNode.class}, EQPageNode.class);
        if (proxy.isSupported) {
            return (EQPageNode) proxy.result;
        }
        // Only these fields are filled; components stays null, so the page reports zero
        // components.
        EQPageNode eQPageNode = new EQPageNode(3);
        eQPageNode.setNodeId(node.getFrameId());
        eQPageNode.setStackLevel(node.getStackLevel());
        eQPageNode.setCbasId(node.getName());
        eQPageNode.setMoniCbasId(node.getName());
        return eQPageNode;
    }
}
