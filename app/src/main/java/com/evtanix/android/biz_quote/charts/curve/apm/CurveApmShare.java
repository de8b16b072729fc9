/*
 * Holds five process-wide static counters for K-line APM and turns them into one summary string
 * for logging. The fields are public and mutable, and no method here changes them.
 */
package com.evtanix.android.biz_quote.charts.curve.apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * k 线APM计数
 */
public class CurveApmShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The private constructor leaves the class usable only through its static members.
     */
    private CurveApmShare() {

    }

    /**
     * 活跃请求次数
     */
    public static int activeReqCount;
    /**
     * 接受到数据次数
     */
    public static int receiveCount;
    /**
     * 绘制成功次数
     */
    public static int drawEndCount;
    /**
     * 绘制异常次数
     */
    public static int drawErrorCount;
    /**
     * 绘制超时次数
     */
    public static int overTimeCount;

    /**
     * 获取计数情况
     * @return 计数概要
     */
    public static String describeCounts() {
        // The method is static, so PatchProxy gets a null receiver. If it reports the call as
        // supported, its result is returned and no string is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect,
                true, 6221, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each counter prints as "name is value" plus a space, so the text ends with a space. With
        // all counts zero it reads "activeReqCount is 0 receiveCount is 0 ...".
        return "activeReqCount is " + activeReqCount + " "
                + "receiveCount is " + receiveCount + " "
                + "drawEndCount is " + drawEndCount + " "
                + "drawErrorCount is " + drawErrorCount + " "
                + "overTimeCount is " + overTimeCount + " ";
    }
}
