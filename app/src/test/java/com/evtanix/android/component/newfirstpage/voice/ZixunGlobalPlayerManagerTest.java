/*
 * Runs ZixunGlobalPlayerManager.showPlayer under Robolectric with a two-item news list and checks
 * that playback starts on the first item. setUp installs the static state this path reads: the app
 * context, the utils app, the middleware, the new UI frame flag, and the Hexin and current
 * activity in MiddlewareProxy. It also binds a created SelfCodeTableTTSService so the announcer's
 * bindService connects. tearDown stops the announcer, nulls the singletons the test created, and
 * puts back each saved static value. Every reflective field replacement goes through swap, which
 * returns the old value for that restore.
 */
package com.evtanix.android.component.newfirstpage.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.evtanix.android.component.newfirstpage.model.AllDayNewsListResponseModel;
import com.evtanix.android.component.newfirstpage.view.AllDayNewsListAdapter;
import com.evtanix.android.service.Announcer;
import com.evtanix.android.service.SelfCodeTableTTSService;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.imp.InterfaceImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZixunGlobalPlayerManagerTest {

    private Activity activity;
    /**
     * The created service, kept so tearDown can destroy it.
     */
    private ServiceController<SelfCodeTableTTSService> ttsService;
    /**
     * Values saved in setUp and written back in tearDown so later tests in the same process see
     * them unchanged.
     */
    private Context savedContext;
    private Object savedApp;
    private Object savedHexin;
    private Object savedActivity;

    @Before
    public void setUp() throws Exception {
        // what the app's start sets: the app context, the utils' app, the middleware, Hexin and the current activity
        Application app = RuntimeEnvironment.getApplication();
        savedContext = HXCommonContext.getAppContext();
        HXCommonContext.setAppContext(app);
        // sApp is nulled before Utils.init, and its previous value is kept for tearDown.
        savedApp = swap(Utils.class, "sApp", null, null);
        Utils.init(app);
        ModuleProxy.setMiddleware(new InterfaceImp());
        HexinUtils.setNewUiFrame(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Hexin activity is only built, not set up, and is stored as an object in the static
        // field.
        savedHexin = swap(MiddlewareProxy.class, "hexinApp", null, Robolectric.buildActivity(Hexin.class).get());
        savedActivity = swap(MiddlewareProxy.class, "currentActivity", null, activity);
        // the speech service Android binds for the announcer
        ttsService = Robolectric.buildService(SelfCodeTableTTSService.class).create();
        // Robolectric answers a bindService for this component with the binder the created service
        // returns from onBind.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SelfCodeTableTTSService.class), ttsService.get().onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        // Stopped while the instance is still reachable; the next line drops that instance.
        Announcer.getInstance().stop();
        swap(Announcer.class, "instance", null, null);
        swap(GlobalPlayerManager.class, "instance", null, null);
        // baseZixunPlayer is an instance field on the INSTANCE singleton, so it is cleared on that
        // object; otherwise the next test would start with this test's player.
        swap(ZixunGlobalPlayerManager.class, "baseZixunPlayer", ZixunGlobalPlayerManager.INSTANCE, null);
        // Destroyed after the announcer has stopped using it.
        ttsService.destroy();
        swap(MiddlewareProxy.class, "hexinApp", null, savedHexin);
        swap(MiddlewareProxy.class, "currentActivity", null, savedActivity);
        HexinUtils.setNewUiFrame(false);
        ModuleProxy.setMiddleware(null);
        // Utils.init tracks activities in a static list: clear it, or later tests find this test's activity on top
        Method unInit = Class.forName("com.blankj.utilcode.util.UtilsBridge").getDeclaredMethod("unInit", Application.class);
        unInit.setAccessible(true);
        unInit.invoke(null, RuntimeEnvironment.getApplication());
        // Restored after unInit, which is handed the test application.
        swap(Utils.class, "sApp", null, savedApp);
        HXCommonContext.setAppContext(savedContext);
    }

    /** A news list handed to the global player starts its first item (the prepared item is matched to the current one). */
    @Test
    public void listBroadcastStartsOnTheFirstItem() throws Exception {
        // The manager shows its window in the current activity.
        swap(GlobalPlayerManager.class, "context", GlobalPlayerManager.getInstance(activity), activity);

        // The same adapter feeds the player's list and is passed to showPlayer, which is how its
        // speech seq ends up set.
        AllDayNewsListAdapter adapter = new AllDayNewsListAdapter(activity);
        adapter.addLists(Arrays.asList(news("101"), news("102")));
        NewsListPlayer player = new NewsListPlayer();
        // Content is not requested, so the player works only from the models added on the next
        // line.
        player.setNeedRequestContent(false);
        player.getNewsList().addAll(adapter.getBroadcastModels());
        final List<Boolean> states = new ArrayList<>();
        // Records each status change; isPlaying reports the last recorded value, and false before
        // any change.
        IPlayStatusChangeListener listener = new IPlayStatusChangeListener() {
            @Override public boolean isPlaying() { return !states.isEmpty() && states.get(states.size() - 1); }
            @Override public void finishPlay() { }
            @Override public void playStatusChanged(boolean isPlay) { states.add(isPlay); }
        };

        ZixunGlobalPlayerManager.INSTANCE.showPlayer(player, adapter, listener);
        // Runs the work posted to the main looper so that playback has started before the checks.
        ShadowLooper.idleMainLooper();

        // At least one change to playing was recorded.
        assertTrue(states.contains(true));
        // The first item, seq 101, is the one being spoken.
        assertEquals("101", adapter.getSpeechSeq());
    }

    /**
     * Pass a null target for a static field. The return value is the field's old value, for
     * restoring.
     */
    private static Object swap(Class<?> owner, String name, Object target, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(target);
        field.set(target, value);
        return old;
    }

    private static AllDayNewsListResponseModel.NewsBean news(String seq) {
        AllDayNewsListResponseModel.NewsBean bean = new AllDayNewsListResponseModel.NewsBean();
        bean.setSeq(seq);
        bean.setTitle("title " + seq);
        bean.setTime("09:00");
        return bean;
    }
}
