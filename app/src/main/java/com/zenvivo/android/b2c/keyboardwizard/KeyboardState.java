package com.zenvivo.android.b2c.keyboardwizard;

import androidx.annotation.NonNull;

/**
 * 输入法状态。
 */
public final class KeyboardState {

    /**
     * 创建 KeyboardState 实例的方法
     * @param type 键盘类型
     * @param visible 是否可见
     * @return KeyboardState
     */
    @NonNull
    public static KeyboardState create(@NonNull KeyboardHelper.KeyboardType type,
            boolean visible) {
        // Every call builds a new instance; LiveData observers get each one even when type and
        // visibility are unchanged.
        return new KeyboardState(type, visible);
    }

    @NonNull
    private final KeyboardHelper.KeyboardType type;
    private final boolean visible;

    private KeyboardState(@NonNull KeyboardHelper.KeyboardType type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }

    /**
     * 获取键盘类型
     * @return KeyboardType 键盘类型
     */
    @NonNull
    public KeyboardHelper.KeyboardType getType() {
        return type;
    }

    /**
     * 检查输入法可见性
     * @return 可见则返回 {@code true}，否则返回 {@code false}
     */
    public boolean isVisible() {
        return visible;
    }
}
