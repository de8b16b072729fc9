/*
 * A function reports start, finish and next-article requests through these.
 */
package com.evtanix.ifind.tool.web;

/**
 * 网页功能（如朗读）回调所在网页：开始、结束，以及翻到下一篇。
 */
public interface OnWebViewFunctionActionListener {

    void onStart();

    void onFinish();

    /**
     * 打开下一篇。
     */
    void getNext();
}
