/*
 * Actions the banner view hands on: start a trial, stop it, hide.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.tryuse;

import android.content.Context;

public interface ITryUsePresenter {
    void hide();
    void startTrial(Context context);
    void stopTrial();
}
