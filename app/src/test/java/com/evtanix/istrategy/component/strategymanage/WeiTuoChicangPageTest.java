package com.evtanix.istrategy.component.strategymanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The strategy 持仓 page (route ifind.id/10209): its capital card is the RMB account, and an asset answer
 * fills the card's fields, a value that is not a number showing as "--". The page is not brought to the
 * foreground, so it sends no request; the test hands the card its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoChicangPageTest {

    @Test
    public void assetAnswerFillsTheCapitalCard() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        WeiTuoChicangPage page = (WeiTuoChicangPage) LayoutInflater.from(app)
                .inflate(new WeiTuoChicangPageFragment().getLayoutResId(), null);
        // shown in a window: the card's pager adds its account page only once attached and laid out
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        WeiTuoChichangPersonalCapital capital = page.findViewById(R.id.chicang_personal_capital);
        assertEquals("人民币账户", ((TextView) page.findViewById(R.id.currency_text)).getText().toString());

        capital.NotifyHttpFinish(-1, "{\"errno\":\"0\",\"data\":{\"total_asset\":\"10250.5\",\"total_profit\":\"-36.2\","
                + "\"balance\":\"\",\"total_market_value\":\"8000\"}}", 200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("10250.5", ((TextView) page.findViewById(R.id.totalasset_value)).getText().toString());
        assertEquals("-36.2", ((TextView) page.findViewById(R.id.totallosewin_value)).getText().toString());
        assertEquals("--", ((TextView) page.findViewById(R.id.canuse_value)).getText().toString());
        assertEquals("8000", ((TextView) page.findViewById(R.id.totalworth_value)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.canget_value)).getText().toString());
    }
}
