/*
 * Carries requested keyboard types to observers; ContainerFragment checks the matching radio
 * button, which switches the keyboard. obtain scopes the instance to the given fragment.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

public final class KeyboardChangeViewModel extends ViewModel {

    @NonNull
    private final MutableLiveData<KeyboardHelper.KeyboardType> types = new MutableLiveData<>();

    public static KeyboardChangeViewModel obtain(@NonNull Fragment fragment) {
        return ViewModelProviders.of(fragment).get(KeyboardChangeViewModel.class);
    }

    @NonNull
    public LiveData<KeyboardHelper.KeyboardType> getTypes() {
        return types;
    }

    /**
     * SYSTEM_KEYBOARD changes nothing in ContainerFragment, which handles only the alpha and
     * number types.
     */
    public void setType(@NonNull KeyboardHelper.KeyboardType type) {
        this.types.setValue(type);
    }
}
