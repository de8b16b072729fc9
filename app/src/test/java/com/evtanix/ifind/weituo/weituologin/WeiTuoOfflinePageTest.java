package com.evtanix.ifind.weituo.weituologin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trade offline notice as route 2168 opens it: its page carries the message line the offline
 * manager fills, and keeps the bottom bar hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoOfflinePageTest {

    @Test
    public void offlineNoticeShowsItsMessageLine() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the layout route 2168's page fragment shows
        WeiTuoOfflinePage page = (WeiTuoOfflinePage) LayoutInflater.from(activity)
                .inflate(R.layout.page_weituo_offline, null);
        activity.setContentView(page);
        page.onForeground();
        assertTrue(page.findViewById(R.id.id_weituo_offline_msg) instanceof TextView);
        assertFalse(page.getBottomVisiable());
    }
}
