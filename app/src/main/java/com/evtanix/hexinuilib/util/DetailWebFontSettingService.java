/*
 * Wires up a font-size control for a detail page. The constructor stores the context, the trigger
 * view and an optional WebView, then runs initViews at once. initViews skins the trigger when it
 * is an ImageView, makes a tap open a font-size dialog, and runs the page's comment-closing
 * script. The dialog is built on the first tap and reused after that.
 */
package com.evtanix.hexinuilib.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.widget.dialog.FontSizeSwitchDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于设置页面的字体
 */

public class DetailWebFontSettingService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private View view;
    private WebView webView;

    private FontSizeSwitchDialog fontSizeDialog;


    /**
     * The view must be non-null, because initViews sets a click listener on it during
     * construction; webView may be null.
     */
    public DetailWebFontSettingService(Context context, View view, WebView webView) {
        this.context = context;
        this.view = view;
        this.webView = webView;
        initViews();
    }


    private void showFontSizeDialog() {
        // fontSizeDialog ，修改字体大小的弹窗
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built from the stored context on the first tap and kept, so every later
        // tap reuses the same instance, and the isShowing check stops a second show while it is
        // open.
        if (fontSizeDialog == null) {
            //初始化
            fontSizeDialog = new FontSizeSwitchDialog(context);
        }
        //未显示时才展示
        if (!fontSizeDialog.isShowing()) {
            fontSizeDialog.show();
        }
    }


    public void initViews() {
        // When PatchProxy reports the call as supported, the method returns before any view setup
        // or script runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof ImageView) {
            ImageView ivFontSize = (ImageView) view;
            //图片
            SkinManager.getInstance().setImageResource(ivFontSize, R.drawable.ifind_drawable_font_size_bright);
        }
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                //点击展示
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57607, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                showFontSizeDialog();
            }
        });
        // WebView不为空时，关闭评论
        if (webView != null) {
            // Runs the page's closeComment function inside the WebView. initViews is public, so
            // each extra call sets a new listener and runs this script again.
            webView.loadUrl("javascript:closeComment()");
        }

    }


}
