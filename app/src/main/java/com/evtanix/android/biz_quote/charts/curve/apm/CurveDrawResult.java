/*
 * Immutable pair of a result code and an error text describing how one K-line draw ended. Both are
 * set only by the constructor and are read through getters or toString.
 */
package com.evtanix.android.biz_quote.charts.curve.apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 绘制结果
 */
public class CurveDrawResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 回调码
     */
    private int resultCode;

    /**
     * 错误描述
     */
    private String errorDesp;

    /**
     * 构造函数
     * @param resultCode 回调码
     * @param errorDesp 错误描述
     */
    public CurveDrawResult(int resultCode, String errorDesp) {
        this.resultCode = resultCode;
        this.errorDesp = errorDesp;
    }

    /**
     * 获取错误描述
     * @return 错误描述
     */
    public String getErrorDesp() {
        return errorDesp;
    }

    /**
     * 获取回调码
     * @return 回调码
     */
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        // PatchProxy is consulted first. Otherwise code 1002 with text "x" renders as
        // DrawResult{resultCode=1002, errorDesp='x'}, and a null text prints as 'null' inside the
        // quotes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 6223, new Class[]{},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "DrawResult{"
                + "resultCode=" + resultCode + ", "
                + "errorDesp='" + errorDesp + "'"
                + '}';
    }
}
