package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a trade account as route 1841 opens its form: the broker handed to the page shows in the
 * broker row and in the account protection note.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoAddAccountPageTest {

    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void handedBrokerShowsInTheForm() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        // the app's host module, which answers the broker logo lookups
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeituoAddAccountPage page = (WeituoAddAccountPage) LayoutInflater.from(activity)
                .inflate(new WeituoAddAccountPage1841Fragment().getLayoutResId(), null);
        activity.setContentView(page);

        WeituoYYBInfo broker = new WeituoYYBInfo("9001", "1", "测试证券", "1");
        page.parseRuntimeParam(new EQParam(62, broker));
        page.onForeground();

        assertEquals("测试证券", ((TextView) page.findViewById(R.id.qs_name_view)).getText().toString());
        assertEquals("测试证券全力保障您的账户安全",
                ((TextView) page.findViewById(R.id.add_account_protect)).getText().toString());
    }
}
