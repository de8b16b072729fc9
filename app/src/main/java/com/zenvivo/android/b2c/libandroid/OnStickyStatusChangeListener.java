package com.zenvivo.android.b2c.libandroid;

import android.view.View;

/**
 * 吸顶状态改变监听器
 */
public interface OnStickyStatusChangeListener {

    /**
     * 吸顶状态改变回调
     *
     *
     *
     */
    void onStickyStatusChanged(View newStickView, View oldStickView);
}
