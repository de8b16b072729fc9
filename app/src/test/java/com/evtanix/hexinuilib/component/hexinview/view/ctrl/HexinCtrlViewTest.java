package com.evtanix.hexinuilib.component.hexinview.view.ctrl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HexinCtrlViewTest {

    @Test
    public void laterPagesAppendToTheListUntilTheLastOne() {
        HexinCtrlView view = new HexinCtrlView(RuntimeEnvironment.getApplication(), null);
        assertEquals(4, view.parseData("{\"curpage\":1,\"pages\":2,\"body\":[{\"title\":\"a\"}]}"));
        assertEquals(3, view.parseData("{\"curpage\":2,\"pages\":2,\"body\":[{\"title\":\"b\"}]}"));
        assertEquals(2, view.getProtocolListBean().getBody().size());

        // A first page again starts the list over.
        assertEquals(4, view.parseData("{\"curpage\":1,\"pages\":2,\"body\":[{\"title\":\"c\"}]}"));
        assertEquals(1, view.getProtocolListBean().getBody().size());
    }

    @Test
    public void viewBuiltFromContextOnlyParsesRows() {
        HexinCtrlView view = new HexinCtrlView(RuntimeEnvironment.getApplication());
        assertEquals(3, view.parseData("{\"curpage\":1,\"pages\":1,\"body\":[{\"title\":\"a\"}]}"));
    }
}
