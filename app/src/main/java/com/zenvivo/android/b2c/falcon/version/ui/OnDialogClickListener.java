/*
 * Two callbacks, one for a dialog's positive action and one for its negative action.
 */
package com.zenvivo.android.b2c.falcon.version.ui;

/**
 * 更新相关弹窗的点击事件监听
 */
public interface OnDialogClickListener {

    void onPositiveClick();

    void onNegativeClick();
}
