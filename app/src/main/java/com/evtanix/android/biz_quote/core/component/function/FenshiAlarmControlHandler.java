/*
 * Keeps the process-wide flag fenshiAlarmOn in step with the switch value passed to
 * onReceiveSwitch, using the parent's isEnabled to decide. When the patch proxy handles the call,
 * the flag is left unchanged.
 */
package com.evtanix.android.biz_quote.core.component.function;

import com.evtanix.ifind.weituo.usercontrol.UserControlCommonHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FenshiAlarmControlHandler extends UserControlCommonHandler {

    public static boolean fenshiAlarmOn = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceiveSwitch(int typeSwitch) {
        if (PatchProxy.proxy(new Object[]{new Integer(typeSwitch)}, this, changeQuickRedirect, false, 12559, new Class[]{int.class}, void.class).isSupported)
            return;
        fenshiAlarmOn = isEnabled(typeSwitch);
    }
}
