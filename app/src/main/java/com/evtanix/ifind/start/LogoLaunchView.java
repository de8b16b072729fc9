package com.evtanix.ifind.start;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.LaunchView;
import com.evtanix.ifind.start.logointerface.ILauncherView;

/**
 * The logo launch view shown when no launch ad is cached: it tells its listener that the first
 * page may be shown and then that the logo is done, once it is on screen.
 */
public class LogoLaunchView extends LaunchView implements ILauncherView {

    public LogoLaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnJumpPageListener(final IOnJumpPageListener listener) {
        if (listener == null) {
            return;
        }
        post(() -> {
            listener.onHomeJump();
            listener.onLogoFinished();
        });
    }
}
