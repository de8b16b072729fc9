package com.evtanix.android.biz_quote.charts.curve.apm;

/**
 * K 线相关 APM 监控日志埋点常数 <br/>
 * <p>
 * CODE_SUCCESS ：绘制过程成功，完整走完整个绘制流程 <br/>
 * CODE_REQUEST_TIMEOUT : 请求数据超时 <br/>
 * CODE_DRAW_TIMEOUT : 绘制数据超时 <br/>
 */
public final class CurveApmConstants {
    /**
     * Holds only constants, so the private constructor blocks instances.
     */
    private CurveApmConstants() {

    }

    /**
     * Result codes keep success at zero and the two timeouts in a separate 1001/1002 range, so a
     * new code must not reuse either.
     */
    public static final int CODE_SUCCESS = 0;

    public static final int CODE_REQUEST_TIMEOUT = 1001;

    public static final int CODE_DRAW_TIMEOUT = 1002;


    /**
     * 任务加入队列
     */
    public static final int STATE_ACTIVE = 1;
    /**
     * 界面接收数据回调结束
     */
    public static final int STATE_RECEIVED = 2;
    /**
     * 绘制线程绘制结束
     */
    public static final int STATE_DRAWN = 3;

}
