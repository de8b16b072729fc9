package com.evtanix.android.component.supercall.flow.interfaces;

import android.view.KeyEvent;

/**
 * 功能简述: fragment相关接口集合
 */
public interface IFrag {

    /**
     * fragment 返回
     *
     * @return boolean
     */
    boolean onBackPressed();

    /**
     * 按下按键
     *
     * @param keyCode keyCode
     * @param event event
     * @return boolean
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * 松开按键
     *
     * @param keyCode keyCode
     * @param event event
     * @return boolean
     */
    boolean onKeyUp(int keyCode, KeyEvent event);
}
