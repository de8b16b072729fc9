package com.evtanix.hexinuilib.component.hexinview.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolParserTest {

    @Test
    public void parsedListDropsNestedListsFromItsBody() {
        ProtocolParser parser = new ProtocolParser();
        ProtocolListBean bean = parser.parseJson(
                "{\"curpage\":2,\"pages\":5,\"total\":40,\"body\":[{\"code\":\"600000\"},[1,2],{\"code\":\"000001\"}]}");
        assertEquals(2, bean.getCurpage());
        assertEquals(5, bean.getPages());
        assertEquals(2, bean.getBody().size());

        assertNull(parser.parseJson(null));
        assertNull(parser.parseJson("{not json"));
    }
}
