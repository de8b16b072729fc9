/*
 * Keeps HttpDataBean entries in an in-memory LruCache keyed by file name, behind the same
 * interface as the file cache. A put wraps the value in a bean and stores it only when the bean
 * reports valid data, replacing any entry with the same name. Directory arguments are ignored, so
 * put and putDefault, and get and getFrom, do the same thing. Reads, puts and clears lock on the
 * LruCache instance.
 */
package com.evtanix.ifind.tool.common.cache.strategy;

import androidx.collection.LruCache;

import com.evtanix.ifind.tool.common.cache.bean.CacheConfiguration;
import com.evtanix.ifind.tool.common.cache.bean.HttpDataBean;

public class MemoryCache implements ICacheStrategy {
    /**
     * Stays null if the configuration constructor gets null; the methods that use it then do
     * nothing.
     */
    private LruCache<String, HttpDataBean> cache;
    /**
     * Limit in entries: LruCache here keeps its default size of one per entry, so once the count
     * exceeds this number it evicts the least recently used entry.
     */
    private int capacity;
    private final float loadFactor = 0.125f;

    public MemoryCache(){
        createCache();
    }

    public MemoryCache(int capacity){
        this.capacity = capacity;
        createCache();
    }

    public MemoryCache(CacheConfiguration configuration){
        if (configuration == null){
            return;
        }
        // Takes the entry limit from the configuration's memory size setting.
        this.capacity = configuration.memoryCacheSize;
        createCache();
    }

    private Object getFromCache(String filename){
        if (cache == null){
            return null;
        }
        synchronized(cache) {
            HttpDataBean httpDataBean = cache.get(filename);
            if (httpDataBean == null){
                return null;
            }
            // 重新放入以刷新最近使用顺序
            cache.remove(filename);
            cache.put(filename, httpDataBean);
            return httpDataBean;
        }
    }

    private void createCache(){
        cache = new LruCache<>(capacity);
    }

    private void clearCache(){
        if (cache == null){
            return;
        }
        synchronized(cache) {
            for (int i = cache.size() - 1; i >= 0; i--) {
                // trimToSize(0) evicts every entry, so the cache is empty after the first pass.
                cache.trimToSize(0);
            }
            return;
        }
    }

    private void putBean(HttpDataBean httpDataBean){
        // Beans failing isDataRight are never stored, so a later get for that name returns null or
        // an older entry.
        if (cache != null && httpDataBean.isDataRight()) {
            synchronized(cache) {
                cache.put(httpDataBean.getFileName(), httpDataBean);
            }
        }
    }

    @Override
    public void put(String dirPath, String fileName, Object value, long cacheTime, int dataEffectiveTime) {
        // The directory is ignored; all entries share one map keyed by file name.
        putDefault(fileName, value, cacheTime, dataEffectiveTime);
    }

    @Override
    public void removeFile(String fileDir, String fileName) {
        remove(fileName);
    }

    @Override
    public void remove(String fileName) {
        removeFromCache(fileName);
    }

    @Override
    public Object get(String fileName) {
        return getFromCache(fileName);
    }

    @Override
    public void putDefault(String fileName, Object value, long cacheTime, int dataEffectiveTime) {
        HttpDataBean httpDataBean = new HttpDataBean(fileName, value, cacheTime, dataEffectiveTime);
        putBean(httpDataBean);
    }

    @Override
    public void clear() {
        clearCache();
    }

    @Override
    public Object getFrom(String path, String fileName) {
        // The path is ignored, as in put.
        return get(fileName);
    }

    public void removeFromCache(String fileName) {
        // Removes nothing when the name is absent or the cache was never created.
        if (cache != null && cache.get(fileName) != null){
            cache.remove(fileName);
        }
    }
}
