package com.landevex.inputmethod;

import com.evtanix.commonservice.provider.AppProvider;

/**
 * 软键盘工具: the soft input mode of the current activity's window.
 */
public class KeyBoardUtil {

    private KeyBoardUtil() {
    }

    /**
     * 当前页面窗口的软键盘模式, 0 when there is no current activity
     */
    public static int getSoftInputMode() {
        return com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil.getSoftInputMode(AppProvider.Companion.getCurrentActivity());
    }

    /**
     * 设置当前页面窗口的软键盘模式; nothing happens when there is no current activity
     */
    public static void setSoftInputMode(int softInputMode) {
        com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil.setSoftInputMode(AppProvider.Companion.getCurrentActivity(), softInputMode);
    }
}
