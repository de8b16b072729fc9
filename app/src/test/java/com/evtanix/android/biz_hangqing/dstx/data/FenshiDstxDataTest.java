/*
 * Fills a US broadcast bean with a start and end time, a title, a key and content, wraps it in
 * FenshiDstxData and checks that the times come out as epoch milliseconds and the text fields pass
 * through unchanged.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import org.junit.Test;

public class FenshiDstxDataTest {

    @Test
    public void usBroadcastIsReadIntoAnAlertWithItsTimeWindow() throws Exception {
        USFenshiDstxData.DataBean bean = new USFenshiDstxData.DataBean();
        bean.setStart("2024-03-01 09:30:00");
        bean.setEnd("2024-03-01 10:00:00");
        bean.setBroadcastTitle("Halt lifted");
        bean.setUniquekey("us-1");
        bean.setContent("trading resumes");

        FenshiDstxData data = new FenshiDstxData(bean);

        // The expected start is parsed with the same pattern in the JVM's default time zone, so
        // this check holds only if the bean's start is read the same way.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(format.parse("2024-03-01 09:30:00").getTime(), data.getStartTime());
        // 09:30 to 10:00 is 30 × 60 × 1000 = 1 800 000 ms.
        assertEquals(30 * 60 * 1000L, data.getEndTime() - data.getStartTime());
        assertEquals("Halt lifted", data.getTitle());
        assertEquals("us-1", data.getUniqueKey());
        assertEquals("trading resumes", data.getContent());
    }
}
