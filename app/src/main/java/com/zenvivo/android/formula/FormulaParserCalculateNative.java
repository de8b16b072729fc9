package com.zenvivo.android.formula;

import androidx.annotation.NonNull;

/**
 * 指标native库调用
 */
class FormulaParserCalculateNative {
    private static final String TAG = "FormulaParserCalculateNative";
    /**
     * Set only after System.loadLibrary returns, so a failed load leaves it false and a later call
     * can retry. It is neither volatile nor synchronized.
     */
    public static boolean libraryLoaded = false;

    /**
     * 加载native库
     */
    public static void loadLibrary() throws Exception {
        if (libraryLoaded) {
            return;
        }
        // Throws UnsatisfiedLinkError if the library is absent; that is an Error, so callers
        // catching Exception will not intercept it.
        System.loadLibrary("hxtech");
        libraryLoaded = true;
    }

    /**
     * 是否开启native日志
     *
     * @param enabled true=输出
     */
    public static native void enableNativeLog(boolean enabled);

    /**
     * 加载数据
     *
     * @param instancePtr 指标地址
     */
    public native void addData(long instancePtr, @NonNull String dataStr);

    /**
     * 清除已加载的数据
     *
     * @param instancePtr instance 句柄
     */
    public native void clearData(long instancePtr);

    /**
     * 创建指标native计算句柄
     */
    public native long createInstance();

    /**
     * 销毁其句柄
     */
    public native void deleteInstance(long instancePtr);

    /**
     * 执行计算
     *
     * @param instancePtr 指标地址
     */
    public native String executeCalculate(long instancePtr, int index);

    /**
     * 获取数据结果
     *
     * @param instancePtr 指标地址
     * @param xData       偏移量
     * @param param       参数下标
     * @param paramNum    参数个数
     */
    public native String getData(long instancePtr, int xData, int param, int paramNum);

    public native int getDataCount(long instancePtr);

    public native String getDrawFuncData(long instancePtr, int x, int y);

    /**
     * 获取脚本的预解析结果
     *
     * @param instancePtr 指标地址
     */
    public native String getPreParsedRes(long instancePtr, @NonNull String script, String systemTech, String groupTech, String customTech);

    public native String getShapeData(long instancePtr);

    public native void setMarketSecurityInfo(long instancePtr, int shareType, String stockCode, String marketId);

    /**
     * 修改 global 数据
     *
     * @param instancePtr 指标地址
     * @param xData       偏移量
     * @param member      全局变量成员
     * @param value       值
     */
    public native void updateData(long instancePtr, int xData, int member, double value);

}
