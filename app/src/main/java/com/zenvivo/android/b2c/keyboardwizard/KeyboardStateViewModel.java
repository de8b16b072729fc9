package com.zenvivo.android.b2c.keyboardwizard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * 输入法键盘的可见性的 {@link ViewModel}。该 {@link ViewModel} 的 Owner 为传入的 Fragment。
 */
public final class KeyboardStateViewModel extends ViewModel {

    /**
     * 创建 KeyboardStateViewModel 实例的方法
     * @param fragment ViewModel 的 Owner
     * @return KeyboardStateViewModel
     */
    public static KeyboardStateViewModel of(@NonNull Fragment fragment) {
        // Scoped to the given fragment, so other fragments get a separate instance unless they
        // pass the same owner.
        return ViewModelProviders.of(fragment).get(KeyboardStateViewModel.class);
    }

    @NonNull
    private final MutableLiveData<KeyboardState> state = new MutableLiveData<>();

    /**
     * 获取输入法键盘可见性的 LiveData
     * @return LiveData
     */
    @NonNull
    public LiveData<KeyboardState> getState() {
        return state;
    }

    /**
     * 设置输入法键盘可见性
     * @param newState 输入法键盘的状态
     */
    public void setState(@NonNull KeyboardState newState) {
        // setValue must run on the main thread; background callers would need postValue instead.
        state.setValue(newState);
    }
}
