/*
 * Checks how UIController derives its two CBAS ids from the page node it is given and how
 * setCBASId overrides them. controllerWithCbas puts a cbasId2 string and typeFlags on a fresh node
 * and hands it to a minimal subclass. The tests then read the ids back from the controller and,
 * for the override, from the node itself.
 */
package com.evtanix.router.frame;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.node.EQPageNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The CBAS ids a page reports: the node's "old$new" id split in two, and the template override.
 */
@RunWith(RobolectricTestRunner.class)
public class UIControllerTest {

    /**
     * Gives reuse and dispatchEvent empty bodies so that a controller can be built; no test here
     * routes an action or an event.
     */
    private static class TestController extends UIController {
        @Override
        public void reuse(@NonNull EQGotoFrameAction action) {
        }

        @Override
        public void dispatchEvent(int eventId) {
        }
    }

    private static UIController controllerWithCbas(String cbasId, int typeFlags) {
        EQPageNode node = new EQPageNode(0);
        node.setCbasId2(cbasId);
        node.typeFlags = typeFlags;
        UIController controller = new TestController();
        controller.setPageNode(node);
        return controller;
    }

    @Test
    public void splitsOldAndNewCbasIds() {
        UIController controller = controllerWithCbas("hq.fenshi$quote_fenshi", 0);
        assertEquals("hq.fenshi", controller.getCBASId());
        assertEquals("quote_fenshi", controller.getNewCbasId());

        // Not exactly one dollar sign: the whole id serves both.
        UIController plain = controllerWithCbas("a$b$c", 0);
        assertEquals("a$b$c", plain.getCBASId());
        assertEquals("a$b$c", plain.getNewCbasId());
    }

    @Test
    public void templateIdOverridesAndReachesTheNodeUnlessTypeNine() {
        UIController controller = controllerWithCbas("old$new", 0);
        controller.setCBASId("template");
        assertEquals("template", controller.getCBASId());
        assertEquals("template", controller.getNewCbasId());
        // When the type is not 9, the override is also written back to the page node, replacing
        // its old$new id.
        assertEquals("template", controller.getPageNode().getCbasId());

        // With typeFlags 9, getCBASId still returns the override, but the node keeps the id it was
        // built with.
        UIController typeNine = controllerWithCbas("old$new", 9);
        typeNine.setCBASId("template");
        assertEquals("template", typeNine.getCBASId());
        assertEquals("old$new", typeNine.getPageNode().getCbasId());
    }
}
