package com.evtanix.android.monitor.utils.cache;

/**
 * 内部接口方法
 */
public interface IFileCache<T> {
    /**
     * 文件读取
     *
     * @param defaultConfig 默认配置
     * @return 最终读取到的配置
     */
    T read(T defaultConfig);

    /**
     * 文件存储
     */
    void write(T data);
}
