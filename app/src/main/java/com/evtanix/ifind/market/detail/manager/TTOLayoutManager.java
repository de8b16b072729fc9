/*
 * Manages one stock-detail page slot: for each incoming stock parameter it picks a template layout
 * (a GGPriceAndInformationLayout) and swaps it in, collects the Component views inside it, and
 * forwards lifecycle events and parameters to them. It also builds grouped market-data requests
 * for the head, second screen, third screen, pankou and bottom bar, and hands them to
 * MarketRequestManager. Page changes run reloadParam or refreshMode, then addParamView, then
 * updateLayout and refreshComponents. Requests run startRequest, then requestTemplate, then
 * registerRequests, then startRequests. The flow shares mStockInfo, mCurrentLayout, mComponents,
 * mLayoutId and the tab indexes. setCurrentStock must run before any registerRequests call,
 * because requests for any other stock are dropped.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.evtanix.android.ui.ITCPClient;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.util.ContextUtils;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.TTOPageParser;
import com.evtanix.ifind.market.detail.ThreeToOneConstance;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.model.TTOTemplateBottomBarModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateHeadModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateThirdModel;
import com.evtanix.ifind.market.detail.model.parammodel.CurveParamModel;
import com.evtanix.ifind.market.detail.newcurve.data.CurveMinMaxShareManager;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.request.MarketRequestFactory;
import com.evtanix.ifind.market.detail.template.GGPriceAndInformationLayout;
import com.evtanix.ifind.market.detail.template.TTOTemplateManager;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements Component itself, so a host can treat the whole page as one component; each lifecycle
 * callback below is fanned out to the collected child components through dispatchEvent.
 */
public class TTOLayoutManager implements Component, GGPriceAndInformationLayout.OnTableListener, ITTOManager, ITTODynamicAddViewListener {

    public static boolean sEnabled;

    private OnTabChangedListener mTabChangedListener;

    private Context mContext;
    /**
     * Page index set by createLayout; it is passed to getFrameView and to every initTemplate call.
     */
    private int mIndex = 0;
    /**
     * Frame id of the layout now shown. 0 means none is chosen yet, which addParamView treats as
     * "requests still needed" and which resetState restores.
     */
    private int mLayoutId;
    private EQBasicStockInfo mStockInfo;
    private boolean mChengFenStock;

    /**
     * Layout that was current before the last layout switch; only its scroll position is reset,
     * and resetState does not clear it.
     */
    private GGPriceAndInformationLayout mPreviousLayout = null;
    private GGPriceAndInformationLayout mCurrentLayout = null;
    private boolean mReload;//是否为恢复页面来刷新的
    private EQParam mParam;
    private static final int DEFAULT_DELAY_MS = 300;
    private static final int LONG_DELAY_MS = 2000;
    /**
     * The two handler message kinds; scheduleRelease and scheduleInit each cancel the other kind
     * before sending their own.
     */
    private static final int MSG_SET_MOVE_TOP_LISTENER = 2;
    private static final int MSG_CLEAR_VIEW = 3;
    private GGPriceAndInformationLayout.IMyScrollViewMoveTopListener mMoveTopListener;

    /**
     * Components found in the current layout's view tree. It is rebuilt by refreshComponents and
     * set to null by resetState, and every dispatch method returns early while it is null.
     */
    private Vector<Component> mComponents;

    private String mLogTag = "ThreeToOneManager";

    /**
     * Last pankou key array received through onTableChange type 4. It is compared with
     * Arrays.equals so a repeated array does not re-register requests, and it is cleared whenever
     * the stock code changes.
     */
    private String[] mLastRequests;

    /**
     * The third tab starts at 0. The second tab starts at -1, so the first reported second-screen
     * index of 0 or more always differs and triggers refreshSecondRequest.
     */
    private int mThirdTabIndex = 0;
    private int mSecondTabIndex = -1;

    /**
     * Value stamped as "frameId" into every registered request; getTableFrameId overwrites it with
     * the tab listener's frame id.
     */
    private int mFrameId = 5233;

    private ArrayList<GGPriceAndInformationLayout> mLayouts = null;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager, so
     * both messages run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_SET_MOVE_TOP_LISTENER re-attaches mMoveTopListener to whatever layout is current
            // when the message runs; MSG_CLEAR_VIEW releases it.
            int what = msg.what;
            if (what == MSG_SET_MOVE_TOP_LISTENER) {
                setMoveTopListenerOn(mCurrentLayout);
            } else if (what == MSG_CLEAR_VIEW) {
                releaseCurrentLayout();
            }
        }
    };


    public TTOLayoutManager(@NonNull Context context) {
        mContext = context;
        mLayouts = new ArrayList<>();
    }

    /**
     * Second-screen tab index kept by the tab listener, or 0 when no listener has been set.
     */
    private int getCurrentTableIndex() {
        if (mTabChangedListener != null) {
            return mTabChangedListener.getTableIndex();
        }
        return 0;
    }

    /**
     * 创建第三屏的请求队列
     *
     */
    private List<Map<String, Object>> buildThirdRequestList(TTOTemplateThirdModel model) {
        // Starts from the template's configured third-screen requests, but gz/qq and hk templates
        // replace that list with a built one. A request's position must equal its third-tab index,
        // because requestThird takes requests.get(tabIndex). Empty maps are placeholders: they
        // have no "key", so registerRequests skips them and that tab sends nothing. Example: gz
        // template, fund on the US market, no tech index, not a fund stock gives [{},
        // {key:newsRequest}], so tab 0 sends nothing and tab 1 sends news.
        List<Map<String, Object>> request = model.getTabContents().getRequest();
        if (model.getTemplateType().equals("gz") || model.getTemplateType().equals("qq")) {
            // Configs are loaded lazily here, because isTechIndexStock below reads them.
            if (TTOConfigFileManager.getInstance().getContentOneMap() == null) {
                TTOConfigFileManager.getInstance().loadConfigs(getContext());
            }
            request = new ArrayList<>();
            Map<String, Object> map;
            boolean hasTech = TTOConfigFileManager.getInstance().isTechIndexStock(mStockInfo);
            if (MarketUtil.isFundOnUsMarket(mStockInfo)) {
                //第一个模块为空的占位请求
                map = new ArrayMap<>();
                request.add(map);
            }
            if (hasTech) {
                map = new ArrayMap<>();
                map.put("key", "chengfenguRequest");
                request.add(map);
            }
            if (MarketUtil.isFundStock(mStockInfo)) {
                map = new ArrayMap<>();
                request.add(map);
            }
            map = new ArrayMap<>();
            map.put("key", "newsRequest");
            request.add(map);
        } else if (model.getTemplateType().equals("hk")) {
            request = new ArrayList<>();
            boolean isSS = StockMarketUtils.isHKConnectMarket(mStockInfo.mMarket);
            Map<String, Object> map;
            map = new ArrayMap<>();
            request.add(map);

            map = new ArrayMap<>();
            if (isSS) {
                request.add(map);

                request.add(new ArrayMap<String, Object>());

                map = new ArrayMap<>();
                map.put("key", "newsRequest");
            } else {
                map.put("key", "newsRequest");
                request.add(map);

                request.add(new ArrayMap<String, Object>());
                request.add(new ArrayMap<String, Object>());

                map = new ArrayMap<>();
            }
            request.add(map);

            map = new ArrayMap<>();
            map.put("key", "noticeRequest");
            request.add(map);
        }
        // This check is not part of the chain above; when the template is a bond template it
        // discards whatever the earlier branches built.
        if (DefalutTemlateSelectedManager.isBondTemplate(model.getTemplateType())) {
            int bondType = mStockInfo.getBondType();
            request = new ArrayList<>();
            Map<String, Object> map;
            // Example: non-special bond with bondType 2 gives [{}, {}, {}, news, notice]. Special
            // bond with bondType 1 gives [{}, news, notice].
            if (!DefalutTemlateSelectedManager.isSpecialBondTemplate(model.getTemplateType())) {
                //可转债这里后台配置最开始默认就是一个空
                map = new ArrayMap<>();
                request.add(map);
            }
            if (bondType == 2 || bondType == 4) {
                map = new ArrayMap<>();
                request.add(map);

                map = new ArrayMap<>();
                request.add(map);

                map = new ArrayMap<>();
                map.put("key", "newsRequest");
                request.add(map);

                map = new ArrayMap<>();
                map.put("key", "noticeRequest");
                request.add(map);

            } else {
                map = new ArrayMap<>();
                request.add(map);

                map = new ArrayMap<>();
                map.put("key", "newsRequest");
                request.add(map);

                map = new ArrayMap<>();
                map.put("key", "noticeRequest");
                request.add(map);
            }
        }

        return request;
    }

    /**
     * 获取第三屏的请求
     */
    private String getThirdTabContent(TTOTemplateThirdModel.TabContents model, int index) {
        // Returns "" for a null model, a null contents array, or an index outside 0..length-1, so
        // the caller can always put the result into extra.
        if (model != null) {
            String[] contents = model.getContents();
            if (contents != null && index >= 0 && index < contents.length) {
                return contents[index];
            }
        }
        return "";
    }

    /**
     * 底部工具条发请求
     *
     */
    private void requestBottomBar(TTOTemplateBottomBarModel bottomBar) {
        // Each bottom-bar content's request list is registered separately under group -1; contents
        // with a null or empty list are skipped.
        if (bottomBar != null && bottomBar.getVisible()) {
            List<TTOTemplateBottomBarModel.ContentsBean> contents = bottomBar.getContents();
            for (TTOTemplateBottomBarModel.ContentsBean content : contents) {
                List<Map<String, Object>> requests = content.getRequestList();
                if (requests != null && requests.size() > 0) {
                    registerRequests(-1, requests, null);
                }
            }
        }
    }

    /**
     * 头布局发请求
     *
     */
    private void requestHead(TTOTemplateHeadModel headModel) {
        // Head requests use group 1. A null list still reaches registerRequests, which then only
        // cancels that group.
        if (headModel != null && headModel.getVisible()) {
            List<Map<String, Object>> requests = headModel.getRequestList();
            registerRequests(1, requests, null);
        }
    }

    /**
     * 模版发请求
     *
     */
    private void requestTemplate(TTOTemplateModel pageModel) {
        // Without a stock nothing is requested. If MarketRequestManager refuses the stock, nothing
        // is registered, because registerRequests would reject every call anyway.
        if (mStockInfo == null) {
            return;
        }
        // 设置当前股票。
        if (MarketRequestManager.getInstance().setCurrentStock(mStockInfo)) {
            if (pageModel != null) {
                requestHead(pageModel.getHeadModel());
                //第二屏
                TTOTemplateSecModel secModel = getSecModel(pageModel);
                requestSecond(secModel, getCurrentTableIndex());
                //第三屏
                requestThird(pageModel.getThirdModel(), mThirdTabIndex);
                // The bottom bar model depends on the second screen: its settings flag is passed
                // to TTOPageParser, so the second-screen model must be resolved first.
                boolean isShowSettings = false;
                if (secModel != null && secModel.getShowSettings()) {
                    isShowSettings = true;
                }
                //第四屏（指标工具条）
                TTOTemplateBottomBarModel bottomBar = TTOPageParser.getInstance().getBottomBarModel(mStockInfo, isShowSettings);
                requestBottomBar(bottomBar);
            }
        }
    }

    /**
     * 第二屏情况
     *
     * @param model    itf
     * @param tabIndex k线的tab选项
     */
    private void requestSecond(TTOTemplateSecModel model, int tabIndex) {
        // Picks the second-screen content matching the K-line tab, registers its requests as group
        // 2, then registers the pankou requests as group 4. An unmatched tab falls back to content
        // 0, with an error logged.
        if (model != null && model.getVisible()) {
            ArrayList<TTOTemplateSecModel.Contents> contentsList = model.getContentsList();
            if (contentsList != null) {
                int typeIndex = GGTabControl.findContentIndex(tabIndex, contentsList);
                if (typeIndex < 0 || typeIndex >= contentsList.size()) {
                    Log.error(mLogTag, "initSecondRequest: typeIndex error, typeIndex = " + typeIndex);
                    typeIndex = 0;
                }
                //从k线堆栈中找到当前需要显示的k线类型（时分/日k）
                TTOTemplateSecModel.Contents contents = contentsList.get(typeIndex);
                if (contents != null) {
                    List<Map<String, Object>> requests = contents.getRequest();
                    // These extra values are merged into each group-2 request; "period" is added
                    // only when the tab maps to a K-line period other than -1.
                    Map<String, Object> extra = new ArrayMap<>();
                    Object param = contents.getParam();
                    if (param instanceof CurveParamModel) {
                        extra.put("curve_type", ((CurveParamModel) param).getCurve_type());
                    }
                    int kline = ThreeToOneConstance.getKlinePeriod(tabIndex);
                    if (kline != -1) {
                        extra.put("period", kline);
                    }
                    //注册k线请求
                    registerRequests(2, requests, extra);

                    //注册pankou请求，只取配置了defaultRequest为true的请求
                    List<Map<String, Object>> pankouRequest = contents.getPankouRequest();
                    // Asset-B stocks replace the template's pankou list with the fixed list from
                    // getAssetRequests.
                    List<Map<String, Object>> assetRequests = getAssetRequests();
                    if (assetRequests != null) {
                        pankouRequest = assetRequests;
                    }
                    List<Map<String, Object>> defaultList;
                    // Only entries whose "defaultRequest" value is Boolean true are kept. An empty
                    // or missing list becomes null, so group 4 is only cancelled.
                    if (pankouRequest != null && pankouRequest.size() > 0) {
                        defaultList = new ArrayList<>();
                        for (Map<String, Object> request : pankouRequest) {
                            if (request.containsKey("defaultRequest") && (Boolean) request.get("defaultRequest")) {
                                defaultList.add(request);
                            }
                        }
                    } else {
                        defaultList = null;
                    }
                    registerRequests(4, defaultList, null);
                }
            }
        }
    }

    /**
     * 第三屏请求
     *
     */
    private void requestThird(TTOTemplateThirdModel model, int tabIndex) {
        // Registers only the request at the selected third tab as group 3. If the list is shorter
        // than tabIndex + 1, the selection is empty and group 3 is just cancelled.
        if (model != null && model.getVisible()) {
            List<Map<String, Object>> requests = buildThirdRequestList(model);
            if (requests != null) {

                List<Map<String, Object>> selectRequest = new ArrayList<>();
                if (requests.size() > tabIndex) {
                    selectRequest.add(requests.get(tabIndex));
                }

                //请求返回时需要拿到第三屏tab栏的自定义数据
                Map<String, Object> extra = new ArrayMap<>();
                String third_tab_content = "";
                TTOTemplateThirdModel.TabContents tabContents = null;
                if (mCurrentLayout != null && mCurrentLayout.getSpecialModel() != null) {
                    tabContents = mCurrentLayout.getSpecialModel().getTabContents();
                }
                third_tab_content = getThirdTabContent(tabContents, tabIndex);
                extra.put("third_tab_content", third_tab_content);


                //注册第三屏请求
                registerRequests(3, selectRequest, extra);
            }
        }
    }

    /**
     * 准备更新布局
     *
     */
    private void updateLayout(GGPriceAndInformationLayout layout, boolean isStockCodeChanged, boolean isStockChanged, boolean showSecond, int frameId) {
        // addParamView passes its "no previous stock" flag into isStockCodeChanged here and its
        // code-change flag into isStockChanged.
        layout.setMoveTopListener(mMoveTopListener);

        if (isStockChanged) {
            initScrollViewIfNeeded(layout);//初始化滚动条移动的初始位置
        }

        layout.setWorking(true);
        // Fresh template path: the second screen starts at getDefaultTabIndex (-1, or 25 for day-K
        // default stocks). When the landscape-before-portrait state is set, the listener's current
        // tab is used instead.
        if (isStockCodeChanged) {
            layout.initTemplate(mIndex);
            int index = getDefaultTabIndex();//第二屏的index
            if (MarketStateManager.isThreeToOneLandsBeforePortrait()) {
                index = getCurrentTableIndex();
                Log.i(mLogTag, "initView---" + "TableIndexSecond" + index);
            }
            layout.initTabBarTheme();
            layout.jumpTab(index, false);
        } else {
            if (!isStockCodeChanged) {
                // A template model already cached by ViewPagerGroup for this frame id is reused.
                // Otherwise the template is built again.
                TTOTemplateModel templateModel = ViewPagerGroup.getInstance(getContext()).getTemplateModel(frameId + "");
                if (templateModel != null) {
                    layout.initTemplate(mIndex, templateModel);
                } else {
                    layout.initTemplate(mIndex);
                }
                layout.initTabBarTheme();
                // For the visible page the second screen is refreshed and the tab jump passes
                // true; an off-screen page only jumps. The title is adjusted only when
                // isStockChanged is false.
                if (showSecond) {
                    layout.secRefreshView();
                    layout.jumpTab(getCurrentTableIndex(), true);
                    if (!isStockChanged) {
                        layout.adjustTitleShowStatus();
                    }
                } else {
                    layout.jumpTab(getCurrentTableIndex(), false);
                }
            }
        }
    }

    /**
     * Returns true only when a previous stock exists, its code is non-null and it differs from the
     * new code. Example: "600000" to "000001" gives true, while a previous null code gives false.
     * It must run before mStockInfo is overwritten. It clears mLastRequests on a code change, or
     * when there was no previous stock, so the next pankou key array is applied even if it
     * repeats. The argument must be non-null.
     */
    private boolean isStockCodeChanged(EQBasicStockInfo stockInfo) {
        boolean sameHexinCode = false;
        if (mStockInfo != null) {
            String oldStock = mStockInfo.mStockCode;
            String newStock = stockInfo.mStockCode;
            if (oldStock != null && !oldStock.equals(newStock)) {
                sameHexinCode = true;
                mLastRequests = null;
            }
        } else {
            mLastRequests = null;
        }
        return sameHexinCode;

    }

    /**
     * Replaces mComponents with a fresh vector instead of clearing it, so a vector captured
     * earlier by another caller stays unchanged. The new vector is then handed to the layout.
     */
    private void refreshComponents(GGPriceAndInformationLayout layout) {
        android.util.Log.d(mLogTag, "refreshComponents: start");
        mComponents = new Vector<>();
        collectComponents(layout);
        layout.setComponents(mComponents);
        android.util.Log.d(mLogTag, "refreshComponents: end");
    }

    /**
     * Collects a dynamically added subtree into a temporary vector and merges only the new ones
     * into mComponents. It then hands mComponents to the layout again. The returned vector still
     * contains components that were already known.
     */
    private Vector<Component> collectDynamicComponents(ViewGroup viewGroup) {
        Vector<Component> vector = new Vector<>();
        collectComponentsTo(vector, viewGroup);
        mergeComponents(vector);
        if (null != mCurrentLayout)
            mCurrentLayout.setComponents(mComponents);
        return vector;
    }


    /**
     * 注册组请求
     *
     * @param group   组类别
     * @param request 组内请求
     * @param extra   组的通用参数
     */
    private void registerRequests(int group, List<Map<String, Object>> request, Map<String, Object> extra) {
        // The stock guard rejects requests built for a stale stock. The group is cancelled before
        // anything is added, so passing null or an empty list clears the group.
        if (!MarketRequestManager.getInstance().isCurrentStockInfo(mStockInfo)) {//不相同直接跳出
            if (null != mStockInfo)
                android.util.Log.e(mLogTag, "registerRequest: stockInfo not same, you stockInfo = " + mStockInfo.mHexinCode);
            return;
        }
        MarketRequestManager.getInstance().cancelRequestGroup(group);
        if (request != null && request.size() > 0) {
            for (Map<String, Object> map : request) {
                if (map != null) {
                    // Each template map is copied, so "frameId" and the extras are never written
                    // into the shared template data.
                    Map<String, Object> currentMap = new ArrayMap<>();
                    currentMap.putAll(map);
                    String key = getRequestKey(currentMap);
                    // Maps whose resolved key is empty or null are placeholders and add nothing.
                    if (!TextUtils.isEmpty(key)) {
                        // 添加通用参数
                        currentMap.put("frameId", mFrameId);
                        if (extra != null) {
                            currentMap.putAll(extra);
                        }
                        // 添加组请求
                        MarketRequestManager.getInstance().addRequest(group, key,
                                MarketRequestFactory.create(key, currentMap));
                    }
                }
            }
        }
    }

    /**
     * Locks on the layout object, the same lock setMoveTopListenerOn uses, so a clear and a
     * listener re-attach from the handler do not interleave.
     */
    private void releaseCurrentLayout() {
        if (mCurrentLayout != null) {
            synchronized (mCurrentLayout) {
                clearView(mCurrentLayout);
            }
        }
    }

    private void clearView(View view) {
    }

    /**
     * Does nothing while either vector is null. Components already in mComponents, by equals, are
     * not added twice.
     */
    private void mergeComponents(Vector<Component> other) {
        if (null == other || null == mComponents) {
            return;
        }
        for (Component component : other) {
            if (!mComponents.contains(component)) {
                mComponents.add(component);
            }
        }
    }

    /**
     * 接收组件切换事件
     *
     * @param param 参数
     */
    private synchronized void applyParam(EQParam param, boolean isFirst, boolean isCurrent) {
        // Always applied as a first load: refreshMode puts the next stock into a page that is off
        // screen, so its scroll view has to start at the top again.
        addParamView(param, true, isCurrent, false);
    }

    /**
     * 请求行情接口数据
     *
     * @param withMinInTime 是否需要立即请求分时k线
     */
    private void requestMarketData(boolean withMinInTime) {
        // Flushes only while the context is still valid, so a refresh after the host is gone sends
        // nothing.
        if (ContextUtils.isContextValid(getContext())) {
            MarketRequest.flushRequests(withMinInTime);
        }
    }

    private synchronized void addParamView(EQParam param, boolean isFirst, boolean isCurrent, boolean isForceScrollTop) {
        android.util.Log.d(mLogTag, "addview: start");
        // A null param returns before any state changes, so mParam keeps the previous value.
        if (param == null) {
            return;
        }
        mParam = param;
        EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();
        boolean isStockChanged = false;
        boolean isStockCodeChanged = false;

        // True only on the first load or after resetState, when no previous stock is held.
        if (mStockInfo == null) {
            isStockChanged = true;
        }
        // The frame id is chosen in this order: param value 131, then the stock's stored
        // defaultFrameId, then resolveFrameId. The first two results are written back into the
        // stock, so later loads of the same stock object reuse them. A value from resolveFrameId
        // is not written back.
        int frameId = 0;
        //框架传进的值优先
        if (null != param.getValue(131))
            frameId = (Integer) param.getValue(131);

        if (frameId == 0 && stockInfo != null) {
            frameId = stockInfo.defaultFrameId;
        }

        if (stockInfo != null) {
            stockInfo.defaultFrameId = frameId;
        }

        if (frameId == 0)
            frameId = resolveFrameId(stockInfo);
        // Must run while mStockInfo still holds the previous stock.
        if (stockInfo != null) {
            isStockCodeChanged = isStockCodeChanged(stockInfo);
        }
        mStockInfo = stockInfo;
        boolean needRequest = false;
        // No layout chosen yet, which later forces a scroll reset for the current page.
        if (mLayoutId == 0) {
            needRequest = true;
        }

        // Layout switch. The old layout loses the table listener, so its tab events stop reaching
        // this manager. The view for the new id is fetched from ViewPagerGroup. If that view is
        // not a GGPriceAndInformationLayout the method returns, with mLayoutId and mStockInfo
        // already updated.
        if (frameId != 0 && frameId != mLayoutId) {//切换了布局
            mLayoutId = frameId;
            if (null != mCurrentLayout) {
                mCurrentLayout.setOnTableListener(null);
            }
            mPreviousLayout = mCurrentLayout;
            View table = getFrameView(mLayoutId);
            if (table instanceof GGPriceAndInformationLayout) {
                mCurrentLayout = (GGPriceAndInformationLayout) table;
                mCurrentLayout.setDynamicAddViewListener(this);
                mCurrentLayout.setITTOManager(this);
                clearView(mCurrentLayout);
                clearLayoutUi(isStockCodeChanged, mCurrentLayout);
                mCurrentLayout.setOnTableListener(this);
                mCurrentLayout.setVisibility(View.VISIBLE);
                if (isCurrent) {
                    setMoveTopListenerOn(mCurrentLayout);
                }
            } else {
                return;
            }
            initScrollViewIfNeeded(mPreviousLayout);
        } else {//未切换布局
            if (mCurrentLayout != null) {
                View parent = (View) mCurrentLayout.getParent();
            }
            if (mCurrentLayout != null) {
                clearView(mCurrentLayout);
            }
            if (isCurrent) {
                setMoveTopListenerOn(mCurrentLayout);
            }
            if (!isCurrent) {
                clearLayoutUi(isStockChanged, mCurrentLayout);
            }
        }


        if (mCurrentLayout == null) {
            return;
        }

        mCurrentLayout.setParam(param, mLayoutId);

        // After a switch mLayoutId equals frameId, so the last test is true only when frameId is 0
        // and a layout was already set. Example: a lookup returning 0 while 5233 is shown gives a
        // scroll reset and, below, moveToDown.
        if (isFirst || isForceScrollTop || (isCurrent && needRequest) || frameId != mLayoutId) {
            initScrollViewIfNeeded(mCurrentLayout);
        }

        if (mCurrentLayout != mPreviousLayout) {
            initScrollViewIfNeeded(mPreviousLayout);
        }
        // Components are collected after the template is initialised, so child views created by
        // initTemplate are included.
        updateLayout(mCurrentLayout, isStockChanged, isStockCodeChanged, isCurrent, mLayoutId);
        refreshComponents(mCurrentLayout);

        // Only the visible page moves its scroll listener: down on a new stock code or frame
        // mismatch, otherwise only the title is refreshed.
        if (isCurrent) {
            if (null != mMoveTopListener) {
                if (isStockCodeChanged || frameId != mLayoutId) {
                    mMoveTopListener.moveToDown(this);
                } else {
                    mMoveTopListener.refreshHangqingTitle(this);
                }
            }
        }
        android.util.Log.d(mLogTag, "addview: end");
    }

    /**
     * Stops the current layout before dropping it. mMoveTopListener, mIndex, mFrameId, the tab
     * listener, the previous layout and the constituent flag survive.
     */
    private void resetState() {
        if (mCurrentLayout != null) {
            mCurrentLayout.setWorking(false);
        }

        mStockInfo = null;
        mCurrentLayout = null;
        mParam = null;
        mComponents = null;
        mLayoutId = 0;
        mThirdTabIndex = 0;
        mSecondTabIndex = -1;
        mLastRequests = null;
    }

    private void clearLayoutUi(boolean isInit, GGPriceAndInformationLayout layout) {
        if (layout != null) {
            layout.clearUI(isInit);
        }
    }

    /**
     * 向所有组件分发生命周期事件，6 表示刷新请求
     */
    private void dispatchEvent(int event) {
        // Iterates by index over a size taken at the start, so components posted in by
        // getComponentAddListener during the loop are not visited. Example: 5 components, one
        // added mid-loop, means 5 are visited.
        if (mComponents == null) {
            return;
        }
        int size = mComponents.size();
        for (int i = 0; i < size; i++) {
            Component component = mComponents.elementAt(i);
            if (component == null) {
                continue;
            }
            // Event codes 1 to 5, 7 and 9 map to lifecycle calls. Event 6 falls through the switch
            // to default and is handled after it.
            switch (event) {
                case 1:
                    component.onBackground();
                    break;
                case 2:
                    component.onForeground();
                    break;
                case 3:
                    component.onRemove();
                    break;
                case 4:
                    component.lock();
                    break;
                case 5:
                    component.unlock();
                    break;
                case 7:
                    component.onPageFinishInflate();
                    break;
                case 9:
                    component.onActivity();
                    break;
                default:
                    break;
            }
            // Event 6 is a refresh. A NetWorkClinet that is also ITTOContent gets request(false),
            // any other NetWorkClinet gets request(), and a plain ITTOContent gets request().
            if (event == 6 && component instanceof NetWorkClinet) {
                ITCPClient client = (NetWorkClinet) component;
                if (client instanceof ITTOContent) {
                    ((ITTOContent) client).request(Boolean.FALSE);
                } else {
                    client.request();
                }
            } else if (event == 6 && component instanceof ITTOContent) {
                ((ITTOContent) component).request();
            }
        }
    }

    private void dispatchParam(EQParam param, boolean request) {
        android.util.Log.i(mLogTag, "dispatchParam_: start");
        if (param == null) {
            return;
        }
        int valueType = param.getValueType();
        // Value types 1 and 21 carry a stock, which replaces mStockInfo even when there are no
        // components to notify.
        if (valueType == 1 || valueType == 21) {
            mStockInfo = (EQBasicStockInfo) param.getValue();
        }
        if (mComponents == null) {
            return;
        }
        // Every component parses the param first; with request set, the same request rules as
        // dispatchEvent(6) follow.
        for (Component component : mComponents) {
            component.parseRuntimeParam(param);
            if (request) {
                if (component instanceof NetWorkClinet) {
                    ITCPClient client = (NetWorkClinet) component;
                    if (client instanceof ITTOContent) {
                        ((ITTOContent) client).request(Boolean.FALSE);
                        continue;
                    }
                    client.request();
                    continue;
                }
                if (component instanceof ITTOContent) {
                    ((ITTOContent) component).request();
                }
            }
        }
        android.util.Log.d(mLogTag, "dispatchParam_: end");
    }

    /**
     * A view that is itself a Component is collected, but its children are not searched. If the
     * root is a Component, only the root is collected.
     */
    private void collectComponents(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        if (viewGroup instanceof Component) {
            mComponents.add((Component) viewGroup);
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof Component) {
                mComponents.add((Component) child);
            } else if (child instanceof ViewGroup) {
                collectComponents((ViewGroup) child);
            }
        }
    }

    /**
     * Same traversal as collectComponents, but fills the caller's vector instead of mComponents.
     */
    private void collectComponentsTo(Vector<Component> list, ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        if (viewGroup instanceof Component) {
            list.add((Component) viewGroup);
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof Component) {
                list.add((Component) child);
            } else if (child instanceof ViewGroup) {
                collectComponentsTo(list, (ViewGroup) child);
            }
        }
    }

    /**
     * Locks on the layout to pair with releaseCurrentLayout.
     */
    private void setMoveTopListenerOn(GGPriceAndInformationLayout layout) {
        if (layout != null) {
            synchronized (layout) {
                layout.setMoveTopListener(mMoveTopListener);
            }
        }
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * 根据股票信息查找布局模版的frameId
     */
    public static int resolveFrameId(EQBasicStockInfo stockInfo) {
        // Returns 0 for a null stock. A market that is null, "", "null" or "--" is looked up from
        // the stock name and code. If the result is still one of those, the template query runs
        // with an empty market.
        int frameId = 0;
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            String stockName = stockInfo.mStockName;
            String market = stockInfo.mMarket;
            String hexinCode = stockInfo.mHexinCode;
            String template = stockInfo.template;
            if (market == null || "".equals(market) || "null".equals(market) || "--".equals(market)) {
                market = StockInfoManager.getInstance().resolveStockCodeByName(stockName, stockCode);
            }
            if (market != null && !"null".equals(market) && !"".equals(market) && !"--".equals(market)) {
                frameId = StockInfoManager.getInstance().queryStockTypeByTemplate(stockCode, template, hexinCode, market);
            } else {
                frameId = StockInfoManager.getInstance().queryStockTypeByTemplate(stockCode, template, hexinCode, "");
            }
        }
        return frameId;
    }

    //************股票布局使用到的工具类***********************************************
    public View getFrameView(int frameId) {
        // The frame id becomes a string key; the page index and the constituent flag also select
        // which cached view ViewPagerGroup returns.
        return ViewPagerGroup.getInstance(getContext()).getStockView(frameId + "", mIndex, mChengFenStock);
    }

    public GGPriceAndInformationLayout getCurrentLayout() {
        return mCurrentLayout;
    }

    /**
     * Fetches a layout for mLayoutId only when none is current. It wires only the ITTOManager, not
     * the table or dynamic-add listeners, and returns null when the view is not a
     * GGPriceAndInformationLayout.
     */
    public GGPriceAndInformationLayout getOrCreateLayout() {
        if (mCurrentLayout == null) {
            View view = getFrameView(mLayoutId);
            if (view instanceof GGPriceAndInformationLayout) {
                mCurrentLayout = (GGPriceAndInformationLayout) view;
                mCurrentLayout.setITTOManager(this);
            }
        }
        return mCurrentLayout;
    }

    public OnTabChangedListener getTabChangedListener() {
        return mTabChangedListener;
    }


    @Override
    public int OnNotifyProcess(String packageInfo) {
        return 0;
    }

    /**
     * The cast has no type check, so the frame view for mLayoutId must be a
     * GGPriceAndInformationLayout when this is called.
     */
    public View createLayout(int index) {
        mIndex = index;
        mCurrentLayout = (GGPriceAndInformationLayout) getFrameView(mLayoutId);
        mCurrentLayout.setITTOManager(this);
        return mCurrentLayout;
    }

    /**
     * A pending clear is cancelled and all state is reset first. addParamView therefore sees no
     * previous stock and mLayoutId 0, takes the layout-switch path whenever the frame id is
     * non-zero, and forces the scroll to the top.
     */
    public void reloadParam(boolean isCurrent, EQParam param, GGPriceAndInformationLayout.IMyScrollViewMoveTopListener listener) {
        mHandler.removeMessages(MSG_CLEAR_VIEW);
        resetState();
        mMoveTopListener = listener;
        addParamView(param, true, isCurrent, true);
    }

    public boolean isAttached() {
        // Attached means the current layout has a parent view.
        if (mCurrentLayout != null && mCurrentLayout.getParent() != null) {
            return true;
        }
        Log.i(mLogTag, "view is nut attach");
        return false;
    }

    public boolean isChengFenStock() {
        return mChengFenStock;
    }

    public boolean isReload() {
        return mReload;
    }

    /**
     * Records the index so that the matching onTableChange type-2 event is treated as unchanged
     * and does not re-register second-screen requests.
     */
    public void jumpToTab(int index) {
        if (mCurrentLayout != null) {
            mSecondTabIndex = index;
            mCurrentLayout.onlyJumpTab(index);
        }
    }

    public boolean handleBack() {
        if (mCurrentLayout != null) {
            return mCurrentLayout.onInnerBack();
        }
        return false;
    }

    /**
     * Components refresh first, then queued requests are flushed together with the minute K-line.
     */
    public void refreshAll() {
        dispatchEvent(6);
        requestMarketData(true);

    }

    public void adjustTitleStatus() {
        if (mCurrentLayout != null) {
            mCurrentLayout.adjustTitleShowStatus();
        }
    }

    public void showWithSecondTab(int secondTab) {
        if (mCurrentLayout != null) {
            if (MarketStateManager.isThreeToOneLandsBeforePortrait()) {
                int index = getCurrentTableIndex();
                Log.i(mLogTag, "initView---" + "TableIndexSecond" + index);
            }
            // These request keys are handed to startRequests as its ignore list when the page is
            // first shown on a given second tab.
            List<String> ignoreReq = new ArrayList<>();
            ignoreReq.add("newsRequest");
            ignoreReq.add("noticeRequest");
            ignoreReq.add("reportRequest");
            startRequest(ignoreReq);

            // Foregrounds all three screens before jumping to the tab; without a layout, only the
            // queued requests are flushed.
            mCurrentLayout.firstOnForeground();
            mCurrentLayout.secOnForeground();
            mCurrentLayout.onThirdScreenOnForeground();
            mCurrentLayout.jumpTab(secondTab, false, true);
        } else {
            requestMarketData(true);
        }
        dispatchEvent(6);
    }

    public void refreshData(boolean dispatchRefresh) {
        if (mCurrentLayout != null) {
            // A layout that is not in its first init rebuilds its template and then its component
            // list, before tabs and params are refreshed.
            if (!mCurrentLayout.isFirstInit()) {
                mCurrentLayout.initTemplate(mIndex);
                refreshComponents(mCurrentLayout);
            }
        }
        refreshCurrentTab();
        dispatchAndRequest(true);
    }

    @Override
    public int getTableFrameId() {
        if (mTabChangedListener != null) {
            mFrameId = mTabChangedListener.getFrameid();
        }
        return mFrameId;
    }

    /**
     * Resets only layouts that have a scroll view; a null layout is ignored.
     */
    public void initScrollViewIfNeeded(GGPriceAndInformationLayout layout) {
        if (null != layout) {
            if (null != layout.myScrollView) {
                layout.initScrollView();
            }
        }
    }

    @Override
    public void onTableChange(int type, Object data) {
        if (2 == type && data instanceof Integer) {

            int currenBackIndex =  (Integer) data;//获取返回的二屏位置

            if (mTabChangedListener != null){
                mTabChangedListener.setTableIndex(currenBackIndex);
            }
            if (mSecondTabIndex != currenBackIndex) {//表示二屏切换和记录不一致，刷新请求
                mSecondTabIndex = currenBackIndex;
                refreshSecondRequest((Integer) data);
            }

        } else if (3 == type && data instanceof Integer) {
            mThirdTabIndex = (Integer) data;
            refreshThirdRequest((Integer) data);
        } else if (4 == type && data instanceof String[]) {
            String[] strings = (String[]) data;
            if (!Arrays.equals(mLastRequests, strings)) {
                mLastRequests = strings;
                switchPankouRequest(strings);
            }
        }
    }

    public void onSecondForeground() {
        if (mCurrentLayout != null) {
            mCurrentLayout.secOnForeground();
        }
    }

    @Override
    public IComponentAddListener getComponentAddListener() {
        return new IComponentAddListener() {
            @Override
            public void onComponentAdded(final Component component) {
                if (mComponents != null && !mComponents.contains(component)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Vector<Component> components = mComponents;
                            if (components != null && !components.contains(component)) {
                                components.add(component);
                            }
                        }
                    });

                }
            }
        };
    }

    /**
     * The template type is read before and after applying the param. Requests restart only on the
     * visible page when a previous type existed and changed; a page with no earlier model does not
     * restart here.
     */
    public void refreshMode(boolean isCurrent, boolean isForceScrollTop, EQParam newParam) {
        android.util.Log.d(mLogTag, "refreshMode: start");
        String msgTempId = null;
        if (!isCurrent && mCurrentLayout != null) {
            mCurrentLayout.setWorking(false);
        }
        if (isCurrent && mCurrentLayout != null && mCurrentLayout.getPageModel() != null) {
            msgTempId = mCurrentLayout.getPageModel().getTemplateType();
        }
        Log.i(mLogTag, "refreshStockInfo() before," + isCurrent + "\t" + isForceScrollTop + "\t" + msgTempId);
        applyParam(newParam, false, isCurrent);
        String asyncTempId = null;
        if (isCurrent && mCurrentLayout != null && mCurrentLayout.getPageModel() != null) {
            asyncTempId = mCurrentLayout.getPageModel().getTemplateType();
            Log.i(mLogTag, "refreshStockInfo() after," + isCurrent + "\t" + isForceScrollTop + "\t" + asyncTempId);
            if (msgTempId != null) {
                if (!msgTempId.equals(asyncTempId)) {
                    startRequest(null);
                }
            }
        }
        // A forced scroll to the top also refreshes templates, tabs and component params.
        if (isForceScrollTop) {
            refreshData(true);
        }
        if (mTabChangedListener != null) {
            mTabChangedListener.unLocked();
        }
        android.util.Log.d(mLogTag, "refreshMode: end");
    }


    /**
     * 启动发请求
     *
     * @param ignoreGroup 可以忽略的请求
     */
    private void startRequest(List<String> ignoreGroup) {
        // All request state and both shared curve min/max states are cleared before the template's
        // requests are rebuilt and started; the ignore list is passed through to startRequests.
        android.util.Log.d(mLogTag, "startRequest: start");
        MarketRequestManager.getInstance().clearState(true);
        CurveMinMaxShareManager.getInstance().clearVertical(false);
        CurveMinMaxShareManager.getInstance().clearLand(false);
        //模板发送请求
        if (mCurrentLayout != null) {
            requestTemplate(mCurrentLayout.getPageModel());
        }
        MarketRequestManager.getInstance().startRequests(true, ignoreGroup);
        android.util.Log.d(mLogTag, "startRequest: end");
    }

    /**
     * Jumps to the listener's current tab only when refreshSingleNoneState returns false. The tab
     * listener is unlocked in every case.
     */
    public void refreshCurrentTab() {
        if (mCurrentLayout != null) {
            if (!mCurrentLayout.refreshSingleNoneState()) {
                mCurrentLayout.jumpTab(getCurrentTableIndex(), true);
            }
        }
        if (mTabChangedListener != null) {
            mTabChangedListener.unLocked();
        }
    }

    /**
     * -1 for most stocks, 25 for stocks StockMarketUtils reports as day-K default; updateLayout
     * passes this to jumpTab.
     */
    private int getDefaultTabIndex() {
        int index = -1;
        if (StockMarketUtils.isDayKDefaultStock(mStockInfo)) {
            index = 25;
        }
        return index;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    /**
     * Removing the pending message of the other kind means a release followed quickly by an init
     * leaves only the init, and the reverse.
     */
    public void scheduleRelease() {
        mHandler.removeMessages(MSG_SET_MOVE_TOP_LISTENER);
        mHandler.sendEmptyMessage(MSG_CLEAR_VIEW);
    }

    public void scheduleInit() {
        mHandler.removeMessages(MSG_CLEAR_VIEW);
        mHandler.sendEmptyMessage(MSG_SET_MOVE_TOP_LISTENER);
    }

    public void saveState2() {
        if (mCurrentLayout != null) {
            mCurrentLayout.saveState();
        }
        // Curve views are skipped; every other component that implements ISavePageState saves its
        // own state.
        if (mComponents != null) {
            int size = mComponents.size();
            for (int i = 0; i < size; i++) {
                Component component = mComponents.get(i);
                if (component instanceof CurveView) {
                    continue;
                }
                if (component instanceof ISavePageState) {
                    ((ISavePageState) component).savePageState();
                }
            }
        }
        // The call is only for its side effect of caching the listener's frame id into mFrameId.
        if (mTabChangedListener != null) {
            getTableFrameId();
        }
    }

    public void resetScrollView() {
        if (mCurrentLayout != null) {
            if (null != mCurrentLayout.myScrollView) {
                mCurrentLayout.initScrollView();
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
        dispatchEvent(7);
    }

    @Override
    public void onForeground() {
        dispatchEvent(2);
    }

    /**
     * Request state is cleared with false, unlike the true used by startRequest, before the
     * components hear about the background.
     */
    @Override
    public void onBackground() {
        MarketRequestManager.getInstance().clearState(false);
        dispatchEvent(1);
    }

    @Override
    public void lock() {
        dispatchEvent(4);
    }

    @Override
    public void unlock() {
        dispatchEvent(5);
    }

    /**
     * Components are notified before resetState nulls mComponents. All handler messages are
     * dropped, so a queued clear or re-attach cannot touch a reset manager.
     */
    @Override
    public void onRemove() {
        dispatchEvent(3);
        if (mCurrentLayout != null) {
            mCurrentLayout.initScrollView();
        }
        if (mCurrentLayout != null) {
            mCurrentLayout.onRemove();
        }
        mHandler.removeCallbacksAndMessages(null);
        resetState();
    }

    @Override
    public void onActivity() {
        dispatchEvent(9);
    }

    public void onCleanup() {
    }

    @Override
    public void parseRuntimeParam(EQParam parm) {
    }

    public void setTabChangedListener(OnTabChangedListener tabChangedListener) {
        mTabChangedListener = tabChangedListener;
    }

    public void setReload(boolean reload) {
        mReload = reload;
    }

    /**
     * A null stock keeps the current one, but requests are still restarted. The param is updated
     * too, so later dispatchParam calls carry the new stock.
     */
    public void setStockInfo4(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            mStockInfo = stockInfo;
            if (mParam != null) {
                mParam.setValue(stockInfo);
            }
        }
        startRequest(null);
    }

    public void setChengFenStock(boolean mChengFenStock) {
        this.mChengFenStock = mChengFenStock;
    }

    /**
     * Affects which view createLayout and getOrCreateLayout fetch, and whether addParamView sees a
     * first load (0).
     */
    public void setLayoutId(int mLayoutId) {
        this.mLayoutId = mLayoutId;
    }

    /**
     * A non-refresh add collects the new subtree into a temporary vector and sends the current
     * param only to those components. The whole list is not re-dispatched. A child that is not a
     * ViewGroup, added without the refresh flag, is ignored.
     */
    @Override
    public void notifyChildViewDynamicAdd(View childView, boolean onlyRefreshComponentList) {
        if (childView != null && childView instanceof ViewGroup && !onlyRefreshComponentList) {
            //因为mCurrentLayout已经有了setComponents的组件集合，因此这里采用一个临时的
            Vector<Component> extraComponents = collectDynamicComponents((ViewGroup) childView);
            if (extraComponents.size() > 0) {
                if (null == mParam) {
                    return;
                }
                int valueType = mParam.getValueType();
                // Same stock update rule as dispatchParam: only value types 1 and 21.
                if (valueType == 1 || valueType == 21) {
                    mStockInfo = (EQBasicStockInfo) mParam.getValue();
                }
                for (Component component : extraComponents) {
                    component.parseRuntimeParam(mParam);
                }
            }
        } else if (onlyRefreshComponentList) {
            refreshComponents(mCurrentLayout);
        }
    }

    /**
     * The page model reaches the layout before components parse the param; the flag decides
     * whether components also request.
     */
    public void dispatchAndRequest(boolean isbn) {
        if (mCurrentLayout != null) {
            mCurrentLayout.dispatchPageModel();
        }

        dispatchParam(mParam, isbn);
    }

    /**
     * Sets the listener on the current layout only; mMoveTopListener is unchanged, so a later
     * re-attach restores the stored one.
     */
    public void setMoveTopListener2(GGPriceAndInformationLayout.IMyScrollViewMoveTopListener listener) {
        if (mCurrentLayout != null) {
            mCurrentLayout.setMoveTopListener(listener);
        }
    }

    /**
     * Keeps only pankou requests whose resolved key appears in strings, then registers them as
     * group 4 and starts that group at once. Keys pass through getRequestKey first, so a
     * permission key must be named for permitted users. Null strings or a null list clear the
     * group.
     */
    private void switchPankouRequest(String[] strings) {
        if (mCurrentLayout != null) {
            TTOTemplateModel pageModel = mCurrentLayout.getPageModel();
            if (pageModel != null) {
                TTOTemplateSecModel secModel = getSecModel(pageModel);
                if (secModel != null) {
                    ArrayList<TTOTemplateSecModel.Contents> contentsList = secModel.getContentsList();
                    if (contentsList != null) {
                        int typeIndex = GGTabControl.findContentIndex(getCurrentTableIndex(), contentsList);
                        if (typeIndex < 0 || typeIndex >= contentsList.size()) {
                            Log.error(mLogTag, "switchPankouRequest: typeIndex error, typeIndex = " + typeIndex);
                            typeIndex = 0;
                        }
                        //从k线堆栈中找到当前需要显示的tab栏
                        TTOTemplateSecModel.Contents contents = contentsList.get(typeIndex);
                        if (contents != null) {
                            List<Map<String, Object>> defaultList;
                            List<Map<String, Object>> pankouRequest = contents.getPankouRequest();
                            List<Map<String, Object>> assetRequests = getAssetRequests();
                            if (assetRequests != null) {
                                pankouRequest = assetRequests;
                            }
                            if (pankouRequest != null && strings != null) {
                                defaultList = new ArrayList<>();
                                for (Map<String, Object> request : pankouRequest) {
                                    String key = getRequestKey(request);
                                    if (key != null && !TextUtils.isEmpty(key)) {
                                        for (String additional : strings) {
                                            if (key.equals(additional)) {
                                                defaultList.add(request);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                defaultList = null;
                            }

                            //更新pankou请求
                            registerRequests(4, defaultList, null);
                            MarketRequestManager.getInstance().startRequestGroup(4);
                        }
                    }
                }
            }
        }
    }

    /**
     * requestSecond registers both group 2 and group 4, so both groups are started.
     */
    private void refreshSecondRequest(int tabIndex) {
        if (mCurrentLayout != null) {
            TTOTemplateModel pageModel = mCurrentLayout.getPageModel();
            if (pageModel != null) {
                //第二屏
                TTOTemplateSecModel secModel = getSecModel(pageModel);
                requestSecond(secModel, tabIndex);
                MarketRequestManager.getInstance().startRequestGroup(2);
                MarketRequestManager.getInstance().startRequestGroup(4);
            }
        }
    }

    /**
     * Only group 3 changes on a third-tab switch, so only it is started.
     */
    private void refreshThirdRequest(int tabIndex) {
        if (mCurrentLayout != null) {
            TTOTemplateModel pageModel = mCurrentLayout.getPageModel();
            if (pageModel != null) {
                //第三屏
                requestThird(pageModel.getThirdModel(), tabIndex);
                MarketRequestManager.getInstance().startRequestGroup(3);
            }
        }
    }

    /**
     * 获取请求唯一标识
     */
    private String getRequestKey(Map<String, Object> map) {
        // Starts from "key". When the stock is known and the map has "permissionKey", that key
        // replaces it if the user holds the auth flag for the stock's kind: 22 for special-market
        // stocks, 24 for the MG type, 12 otherwise. Example: {key: WDMMrequest, permissionKey:
        // SDMMrequest} with the flag held gives SDMMrequest. A map with neither key gives null.
        String key = null;
        if (map.containsKey("key")) {
            key = (String) map.get("key");
        }
        if (mStockInfo != null && map.containsKey("permissionKey")) {
            if (MarketUtil.isSpecialMarketStock(mStockInfo)) {
                if (MarketUtil.hasUserAuthFlag(22)) {
                    key = (String) map.get("permissionKey");
                }
            } else if (IStockType.TTOFstockType.TTOF_MG.equals(mStockInfo.stockType)) {
                if (MarketUtil.hasUserAuthFlag(24)) {
                    key = (String) map.get("permissionKey");
                }
            } else {
                if (MarketUtil.hasUserAuthFlag(12)) {
                    key = (String) map.get("permissionKey");
                }
            }
        }
        return key;
    }

    /**
     * Depends on mStockInfo, so it must be called after the current stock is set.
     */
    private TTOTemplateSecModel getSecModel(TTOTemplateModel pageModel) {
        return TTOTemplateManager.resolveSecModel(mStockInfo, pageModel);
    }

    /**
     * Null unless the stock is asset B. A new list is built on each call. WDMMrequest is marked
     * default, so requestSecond registers it on load; CJMXrequest is sent only when a type-4 table
     * change names it.
     */
    private List<Map<String, Object>> getAssetRequests() {
        List<Map<String, Object>> assetRequests = null;
        if (mStockInfo != null && IStockType.TTOFstockType.TTOF_ASSET_B.equals(mStockInfo.stockType)) {
            assetRequests = new ArrayList<>();
            Map<String, Object> map = new ArrayMap<>();
            map.put("key", "WDMMrequest");
            map.put("defaultRequest", true);
            map.put("permissionKey", "SDMMrequest");
            assetRequests.add(map);

            map = new ArrayMap<>();
            map.put("key", "CJMXrequest");
            assetRequests.add(map);
        }
        return assetRequests;
    }

    public EQBasicStockInfo getStockInfo() {
        return mStockInfo;
    }
}
