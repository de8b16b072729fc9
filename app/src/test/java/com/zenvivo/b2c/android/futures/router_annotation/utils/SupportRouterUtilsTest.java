/*
 * Checks how SupportRouterUtils turns @SupportPage annotations into SupportPageNode entries and
 * how fragment navigation builds pages from them. getNodeForClass reads frame id, stack level and
 * cbas id from a class's annotation and gives null for an unannotated class. Once a node is
 * registered, createFragment builds that page for its frame id and hands it the arguments.
 * loadNode instead finds a frame through the initialized router, taking level and name from the
 * page's annotation, or defaults when it has none. loadNode returns null for an unknown frame id,
 * and createFragment throws NoSuchElementException for one.
 */
package com.zenvivo.b2c.android.futures.router_annotation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtanix.android.component.search.fullsite.FullSiteSearchContainerFragment;
import com.evtanix.ifind.market.HQRiseDownColorSetPage;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNode;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNodeRepository;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentAdd;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentRouterNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.NoSuchElementException;

@RunWith(RobolectricTestRunner.class)
public class SupportRouterUtilsTest {

    /**
     * Public and static, so it has the public no-argument constructor that Fragment instantiation
     * expects.
     */
    @SupportPage(cbasId = "ceshi", frameId = 99001, stackLevel = 20)
    public static class AnnotatedPage extends Fragment {
    }

    @Test
    public void aFrameIdOpensTheAnnotatedPage() {
        SupportPageNode node = SupportRouterUtils.getNodeForClass(AnnotatedPage.class);
        assertEquals(99001, node.getFrameId());
        assertEquals(20, node.getStackLevel());
        // The node's name is the annotation's cbasId.
        assertEquals("ceshi", node.getName());
        assertNull(SupportRouterUtils.getNodeForClass(String.class));
        // Registering makes frame 99001 known to createFragment; an unknown frame id throws, as
        // 99002 shows below.
        SupportPageNodeRepository.register(node);

        Bundle args = new Bundle();
        args.putString("k", "v");
        Fragment page = new FragmentRouterNavigation().createFragment(new FragmentAdd().setFrameId(99001).setArguments(args));
        assertTrue(page instanceof AnnotatedPage);
        // The bundle reaches the fragment as its arguments.
        assertEquals("v", page.getArguments().getString("k"));

        // the router's page of a frame (the router as the application sets it up, its registrations from the app's
        // generated inits): its annotation gives the level and cbas id, a page without one the defaults
        Router.init(new RouterUriHandler(RuntimeEnvironment.getApplication()));
        // Frame 11154 resolves through the router, with stack level 33 and its name taken from the
        // page's annotation.
        SupportPageNode routed = SupportRouterUtils.loadNode(11154);
        assertEquals(HQRiseDownColorSetPage.class.getName(), routed.getPageKey());
        assertEquals(33, routed.getStackLevel());
        assertEquals("zhangdiepeise", routed.getName());
        routed = SupportRouterUtils.loadNode(7340);
        assertEquals(FullSiteSearchContainerFragment.class.getName(), routed.getPageKey());
        // For a page without the annotation, the frame id is the one asked for and the stack level
        // defaults to 0.
        assertEquals(7340, routed.getFrameId());
        assertEquals(0, routed.getStackLevel());
        // no route: no page has this frame id
        assertNull(SupportRouterUtils.loadNode(99002));
        try {
            new FragmentRouterNavigation().createFragment(new FragmentAdd().setFrameId(99002));
            // Reached only if no exception was thrown.
            fail();
        } catch (NoSuchElementException expected) {
            // no page has this frame id
        }
    }
}
