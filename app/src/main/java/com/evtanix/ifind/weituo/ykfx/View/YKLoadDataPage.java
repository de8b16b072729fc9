/*
 * Shows a spinning loading state while profit-and-loss data is refreshed through YKManagerProxy,
 * then either moves on to the next frame or shows an error layout with a refresh button.
 * onFinishInflate must run first: it binds the views, builds the shared rotate animation and picks
 * the account every request uses. parseRuntimeParam supplies the follow-up action and can turn off
 * the request that onForeground otherwise sends. The page passes itself to each request as the
 * callback target; success leads to gotoNextPage, either failure to showErrorView, and onRemove
 * detaches it.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

/**
 * Function: 个人盈亏数据加载页面（更新数据）
 */
public class YKLoadDataPage extends LinearLayout implements Component, YKUpdateDataListener {
    private static final String TAG = "YKLoadDataPage ";

    /**
     * Extra-value key read in parseRuntimeParam; a Boolean stored under it decides whether
     * onForeground requests data.
     */
    public static final String KEY_ISNEEDLOADDATA = "isNeedLoadData";

    /**
     * The loading and error layouts are shown one at a time: the refresh click shows the first and
     * hides the second, showErrorView does the reverse.
     */
    private View loadDataLayout;

    private View loadErrorLayout;

    private ImageView waitingImage;

    private Button refreshButton;

    private TextView loadText;

    private RotateAnimation rotateAnimation;

    /**
     * Frame jump run after a successful update; stays null when no runtime parameter carried an
     * action.
     */
    private EQGotoFrameAction gotoFrameAction;

    private static final float HALF_PIVOT = 0.5f;
    private static final float FULL_ROTATION_DEGREES = 360f;
    private static final long ROTATION_DURATION_MS = 400L;

    private BaseAccount account;

    /**
     * Defaults to true, so a page opened without the flag requests data on every foreground.
     */
    private boolean needLoadData = true;

    public YKLoadDataPage(Context context) {
        super(context);
    }

    public YKLoadDataPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Account captured once here and passed with every request, including refresh clicks.
        account = WeituoAccountUtils.getLatestAccount(119);
    }

    private void initViews() {
        loadDataLayout = findViewById(R.id.loaddata_layout);
        loadErrorLayout = findViewById(R.id.loaderror_layout);
        waitingImage = (ImageView) findViewById(R.id.waiting_img);
        waitingImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_loading));
        refreshButton = (Button) findViewById(R.id.refresh_btn);
        loadText = (TextView) findViewById(R.id.load_text);
        TextView tv = (TextView) findViewById(R.id.progress_text);
        if (LocalCalUtil.isLocalCalculate()) {
            tv.setText(R.string.xcs_local_load_text);
            loadText.setText(R.string.xcs_local_load_data_page_text);
        } else {
            tv.setText(R.string.xcs_load_text);
            loadText.setText(R.string.load_data_page_text);
        }

        // Spins from 0 to 360 degrees about the image centre (pivot 0.5 of its own width and
        // height); 400 ms per turn, repeated forever with a linear interpolator, gives a steady
        // 0.9 degrees per millisecond.
        rotateAnimation = new RotateAnimation(0, FULL_ROTATION_DEGREES, Animation.RELATIVE_TO_SELF,
                HALF_PIVOT, Animation.RELATIVE_TO_SELF, HALF_PIVOT);
        rotateAnimation.setDuration(ROTATION_DURATION_MS);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        waitingImage.clearAnimation();
        waitingImage.startAnimation(rotateAnimation);

        refreshButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wtyk_data_reload));

        OnClickListener lis = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new request goes out and a CBAS operation event tagged "refresh" is sent
                // before the layouts switch back to the loading state.
                request();
                TradeCBASUtil.sendOperateCbasAppend(1, "refresh", null, true);
                loadDataLayout.setVisibility(VISIBLE);
                waitingImage.clearAnimation();
                waitingImage.startAnimation(rotateAnimation);
                loadErrorLayout.setVisibility(GONE);

            }
        };
        refreshButton.setOnClickListener(lis);
    }

    @Override
    public void onForeground() {
        // Theme is reapplied on every foreground, so skin colours follow a change made while the
        // page was hidden.
        applyTheme();
        if (needLoadData) {
            request();
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        // Detaches the listener passed in request(), so later callbacks no longer reach a removed
        // page.
        YKManagerProxy.removeYKUpdateDataListener(this);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a parameter of value type 93 is read; a missing or non-Boolean flag leaves
        // needLoadData as it was.
        if (param != null && param.getValueType() == 93) {
            Object value = param.getValue();
            if (value instanceof EQAction) {
                gotoFrameAction = (EQGotoFrameAction) value;
            }
            Object isNeedLoadObj = param.getExtraValue(KEY_ISNEEDLOADDATA);
            if (isNeedLoadObj instanceof Boolean) {
                needLoadData = (Boolean) isNeedLoadObj;
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public void request() {
        YKManagerProxy.startUpdateYKNewData(account, this);
    }

    private void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        TextView tv = (TextView) findViewById(R.id.progress_text);
        tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        refreshButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        loadText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_gray_color));
    }

    public void showErrorView() {
        waitingImage.clearAnimation();
        loadDataLayout.setVisibility(GONE);
        loadErrorLayout.setVisibility(VISIBLE);
        TextView errorText = (TextView)loadErrorLayout.findViewById(R.id.error_tip);
        errorText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        Log.i("ykfx_", "YKLoadDataPage notifyYKUpdateLoadDataFail");
        // Both failure callbacks end in the same error state, which the refresh button leaves
        // again.
        showErrorView();
    }

    @Override
    public void notifyYKUpdateDataFail() {
        Log.i("ykfx_", "YKLoadDataPage notifyYKUpdateDataFail");
        showErrorView();
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        Log.i("ykfx_", "YKLoadDataPage notifyYKUpdateDataSucc");
        gotoNextPage();
    }

    public void gotoNextPage() {
        if (waitingImage != null) {
            waitingImage.clearAnimation();
        }
        // Without an action, success only stops the spinner and the page stays on screen;
        // otherwise a page-jump event with the target frame id is sent before the jump is posted
        // to the main thread.
        if (gotoFrameAction != null) {
            //cbas 页面跳转统计
            TradeCBASUtil.sendPageJumpCbas("ok",
                    new CbasJumpPageModel(String.valueOf(gotoFrameAction.getGotoFrameId())));
            TradeProxy.runOnMainThread(gotoFrameAction);
        }
    }

}
