/*
 * Lets a page supply the cbas value sent along with a screenshot.
 */
package com.evtanix.android.component.screenshot;

public interface ScreenshotGetCbasSuffixInterfaces {
    /**
     * 获取截屏需要传的cbas值
     *
     * @return cbas值
     */
    public String getCbasSuffix();
}
