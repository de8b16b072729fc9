/*
 * Sends switch and plan values to the handlers for the aime entrance and the parallel window, then
 * reads back the booleans they store in shared preferences. Each read defaults to false, so a
 * false result also passes when a handler stores nothing; only the true assertions show that a
 * write happened.
 */
package com.evtanix.ifind.weituo.usercontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AimeSwitchHandlersTest {

    /**
     * The app context is set before any test touches SPUtils.
     */
    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads a stored flag, giving false when the key is missing.
     */
    private static boolean stored(String spName, String key) {
        return SPUtils.getBoolean(spName, key, false);
    }

    @Test
    public void cloudSwitchAndPlanAreStoredForTheAimeEntrance() {
        AimeDisplayTypeHandler handler = new AimeDisplayTypeHandler();
        handler.onReceiveSwitch(UserControlSwitchHandler.STATE_ALT_ON);
        assertTrue(stored(AimeEntranceSupportUtils.SP_FILE_NAME, AimeEntranceSupportUtils.KEY_SWITCH));
        // Any value other than 1 or 3, including unknown ones, turns the entrance off.
        handler.onReceiveSwitch(7);
        assertFalse(stored(AimeEntranceSupportUtils.SP_FILE_NAME, AimeEntranceSupportUtils.KEY_SWITCH));

        handler.onReceivePlan(AimeDisplayTypeHandler.PLAN_B);
        assertTrue(stored(AimeEntranceSupportUtils.SP_FILE_NAME, AimeEntranceSupportUtils.KEY_PLAN));
        // A null plan clears the flag. Only PLAN_B is checked as true, so other plan values are
        // not covered here.
        handler.onReceivePlan(null);
        assertFalse(stored(AimeEntranceSupportUtils.SP_FILE_NAME, AimeEntranceSupportUtils.KEY_PLAN));
    }

    @Test
    public void tabHideAndParallelWindowSwitchesFollowTheSwitchValue() {
        // A new handler is used for each call, so the result is carried only by the stored
        // preference and not by any state in the handler.
        new AimeTabShowHandler().onReceiveSwitch(UserControlSwitchHandler.STATE_ON);
        assertTrue(stored(AimeEntranceSupportUtils.SP_FILE_NAME, AimeEntranceSupportUtils.KEY_TAB_HIDE_SWITCH));
        new AimeTabShowHandler().onReceiveSwitch(UserControlSwitchHandler.STATE_ALT_OFF);
        assertFalse(stored(AimeEntranceSupportUtils.SP_FILE_NAME, AimeEntranceSupportUtils.KEY_TAB_HIDE_SWITCH));

        ParallelWindowHandler parallel = new ParallelWindowHandler();
        parallel.onReceiveSwitch(UserControlSwitchHandler.STATE_ON);
        // The parallel window flag lives in its own preferences file under these literal names,
        // not under the AimeEntranceSupportUtils constants.
        assertTrue(stored("sp_name_parallel_window", "sp_key_parallel_window"));
        parallel.onReceiveSwitch(UserControlSwitchHandler.STATE_OFF);
        assertFalse(stored("sp_name_parallel_window", "sp_key_parallel_window"));
    }
}
