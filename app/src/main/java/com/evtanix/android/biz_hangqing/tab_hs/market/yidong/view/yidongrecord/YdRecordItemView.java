/*
 * Renders one row of the yidong record list: a time tag, two vertical connector lines, a title
 * view and a stock list, filled from a YidongItem through setmModel. The time tag's look is driven
 * by a numeric status that initTheme reapplies whenever the theme changes. A click on the time tag
 * forwards the item time to the state listener and sends an operation event. A click on the title
 * sends a jump event and opens the item's news URL in a web page frame. mIndex and mPreCbas feed
 * the event names and are copied into the stock list by setmModel, so they should be set before
 * it.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateTools;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IStateChangeListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongDataManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.EQWebViewListStruct;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;

public class YdRecordItemView extends LinearLayout implements View.OnClickListener {

    public static final String FONT = "fonts/din_medium.ttf";            //字体
    private static final String TIMELIST_SUFFIX = ".timelist";
    private static final String JIEDU_SUFFIX = ".jiedu.";
    private static final String SEQ_PREFIX = "seq_";

    TextView timeTag;
    TextView line1;
    TextView line2;
    YdRecordItemTitleView mTitle;
    YdStockListView stockList;

    IStateChangeListener mIStateChangeListener;
    /**
     * Defaults to 1, so a theme refresh before any explicit status shows the visible red time text
     * on a transparent background.
     */
    int timeTagStatus = 1;

    private String mPreCbas = "";
    private int mIndex = 0;

    YidongDataModel.YidongItem mModel;

    public YdRecordItemView(Context context) {
        super(context);
        initView();
    }

    public YdRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YdRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors; the views are looked up only after the layout has been
     * inflated into this LinearLayout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.yidong_recorder_item_layout, this);
        timeTag = (TextView) findViewById(com.evtanix.form.R.id.tv_time);
        timeTag.setOnClickListener(this);
        Typeface typeFace = HexinUtils.getAppTypeface();
        timeTag.setTypeface(typeFace);
        line1 = (TextView) findViewById(R.id.tv_vertical_line1);
        line2 = (TextView) findViewById(R.id.tv_vertical_line2);
        mTitle = (YdRecordItemTitleView) findViewById(R.id.yd_title);
        mTitle.setOnClickListener(this);
        stockList = (YdStockListView) findViewById(R.id.yd_stocklist);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initTheme();
    }

    /**
     * 夜间模式
     */
    public void initTheme() {
        int color = ThemeManager.getThemeColor(getContext(), R.color.yidong_divider_color);
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        // Reapplying the stored status is what recolors the time tag for the new theme, since its
        // colors are resolved only inside setTimeTagStatus.
        setTimeTagStatus(timeTagStatus);
        mTitle.initTheme();
        mTitle.invalidate();
        stockList.initTheme();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.evtanix.form.R.id.tv_time) {
            // Only items whose draw flag equals "1" forward their time to the listener, but the
            // event below is sent on every time tag click.
            if (mModel != null && TextUtils.equals(mModel.getIsDraw(), "1")) {
                if (mIStateChangeListener != null) {
                    mIStateChangeListener.onTagChange(mModel.getTime());
                }
            }
            // With an empty prefix the event name is "fenshi_yidong.timelist".
            HexinCBASUtil.sendOperateCbasWithPage(1, mPreCbas + "fenshi_yidong" + TIMELIST_SUFFIX, null, false);
        } else if (id == R.id.yd_title) {
            if (mModel == null) {
                return;
            }
            // A missing or placeholder URL makes the title click do nothing at all, including
            // sending no jump event.
            if (!isValidUrl(mModel.getNewsUrl())) {
                return;
            }
            reportJieduClick();
            EQWebViewListStruct webViewListStruct = new EQWebViewListStruct();
            webViewListStruct.setCurrentUrl(mModel.getNewsUrl());
            webViewListStruct.setTitle(getContext().getResources().getString(com.fennevex.R.string.zixun_title));
            webViewListStruct.setSummaryInfo("");
            // The web view struct with URL and title becomes the value of the goto param, which
            // the frame action carries to AppProvider to start the page.
            final EQAction eqGotoFrameAction = new EQGotoFrameAction(1, 2209);
            EQParam mEqGotoParam = new EQGotoParam(24, null);
            mEqGotoParam.setValue(webViewListStruct);
            eqGotoFrameAction.setParam(mEqGotoParam);
            AppProvider.instance.startPage(getContext(), eqGotoFrameAction);
        }
    }

    /**
     * TextUtils.isEmpty returns true for null, so the equals calls never run on a null url; the
     * literal strings "null" and "undefined" are rejected as well.
     */
    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.equals("null") && !url.equals("undefined");
    }


    private void reportJieduClick() {
        final CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, SEQ_PREFIX + mModel.getSeq());
        // The event index is one-based: with prefix "" and mIndex 0 the name is
        // "fenshi_yidong.jiedu.1", and a seq of 5 is reported as "seq_5".
        HexinCBASUtil.sendGotoCbasWithTid(1, mPreCbas + "fenshi_yidong" + JIEDU_SUFFIX + (mIndex + 1), false, null, jumpPageModel);
    }

    /**
     * The first row hides its upper connector; INVISIBLE keeps the space so the time tags of all
     * rows stay aligned.
     */
    public void initFirstItemDisplay() {
        if(line1 != null) {
            line1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The last row hides its lower connector in the same way.
     */
    public void initEndItemDisplay() {
        if(line2 != null) {
            line2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Status 0 hides the tag, 1 shows red text, 2 shows red text on a dark background, and 3 marks
     * it selected; any other value is stored but leaves the view unchanged.
     */
    public void setTimeTagStatus(int timeTagStatus) {
        this.timeTagStatus = timeTagStatus;
        switch (timeTagStatus) {
            case 0: { //隐藏
                timeTag.setVisibility(View.GONE);
                break;
            }
            case 1: { //异动时间
                timeTag.setVisibility(View.VISIBLE);
                timeTag.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_item_time_tag_textcolor_red));
                timeTag.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
            case 2: { //深色背景异动时间
                timeTag.setVisibility(View.VISIBLE);
                timeTag.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_item_time_tag_textcolor_red));
                Integer curPageId = AppProvider.instance.getCurrentPageId(getContext());
                int bgResId = R.drawable.yidong_time_tag_bg_unsel;
                // The null check comes first because comparing a null Integer with an int would
                // throw when it is unboxed.
                if (curPageId != null && curPageId == 2790) {
                    bgResId = R.drawable.yidong_time_first_page;
                }
                timeTag.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), bgResId));
                break;
            }
            case 3: { //选中时间
                timeTag.setVisibility(View.VISIBLE);
                timeTag.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_item_time_tag_textcolor_white));
                timeTag.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.yidong_time_tag_bg_sel));
                break;
            }
        }
    }

    /**
     * A null model leaves the row showing its previous content; mPreCbas and mIndex are read here,
     * so later changes to them do not reach the stock list until this is called again.
     */
    public void setmModel(YidongDataModel.YidongItem model) {
        if (model == null || mTitle == null || stockList == null) {
            return;
        }
        mModel = model;
        // The item timestamp is shown as hours and minutes only, for example "09:35".
        String timeStr = DateTools.formatTimestampString(model.getTime(), 0, "HH:mm");
        timeTag.setText(timeStr);
        mTitle.setmTitle(model.getTitle());
        // The jiedu marker is switched off on every bind, whatever the model contains.
        mTitle.setmIsShowJiedu(false);
        stockList.setPreCbas(mPreCbas);
        stockList.setmStockInfos(model.getStockList());
        stockList.setmIndex(mIndex);
    }

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setmIStateChangeListener(IStateChangeListener iStateChangeListener) {
        this.mIStateChangeListener = iStateChangeListener;
        // instanceof is already false for null, so the stock list is registered for price-change
        // updates only when the listener is a YidongDataManager.
        if (iStateChangeListener != null && iStateChangeListener instanceof YidongDataManager) {
            if (stockList != null) {
                ((YidongDataManager)iStateChangeListener).addZDFDataListener(stockList);
            }
        }
    }

    public String getPreCbas() {
        return mPreCbas;
    }

    /**
     * Changing the prefix affects later click events right away, but the stock list receives it
     * only on the next setmModel call.
     */
    public void setPreCbas(String preCbas) {
        this.mPreCbas = preCbas;
    }
}
