/*
 * Shows a non-cancelable dialog, half the screen wide, with two states. The waiting state shows a
 * spinning icon and a message. The result state shows a success or failure icon with new text and
 * closes itself 1.8 seconds later. The constructor builds the dialog, its views and the rotation
 * once. updateDialog(false, text) then opens the waiting state, and updateDialog(true, text)
 * switches to the result state, whose icon depends on the flag last given to setSuccess. Most
 * methods first ask PatchProxy whether a redirect handles the call, and skip their own body when
 * it reports isSupported.
 */
package com.evtanix.android.component.personalintroduce;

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

public class ProgressDialog
{
    private static final String TAG = "ProgressDialog";
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private ImageView statusImage;
    private CustomDialog dialog;
    private TextView messageView;
    private RotateAnimation rotateAnimation;

    /**
     * Bound to the looper of the thread that creates this object; dismissDelayed posts its closing
     * runnable here.
     */
    private Handler handler = new Handler();

    /**
     * Chooses the icon in the result state and defaults to true, so setSuccess(false) must come
     * before updateDialog(true, ...) for the failure icon to show.
     */
    private boolean success = true;

    public ProgressDialog(Context ctx ) {
        this.context = ctx ;
        initViews();
    }

    private void initViews(){
        // When the redirect handles this call, nothing is built and dialog stays null, so every
        // later updateDialog call does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28166, new Class[0], Void.TYPE).isSupported) {
            dialog = new CustomDialog(context, R.style.PriceDialog);
            // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
            // setContentView below.
            dialog.requestWindowFeature(1);
            View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(com.evtanix.ifind.android.R.layout.progress_dialog, null);
            statusImage = (ImageView) view.findViewById(com.evtanix.ifind.android.R.id.upload_ok);
            messageView = ( TextView ) view.findViewById(com.evtanix.form.R.id.textView);
            dialog.setContentView(view);
            // The back key and outside touches cannot close it; only dismissDialog or the delayed
            // runnable do.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // With TOP gravity, y below counts from the top edge.
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            int j = DpToPXUtil.getScreenWidth(context);
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            // Half the screen width, e.g. a 1080-pixel-wide screen gives a 540-pixel dialog.
            layoutparams.width = j / 2;
            layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Half the screen height minus 120 dp in pixels, e.g. a 1920-pixel screen where 120 dp
            // is 360 px gives 960 - 360 = 600 px down from the top.
            layoutparams.y = DpToPXUtil.getScreenHeight(context) / 2 - DpToPXUtil.dip2px(context, 120F);
            window.setAttributes(layoutparams);
            // Pivots on the centre of the icon itself (half its own width and height), so it spins
            // in place.
            rotateAnimation = new RotateAnimation(0.0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            // One full turn every 300 ms, kept at constant speed by the linear interpolator.
            rotateAnimation.setDuration(300L);
            // Repeats without end until the animation is cleared.
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
    }

    public void dismissDialog()
    {
        // The isShowing check makes a call on an already closed dialog do nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28168, new Class[0], Void.TYPE).isSupported && dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void dismissDelayed()
    {
        // Closes after 1800 ms; the runnable checks isShowing again because the dialog may have
        // been closed in the meantime.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28169, new Class[0], Void.TYPE).isSupported)
            handler.postDelayed(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run()
                {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28170, new Class[0], Void.TYPE).isSupported && dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }

            }, 1800L);
    }

    public void release()
    {
    }

    public void setSuccess(boolean newSuccess )
    {
        success = newSuccess;
    }

    public void updateDialog(boolean isFinish, String textStr ) {
        // The boolean goes into the argument array as a Byte of 1 or 0.
        if (!PatchProxy.proxy(new Object[] {new Byte(isFinish ? (byte) 1 : (byte) 0)
            , textStr }, this, changeQuickRedirect, false, 28167, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported)
        {
            if (dialog != null )
                if (isFinish)
                {
                    // Stops the spin begun in the waiting state before the icon is swapped.
                    statusImage.clearAnimation();
                    // Hides the dialog first, so show() below reopens it with the result icon and
                    // text.
                    dismissDialog();
                    if (statusImage != null && messageView != null )
                    {
                        int k = success ? com.evtanix.ifind.android.R.drawable.upload_head_success : com.evtanix.ifind.android.R.drawable.upload_head_failed;
                        SkinManager.getInstance().setImageResource(statusImage, k);
                        messageView.setText(textStr);
                        dialog.show();
                        // The result state closes itself 1800 ms after being shown.
                        dismissDelayed();
                    }
                } else
                {
                    // Acts only when the dialog is not open, so a second waiting call while it is
                    // visible leaves the current icon and text as they are.
                    if (!dialog.isShowing() && statusImage != null && messageView != null )
                    {
                        SkinManager.getInstance().setImageResource(statusImage, R.drawable.waiting);
                        statusImage.startAnimation(rotateAnimation);
                        messageView.setText(textStr);
                        dialog.show();
                        return;
                    }
                }
        }
    }
}
