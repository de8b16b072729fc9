package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.view.SlidingView;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.IMutiMotion;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.JumpFromOtherAppReceiver;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.android.wxapi.WXUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.JumpFromOtherAppDataMode;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQIntentStruct;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.struct.EQWebViewListStruct;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 中间件
 */
public class MiddlewareProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static URLParse urlParser;

    private static FileManager fileManager;

    private static AbstractUIManager uiManager;
    private static IControllerFactory controllerFactory;
    private static MobileDataCache mobileDataCache;
    private static SlidingView slidingView;
    private static RuntimeDataManager runtimeDataManager;

    private static Hexin hexinApp;
    private static DatabaseService databaseService;

    private static final String TAG = "MiddlewareProxy";
    private static final String EMPTY_VALUE = "--";
    public static final int DEFAULT_TYPE = 2;

    private static final int[] colors = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828, -11206657,
            -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};
    private static int index;


    private static boolean isInit;

    /*
     * 锁定或解锁滑动视图
     */
    public static void lockSlidingView(boolean b) {
        // Every public method opens with this PatchProxy check: when a hot patch is installed for
        // this method, its result replaces the body and the body below never runs. Each method
        // passes its own fixed integer id and parameter class list, so a copied method must not
        // keep another method's id.
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105175, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getSlidingView() runs before the field is read, so the field is filled at that point; if
        // it is still null, the lock request is dropped silently.
        getSlidingView();
        if (slidingView != null) {
            if (b) {
                slidingView.lock();
            } else {
                slidingView.unlock();
            }
        }
    }


    /**
     * 发送请求
     */
    public static void sendRequest(RequestParams requestParams) {
        if (PatchProxy.proxy(new Object[]{requestParams}, null, changeQuickRedirect, true, 105068, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.sendRequest(requestParams);
        }
    }


    public static void setListHeaderFooter(ListView listview, boolean isNeedSetHeader, boolean isNeedAddFooter) {
        if (PatchProxy.proxy(new Object[]{listview, new Byte(isNeedSetHeader ? (byte) 1 : (byte) 0), new Byte(isNeedAddFooter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105355, new Class[]{ListView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HxThemeManager.setListDivider(listview, isNeedSetHeader, isNeedAddFooter);
    }

    /**
     * 取消所有的通信
     */
    public static void stopCommunication() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.cancelAllRequests();
        }
    }

    /**
     * 通过url的name获得url
     */
    public static String getUrlByName(String name) {
        // When a patch handles the call, its result is returned after a cast to the declared
        // return type, so the patch must produce a String or the cast throws.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 105218, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getUrlFromName reads urlParser without a null check, so this guard is what keeps a call
        // made before the parser is set from throwing; callers get null instead.
        if (urlParser != null) {
            return getUrlFromName(name);
        }
        return null;
    }

    /**
     * 获得最顶层的fragment
     */
    public static Fragment getTopFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105281, new Class[0], Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        // Returns the last fragment the FragmentManager lists, not the fragment at the top of the
        // back stack. The back stack lookup below only reads the entry name and throws it away, so
        // it does not affect the result.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // An empty back stack (count 0) skips the lookup; subtracting 1 turns the count into
            // the index of the newest entry, e.g. a count of 3 reads index 2.
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                count = count - 1;
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count);
                entry.getName();
            }
            List<Fragment> list = fm.getFragments();
            // Both a null list and an empty list give null.
            if (list != null && list.size() > 0) {
                return list.get(list.size() - 1);
            }
        }
        return null;
    }

    public static TitleLabelListStruct getStockListStruct(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 105156, new Class[]{Integer.TYPE}, TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        return StockListManager.getInstance().getStruct(type);
    }

    /**
     * 判断当前Activity是否带有标志2或4
     */
    public static boolean isOnHexinPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105387, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any exception from the UI manager or activity checks is logged and the method reports
        // false instead of throwing.
        try {
            if (uiManager != null) {
                if (uiManager.getActivity() != null) {
                    Activity activity = uiManager.getActivity();
                    if ((activity instanceof Hexin)) {
                        boolean result = false;
                        // Private flags 2 or 4 make this true; any other Activity type, or a Hexin
                        // activity without either flag, gives false.
                        if (((Hexin) activity).hasPrivateFlag(2)
                                || ((Hexin) activity).hasPrivateFlag(4)) {
                            result = true;
                        }
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            Log.logException(e);
        }
        return false;
    }

    public static void notifyActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 105262, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // getInstance() is called twice here; the null check and the call only match while the
        // instance does not change between them.
        if (CommunicationService.getInstance() != null) {
            CommunicationService.getInstance().setCurrentActivity(activity);
        }
    }


    /**
     * 设置是否在后台发请求
     */
    public static void setRequestInBackground(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105054, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.setRequestInBackground(b);
        }
    }

    /**
     * 设置多点触控
     */
    public static void setMutiMotionEventEnable(Context context, boolean b) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105351, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The null test is redundant because instanceof is already false for null; contexts that
        // do not implement IMutiMotion are ignored.
        if (context != null && (context instanceof IMutiMotion)) {
            ((IMutiMotion) context).setMutiMotionEventEnable(b);
        }
    }

    /**
     * 清理某个页面的通信
     */
    public static void notifyPage(int pageid) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageid)}, null, changeQuickRedirect, true, 105077, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.clearPage(pageid);
        }
    }

    /**
     * 通过url的name获得url
     */
    public static String getUrlFromName(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 105219, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Expects urlParser to be set; a direct call made while it is null throws a
        // NullPointerException. getUrlByName is the guarded entry point.
        return convertUrlScheme(urlParser.getServerUrl(name));
    }

    public static EQPageNode getCurrentPageNode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105159, new Class[0], EQPageNode.class);
        if (proxy.isSupported) {
            return (EQPageNode) proxy.result;
        }
        // Reads the last page node stored in CommonDataManager, with null as the default when none
        // is stored.
        EQPageNode node = CommonDataManager.getData(CommonDataManager.LAST_PAGE_NODE, null);
        return node;
    }

    public static String getMarketId(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 105098, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return StockInfoManager.getInstance().getMarketIdByCode(stockCode);
    }

    public static boolean hasStockType(IStockType.TTOFstockType stockType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockType}, null, changeQuickRedirect, true, 105311, new Class[]{IStockType.TTOFstockType.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return StockInfoManager.getInstance().isAssetStockType(stockType);
    }

    /**
     * 采用观察者模式 通知网络变化
     */
    public static void notifyNetworkChange(int networkState) {
        if (PatchProxy.proxy(new Object[]{new Integer(networkState)}, null, changeQuickRedirect, true, 105303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NetWorkStatusObservable.getInstance().notifyNetworkStatus(networkState);
    }

    /**
     * 设置是否在后台发请求，并指定请求类型
     *
     * @param request 是否在后台发请求
     * @param type    请求类型
     */
    public static void requestWithType(boolean request, int type) {
        if (PatchProxy.proxy(new Object[]{new Byte(request ? (byte) 1 : (byte) 0), new Integer(type)}, null, changeQuickRedirect, true, 105056, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.setRequestInBackgroundWithType(request, type);
        }
    }

    /**
     * 更新模型页面信息
     */
    public static void updateModelPageInfo(MyModelPageBaseInfo modelPageBaseInfo) {
        if (PatchProxy.proxy(new Object[]{modelPageBaseInfo}, null, changeQuickRedirect, true, 105320, new Class[]{MyModelPageBaseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runtimeDataManager != null) {
            runtimeDataManager.setModelPageInfo(modelPageBaseInfo);
        }
    }

    public static void refreshSelfStock() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager != null) {
            selfStockManager.clearSelfStocks();
        }
    }

    /**
     * 获得当前通讯的服务器状态
     */
    public static int getCommunicationStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105186, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        CommunicationService commService = CommunicationService.getInstance();
        if (commService != null) {
            return commService.getServerState();
        }
        // 0 is returned when no communication service exists, so callers cannot tell that case
        // apart from a server state of 0.
        return 0;
    }

    public static MobileDataCache getMobileDataCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105171, new Class[0], MobileDataCache.class);
        if (proxy.isSupported) {
            return (MobileDataCache) proxy.result;
        }
        // Double-checked lazy creation: the outer check skips the lock once the cache exists, and
        // the inner check stops two threads from both creating one. The field is not volatile, so
        // the pattern leans on the lock for visibility.
        if (mobileDataCache == null) {
            synchronized (MiddlewareProxy.class) {
                if (mobileDataCache == null) {
                    // Uses whatever fileManager holds at the moment of first creation; later
                    // changes to fileManager do not reach the cache already built.
                    mobileDataCache = new MobileDataCache(fileManager, HXCommonContext.getAppContext());
                }
            }
        }
        return mobileDataCache;
    }

    public static String getStockKey(String name, String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, code}, null, changeQuickRedirect, true, 105099, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String typeCode = StockInfoManager.getInstance().resolveStockCodeByName(name, code);
        return typeCode;
    }

    public static void resumeActivity() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = getCurrentActivity2();
        if (activity != null) {
            checkNetworkAvailable(activity);
        }
    }

    /**
     * 处理微信跳转
     */
    public static void handleWeixinJump(Context context) {
        //恢复微信分享的标示flag
        WXUtil.setWxFlag(false);
        JumpFromOtherAppDataMode weixinDataMode = WeiXinShare.jumpData;

        Log.logInfo("notify", "jinru");
        //表示是从微信跳转过来的
        if (weixinDataMode != null) {
            int frameidtest = weixinDataMode.getWeixinFrameId();
            Log.logInfo("notify", "buweikong");
            Log.logInfo("notify", "buweikong}" + frameidtest);
        } else {
            Log.logInfo("notify", "weikong");
        }

        // 2790 is the fallback target used when the market id lookup returns null.
        int targetFrameId = 2790;
        if (weixinDataMode != null) {
            Log.logInfo("notify", "1");

            int frameId = weixinDataMode.getWeixinFrameId();
            String stockCode = weixinDataMode.getWeixinStockCode();
            String stockName = weixinDataMode.getWeixinStockName();

            // The stock jump needs a frame id other than -1 and 0, plus a stock code and name that
            // are not blank after trimming; blank values fall through to the frame-specific
            // branches below.
            if (frameId != -1 && frameId != 0
                    && stockCode != null && !"".equals(stockCode.trim())
                    && stockName != null && !"".equals(stockName.trim())) {
                Log.logInfo("notify", "2");
                Log.logInfo("notify+frameid_not_null", "" + frameId + "}" + stockName);
                // When the app is already on the requested frame, it goes to frame 2790 instead.
                // This path does not clear jumpData in this block; it is cleared after the
                // branches.
                if (MiddlewareProxy.getCurrentFrameId() == frameId) {
                    Log.logInfo("notify", "4");
                    Log.logInfo("notify+frameid_firstpage", "" + frameId + "}" + stockName);
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 2790);
                    executeAction(ActivityUtil.findActivity(context), action);
                } else {
                    Log.logInfo("notify", "3");
                    // jumpData is cleared before navigating so the same request is not handled
                    // again.
                    WeiXinShare.jumpData = null;//恢复标识符

                    String marketid = getMarketId(stockCode);
                    resetRuntimeData2();//清空当前股票
                    if (null == marketid) {
                        Log.logInfo("notify", "51frameId:2790{marketid:" + marketid);
                    } else if (marketid.equals("") || marketid.equals("--")) {
                        targetFrameId = MiddlewareProxy.querySelfStockStatus(stockCode, "0");
                        Log.logInfo("notify", "50frameId:" + targetFrameId + "{marketid:" + marketid);
                    } else {
                        targetFrameId = MiddlewareProxy.querySelfStockStatus(stockCode, marketid);
                        Log.logInfo("notify", "50frameId:" + targetFrameId + "{marketid:" + marketid);
                    }

                    EQGotoFrameAction eAction = new EQGotoFrameAction(1, targetFrameId, false);
                    //设置股票代码和名称
                    EQBasicStockInfo data = new EQBasicStockInfo(stockName, stockCode);
                    EQRunTimeParam runtimeParam = new EQGotoParam(1, data);
                    runtimeParam.resetDefaults();

                    eAction.setParam(runtimeParam);
                    eAction.setReplaceOld(true);
                    executeAction(ActivityUtil.findActivity(context), eAction);

                    Log.logInfo("notify", "52frameId:" + targetFrameId + "{marketid:" + marketid + "{:stockname:" + stockName + "{stockCode:" + stockCode);
                }
            } else if (frameId == 2704 && stockName == null) {
                Log.logInfo("notify", "5");
                Log.logInfo("notify+frameid_zixun", "" + frameId + "}" + stockName);
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2704);

                EQWebViewListStruct listStruct = new EQWebViewListStruct();
                listStruct.setCurrentUrl(weixinDataMode.getUrl());

                EQGotoParam param = new EQGotoParam(41, null);
                param.setValue(listStruct);
                action.setParam(param);
                executeAction(ActivityUtil.findActivity(context), action);

            } else if (frameId == 5226 && stockName == null) {
                Log.logInfo("notify", "5");
                Log.logInfo("notify+frameid_hangqing", "" + frameId + "}" + stockName);
                EQGotoFrameAction action = new EQGotoFrameAction(1, 5226);
                String bkCode = weixinDataMode.getUrl();
                EQGotoParam hangqingParam = new EQGotoParam(60, null);
                hangqingParam.setValue(bkCode);
                action.setParam(hangqingParam);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 5226 && stockName != null && stockName.equals("自选股指数")) {
                Log.logInfo("notify", "5");
                Log.logInfo("notify+frameid_hangqing", "" + frameId + "}" + stockName);
                EQGotoFrameAction action = new EQGotoFrameAction(1, 5226);
                String bkCode = weixinDataMode.getUrl();
                EQGotoParam hangqingParam = new EQGotoParam(61, null);
                hangqingParam.setValue(bkCode);
                action.setParam(hangqingParam);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 9001) {
                Log.logInfo("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--9001--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2740);
                String url = weixinDataMode.getUrl();
                EQGotoParam param = new EQGotoParam(43, null);
                param.setValue(url);
                action.setParam(param);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 2902) {
                Log.logInfo("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--2902--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2902);
                String url = weixinDataMode.getUrl();
                EQGotoParam param = new EQGotoParam(45, null);
                param.setValue(url);
                action.setParam(param);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 2358) {
                Log.logInfo("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--2358--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2358);
                String url = weixinDataMode.getUrl();
                EQGotoParam param = new EQGotoParam(51, null);
                param.setValue(url);
                action.setParam(param);
                action.setReplaceOld(true);
                executeAction(ActivityUtil.findActivity(context), action);
                // This branch clears the jump data through the setter as well; the field is set to
                // null again after the branches in every case.
                WeiXinShare.setJumpData(null);
            } else if (frameId == 2790) {
                Log.logInfo("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--2790--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2790);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 2828) {
                Log.logInfo("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--2828--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2828);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 30000) {
                // A user who is not logged in is first sent to activity 0; the strategy jump data
                // is cleared below anyway, so it is not kept for after login.
                if (!isLoggedIn()) {
                    EQGotoActivityAction acc = new EQGotoActivityAction(1, 0, false);
                    executeAction(ActivityUtil.findActivity(context), acc);
                } else {
                    ArrayList<EQIntentStruct> list = new ArrayList<EQIntentStruct>();
                    list.add(new EQIntentStruct("isNeedJump", "true"));
                    list.add(new EQIntentStruct("frameId", "" + frameId));
                    list.add(new EQIntentStruct("strategyId", weixinDataMode.getStrategyId()));
                    EQParam eqParam = new EQParam(67, list);

                    EQGotoActivityAction acc = new EQGotoActivityAction(1, 3, false, eqParam);
                    executeAction(ActivityUtil.findActivity(context), acc);
                }
            } else {
                Log.logInfo("notify", "6");
                WeiXinShare.jumpData = null;
            }
            Log.logInfo("notify", "7");
            // Both jump sources are cleared whatever branch ran, and the method returns without
            // reaching the shared cleanup at the end.
            WeiXinShare.jumpData = null;//恢复标识符
            Log.logInfo("notify", "7qingkongweixinjum");
            JumpFromOtherAppReceiver.dataMode = null;
            Log.logInfo("notify", "7qingkongjumjum");
            return;
        } else {
            JumpFromOtherAppDataMode mode = JumpFromOtherAppReceiver.dataMode;
            // Target page -1 means the request has already been used; see the reset below.
            if (mode != null && mode.getTargetPageId() != -1) {
                Log.logInfo("notify", "8");
                Log.logInfo("notify+frameid_1", "jumpFromOtherAppDataMode");
                int frameId = mode.getTargetPageId();
                // Same rule as the share path: when the app is already on the target frame it goes
                // to 2790, and the target is not cleared, so the request can still run later.
                if (getCurrentFrameId() == frameId) {
                    Log.logInfo("notify", "12");
                    Log.logInfo("notify+frameid_firstpage2", "frameIdstockName");
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 2790);
                    executeAction(ActivityUtil.findActivity(context), action);
                } else {
                    Log.logInfo("notify", "9");
                    // The target is cleared before the navigation, so a request is used once even
                    // when the stock_assistant checks below do nothing.
                    mode.setTargetPageId(-1);//使得只消耗一次跳转请求
                    if ("stock_assistant".equals(mode.getParamType())) {
                        Log.logInfo("notify", "10");
                        // Only empty strings are rejected here; a null code or name passes this
                        // check.
                        if (!"".equals(mode.getStockCode()) && !"".equals(mode.getStockName())) {
                            Log.logInfo("notify", "11");
                            EQGotoUnknownFrameAction gotoAction = new EQGotoUnknownFrameAction(1, frameId, (byte) 1);
                            EQBasicStockInfo data = new EQBasicStockInfo(mode.getStockName(), mode.getStockCode());
                            EQRunTimeParam runtimeParam = new EQGotoParam(1, data);
                            runtimeParam.resetDefaults();
                            gotoAction.setParam(runtimeParam);
                            executeAction(ActivityUtil.findActivity(context), gotoAction);
                        }
                    }
                }
            } else if (mode != null && mode.getTargetPageId() == -1) {
                Log.logInfo("notify", "13");
                if (mode.isSeamlessSwitch()) {//是否支持无缝切换
                    Log.logInfo("notify", "14");
                    int frameId = getCurrentFrameId();
                    if (mode.getEffectivePageList() != null) {//是否为有效的切换页面
                        Log.logInfo("notify", "16");
                        int[] effectiveList = mode.getEffectivePageList();
                        // The list is sorted in place because binarySearch needs sorted input;
                        // this reorders the array held by mode.
                        Arrays.sort(effectiveList);
                        if (Arrays.binarySearch(effectiveList, frameId) >= 0) {
                            Log.logInfo("notify", "17");
                            Page currentPage = null;
                            AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
                            String currentStockCode = null;
                            if (uiManager != null) {
                                currentPage = uiManager.getCurrentPage();
                            }
                            if (currentPage != null) {
                                Log.logInfo("notify", "18");
                                currentStockCode = currentPage.getStockCode();
                            }
                            // 当前页面已是目标股票时保留跳转数据，直接返回
                            if (mode.getStockCode() != null && mode.getStockCode().equals(currentStockCode)) {
                                Log.logInfo("notify", "19");
                                return;
                            }
                        }
                    }
                    // Seamless switching that does not match the current page and stock drops the
                    // pending jump data.
                    JumpFromOtherAppReceiver.dataMode = null;
                } else {
                    Log.logInfo("notify", "20");
                    JumpFromOtherAppReceiver.dataMode = null;
                }
            } else {
                Log.logInfo("notify", "21");
                JumpFromOtherAppReceiver.dataMode = null;
            }
        }
        Log.logInfo("notify", "22");
        //立即恢复全局weixinDataMode的值
        WeiXinShare.jumpData = null;
        Log.logInfo("notify", "23");
    }

    @Deprecated
    public static void emitRequest(boolean isRequest, int type) {
        // Unlike the other request methods this has no PatchProxy check, so a hot patch cannot
        // replace it; it builds the request with type as the request id.
        RequestEmitter.createHq2Builder().inBackground(isRequest).requestId(type).emit();
    }
}
