/*
 * Launcher view contract: it accepts one listener with a home-jump callback and a logo-finished
 * callback.
 */
package com.evtanix.ifind.start.logointerface;

public interface ILauncherView {

    interface IOnJumpPageListener {

        void onHomeJump();

        void onLogoFinished();
    }

    /**
     * 设置启动页监听
     */
    void setOnJumpPageListener(IOnJumpPageListener listener);

}
