/*
 * Lists two query entries, chengjiao and weituo history, as a component container page that
 * reports no bottom bar and no title struct of its own. onFinishInflate wires both ListMenuItems
 * with their labels and frame ids, and each return to the foreground reapplies the theme. A click
 * reads the frame id stored in the clicked item, sends a CBAS page-jump event, and posts a
 * frame-jump action carrying a goto parameter whose value names the chosen history.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.view.ListMenuItem;

public class MoniGoldChaXunHome extends LinearLayout implements View.OnClickListener, ComponentContainer {

    private ListMenuItem chengjiaoItem;
    private ListMenuItem weituoItem;

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * The theme is refreshed on every foreground call, so skin changes made while the page was
     * away show up on return. Going to the background needs no work.
     */
    @Override
    public void onComponentContainerForeground() {
        applyTheme();
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }


    public MoniGoldChaXunHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldChaXunHome(Context context) {
        super(context);
    }

    public MoniGoldChaXunHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Depends on initItems having run, since it dereferences both items without null checks.
     */
    private void applyTheme() {
        chengjiaoItem.initDisplayAndBg();
        weituoItem.initDisplayAndBg();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_global_bg_color));
        View view = findViewById(R.id.chaxun_divider);
        int divider = HxThemeManager.getSkinColor(getContext(), R.color.common_main_line_color);
        view.setBackgroundColor(divider);

        view = findViewById(R.id.line0);
        view.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));
    }

    /**
     * The second argument of setValue is the frame id that onClick later reads back through
     * getFrameId: 11609 for chengjiao and 11610 for weituo. Only the weituo item hides its split
     * view.
     */
    private void initItems() {
        chengjiaoItem = (ListMenuItem) findViewById(R.id.moni_gold_history_chengjiao);
        chengjiaoItem.setOnClickListener(this);
        chengjiaoItem.setValue(R.string.moni_gold_history_chengjiao, 11609);
        weituoItem = (ListMenuItem) findViewById(R.id.moni_gold_history_weituo);
        weituoItem.setOnClickListener(this);
        weituoItem.setValue(R.string.moni_gold_history_weituo, 11610);
        weituoItem.findViewById(R.id.split).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof ListMenuItem)) {
            return;
        }
        // A ListMenuItem that is neither known item still navigates to its frame, but with the
        // param value left unset and no CBAS event sent.
        int framId = ((ListMenuItem) v).getFrameId();
        EQParam eqParam = new EQGotoParam(18, null);
        if (v == chengjiaoItem) {
            eqParam.setValue("chengjiao");
            TradeCBASUtil.sendPageJumpCbas("lschengjiao", new CbasJumpPageModel(String.valueOf(framId)));
        } else if (v == weituoItem) {
            eqParam.setValue("weituo");
            TradeCBASUtil.sendPageJumpCbas("lsweituo", new CbasJumpPageModel(String.valueOf(framId)));
        }
        // The goto parameter is attached to the action before it is posted, so the target frame
        // receives "chengjiao" or "weituo" along with the jump.
        EQGotoFrameAction action = new EQGotoFrameAction(0, framId);
        action.setParam(eqParam);
        TradeProxy.runOnMainThread(action);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initItems();
    }
}
