/*
 * Coordinates stock-chart (curve) pages through one shared controller: a map from page key to
 * CurveCtrlPage holds each page's request structs, listener lists, status and unit container.
 * Callers register a page with bindDefaultContainer or addPage, then add requests and listeners by
 * key and call getRequestCount to send the page's structs through the CurveDataProvider that init
 * wires up. The provider calls back onItemArrived, onBatchArrived and onBatchUpdated; these post
 * each item to a main-looper handler and hand it to the listener whose struct carries the same
 * vid, dropping cached data built for another period. dispatchAction fans user actions out to the
 * page's listener lists and asks the container to redraw, while the tech-click methods route to
 * cover pages, login or an SMS purchase flow and send report events. Until init has run,
 * dataProvider is null and request methods send nothing.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtanix.android.base_abtest_api.CurveHeXinUserControlKeys;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataArrivalListener;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataTechChangeListener;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.data.MainForceCypherHelper;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.charts.curve.view.ActionEvent;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.zonestat.request.SingleReqStruct;
import com.evtanix.android.biz_quote.charts.indicatorcover.IndicatorCoverListener;
import com.evtanix.android.biz_quote.charts.indicatorcover.TechCoverPresenter;
import com.evtanix.android.biz_quote.core.component.router.HangQingShowAndJumperHelper;
import com.evtanix.android.biz_quote.core.perf.CurveInstanceIdManager;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatformTechController;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.manager.TechManagerProvider;
import com.evtanix.android.component.SMSPayConfigNetWork;
import com.evtanix.android.component.TejiBuyDescriptionDialog;
import com.evtanix.android.component.curve.controller.CurveCtrlNewHelper;
import com.evtanix.android.component.fenshitab.TabNodeFactory;
import com.evtanix.android.component.v14.FragmentTejiBuyDescriptionDialog;
import com.evtanix.app.Product2ServicesList;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.lib.communication.PackageIdsManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.UserGuzhiDataManager;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Curve Ctrl 层实现类
 */
public class CurveCtrlNew implements CurveCtrlInterface,CurveDataArrivalListener, CurveDataTechChangeListener , SMSPayConfigNetWork.SMSPayConfigReceiveListener{
    /**
     * Log tags for controller, view and data messages; TAG_CURVE_DATA is the tag used for the
     * batch-length logs in onBatchUpdated.
     */
    public static final String TAG_CURVE_CTRL = "curvectrl";
    public static final String TAG_CURVE_VIEW = "curveview";
    public static final String TAG_CURVE_DATA = "curvedata";
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives this controller through postValue at the end of init, so observers learn when the
     * data provider is ready; getRequestCount's warning points callers here.
     */
    private static final MutableLiveData<CurveCtrlNew> liveInstance = new MutableLiveData<>();
    /**
     * Lazily created by the synchronized getInstance.
     */
    private static CurveCtrlNew instance;
    /**
     * Returned by getRequestCount when init has not yet set a data provider; kept apart from -1,
     * which means the page or its structs are missing.
     */
    public static final int REQUEST_NOT_SENT = -2;

    /**
     * Every page-key lookup goes through this map. Entries are added by addPage and
     * bindDefaultContainer and removed only in bindUnitContainer; the field is set once in the
     * constructor.
     */
    private HashMap<String , CurveCtrlPage> pages = null;

    /**
     * Null until init runs; request methods copy it to a local and do nothing, or return a failure
     * code, while it is null.
     */
    private CurveDataProvider dataProvider = null;

    /**
     * Posts data delivery and missing-tech notices onto the main looper, whatever thread the
     * provider calls back on.
     */
    private Handler mainHandler = null;
    /**
     * Built only on API 28 and above with Handler.createAsync, whose messages are asynchronous and
     * are not held back by sync barriers; below that it stays null, and onItemArrived checks for
     * null before taking the async path.
     */
    @Nullable
    private Handler asyncHandler = null;

    /**
     * Built on the first reportTechCover call; maps a tech id to the web resource id sent with its
     * cover report.
     */
    private HashMap<Integer, String> techJumpIds = null;

    /**
     * Written by openTechWithLogin and read later by the purchase-dialog runnable to name its
     * report event, so it reflects the last tech clicked before the network reply arrived.
     */
    private int currentTech;

    /**
     * Stored by setTouchAction and returned unchanged by getTouchAction.
     */
    private int touchAction;

    /**
     * Only getInstance calls this. Both handlers are bound to the main looper, so the thread that
     * first calls getInstance does not matter.
     */
    private CurveCtrlNew(){
        pages = new HashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            asyncHandler = Handler.createAsync(Looper.getMainLooper());
        }
    }

    /**
     * Runs only when the first struct's request id passes CurveConfig.hasFlag2. It takes the
     * request count of the first struct whose listener is a KlineUnit and writes it into every
     * struct whose param map already has a "klinecount" key; no key is added where absent.
     * Example: KlineUnit count 300 and a tech struct holding klinecount=120 leaves that struct
     * with "300".
     */
    private void syncKlineRequestCount(ArrayList<RequestStruct> requestStructs) {
        if (PatchProxy.proxy(new Object[]{requestStructs}, this, changeQuickRedirect, false, 6247, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestStructs != null && requestStructs.size() > 0) {
            int reqId = requestStructs.get(0).getRequestId();
            // 把K线单元的请求数同步到其余请求的 klinecount 参数
            if (!CurveConfig.hasFlag2(reqId)) {
                return;
            }
            // -1 marks "no KlineUnit found"; in that case the param maps are left as they were.
            int klinecount = -1;
            for (RequestStruct requestStruct : requestStructs) {
                if (requestStruct.getDataListener() instanceof KlineUnit) {
                    klinecount = ((KlineUnit) requestStruct.getDataListener()).getRequestCount(0);
                    break;
                }
            }
            if (klinecount == -1) {
                return;
            }
            for (RequestStruct requestStruct : requestStructs) {
                HashMap<String, String> paramMap = requestStruct.getParamMap();
                if (paramMap != null && paramMap.containsKey("klinecount")) {
                    paramMap.put("klinecount", String.valueOf(klinecount));
                }
            }
        }
    }

	/**
	 * onItemArrived calls this only when asyncHandler is non-null. A packet with instance id -1
	 * never counts as a first packet and goes to the end of the queue.
	 */
	private void postDataArrivalAsync(final int vid, CurveDataBean cdm) {
        if (PatchProxy.proxy(new Object[]{new Integer(vid), cdm}, this, changeQuickRedirect, false, 6283, new Class[]{Integer.TYPE, CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 某实例的首包数据插到队首分发
        if (-1 != cdm.getInstanceId() && !CurveInstanceIdManager.getInstance().contains(cdm.getInstanceId())) {
            HXLog.quoteLogger().d(TAG_CURVE_CTRL, "notifyDataArrival async put data first cdm.getInstanceId():{}", cdm.getInstanceId());
            asyncHandler.postAtFrontOfQueue(() -> dispatchFrontData(vid, cdm));
            // Recording the id sends every later packet of the same instance down the ordinary
            // post branch, so only the first one jumps the queue.
            CurveInstanceIdManager.getInstance().add(cdm.getInstanceId());
        } else {
            HXLog.quoteLogger().d(TAG_CURVE_CTRL, "notifyDataArrival async put data cdm.getInstanceId():{}", cdm.getInstanceId());
            asyncHandler.post(() -> dispatchQueuedData(vid, cdm));
        }
    }

	/**
	 * needDraw 时通知容器重绘，已重绘返回 false
	 */
    private boolean handleActionDraw(ActionEvent actionEvent, CurveCtrlPage curveCtrlPage, boolean needDraw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionEvent, curveCtrlPage, new Byte(needDraw ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6259, new Class[]{ActionEvent.class, CurveCtrlPage.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The return value is inverted by dispatchAction, so dispatchAction reports true exactly
        // when notifyDraw was called here.
        CurveUnitContainerInterface unitContainer = curveCtrlPage.getUnitContainer();
        if (unitContainer != null && needDraw) {
            // Action codes 9 and 10 get notifyMove before the redraw; every other code only
            // redraws.
            if (9 == actionEvent.getAction() || 10 == actionEvent.getAction()) {
                unitContainer.notifyMove();
            }
            unitContainer.notifyDraw();
            return false;
        }
        return true;
    }

    /*
     * 缓存数据的周期与当前单元的周期不一致时，丢弃该数据
     */
    private boolean isStaleData(OnReceiveDataListener onReceiveDataListener, CurveDataBean cdm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onReceiveDataListener, cdm}, this, changeQuickRedirect, false, 6285, new Class[]{OnReceiveDataListener.class, CurveDataBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The stored switch defaults to true; when it is turned off, no data is ever treated as
        // stale and cached packets always reach their unit.
        if (!CodeSwitch.getStoredSwitchFlag("switch_fenshi_land_tab_change_clear_graph", true)) {
            return false;
        }
        if (!(onReceiveDataListener instanceof CurveUnit) || cdm == null) {
            return false;
        }
        // Only cached packets are compared; live packets pass straight through.
        if (!cdm.isCacheData()) {
            return false;
        }
        int currentPeriod = ((CurveUnit) onReceiveDataListener).getCurrentPeriod();
        CurveDataBase curveObj = cdm.getCurveObj();
        if (curveObj == null) {
            return false;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return false;
        }
        // The ext data under key 32769 of the base file is what gets compared with the unit's
        // current period; if that key is absent or not an Integer, the packet is kept. Example:
        // cached value 5 and current period 1 gives true, so deliverData drops it.
        if (!baseFile.containsData(32769)) {
            return false;
        }
        Object extData = baseFile.getExtData(32769);
        if (!(extData instanceof Integer)) {
            return false;
        }
        if (((Integer) extData).intValue() != currentPeriod) {
            return true;
        }
        return false;
    }

    @Override
    public int requestHistoryKline(String pageKey, long endTime, int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, new Long(endTime), new Integer(count)}, this, changeQuickRedirect, false, 6250, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return -1;
        }
        CurveDataProvider provider = dataProvider;
        if (provider != null) {
            targetPage.changeHistoryKlineParams(endTime, count);
            provider.queryCurveData(targetPage.getPageKey(), targetPage.getRequestStructs(), 3);
        }
        return 0;
    }

    /**
     * Tech id 7131 takes a fixed URL resource. Any other id needs the application plus non-empty
     * entries in both SELECTION_CODES and PERIOD_CODES, else null is returned. The URL is
     * formatted with the tech name and the numeric period; pName is only checked for presence.
     */
    private String getXuanguUrl(int techid, int period) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techid), new Integer(period)}, this, changeQuickRedirect, false, 6255, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (7131 == techid) {
            return UnifyUrlManager.getInstance().getUrl(R.string.ddjl_xuangu_url);
        }
        android.app.Application app = HexinApplication.getApplication();
        if (app == null) {
            return null;
        }
        String techName = CurveConfig.SELECTION_CODES.get(techid);
        String pName = CurveConfig.PERIOD_CODES.get(period);
        if (techName == null || pName == null || "".equals(techName) || "".equals(pName)) {
            return null;
        }
        return String.format(UnifyUrlManager.getInstance().getUrl(R.string.cfxf_xuangu_url), new Object[]{techName, Integer.valueOf(period)});
    }

    /**
     * Synchronized so two threads cannot each build an instance on first use.
     */
    public static synchronized CurveCtrlNew getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6234, new Class[0], CurveCtrlNew.class);
        if (result.isSupported) {
            return (CurveCtrlNew) result.result;
        }
        if (instance == null){
            instance = new CurveCtrlNew();
        }
        return instance;
    }

    @NonNull
    public static LiveData<CurveCtrlNew> getLiveInstance(){
        return liveInstance;
    }

    /**
     * Scans every page and every struct on each packet, so cost grows with the total number of
     * structs. The first struct with a matching vid wins; null comes back when none matches or
     * that struct has no listener.
     */
    private OnReceiveDataListener getListenerByVid(int vid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(vid)}, this, changeQuickRedirect, false, 6287, new Class[]{Integer.TYPE}, OnReceiveDataListener.class);
        if (result.isSupported) {
            return (OnReceiveDataListener) result.result;
        }
        if (pages == null) {
            return null;
        }
        for (String key : pages.keySet()) {
            CurveCtrlPage tp = pages.get(key);
            if (!(tp.getRequestStructs() == null)) {
                for (RequestStruct rs : tp.getRequestStructs()) {
                    if (rs.getVid() == vid) {
                        return rs.getDataListener();
                    }
                }
                continue;
            }
        }
        return null;
    }

    /**
     * Frame 2201 is treated as the user list. Outside it, only non-kline clicks send the fenshi
     * event; inside it, the event code holds the 1-based stock position. Example: position 0 with
     * isKline true gives "zixuan_zhishulist.1.kxianfd". A kline click outside frame 2201 sends
     * nothing.
     */
    private void reportFangdaClick(EQBasicStockInfo basicStockInfo, boolean isKline, int pageid) {
        if (PatchProxy.proxy(new Object[]{basicStockInfo, new Byte(isKline ? (byte) 1 : (byte) 0), new Integer(pageid)}, this, changeQuickRedirect, false, 6261, new Class[]{EQBasicStockInfo.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int currentPageId = MiddlewareProxy.getCurrentFrameId();
        boolean isUserGuzhi = 2201 == currentPageId;
        if (!isKline && !isUserGuzhi) {
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, "fenshi_zhishufenshi." + basicStockInfo.mStockCode + ".fangda", false, null, basicStockInfo, new CbasJumpPageModel(String.valueOf(pageid)));
        }
        if (isUserGuzhi) {
            int stockIndex = UserGuzhiDataManager.getInstance().getStockPosition(basicStockInfo);
            String eventCode = isKline ? String.format("zixuan_zhishulist.%s.kxianfd", Integer.valueOf(stockIndex + 1))
                    : String.format("zixuan_zhishulist.%s.fenshifd", Integer.valueOf(stockIndex + 1));
            CbasJumpPageModel pageModel = new CbasJumpPageModel(String.valueOf(pageid));
            pageModel.setmStockCode(basicStockInfo.mStockCode);
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, eventCode, false, null, null, pageModel);
        }
    }

	private void openTechWithLogin(Context context, int tech, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(tech), stockInfo}, this, changeQuickRedirect, false, 6265, new Class[]{Context.class, Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tech ids 100 and 7133 map to code 13, 101 maps to 4, and every other id keeps 0.
        int business = 0;//发短信需要传入的业务码
        currentTech = tech;
        switch (tech) {
            case 100:
            case 7133:
                business = 13;
                break;
            case 101:
                business = 4;
                break;
        }
        // An empty user name means not logged in: the click is reported and frame 1721 opens with
        // the business code as its param.
        if (TextUtils.isEmpty(UserInfoProvider.INSTANCE.getUserName())) {
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, "zhedang." + HexinCBASUtil.getTechCbasName(tech), true, null, stockInfo, new CbasJumpPageModel(String.valueOf(1721)));//点击弹窗时跳转的页面
            EQGotoFrameAction eAction = new EQGotoFrameAction(1, 1721);
            EQGotoParam param = new EQGotoParam(0, business);
            eAction.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eAction);
        } else {
            // Logged in: the business code is turned into a product id; if that lookup is null
            // nothing happens, otherwise the SMS pay config request replies to
            // receiveSMSPayConfigData on this controller.
            String business_id = Product2ServicesList.getInstance().getServiceName(business);
            if (business_id != null) {
                SMSPayConfigNetWork payConfigNet = new SMSPayConfigNetWork(context);
                payConfigNet.setProductId(business_id);
                payConfigNet.addReceiveListener(this);
                payConfigNet.request();//请求网络，返回后打开购买弹窗
            }
        }
    }

	/**
	 * Client jump URLs open through HxURLIntent as a web page; any other URL is ignored and frame
	 * 2780 opens with a type-20 param carrying the tech id.
	 */
	private void jumpToTechCoverPage(Context context, int tech) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(tech)}, this, changeQuickRedirect, false, 6264, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String coverUrl = TechCoverPresenter.getInstance().getJumpUrl(tech);
        if (HxURLIntent.isClientJumpUrl(coverUrl)) {
            HxURLIntent hxURLIntent = new HxURLIntent();
            hxURLIntent.gotoWebPage(coverUrl);
        } else {
            EQGotoFrameAction eAction = new EQGotoFrameAction(1, 2780);
            EQParam params = new EQParam(20, Integer.valueOf(tech));
            eAction.setParam(params);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eAction);
        }
    }

    /**
     * The intro URL only decides whether to navigate; the frame itself receives the tech id, not
     * the URL.
     */
    private void jumpToTechDetail(Context context, int tech) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(tech)}, this, changeQuickRedirect, false, 6266, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String detailUrl = CurveUtil.getTechIntroUrl(tech);
        if (!TextUtils.isEmpty(detailUrl)) {
            EQGotoFrameAction eAction = new EQGotoFrameAction(1, 2780);
            EQParam params = new EQParam(20, Integer.valueOf(tech));
            eAction.setParam(params);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eAction);
        }
    }

    /**
     * dispatchFrontData, dispatchQueuedData and dispatchData all end in deliverData; they differ
     * only in which posting path in postDataArrivalAsync or onItemArrived calls them.
     */
    private void dispatchFrontData(final int vid, final CurveDataBean cdm) {
        if (PatchProxy.proxy(new Object[]{new Integer(vid), cdm}, this, changeQuickRedirect, false, 6304, new Class[]{Integer.TYPE, CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        deliverData(vid, cdm);
    }

    /**
     * Reached from a normal asyncHandler.post, after packets already queued.
     */
    private void dispatchQueuedData(final int vid, final CurveDataBean cdm) {
        if (PatchProxy.proxy(new Object[]{new Integer(vid), cdm}, this, changeQuickRedirect, false, 6303, new Class[]{Integer.TYPE, CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        deliverData(vid, cdm);
    }

    /**
     * Reached from mainHandler.post in onItemArrived when the async path is not taken.
     */
    private void dispatchData(final int vid, final CurveDataBean cdm) {
        if (PatchProxy.proxy(new Object[]{new Integer(vid), cdm}, this, changeQuickRedirect, false, 6305, new Class[]{Integer.TYPE, CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        deliverData(vid, cdm);
    }

    /**
     * The listener is looked up when the posted runnable runs, not when the packet arrived, so a
     * page removed in between receives nothing.
     */
    private void deliverData(int vid, CurveDataBean cdm) {
        if (PatchProxy.proxy(new Object[]{new Integer(vid), cdm}, this, changeQuickRedirect, false, 6284, new Class[]{Integer.TYPE, CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        OnReceiveDataListener listener = getListenerByVid(vid);
        // Cached data of another period is dropped before it can overwrite the unit's current
        // graph.
        if (isStaleData(listener, cdm)) {
            return;
        }
        if (listener != null) {
            listener.receiveData(cdm);
        }
    }

    private void handleTechClick(Context context, int tech, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(tech), stockInfo}, this, changeQuickRedirect, false, 6263, new Class[]{Context.class, Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // In projection mode every tech is refused with a toast and no report.
        if (PSConfig.isProjectionMode) {
            HXToast.makeText(HexinApplication.getApplication(), "该指标仅能在手机状态下开通", 0).show();
            return;
        }
        // Members go to the goto activity for any tech except 7008; the listed ids are reported
        // first with frame 1001 and no web jump. A member clicking 7008 falls through to the
        // non-member branches below.
        if (UserInfoProvider.INSTANCE.isMember() && 7008 != tech) {
            switch (tech) {
                case 7006:
                case 7037:
                case 7128:
                case 7030:
                case 7031:
                case 7032:
                case 7130:
                case 7131:
                case 7132:
                case 7133:
                case 7134:
                case 7135:
                case 7136:
                case 7137:
                case 7138:
                case 7139:
                case 7140:
                case 7142:
                case 7143:
                case 7144:
                case 7145:
                    reportTechCover(tech, 1001, stockInfo, false);
                    break;
            }
            MiddlewareProxy.openGotoActivity(context);
        } else if (tech == 7006) {
            reportTechCover(tech, 2780, stockInfo, true);
            jumpToTechDetail(context, tech);
        } else if (tech == 7008) {
            reportTechCover(tech, 7008, stockInfo, true);
            jumpToTechCoverPage(context, tech);
        } else if (tech == 7037) {
            reportFsddCover();
            jumpToTechCoverPage(context, tech);
        } else {
            // The listed ids are reported with their frame and then reach jumpToTechCoverPage
            // after the switch; any other id goes to openTechWithLogin.
            switch (tech) {
                case 7030:
                case 7031:
                case 7032:
                case 7130:
                case 7131:
                case 7132:
                case 7134:
                case 7135:
                case 7136:
                case 7137:
                case 7138:
                case 7139:
                case 7140:
                case 7142:
                case 7143:
                    reportTechCover(tech, 2780, stockInfo, true);
                    break;
                case 7133:
                    reportTechCover(tech, 7133, stockInfo, true);
                    break;
                case 7144:
                    reportTechCover(tech, 7008, stockInfo, true);
                    break;
                case 7145:
                    reportTechCover(tech, 7145, stockInfo, true);
                    break;
                // The return skips the cover-page jump after the switch, so unlisted techs only
                // start the login or purchase flow.
                default:
                    openTechWithLogin(context, tech, stockInfo);
                    return;
            }
            jumpToTechCoverPage(context, tech);
        }
    }

    /**
     * The web resource id is attached only when the map has one for the tech, frameId is not -1
     * and hasWebJump is true; otherwise a plain event is sent. The cover click is reported to
     * TechCoverPresenter in both cases.
     */
    private void reportTechCover(int techId, int frameId, EQBasicStockInfo stockInfo, boolean hasWebJump) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId), new Integer(frameId), stockInfo, new Byte(hasWebJump ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6268, new Class[]{Integer.TYPE, Integer.TYPE, EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Filled once; 7142 and 7143 share one resource id.
        if (techJumpIds == null) {
            techJumpIds = new HashMap<>();
            techJumpIds.put(7031, "mar_all_207_fenshi_ddjl");
            techJumpIds.put(7030, "mar_all_207_fenshi_bbd");
            techJumpIds.put(7131, "mar_all_207_kxian_ddjl");
            techJumpIds.put(7130, "mar_all_207_kxian_bbd");
            techJumpIds.put(7032, "mar_all_207_fenshi_ddje");
            techJumpIds.put(7132, "mar_all_207_kxian_ddje");
            techJumpIds.put(7136, "mar_all_231_kxian_macdy");
            techJumpIds.put(7137, "mar_all_231_kxian_kdjy");
            techJumpIds.put(7138, "mar_all_231_kxian_wry");
            techJumpIds.put(7139, "mar_all_231_kxian_rsiy");
            techJumpIds.put(7134, "mar_all_115_kxian_sqdb");
            techJumpIds.put(7135, "mar_all_115_kxian_dpqyb");
            techJumpIds.put(7140, "mar_all_196_kxian_dxb");
            techJumpIds.put(7133, "mar_all_207_kxian_zlmm");

            techJumpIds.put(7006, "free_kaitong_fundfight");
            techJumpIds.put(7142, "mar_all_280");
            techJumpIds.put(7143, "mar_all_280");
            techJumpIds.put(7144, "mkt_20190527_pcconf_616");
            techJumpIds.put(7145, "mar_all_323_kxian");

        }
        String webResId = techJumpIds.get(techId);
        String techName = HexinCBASUtil.getTechCbasName(techId);
        String eventCode = "zhedang." + techName;
        if (! TextUtils.isEmpty(webResId) && frameId != -1 && hasWebJump) {
            CbasJumpPageModel pageModel = new CbasJumpPageModel(String.valueOf(frameId), null, webResId);
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, eventCode, true, null, stockInfo, pageModel);
        } else {
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, eventCode, true, null, stockInfo, null);
        }
        TechCoverPresenter.getInstance().reportCoverClick(techId);
    }

    /**
     * Event code is "desc." followed by the tech's report name; openTechFrame sends it before any
     * navigation.
     */
    private void reportTechDesc(int techId, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId), stockInfo}, this, changeQuickRedirect, false, 6299, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String techName = HexinCBASUtil.getTechCbasName(techId);
        String eventCode = "desc." + techName;
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, eventCode, true, null, stockInfo, null);
    }

    /**
     * Uses a fixed frame and resource id and then reports a cover click for tech 7037, matching
     * the 7037 branch in handleTechClick.
     */
    private void reportFsddCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel pageModel = new CbasJumpPageModel();
        pageModel.setmFrameId(String.valueOf(2780));
        pageModel.setmWebResourceId("eq_mkt_20190307_123");
        HexinCBASUtil.sendJumpCbasWithPage("fenshi.zhedang.FSDD", pageModel, false);
        TechCoverPresenter.getInstance().reportCoverClick(7037);
    }

    /**
     * Unknown keys are ignored; listeners added here are the ones dispatchIndicatorCover calls.
     */
    public void setIndicatorCoverListener(String pageKey, IndicatorCoverListener indicatorCoverListener) {
        if (PatchProxy.proxy(new Object[]{pageKey, indicatorCoverListener}, this, changeQuickRedirect, false, 6294, new Class[]{String.class, IndicatorCoverListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return;
        }
        targetPage.addIndicatorCoverListener(indicatorCoverListener);
    }

    public void setTouchAction(int touchAction) {
        this.touchAction = touchAction;
    }

    /**
     * Hands the list to the provider under this page key; ignored before init.
     */
    public void syncKlineRequestInfos(String pageKey, CopyOnWriteArrayList<CurveDataManager.RequestInfo> list) {
        if (PatchProxy.proxy(new Object[]{pageKey, list}, this, changeQuickRedirect, false, 6279, new Class[]{String.class, CopyOnWriteArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveDataProvider mCurveDataProvider = dataProvider;
        if (mCurveDataProvider == null) {
            return;
        }
        mCurveDataProvider.addReqInfosToList(pageKey, list);
    }

    /**
     * Returns null for an unknown key, as findPage does.
     */
    public CurveCtrlPage getPage(String pageKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6278, new Class[]{String.class}, CurveCtrlPage.class);
        if (result.isSupported) {
            return (CurveCtrlPage) result.result;
        }
        if (pages != null) {
            return pages.get(pageKey);
        }
        return null;
    }

    public CurveCtrlPage findPage(String pagekey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pagekey}, this, changeQuickRedirect, false, 6251, new Class[]{String.class}, CurveCtrlPage.class);
        if (result.isSupported) {
            return (CurveCtrlPage) result.result;
        }
        if (pages.containsKey(pagekey)) {
            return pages.get(pagekey);
        }
        return null;
    }

    /**
     * Null before init; otherwise the provider's list for the key.
     */
    public CopyOnWriteArrayList<CurveDataManager.RequestInfo> getRequestInfos(String pageKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6276, new Class[]{String.class}, CopyOnWriteArrayList.class);
        if (result.isSupported) {
            return (CopyOnWriteArrayList) result.result;
        }
        CurveDataProvider mCurveDataProvider = dataProvider;
        if (mCurveDataProvider != null) {
            return mCurveDataProvider.getRequestInfoList(pageKey);
        }
        return null;
    }

    public int getTouchAction() {
        return touchAction;
    }
    @Override
    public void onLoadComplete(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (String key : pages.keySet()){
            CurveCtrlPage tp = pages.get(key);
            tp.clearStructs();
        }
    }

    @Override
    public boolean removeTechListener(String pageKey, CurveEventActionListener techChangerListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, techChangerListener}, this, changeQuickRedirect, false, 6236, new Class[]{String.class, CurveEventActionListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        targetPage.addTechListener(techChangerListener);
        return true;
    }

    /**
     * Only structs whose tech id TechConfig treats as large are resubmitted with the given type;
     * the others are left alone. Nothing is sent before init.
     */
    public void updateTechRequests(String pageKey, int type) {
        if (PatchProxy.proxy(new Object[]{pageKey, new Integer(type)}, this, changeQuickRedirect, false, 6257, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return;
        }
        CurveDataProvider provider = dataProvider;
        if (provider != null) {
            for (int i = 0; i < targetPage.getRequestStructs().size(); i++) {
                RequestStruct request = targetPage.getRequestStructs().get(i);
                int techId = request.getTechId();
                if (TechConfig.INSTANCE.isLargeTechId(techId)) {
                    provider.submitRequest(targetPage.getPageKey(), request, type);
                }
            }
        }
    }

    @Override
    public void clearTweenListeners(String pageKey, CurveEventActionListener forceMeasureListener){
        if (PatchProxy.proxy(new Object[]{pageKey, forceMeasureListener}, this, changeQuickRedirect, false, 6243, new Class[]{String.class, CurveEventActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return;
        }
        targetPage.setForceMeasureListener(forceMeasureListener);
    }

    /**
     * Stores the adjustment state globally and on the page. Outside the mid-range periods, the
     * loaded curves are recomputed locally and nothing is requested. Otherwise every struct of the
     * page is re-queried with type 4. Returns -1 when the page or curve object is missing, and 0
     * otherwise.
     */
    public int notifyCFQKlineRequestSend(String pageKey, int state, CurveDataGraphModel curveDataGraphModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, new Integer(state), curveDataGraphModel}, this, changeQuickRedirect, false, 6256, new Class[]{String.class, Integer.TYPE, CurveDataGraphModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Log.debug(TAG_CURVE_CTRL, "curvectrl_notifyCFQKlineRequestSend:key=" + pageKey + ",state=" + state);
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return -1;
        }
        // Written to runtime data and page params before either branch, so both the local
        // recompute and the re-query below see the new state.
        MiddlewareProxy.getRuntimeDataManager().getCurveData().setAdjustMode(state);
        targetPage.changeCfqParams(state);
        if (curveDataGraphModel != null) {
            CurveDataBase cb = curveDataGraphModel.getCurveObj();
            if (cb == null) {
                return -1;
            }
            // Periods outside the mid range are recomputed from loaded data; mid-range periods, or
            // a null graph model, fall through to the full re-query at the end.
            if (!CurveUtil.isPeriodMidRange(cb.getStockPeriod())) {
                // Holding CurveDataManager.DISPATCH_LOCK keeps this recompute from interleaving
                // with any other code that takes the same lock.
                synchronized (CurveDataManager.DISPATCH_LOCK) {
                    if (targetPage.getRequestStructs() != null && targetPage.getRequestStructs().size() > 0) {
                        int i = 0;
                        while (i < targetPage.getRequestStructs().size()) {
                            RequestStruct request = targetPage.getRequestStructs().get(i);
                            if (request.isUpUnit() && (request.getDataListener() instanceof KlineUnit)) {
                                KlineUnit unit = (KlineUnit) request.getDataListener();
                                CurveObj co = unit.getCurveObj();
                                if (co != null) {
                                    // Non-empty base data replaces state with 10, and since state
                                    // is never reset, that value also applies to every later
                                    // struct in the loop.
                                    if (CurveUtilTool.hasNonEmptyData(co.getBaseFile())) {
                                        state = 10;
                                    }
                                    // The object converts from its stored source state to the
                                    // target, recalculates lines over the graph model's start and
                                    // end, and then stores the target as its new source state for
                                    // the next change.
                                    co.changeChuQuanState(co.getSrcStatCQ(), state);
                                    co.calculateLines(unit.getGraphModel().getStart(), unit.getGraphModel().getEnd(), unit.getGraphModel().getLines());
                                    co.setSrcStatCQ(state);
                                    CurveDataBean data = unit.getDataModel();
                                    if (data != null) {
                                        co.applyHeadTextLines(data.getHeadTextModel());
                                    }
                                    unit.notifyJetonData();
                                }
                            } else if (!request.isUpUnit() && (request.getDataListener() instanceof TechUnit)) {
                                CurveUnit unit2 = (TechUnit) request.getDataListener();
                                CurveObj co2 = unit2.getCurveObj();
                                if (co2 != null) {
                                    if (CurveUtilTool.hasNonEmptyData(co2.getBaseFile())) {
                                        state = 10;
                                    }
                                    co2.changeChuQuanState(co2.getSrcStatCQ(), state);
                                    co2.calculateLines(unit2.getGraphModel().getStart(), unit2.getGraphModel().getEnd(), unit2.getGraphModel().getLines());
                                    co2.setSrcStatCQ(state);
                                }
                            }
                            i++;
                        }
                    }
                    // With no UI manager the method returns -1 even though the units were already
                    // recomputed.
                    if (MiddlewareProxy.getUiManager() == null) {
                        return -1;
                    }
                    CurveUnitContainerInterface unitContainer = targetPage.getUnitContainer();
                    if (unitContainer != null) {
                        // The container is told of the adjustment change first and then redrawn.
                        unitContainer.notifyCFQChanage();
                        unitContainer.notifyDraw();
                    }
                }
                return 0;
            }
        }
        CurveDataProvider provider = dataProvider;
        if (provider != null) {
            // The page's structs are copied into a new list before all of them are re-queried with
            // type 4.
            ArrayList<RequestStruct> structs = new ArrayList<>();
            if (targetPage.getRequestStructs() != null && targetPage.getRequestStructs().size() > 0) {
                structs.addAll(targetPage.getRequestStructs());
            }
            provider.queryCurveData(targetPage.getPageKey(), structs, 4);
        }
        return 0;
    }

    @Override
    public boolean addTweenListener(String pageKey, CurveEventActionListener mCurveClickedListeners) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, mCurveClickedListeners}, this, changeQuickRedirect, false, 6242, new Class[]{String.class, CurveEventActionListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        targetPage.addOverScrollListener(mCurveClickedListeners);
        return true;
    }

    /**
     * Needs a non-empty stock code. A missing market is looked up from the code and written back
     * into the caller's stockInfo; if it is still empty, nothing opens. The report and the jump
     * use a copy of the stock info, and the action is added to the stack directly.
     */
    public void openStockPage(Context context, EQBasicStockInfo stockInfo, boolean isKline, TitleLabelListStruct titleLabelListStruct) {
        if (PatchProxy.proxy(new Object[]{context, stockInfo, new Byte(isKline ? (byte) 1 : (byte) 0), titleLabelListStruct}, this, changeQuickRedirect, false, 6260, new Class[]{Context.class, EQBasicStockInfo.class, Boolean.TYPE, TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            String marketString = stockInfo.mMarket;
            if (TextUtils.isEmpty(marketString)) {
                marketString = MiddlewareProxy.getMarketId(stockInfo.mStockCode);
                stockInfo.mMarket = marketString;
            }
            if (!TextUtils.isEmpty(marketString)) {
                TabNodeFactory.resetLayoutKey();

                EQGotoFrameAction eMainFrameAction = CurveCtrlNewHelper.defaultFrameAction();
                EQBasicStockInfo newinfo = CurveCtrlNewHelper.copyStockInfo(stockInfo);
                reportFangdaClick(newinfo, isKline, eMainFrameAction.getGotoFrameId());
                EQGotoParam eqGotoParam = new EQGotoParam(1, newinfo);
                CurveCtrlNewHelper.putStockList(eqGotoParam,titleLabelListStruct);
                eMainFrameAction.setParam(eqGotoParam);
                eMainFrameAction.setAddToStackDirect(true);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eMainFrameAction);
            }
        }
    }

    @Override
    public boolean addRequest(String pageKey, RequestStruct requestStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, requestStruct}, this, changeQuickRedirect, false, 6245, new Class[]{String.class, RequestStruct.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Log.debug(TAG_CURVE_CTRL, "curvectrl_addRequest:pageKey=" + pageKey);
        if (pageKey == null || requestStruct == null) {
            throw new IllegalStateException("pageKey 和requestStruct 不能为空!");
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        targetPage.addRequestStruct(requestStruct);
        return true;
    }

    @Override
    public boolean addDataListener(String pageKey, OnReceiveDataListener dataListener) {
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null || dataListener == null) {
            return false;
        }
        if (targetPage.getRequestStructs() != null) {
            for (RequestStruct requestStruct : targetPage.getRequestStructs()) {
                if (requestStruct.getDataListener() == null) {
                    requestStruct.setDataListener(dataListener);
                }
            }
        }
        return true;
    }

    @Override
    public boolean addEventActionListener(String pageKey, CurveEventActionListener eventActionListener) {
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        // 周期切换(2)与指标切换(16)
        targetPage.addPeriodChangeListener(eventActionListener);
        targetPage.addTechListener(eventActionListener);
        return true;
    }

    @Override
    public boolean addMoveListener(String pageKey, CurveEventActionListener moveListener) {
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        // 光标移动(6)
        targetPage.addPeriodTickListener(moveListener);
        return true;
    }

    /**
     * A null URL from getXuanguUrl or the cover presenter means no navigation. Otherwise frame
     * 2804 opens a titled browser page, with the flags set to return to the last tab and pop the
     * last page.
     */
    public void notifyGoCFXFXGPage(Context mContext, int techid, int period) {
        if (PatchProxy.proxy(new Object[]{mContext, new Integer(techid), new Integer(period)}, this, changeQuickRedirect, false, 6254, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String xuanguUrl = getXuanguUrl(techid, period);
        String url = TechCoverPresenter.getInstance().getCoverUrl(xuanguUrl, techid);
        Log.info(TAG_CURVE_VIEW, "notifyGoCFXFXGPage():xfxgUrl=" + url);
        if (url != null) {
            EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
            String title = HexinApplication.getApplication().getString(com.fennevex.R.string.ths_cfxf);
            EQParam eqparam = new EQParam(19, BrowserHelper.createWithTitle(title, url));
            action.setParam(eqparam);
            action.isGoback2LastTab = true;
            action.isPopLastPage = true;
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(mContext), action);
        }
    }


    @Override
    public boolean addClickedListener(String pageKey, CurveEventActionListener tweenChangerListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, tweenChangerListener}, this, changeQuickRedirect, false, 6239, new Class[]{String.class, CurveEventActionListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        targetPage.addTweenListener(tweenChangerListener);
        return true;
    }

    /**
     * Only 7136 to 7139 get a type name; any other id formats the URL with an empty string and the
     * title is just the page suffix. Example: 7137 gives "kdj" in the URL and a title starting
     * with "KDJ". The new frame replaces the old one.
     */
    public void openXuanguTechPage(Context mContext, int techId) {
        if (PatchProxy.proxy(new Object[]{mContext, new Integer(techId)}, this, changeQuickRedirect, false, 6253, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String techType = "";
        switch (techId) {
            case 7136:
                techType = "macd";
                break;
            case 7137:
                techType = "kdj";
                break;
            case 7138:
                techType = "wr";
                break;
            case 7139:
                techType = "rsi";
                break;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2400);
        EQGotoParam param = new EQGotoParam(35, null);
        String url = String.format(UnifyUrlManager.getInstance().getUrl(R.string.xuangu_tech_url), new Object[]{techType});
        url = TechCoverPresenter.getInstance().getCoverUrl(url, techId);
        String title = techType.toUpperCase() + HexinApplication.getApplication().getResources().getString(com.fennevex.R.string.xugu_page_title);
        String[] titleurl = {url, title};
        param.setValue(titleurl);
        action.setParam(param);
        action.setReplaceOld(true);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(mContext), action);
    }

    @Override
    public void bindUnitContainer(String pageKey, CurveUnitContainerInterface curveUnitContainerInterface){
        if (PatchProxy.proxy(new Object[]{pageKey, curveUnitContainerInterface}, this, changeQuickRedirect, false, 6275, new Class[]{String.class, CurveUnitContainerInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG_CURVE_CTRL, "curvectrl_onCurveRemove:key=" + pageKey + ",size=" + pages.size());
        CurveCtrlPage cCP = null;
        if (pages != null) {
            cCP = pages.remove(pageKey);
        }

        if (dataProvider != null) {
            dataProvider.removeDataManager(pageKey);
        }
        if (!MiddlewareProxy.isAppExiting()) {
            // A first struct type in CurveConfig's rid list keeps the temporary quote requests
            // running; otherwise they are stopped unless the remove-self-request switch is on.
            boolean needRequestHq = false;
            if (null !=cCP && cCP.getFirstStructType() != -1 && CurveConfig.isRidInList(cCP.getFirstStructType()) ) {
                needRequestHq = true;
            }
            // 非私有请求类型且开关关闭时，撤销临时行情请求
            if (!needRequestHq && !CurveHeXinUserControlKeys.HQ_CURVE_REMOVE_SELF_REQUEST.isSwitchOn()) {
                RequestEmitter.getHqTempRequestManager().stop();
            }
            // The frame id from the XML config for the page's first struct type is released in
            // PackageIdsManager; types without a config release nothing.
            if (cCP != null && cCP.getFirstStructType() != -1) {
                CurveXmlConfig xmlConfig = CurveXMLParser.getInstance().getConfigMap().get(cCP.getFirstStructType());
                if (xmlConfig != null) {
                    PackageIdsManager.getInstance().releaseFrame(xmlConfig.getFrameid());
                }
            }
        }
    }

    /**
     * Returns true only when the history fenshi params were changed and the query was sent with
     * type 5; false for an unknown page or before init.
     */
    public boolean requestLeftDays(String pageKey,String endTime,int leftDays){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, endTime, new Integer(leftDays)}, this, changeQuickRedirect, false, 6252, new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        if (dataProvider != null) {
            targetPage.changeHistoryFenshiParams(endTime,leftDays);
            dataProvider.queryCurveData(targetPage.getPageKey(), targetPage.getRequestStructs(), 5);
            return true;
        }
        return false;
    }

    @Override
    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getStructParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6289, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        CurveDataProvider curveDataProvider = dataProvider;
        if (curveDataProvider != null) {
            return curveDataProvider.getUnitIndexMap();
        }
        return null;
    }

    /**
     * Unknown pages are ignored and null entries in the listener list are skipped.
     */
    public void dispatchIndicatorCover(String pageKey, int techId, Bitmap bitmap, String mainText, String subText) {
        if (PatchProxy.proxy(new Object[]{pageKey, new Integer(techId), bitmap, mainText, subText}, this, changeQuickRedirect, false, 6296, new Class[]{String.class, Integer.TYPE, Bitmap.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return;
        }
        List<IndicatorCoverListener> listeners = targetPage.getIndicatorCoverListeners();
        if (listeners != null) {
            for (IndicatorCoverListener listener : listeners) {
                if (listener != null) {
                    listener.receiveIndicatorCoverData(techId, bitmap, mainText, subText);
                }
            }
        }
    }

    @Override
    public void onTechParamsChanged(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> techmap) {
        if (PatchProxy.proxy(new Object[]{techmap}, this, changeQuickRedirect, false, 6288, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pages == null) {
            return;
        }
        for (String key : pages.keySet()) {
            CurveCtrlPage tp = pages.get(key);
            if (!(tp.getRequestStructs() == null)) {
                for (RequestStruct rs : tp.getRequestStructs()) {
                    if (!(rs.getDataListener() == null || rs.isUpUnit())) {
                        rs.getDataListener().receiveDESCData(techmap);
                    }
                }
                continue;
            }
        }
    }

    /**
     * Forwards the history count for the page to the provider; nothing happens before init.
     */
    public void notifyQueryHistoryLargeOrder(String pageKey, int historyCount) {
        if (PatchProxy.proxy(new Object[]{pageKey, new Integer(historyCount)}, this, changeQuickRedirect, false, 6301, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.curveLogger().d(TAG_CURVE_CTRL, "notifyQueryHistoryLargeOrder");
        CurveDataProvider curveDataProvider = dataProvider;
        if (curveDataProvider != null) {
            curveDataProvider.setHistoryCount(pageKey, historyCount);
        }
    }

    @Override
    @WorkerThread
    public int init() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6235, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        dataProvider = CurveDataProvider.getInstance();
        dataProvider.prefetchCacheData();
        dataProvider.setArrivalListener(this);
        dataProvider.addTechChangeListener(this);
        liveInstance.postValue(CurveCtrlNew.this);
        return 0;
    }

    @Override
    public boolean addTechListener(String pageKey, CurveEventActionListener periodChangeListener){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, periodChangeListener}, this, changeQuickRedirect, false, 6237, new Class[]{String.class, CurveEventActionListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        targetPage.addPeriodChangeListener(periodChangeListener);
        return true;
    }

    /**
     * Forwards the large-order request to the provider for this page; ignored before init.
     */
    public void notifyQueryLargeOrder(String pageKey, @NonNull SingleReqStruct singleReqStruct) {
        if (PatchProxy.proxy(new Object[]{pageKey, singleReqStruct}, this, changeQuickRedirect, false, 6300, new Class[]{String.class, SingleReqStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.curveLogger().d(TAG_CURVE_CTRL, "notifyQueryLargeOrder pageKey:{}", pageKey);
        CurveDataProvider curveDataProvider = dataProvider;
        if (curveDataProvider != null) {
            curveDataProvider.queryLargeOrderParam(pageKey, singleReqStruct);
        }
    }

    @Override
    public boolean replaceRequest(String pageKey, RequestStruct requestStruct){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, requestStruct}, this, changeQuickRedirect, false, 6244, new Class[]{String.class, RequestStruct.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Log.debug(TAG_CURVE_CTRL, "curvectrl_addRequest:pageKey=" + pageKey);
        if (pageKey == null || requestStruct == null) {
            throw new IllegalStateException("pageKey 和requestStruct 不能为空!");
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        targetPage.replaceStruct(requestStruct);
        return true;
    }

    /**
     * Asks the provider to update the page; ignored before init.
     */
    public void notifyRemoveLargeOrder(String pageKey) {
        if (PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6302, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.curveLogger().d(TAG_CURVE_CTRL, "notifyRemoveLargeOrder");
        CurveDataProvider curveDataProvider = dataProvider;
        if (curveDataProvider != null) {
            curveDataProvider.triggerPageUpdate(pageKey);
        }
    }

    @Override
    public void clearAll(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveDataProvider curveDataProvider = dataProvider;
        if (curveDataProvider != null) {
            curveDataProvider.notifyJcmmOpenOrClose();
        }
    }

    /**
     * Returns -1 for an unknown page and 0 otherwise. With a provider, the struct is added to the
     * page and queried alone with type 1; with none, the struct is not added either.
     */
    public int notifyTechChanged(String pageKey, RequestStruct requestStruct){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, requestStruct}, this, changeQuickRedirect, false, 6248, new Class[]{String.class, RequestStruct.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Log.debug(TAG_CURVE_CTRL, "curvectrl_notifyTechChanged:");
        CurveCtrlPage targetPage = pages.get(pageKey);
        if(targetPage == null){
            return -1;
        }
        CurveDataProvider provider = dataProvider;
        if(provider != null){
            targetPage.addRequestStruct(requestStruct);
            ArrayList<RequestStruct> structs = new ArrayList<>();
            structs.add(requestStruct);
            provider.queryCurveData(targetPage.getPageKey(),structs, 1);
        }
        return 0;
    }

    @Override
    public boolean removeTweenListener(String pageKey, CurveEventActionListener cqChangerListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, cqChangerListener}, this, changeQuickRedirect, false, 6240, new Class[]{String.class, CurveEventActionListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        targetPage.addTweenChangeListener(cqChangerListener);
        return true;
    }

    /**
     * The desc event is reported for every tech; ids not listed below get the report and nothing
     * else. Tech 7037 opens frame 2780 with an extra "dingdi" value of 1.
     */
    public void openTechFrame(Context context, int tech, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(tech), stockInfo}, this, changeQuickRedirect, false, 6298, new Class[]{Context.class, Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        reportTechDesc(tech, stockInfo);
        EQAction action;
        if (tech == 7037) {
            action = new EQGotoFrameAction(1, 2780);
            EQGotoParam param = new EQGotoParam(20, tech);
            param.putExtraKeyValue("dingdi", Integer.valueOf(1));
            action.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
        } else if (tech == 7005) {
            HangQingShowAndJumperHelper.handleTeachingClick("lb");
        } else if (tech == 7051) {
            HangQingShowAndJumperHelper.handleTeachingClick("macdfs");
        } else if (tech == 7006) {
            HangQingShowAndJumperHelper.handleTeachingClick("zjby");
        } else if (tech == 7008) {
            HangQingShowAndJumperHelper.handleTeachingClick("cjdb");
        } else if (tech == 7144) {
            MainForceCypherHelper.INSTANCE.showOneButtonDialog(MiddlewareProxy.getHexin(), R.string.zlmima_name, R.string.zlmima_des, com.fennevex.R.string.confirm_button);
        } else if (tech == 7145) {
            MainForceCypherHelper.INSTANCE.showOneButtonDialog(MiddlewareProxy.getHexin(), R.string.bdld_name, R.string.bdld_des, com.fennevex.R.string.confirm_button);
        }
    }
    @Override
    public int getRequestCount(String pageKey){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6246, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null || targetPage.getRequestStructs() == null) {
            return -1;
        }
        Log.debug(TAG_CURVE_CTRL, "curvectrl_notifyRequestSend:pageKey=" + pageKey + ",size=" + targetPage.getRequestStructs().size());
        CurveDataProvider curveDataProvider = dataProvider;
        if (curveDataProvider != null) {
            syncKlineRequestCount(targetPage.getRequestStructs());
            curveDataProvider.queryCurveData(targetPage.getPageKey(), targetPage.getRequestStructs(), targetPage.getHistoryType());
            return 0;
        } else {
            HXLog.curveLogger().w(TAG_CURVE_CTRL, "request not send due to mCurveDataProvider is null , consider observe getLiveInstance()");
            return REQUEST_NOT_SENT;
        }
    }


    /**
     * The condition is inverted from the other methods: data is forwarded only when no proxy
     * result took over and a provider is set.
     */
    public void updateProviderData(String pageKey, Object data, boolean isRealData) {
        if (!PatchProxy.proxy(new Object[]{pageKey, data, new Byte(isRealData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6297, new Class[]{String.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported && dataProvider != null) {
            dataProvider.onYidongDataArrive(pageKey, data, isRealData);
        }
    }

    @Override
    public void onBatchArrived(ArrayList<Integer> vids, ArrayList<CurveDataBean> cdms){
        if (PatchProxy.proxy(new Object[]{vids, cdms}, this, changeQuickRedirect, false, 6292, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vids == null || cdms == null || vids.size() != cdms.size()) {
            return;
        }
        for (int i = 0; i < vids.size(); i++) {
            CurveDataBean cdm = cdms.get(i);
            CurveObj curveObj = cdm.getCurveObj();
            if (curveObj != null) {
                curveObj.setItemCount(curveObj.getDataLength());
            }
            onItemArrived(vids.get(i).intValue(), cdm);
        }
    }

    /**
     * Asks the provider to remove the page's main unit request; ignored before init.
     */
    public void cancelRequests(String pageKey) {
        if (PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6280, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveDataProvider curveDataProvider = dataProvider;
        if (curveDataProvider != null) {
            curveDataProvider.removeMainUnitRequest(pageKey);
        }
    }
    @Override
    public void loadStockInfo(Context context, int tech, EQBasicStockInfo stockInfo) {
        //判断是否开通
        if (PatchProxy.proxy(new Object[]{context, new Integer(tech), stockInfo}, this, changeQuickRedirect, false, 6262, new Class[]{Context.class, Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // All click routing, including projection mode and member checks, happens in
        // handleTechClick.
        handleTechClick(context, tech, stockInfo);
    }

    /**
     * Resets only the history params of the page; unknown or null keys are ignored.
     */
    public void resetPage(String pageKey){
        if (PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6274, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(pages == null || pageKey == null){
            return;
        }
        CurveCtrlPage keyPage = pages.get(pageKey);
        if(keyPage != null){
            keyPage.resetHistoryParams();
        }
    }

    @Override
    public void removeClickedListener(String pageKey, CurveEventActionListener periodChangeListener){
        if (PatchProxy.proxy(new Object[]{pageKey, periodChangeListener}, this, changeQuickRedirect, false, 6238, new Class[]{String.class, CurveEventActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return;
        }
        targetPage.addPeriodTickListener(periodChangeListener);
    }

    /**
     * Asks the provider to stop the page's requests; ignored before init.
     */
    public void stopRequests(String pageKey) {
        if (PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6281, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveDataProvider curveDataProvider = dataProvider;
        if (curveDataProvider != null) {
            curveDataProvider.stopPageRequests(pageKey);
        }
    }

    /**
     * 拿到带有buyType的bundle做类型判断,打开合适的dialog
     */
    @Override
    public void receiveSMSPayConfigData(final Context context, HashMap<Integer, Object> bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 6269, new Class[]{Context.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        final HashMap<Integer, Object> data = bundle;
        // The buy type is read from the bundle under the key TejiBuyDescriptionDialog.dataIDS[2]
        // and decides which dialog or frame opens.
        final int buyType = (Integer) data.get(TejiBuyDescriptionDialog.dataIDS[2]);
        // Dialogs and frame jumps are posted to the UI handler because the network
        // callback may not run on the UI thread. Without that handler, nothing is shown.
        if (MiddlewareProxy.getUiHandler() != null) {
            MiddlewareProxy.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6307, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    openBuyDialog();
                }

                private void openBuyDialog() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6308, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EQAction eAction = null;
                    int framId = -1;
                    // Three buy types show the fragment dialog on API 14 and above, which creates
                    // no action and so sends no report; below 14 they open frame 2788. TWOSENDSMS
                    // opens 1719, THREESENDSMS opens 1720, and any other type does nothing.
                    if (buyType == TejiBuyDescriptionDialog.ONESENDSMS ||
                            buyType == TejiBuyDescriptionDialog.GOTOJINGDOU ||
                            buyType == TejiBuyDescriptionDialog.URLBUY) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            framId = 2788;
                            eAction = new EQGotoFrameAction(1, framId);
                            EQGotoParam param = new EQGotoParam(0, data);
                            eAction.setParam(param);
                        } else {
                            new FragmentTejiBuyDescriptionDialog(data).show(MiddlewareProxy.getCurrentActivity().getFragmentManager(), "dialog");
                        }
                    } else if (buyType == TejiBuyDescriptionDialog.TWOSENDSMS) {
                        framId = 1719;
                        eAction = new EQGotoFrameAction(1, framId);
                        EQGotoParam param = new EQGotoParam(0, data);
                        eAction.setParam(param);
                    } else if (buyType == TejiBuyDescriptionDialog.THREESENDSMS) {
                        framId = 1720;
                        eAction = new EQGotoFrameAction(1, framId);
                        EQGotoParam param = new EQGotoParam(0, data);
                        eAction.setParam(param);
                    }
                    if (eAction != null) {
                        // framId is set in every branch that creates an action, so each frame jump
                        // is reported.
                        if (framId != -1) {
                            // currentTech comes from the last openTechWithLogin call, so the event
                            // names the tech whose pay config was requested most recently.
                            String techName = HexinCBASUtil.getTechCbasName(currentTech);
                            String eventCode = "zhedang." + techName;
                            HexinCBASUtil.sendGotoCbasWithStockInfo(1, eventCode, true, null, null, new CbasJumpPageModel(String.valueOf(1721)));//点击弹窗时跳转的页面
                        }
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eAction);
                    }
                }
            });
        }
    }
    @Override
    public void onMissingData(final int vid, final Set<Integer> keys){
        if (PatchProxy.proxy(new Object[]{new Integer(vid), keys}, this, changeQuickRedirect, false, 6290, new Class[]{Integer.TYPE, Set.class}, Void.TYPE).isSupported) {
            return;
        }

        if (pages == null) {
            return;
        }
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6309, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    for (String key : pages.keySet()) {
                        ArrayList<RequestStruct> requestStructs = pages.get(key).getRequestStructs();
                        if (!(requestStructs == null)) {
                            for (int i = 0; i < requestStructs.size(); i++) {
                                RequestStruct rs = requestStructs.get(i);
                                if (rs.getVid() == vid && rs.getDataListener() != null && !rs.isUpUnit()) {
                                    rs.getDataListener().notifyNotSupportTech(keys);
                                    break;
                                }
                            }
                            continue;
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks TechCoverPresenter to show the cover for this tech on the page.
     */
    public void markTechCover(String pageKey, int techId) {
        if (PatchProxy.proxy(new Object[]{pageKey, new Integer(techId)}, this, changeQuickRedirect, false, 6295, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TechCoverPresenter.getInstance().showCover(pageKey, techId);
    }

    @Override
    public void refreshPage(String pageKey){
        if (PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6273, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets only the date params of the page; unknown or null keys are ignored.
        if(pages == null || pageKey == null){
            return;
        }
        CurveCtrlPage keyPage = pages.get(pageKey);
        if(keyPage != null){
            keyPage.resetDateParams();
        }
    }

    /**
     * Acts only for rids passing CurveConfig.hasFlag2, and returns while server time is still
     * before the stored expiry for this user. Example: expiry 1000 and server time 900 skips
     * everything.
     */
    public void clearTechCoverCache(int rid) {
        if (PatchProxy.proxy(new Object[]{new Integer(rid)}, this, changeQuickRedirect, false, 6249, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (CurveConfig.hasFlag2(rid)) {
            long timeStamp = SPUtils.getLongMultiProcessDefault("sp_tech_setting", PlatformTechController.Companion.getExpireKeyPrefix() + MiddlewareProxy.getUserId());
            long currTimestamp = ServerTimeProvider.Companion.getServerTime();
            if (currTimestamp < timeStamp) {
                return;
            }
            // The TechCoverInfo cache folder is deleted and the presenter cache cleared on a pool
            // thread, while the tech list refresh below starts on the calling thread without
            // waiting for that.
            HexinThreadPool.execute(() -> {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6306, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file = new File(HexinApplication.getApplication().getCacheDir().getAbsoluteFile() + File.separator + "TechCoverInfo");
                FileUtils.deleteRecursive(file);
                TechCoverPresenter.getInstance().clearCoverCache();
            });
            TechManagerProvider.INSTANCE.getTechManager().requestTechList(true, null);
        }
    }

    @Override
    public void destroyPage(String pageKey){
        if (PatchProxy.proxy(new Object[]{pageKey}, this, changeQuickRedirect, false, 6272, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the page's structs but keeps the page in the map; only bindUnitContainer removes
        // entries.
        if(pages == null || pageKey == null){
            return;
        }
        CurveCtrlPage keyPage = pages.get(pageKey);
        if(keyPage != null){
            keyPage.clearStructs();
        }
    }

    @Override
    public boolean addOverScrollListener(String pageKey, CurveEventActionListener mCurveClickedListeners) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, mCurveClickedListeners}, this, changeQuickRedirect, false, 6241, new Class[]{String.class, CurveEventActionListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if (targetPage == null) {
            return false;
        }
        targetPage.addClickedListener(mCurveClickedListeners);
        return true;
    }

    /**
     * The provider's data manager is ensured even when page is null, in which case nothing is
     * stored. An existing key is overwritten.
     */
    public void addPage(String pageKey, CurveCtrlPage page){
        if (PatchProxy.proxy(new Object[]{pageKey, page}, this, changeQuickRedirect, false, 6277, new Class[]{String.class, CurveCtrlPage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataProvider != null) {
            dataProvider.ensureDataManager(pageKey);
        }
        if (pages != null && page != null) {
            pages.put(pageKey,page);
        }
    }

    @Override
    public void onBatchUpdated(ArrayList<Integer> vids, ArrayList<CurveDataBean> cdms) {
        if (PatchProxy.proxy(new Object[]{vids, cdms}, this, changeQuickRedirect, false, 6293, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        int vLength = vids.size();
        if (vLength != cdms.size()) {
            throw new IllegalStateException("notifyAllDataArrival");
        }
        boolean vIdentified;
        int dispathlegth;
        int vUp;
        // Single item: delivered only when its data length equals the base file's total points and
        // is not -1. Example: 240 and 240 is delivered; 239 against 240 is only logged.
        if (vLength == 1) {
            // 单条数据时，分发长度需与总点数一致
            CurveObj co = cdms.get(0).getCurveObj();
            if (co != null) {
                dispathlegth = co.getDataLength();
                if (co.getBaseFile() != null) {
                    vUp = co.getBaseFile().getTotalPoint();
                } else {
                    vUp = -1;
                }
            } else {
                vUp = -1;
                dispathlegth = -1;
            }
            vIdentified = dispathlegth == vUp && dispathlegth != -1;
        } else {
            // Several items: every non-null curve object must have the same length, and null ones
            // are ignored. Example: 240, 240, 238 fails. If all are null the batch passes with
            // length -1.
            dispathlegth = -1;
            vIdentified = true;
            for (int i = 0; i < vLength; i++) {
                CurveObj co = cdms.get(i).getCurveObj();
                if (co != null) {
                    int v = co.getDataLength();
                    if (v == dispathlegth || dispathlegth == -1) {
                        dispathlegth = v;
                    } else {
                        vIdentified = false;
                    }
                }
            }
            vUp = -1;
        }
        if (vIdentified) {
            for (int i2 = 0; i2 < vLength; i2++) {
                CurveDataBean CDM3 = cdms.get(i2);
                CurveObj co2 = CDM3.getCurveObj();
                if (co2 != null) {
                    // Each delivered object refreshes its length from data and then takes the
                    // shared length as its item count.
                    co2.updateLengthFromData();
                    co2.setItemCount(dispathlegth);
                }
                onItemArrived(vids.get(i2).intValue(), CDM3);
                Log.info(TAG_CURVE_DATA, "----CurveCtrlNew_notifyAllDataArrival():vLength=" + vLength + "--时间轴数据相等--dispathlegth=" + dispathlegth + ", techid=" + CDM3.getTechId());
            }
        } else if (vLength == 1) {
            Log.info(TAG_CURVE_DATA, "vLegth =1 时间轴数据不相等----vUp =" + vUp + "----vDown=" + dispathlegth);
        } else {
            for (int i3 = 0; i3 < vLength; i3++) {
                CurveObj co3 = cdms.get(i3).getCurveObj();
                if (co3 != null) {
                    int v2 = co3.getDataLength();
                    Log.info(TAG_CURVE_DATA, "vLegth =2 时间轴数据不相等----vId =" + String.valueOf(vids.get(i3)) + "----dispathlegth=" + v2);
                }
            }
        }
    }

    @Override
    public void onItemArrived(final int vid, final CurveDataBean cdm){
        if (PatchProxy.proxy(new Object[]{new Integer(vid), cdm}, this, changeQuickRedirect, false, 6282, new Class[]{Integer.TYPE, CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG_CURVE_CTRL, "curvectrl_notifyDataArrival:vid=" + vid);

        if (QuoteConfigure.getInstance().isCpuPerfEnabled() && asyncHandler != null && MiddlewareProxy.getCurrentFrameId() == 5350) {
            postDataArrivalAsync(vid, cdm);
        } else {
            HXLog.quoteLogger().d(TAG_CURVE_CTRL, "notifyDataArrival put data cdm.getInstanceId():{}", cdm.getInstanceId());
            if (mainHandler != null) {
                mainHandler.post(() -> dispatchData(vid, cdm));
            }
        }
    }

    @Override
    public boolean dispatchAction(String pageKey, int actionCode, ActionEvent actionEvent){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageKey, new Integer(actionCode), actionEvent}, this, changeQuickRedirect, false, 6258, new Class[]{String.class, Integer.TYPE, ActionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveCtrlPage targetPage = pages.get(pageKey);
        if(targetPage == null){
            return false;
        }
        ArrayList<CurveEventActionListener> listeners = null;
        boolean needDraw = false;
        switch(actionCode){
            case 2:
                // Period change updates the params and re-queries all structs with type 2 before
                // the listeners run; without an event or a provider only the listeners are
                // notified.
                if(actionEvent != null && dataProvider != null){
                    targetPage.changePeriodParams(actionEvent.getInt("period"));
                    dataProvider.queryCurveData(targetPage.getPageKey(), targetPage.getRequestStructs(), 2);
                }
                listeners = targetPage.getPeriodChangeListeners();
                break;
            case 16:
                listeners = targetPage.getTechListeners();
                break;
            case 42:
                listeners = targetPage.getClickedListeners();
                needDraw = true;
                break;
            case 11:
                // Action 11 redraws unless a status is set and reports it is in over status.
                CurveStatusInterface curveStatus = targetPage.getStatus();
                needDraw = curveStatus == null || !curveStatus.isInOverStatus();
                listeners = targetPage.getTweenListeners();
                break;
            case 5:
                listeners = targetPage.getTweenChangeListeners();
                break;
            case 6:
                listeners = targetPage.getPeriodTickListeners();
                needDraw = true;
                break;
            case 27:
                listeners = targetPage.getOverScrollListeners();
                needDraw = true;
                break;
            case 28:
                // Action 28 calls the force-measure listener with a null event; with no listener
                // list and no redraw, dispatchAction then returns false.
                CurveEventActionListener listener = targetPage.getForceMeasureListener();
                if(listener != null){
                    listener.onEventAction(28,null);
                }
                break;
            case 13:
            {
                CurveEventActionListener forceMeasureListener = targetPage.getForceMeasureListener();
                if(forceMeasureListener != null){
                    forceMeasureListener.onEventAction(actionCode,actionEvent);
                }
            }
                return true;
        }
        if (listeners != null) {
            for (CurveEventActionListener listener : listeners) {
                listener.onEventAction(actionCode, actionEvent);
            }
        }
        boolean shouldDrawUnit = handleActionDraw(actionEvent, targetPage, needDraw);
        return !shouldDrawUnit;
    }

    @Override
    public void bindDefaultContainer(CurveUnitContainerInterface curveUnitContainerInterface){
        if (PatchProxy.proxy(new Object[]{curveUnitContainerInterface}, this, changeQuickRedirect, false, 6270, new Class[]{CurveUnitContainerInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if(curveUnitContainerInterface == null){
            return;
        }
        boolean found = false;
        CurveCtrlPage mainPage = null;
        for (String key : pages.keySet()){
            CurveCtrlPage page = pages.get(key);
            if(page.isUnitContainer(curveUnitContainerInterface)){
                found = true;
                mainPage = page;
                break;
            }
        }
        if(! found){
            String key = UUID.randomUUID().toString();
            CurveCtrlPage ccp = new CurveCtrlPage();
            ccp.setPageKey(key);
            ccp.setUnitContainer(curveUnitContainerInterface);
            pages.put(key,ccp);
            curveUnitContainerInterface.notifyCurveCtrlInitComplete(key,this,true);
        }else{
            curveUnitContainerInterface.notifyCurveCtrlInitComplete(mainPage.getPageKey(),this,false);
        }
    }

    /**
     * The status stored here is what dispatchAction checks for action 11; unknown keys are
     * ignored.
     */
    public void setStatusInterface(String pageKey, CurveStatusInterface curveStatusInterface){
        if (PatchProxy.proxy(new Object[]{pageKey, curveStatusInterface}, this, changeQuickRedirect, false, 6271, new Class[]{String.class, CurveStatusInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if(pages == null){
            return;
        }
        CurveCtrlPage curveCtrlPage = pages.get(pageKey);
        if(curveCtrlPage != null){
            curveCtrlPage.setStatus(curveStatusInterface);
        }
    }

    @Override
    public void unbindUnitContainer(String pageKey, CurveUnitContainerInterface curveUnitContainerInterface){
    }
}
