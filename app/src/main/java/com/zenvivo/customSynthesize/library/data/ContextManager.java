/*
 * Eager singleton created when the class loads; each init call replaces the stored Context.
 */
package com.zenvivo.customSynthesize.library.data;

import android.content.Context;

/**
 * 保存 SDK 初始化时的应用上下文
 */
public class ContextManager {

    private static final ContextManager INSTANCE = new ContextManager();

    private Context context;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null clears the stored context.
     */
    public void init(Context context) {
        this.context = context;
    }
}
