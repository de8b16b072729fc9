package com.evtanix.android.theme.listener;

/**
 * Told how a skin load goes.
 */
public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
