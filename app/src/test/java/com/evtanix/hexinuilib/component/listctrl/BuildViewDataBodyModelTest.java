package com.evtanix.hexinuilib.component.listctrl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildViewDataBodyModelTest {

    @Test
    public void cellAfterAnUnreadableColourIsKept() {
        BuildViewDataBodyModel row = new BuildViewDataBodyModel();

        row.buildView("[{\"text\":\"a\",\"colorex\":\"red-ish\"},\"b\"]");

        assertEquals("a", row.getColumnText(0));
        assertEquals("b", row.getColumnText(1));
    }
}
