package com.evtanix.ifind.tool.common.cache.strategy;

/**
 * Storage strategy keyed by file name; the memory version ignores the directory arguments.
 */
public interface ICacheStrategy {
    /**
     * 将值保存到文件中
     * @param fileDir 文件位置
     * @param fileName 文件名
     * @param value 文件内容
     * @param cacheTime 文件有效时间
     * @param dataEffectiveTime 数据有效时间
     */
    void put(String fileDir, String fileName, Object value, long cacheTime, int dataEffectiveTime);
    /**
     * 删除某文件夹下的某个文件
     * @param fileDir 文件位置
     * @param fileName 文件名
     */
    void removeFile(String fileDir, String fileName);
    /**
     * 删除某个文件
     * @param fileName 文件名
     */
    void remove(String fileName);
    /**
     * 从内存或硬盘中获取文件
     * @param fileName 文件名
     * @return 文件内容
     */
    Object get(String fileName);
    /**
     * 自动将值保存到默认文件夹
     * @param fileName 文件名
     * @param value  文件内容
     * @param cacheTime 文件有效时间
     * @param dataEffectiveTime 数据有效时间
     */
    void putDefault(String fileName, Object value, long cacheTime, int dataEffectiveTime);
    /**
     * 清空文件和内存中的缓存。
     */
    void clear();
    /**
     * 从文件中获取某个文件
     * @param fileDir 文件位置
     * @param fileName 文件名
     * @return 文件内容
     */
    Object getFrom(String fileDir, String fileName);
}
