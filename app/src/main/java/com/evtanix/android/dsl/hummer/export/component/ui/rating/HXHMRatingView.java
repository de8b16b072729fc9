/*
 * Hosts an investment rating view as the Hummer component HXInvestLevelView. setData parses JSON
 * into an InvestRatingModel and posts it to the view on the main thread. When a callback is
 * already registered, it also adds a one-shot layout listener that sends the view's total height
 * in dp as a contentHeightChange event, so registerEvent must run before setData for the height to
 * reach JS. clearData also runs on the main thread, and onDestroy detaches any listener that has
 * not yet fired.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.rating;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ViewTreeObserver;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;
import com.evtanix.hexinuilib.model.InvestRatingModel;
import com.evtanix.hexinuilib.widget.rating.InvestmentRatingView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.hxrecord.control.DisplayUtils;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;

import java.util.Map;

/**
 * 投资评级视图
 */
@Component("HXInvestLevelView")
public class HXHMRatingView extends HMBase<InvestmentRatingView> implements HXHMRatingProtocol {

    /**
     * Holds the pending one-shot listener so that a new setData or onDestroy can remove it before
     * it fires.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private static final String TAG = "HXHMRatingView";
    private JSCallback jsCallback;

    private InvestmentRatingView investmentRatingView;

    public HXHMRatingView(HummerContext context, JSValue jsValue, String viewId) {
        super(context, jsValue, viewId);
    }

    @Override
    public InvestmentRatingView createViewInstance(Context context) {
        investmentRatingView = new InvestmentRatingView(context);
        return investmentRatingView;
    }

    @JsMethod("setData")
    @Override
    public void setData(String data) {
        // Null or empty data is ignored without logging.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            InvestRatingModel model = MoshiUtil.fromJson(data, InvestRatingModel.class);
            if (model == null){
                return;
            }

            model.setArgbColorFormat(false);
            // The view update is posted to the main thread, while notifyViewHeight adds its
            // listener right away on the calling thread.
            GlobalHandler.runOnMain(()->getView().setData(model));
            // 通知高度变化
            notifyViewHeight();
        } catch (Exception e) {
            ElkLogUploadManager.logDebug("AM_F9_HUMMER", TAG + ": setData error = " + e.getMessage() + ", data = " + data);
        }
    }

    private void notifyViewHeight() {
        // Nothing is attached when there is no view or no registered callback, so a later
        // registerEvent does not report the height of data that was already set.
        if (investmentRatingView != null && jsCallback != null) {
            investmentRatingView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout, so each setData sends at
                    // most one event.
                    investmentRatingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Map<String, Object> hashMap = new ArrayMap<>();
                    // getTotalHeight is converted from px to dp. For example, 300 px at density 3
                    // is sent as 100.
                    hashMap.put("contentHeight", DisplayUtils.px2dip(getContext(), investmentRatingView.getTotalHeight()));
                    jsCallback.call("contentHeightChange", hashMap);
                }
            };
             investmentRatingView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @JsMethod("clearData")
    @Override
    public void clearData() {
        // Posted to the main thread like the view update in setData; clearing sends no height
        // event.
        GlobalHandler.runOnMain(() -> getView().clearData());
    }

    @JsMethod("registerEvent")
    @Override
    public void registerEvent(JSCallback callBack) {
        this.jsCallback = callBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (investmentRatingView != null) {
            // Removes a listener that has not fired yet; a listener that already fired has already
            // removed itself.
            investmentRatingView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }
}
