/*
 * Process-wide singleton that creates one EmoticonLoad on the first getInstance call and hands it
 * out through getEmoticonLoad.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon;

/**
 * 表情加载管理（单例）
 */
public class EmoticonManager {
    /**
     * Volatile so that double-checked locking in getInstance never publishes a half-built manager.
     */
    private volatile static EmoticonManager instance;
    private IEmoticonLoad emoticonLoad;

    private EmoticonManager() {
        emoticonLoad = new EmoticonLoad();
    }

    public static EmoticonManager getInstance() {
        if (instance == null) {
            synchronized (EmoticonManager.class) {
                if (instance == null) {
                    instance = new EmoticonManager();
                }
            }
        }
        return instance;
    }

    public IEmoticonLoad getEmoticonLoad() {
        if (emoticonLoad == null) {
            throw new IllegalStateException("emoticon load is null.");
        }
        return emoticonLoad;
    }
}
