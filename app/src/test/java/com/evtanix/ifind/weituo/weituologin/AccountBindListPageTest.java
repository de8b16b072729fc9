package com.evtanix.ifind.weituo.weituologin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login account binding list as route 2939 opens it for the asset analysis flow (control 4):
 * with fewer than two bound accounts its tip asks for more.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindListPageTest {

    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void assetAnalysisFlowAsksForMoreAccounts() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        // a signed-in (not temporary) user, as the host module answers it
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        final HostModuleImp host = new HostModuleImp();
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                host.execute(event);
            }

            @Override
            public <T> T get(ModuleEvent event) {
                if (event.getType() == 6 && "get_user_info_temp".equals(event.getParam())) {
                    return (T) Boolean.FALSE;
                }
                return host.get(event);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountBindListPage page = (AccountBindListPage) LayoutInflater.from(activity)
                .inflate(new AccountBindListPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.parseRuntimeParam(new EQParam(25, 4));
        page.onForeground();
        TextView tip = (TextView) page.findViewById(R.id.tip_txt_name);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(activity.getString(R.string.bind_account_more_accounts_tips), tip.getText().toString());
        page.onBackground();
        page.onRemove();
    }
}
