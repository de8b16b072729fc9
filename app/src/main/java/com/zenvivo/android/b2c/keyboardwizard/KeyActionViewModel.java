/*
 * Carries key actions as LiveData from setAction to observers such as ContainerFragment, which
 * forwards each one to its KeyActionListener. obtain scopes the instance to the fragment passed
 * in.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

public final class KeyActionViewModel extends ViewModel {

    public static KeyActionViewModel obtain(@NonNull Fragment fragment) {
        return ViewModelProviders.of(fragment).get(KeyActionViewModel.class);
    }

    @NonNull
    private final MutableLiveData<Integer> actions = new MutableLiveData<>();

    @NonNull
    public LiveData<Integer> getActions() {
        return actions;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * setValue must run on the main thread; an equal value sent twice in a row is still delivered
     * each time.
     */
    public void setAction(int action) {
        actions.setValue(action);
    }
}
