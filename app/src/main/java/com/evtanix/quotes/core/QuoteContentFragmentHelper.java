/*
 * Builds a screenshot of the quote screen and opens a share dialog for it when a pending share
 * action arrives. handleAction consumes an Action once and, for type 2, calls shareScreenshot.
 * shareScreenshot collects an optional title view, the price head, a spacer view and the chart
 * area into an ordered list, captures them into one bitmap, adds a top banner and shows the share
 * dialog. The head and chart lookups read visibility LiveData from the shared
 * QuoteContentInternalViewModel to choose between the standard and special child fragments, so
 * they need the fragment's view and children to exist already. Each method first offers its
 * arguments to PatchProxy and returns the patched result when isSupported is true.
 */
package com.evtanix.quotes.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.QuoteContentFragment;
import com.evtanix.android.biz_quote.core.templatemodule.curve.ChartsFragment;
import com.evtanix.android.biz_quote.core.templatemodule.price.PriceHeadFragment;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.ScreenshotUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.quotes.core.templatemodule.curve.special.SpecialSecondScreenFragment;
import com.evtanix.quotes.core.templatemodule.price.SpecialFirstScreenFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class QuoteContentFragmentHelper {
    /**
     * Patch hook that every PatchProxy.proxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the root view of the top block, or null for a null fragment or a missing or
     * mismatched child. Boolean.TRUE.equals treats an unset (null) LiveData value as false, and
     * priceHeadVisible has no initial value. So the special head is chosen until
     * setPriceHeadVisible(true) has been called. requireView throws if the chosen child has no
     * view yet.
     */
    private static View findPriceHeadView(QuoteContentFragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 107671, new Class[]{QuoteContentFragment.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (fragment == null) {
            return null;
        } else {
            if (Boolean.TRUE.equals(QuoteContentInternalViewModel.getOrCreateFromStore(fragment).getPriceHeadVisible().getValue())) {
                Fragment priceHeadFragment = fragment.getChildFragmentManager().findFragmentById(R.id.price_head);
                if (priceHeadFragment instanceof PriceHeadFragment) {
                    return priceHeadFragment.requireView();
                }
            } else {
                Fragment specialHeadFragment = fragment.getChildFragmentManager().findFragmentById(R.id.special_head);
                if (specialHeadFragment instanceof SpecialFirstScreenFragment) {
                    return specialHeadFragment.requireView();
                }
            }
            return null;
        }
    }

    /**
     * requireView throws when the fragment's view has not been created. findViewById may still
     * return null, and shareScreenshot then leaves this part out.
     */
    private static View findQuoteSpaceView(QuoteContentFragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 107672, new Class[]{QuoteContentFragment.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (fragment == null) {
            return null;
        } else {
            return fragment.requireView().findViewById(R.id.quote_space_view);
        }
    }

    /**
     * Uses the same selection as findPriceHeadView for the lower area. chartsVisible starts as
     * true in the view model constructor, so the ChartsFragment in charts_container is used unless
     * setChartsVisible(false) was called. Otherwise the SpecialSecondScreenFragment in
     * special_container is used.
     */
    private static View findChartsView(QuoteContentFragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 107673, new Class[]{QuoteContentFragment.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (fragment == null) {
            return null;
        } else {
            if (Boolean.TRUE.equals(QuoteContentInternalViewModel.getOrCreateFromStore(fragment).getChartsVisible().getValue())) {
                Fragment chartsFragment = fragment.getChildFragmentManager().findFragmentById(R.id.charts_container);
                if (chartsFragment instanceof ChartsFragment) {
                    return chartsFragment.requireView();
                }
            } else {
                Fragment specialFragment = fragment.getChildFragmentManager().findFragmentById(R.id.special_container);
                if (specialFragment instanceof SpecialSecondScreenFragment) {
                    return specialFragment.requireView();
                }
            }
            return null;
        }
    }

    /**
     * Runs an action at most once: executed is set before dispatch, so an Action that is delivered
     * again is ignored. One example is the last value LiveData hands to a newly started observer.
     * Only type 2 (TYPE_SHARE) leads to a screenshot; any other type is marked executed and
     * dropped. action must be non-null because isExecuted is called on it directly.
     */
    public static void handleAction(QuoteContentFragment fragment, EQBasicStockInfo stockInfo, QuoteContentInternalViewModel.Action action) {
        if (!PatchProxy.proxy(new Object[]{fragment, stockInfo, action}, null, changeQuickRedirect, true, 107669, new Class[]{QuoteContentFragment.class, EQBasicStockInfo.class, QuoteContentInternalViewModel.Action.class}, Void.TYPE).isSupported && !action.isExecuted()) {
            action.setExecuted(true);
            if (action.getType() == 2) {
                shareScreenshot(fragment, stockInfo);
            }
        }
    }

    private static void shareScreenshot(QuoteContentFragment fragment, EQBasicStockInfo stockInfo) {
        String title;
        if (!PatchProxy.proxy(new Object[]{fragment, stockInfo}, null, changeQuickRedirect, true, 107670, new Class[]{QuoteContentFragment.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            List<View> captureViews = new ArrayList<>();
            AppProvider.Companion appProvider = AppProvider.INSTANCE;
            // A single divider view reused as a spacer, created with the activity from
            // AppProvider.
            View splitLine = new View(appProvider.getActivity());
            // Height is 20 px.
            splitLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
            splitLine.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_202020_f5f5f5));
            // The default view width is set only from the price head view, so without a head it
            // keeps whatever the null-argument constructor gives.
            ScreenshotUtils.ShotParams shotParams = new ScreenshotUtils.ShotParams(null);
            if (stockInfo != null) {
                // isTlbjStock stocks are titled by name only; others get code, a space, then name,
                // e.g. code 600000 and name Foo give "600000 Foo".
                if (StockTypeAnalyse.isTlbjStock(stockInfo)) {
                    title = stockInfo.mStockName;
                } else {
                    title = stockInfo.mHexinCode + " " + stockInfo.mStockName;
                }
                // The title row is added only when stockInfo is non-null.
                captureViews.add(ShareUtil.createShareTitleView(appProvider.getActivity(), title));
            }
            View priceHeadView = findPriceHeadView(fragment);
            if (priceHeadView != null) {
                shotParams.setDefaultViewWidth(priceHeadView.getWidth());
                captureViews.add(priceHeadView);
                captureViews.add(splitLine);
            }
            View quoteSpaceView = findQuoteSpaceView(fragment);
            if (quoteSpaceView != null) {
                captureViews.add(quoteSpaceView);
            }
            View chartsView = findChartsView(fragment);
            if (chartsView != null) {
                captureViews.add(chartsView);
            }
            // The same splitLine is appended again as the bottom edge. With every part present the
            // order is title, head, divider, space, charts, divider; without a head it is title,
            // space, charts, divider.
            captureViews.add(splitLine);
            shotParams.setViewList(captureViews);
            // ScreenshotUtils.capture receives captureViews in the order built above.
            Bitmap bitmap = ScreenshotUtils.capture(shotParams);
            // The dialog is bound to ModuleProxy.getCurrentActivity(), while the title and divider
            // were built with AppProvider's activity.
            ShareManager manager = new ShareManager(ModuleProxy.getCurrentActivity(), new String[]{"share_supercall", "share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_save_photo"});
            ShareModel shareModel = new ShareModel();
            shareModel.mediaType = 3;
            // ShareUtil.appendTopBanner processes the captured bitmap before it becomes the
            // model's image.
            shareModel.setBitmapWithDefault(ShareUtil.appendTopBanner(HXCommonContext.getAppContext(), bitmap), false);
            shareModel.shareWay = 16;
            shareModel.hideDialog = true;
            manager.setShareModel(shareModel);
            manager.showDefaultShareDialog();
        }
    }
}
