/*
 * Checks that a reload event on the article list empties it even when the list is scrolled
 * straight after. The test inflates the layout into a bare activity and hands onParseFinish one
 * page of articles. It drains the main looper so the rows are laid out before the event arrives.
 */
package com.evtanix.android.component.researchReport.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.researchreport.model.WechatNewsResponseModel;
import com.evtanix.ifind.tool.bean.event.EventResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

/**
 * The report pager's WeChat articles tab (layout layout_wechat_news): a reload event empties the
 * shown list while the first page is asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatNewsItemListTest {

    @Test
    public void theListScrollsWhileAReloadEventRefetchesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WechatNewsItemList list = (WechatNewsItemList) LayoutInflater.from(activity).inflate(R.layout.layout_wechat_news, null);
        activity.setContentView(list);
        List<WechatNewsResponseModel.DataBean> articles = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            WechatNewsResponseModel.DataBean article = new WechatNewsResponseModel.DataBean();
            article.setTitle("研究周报第" + i + "期");
            article.setSource("甲证券研究");
            articles.add(article);
        }
        WechatNewsResponseModel page = new WechatNewsResponseModel();
        page.setData(articles);
        // Thirty rows are more than one screen holds, so the later scroll has somewhere to go.
        // onParseFinish is called directly, with no network answer behind it.
        list.onParseFinish(page);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();

        list.onEventMainThread(new EventResult(126));
        // The scroll comes after the event but before the looper runs, so it lands while the
        // refetch is still pending.
        rows.scrollListBy(rows.getHeight());
        shadowOf(Looper.getMainLooper()).idle();

        // If rows of the old page survived the event, scrolling by a full height would lay some of
        // them back in and the count would be above zero.
        assertEquals(0, rows.getChildCount());
    }
}
