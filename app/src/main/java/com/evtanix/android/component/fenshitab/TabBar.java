/*
 * Fenshi-screen subclass of the shared tabconfig TabBar that adds a red-dot click listener field.
 * clearListener detaches the tab click listener through the parent class and nulls that field, so
 * the bar keeps neither listener reference afterwards.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.tabconfig.TabItemData;

/**
 * 分时界面的 Tab 栏
 */
public class TabBar extends com.evtanix.hexinuilib.component.tabconfig.TabBar {

    public TabBar(Context context) {
        super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabItemData getSelectTabItem() {
        // Always returns null, so callers must treat the selected item as possibly absent.
        return null;
    }

    /***
     * 移除监听器引用
     */
    public void clearListener() {

        //  移除 Tab 点击监听
        this.removeTabClickListener();

        //  消除其他引用
        redTipClickListener = null;
    }
    /**
     * 红点点击事件监听器
     */
    private NotifyRedTipClickListener redTipClickListener;

    /**
     * 红点被点击的通知
     */
    public interface NotifyRedTipClickListener {

        /**
         * 红点被点击
         *
         * @param tabIndex Tab 位置
         */
        void onRedTipClick(int tabIndex);
    }


}
