package com.evtanix.android.biz_quote.core.component.fenshitab.component;

/**
 * 显示快速设置界面监听
 */
public interface ShowQuickSettingListener {

    /**
     * 显示快速设置界面
     */
    void onShowQuickSetting();
}
