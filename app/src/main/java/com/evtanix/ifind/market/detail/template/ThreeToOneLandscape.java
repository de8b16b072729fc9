/*
 * Landscape stock-detail page that shows a head view over a time-sharing/K-line view and drives
 * market data requests for them through the shared MarketRequestManager. onFinishInflate must run
 * before initModel, which stores the template model, stock and frame id and then runs
 * startRequest: state is cleared, then group 1 (head), group 2 (current tab content) and group 4
 * (pankou) requests are built and requestAll is called. Tab changes reported by the
 * FenShiAndKLineLandscape child come back through onTabChange and rebuild only group 2 or group 4.
 * The close button calls landToPortrait, which tears down the head container and the child view.
 */
package com.evtanix.ifind.market.detail.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.ThreeToOneConstance;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.GGTabControl;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.manager.ITTODynamicAddViewListener;
import com.evtanix.ifind.market.detail.manager.ITTOFirstContent;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.model.TTOTemplateHeadModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateLandscapeModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.market.detail.model.parammodel.CurveParamModel;
import com.evtanix.ifind.market.detail.request.MarketRequestFactory;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandCloseButton;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own close button and chart child, so both callbacks land here; the child views
 * are found in onFinishInflate, not built in code.
 */
public class ThreeToOneLandscape extends LinearLayout implements ThreeToOneLandCloseButton.ITTOLandToPortraitListener,
        FenShiAndKLineLandscape.IOnTabChangeListener {

    private static final String TAG = "ThreeToOneLandscape";
    /**
     * Robust hot-patch hook; when a patch for a method is installed, PatchProxy returns
     * isSupported and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ThreeToOneLandCloseButton closeButton;
    private FenShiAndKLineLandscape fenShiKLineView;
    private ITTOFirstContent firstContent;
    /**
     * Holds the head view; initModel adds a template-specific head here and landToPortrait empties
     * it.
     */
    private FrameLayout firstContainer;


    private EQBasicStockInfo stockInfo;

    private TTOTemplateLandscapeModel landscapeModel;

    /**
     * Frame id from initModel, used to look up the remembered tab index in MarketStateManager.
     */
    private int frameId;
    /**
     * Kept so initModel can hand it to the chart child even if it was set before the child was
     * initialized.
     */
    protected ITTODynamicAddViewListener dynamicAddViewListener;

    private View firstDivider;

    public ThreeToOneLandscape(Context context) {
        super(context);
    }

    public ThreeToOneLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeToOneLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the request key of the map, replaced by its permission key when the user holds the matching permission.
     */
    private String resolvePermissionKey(Map<String, Object> map) {
        // Example: map {"key":"A","permissionKey":"B"} for a stock in the last branch returns "B"
        // when auth flag 12 is held, else "A"; a map with neither entry returns null, which
        // sendRequestGroup skips.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 76715, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String permissionKey = null;
        if (map.containsKey("key")) {
            permissionKey = (String) map.get("key");
        }
        // Without stockInfo the plain "key" is always used; the branch order matters, because a
        // stock that passes isSpecialMarketStock is checked against flag 22 even if it is also
        // TTOF_MG.
        if (null != stockInfo && map.containsKey("permissionKey")) {
            if (MarketUtil.isSpecialMarketStock(stockInfo)) {
                if (MarketUtil.hasUserAuthFlag(22)) {
                    permissionKey = (String) map.get("permissionKey");
                }
            } else if (IStockType.TTOFstockType.TTOF_MG.equals(stockInfo.stockType)) {
                if (MarketUtil.hasUserAuthFlag(24)) {
                    permissionKey = (String) map.get("permissionKey");
                }
            } else {
                if (MarketUtil.hasUserAuthFlag(12)) {
                    permissionKey = (String) map.get("permissionKey");
                }
            }
        }
        return permissionKey;
    }

    private TTOTemplateSecModel buildSecModel(TTOTemplateLandscapeModel landscapeModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{landscapeModel}, this, changeQuickRedirect, false, 76713, new Class[]{TTOTemplateLandscapeModel.class}, TTOTemplateSecModel.class);
        if (result.isSupported) {
            return (TTOTemplateSecModel) result.result;
        }
        // Called anew by every request path rather than cached, so each one uses the current
        // stockInfo and landscapeModel.
        return TTOTemplateManager.resolveSecModel(stockInfo, landscapeModel);
    }

    /*-------------------------------请求数据------------------------*/

    private void requestHeadData(TTOTemplateHeadModel headModel) {
        if (PatchProxy.proxy(new Object[]{headModel}, this, changeQuickRedirect, false, 76709, new Class[]{TTOTemplateHeadModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or hidden head sends nothing and leaves group 1 untouched, since sendRequestGroup
        // (which cancels) is not called.
        if (headModel != null && headModel.getVisible()) {
            sendRequestGroup(1, headModel.getRequestList(), null);
        }
    }

    private void requestLandscapeData(TTOTemplateLandscapeModel landscapeModel) {
        if (PatchProxy.proxy(new Object[]{landscapeModel}, this, changeQuickRedirect, false, 76708, new Class[]{TTOTemplateLandscapeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is requested unless setCurrentStock returns true for this stock.
        if (stockInfo != null && MarketRequestManager.getInstance().setCurrentStock(stockInfo)) {
            if (null != landscapeModel) {
                // Head requests (group 1) are queued first, then content and pankou groups for the
                // remembered tab, and only after all are queued does requestAll(true) send them.
                requestHeadData(landscapeModel.getHeadModel());
                TTOTemplateSecModel secModel = buildSecModel(landscapeModel);
                initRequest(secModel, MarketStateManager.getTabIndexByFrame(frameId));
                MarketRequestManager.getInstance().requestAll(true);
            }

        }
    }

    private void initRequest(TTOTemplateSecModel secModel, int tabIndex) {
        if (PatchProxy.proxy(new Object[]{secModel, new Integer(tabIndex)}, this, changeQuickRedirect, false, 76710, new Class[]{TTOTemplateSecModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != secModel && secModel.getVisible()) {
            ArrayList<TTOTemplateSecModel.Contents> modelArrayList = secModel.getContentsList();
            if (null != modelArrayList) {
                // Maps the tab index to a position in the contents list; any position outside the
                // list falls back to the first entry, so an unknown tab still loads the first
                // content.
                int index = GGTabControl.findContentIndex(tabIndex, modelArrayList);
                if (index < 0 || index >= modelArrayList.size()) {
                    Log.warn(TAG, "initRequest: typeIndex error, typeIndex = " + index);
                    index = 0;
                }
                TTOTemplateSecModel.Contents contents = modelArrayList.get(index);
                if (null != contents) {
                    //k线请求列表
                    List<Map<String, Object>> requestList = contents.getRequest();
                    // Extra parameters are copied into every group 2 request map; curve_type comes
                    // only from a CurveParamModel and period only when the tab maps to a K-line
                    // period other than -1.
                    Object param = contents.getParam();
                    /*特殊请求参数*/
                    Map<String, Object> exMap = new ArrayMap<>();
                    if (param instanceof CurveParamModel) {
                        exMap.put("curve_type", ((CurveParamModel) param).getCurve_type());
                    }
                    int calendarType = ThreeToOneConstance.getKlinePeriod(tabIndex);
                    if (calendarType != -1) {
                        exMap.put("period", calendarType);
                    }
                    sendRequestGroup(2, requestList, exMap);
                    //盘口相关
                    List<Map<String, Object>> pankouRequests = contents.getPankouRequest();
                    // For TTOF_ASSET_B stocks the fixed list from getSpecialPankouRequest replaces
                    // the template's pankou list entirely.
                    List<Map<String, Object>> newPankouRequests = getSpecialPankouRequest();
                    if (null != newPankouRequests) {
                        pankouRequests = newPankouRequests;
                    }
                    List<Map<String, Object>> defaultPankouRequests = null;
                    // Only entries flagged defaultRequest true are sent on tab load; the others
                    // wait for switchPankouRequest. With an empty or null list group 4 is still
                    // cancelled and ends up empty.
                    if (null != pankouRequests && pankouRequests.size() > 0) {
                        defaultPankouRequests = new ArrayList<>();
                        for (Map<String, Object> param2 : pankouRequests) {
                            if (param2.containsKey("defaultRequest") && (boolean) param2.get("defaultRequest")) {
                                defaultPankouRequests.add(param2);
                            }
                        }
                    }
                    //默认请求盘口相关参数
                    sendRequestGroup(4, defaultPankouRequests, null);

                }
            }

        }
    }

    /**
     * Replaces a request group: group number, parameter maps from the template, and optional extra
     * entries merged into each map.
     */
    private void sendRequestGroup(int group, List<Map<String, Object>> requestList, Map<String, Object> exMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(group), requestList, exMap}, this, changeQuickRedirect, false, 76714, new Class[]{Integer.TYPE, List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first means the group is cleared even when the new list is null or empty.
        MarketRequestManager.getInstance().cancelRequestGroup(group);
        if (requestList != null && requestList.size() > 0) {
            for (Map<String, Object> param2 : requestList) {
                // Entries whose resolved key is null or empty are skipped, so a map with no usable
                // key never reaches the request factory.
                String permissionKey = resolvePermissionKey(param2);
                if (!TextUtils.isEmpty(permissionKey)) {
                    // The parameter map is modified in place, so frameId and the extra entries
                    // stay in the template's own map and the resolved key is added under that key
                    // in the group.
                    param2.put("frameId", AppProvider.INSTANCE.getCurrentPageIdOpt(getContext()));
                    if (null != exMap) {
                        // putAll runs after frameId, so an extra entry with the same name
                        // overwrites a value already in the map.
                        param2.putAll(exMap);
                    }
                    MarketRequestManager.getInstance().addRequest(group, permissionKey, MarketRequestFactory.create(permissionKey, param2));
                }
            }
        }
    }

    /**
     * Rebuilds group 4 so it holds only the pankou requests whose resolved permission key is in
     * the given array, then starts that group at once.
     */
    private void switchPankouRequest(String[] permissionKeys) {
        if (PatchProxy.proxy(new Object[]{permissionKeys}, this, changeQuickRedirect, false, 76712, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != landscapeModel) {
            TTOTemplateSecModel secModel = buildSecModel(landscapeModel);
            if (null != secModel) {
                ArrayList<TTOTemplateSecModel.Contents> modelArrayList = secModel.getContentsList();
                if (null != modelArrayList) {
                    // Uses the tab index stored for this frame, not one passed in, with the same
                    // fall back to the first content as initRequest.
                    int index = GGTabControl.findContentIndex(MarketStateManager.getTabIndexByFrame(frameId), modelArrayList);
                    if (index < 0 || index >= modelArrayList.size()) {
                        Log.warn(TAG, "switchPankouRequest: typeIndex error, typeIndex = " + index);
                        index = 0;
                    }
                    TTOTemplateSecModel.Contents contents = modelArrayList.get(index);
                    if (null != contents) {
                        List<Map<String, Object>> pankouRequests = contents.getPankouRequest();
                        List<Map<String, Object>> newPankouRequests = getSpecialPankouRequest();
                        if (null != newPankouRequests) {
                            pankouRequests = newPankouRequests;
                        }
                        // Unlike initRequest, defaultRequest is ignored here; selection is only by
                        // matching key. A null key array leaves the list null, so group 4 is
                        // cancelled and started empty.
                        List<Map<String, Object>> needRequestPankouRequests = null;
                        if (null != pankouRequests && null != permissionKeys) {//盘口相关
                            needRequestPankouRequests = new ArrayList<>();
                            for (Map<String, Object> param2 : pankouRequests) {
                                String permissionKey = resolvePermissionKey(param2);
                                if (null != permissionKey && !TextUtils.isEmpty(permissionKey)) {
                                    // Matching uses the resolved key, so an entry whose permission
                                    // was granted must be asked for by its permissionKey, not its
                                    // plain key.
                                    for (String permission : permissionKeys) {
                                        if (permissionKey.equals(permission)) {
                                            needRequestPankouRequests.add(param2);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        //实时切换的盘口
                        sendRequestGroup(4, needRequestPankouRequests, null);
                        // Starting the group is needed here because requestAll is only called from
                        // the initial load.
                        MarketRequestManager.getInstance().startRequestGroup(4);
                    }
                }
            }
        }
    }

    /**
     * Fixed pankou request list used for TTOF_ASSET_B stocks, or null for other stocks.
     */
    private List<Map<String, Object>> getSpecialPankouRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76717, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A new list and maps are built on each call, so the in-place changes made by
        // sendRequestGroup never carry over to the next request.
        if (stockInfo != null && IStockType.TTOFstockType.TTOF_ASSET_B.equals(stockInfo.stockType)) {
            // Only the first entry is marked defaultRequest, so the second one is sent only when
            // switchPankouRequest asks for its key.
            List<Map<String, Object>> newPankouRequests = new ArrayList<>();
            Map<String, Object> param = new ArrayMap<>();
            param.put("key", "WDMMrequest");
            param.put("defaultRequest", true);
            param.put("permissionKey", "SDMMrequest");
            newPankouRequests.add(param);
            Map<String, Object> param1 = new ArrayMap<>();
            param1.put("key", "CJMXrequest");
            newPankouRequests.add(param1);
            return newPankouRequests;
        }
        return null;
    }

    /**
     * Reloads content and pankou requests for a newly selected tab; group 1 and the current stock
     * are left as they are.
     */
    private void switchSecondTab(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 76711, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != landscapeModel) {
            TTOTemplateSecModel secModel = buildSecModel(landscapeModel);
            initRequest(secModel, tabIndex);
            // Both groups are started explicitly because initRequest only queues them.
            MarketRequestManager.getInstance().startRequestGroup(2);
            MarketRequestManager.getInstance().startRequestGroup(4);

        }
    }


    /**
     * Returns null until onFinishInflate has found the chart child.
     */
    public HashMap<String, ITTOContent> getContentHashMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76705, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (null != fenShiKLineView) {
            return fenShiKLineView.getContentHashMap();
        }
        return null;
    }

    public TTOTemplateLandscapeModel getLandscapeModel() {
        return landscapeModel;
    }

    /**
     * onFinishInflate must have run first: firstContent, firstContainer and fenShiKLineView are
     * used here without a null check.
     */
    public void initModel(TTOTemplateLandscapeModel landscapeModel, EQBasicStockInfo stockInfo, int FrameId) {
        if (PatchProxy.proxy(new Object[]{landscapeModel, stockInfo, new Integer(FrameId)}, this, changeQuickRedirect, false, 76702, new Class[]{TTOTemplateLandscapeModel.class, EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.landscapeModel = landscapeModel;
        this.stockInfo = stockInfo;
        this.frameId = FrameId;
        if (null != landscapeModel) {
            // Requests are sent before the views are set up, using the fields just stored.
            startRequest();
            TTOTemplateHeadModel headModel = landscapeModel.getHeadModel();
            if (null != headModel.getShowType()) {
                ITTOFirstContent content = ThreeToOneCacheManager.getInstance().createHeadContent(getContext(), headModel.getShowType());
                if (null != content) {
                    ((View) firstContent).setVisibility(GONE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    firstContainer.addView((View) content, params);
                    firstContent = content;
                    content.setStockInfo(stockInfo);
                }
            }
            TTOTemplateSecModel secModel = buildSecModel(landscapeModel);
            //初始化页面
            if (StockMarketUtils.isFundBStock(stockInfo) || StockMarketUtils.isFundDStock(stockInfo)) {
                // For fund B and fund D stocks the tab contents are prepared with the stock before
                // the chart child sees the section model.
                TTOTemplateManager.initTabContents(secModel.getTabContents(), stockInfo, MarketUtil.getContext());
            }
            if (firstDivider != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) firstDivider.getLayoutParams();
                if (layoutParams != null) {
                    // Asset C stocks get a divider flush with the left edge; all others are
                    // indented by the DP_16 dimension.
                    if (StockMarketUtils.isAssetCStock(stockInfo)) {
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_16);
                    }
                    firstDivider.setLayoutParams(layoutParams);
                }
            }
            // The child is given the model and frame id, then the listener, and only then init is
            // called.
            fenShiKLineView.initModel(stockInfo, secModel, FrameId);
            fenShiKLineView.setDynamicAddViewListener(dynamicAddViewListener);
            fenShiKLineView.init();
        }
    }

    @Override
    public void landToPortrait() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes whatever head view was added to the container, including the one initModel
        // added.
        if (null != firstContainer) {
            firstContainer.removeAllViews();
        }
        if (null != fenShiKLineView) {
            fenShiKLineView.onRemove();
        }
    }

    /**
     * Binds the child views by id and registers this view as listener of the chart child and close
     * button.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        firstContent = findViewById(R.id.price_title);
        fenShiKLineView = findViewById(R.id.line);
        closeButton = findViewById(R.id.page_gg_landscape_close);
        firstContainer = findViewById(R.id.tto_first_layout);
        fenShiKLineView.setOnTabChangeListener(this);
        closeButton.setListener(this);
        firstDivider = findViewById(R.id.first_divide);
    }

    /**
     * Group 2 expects an Integer tab index and group 4 a String array of permission keys; any
     * other combination is ignored.
     */
    @Override
    public void onTabChange(int groupType, Object object) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupType), object}, this, changeQuickRedirect, false, 76716, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (2 == groupType && object instanceof Integer) {
            switchSecondTab((Integer) object);
        } else if (4 == groupType && object instanceof String[]) {
            switchPankouRequest((String[]) object);
        }
    }

    public void setDynamicAddViewListener(ITTODynamicAddViewListener dynamicAddViewListener) {
        if (PatchProxy.proxy(new Object[]{dynamicAddViewListener}, this, changeQuickRedirect, false, 76706, new Class[]{ITTODynamicAddViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dynamicAddViewListener = dynamicAddViewListener;
        // If the child is not yet bound, the stored value is still applied later by initModel.
        if (null != fenShiKLineView) {
            fenShiKLineView.setDynamicAddViewListener(dynamicAddViewListener);
        }
    }

    /**
     * Only stores the model; no request or view change follows until startRequest or initModel
     * runs.
     */
    public void setLandscapeModel(TTOTemplateLandscapeModel landscapeModel) {
        this.landscapeModel = landscapeModel;
    }

    /**
     * Can be called again to reload everything for the stored model and stock.
     */
    public void startRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d("ThreeToOneManager", "land startRequest: start");
        // Shared request state is cleared before new groups are queued, so requests for an earlier
        // stock or page are dropped first.
        MarketRequestManager.getInstance().clearState(true);
        if (null != landscapeModel) {
            requestLandscapeData(landscapeModel);
        }
        android.util.Log.d("ThreeToOneManager", "land startRequest: end");
    }
}
