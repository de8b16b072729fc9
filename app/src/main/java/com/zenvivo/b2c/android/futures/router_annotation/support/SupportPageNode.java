/*
 * Immutable holder for one page: all four fields are final and set only by the constructor.
 * SupportRouterUtils builds it from a page class and its SupportPage annotation, and
 * SupportPageNodeRepository stores it under a key derived from its frameId.
 */
package com.zenvivo.b2c.android.futures.router_annotation.support;

/**
 * 由 SupportPage 注解得到的页面节点
 */
public class SupportPageNode {

    private final int frameId;
    private final int stackLevel;
    private final String name;
    private final String pageKey;

    public SupportPageNode(int frameId, int stackLevel, String name, String pageKey) {
        this.frameId = frameId;
        this.stackLevel = stackLevel;
        this.name = name;
        this.pageKey = pageKey;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getStackLevel() {
        return stackLevel;
    }

    /**
     * 埋点 id
     */
    public String getName() {
        return name;
    }

    /**
     * 页面类名
     */
    public String getPageKey() {
        return pageKey;
    }
}
