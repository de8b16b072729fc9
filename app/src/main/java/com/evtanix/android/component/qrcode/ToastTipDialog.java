/*
 * Shows a small, non-cancellable dialog near the screen center with an icon and one line of text,
 * first as a spinning wait indicator and then as a short-lived result. The constructor builds the
 * dialog, its two views and the rotation once, and updateTip drives it afterwards. With false it
 * shows the spinning wait icon; with true it shows the success or failed icon picked by
 * setSuccess, then closes itself after 1800 ms through dismissDelayed. Because isSuccess starts
 * true, setSuccess(false) must come before the finishing updateTip for the failed icon to appear.
 */
package com.evtanix.android.component.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastTipDialog {
    /**
     * Static hook passed to every PatchProxy.proxy call; when a loaded patch reports the call as
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ToastTipDialog";
    private ImageView tipImage;
    private TextView tipText;
    private CustomDialog dialog;
    private RotateAnimation rotateAnimation;
    private Context context;
    private boolean isSuccess = true;
    /**
     * Created on the constructing thread, whose looper runs the delayed dismissal.
     */
    private Handler handler = new Handler();

    public ToastTipDialog(Context context) {
        this.context = context;
        initView();
    }

    public void release() {
    }

    public void setSuccess(boolean result) {
        this.isSuccess = result;
    }

    private void initView() {
        // If this returns early, dialog stays null and updateTip then returns without doing
        // anything.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialog = new CustomDialog(this.context, R.style.PriceDialog);
        // The feature must be requested before setContentView.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent; setContentView below attaches it to the dialog.
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(com.evtanix.ifind.android.R.layout.toast_tips_dialog, null);
        this.tipImage = (ImageView) inflate.findViewById(com.evtanix.ifind.android.R.id.upload_ok);
        this.tipText = (TextView) inflate.findViewById(com.evtanix.form.R.id.textView);
        this.dialog.setContentView(inflate);
        // A back press does not close it; only dismissDialog or the delayed dismissal do.
        this.dialog.setCancelable(false);
        Window window = this.dialog.getWindow();
        // With TOP gravity, attributes.y below is an offset from the top edge.
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        DpToPXUtil.getScreenWidth(this.context);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The same dimension is used for width and height, so the box is square.
        attributes.width = this.context.getResources().getDimensionPixelSize(R.dimen.DP_120);
        attributes.height = this.context.getResources().getDimensionPixelSize(R.dimen.DP_120);
        // Places the box's center at half the value from DpToPXUtil.getScreenHeight, e.g. 1920 / 2 - 240 / 2 =
        // 840 px from the top.
        attributes.y = (DpToPXUtil.getScreenHeight(this.context) / 2) - (attributes.height / 2);
        window.setAttributes(attributes);
        // Pivot values 0.5f are relative to the image's own size, so the rotation centers
        // on the image.
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setDuration(300L);
        // 300 ms per turn, repeated until the animation is cleared.
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        // Keeps a constant speed, so the repeated turns join without slowing at each 360 degrees.
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * A finishing call always replaces icon and text and shows the dialog; a wait call does so
     * only when the dialog is not already showing, otherwise it changes nothing, text included.
     * Both return at once if the dialog was never built.
     */
    public void updateTip(boolean isFinish, String textStr) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0), textStr}, this, changeQuickRedirect, false, 28953, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported || this.dialog == null) {
            return;
        }
        if (isFinish) {
            // The spin is stopped before the icon changes so the result icon does not keep
            // rotating.
            this.tipImage.clearAnimation();
            dismissDialog();
            if (this.tipImage == null || this.tipText == null) {
                return;
            }
            // Icon chosen by isSuccess, as last set by setSuccess or true by default.
            SkinManager.getInstance().setImageResource(this.tipImage, this.isSuccess ? com.evtanix.ifind.android.R.drawable.upload_head_success : com.evtanix.ifind.android.R.drawable.upload_head_failed);
            this.tipText.setText(textStr);
            this.dialog.show();
            // The result stays on screen for 1800 ms and then closes itself.
            dismissDelayed();
        } else if (this.dialog.isShowing() || this.tipImage == null || this.tipText == null) {
        } else {
            SkinManager.getInstance().setImageResource(this.tipImage, R.drawable.waiting);
            this.tipImage.startAnimation(this.rotateAnimation);
            this.tipText.setText(textStr);
            this.dialog.show();
        }
    }

    /**
     * Does nothing when the dialog is null or already hidden, so it can be called again at any
     * time.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Each call posts its own runnable and none is ever removed, so a pending one closes whichever
     * showing dialog it finds when it fires.
     */
    public void dismissDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28956, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The dialog may already have been closed by dismissDialog within the 1800 ms,
                // hence the recheck.
                if (ToastTipDialog.this.dialog != null && ToastTipDialog.this.dialog.isShowing()) {
                    ToastTipDialog.this.dialog.dismiss();
                }
            }
        }, 1800L);
    }
}
