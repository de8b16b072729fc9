package com.zenvivo.synthesize.library.callback;

/**
 * 合成数据回调
 */
public interface DataCallback2 {

    void onError(int errorType, String message);

    /**
     * @param data  一包音频数据
     * @param order 包序号，从 1 开始
     * @param sum   总包数
     */
    void onData(byte[] data, int order, int sum);
}
