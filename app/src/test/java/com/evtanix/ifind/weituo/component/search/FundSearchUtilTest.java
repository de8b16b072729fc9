package com.evtanix.ifind.weituo.component.search;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search list labels a stock by its code and market: STAR codes (688/689) on the Shanghai
 * market are 科创 before the plain 沪A list, market 151 is 京A, the London market is 英股, and an
 * invalid market gives no label.
 */
@RunWith(RobolectricTestRunner.class)
public class FundSearchUtilTest {

    @Test
    public void stocksAreLabelledByCodeAndMarket() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        assertEquals("科创", FundSearchUtil.getStockLabel(new EQBasicStockInfo("中芯国际", "688981", "17")));
        assertEquals("京A", FundSearchUtil.getStockLabel(new EQBasicStockInfo("贝特瑞", "835185", "151")));
        assertEquals("英股", FundSearchUtil.getStockLabel(new EQBasicStockInfo("沃达丰", "VOD", "161")));
        assertEquals("", FundSearchUtil.getStockLabel(new EQBasicStockInfo("x", "000001", "abc")));
    }
}
