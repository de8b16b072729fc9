/*
 * Declares a callback told which share SDK type was clicked, answering with a boolean.
 */
package com.evtanix.android.base_share.share;

/**
 * 分享点击监听
 */
public interface ShareClickListener {
    boolean onShareClick(int shareSdkType);
}
