package com.evtanix.router.frame;

/**
 * 主页面
 */
public interface UIDisplayer {

    /**
     * 隐藏旧页面并显示新页面
     */
    void switchController(UIController oldController, UIController nowController, int animation);

    /**
     * 隐藏页面
     */
    void hideController(UIController nowController);
}
