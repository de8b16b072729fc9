/*
 * Shows a slider verification page inside a SliderBlockDialog. The Builder collects the activity,
 * page url, optional user agent, theme and listeners, and show() inflates dialog_slider_block,
 * loads the url into its Browser and shows the dialog. The verify listener is handed to the
 * dialog, the close button runs the close listener and then dismisses, and every dismiss destroys
 * the Browser.
 */
package com.evtanix.b2c.android.devicefingerprint.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.b2c.android.devicefingerprint.R;
import com.evtanix.b2c.android.devicefingerprint.core.webjs.OnSliderVerifyListener;
import com.evtanix.b2c.android.devicefingerprint.core.webjs.ui.Browser;
import com.evtanix.b2c.android.devicefingerprint.core.webjs.ui.SliderBlockDialog;

/**
 * 滑块验证：在弹窗里打开验证页面，结果经 OnSliderVerifyListener 返回
 */
public class SliderBlockManager {

    private SliderBlockManager() {
    }

    public static class Builder {
        private String userAgent;
        private String serverUrl;
        /**
         * Left unset it is 0, so the page background defaults to white.
         */
        private int theme;
        private OnSliderVerifyListener verifyListener;
        private View.OnClickListener closeListener;
        private Activity activity;

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        /**
         * 接入方的主题，0 为白天，其他为夜间
         */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setVerifyListener(OnSliderVerifyListener verifyListener) {
            this.verifyListener = verifyListener;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * 弹出验证窗口；页面已结束或没有地址时不弹出，返回 null
         */
        public Dialog show() {
            // Checked before anything is inflated, so a null return means no view, WebView or page
            // load was created.
            if (activity == null || activity.isFinishing() || TextUtils.isEmpty(serverUrl)) {
                return null;
            }
            final SliderBlockDialog dialog = new SliderBlockDialog(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_slider_block, null);
            view.setBackgroundColor(theme == 0 ? Color.WHITE : Color.parseColor("#1C1C1E"));
            Browser browser = view.findViewById(R.id.slider_block_browser);
            // An empty or null user agent leaves the WebView's default string in place.
            if (!TextUtils.isEmpty(userAgent)) {
                browser.getSettings().setUserAgentString(userAgent);
            }
            browser.loadUrl(serverUrl);
            // The close listener runs before dismiss, so it runs while the Browser has not yet
            // been destroyed.
            view.findViewById(R.id.slider_block_close).setOnClickListener(v -> {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dialog.dismiss();
            });
            dialog.setDialogView(view);
            dialog.setVerifyListener(verifyListener);
            // Tied to dismiss rather than to the close button, so the Browser is destroyed however
            // the dialog is dismissed.
            dialog.setOnDismissListener(d -> browser.destroy());
            dialog.show();
            return dialog;
        }
    }
}
