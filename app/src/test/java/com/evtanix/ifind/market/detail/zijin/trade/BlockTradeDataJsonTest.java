/*
 * Reads a block-trade answer with MoshiUtil.fromJson into BlockTradeData and writes it back with
 * toJson, checking fields that are mapped, absent or skipped. The @Before step sets the app
 * context and registers the test host adapters under "ifind" before any parsing.
 */
package com.evtanix.ifind.market.detail.zijin.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;
import com.evtanix.ifind.tool.util.gson.MoshiUtilTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlockTradeDataJsonTest {

    @Before
    public void registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        HxModuleManager.getInstance().registerModule("ifind", new MoshiUtilTest.HostAdapters());
    }

    /** The block-trade card's answer is read by its generated adapters; unknown keys are skipped. */
    @Test
    public void readsBlockTradesAndSkipsUnknownKeys() {
        // The "extra" key is unknown to the model and is skipped. The frequency object has no
        // discount and the answer has no last-day entry, so both come back null.
        BlockTradeData data = MoshiUtil.fromJson("{\"extra\":{\"a\":[1]},\"data_status\":0,"
                + "\"frequency\":{\"total\":\"5\",\"premium\":\"3\"},"
                + "\"list\":[{\"date\":\"20240102\",\"deal_turnover\":1.5E7,\"premium_rate\":0.02}]}",
                BlockTradeData.class);
        assertEquals(Integer.valueOf(0), data.getDataStatus());
        assertEquals("5", data.getFrequency().getTotal());
        assertNull(data.getFrequency().getDiscount());
        assertEquals("20240102", data.getList().get(0).getDate());
        assertEquals(0.02, data.getList().get(0).getPremiumRate(), 1e-9);
        assertNull(data.getLastDay());
        // The written JSON uses the snake_case key premium_rate, so the field's JSON name is used
        // on output as well as on input.
        assertTrue(MoshiUtil.toJson(data, BlockTradeData.class).contains("\"premium_rate\":0.02"));
    }
}
