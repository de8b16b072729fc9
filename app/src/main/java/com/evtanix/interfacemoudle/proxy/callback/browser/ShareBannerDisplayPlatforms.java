/*
 * Callback that receives the banner's app list as one string.
 */
package com.evtanix.interfacemoudle.proxy.callback.browser;

/**
 * banner展示的app列表的状态处理回调
 */
public interface ShareBannerDisplayPlatforms {
    void setPlatforms(String platforms);
}
