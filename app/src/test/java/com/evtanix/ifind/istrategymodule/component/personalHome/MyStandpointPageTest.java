package com.evtanix.ifind.istrategymodule.component.personalHome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A person's standpoint list (page_my_standpoint_page): an answer without rows shows the empty view,
 * and a later answer with rows (the server's after the cached one) shows the list again. The device
 * is offline, so the page sends no request and the test hands it the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStandpointPageTest {

    @Test
    public void rowsAfterAnEmptyAnswerShowTheList() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyStandpointPage page = (MyStandpointPage) LayoutInflater.from(app).inflate(R.layout.page_my_standpoint_page, null);
        page.onPageFinishInflate();
        page.NotifyHttpFinish(0, "{\"pages\":1,\"body\":[]}", 200);
        shadowOf(Looper.getMainLooper()).idle();

        page.NotifyHttpFinish(0, "{\"pages\":1,\"body\":[{\"id\":\"88\",\"ifindid\":\"1001\",\"type\":{\"status\":\"0\"},"
                + "\"title\":{\"v\":\"年末仍看高股息\"},\"readNum\":{\"v\":\"12\"}}]}", 200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.ifind_id_pullToRefreshListView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ifind_ll_empty).getVisibility());
    }
}
