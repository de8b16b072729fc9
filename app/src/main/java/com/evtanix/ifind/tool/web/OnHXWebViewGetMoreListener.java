package com.evtanix.ifind.tool.web;

/**
 * 网页翻到参数列表末尾时，由取数方回调：追加下一批页面，或告知没有更多。
 */
public interface OnHXWebViewGetMoreListener {

    /**
     * 追加取到的下一批页面参数
     */
    void onMore(WebViewPageBean morePageBean);

    /**
     * 没有更多页面
     */
    void stop();

    /**
     * 回到已有页面的末尾继续
     */
    void reStart();
}
