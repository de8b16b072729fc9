package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Binding a trade account as route 2940 opens its page: the account handed to it shows read-only,
 * and in the plain binding mode the agreement row is hidden and the button opens the binding.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoBindingPageTest {

    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void handedAccountShowsReadOnlyForBinding() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiTuoBindingPage page = (WeiTuoBindingPage) LayoutInflater.from(activity)
                .inflate(new WeiTuoBindingPageFragment().getLayoutResId(), null);
        activity.setContentView(page);

        AccountHS account = new AccountHS(1);
        account.setAccount("12345678");
        account.setWeituoYYBInfo(new WeituoYYBInfo("9001", "1", "测试证券", "1"));
        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj param = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
        param.account = account;
        param.loginFlags = SimpleWeituoLogin.ACTION_BINDING;
        page.parseRuntimeParam(new EQParam(0, param));
        page.onForeground();

        assertEquals("测试证券", ((TextView) page.findViewById(R.id.readonly_qsname)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.protocal_layout).getVisibility());
        assertEquals(activity.getString(R.string.fp_open),
                ((TextView) page.findViewById(R.id.weituo_btn_login)).getText().toString());
    }
}
