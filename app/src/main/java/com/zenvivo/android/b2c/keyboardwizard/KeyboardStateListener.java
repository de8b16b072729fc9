package com.zenvivo.android.b2c.keyboardwizard;

import androidx.annotation.NonNull;

/**
 * 监听键盘状态变化的回调接口。
 */
public interface KeyboardStateListener {

    /**
     * 键盘状态变化时调用此方法。
     *
     * @param state 状态
     */
    void onKeyboardStateChanged(@NonNull KeyboardState state);
}
