/*
 * A LinearLayout that works as a loading overlay. It swallows every touch, can consume every key
 * press, and reports the back key to a registered listener. It turns an icon by rotating its image
 * matrix 20 degrees every 80 ms on a handler loop. setProgressVisibility(true) shows the layout
 * and starts that loop; setProgressVisibility(false) hides it and removes the loop. The icon comes
 * from the layout's own children after inflation, or from a separate layout that init inflates.
 * setMessage reads its text view from that separate layout, so init has to run before setMessage.
 */
package com.evtanix.android.component.personalintroduce;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import hux.m.R;

public class headImageProgress extends LinearLayout
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runs rotateRunnable on the looper of the thread that built this view.
     */
    private Handler handler;
    private int initCount;
    /**
     * When true, onKeyDown reports every key as handled; it starts as true and init overwrites it.
     */
    private boolean consumeKeys = true;
    public static final int OFFSET = 50;
    private ProcessDialogDismissListener dismissListener;
    /**
     * The layout inflated by init; it stays null until init runs, and setMessage looks up the
     * message view inside it.
     */
    private View root;
    private ImageView iconView;

    private static final int ROTATE_DELAY = 80;

    public headImageProgress(Context context)
    {
        super(context);
        handler = new Handler();
        initCount = 0;
    }

    public headImageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        initCount = 0;
    }

    public headImageProgress(Context context, AttributeSet attrs, int defStyle )  {
        super(context, attrs, defStyle);
        handler = new Handler();
        initCount = 0;
    }

    public void init(Context context, int resid, boolean isOnKeyDownNoWork )
    {
        if (!PatchProxy.proxy(new Object[] {
                context, Integer.valueOf(resid), new Byte(isOnKeyDownNoWork ? (byte) 1 : (byte) 0)
        }, this, changeQuickRedirect, false, 28171, new Class[]{
            Context.class, Integer.TYPE, Boolean.TYPE
        }, Void.TYPE).isSupported)
        {
            consumeKeys = isOnKeyDownNoWork;
            // Inflated with no parent, so this call does not add it to this layout.
            root = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(resid, null);
            // Replaces any icon found by onFinishInflate, so the rotation loop turns this one from
            // now on.
            iconView = (ImageView) root.findViewById(R.id.icon);
            initCount++;
        }
    }

    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28172, new Class[0], Void.TYPE).isSupported)
        {
            super.onFinishInflate();
            // Finds the icon among the children inflated from XML.
            iconView = (ImageView) findViewById(R.id.icon);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the redirect handles the call, its Boolean result is returned as it is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 28176, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        // On back the listener is told whether or not the key is then consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && dismissListener != null )
            dismissListener.onDialogDismiss();
        // For example, after init(..., true), back and every other key stop here and never reach
        // super.onKeyDown.
        if (consumeKeys)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * A loop that reposts itself. Each run turns the icon 20 degrees and posts again after 80 ms,
     * which is 250 degrees a second. It ends once removed from the handler or when iconView is
     * null.
     */
    private Runnable rotateRunnable = new Runnable()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {

            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28178, new Class[0], Void.TYPE).isSupported)
            {
                if ( iconView != null )
                {
                    Matrix matrix = iconView.getImageMatrix();
                    // The pivot is half the view size minus 1.5 px, e.g. a 48x48 icon turns about
                    // (22.5, 22.5).
                    matrix.postRotate(20F, (iconView.getWidth() * 1.0F) / 2.0F - 1.5F, (iconView.getHeight() * 1.0F) / 2.0F - 1.5F);
                    iconView.invalidate();
                    handler.postDelayed(this, 80L);
                }
            }
        }
    };

    /**
     * Skipped while iconView is null.
     */
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28175, new Class[0], Void.TYPE).isSupported &&  iconView != null )
            handler.removeCallbacks(rotateRunnable);
    }

    public void onStart() {
        // Each call replaces any pending runnable, so only one rotation loop runs at a time.
        // Nothing happens while iconView is null.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28174, new Class[0], Void.TYPE).isSupported &&  iconView != null )
        {
            // Removing first keeps a single loop running when onStart is called again.
            handler.removeCallbacks(rotateRunnable);
            handler.postDelayed(rotateRunnable, 80L);
        }
    }

    public void registerDialogDismissListener(ProcessDialogDismissListener dialogDismissListener )
    {
        dismissListener = dialogDismissListener;
    }

    public void setMessage(String message )
    {
        if (!PatchProxy.proxy(new Object[]{message }, this, changeQuickRedirect, false, 28173, new Class[] {
            String.class
        }, Void.TYPE).isSupported)
            ((TextView) root.findViewById(R.id.message)).setText(message);
    }

    public void setProgressVisibility(boolean isVisi)
    {
        if (!PatchProxy.proxy(new Object[] {
            new Byte(isVisi ? (byte) 1 : (byte) 0)
        }, this, changeQuickRedirect, false, 28177, new Class[] {
            Boolean.TYPE
        }, Void.TYPE).isSupported)
            if (isVisi)
            {
                // Showing restarts the rotation loop, and hiding below stops it.
                setVisibility(View.VISIBLE);
                onStart();
            } else
            {
                setVisibility(View.GONE);
                onRemove();
            }
    }

    /**
     * Returns true for every touch, so touches never pass through to views behind the overlay.
     */
    public boolean onTouchEvent(MotionEvent motionevent) {
        return true;
    }

    /**
     * Clears the registered listener whatever argument is passed.
     */
    public void unregisterDialogDismissListener(ProcessDialogDismissListener progressdialogdismisslistener ) {
        dismissListener = null;
    }


    // 按返回键时回调
    public interface  ProcessDialogDismissListener
    {
        /**
         * Called from onKeyDown when back is pressed, before the key is consumed or passed on.
         */
        void onDialogDismiss();
    }

}
