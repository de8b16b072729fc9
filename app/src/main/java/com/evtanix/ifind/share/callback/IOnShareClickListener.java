/*
 * Callback contract for share button clicks, reporting the clicked name and returning a boolean.
 */
package com.evtanix.ifind.share.callback;

public interface IOnShareClickListener {

    /**
     * 分享按钮点击回调
     */
    boolean onShareClick(String name);
}
