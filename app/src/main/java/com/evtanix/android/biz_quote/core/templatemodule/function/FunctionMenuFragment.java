/*
 * Builds and drives the bottom function bar of a stock's quote detail page. onCreate reads the
 * stock and any pending trade info from shared view models and derives a layout type and page-node
 * flags. onCreateView inflates one layout chosen from those two values, registers its components
 * and dispatches the trade parameters once, then caches the root view and bottom buttons for
 * reuse. onViewCreated sizes the bottom views and subscribes them to toolbar stock and market-type
 * updates, while pause, resume and destroy pass background, foreground and removal notices to the
 * components. Every method first offers its call to the Robust PatchProxy and returns the patched
 * result when one is supported.
 */
package com.evtanix.android.biz_quote.core.templatemodule.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.biz_hangqing.customview.PriceHGTBottom;
import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.component.function.FuncProvider;
import com.evtanix.android.biz_quote.core.templatemodule.price.GuideViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.core.trade.TradeInfo;
import com.evtanix.android.biz_quote.core.trade.TradeInfoViewModel;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FunctionMenuFragment extends LifeCycleFragment {
    private EQBasicStockInfo stockInfo;
    private TradeInfo tradeInfo;
    private View contentView;
    private GGButton bottomButton;
    private GGButton bottomBarButton;
    private GGButton bottomButton1;
    private GGButton bottomButton2;
    private View hkBottomView;
    /**
     * Starts at 53 until onCreate overwrites it from Quotes.getLayoutId; inflateProductLayout has
     * no branch for 53, so that value falls through to the marketId checks and then to the normal
     * layout.
     */
    private int productType = 53;
    /**
     * Holds the page node's extra flags from getPageNodeType, 0 when the stock or node is missing;
     * inflateProductLayout and inflateMarketLayout compare it against fixed values.
     */
    private int marketId;

    /**
     * Static so the static getPageNodeType can pass the same redirect as the instance methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a patch handles the call, the whole body is skipped, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13752, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.onCreate(savedInstanceState);
            // stockInfo must be read first because productType and marketId are both derived from
            // it; tradeInfo is captured here because dispatchTradeParam later clears it from the
            // view model.
            this.stockInfo = getStockInfo();
            this.tradeInfo = getTradeInfo();
            this.productType = Quotes.getLayoutId(stockInfo);
            this.marketId = getPageNodeType(stockInfo);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13753, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // contentView is null only on first creation and after onDestroy, so a view recreation
            // within one fragment instance reuses the same root and skips inflation and dispatch.
            if (contentView == null) {
                inflateProductLayout(inflater, container);
                // The new layout's components are registered before dispatchTradeParam runs, so
                // the param is applied after registration.
                clearComponents();
                registerComponents(contentView);
                dispatchTradeParam();
                // Any of these lookups returns null when the chosen layout lacks that id, which is
                // why every later use checks for null first.
                bottomButton = contentView.findViewById(R.id.bottom);
                bottomBarButton = contentView.findViewById(R.id.bottom_bar);
                hkBottomView = contentView.findViewById(R.id.hk_bottom);
                bottomButton1 = contentView.findViewById(R.id.bottom1);
                bottomButton2 = contentView.findViewById(R.id.bottom2);
            } else {
                // The view is reused, so detach it from its previous parent first
                final ViewParent parent = contentView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(contentView);
                }
            }
            return contentView;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13758, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onDestroy();

            // Clearing contentView forces the next onCreateView to inflate and register again; the
            // button fields keep their old references until then.
            notifyRemove();
            contentView = null;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13757, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onPause();
            notifyBackground();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13756, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onResume();

            // Only for type 48, which inflated fragment_fenshi_bottom_hk, is the hk_bottom view
            // cast to PriceHGTBottom; other layouts skip this cast.
            if (48 == productType) {
                final PriceHGTBottom hgtBottom = contentView.findViewById(R.id.hk_bottom);
                hgtBottom.setComponentVisiable();
            }
            // Covers bottomButton, bottomBarButton and hkBottomView only; bottomButton1 and
            // bottomButton2 keep whatever visibility they already have.
            setBottomVisibility(View.VISIBLE);

            notifyForeground();
            requestData();

            // Runs on each resume, so the guide is flagged visible every time the page returns to
            // the foreground.
            final GuideViewModel guideViewModel = GuideViewModel.forFragmentStore(this);
            guideViewModel.getGuideVisible().setValue(true);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13761, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onStart();
            FuncProvider.getInstance().loadIfSupported();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13748, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Runs after onCreateView has filled the view fields, so only the bottom views present
            // in the chosen layout are resized.
            adjustBottomHeights();

            final ToolbarViewModel toolbarViewModel = ToolbarViewModel.obtainWithParentFallback(this);
            // Bound to the view lifecycle owner, so these observers are removed when the view is
            // destroyed even though contentView itself is kept.
            toolbarViewModel.getCurrentStockLiveData().observe(getViewLifecycleOwner(), stock -> {
                onStockChanged(stock);
            });

            toolbarViewModel.getMarketType().observe(getViewLifecycleOwner(), type -> {
                onHangqingTypeChanged((int) type);
            });
        }
    }

    private void dispatchTradeParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13764, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // With no stock nothing is applied, but the trade info below is still cleared.
            if (stockInfo != null) {
                final EQParam param = new EQParam(1, stockInfo);
                //持仓 - 跳转参数
                if (tradeInfo != null && tradeInfo.getStockInfo() != null && stockInfo.isSameStockInfo(tradeInfo.getStockInfo())) {
                    param.putExtraKeyValue("condi", tradeInfo.getConditionOrderShowModel());
                    param.putExtraKeyValue("SmartTrade", tradeInfo.getActionParamForTrade());
                    param.putExtraKeyValue("orderType", tradeInfo.getOrderType());
                    param.putExtraKeyValue("orderData", tradeInfo.getJumpFromOtherAppDataMode());
                }

                applyRuntimeParam(param);
            }

            // 分发参数之后立即从ViewModel中移除数据
            TradeInfoViewModel.getForFragment(this).setTradeInfo(null);
            // Because both copies are cleared, a later re-inflation after onDestroy dispatches the
            // stock without trade extras.
            tradeInfo = null;
        }
    }

    private static int getPageNodeType(EQBasicStockInfo stockInfo) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 13747, new Class[]{EQBasicStockInfo.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Stays 0 for a null stock or an unknown page node, and 0 matches none of the marketId
            // branches.
            int flags = 0;
            if (stockInfo != null) {
                // Looks up the page node for frame 2205 in the stock's market and reads its extra
                // flags.
                final EQPageNode pageNode = Quotes.getPageNode(EQGotoUnknownFrameAction.getFrame(2205, stockInfo.mMarket));
                if (pageNode != null) {
                    flags = pageNode.getExtraFlags();
                }
            }
            return flags;
        }
    }

    private void inflateProductLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 13754, new Class[]{LayoutInflater.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // productType is tested first, and marketId is consulted only for type 4 or for types
            // with no branch; e.g. type 53 with marketId 701 gives the hushen_fund layout, while
            // type 50 with marketId 701 still gives the us layout.
            if (48 == productType) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_hk, container, false);

            } else if (4 == productType) {
                inflateMarketLayout(inflater, container);

            } else if (50 == productType || 51 == productType) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_us, container, false);

            } else if (6 == productType) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_qiquan, container, false);

            } else if (13 == productType) {
                //上海黄金的分时详情页
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_sh_gold, container, false);

            } else if (12 == productType) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_lundun_metal, container, false);
            } else if (marketId == 701) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_hushen_fund, container, false);
            } else if (marketId == 335) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_guozhai, container, false);
            } else {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_normal, container, false);
            }
        }
    }

    private void inflateMarketLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 13755, new Class[]{LayoutInflater.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Any other marketId, including the 0 default, gives fragment_fenshi_bottom_dp.
            if (marketId == 451) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_a50, container, false);
            } else if (marketId == 230) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_hk_dp, container, false);
            } else if (marketId == 570) {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_oversea, container, false);
            } else {
                contentView = inflater.inflate(R.layout.fragment_fenshi_bottom_dp, container, false);
            }
        }
    }

    @NonNull
    private EQBasicStockInfo getStockInfo() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13759, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        } else {
            return StockViewModel.obtain(this).getStockInfo();
        }
    }

    private TradeInfo getTradeInfo() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13760, new Class[0], TradeInfo.class);
        if (result.isSupported) {
            return (TradeInfo) result.result;
        } else {
            // May be null when no trade info is pending; dispatchTradeParam checks for that before
            // reading it.
            return TradeInfoViewModel.getForFragment(this).getTradeInfo();
        }
    }

    private void setBottomVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 13751, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            if (null != bottomButton) {
                bottomButton.setVisibility(visibility);
            }
            if (null != bottomBarButton) {
                bottomBarButton.setVisibility(visibility);
            }
            if (null != hkBottomView) {
                hkBottomView.setVisibility(visibility);
            }
        }
    }

    private void adjustBottomHeights() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13750, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if (null != bottomButton) {
                setBottomHeight(bottomButton);
            }
            if (null != bottomBarButton) {
                setBottomHeight(bottomBarButton);
            }
            if (null != hkBottomView) {
                setBottomHeight(hkBottomView);
            }
            if (null != bottomButton1) {
                setBottomHeight(bottomButton1);
            }
            if (null != bottomButton2) {
                setBottomHeight(bottomButton2);
            }
        }
    }

    private void setBottomHeight(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13749, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Only the height changes; it is read from the stock_bottom_height dimension on each
            // call, and setLayoutParams makes the new height take effect.
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
            view.setLayoutParams(lp);
        }
    }

    private void onStockChanged(Stock stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 13762, new Class[]{Stock.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Only the four GGButton fields are updated; hkBottomView is a plain View and is left
            // out.
            if (null != bottomButton) {
                bottomButton.updateStockInfo(stock);
            }
            if (null != bottomBarButton) {
                bottomBarButton.updateStockInfo(stock);
            }
            if (null != bottomButton1) {
                bottomButton1.updateStockInfo(stock);
            }
            if (null != bottomButton2) {
                bottomButton2.updateStockInfo(stock);
            }
        }
    }

    private void onHangqingTypeChanged(int hangqingType) {
        if (PatchProxy.proxy(new Object[]{new Integer(hangqingType)}, this, changeQuickRedirect, false, 13763, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            if (null != bottomButton) {
                bottomButton.updateHangqingType(hangqingType);
            }
            if (null != bottomBarButton) {
                bottomBarButton.updateHangqingType(hangqingType);
            }
            if (null != bottomButton1) {
                bottomButton1.updateHangqingType(hangqingType);
            }
            if (null != bottomButton2) {
                bottomButton2.updateHangqingType(hangqingType);
            }
        }
    }
}
