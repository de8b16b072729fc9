/*
 * A navigation bar whose title shows the saved sort name followed by a fixed suffix, with a right
 * button that opens another frame. The two-argument constructor loads the saved sort name from the
 * _sp_hexin_table preferences, falls back to a file value when none is saved, and loads the
 * suffix. initViews writes the title once the layout is inflated, and onForeground reads the
 * preference again, so a name saved while the page was away shows when it returns. The other
 * Component callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JiShiDDENavigationBar extends RelativeLayout implements Component, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The name shown before the suffix: the saved sort name, or defaultTitle when nothing is
     * saved.
     */
    private String currentTitle;
    private String defaultTitle;
    private String titleSuffix;

    private Button rightButton;
    private TextView titleView;
    private ItemClick itemClick;

    /**
     * Unlike the two-argument constructor, this constructor and the one-argument one load none of
     * the title values.
     */
    public JiShiDDENavigationBar(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18385, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.order_navi_title);
        // The title text is the name followed directly by the suffix, with no separator between
        // them.
        titleView.setText(currentTitle + titleSuffix);

        rightButton = (Button) findViewById(R.id.order_navi_right_btn);
        rightButton.setOnClickListener(this);
    }

    @Override
    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                18386, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every click handled here opens frame 2296. Only the right button registers this
        // listener, so it is the only source of these clicks.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2296);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18384, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18387, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        currentTitle = SPConfig.readString(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by");
        // A missing saved name falls back to defaultTitle, as it does in the constructor.
        if (currentTitle == null) {
            currentTitle = defaultTitle;
        }
        titleView.setText(currentTitle + titleSuffix);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Callback for asking whether a price is shown and for switching the price.
     */
    public interface ItemClick {
        boolean isShowPrice();

        void changePrice();
    }

    public JiShiDDENavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The title is read during construction so that initViews, called from onFinishInflate,
        // has a value to show.
        currentTitle = SPConfig.readString(context, "_sp_hexin_table", "zjlx_liquidity_order_by");
        defaultTitle = MiddlewareProxy.getFileValue("312");
        titleSuffix = MiddlewareProxy.getFileValue("320");
        if (currentTitle == null) { // 排序标题
            currentTitle = defaultTitle;
        }
    }

    public JiShiDDENavigationBar(Context context) {
        super(context);
    }
}
