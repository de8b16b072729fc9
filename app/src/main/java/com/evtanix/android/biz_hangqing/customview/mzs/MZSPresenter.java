/*
 * Controls one button on a GGButton for the current stock. requestData records the stock code,
 * then fills the button from a RuntimeDataManager cache entry, or fetches one through
 * MzsModelImpl, whose result returns through onDataReceive on the UI thread. Results with a url
 * are cached under the current code and set the button's label and visibility. openMzsPage later
 * reads that cache to log the jump and open the url as a web page.
 */
package com.evtanix.android.biz_hangqing.customview.mzs;

import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.UnifyUrlManager;

public class MZSPresenter implements OnDataListener<MZSData> {

    private static final String defaultButtonText = "买指数";
    private GGButton button;
    private String stockCode;

    private RuntimeDataManager dataManager = MiddlewareProxy.getRuntimeDataManager();
    private MzsModelImpl model;

    public MZSPresenter(GGButton button) {
        this.button = button;
        model = new MzsModelImpl();
        model.setListener(this);
    }

    public void openMzsPage(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null) return;
        // Only a cached entry with a non-empty url opens a page, so nothing happens before a
        // successful requestData for this stock.
        MZSData mzsData = dataManager.getMzsData(eqBasicStockInfo.mStockCode);
        if (mzsData != null) {
            String url = mzsData.getUrl();
            if (TextUtils.isEmpty(url)) return;
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, "maizhishu", true, null, eqBasicStockInfo,
                    new CbasJumpPageModel(String.valueOf(2804), null, "fundbus_maizhishu"));
            new HxURLIntent().gotoWebPage(url, MiddlewareProxy.getCurrentActivity(), 2804);
        }

    }

    @Override
    public void onDataReceive(MZSData data) {
        // Drops a response whose stock code differs from the code last requested, so a late reply
        // for an earlier stock cannot change the button; a null result skips this check and hides
        // the button.
        if (data != null && !TextUtils.equals(stockCode, data.getStockCode())) {
            return;
        }
        if (data != null && !TextUtils.isEmpty(data.getUrl())) {
            dataManager.putMzsData(stockCode, data);
            if (TextUtils.isEmpty(data.getButtonName())) {
                // An empty or missing label falls back to the default text.
                button.setMZSButtonText(defaultButtonText);
            } else {
                button.setMZSButtonText(data.getButtonName());
            }
            button.setMZSButtonVisible(View.VISIBLE);
        } else {
            button.setMZSButtonVisible(View.GONE);
        }
    }

    public void requestData(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null || TextUtils.isEmpty(eqBasicStockInfo.mStockCode)) {
            button.setMZSButtonVisible(View.GONE);
            return;
        }
        this.stockCode = eqBasicStockInfo.mStockCode;
        MZSData mzsData = dataManager.getMzsData(stockCode);
        if (mzsData != null) {
            onDataReceive(mzsData);
        } else {
            String requestUrl = String.format(UnifyUrlManager.getInstance().getUrl(R.string.mzs_url), stockCode);
            model.requestData(requestUrl);
        }
    }
}
