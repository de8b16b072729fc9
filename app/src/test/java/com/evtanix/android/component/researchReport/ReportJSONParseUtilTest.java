/*
 * Feeds parseNodes a JSON array of four tab nodes. It checks that the dy node and the node with an
 * empty type are dropped, leaving the hy and gs nodes in their input order.
 */
package com.evtanix.android.component.researchReport;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportJSONParseUtilTest {

    @Test
    public void parsesTabNodesSkippingTheSubscriptionTabAndUntypedNodes() {
        String json = "["
                + "{\"type\":\"hy\",\"isSelected\":\"1\",\"name\":\"行业\"},"
                + "{\"type\":\"dy\",\"isSelected\":\"1\",\"name\":\"我的订阅\"},"
                + "{\"type\":\"\",\"isSelected\":\"0\",\"name\":\"无类型\"},"
                + "{\"type\":\"gs\",\"isSelected\":\"0\",\"name\":\"公司\"}"
                + "]";
        List<Map<String, String>> nodes = ReportJSONParseUtil.getInstance().parseNodes(json);
        assertEquals(2, nodes.size());
        assertEquals("hy", nodes.get(0).get("type"));
        // The input key isSelected comes back under the key select, with its string value
        // unchanged.
        assertEquals("1", nodes.get(0).get("select"));
        assertEquals("行业", nodes.get(0).get("name"));
        assertEquals("gs", nodes.get(1).get("type"));
        assertEquals("0", nodes.get(1).get("select"));
    }
}
