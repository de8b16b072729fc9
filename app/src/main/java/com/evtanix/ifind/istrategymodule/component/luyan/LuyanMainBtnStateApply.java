/*
 * Apply action: it uses the shared request flow with type "2" and, on success, shows a toast and
 * moves the button to status "6", the reviewing label.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.content.Context;
import android.widget.Toast;

import com.evtanix.ifind.biz.common_ui.ToastUtil;

/**
 *  申请状态处理
 */
public class LuyanMainBtnStateApply extends LuyanMainBtnStateAppointmentAndApply {

    private static final String stateType = "2";

    public LuyanMainBtnStateApply(Context context, LuyanMainBtn btn) {
        super(context, btn);
        setType(stateType);
    }

    @Override
    public void onApplied() {
        ToastUtil.showTextToastOnMain(getContext(),"申请成功，正在审核中",Toast.LENGTH_SHORT);
        mainBtn.changeUserState("6");
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }
}
