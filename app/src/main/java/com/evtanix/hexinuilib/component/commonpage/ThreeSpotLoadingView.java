/*
 * An ImageView that plays a three-spot frame animation while it is shown. onFinishInflate loads
 * and starts the animation, and onVisibilityChanged starts or stops it as visibility changes. An
 * instance built in code never gets the animation, because onFinishInflate runs only after XML
 * inflation.
 */
package com.evtanix.hexinuilib.component.commonpage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThreeSpotLoadingView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AnimationDrawable animationDrawable=null;

    public ThreeSpotLoadingView(Context context) {
        super(context);
    }

    public ThreeSpotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeSpotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The cast requires the drawable resource to be an animation list; any other drawable type
        // throws ClassCastException here.
        animationDrawable= (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.ifind_drawable_loading_three_spot);
        setImageDrawable(animationDrawable);
        animationDrawable.start();

    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 52934, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // the animation only exists once inflation has finished
        if (animationDrawable == null) {
            return;
        }
        // The visibility belongs to changedView, which may be an ancestor. Any value other than
        // VISIBLE stops the frames while the view is hidden.
        if(visibility==View.VISIBLE){
            animationDrawable.start();
        }else{
            animationDrawable.stop();
        }

    }
}
