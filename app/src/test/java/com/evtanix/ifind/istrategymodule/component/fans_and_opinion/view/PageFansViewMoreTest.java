package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 互动专区 page (route ifind.id/16036, fans_question_more), opened for a post: the list answer, parsed off the
 * main thread and applied through the page's handler, fills the list with its entries; an answer with no pages
 * shows the notice and no rows. The device is offline,
 * so the page sends no request of its own and the test hands it the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFansViewMoreTest {

    private PageFansViewMore open() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PageFansViewMore page = (PageFansViewMore) LayoutInflater.from(app).inflate(R.layout.fans_question_more, null);
        page.onPageFinishInflate();
        // As the page is opened: the post's base info comes first (it chooses the list URL and resets the seen ids).
        MyModelPageBaseInfo info = new MyModelPageBaseInfo();
        info.setPostId("9001");
        page.parseRuntimeParam(new EQParam(0, info));
        return page;
    }

    private static int rows(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        int rows = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0) {
                rows++;
            }
        }
        return rows;
    }

    private static void answer(PageFansViewMore page, String json, PullToRefreshListView list, View until)
            throws InterruptedException {
        page.NotifyHttpFinish(0, json, 200);
        for (int i = 0; i < 300 && rows(list) == 0 && until.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerEntriesFillTheList() throws InterruptedException {
        PageFansViewMore page = open();
        PullToRefreshListView list = page.findViewById(R.id.mListView);
        answer(page, "{\"pages\":\"1\",\"body\":[{\"id\":{\"v\":\"11\"},\"name\":{\"v\":\"张三\"}},"
                + "{\"id\":{\"v\":\"12\"},\"name\":{\"v\":\"李四\"}}]}", list, page.findViewById(R.id.notice));

        assertEquals(2, rows(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void answerWithoutPagesShowsTheNotice() throws InterruptedException {
        PageFansViewMore page = open();
        PullToRefreshListView list = page.findViewById(R.id.mListView);
        TextView notice = page.findViewById(R.id.notice);
        answer(page, "{\"pages\":\"0\",\"body\":[]}", list, notice);

        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(0, rows(list));
    }

    @Test
    public void pageInfoHandedOverAsType1500LoadsTheList() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PageFansViewMore page = (PageFansViewMore) LayoutInflater.from(app).inflate(R.layout.fans_question_more, null);
        page.onPageFinishInflate();
        // As a page hands the post over with its flags: the base info as the type-1500 value.
        MyModelPageBaseInfo info = new MyModelPageBaseInfo();
        info.setPostId("9001");
        EQParam param = new EQParam(1500, info);
        param.setValue(134, false);
        param.setValue(158, false);
        page.parseRuntimeParam(param);
        PullToRefreshListView list = page.findViewById(R.id.mListView);
        answer(page, "{\"pages\":\"1\",\"body\":[{\"id\":{\"v\":\"11\"},\"name\":{\"v\":\"张三\"}}]}", list,
                page.findViewById(R.id.notice));

        assertEquals(1, rows(list));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnQuestion).getVisibility());
    }
}
