/*
 * Declares what every picker offers: show, which returns a Picker, and close.
 */
package com.zenvivo.b2c.android.hux.pickers;

public interface Picker {

    /**
     * 关闭选择器对话框
     */
    void close();

    /***
     * 显示选择器对话框
     */
    Picker show();
}
