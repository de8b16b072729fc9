/*
 * Callback interface that lets a caller be told when the first-page module's nodes have finished
 * being created.
 */
package com.evtanix.android.component.firstpage;

/**
 * 首页模块Node创建完成时的回调
 */
public interface FirstPageNodeCreateCompletedListener {
    public void notifyNodeCreateCompleted();
}
