/*
 * Abstract guide base that fetches its GuideConfig once, in the constructor, and caches it for
 * getGuideConfig2 to return later.
 */
package com.evtanix.util.guide;

/**
 * 只保存对应guideconfig 对象，展示guidemanage管理
 */
public abstract class AHexinNewGuide implements GuideManager.HexinNewGuide {
    private GuideConfig guideConfig;

    public AHexinNewGuide() {
        guideConfig = getGuideConfig();
    }

    public GuideConfig getGuideConfig2() {
        return guideConfig;
    }
}
