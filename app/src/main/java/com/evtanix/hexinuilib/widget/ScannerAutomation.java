/*
 * Runs an endless up-and-down sweep of a scanner image inside this FrameLayout. onFinishInflate
 * looks up the scanner ImageView and the preview View among the inflated children, and start then
 * animates the scanner, so onFinishInflate must run before start. In each method, when PatchProxy
 * reports the call as supported, the body below is skipped.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScannerAutomation extends FrameLayout {
    private ImageView scannerView;
    private View previewView;
    int offLength = 50;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScannerAutomation(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.scannerView = (ImageView) findViewById(R.id.scanner);
        this.previewView = findViewById(R.id.preview);
    }

    public ScannerAutomation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScannerAutomation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOfflength(int i) {
        this.offLength = i;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // start dereferences previewView and scannerView, so it throws if either id was missing
        // from the inflated layout.
        int[] iArr = new int[2];
        this.previewView.getLocationInWindow(iArr);
        int left = this.previewView.getLeft();
        int right = this.previewView.getRight();
        int top = this.previewView.getTop();
        int bottom = this.previewView.getBottom();
        // The image moves from 50 px above its laid-out position to 85 px below it, with no
        // horizontal motion. INFINITE repeats in REVERSE mode make each 1500 ms pass bounce back
        // the other way.
        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -50.0f, 85.0f);
        translateAnimation.setDuration(1500L);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // setAnimation followed by startNow attaches and starts the animation. Nothing in this
        // class clears it, so it keeps running while the view holds it.
        this.scannerView.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }
}
