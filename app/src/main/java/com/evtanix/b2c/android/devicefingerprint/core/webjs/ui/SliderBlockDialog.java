/*
 * A non-cancelable dialog with a transparent window that hosts a view supplied by the caller. Its
 * constructor makes it the active dialog and the listener of HXSVOperationStatistics, so page
 * results arrive as onVerifySuccess or onVerifyFailed with this dialog. Only the most recently
 * constructed dialog receives results.
 */
package com.evtanix.b2c.android.devicefingerprint.core.webjs.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evtanix.b2c.android.devicefingerprint.R;
import com.evtanix.b2c.android.devicefingerprint.core.webjs.HXSVOperationStatistics;
import com.evtanix.b2c.android.devicefingerprint.core.webjs.OnSliderVerifyListener;

public class SliderBlockDialog extends Dialog {
    private OnSliderVerifyListener verifyListener;
    /**
     * Tracks which dialog owns the static result listener, so detaching can tell whether to clear
     * it.
     */
    private static SliderBlockDialog activeDialog;

    public SliderBlockDialog(Context context) {
        this(context, R.style.RiskControlTipDialog);
    }

    public SliderBlockDialog(Context context, int theme) {
        super(context, theme);
        configureWindow();
        // Registration happens before setVerifyListener can be called; a result that arrives while
        // verifyListener is still null is dropped.
        registerResultListener();
    }

    private void configureWindow() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setDialogView(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Width is the pixel sizes of dp_280 and dp_4 added together; height follows the content.
        wlp.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_280) +
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);
    }

    public void setVerifyListener(OnSliderVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If dialog A is built and then B, B is active, so A detaching leaves B's listener in
        // place.
        if (activeDialog == this) {
            activeDialog = null;
            HXSVOperationStatistics.clearResultListener();
        }
    }

    private void registerResultListener() {
        activeDialog = this;
        HXSVOperationStatistics.setResultListener(new HXSVOperationStatistics.HXSVResultListener() {
            @Override
            public void onSuccess() {
                if (verifyListener != null) {
                    verifyListener.onVerifySuccess(SliderBlockDialog.this);
                }
            }

            @Override
            public void onFailed() {
                if (verifyListener != null) {
                    verifyListener.onVerifyFailed(SliderBlockDialog.this);
                }
            }
        });
    }
}
