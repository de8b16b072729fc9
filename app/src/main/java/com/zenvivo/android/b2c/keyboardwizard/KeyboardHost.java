package com.zenvivo.android.b2c.keyboardwizard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Hexin Keyboard 组件的宿主，提供宿主所在的 FragmentActivity 以及执行 show / hide / remove
 * 等操作时使用的 FragmentManager。
 */
public abstract class KeyboardHost {

    /**
     * 获取一个以 Fragment 为宿主的 KeyboardHost 实例，其 FragmentManager 为该 Fragment 的
     * 子 FragmentManager。
     *
     * @param fragment 宿主
     * @return KeyboardHost
     */
    @NonNull
    public static KeyboardHost ofFragment(@NonNull Fragment fragment) {
        return new KeyboardHost() {
            @Override
            FragmentActivity getActivity() {
                // May return null while the fragment is not attached to an activity.
                return fragment.getActivity();
            }

            @Override
            FragmentManager getFragmentManager() {
                // Uses the child manager, so keyboard fragments are added under this fragment and
                // are removed together with it.
                return fragment.getChildFragmentManager();
            }
        };
    }

    /**
     * 获取一个以 Activity 为宿主的 KeyboardHost 实例，其 FragmentManager 为该 Activity 的
     * SupportFragmentManager。
     *
     * @param activity 宿主
     * @return KeyboardHost
     */
    @NonNull
    public static KeyboardHost ofActivity(@NonNull FragmentActivity activity) {
        return new KeyboardHost() {
            @Override
            FragmentActivity getActivity() {
                return activity;
            }

            @Override
            FragmentManager getFragmentManager() {
                // The activity's manager, so keyboard fragments live as long as the activity
                // rather than any single fragment.
                return activity.getSupportFragmentManager();
            }
        };
    }

    /**
     * @return 宿主所在的 FragmentActivity
     */
    abstract FragmentActivity getActivity();

    /**
     * @return 在需要执行 show / hide / remove 等操作时使用的 FragmentManager 实例
     */
    abstract FragmentManager getFragmentManager();
}
