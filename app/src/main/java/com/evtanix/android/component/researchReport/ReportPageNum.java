/*
 * A two-label page-count picker inside a LinearLayout. Tapping either label opens another frame
 * with 1 or 2 as its parameter. A runtime parameter carrying the current selection enlarges and
 * fake-bolds the matching label, and a touch handler tints the pressed label. Most Component and
 * ComponentContainer callbacks are empty, so the view holds no lifecycle state.
 */
package com.evtanix.android.component.researchReport;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReportPageNum extends LinearLayout implements Component, ComponentContainer, View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "ReportPageNum";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onFinishInflate from the inflated layout; null before then.
     */
    private TextView minPageView;
    private TextView maxPageView;
    /**
     * Colours and sizes are read once, when the view is constructed.
     */
    private int normalColor = SkinManager.getInstance().getColor(R.color.launch_color);
    private int pressedColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.message_item_bg_color);
    private int normalTextSize = getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_text_size_15);
    /**
     * A width dimension is used as the emphasised text size, in pixels.
     */
    private int boldTextSize = getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_width_20);

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void unlock() {
    }

    public ReportPageNum(Context context) {
        super(context);
    }

    public ReportPageNum(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns 0 for any url without reading it.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * type is 1 for min_page and 2 for max_page, as chosen in onClick. The action runs against the
     * Activity found from this view's context.
     */
    private void openPage(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 29199, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 2827, false);
        action.setParam(new EQParam(141, Integer.valueOf(type)));
        MiddlewareProxy.executeAction(ActivityUtil.findActivity(getContext()), action);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29198, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks on any other view id are ignored.
        int id = view.getId();
        if (id == com.evtanix.ifind.android.R.id.min_page) {
            openPage(1);
        } else if (id != com.evtanix.ifind.android.R.id.max_page) {
        } else {
            openPage(2);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both labels must exist in the inflated layout, otherwise the listener calls below throw
        // a NullPointerException. Each label gets both listeners, and onTouch returns false so the
        // click still fires.
        super.onFinishInflate();
        this.minPageView = (TextView) findViewById(com.evtanix.ifind.android.R.id.min_page);
        this.maxPageView = (TextView) findViewById(com.evtanix.ifind.android.R.id.max_page);
        this.minPageView.setOnClickListener(this);
        this.maxPageView.setOnClickListener(this);
        this.minPageView.setOnTouchListener(this);
        this.maxPageView.setOnTouchListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29200, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 54 is handled. Its value is an Object[] whose element at index 2 is the
        // selection string.
        if (param.getValueType() == 54) {
            String selection = (String) ((Object[]) param.getValue())[2];
            // An empty selection, or one equal to "不限", resets both labels to normal size and
            // clears the fake-bold flag.
            if (selection != null && !selection.isEmpty() && !"不限".equals(selection)) {
                // "大于8页" emphasises the max label, and any other non-empty string emphasises the
                // min label. In both cases the other label keeps its current size and weight.
                if ("大于8页".equals(selection)) {
                    this.maxPageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.boldTextSize);
                    this.maxPageView.getPaint().setFakeBoldText(true);
                    return;
                }
                this.minPageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.boldTextSize);
                this.minPageView.getPaint().setFakeBoldText(true);
                return;
            }
            this.minPageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.normalTextSize);
            this.maxPageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.normalTextSize);
            this.minPageView.getPaint().setFakeBoldText(false);
            this.maxPageView.getPaint().setFakeBoldText(false);
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Always returns false, so the touch is not consumed and onClick still runs after
        // ACTION_UP.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 29201, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // On down, the touched view gets the pressed colour and the other one is reset, so only one
        // looks pressed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(this.pressedColor);
            if (view.getId() == com.evtanix.ifind.android.R.id.min_page) {
                this.maxPageView.setBackgroundColor(this.normalColor);
            } else {
                this.minPageView.setBackgroundColor(this.normalColor);
            }
        }
        // Cancel clears the pressed colour. ACTION_UP leaves it in place.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundColor(this.normalColor);
            return false;
        }
        return false;
    }
}
