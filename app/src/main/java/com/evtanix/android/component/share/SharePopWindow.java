/*
 * Share popup whose members accept the expected calls but act on nothing: the constructor and
 * setShareClickListener store nothing, show, dismiss and shareWithImage are empty, and canShare
 * always returns true.
 */
package com.evtanix.android.component.share;

import android.content.Context;

import com.evtanix.android.base_share.share.ShareHXDataModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述：代理分享弹窗逻辑的类
 */
public class SharePopWindow {

    public static ChangeQuickRedirect changeQuickRedirect;


    public SharePopWindow(ShareHXDataModel model, int type, Context activity) {
        //暂无需处理
    }

    //添加分享监听
    public void setShareClickListener(ShareClickListener listener) {
    }

    public void shareWithImage(int type, String title,
                               String bitmap, EQBasicStockInfo basicStockInfo, String url) {
    }


    public boolean canShare() {
        return true;
    }

    public void dismiss() {
    }

    public void show() {
    }

    /**
     * 点击分享监听
     */
    public interface ShareClickListener {
        /**
         * Since setShareClickListener keeps no listener, this class never invokes this callback.
         */
        boolean onShareClicked(int which);
    }
}
