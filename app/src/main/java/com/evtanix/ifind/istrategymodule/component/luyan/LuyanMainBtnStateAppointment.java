/*
 * Appointment action: it uses the shared request flow with type "1" and, on success, shows a toast
 * and moves the button to status "5", the reviewing label.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.content.Context;
import android.widget.Toast;

import com.evtanix.ifind.biz.common_ui.ToastUtil;

/**
 *  预约状态处理
 */
public class LuyanMainBtnStateAppointment extends LuyanMainBtnStateAppointmentAndApply {

    private static final String stateType = "1";

    public LuyanMainBtnStateAppointment(Context context, LuyanMainBtn btn) {
        super(context, btn);
        setType(stateType);
    }

    @Override
    public void onApplied() {
        ToastUtil.showTextToastOnMain(getContext(),"申请成功，正在审核中",Toast.LENGTH_SHORT);
        mainBtn.changeUserState("5");
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }
}
