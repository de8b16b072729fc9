/*
 * Holds a node tree as a root node plus a flat map from node name to node, and answers name
 * lookups against that map. The getters for a node, its title and its type each return null when
 * the map is unset, the name is null, or no node is stored under that name. Callers must therefore
 * check for null rather than expect an exception. The map and the root are set independently, and
 * nothing here checks that the root appears in the map.
 */
package com.evtanix.ifind.databrowser.hstock_model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class HstockModel {
    /**
     * Robust patch hook: when a patch is loaded, each guarded method returns the patch's result
     * through PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lookup table for getNode, getTitle and getType; it stays null until setNodeMap is called.
     */
    private HashMap<String, Hstock_node_model> nodeMap;
    private Hstock_node_model rootNode;

    public HashMap<String, Hstock_node_model> getNodeMap() {
        return this.nodeMap;
    }

    public Hstock_node_model getRootNode() {
        return this.rootNode;
    }

    public Hstock_node_model getNode(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 62218, new Class[]{String.class}, Hstock_node_model.class);
        if (proxy.isSupported) {
            return (Hstock_node_model) proxy.result;
        }
        HashMap<String, Hstock_node_model> hashMap = this.nodeMap;
        if (hashMap == null || name == null) {
            return null;
        }
        return hashMap.get(name);
    }

    public String getTitle(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 62216, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        HashMap<String, Hstock_node_model> hashMap = this.nodeMap;
        if (hashMap == null || name == null) {
            return null;
        }
        Hstock_node_model hstock_node_model = hashMap.get(name);
        if (hstock_node_model != null) {
            return hstock_node_model.getTitle();
        }
        return null;
    }

    public String getType(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 62217, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        HashMap<String, Hstock_node_model> hashMap = this.nodeMap;
        if (hashMap == null || name == null) {
            return null;
        }
        Hstock_node_model hstock_node_model = hashMap.get(name);
        if (hstock_node_model != null) {
            return hstock_node_model.getType();
        }
        return null;
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show up in every
     * lookup.
     */
    public void setNodeMap(HashMap<String, Hstock_node_model> nameTitle) {
        this.nodeMap = nameTitle;
    }

    public void setRootNode(Hstock_node_model node) {
        this.rootNode = node;
    }
}
