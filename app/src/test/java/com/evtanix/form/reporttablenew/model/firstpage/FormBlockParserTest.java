/*
 * Traces how the block name is chosen for a tree node. With no display sector it is null. With
 * one, the selected sector SH wins. An empty selected sector falls back to the custom block, and a
 * null node gives null.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormBlockParserTest {

    @Test
    public void blockNameFollowsTheNodeBeforeTheConfig() {
        Context context = RuntimeEnvironment.getApplication();
        ChildrenTreeNode node = new ChildrenTreeNode();
        node.setSelectSector("SH");
        node.setCustomBlock("custom");
        // Only the display sector is still unset here, so its absence alone gives null.
        assertNull(FormBlockParser.getBlockName(context, node));

        node.setDisplaySector("1");
        assertEquals("SH", FormBlockParser.getBlockName(context, node));

        node.setSelectSector("");
        assertEquals("custom", FormBlockParser.getBlockName(context, node));
        assertNull(FormBlockParser.getBlockName(context, null));
    }
}
