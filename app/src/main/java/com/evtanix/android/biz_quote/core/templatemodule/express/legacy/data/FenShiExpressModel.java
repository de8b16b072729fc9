package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.subbiz.stockrank.HotStockRankingUtil;
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingList;
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingListModel;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.Expresses;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressModel;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressPresenter;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.gson.GsonUtil;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads express items for a stock on a pool thread, filters and marks them, then posts results to
 * the presenter on the main thread.
 */
public final class FenShiExpressModel implements IFenShiExpressModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FenShiExpressModel";
    /**
     * Rank lookup runs only for stocks whose mMarket is one of these codes.
     */
    private static final List<String> SPECIAL_MARKETS = Arrays.asList(new String[]{
        "17", "19", "21", "22", "23", "33", "35", "37", "39"
    });
    private static final String DATA_KEY = "data";

    private IFenShiExpressPresenter presenter;

    public FenShiExpressModel(final IFenShiExpressPresenter presenter) {
        this.presenter = presenter;
    }

    // 过滤掉脱轨的新闻
    private List<FenShiExpressData> filterDerailed(List<FenShiExpressData> expressList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{expressList}, this, changeQuickRedirect, false, 13724, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (expressList == null) {
            return null;
        }
        // Reads the derail file once per call, on the calling thread.
        List<String> categoryKeys = FenShiExpressDerailUtil.getCategoryKeys();
        LinkedList<FenShiExpressData> derailExpress = new LinkedList<>();
        for (FenShiExpressData express : expressList) {
            boolean isFilterData = false;
            for (String categoryKey : categoryKeys) {
                if (!TextUtils.isEmpty(categoryKey) && TextUtils.equals(categoryKey, express.getCate())) {
                    isFilterData = true;
                    break;
                }
            }

            if (!isFilterData) {
                // 保留的数据按倒序排列
                derailExpress.addFirst(express);
            }
        }
        return derailExpress;
    }

    @Nullable
    private StockRankingList.RankBean findStockRank(final EQBasicStockInfo stockBasicInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockBasicInfo}, this, changeQuickRedirect, false, 13721, new Class[]{EQBasicStockInfo.class}, StockRankingList.RankBean.class);
        if (result.isSupported) {
            return (StockRankingList.RankBean) result.result;
        }
        if (isSpecialMarket(stockBasicInfo)) {
            return HotStockRankingUtil.findRankBean(StockRankingListModel.getInstance()
                .getRankingList(), stockBasicInfo.mStockCode);
        }
        return null;
    }

    private static boolean isSpecialMarket(final EQBasicStockInfo stockBasicInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockBasicInfo}, null, changeQuickRedirect, true, 13727, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return SPECIAL_MARKETS.contains(stockBasicInfo.mMarket);
    }

    private void postRedSport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.showRedSport();
    }

    private void dispatchThsExpress(final ExpressesBundle expressesBundle) {
        if (PatchProxy.proxy(new Object[]{expressesBundle}, this, changeQuickRedirect, false, 13730, new Class[]{ExpressesBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.showThsExpress(expressesBundle);
    }

    private void dispatchExpressDialog(@NonNull final ExpressesBundle expressesBundle) {
        if (PatchProxy.proxy(new Object[]{expressesBundle}, this, changeQuickRedirect, false, 13729, new Class[]{ExpressesBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.showExpressDialog(expressesBundle);
    }

    /**
     * Runs on a pool thread; any JSON or runtime failure is logged and nothing is dispatched.
     */
    private void fetchExpressData(final EQBasicStockInfo stockBasicInfo, final int requestType) {
        if (PatchProxy.proxy(new Object[]{stockBasicInfo, new Integer(requestType)}, this, changeQuickRedirect, false, 13731, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String url = null;
        ExpressesBundle bundle = null;
        try {
            // The URL template takes market, then stock code, in that order.
            url = String.format(UnifyUrlManager.getInstance().getUrl(R.string.fenshi_ths_express), stockBasicInfo.mMarket, stockBasicInfo.mStockCode);
            Expresses.getLogger()
                .d(TAG, "getExpressList: url = " + url);
            String content = HexinUtils.fetchUrlContent(url);
            Expresses.getLogger()
                .d(TAG, "getExpressList: content = " + content);
            JSONObject root = new JSONObject(content);
            String dataJson = root.optString(DATA_KEY);
            bundle = GsonUtil.fromJson(dataJson, ExpressesBundle.class);
            // Gson can return null for an empty "data" string; this turns that into the caught
            // exception.
            bundle = Objects.requireNonNull(bundle);
            // A missing "settings" object fails the whole request, not only the setting.
            SettingConfig settingConfig = parseSettingConfig(new JSONObject(dataJson).getJSONObject("settings"));
            bundle.setSettingConfig(settingConfig);
            bundle.setStockInfo(stockBasicInfo);
        } catch (JSONException | RuntimeException e) {
            Expresses.getLogger()
                .w(TAG, "Fail to get expresses bundle.", e);
            Expresses.logException(TAG, e);
            return;
        }
        processBundle(requestType, bundle);
    }

    @Nullable
    private static SettingConfig parseSettingConfig(@NonNull JSONObject settings) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{settings}, null, changeQuickRedirect, true, 13726, new Class[]{JSONObject.class}, SettingConfig.class);
        if (result.isSupported) {
            return (SettingConfig) result.result;
        }
        // Throws when "setting" is absent or not a boolean; returns null when it is false.
        if (settings.getBoolean("setting")) {
            return SettingConfig.fromUrl(settings.getString("setting_url"));
        }
        return null;
    }

    @Override
    public void requestExpress(final EQBasicStockInfo stockBasicInfo, final int requestType) {
        if (PatchProxy.proxy(new Object[]{stockBasicInfo, new Integer(requestType)}, this, changeQuickRedirect, false, 13719, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getThreadPool()
            .execute(() -> fetchExpressData(stockBasicInfo, requestType));
    }

    @Override
    public void storeExpressData(final EQBasicStockInfo stockInfo, final List<FenShiExpressData> expressList) {
        if (PatchProxy.proxy(new Object[]{stockInfo, expressList}, this, changeQuickRedirect, false, 13720, new Class[]{EQBasicStockInfo.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Key is code_market, so each stock in each market has its own closed flag.
        String stockTag = stockInfo.mStockCode + "_" + stockInfo.mMarket;
        String suDiCloseKey = "sp_name_sudi" + stockTag;
        // Marks the feature closed for this stock and records every shown id as seen.
        SPUtils.commitBooleanDefault("sp_key_sudi_close", suDiCloseKey, true);
        if (expressList != null) {
            for (FenShiExpressData data : expressList) {
                FenShiExpressRedPointHelper.getInstance()
                    .markRedPoint(data.getId());
            }
        }
    }


    @Override
    public void processBundle(final int requestType, @NonNull final ExpressesBundle expressesBundle) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType), expressesBundle}, this, changeQuickRedirect, false, 13722, new Class[]{Integer.TYPE, ExpressesBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null stock info or event list ends in the catch, logged, with nothing dispatched.
        try {
            final EQBasicStockInfo stockInfo = Objects.requireNonNull(expressesBundle.getStockInfo());
            // Filtering runs before the new-item check, so derailed items never set a red point.
            final List<FenShiExpressData> DataList = filterDerailed(Objects.requireNonNull(expressesBundle.getExpressList()));
            expressesBundle.setExpressList(DataList);
            boolean hasNewExpress = checkNewExpress(DataList, requestType);
            expressesBundle.setRankStock(findStockRank(stockInfo));
            dispatchBundle(requestType, expressesBundle, hasNewExpress);
        } catch (RuntimeException oe) {
            Expresses.getLogger()
                .w(TAG, "Fail to notify views on data received.", oe);
            Expresses.logException(TAG, oe);
        }
    }

    /**
     * An item is new when its id is not yet stored; requestType 2 marks new items seen at once,
     * while requestType 1 only posts a red dot to the main thread.
     */
    public boolean checkNewExpress(final List<FenShiExpressData> expressList, final int requestType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{expressList, new Integer(requestType)}, this, changeQuickRedirect, false, 13725, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (expressList == null) {
            return false;
        }
        boolean hasNewExpress = false;
        for (FenShiExpressData data : expressList) {
            if (!FenShiExpressRedPointHelper.getInstance()
                .contains(data.getId())) {
                if (requestType == 2) {
                    data.setNeedShowRedPoint(true);
                    FenShiExpressRedPointHelper.getInstance()
                        .markRedPoint(data.getId());
                }
                hasNewExpress = true;
            }
        }
        if (requestType == 1 && hasNewExpress) {
            GlobalHandler.postToMain(() -> postRedSport());
        }
        return hasNewExpress;
    }

    public void dispatchBundle(final int requestType, @NonNull final ExpressesBundle expressesBundle, final boolean hasNewExpress) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType), expressesBundle, new Byte(hasNewExpress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13723, new Class[]{Integer.TYPE, ExpressesBundle.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only types 1 and 2 are valid; any other value throws, and processBundle catches it as a
        // RuntimeException.
        switch (requestType) {
            case 2:
                GlobalHandler.postToMain(() -> {
                    dispatchExpressDialog(expressesBundle);
                });
                break;
            case 1:
                final EQBasicStockInfo stockBasicInfo = Objects.requireNonNull(expressesBundle.getStockInfo());
                List<FenShiExpressData> dataList = expressesBundle.getExpressList();
                if (dataList != null) {
                    for (FenShiExpressData data : dataList) {
                        data.setStockName(stockBasicInfo.mStockName);
                    }
                    expressesBundle.setExpressList(dataList);
                }
                String stockTag = stockBasicInfo.mStockCode + "_" + stockBasicInfo.mMarket;
                String suDiCloseKey = "sp_name_sudi" + stockTag;
                // New items reopen a stock the user closed, before the flag is read below.
                if (hasNewExpress) {
                    SPUtils.commitBooleanDefault("sp_key_sudi_close", suDiCloseKey, false);
                }
                boolean isSuCiClosed = SPUtils.getBooleanDefault("sp_key_sudi_close", suDiCloseKey, false);
                // When still closed, the list and rank are cleared but the bundle is still
                // dispatched, so the view can hide itself.
                if (isSuCiClosed) {
                    expressesBundle.setRankStock(null);
                    expressesBundle.setExpressList(null);
                }
                GlobalHandler.postToMain(() -> {
                    dispatchThsExpress(expressesBundle);
                });
                break;
            default:
            throw new IllegalArgumentException("Unknown request type:" + requestType);
        }
    }
}
