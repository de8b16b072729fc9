/*
 * setUp places the page as the first child of its fragment's layout root. It gives the page a
 * Shanghai bond (code 204001, market 19). It then calls receive directly on two inner clients, so
 * no network is involved. The first reply is a control struct of dates, fee rate and day count;
 * the second is a one-row table with the borrowable amount. The main looper is idled so the UI
 * updates those replies post have run before any test reads views. tearDown calls onRemove on the
 * page after each test.
 */
package com.evtanix.ifind.weituo.guozhai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.other.PageWeituoGuozhaiJiaoyiFragment;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reverse-repo trade page (route ifind.id/2626) for a Shanghai bond: the date reply and the
 * borrowable amount fill the page, the expected profit follows the yield, the Shanghai lot rule
 * stops a submit, and the date strip opens the calendar with its marked days.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoZhaiJiaoYiPageTest {

    private Activity activity;
    private GuoZhaiJiaoYiPage page;

    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity)
                .inflate(new PageWeituoGuozhaiJiaoyiFragment().getLayoutResId(), null);
        activity.setContentView(root);
        // The cast relies on the page being child 0 of the inflated root.
        page = (GuoZhaiJiaoYiPage) root.getChildAt(0);
        // Market "19" is what makes the Shanghai lot check apply in the refusal test.
        page.parseRuntimeParam(new EQParam(1, new EQBasicStockInfo("GC001", "204001", "19")));

        StuffCtrlStruct dates = new StuffCtrlStruct();
        Hashtable<Integer, String> content = new Hashtable<>();
        // The assertions tie these keys together. 3040 is the borrow date and today's calendar
        // mark, 3038 the available date and 3039 the collect date. 0.00001 and 365 are the fee
        // rate and day divisor in the profit check.
        content.put(3036, "0.00001");
        content.put(3037, "100");
        content.put(3038, "20240105");
        content.put(3039, "20240108");
        content.put(3040, "20240104");
        content.put(3041, "365");
        content.put(3046, "1");
        content.put(3047, "1天期");
        dates.setContentTable(content);
        // page.new binds each client to this page instance, so receive updates this page's views.
        page.new ZiJinUseDateClient().receive(dates);

        StuffTableStruct borrow = new StuffTableStruct(false);
        borrow.setDataTable(new Hashtable<>());
        borrow.setRow(1);
        // The reply's 250000 is shown as 200000 and "可借20万元", a multiple of 100000. The raw figure
        // is not what the page displays.
        borrow.putDataTable(36625, new String[]{"250000"});
        page.new CouldBorrowMoneyClient().receive(borrow);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        page.onRemove();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void repliesFillDatesAmountAndExpectedProfit() {
        assertEquals("2024/01/04", text(R.id.jiekuang_text));
        assertEquals("2024/01/05", text(R.id.keyong_text));
        assertEquals("2024/01/08", text(R.id.kequ_text));
        assertEquals("200000", text(R.id.borrow_money_edit));
        assertEquals("可借20万元", text(R.id.kejie_text));

        ((TextView) page.findViewById(R.id.annual_yield_edit)).setText("2.5");
        // Idling runs anything the yield change posted before the result views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 200000 * 2.5% * 1 / 365 = 13.70 interest, less 200000 * 0.00001 = 2.00 fee
        assertEquals("11.70元", text(R.id.daoqi_shouyilv_value_tx));
        // The tip shows the 200000 amount in units of 万, giving 20万元.
        assertEquals("20万元", text(R.id.jiechu_tip_text));
    }

    @Test
    public void shanghaiAmountOutsideWholeLotsIsRefused() {
        ((TextView) page.findViewById(R.id.annual_yield_edit)).setText("2.5");
        ((TextView) page.findViewById(R.id.borrow_money_edit)).setText("150000");
        shadowOf(Looper.getMainLooper()).idle();
        // 150000 with a 2.5 yield is submitted, so the refusal comes from the amount, not an empty
        // yield.
        page.findViewById(R.id.btn_jiechu).performClick();

        // The latest dialog is taken to be the refusal prompt. Its text must equal the Shanghai
        // amount tip resource.
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content);
        assertEquals(activity.getString(R.string.guozhai_jiaoyi_shangzheng_jine_tip), prompt.getText().toString());
    }

    @Test
    public void dateStripOpensCalendarMarkingTodayAvailableAndCollectDays() {
        page.findViewById(R.id.zijin_use_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The calendar is the most recent popup window the application shadow has recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The flipper's first child is taken as the month grid for January 2024.
        GridView month = (GridView) ((ViewGroup) popup.getContentView().findViewById(R.id.flipper)).getChildAt(0);
        // January 2024 starts on a Monday, so day d sits at position d
        assertEquals("今日：2024年1月4日 周四", ((TextView) popup.getContentView().findViewById(R.id.currentday)).getText().toString());
        // Days 4, 5 and 8 match the today, available and collect dates fed in setUp.
        assertEquals("今日", info(month, 4));
        assertEquals("可用", info(month, 5));
        assertEquals("可取", info(month, 8));
        popup.dismiss();
    }

    @Test
    public void foregroundThemesPageAndShowsCalendarGuide() {
        page.onForeground();
        // Advances the main looper clock 300 ms, so work posted with a delay up to that length
        // runs before the guide popup is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

        assertEquals(activity.getString(R.string.guozhai_jiaoyi_shiwan_hint),
                ((TextView) page.findViewById(R.id.borrow_money_edit)).getHint().toString());
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, guide.isShowing());
        assertEquals(true, guide.getContentView().findViewById(R.id.guide_center_round) != null);
        // The page goes to background before tearDown's onRemove, matching the foreground call
        // above.
        page.onBackground();
    }

    private String info(GridView grid, int position) {
        // Each check builds a fresh cell with no convertView, so it reads what the adapter binds
        // for that position.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.info_text)).getText().toString();
    }
}
