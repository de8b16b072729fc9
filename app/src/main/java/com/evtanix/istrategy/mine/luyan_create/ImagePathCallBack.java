package com.evtanix.istrategy.mine.luyan_create;

/**
 * Callback receiving the local path of a chosen image.
 */
public interface ImagePathCallBack {

    /**
     * 直接返回选择图片的本地路径
     * @param filePath 图片本地路径
     */
    void onPathReady(String filePath);
}
