package com.evtanix.android.bank.nativewebview.api;

/**
 * @description 更新返回api监听回调
 */
public interface ILoadBusinessListener {

    /**
     * 当前业务加载成功
     *
     * @param businessName 业务名称
     * @param version      业务版本
     */
    void onBusinessLoadSuccess(String businessName, String version);

    /**
     * 当前业务加载失败
     *
     * @param businessName 业务名称
     * @param version      版本 可能为null
     * @param errorCode    错误码
     * @param md5          md5
     */
    void onBusinessLoadFail(String businessName, String version, int errorCode, String md5);

    /**
     * 该业务需要被移除
     *
     * @param businessName 业务名称
     */
    void onBusinessRemove(String businessName);

    /**
     * 所有业务加载完成
     */
    void onAllBusinessComplete();


}
