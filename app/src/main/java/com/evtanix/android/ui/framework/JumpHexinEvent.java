/*
 * Declares a LiveEventBus channel, jumpHexin, whose observable carries an Intent.
 */
package com.evtanix.android.ui.framework;

import android.content.Intent;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface JumpHexinEvent extends IEventsDefine {
    LiveEventBus.Observable<Intent> jumpHexin();
}
