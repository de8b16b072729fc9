/*
 * Switches between a ydmm panel and a wdmm panel above a cjmx list. The choice comes from an
 * expanded flag held in this instance only; it is not stored or shared with other views. Clicking
 * either panel, the header layout or any cjmx item toggles the flag. Each switch first drops both
 * panels' requests and then has the newly shown panel request again. Attaching re-applies the
 * theme and shows the panel that matches the current flag.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.StockWDMM;
import com.evtanix.android.component.weituo.StockYDMM;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;

public class PriceRightWDMMView extends LinearLayout implements View.OnClickListener {
    private StockYDMM ydmmView;
    private StockWDMM wdmmView;
    private StockCJMX cjmxView;
    /**
     * Starts false, so the first attach shows wdmm; it survives detach and reattach of the same
     * instance.
     */
    private boolean expanded = false;
    private TextView mxTextView;
    private View mxTextLayout;
    private static final String EXPAND_EVENT_ID = "mingxizhankai";
    private static final String COLLAPSE_EVENT_ID = "mingxishouqi";

    public PriceRightWDMMView(Context context) {
        super(context);
    }

    public PriceRightWDMMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceRightWDMMView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ydmmView = (StockYDMM) findViewById(R.id.ydmm);
        wdmmView = (StockWDMM) findViewById(R.id.five_buy_sale_new);
        cjmxView = (StockCJMX) findViewById(com.evtanix.ifind.market.R.id.cjmx);
        ydmmView.setOnClickListener(v -> onClick(v));
        wdmmView.setOnClickListener(v -> onClick(v));
        cjmxView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        mxTextView = (TextView) findViewById(R.id.mxText);
        mxTextLayout = findViewById(R.id.mxTextLayout);
        mxTextLayout.setOnClickListener(this);
    }

    /**
     * Theme colours are read on every attach, so a theme change shows up on the next attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyTheme();
        if (expanded) {
            showYdmmView();
        } else {
            showWdmmView();
        }
    }

    private void applyTheme() {
        int bgColor = CommonThemeManager.getColor(getContext(), R.color.gray_0A000000);
        mxTextLayout.setBackgroundColor(bgColor);
        int mingxiTextColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666);
        mxTextView.setTextColor(mingxiTextColor);
    }

    private void showYdmmView() {
        ydmmView.setVisibility(View.VISIBLE);
        // The panel is made VISIBLE before its request is issued; the hidden panel is set GONE
        // afterwards.
        ydmmView.requestOnClickToVisible();
        wdmmView.setVisibility(View.GONE);
    }

    private void showWdmmView() {
        ydmmView.setVisibility(View.GONE);
        wdmmView.setVisibility(View.VISIBLE);
        wdmmView.requestOnClickToVisible();
    }

    /**
     * Both panels drop their requests before a switch, so the panel being hidden stops receiving
     * data. The panel being shown requests again in showYdmmView or showWdmmView.
     */
    private void removeRequests() {
        ydmmView.removeRequestStruct();
        wdmmView.removeRequestStruct();
    }

    /**
     * Example: expanded is false and a click arrives. Requests are removed, expanded becomes true,
     * ydmm is shown and requests data, wdmm goes GONE, and the expand behaviour event is sent.
     */
    private void toggleExpand() {
        removeRequests();
        if (expanded) {
            expanded = false;
            showWdmmView();
            HexinCBASUtil.sendBehaviorCbas(COLLAPSE_EVENT_ID, true);

        } else {
            expanded = true;
            showYdmmView();
            HexinCBASUtil.sendBehaviorCbas(EXPAND_EVENT_ID, true);
        }

    }

    @Override
    public void onClick(View v) {
        toggleExpand();
    }

    private void onItemClick(AdapterView<?> parent,
                     View view,
                     int position,
                     long id) {
        toggleExpand();
    }

}
