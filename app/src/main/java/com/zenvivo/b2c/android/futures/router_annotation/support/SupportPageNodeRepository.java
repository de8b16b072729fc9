/*
 * Process-wide cache shared across threads through a ConcurrentHashMap. register derives the key
 * from the node's own frameId, so a later node with the same frameId replaces the earlier one.
 */
package com.zenvivo.b2c.android.futures.router_annotation.support;

import com.zenvivo.b2c.android.futures.router_annotation.utils.SupportRouterUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已加载的页面节点，以节点的仓库类名为键
 */
public final class SupportPageNodeRepository {

    private static final Map<String, SupportPageNode> NODES = new ConcurrentHashMap<>();

    private SupportPageNodeRepository() {
    }

    public static SupportPageNode find(String repositoryClassName) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return repositoryClassName == null ? null : NODES.get(repositoryClassName);
    }

    public static void register(SupportPageNode node) {
        NODES.put(SupportRouterUtils.buildRepositoryClassName(node.getFrameId()), node);
    }
}
