/*
 * Sets the head value of a GetStockHead directly to amounts in 亿 and checks the level each amount
 * gets.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetStockHeadTest {

    @Test
    public void amountInHundredMillionsGetsItsLevel() {
        GetStockHead head = new GetStockHead(null);
        // getLevel reads headValue on every call, so one head can be reused: 60亿 gives 2, 10亿
        // gives 1 and 3亿 gives 0.
        head.headValue = "60亿";
        assertEquals(2, head.getLevel());
        head.headValue = "10亿";
        assertEquals(1, head.getLevel());
        head.headValue = "3亿";
        assertEquals(0, head.getLevel());
    }
}
