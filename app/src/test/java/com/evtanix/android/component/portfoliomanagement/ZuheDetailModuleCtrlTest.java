/*
 * Creates each tab control from its fully qualified class name with Class.forName and newInstance,
 * checks that it implements IZuheCtrl, and asserts that the view from getView is the matching tab
 * view type. Before each test, the app context shared through HXCommonContext is replaced with the
 * Robolectric application, and it is restored afterwards so later tests see what they had.
 */
package com.evtanix.android.component.portfoliomanagement;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.evtanix.android.component.portfoliomanagement.control.IZuheCtrl;
import com.evtanix.android.component.portfoliomanagement.view.ZuheTjfxView;
import com.evtanix.android.component.portfoliomanagement.view.ZuheYjbxView;
import com.evtanix.android.component.portfoliomanagement.view.ZuheYjzbItemView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The portfolio detail page (11091) makes its tab controls by the class names its config names
 * (ZuheDetailPage/ZuheYjzbView: Class.forName, then getView); each control gives its tab view.
 */
@RunWith(RobolectricTestRunner.class)
public class ZuheDetailModuleCtrlTest {

    /**
     * Holds whatever context HXCommonContext returned before this test, so tearDown can put
     * exactly that back.
     */
    private Context savedContext;

    @Before
    public void setUp() {
        savedContext = HXCommonContext.getAppContext();
        // newInstance passes no arguments, so a control that needs a context at this point can
        // only get it from this shared holder.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        HXCommonContext.setAppContext(savedContext);
    }

    private View viewOf(String ctrlClass) throws Exception {
        // newInstance needs an accessible no-argument constructor; a control without one fails
        // here with an exception rather than with an assertion.
        Object ctrl = Class.forName(ctrlClass).newInstance();
        assertTrue(ctrl instanceof IZuheCtrl);
        View view = ((IZuheCtrl) ctrl).getView();
        assertNotNull(view);
        return view;
    }

    @Test
    public void controlsNamedByTheConfigGiveTheirTabViews() throws Exception {
        String pkg = "com.evtanix.android.component.portfoliomanagement.control.";
        assertTrue(viewOf(pkg + "ZuheTjfxCtrl") instanceof ZuheTjfxView);
        assertTrue(viewOf(pkg + "ZuheYjbxCtrl") instanceof ZuheYjbxView);
        assertTrue(viewOf(pkg + "ZuheYjzbItemCtrl") instanceof ZuheYjzbItemView);
    }
}
