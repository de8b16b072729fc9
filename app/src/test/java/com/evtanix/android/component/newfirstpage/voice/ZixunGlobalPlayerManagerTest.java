package com.evtanix.android.component.newfirstpage.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtanix.android.component.newfirstpage.model.AllDayNewsListResponseModel;
import com.evtanix.android.component.newfirstpage.view.AllDayNewsListAdapter;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.imp.InterfaceImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZixunGlobalPlayerManagerTest {

    /** A news list handed to the global player starts its first item (the prepared item is matched to the current one). */
    @Test
    public void listBroadcastStartsOnTheFirstItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's middleware (set at start) gives the player window the current activity.
        ModuleProxy.setMiddleware(new InterfaceImp());
        MiddlewareProxy.setCurrentActivity(activity);
        // The manager shows its window in Hexin's activity, which this test does not start.
        Field context = GlobalPlayerManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(GlobalPlayerManager.getInstance(activity), activity);

        AllDayNewsListAdapter adapter = new AllDayNewsListAdapter(activity);
        adapter.addLists(Arrays.asList(news("101"), news("102")));
        NewsListPlayer player = new NewsListPlayer();
        player.setNeedRequestContent(false);
        player.getNewsList().addAll(adapter.getBroadcastModels());
        final List<Boolean> states = new ArrayList<>();
        IPlayStatusChangeListener listener = new IPlayStatusChangeListener() {
            @Override public boolean isPlaying() { return !states.isEmpty() && states.get(states.size() - 1); }
            @Override public void finishPlay() { }
            @Override public void playStatusChanged(boolean isPlay) { states.add(isPlay); }
        };

        ZixunGlobalPlayerManager.INSTANCE.showPlayer(player, adapter, listener);
        ShadowLooper.idleMainLooper();

        assertTrue(states.contains(true));
        assertEquals("101", adapter.getSpeechSeq());
    }

    private static AllDayNewsListResponseModel.NewsBean news(String seq) {
        AllDayNewsListResponseModel.NewsBean bean = new AllDayNewsListResponseModel.NewsBean();
        bean.setSeq(seq);
        bean.setTitle("title " + seq);
        bean.setTime("09:00");
        return bean;
    }
}
