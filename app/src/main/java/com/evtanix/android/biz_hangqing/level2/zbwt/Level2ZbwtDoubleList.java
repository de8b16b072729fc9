/*
 * Shows the Level-2 buy and sell queues as two scrolling lists under one header with a
 * pause/refresh toggle. After inflation the views are bound and both lists start unlocked. The
 * page container then drives them: the stock stored by onParamsReceive is handed to both lists
 * when the page comes to the foreground, and both lists drop their network client and contents
 * when it goes to the background. Tapping the toggle locks or unlocks both lists together and
 * reports the action.
 */
package com.evtanix.android.biz_hangqing.level2.zbwt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_hangqing.level2.qjbj.Level2QjbjZbwtMiddleComponent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;

/**
 * 双向队列类型的买卖盘
 */
public class Level2ZbwtDoubleList extends LinearLayout implements View.OnClickListener, Level2QjbjZbwtMiddleComponent {

    //刷新/暂停按钮
    private TextView refreshText;

    //卖价列标题
    private TextView sellPriceTitle;
    //买价列标题
    private TextView buyPriceTitle;
    //卖量列标题
    private TextView sellVolumeTitle;
    //买量列标题
    private TextView buyVolumeTitle;

    //标题下的分割线
    private View titleDivider;
    //列表下面的分割线
    private View listDivider;

    //买盘列表
    private Level2ZbwtRecyclerView buyList;
    //卖盘列表
    private Level2ZbwtRecyclerView sellList;

    /**
     * Last stock taken from onParamsReceive; it stays null until an EQBasicStockInfo value
     * arrives, and onPagerChildForeground passes on whatever is stored, null included.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Built on the first call to getScrollViews and reused afterwards, with the buy list at index
     * 0 and the sell list at index 1.
     */
    private View[] scrollViews;

    public Level2ZbwtDoubleList(Context context) {
        super(context);
    }

    public Level2ZbwtDoubleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2ZbwtDoubleList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the views are looked up here; every later method
        // dereferences these fields.
        refreshText = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_title_refresh);
        refreshText.setOnClickListener(this);

        sellPriceTitle = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_title_sell_price);
        buyPriceTitle = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_title_buy_price);
        sellVolumeTitle = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_title_sell_shou);
        buyVolumeTitle = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_title_buy_shou);

        titleDivider = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_title_divider);
        listDivider = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_list_divider);

        sellList = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_list_sell);
        sellList.initList(2);

        buyList = findViewById(com.evtanix.ifind.android.R.id.zbwt_double_list_buy);
        buyList.initList(1);

        // Start unlocked, so the toggle first shows the pause label and icon.
        setListStatus(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Colours are resolved through ThemeManager on every attach, not once, so each attach
        // applies the current theme; sell prices use the green resource and buy prices the red
        // one.
        int grayColor = resolveColor(R.color.gray_999999);
        refreshText.setTextColor(grayColor);
        sellVolumeTitle.setTextColor(grayColor);
        buyVolumeTitle.setTextColor(grayColor);

        sellPriceTitle.setTextColor(resolveColor(R.color.green_009900));
        buyPriceTitle.setTextColor(resolveColor(R.color.red_E93030));

        int dividerColor = resolveColor(R.color.gray_EEEEEE);
        titleDivider.setBackgroundColor(dividerColor);
        listDivider.setBackgroundColor(dividerColor);
    }

    private int resolveColor(int colorRes) {
        return ThemeManager.getThemeColor(getContext(), colorRes);
    }

    @Override
    public void onClick(View v) {
        // The lock state is read from the sell list alone, since both lists are only ever locked
        // together in setListStatus. The reported action names the new state: a locked list is
        // being resumed, so "start" is sent, otherwise "stop".
        if (refreshText == v && buyList != null && sellList != null) {
            String action = sellList.isLocked() ? "start" : "stop";
            HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi.maimaiduilie.zbwt." + action, null, false);
            setListStatus(!sellList.isLocked());
        }
    }

    /**
     * 设置列表的锁定与解锁
     *
     * @param lock true:锁定 false：解锁
     */
    private void setListStatus(boolean lock) {
        // Locked lists show the refresh label and icon, unlocked lists the pause ones; the
        // drawable id goes through CommonThemeManager.getDrawableRes before it is loaded and
        // placed to the right of the text.
        int resId;
        if (lock) {
            refreshText.setText(getResources().getString(R.string.fenshi_refresh));
            resId = CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_refresh);
        } else {
            refreshText.setText(getResources().getString(com.evtanix.ifind.android.R.string.pause));
            resId = CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_pause);
        }
        Drawable refreshDrawable = getResources().getDrawable(resId);
        refreshText.setCompoundDrawablesWithIntrinsicBounds(null, null, refreshDrawable, null);

        buyList.lockList(lock);
        sellList.lockList(lock);
    }

    @Override
    public void onPagerChildRequestSend() {

    }

    @Override
    public void onPagerChildForeground() {
        // If no parameters arrived before this call, stockInfo is still null and both lists
        // receive null.
        buyList.initNetWorkClient(stockInfo);
        sellList.initNetWorkClient(stockInfo);

    }

    @Override
    public void onPagerChildBackground() {
        // Each list stops its network client before its contents are cleared; the clients are
        // rebuilt from stockInfo on the next foreground call.
        buyList.removeNetWorkClient();
        buyList.clearList();

        sellList.removeNetWorkClient();
        sellList.clearList();
    }


    @Override
    public void onPagerChildRemove() {
        // Removal returns both lists and the toggle to the unlocked, pause-labelled state.
        setListStatus(false);
    }

    @Override
    public void onParamsReceive(EQParam param) {
        // Null params and values of any other type are ignored, leaving the previous stockInfo in
        // place.
        if (param == null) {
            return;
        }
        Object value = param.getValue();
        if (value instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) value;
        }
    }

    @NonNull
    public View[] getScrollViews() {
        if (scrollViews == null) {
            scrollViews = new View[2];
            scrollViews[0] = buyList;
            scrollViews[1] = sellList;
        }
        return scrollViews;
    }
}
