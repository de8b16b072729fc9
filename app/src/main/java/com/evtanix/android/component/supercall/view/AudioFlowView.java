/*
 * Button with three looks for a voice stream: idle, starting with a spinning icon, and flowing
 * with an animated background. A click passes an in-call check, then reports the current state to
 * the listener; the button never changes state by itself, so the listener calls setState to move
 * it on. setState stops any running spinner before it applies a new known state.
 */
package com.evtanix.android.component.supercall.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioFlowView extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * State values taken by setState and returned by getFlowState.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_FLOWING = 2;
    private OnFLowClickActionListener clickListener;
    /**
     * Starts at idle, but no idle look is applied until setState is called.
     */
    private int flowState = 0;
    /**
     * Read only by setState, where it picks the idle text colour: the themed colour when true,
     * gray when false.
     */
    private boolean clickable = true;
    /**
     * The running spinner animation, kept so the next setState can cancel it.
     */
    private ObjectAnimator loadingAnimator;

    /**
     * Reports the state as it was at click time, before any change.
     */
    private void handleClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int state = this.flowState;
        dispatchFlowState(state);
    }

    private void initClickListener() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
             public void onClick(View view) {
                 if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35925, new Class[]{View.class}, Void.TYPE).isSupported)
                 {
                     return;
                 }
                 // When the in-call check returns true the click is dropped and the listener hears
                 // nothing.
                 if (PhoneFloatInstance.getInstance().blockIfInCallWithTip(getContext())) {
                     return;
                 }
                handleClick();
            }
        });
    }

    public AudioFlowView(Context context) {

        super(context);
        initClickListener();
    }

    /**
     * With no listener set, the reported state goes nowhere.
     */
    private void dispatchFlowState(int state) {

        if (PatchProxy.proxy(new Object[] { new Integer(state) }, this, changeQuickRedirect, false, 35923, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        OnFLowClickActionListener onFLowClickActionListener = this.clickListener;
        if (onFLowClickActionListener != null) onFLowClickActionListener.onFlowStateChanged(state);
    }

    public int getFlowState() {

        return this.flowState;
    }

    public boolean isClickAble() {

        return this.clickable;
    }

    public void setClickAble(boolean clickAble) {

        this.clickable = clickAble;
    }

    public void setOnFLowClickActionListener(OnFLowClickActionListener onFLowClickActionListener) {

        this.clickListener = onFLowClickActionListener;
    }

    /**
     * Stores any value, but only 0, 1 and 2 cancel the spinner and change the look; for example
     * setState(5) stores 5 and leaves the drawables, text and animator as they were.
     */
    public void setState(int state) {

        ObjectAnimator loadAnimator;
        if (PatchProxy.proxy(new Object[] { new Integer(state) }, this, changeQuickRedirect, false, 35924, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        this.flowState = state;
        if (this.loadingAnimator != null && (state == 0 || state == 1 || state == 2)) {
            this.loadingAnimator.cancel();
            this.loadingAnimator = null;
        }
        // Idle clears the icon and shows the start text on the input background.
        if (state == 0) {
            setCompoundDrawables(null, null, null, null);
            setTextColor(isClickAble() ? SkinManager.getInstance().getColor(R.color.im_base_color) : Color.GRAY);
            setText(IMApplication.getStringR(R.string.im_chat_flow_start));
            setBackgroundResource(R.drawable.icon_input_edittext);
        } else if (state == 2) {
            setCompoundDrawables(null, null, null, null);
            // White text; the text is left as the previous state set it, and the frame animation
            // must be started after it becomes the background.
            setTextColor(-1);
            AnimationDrawable animationDrawable = (AnimationDrawable) SkinManager.getInstance().getDrawable(R.drawable.im_flow_animation);
            setBackground(animationDrawable);
            animationDrawable.start();
        } else if (state == 1) {
            setTextColor(-1);
            setText(IMApplication.getStringR(R.string.im_chat_flow_ing));
            setBackgroundResource(R.drawable.im_flow_btn_bg);
            RotateDrawable rotateDrawable = (RotateDrawable) SkinManager.getInstance().getDrawable(R.drawable.im_loading_draw);
            // Square spinner a third of the button height, placed left of the text
            int iconSize = getHeight() / 3;
            // Example: a 90 by 400 button gives iconSize 30 and iconRight 160, so the spinner
            // covers x 130 to 160 and y 0 to 30; before layout both sizes are 0 and the icon has
            // no size.
            int iconRight = iconSize * 2 + (getWidth() / 4);
            rotateDrawable.setBounds(iconRight - iconSize, 0, iconRight, iconSize);
            setCompoundDrawables(rotateDrawable, null, null, null);
            // A RotateDrawable turns fully over levels 0 to 10000, so this is one turn per second,
            // repeated forever. The animator is kept and cancelled on the next known state.
            loadAnimator = ObjectAnimator.ofInt(rotateDrawable, "level", 0, 10000).setDuration(1000L);
            loadAnimator.setRepeatMode(ValueAnimator.RESTART);
            loadAnimator.setInterpolator(new LinearInterpolator());
            loadAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadAnimator.start();
            this.loadingAnimator = loadAnimator;
        }
    }

    /**
     * Inflation constructor; both constructors install the same click listener.
     */
    public AudioFlowView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        initClickListener();
    }

    /**
     * Receives the state the button showed when clicked.
     */
    public interface OnFLowClickActionListener {

        void onFlowStateChanged(int state);
    }
}
