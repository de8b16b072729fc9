package com.evtanix.android.component.tradingopportunity.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtanix.app.event.param.EQGotoResultParam;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.retrofit.bean.tradingopportunity.SideItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The concept picker answers the page that asked it (a 272 goto-result request): its title bar's
 * "all" item sends back the same parameter relabelled 544, holding the "all" pick tagged as a
 * concept (type "2"), the tag the asking page sorts answers by.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectConceptionPageTest {

    @Test
    public void allItemAnswersTheAskingPage() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectConceptionPage page = new SelectConceptionPage(activity);
        EQGotoResultParam request = new EQGotoResultParam();
        request.setResultIndex(272);
        request.setResultType(9001);
        page.parseRuntimeParam(request);

        page.getTitleStruct().getRightView().performClick();

        assertEquals(544, request.getResultIndex());
        assertEquals(9001, request.getResultType());
        assertTrue(request.getValue() instanceof SideItem);
        SideItem pick = (SideItem) request.getValue();
        assertEquals("all", pick.code);
        assertEquals("2", pick.type);
    }
}
