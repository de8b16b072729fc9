/*
 * Inflates the first-screen page, or builds a head directly, then draws the stock quote header off
 * screen and checks its field ids and the text it paints. The @Before step registers the app's
 * HostModuleImp as "ifind". The @After step puts the earlier registration back by editing
 * HxModuleManager's private modules map through reflection. Drawing runs under Robolectric's
 * legacy graphics mode, where ShadowCanvas keeps a history of drawn text that can be read back and
 * searched.
 */
package com.evtanix.ifind.market.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.collection.ArrayMap;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.view.threetoone.TTOFbean;
import com.evtanix.ifind.market.detail.view.threetoone.TTOFheadView;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.imp.HostModuleImp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The stock quote header builds its fields from the first-screen config fileupdate/stock/tto_first_stock_config.json
 * (without it every layout holding the header threw on inflate).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ThreeToOneFirstScreenLayoutTest {
    /**
     * Holds whatever was registered under "ifind" before this test, or null if nothing was, so
     * that restoreHost can put it back.
     */
    private IModule previousHost;

    /** The app's host module, as AndroidAppFrame.checkModule registers it at start (the header asks it for the user's level-2 state). */
    @Before
    public void registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        previousHost = HxModuleManager.getInstance().getModule("ifind");
        HostModuleImp host = new HostModuleImp();
        // The application is passed to the host through execute before the host is registered, so
        // the header never meets a host that has not had this event.
        host.execute(new ModuleEvent(4096, RuntimeEnvironment.getApplication()));
        HxModuleManager.getInstance().registerModule("ifind", host);
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreHost() throws Exception {
        Field field = HxModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        Map<String, IModule> modules = (Map<String, IModule>) field.get(HxModuleManager.getInstance());
        if (previousHost != null) {
            modules.put("ifind", previousHost);
        } else {
            modules.remove("ifind");
        }
    }

    @Test
    public void theHeaderInflatesAndDrawsItsFieldsWithTheirLabels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflating the page builds the header inside it; R.id.price_title is the
        // ThreeToOneFirstScreenLayout whose head view holds the fields.
        View page = LayoutInflater.from(activity).inflate(R.layout.fragment_special_first_screen, null);
        ThreeToOneFirstScreenLayout header = page.findViewById(R.id.price_title);
        TTOFheadView head = (TTOFheadView) header.getHeadView();
        // the layout's default type (2, ttof_mg) draws the time style: the price is the fourth field
        assertEquals("10", head.getmIds()[3]);

        // Width is fixed at 1080 pixels and height is left unspecified so the head picks its own
        // height; the bitmap height is kept at least 1 because Bitmap.createBitmap rejects a zero
        // height.
        head.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        head.layout(0, 0, 1080, head.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, Math.max(1, head.getMeasuredHeight()), Bitmap.Config.ARGB_8888));
        head.draw(canvas);
        ShadowCanvas drawnCanvas = Shadow.extract(canvas);
        StringBuilder drawn = new StringBuilder();
        // Every recorded text draw is joined with spaces, so the assert can find each label as a
        // substring whatever order the labels were drawn in.
        for (int i = 0; i < drawnCanvas.getTextHistoryCount(); i++) {
            drawn.append(drawnCanvas.getDrawnTextEvent(i).text).append(' ');
        }
        String text = drawn.toString();
        assertTrue(text, text.contains("开盘") && text.contains("最高") && text.contains("成交额"));
    }

    /** An asset's head (ttof_asset_c: price, change, change in percent) shows the percent beside the change, upright and across. */
    @Test
    public void theAssetHeadShowsItsChangeInPercent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayMap<String, TTOFbean> data = new ArrayMap<>();
        data.put("10", new TTOFbean("10", "最新价", "48.60", Color.RED));
        data.put("34318", new TTOFbean("34318", "涨跌", "+0.70", Color.RED));
        data.put("34315", new TTOFbean("34315", "涨幅", "+1.46%", Color.RED));
        data.put("6", new TTOFbean("6", "昨收", "47.90", Color.GRAY));
        String[] ids = {"10", "34318", "34315", "6", "34321"};
        EQBasicStockInfo stock = new EQBasicStockInfo("中国平安", "601318", "601318", "17");
        // Both the upright and the across variants of the asset style are drawn from the same
        // beans and id order; one of the ids, 34321, has no bean in the map.
        for (ThreeToOneFirstScreenLayout.ViewCombination style : new ThreeToOneFirstScreenLayout.ViewCombination[]{
                ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_ASSET_C_V, ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_ASSET_C_H}) {
            // The head is constructed directly with the bean map, so the test sets each field's
            // label, value and colour itself instead of relying on a page's config.
            TTOFheadView head = new TTOFheadView(activity, 60f, 36f, 42f, 12f, stock, data, style, ids, new ArrayList<>());
            String text = drawnText(head);
            assertTrue(style + ": " + text, text.contains("+0.70") && text.contains("+1.46%"));
        }
    }

    /**
     * Runs the first test's steps for any view: it measures, lays out and draws on a
     * 1080-pixel-wide bitmap, then returns every recorded text draw joined by spaces. This lets
     * the asset test repeat them for each style.
     */
    private static String drawnText(View head) {
        head.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        head.layout(0, 0, 1080, head.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, Math.max(1, head.getMeasuredHeight()), Bitmap.Config.ARGB_8888));
        head.draw(canvas);
        ShadowCanvas drawnCanvas = Shadow.extract(canvas);
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < drawnCanvas.getTextHistoryCount(); i++) {
            drawn.append(drawnCanvas.getDrawnTextEvent(i).text).append(' ');
        }
        return drawn.toString();
    }
}
