/*
 * open() drives a freshly inflated page through finish-inflate, a runtime parameter with id 1001
 * and foreground, with no network. Each test then calls onDataDealComplete itself, using a map
 * from answer() in place of the data service's result. The two success tests idle the main looper
 * before looking at children, so anything the page posted has run. The failure test checks
 * visibility at once.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The personal home page (routes ifind.id/10070 and 10079, personal_page_container), opened for a
 * person: the person's info, as its data service hands it back, puts the page body in place of the
 * loading views (the verified-account body for rzzt 9, the settled/unsettled head otherwise); a
 * failed answer shows the reload view. The device is offline, so the page sends no request.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageContainerTest {

    /**
     * The calls follow the page lifecycle order: context and offline state before inflation, then
     * onPageFinishInflate, parseRuntimeParam and onForeground.
     */
    private PersonalPageContainer open() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PersonalPageContainer page = (PersonalPageContainer) LayoutInflater.from(app).inflate(R.layout.personal_page_container, null);
        page.onPageFinishInflate();
        page.parseRuntimeParam(new EQParam(0, "1001"));
        page.onForeground();
        return page;
    }

    /**
     * Builds the map onDataDealComplete receives: the bean under baseInfo plus isSelf, isSettled
     * and name, all read back from that same bean so they cannot disagree. rzzt goes into the
     * finance status that picks the body, and settle into the settle flag.
     */
    private static Map<String, Object> answer(String rzzt, String settle) {
        PersonalInfoBean bean = new PersonalInfoBean();
        bean.setFinanceStatus(rzzt);
        bean.setSettle(settle);
        bean.setName("张三");
        bean.setSelf("0");
        bean.setIsfollow("1");
        bean.setIntroduction("研究员");
        Map<String, Object> data = new HashMap<>();
        data.put("baseInfo", bean);
        data.put("isSelf", bean.isSelf());
        data.put("isSettled", bean.isSettle());
        data.put("name", bean.getName());
        return data;
    }

    @Test
    public void verifiedPersonGetsTheNewBody() {
        PersonalPageContainer page = open();
        page.onDataDealComplete(1, answer("9", "2"), true);
        shadowOf(Looper.getMainLooper()).idle();

        // A single child shows the loading views were replaced by the body rather than left beside
        // it.
        assertEquals(1, page.getChildCount());
        assertTrue(page.getChildAt(0) instanceof PersonNewViewContainer);
        assertTrue(page.findViewById(R.id.view_personal_head) instanceof PersonHeadContainer);
    }

    @Test
    public void settledPersonGetsTheSettledHead() {
        PersonalPageContainer page = open();
        // Finance status 1 is not 9, so the settled/unsettled path is taken, and settle 2 gives a
        // head holding one PersonSettleExternalBase.
        page.onDataDealComplete(1, answer("1", "2"), true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.getChildAt(0) instanceof PersonViewContainer);
        PersonBaseInfoContainer head = page.findViewById(R.id.view_personal_head);
        assertEquals(1, head.getChildCount());
        assertTrue(head.getChildAt(0) instanceof PersonSettleExternalBase);
    }

    @Test
    public void failedAnswerShowsReload() {
        PersonalPageContainer page = open();
        // A null map with success false is the failure path, and the visibility checks need no
        // looper idle first.
        page.onDataDealComplete(1, null, false);

        assertEquals(View.VISIBLE, page.findViewById(R.id.page_reload).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
    }
}
