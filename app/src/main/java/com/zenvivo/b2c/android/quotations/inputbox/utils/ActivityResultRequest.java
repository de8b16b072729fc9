/*
 * Lets code start an Activity and get its result through a callback instead of overriding
 * onActivityResult. Construction finds, or adds, an OnActivityResultDispatcherFragment in the
 * activity's support FragmentManager, added without a container view. startForResult hands the
 * intent and callback to that fragment, which does the request-code bookkeeping and calls back.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityResultRequest {
    @NonNull
    private OnActivityResultDispatcherFragment fragment;

    public ActivityResultRequest(FragmentActivity fragmentActivity) {
        this.fragment = obtainFragment(fragmentActivity);
    }

    private OnActivityResultDispatcherFragment obtainFragment(FragmentActivity fragmentActivity) {
        OnActivityResultDispatcherFragment fragment;
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        fragment = (OnActivityResultDispatcherFragment) fm.findFragmentByTag(OnActivityResultDispatcherFragment.FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new OnActivityResultDispatcherFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions then runs it at once, so the fragment is
            // attached before startForResult is called. It also means a second
            // ActivityResultRequest on the same activity finds the fragment by tag instead of
            // adding another one.
            fm.beginTransaction().add(fragment, OnActivityResultDispatcherFragment.FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * 启动目标Activity获得返回数据（达到startActivityForResult与onActivityResult相同的效果）
     *
     * @param intent   启动目标Activity的intent对象
     * @param callback 返回时的callback， 将在callback中拿到ResultCode以及Intent对象
     */
    public void startForResult(Intent intent, Callback callback) {
        fragment.launchForResult(intent, callback);
    }

    /**
     * 启动其它Activity跳转回来后的数据处理callback
     */
    public interface Callback {

        void onResult(int resultCode, @Nullable Intent data);
    }
}
