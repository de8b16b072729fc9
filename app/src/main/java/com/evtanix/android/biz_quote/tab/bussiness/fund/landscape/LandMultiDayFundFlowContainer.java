/*
 * Wraps a MultiDayFundFlowComponent, looked up by id after inflation, and passes lifecycle, lock,
 * stock info, frame id and runtime parameter calls through to it. When it comes to the foreground
 * it registers a unit listener on the child. The listener sets the multi-day title text, choosing
 * between "yi" and "wan" strings and between level-1 and normal variants based on the level-2
 * switch and permission. onFinishInflate must run before any delegating method, because those
 * methods use the child field directly.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.landscape;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.multiday.MultiDayFundFlowComponent;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 多日资金流向容器
 */

public class LandMultiDayFundFlowContainer extends LinearLayout implements Component {

    /**
     * Frame value for which updatePanKouTitle changes the title; other frames leave it untouched.
     */
    public static final int FUND_MULTI = 2;

    private static final String TAG = "LandMultiDayFundFlow";

    private MultiDayFundFlowComponent multiDayComponent;

    public LandMultiDayFundFlowContainer(Context context) {
        super(context);
    }

    public LandMultiDayFundFlowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FundFlowComponent);
        typedArray.recycle();
    }

    public LandMultiDayFundFlowContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onBackground() {
        multiDayComponent.onBackground();
        multiDayComponent.onRequestRemove();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        multiDayComponent = findViewById(R.id.fenshi_fund_multi_day);
    }

    @Override
    public void onForeground() {
        multiDayComponent.setUnitListener((type, unit) -> updatePanKouTitle(type, unit));
        multiDayComponent.onForeground();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        multiDayComponent.onRemove();
    }

    public void requestSelf() {
        multiDayComponent.requestSelf();
        HXLog.logLogger().d(TAG, "requestSelf");
    }

    public void setStockInfo(EQBasicStockInfo eqBasicStockInfo) {
        HXLog.logLogger().d(TAG, "setStockInfo");
        multiDayComponent.setStockInfo(eqBasicStockInfo);
    }

    /**
     * 设置当前frameId
     */
    public void updateCurFrameId(int frameId) {
        multiDayComponent.updateCurFrameid(frameId);
    }

    /**
     * The title view is looked up on every call and may be absent, in which case only a warning is
     * logged. Unit 100000000 selects the "yi" strings and any other unit selects the "wan"
     * strings. The level-1 variant is used only when the level-2 switch is on and the user lacks
     * level-2 permission.
     */
    private void updatePanKouTitle(int frame, int unit) {
        TextView mMultiDayTitle = findViewById(R.id.fenshi_pankou_titlemulti_txt);
        Log.verbose(TAG, "updatePanKouTitle:" + frame + " mMultiDayTitle=" + mMultiDayTitle);
        if (frame == FUND_MULTI) {
            if (mMultiDayTitle == null) {
                HXLog.logLogger().w(TAG, "updatePanKouTitle mMultiDayTitle null");
                return;
            }
            final boolean isLevel2Check =
                    CurveNeedProxyUtil.curveNeedProxyApi.HeXinUserControlKeys_KEY_LEVEL2_CHECK_isSwitchOn();
            final String bigTitle;
            if (unit == 100000000) {
                bigTitle = isLevel2Check &&
                        !CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_hasL2Permission()
                        ? getResources().getString(R.string.fund_multi_title_yi_level1)
                        : getResources().getString(R.string.fund_multi_big_order_yi);
            } else {
                bigTitle = isLevel2Check &&
                        !CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_hasL2Permission()
                        ? getResources().getString(R.string.fund_multi_title_wan_level1)
                        : getResources().getString(R.string.fund_multi_big_order_wan);
            }
            mMultiDayTitle.setText(bigTitle);
        }
    }

    @Override
    public void lock() {
        multiDayComponent.lock();
    }

    @Override
    public void unlock() {
        multiDayComponent.unlock();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onActivity() {
        multiDayComponent.onActivity();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        multiDayComponent.parseRuntimeParam(eqParam);
    }
}
