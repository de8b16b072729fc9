/*
 * Checks that TradeCBASUtil.sendCbasModel hands the host one execute event of type 4098 whose
 * CbasModel carries the fields it was given.
 */
package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradeCBASUtilTest {

    @Test
    public void cbasModelReachesTheHostWithItsFields() {
        List<ModuleEvent> events = new ArrayList<>();
        // Every execute call is recorded, and get answers null.
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
                events.add(moduleEvent);
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                return null;
            }
        });
        CbasJumpPageModel jump = new CbasJumpPageModel("2201");
        // By the assertions below, 1 becomes actionType, "trade.buy" becomes behavior, false
        // becomes isAppendPageCbas, and the jump model is passed on.
        TradeCBASUtil.sendCbasModel(1, "trade.buy", false, null, null, jump);

        assertEquals(1, events.size());
        assertEquals(4098, events.get(0).getType());
        CbasModel model = events.get(0).getParam();
        assertEquals("trade.buy", model.behavior);
        assertEquals(1, model.actionType);
        assertFalse(model.isAppendPageCbas);
        // assertSame requires the very instance passed in, not a copy.
        assertSame(jump, model.jumpPageModel);
    }
}
