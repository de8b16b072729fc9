package com.evtanix.android.component.emoji;

import android.content.Context;

/**
 * 表情模块对外提供的功能
 */
public interface EmojiModuleInterface {
    /**
     * 获取初始Context
     *
     * @return Context
     */
    Context getContext();
}
