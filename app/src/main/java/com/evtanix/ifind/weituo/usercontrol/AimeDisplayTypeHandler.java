/*
 * Forwards the cloud-pushed AIME entrance switch and its plan value to AimeEntranceSupportUtils.
 * The switch decides whether the entrance is supported, and the plan value picks plan B.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.ifind.tool.log.Log;

/**
 * 是否展示AIME入口, 展示类型, 甲、乙方案, 由云推送决定
 */
public class AimeDisplayTypeHandler extends UserCtrlSwitchPlanHandler {

    private static final String TAG = "AimeDisplayTypeHandler";

    public static final String PLAN_A = "A";

    public static final String PLAN_B = "B";

    @Override
    public void onReceiveSwitch(int switchValue) {
        super.onReceiveSwitch(switchValue);
        AimeEntranceSupportUtils.setSupportAimeEntrance(isEnabled(switchValue));
    }

    @Override
    public void onReceivePlan(String planValue) {
        Log.debug(TAG, "onReceivePlan plan:" + planValue);
        // Any value other than exactly "B" selects plan A, including "A", null and unknown
        // strings.
        AimeEntranceSupportUtils.setPlanB(PLAN_B.equals(planValue));
    }
}
