/*
 * Holds the host's EmojiModuleInterface and starts the emoji module once it is set. setModule
 * stores the module before initializing ScreenUtil and EmojiManager, because
 * EmojiManager.initialize reads the context back through getModule.
 */
package com.evtanix.android.component.emoji;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持有表情模块的外部接口
 */
public class EmojiModuleProxy {

    private static EmojiModuleInterface module;

    /**
     * Returns null until setModule runs.
     */
    public static EmojiModuleInterface getModule() {
        return module;
    }

    /**
     * 初始化表情模块的外部接口
     *
     * @param module
     */
    public static void setModule(EmojiModuleInterface module) {
        if (PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, 21304, new Class[]{EmojiModuleInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        EmojiModuleProxy.module = module;
        ScreenUtil.init(module.getContext());
        // 读取表情包信息，文字匹配数据结构在这里初始化
        EmojiManager.initialize();

    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
