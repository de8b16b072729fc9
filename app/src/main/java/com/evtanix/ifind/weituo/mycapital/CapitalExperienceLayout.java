/*
 * A tappable card that sends the user either to a capital-experience page or to a risk-assessment
 * page. On tap, it downloads the user's assessment status on a new thread and parses the result on
 * the main thread. An assessed user goes to the experience page; any other result, including an
 * empty or unparsable response, leads to the risk test. Both pages open in frame 2804 as a titled
 * browser page, after a tracking event is sent. Inflation applies skin colours and the icon and
 * makes the whole card clickable.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CapitalExperienceLayout extends LinearLayout implements View.OnClickListener {
    public CapitalExperienceLayout(Context context) {
        super(context);
    }

    public CapitalExperienceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapitalExperienceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // applyTheme also registers the click listener, so the card does not react to taps until
        // inflation has finished.
        applyTheme();
    }

    private void openExperience() {
        // Each path sends its own tracking tag before navigating, which keeps the two outcomes
        // apart in the event data.
        TradeCBASUtil.sendCbasModel(1, "tijian", true, null, null,
                new CbasJumpPageModel(String.valueOf(2804), null, "free_zcfx_zctj"));
        String title = getResources().getString(R.string.capital_experience_titile);
        int frameId = 2804;
        EQGotoFrameAction action = new EQGotoFrameAction(1, frameId);
        CommonBrowserEnity enity = CommonBrowserUtil.createWithTitle(title, getCapitalExperienceUrl());
        action.setParam(new EQParam(19, enity));
        action.setGoback2LastTabAndPushView(true, true);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Matches openExperience except for the tracking tag, the title string and the URL key.
     */
    private void openRiskTest() {
        TradeCBASUtil.sendCbasModel(1, "ceping", true, null, null,
                new CbasJumpPageModel(String.valueOf(2804), null, "free_zcfx_zctj_ceping"));
        String title = getResources().getString(R.string.capital_experience_risk);
        int frameId = 2804;
        EQGotoFrameAction action = new EQGotoFrameAction(1, frameId);
        CommonBrowserEnity enity = CommonBrowserUtil.createWithTitle(title, getRiskUrl());
        action.setParam(new EQParam(19, enity));
        action.setGoback2LastTabAndPushView(true, true);
        TradeProxy.runOnMainThread(action);
    }

    private void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        // These views are looked up on every call rather than cached, so the inflated layout must
        // contain all four ids.
        ImageView ivExperienceIcon = (ImageView) findViewById(R.id.capital_experience_icon);
        DrawableTextView tvGotoExperience = (DrawableTextView) findViewById(R.id.goto_experience);
        tvGotoExperience.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        SkinManager.getInstance().setImageResource(ivExperienceIcon, R.drawable.capital_experience_icon);
        TextView tvExperienceTitle = (TextView) findViewById(R.id.capital_experience_title);
        tvExperienceTitle.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        TextView tvExperienceText = (TextView) findViewById(R.id.capital_experience_text);
        tvExperienceText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        // The listener is set on the whole layout, so a tap anywhere on the card starts the status
        // query.
        setOnClickListener(this);
    }

    private String getCapitalExperienceUrl() {
        return TradeProxy.getUrlByKey("capital_experience_url", true);
    }

    private String getRiskStatusUrl() {
        return TradeProxy.getUrlByKey("capital_experience_risk_status_url", true);
    }

    private String getRiskUrl() {
        return TradeProxy.getUrlByKey("capital_experience_risk_url", true);
    }

    /**
     * Together these keys describe the expected response shape, for example
     * {"errorCode":0,"data":{"hasRiskAssessed":"1"}}.
     */
    private static final String ERROR_CODE_KEY = "errorCode";
    private static final String DATA_KEY = "data";
    private static final String HAS_RISK_ASSESSED_KEY = "hasRiskAssessed";
    private static final String RISK_ASSESSED_VALUE = "1";
    private static final int SUCCESS_CODE = 0;

    /**
     * Returns true only for a successful code with a data object whose hasRiskAssessed is "1".
     * Empty input, a JSON parse error (which is logged), another code, missing data or any other
     * value all give false. For example, "0" returns false and leads to the risk test.
     */
    private boolean isRiskAssessed(String jsonAllData) {
        if (!TextUtils.isEmpty(jsonAllData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonAllData);
                // optInt returns 0 when errorCode is missing, so a response without that key
                // counts as a success here.
                if (jsonObject.optInt(ERROR_CODE_KEY) == SUCCESS_CODE) {
                    JSONObject subObject = jsonObject.optJSONObject(DATA_KEY);
                    if (subObject != null) {
                        String riskAssessed = subObject.optString(HAS_RISK_ASSESSED_KEY);
                        if (!TextUtils.isEmpty(riskAssessed) && TextUtils.equals(riskAssessed, RISK_ASSESSED_VALUE)) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Query the risk assessment status in the background, then open the matching page
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // subscribeOn moves this blocking fetch onto a new thread, away from the main
                // thread.
                subscriber.onNext(HttpUtils.fetchText(getRiskStatusUrl(), true, "UTF-8"));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String jsonAllData) {
                // observeOn delivers the result on the main thread, where navigation and resource
                // lookups run.
                if (isRiskAssessed(jsonAllData)) {
                    openExperience();
                } else {
                    openRiskTest();
                }
            }
        });
    }
}
