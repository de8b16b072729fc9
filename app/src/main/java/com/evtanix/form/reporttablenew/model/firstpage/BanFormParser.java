/*
 * Collects authorization nodes and blocked-report nodes into two maps held by one lazily created
 * shared instance. Callers pass ChildrenTreeNode values to addAuthNode and addBanFormNode. These
 * copy id and category, plus the auth type for authorization nodes, into small value objects
 * stored under category + "-" + id. containsBanForm answers lookups with the same key. Each map
 * stays null until its first add, so the getters can return null.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限节点及屏蔽报表节点的收集类，按 "category-id" 作为 key 保存
 */
public class BanFormParser {
    public static ChangeQuickRedirect changeQuickRedirect; // patch point generate by meituan-robust
    private static BanFormParser instance;

    private Map<String, BanFormNode> banFormNodes;
    private Map<String, AuthNode> authNodes;

    private BanFormParser() {}

    public static BanFormParser getInstance() {
        // PatchProxy is asked first, and when it reports the call as supported, its result
        // replaces the normal body; each guarded method below follows the same pattern.
        PatchProxyResult noHexinPatchRedirect = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51924, new Class[0], BanFormParser.class);
        if (noHexinPatchRedirect.isSupported) {
            return (BanFormParser) noHexinPatchRedirect.result;
        }
        // The lock is taken only while no instance exists, and the inner test keeps a second
        // thread that passed the outer test from building another instance.
        if (instance == null) {
            synchronized (BanFormParser.class) {
                if (instance == null) {
                    instance = new BanFormParser();
                }
            }
        }

        return instance;
    }

    /**
     * 添加权限节点
     */
    public void addAuthNode(ChildrenTreeNode child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 51925, new Class[]{ChildrenTreeNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null child is ignored and does not create the map.
        if (child != null) {
            if (this.authNodes == null) {
                this.authNodes = new HashMap<>();
            }

            AuthNode authNode = new AuthNode();

            authNode.setId(child.getId());
            authNode.setCategory(child.getCategory());
            authNode.setType(child.getAuthType());
            // Example: category "stock" and id "12" give the key "stock-12", and a later node with
            // the same pair replaces the earlier one; a null category or id becomes the text
            // "null" inside the key.
            this.authNodes.put(authNode.getCategory() + "-" + authNode.getId(), authNode);
        }
    }

    /**
     * 添加屏蔽报表节点
     */
    public void addBanFormNode(ChildrenTreeNode child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 51926, new Class[]{ChildrenTreeNode.class}, Void.TYPE).isSupported) {
            return;
        }
        if (child != null) {
            if (this.banFormNodes == null) {
                this.banFormNodes = new HashMap<>();
            }

            BanFormNode banFormNode = new BanFormNode();

            banFormNode.setCategory(child.getCategory());
            banFormNode.setId(child.getId());
            this.banFormNodes.put(banFormNode.getCategory() + "-" + banFormNode.getId(), banFormNode);
        }
    }

    /**
     * Arguments come as id then category, but the key is built category first to match the add
     * methods; returns false before any blocked node has been added.
     */
    public boolean containsBanForm(String id, String category) {
        PatchProxyResult noHexinPatchRedirect = PatchProxy.proxy(new Object[]{id, category}, this, changeQuickRedirect, false, 51927, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (noHexinPatchRedirect.isSupported) {
            return ((Boolean) noHexinPatchRedirect.result).booleanValue();
        }
        if (this.banFormNodes == null) {
            return false;
        }

        return this.banFormNodes.containsKey(category + "-" + id);
    }

    public Map<String, AuthNode> getAuthNodes() {
        return authNodes;
    }

    public Map<String, BanFormNode> getBanFormNodes() {
        return banFormNodes;
    }
}
