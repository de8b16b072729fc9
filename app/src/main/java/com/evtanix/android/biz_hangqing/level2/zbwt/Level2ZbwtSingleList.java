/*
 * Shows a single-stock Level2 zbwt list with a header row and a pause/resume toggle, backed by a
 * Level2ZbwtRecyclerView. onFinishInflate binds the header views and the list, and starts the list
 * unlocked. It then posts a pass that stretches this view down to the bottom of the screen.
 * onParamsReceive stores the stock, which onPagerChildForeground hands to the list's network
 * client, while onPagerChildBackground drops that client and empties the list. Clicking the
 * refresh view logs a CBAS operation and flips the list's lock state. Each method first calls
 * PatchProxy.proxy and returns early when the result is supported.
 */
package com.evtanix.android.biz_hangqing.level2.zbwt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_hangqing.level2.qjbj.Level2QjbjZbwtMiddleComponent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 买卖队列个股模块
 */
public class Level2ZbwtSingleList extends LinearLayout implements View.OnClickListener, Level2QjbjZbwtMiddleComponent {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including the posted
     * Runnable; a supported result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by onParamsReceive and handed to the list in onPagerChildForeground; stays null
     * until a param carrying an EQBasicStockInfo arrives.
     */
    private EQBasicStockInfo stockInfo;
    private TextView refreshView;
    private TextView buySellLabel;
    private TextView priceLabel;
    private TextView volumeLabel;
    private View dividerView;
    private Level2ZbwtRecyclerView recyclerView;

    /**
     * Assigned this view itself in onFinishInflate so the posted height pass can resize it.
     */
    @Nullable
    private LinearLayout contentLayout;
    /**
     * Built lazily by getScrollViews and reused on later calls.
     */
    @Nullable
    private View[] scrollViews;

    public Level2ZbwtSingleList(Context context) {
        super(context);
    }

    public Level2ZbwtSingleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2ZbwtSingleList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves a color resource through ThemeManager, so header colors follow the current theme.
     */
    private int getThemeColor(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 4728, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ThemeManager.getThemeColor(getContext(), id);
    }

    /**
     * 设置列表的状态
     * @param lock 是否锁定列表，暂停列表
     */
    private void setListStatus(boolean lock) {
        if (PatchProxy.proxy(new Object[]{new Byte(lock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4727, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The button shows the action a click will take: a locked list gets the refresh text and
        // icon, and a running list gets the pause text and icon.
        int drawableId;
        if (lock) {
            refreshView.setText(getResources().getString(R.string.fenshi_refresh));
            drawableId = CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_refresh);
        } else {
            refreshView.setText(getResources().getString(com.evtanix.ifind.android.R.string.pause));
            drawableId = CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_pause);
        }
        Drawable drawable = getResources().getDrawable(drawableId);
        refreshView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The lock state lives in the recycler view, and onClick reads it back through isLocked,
        // so the label and the list must change together here.
        recyclerView.lockList(lock);
    }

    @Nullable
    public View[] getScrollViews() {
        // The array is built once and keeps the recyclerView reference present at the first call.
        if (scrollViews == null) {
            scrollViews = new View[] { recyclerView };
        }
        return scrollViews;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Colors are reapplied on every attach, so a theme change made while the view was detached
        // shows when it returns.
        int titleColor = getThemeColor(R.color.gray_999999);
        refreshView.setTextColor(titleColor);
        buySellLabel.setTextColor(titleColor);
        priceLabel.setTextColor(titleColor);
        volumeLabel.setTextColor(titleColor);
        dividerView.setBackgroundColor(getThemeColor(R.color.gray_EEEEEE));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4729, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the refresh view registers this listener, in onFinishInflate.
        if (refreshView == v) {
            // 点击刷新按钮
            if (recyclerView == null) {
                return;
            }
            // The event is sent before toggling, so the suffix names what the click does: a locked
            // list is being started and a running one stopped.
            HexinCBASUtil.sendOperateCbasWithPage(1,
                    "fenshi.maimaiduilie.zbwt."
                            + (recyclerView.isLocked() ? "start" : "stop"),
                    null,
                    false);
            // Negating the current state toggles it; for example, a locked list leads to
            // setListStatus(false), which unlocks the list and shows pause.
            setListStatus(!recyclerView.isLocked());
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        refreshView = findViewById(com.evtanix.ifind.android.R.id.zbwt_single_title_refresh);
        refreshView.setOnClickListener(this);
        buySellLabel = findViewById(com.evtanix.ifind.android.R.id.zbwt_single_title_buysell);
        priceLabel = findViewById(com.evtanix.ifind.android.R.id.zbwt_single_title_price);
        volumeLabel = findViewById(com.evtanix.ifind.android.R.id.zbwt_single_title_shou);
        dividerView = findViewById(com.evtanix.ifind.android.R.id.zbwt_single_title_divider);
        recyclerView = findViewById(com.evtanix.ifind.android.R.id.zbwt_single_list);
        recyclerView.initList(0);
        // The list starts running, so the header first shows the pause action.
        setListStatus(false);

        contentLayout = this;
        // Deferred with post so the getTop values are read after layout has placed this view and
        // its parent.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4734, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Example: a screen height of 2000, an own top of 400 and a parent top of 300 give
                // a list height of 1300, reaching the screen bottom.
                int screenHeight = HexinUtils.getScreenHeight(Level2ZbwtSingleList.this.getContext());
                int listHeight = screenHeight - Level2ZbwtSingleList.this.contentLayout.getTop();
                ViewGroup parent = (ViewGroup) Level2ZbwtSingleList.this.getParent();
                // Without a parent, only this view's own top is subtracted.
                if (parent != null) {
                    listHeight = listHeight - parent.getTop();
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        listHeight);
                Level2ZbwtSingleList.this.contentLayout.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onPagerChildBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The network client is removed before clearing, so no further data refills the list while
        // the page is in the background.
        recyclerView.removeNetWorkClient();
        recyclerView.clearList();
    }

    @Override
    public void onPagerChildForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the latest stock from onParamsReceive; if none has arrived yet, null is passed.
        recyclerView.initNetWorkClient(stockInfo);
    }

    @Override
    public void onPagerChildRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlocks on removal so the list and its label are back in the running state.
        setListStatus(false);
    }

    @Override
    public void onPagerChildRequestSend() {
    }

    @Override
    public void onParamsReceive(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4733, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param, or a value of another type, leaves the previous stockInfo in place.
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }
}
