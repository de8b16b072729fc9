/*
 * Share window that builds a HexinDialog around a share view and attaches a dialog. It shows share
 * content given a width, image path, text, stock and message, takes a click listener and a
 * cancelable flag, and reports whether sharing is enabled and the share data.
 */
package com.evtanix.android.biz_quote.dependproxy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtanix.android.base_share.share.ShareClickListener;
import com.evtanix.android.base_share.share.ShareHXDataModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.landevex.dialog.HexinDialog;

public interface ICurveSharePopWindow {

    void setShareListener(ShareClickListener shareClickListener);

    void attachDialog(Dialog dialog);

    void showShareWindow(int width, String imagePath, String text, EQBasicStockInfo stockInfo, String textMsg);

    HexinDialog createDialog(Context context, View shareView);

    void setCancelableFlag(boolean flag);

    boolean isShareEnabled();

    ShareHXDataModel getShareData();
}
