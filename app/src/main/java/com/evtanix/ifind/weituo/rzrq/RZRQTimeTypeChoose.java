/*
 * Lets the user pick the time range for a query as last week, last month or a custom range, then
 * leaves this page. The calling page hands in a HistoryQueryParamModel through parseRuntimeParam,
 * which stores where to return, the current type code and the current dates. onForeground applies
 * theme colours and shows the tick on the row whose tag equals that code. A tap on week or month
 * returns to the stored frame with the chosen code. A tap on custom opens another frame and passes
 * the stored state along. onFinishInflate must run before onForeground, because applyTheme uses
 * the views it looks up.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;

/**
 * 融资融券查询 - 选择时间类型
 */
public class RZRQTimeTypeChoose extends LinearLayout implements Component, View.OnClickListener {

    /**
     * 选择框内容布局
     */
    private LinearLayout mContentLayout;
    /**
     * 最近一周时间段布局
     */
    private RelativeLayout mWeekLayout;
    /**
     * 最近一月时间段布局
     */
    private RelativeLayout mMonthLayout;
    /**
     * 自定义时间段布局
     */
    private RelativeLayout mSelfDefineLayout;

    /***
     * 线条
     */
    private View line0,line1,line2,line3;

    /**
     * 最近一周显示文字
     */
    private TextView mWeekTv;
    /**
     * 最近一月显示文字
     */
    private TextView mMonthTv;
    /**
     * 自定义时间段显示文字
     */
    private TextView mSelfDefineTv;
    /**
     * 一周 选中图片
     */
    private ImageView mOneWeekSelect;
    /**
     * 一月 选中图片
     */
    private ImageView mOneMonthSelect;
    /**
     * 自定义 选中图片
     */
    private ImageView mSelfDefineSelect;

    /**
     * 跳转回去的frameid
     */
    private int mFrameId = -1;

    /**
     * 跳转回去的naviId
     */
    private int mNaviId = -1;

    /**
     * 刚进入页面的选中时间类型
     */
    private int mTimeType = 1;

    /**
     * 上一个页面传过来的起始时间
     */
    private String startDate = "";
    /**
     * 上一个页面传过来的结束时间
     */
    private String endDate = "";

    public RZRQTimeTypeChoose(Context context) {
        super(context);
    }

    public RZRQTimeTypeChoose(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RZRQTimeTypeChoose(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Ignores the message and always reports 0.
     */
    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The three option rows are looked up inside the content layout. The lines, texts and
        // images are looked up from this view.
        mContentLayout = (LinearLayout)findViewById(R.id.rzrq_chooseTimeTypeContent);
        mWeekLayout = (RelativeLayout)mContentLayout.findViewById(R.id.oneWeekLayout);
        mMonthLayout = (RelativeLayout)mContentLayout.findViewById(R.id.oneMonthLayout);
        mSelfDefineLayout = (RelativeLayout)mContentLayout.findViewById(R.id.selfDefineLayout);

        mWeekLayout.setOnClickListener(this);
        mMonthLayout.setOnClickListener(this);
        mSelfDefineLayout.setOnClickListener(this);

        line0 = findViewById(R.id.line0);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        mWeekTv = (TextView)findViewById(R.id.oneWeekTv);
        mMonthTv = (TextView)findViewById(R.id.oneMonthTv);
        mSelfDefineTv = (TextView)findViewById(R.id.selfDefineTv);

        mOneWeekSelect = (ImageView)findViewById(R.id.rzrq_time_week_choose);
        // Tags 1, 2 and 3 equal the mTimeType codes for week, month and custom, and
        // updateSelectionImg compares against them.
        mOneWeekSelect.setTag(1);
        mOneMonthSelect = (ImageView)findViewById(R.id.rzrq_time_month_choose);
        mOneMonthSelect.setTag(2);
        mSelfDefineSelect = (ImageView)findViewById(R.id.rzrq_time_selfDefine_choose);
        mSelfDefineSelect.setTag(3);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        // Runs on every return to the foreground, so the tick also reflects any mTimeType set by
        // parseRuntimeParam since the last visit.
        applyTheme();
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

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so only the three option rows registered in
        // onFinishInflate do anything.
        if (v == mWeekLayout) {
            mTimeType = 1;
            // The default action goes back to the stored frame id, which stays -1 if no parameter
            // was parsed.
            EQAction action = new EQGotoFrameAction(1, mFrameId);
            // When the caller supplied a navigation id, the return goes through that page
            // navigation together with the frame id.
            if(mNaviId!=-1){
                action = new EQGotoPageNaviAction(1, mNaviId, mFrameId);
            }
            // The chosen code 1 travels in an EQParam of value type 95. The month branch sends 2
            // the same way.
            EQParam param = new EQParam(95, 1);
            action.setParam(param);
            TradeProxy.runOnMainThread(action);
        } else if (v == mMonthLayout) {
            mTimeType = 2;
            EQAction action = new EQGotoFrameAction(1, mFrameId);
            if(mNaviId!=-1){
                action = new EQGotoPageNaviAction(1, mNaviId, mFrameId);
            }
            EQParam param = new EQParam(95, 2);
            action.setParam(param);
            TradeProxy.runOnMainThread(action);
        } else if (v == mSelfDefineLayout) {
            mTimeType = 3;
            // Custom does not return directly. It opens frame 2879 instead.
            EQAction action = new EQGotoFrameAction(1, 2879);
            // mTimeType is already 3 here, so the model carries the custom code plus the return
            // frame and navigation ids. This lets the next page get back to the original caller.
            HistoryQueryParamModel model = new HistoryQueryParamModel(mFrameId, mTimeType, mNaviId);
            // The dates received from the previous page are forwarded unchanged.
            model.setTimeRange(startDate, endDate);
            EQParam param = new EQParam(5, model);
            action.setParam(param);
            TradeProxy.runOnMainThread(action);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only value type 5 holding a HistoryQueryParamModel is accepted. Otherwise the defaults
        // remain: type 1, ids -1 and empty dates, so the week row shows as selected.
        if (eqParam != null && eqParam.getValueType() == 5 && eqParam.getValue() instanceof HistoryQueryParamModel) {
            HistoryQueryParamModel model = (HistoryQueryParamModel)eqParam.getValue();
            mTimeType = model.getTimeType();
            mFrameId = model.getFrameId();
            mNaviId = model.getNaviId();
            startDate = model.getStartTime();
            endDate = model.getEndTime();
        }
    }

    /**
     * 应用主题样式
     */
    private void applyTheme() {
        Context context = getContext();
        // The page background and the row and content backgrounds use different skin colours. All
        // three rows and the content layout share one colour.
        setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_global_bg));
        int color = HxThemeManager.getSkinColor(context, R.color.apply_item_bg);
        mWeekLayout.setBackgroundColor(color);
        mMonthLayout.setBackgroundColor(color);
        mSelfDefineLayout.setBackgroundColor(color);
        mContentLayout.setBackgroundColor(color);
        color = HxThemeManager.getSkinColor(context, R.color.text_light_color);
        mWeekTv.setTextColor(color);
        mMonthTv.setTextColor(color);
        mSelfDefineTv.setTextColor(color);

        color = HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color);
        line0.setBackgroundColor(color);
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        line3.setBackgroundColor(color);

        // All three images get the same day/night-resolved tick. Visibility alone decides which
        // one appears.
        int resId = HxThemeManager.resolveDayKey(context, R.drawable.time_choose_select);
        mOneWeekSelect.setImageResource(resId);
        mOneMonthSelect.setImageResource(resId);
        mSelfDefineSelect.setImageResource(resId);
        // Called after the images are set, so the visible tick matches the current type.
        updateSelectionImg();
    }

    /**
     * 选择类型后更新对应选中图片
     */
    private void updateSelectionImg(){
        //根据选中刷新选择时间范围
        if(mOneWeekSelect.getTag() instanceof Integer && mTimeType == (int)mOneWeekSelect.getTag()) {
            // Each matching block sets all three visibilities, so at most one tick is shown. For
            // example, mTimeType 2 fails the first check, passes the second and leaves only the
            // month tick visible. A code outside 1 to 3 matches no block and leaves the
            // visibilities as they were.
            mOneWeekSelect.setVisibility(View.VISIBLE);
            mOneMonthSelect.setVisibility(View.INVISIBLE);
            mSelfDefineSelect.setVisibility(View.INVISIBLE);
        }

        if(mOneMonthSelect.getTag() instanceof Integer && mTimeType == (int)mOneMonthSelect.getTag()){
            mOneWeekSelect.setVisibility(View.INVISIBLE);
            mOneMonthSelect.setVisibility(View.VISIBLE);
            mSelfDefineSelect.setVisibility(View.INVISIBLE);
        }

        if(mSelfDefineSelect.getTag() instanceof Integer && mTimeType == (int)mSelfDefineSelect.getTag()){
            mOneWeekSelect.setVisibility(View.INVISIBLE);
            mOneMonthSelect.setVisibility(View.INVISIBLE);
            mSelfDefineSelect.setVisibility(View.VISIBLE);
        }
    }
}
