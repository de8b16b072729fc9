/*
 * Trading home screen of the simulated precious-metal account, showing the account number, capital
 * figures and total floating profit. On foreground it applies the theme and, unless
 * JumpToSupportThirdqsControl takes over, calls requestZCData, which sends a capital request and a
 * position request. The capital reply reaches UIHandler as MSG_ZC_DATA and is parsed and formatted
 * for capitalView. The position reply sets chicangList and starts a quote request, whose reply
 * refreshes prices and sends MSG_CHICANG_DATA to total profit. init, run from onFinishInflate,
 * must come before these callbacks.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 *
 * 模拟贵金属 交易首页
 *
 */

public class MoniGoldHome extends ScrollView implements ComponentContainer {

    private static final int DEFAULT_LIMIT = 100;

    /**
     * Hook field shared by this class's PatchProxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MoniGoldYunYingView yunYingView;

    /**
     * Set by the background callback and cleared on foreground. Quote requests, and quote replies
     * that have not yet run, are dropped while it is true. The capital reply path does not check
     * it.
     */
    private boolean inBackground;

    private ImageView logoImage;

    private TextView nameText;  //标题

    private TextView accountText; //账户信息

    private MoniGoldCapital capitalView; //资产

    /**
     * Replaced on each position reply, updated in place by each quote reply, and summed by
     * UIHandler on MSG_CHICANG_DATA.
     */
    private List<MoniGoldChicangTablemodel> chicangList; //持仓表格数据

    /**
     * 上次刷新时间
     */
    private long lastRefreshTime = 0;

    /**
     * Minimum gap in milliseconds between two accepted taps on the refresh button.
     */
    private final long refreshInterval = 3000;

    //资金数据请求
    private RequestZCClient zcClient;

    /**
     * Created on first use in requestZCData and reused afterwards.
     */
    private RequestChicangClient chicangClient;

    /**
     * Created on first use. Its requestParams is overwritten before each request.
     */
    private RequestHangqingNetWork hangqingClient;

    //----------UI相关----------------

    private UIHandler uiHandler;

    /**
     * Most recent parsed capital snapshot, replaced on each MSG_ZC_DATA.
     */
    private ZCInfoDataModel zcInfo;


    public MoniGoldHome(Context context) {
        super(context);
    }

    public MoniGoldHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95954, new Class[0], TitleBarStruct.class);
        if (result.isSupported){
            return (TitleBarStruct) result.result;
        } else {
            // Builds the title bar with a refresh image on the right. A tap reloads capital and
            // positions and also calls yunYingView.onForeground.
            TitleBarStruct titleBarStruct = new TitleBarStruct();
            View view = HxViewUtil.createTitleBarImage(getContext(), R.drawable.trade_refresh_img);
            view.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95957, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    } else {
                        // Throttle: if the last accepted tap was at 10000 ms, a tap at 12500 ms
                        // (2500 < 3000) is ignored and one at 13000 ms is accepted.
                        if (System.currentTimeMillis() - lastRefreshTime < refreshInterval) {
                            return;
                        }
                        // The time is stamped before the requests are sent, so rapid repeat taps
                        // fall inside the window.
                        lastRefreshTime = System.currentTimeMillis();
                        requestZCData();
                        yunYingView.onForeground();
                    }
                }
            });
            titleBarStruct.setRightView(view);
            return titleBarStruct;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95953, new Class[0], Void.TYPE).isSupported){
            return;
        } else {
            // super runs first so the inflated children exist when init looks them up.
            super.onFinishInflate();
            init();
        }
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95947, new Class[0], Void.TYPE).isSupported){
            return;
        } else {
            yunYingView = (MoniGoldYunYingView) findViewById(R.id.moni_gold_yunying);

            logoImage = (ImageView) findViewById(R.id.moni_gold_logo_image);

            nameText = (TextView) findViewById(R.id.moni_gold_name);

            accountText = (TextView) findViewById(R.id.moni_gold_account);

            capitalView = (MoniGoldCapital) findViewById(R.id.view_moni_gold_home_capital);

            // The Handler is created on the thread that runs init and handles messages on that
            // thread's looper.
            uiHandler = new UIHandler();
        }
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95949, new Class[0], Void.TYPE).isSupported){
            return;
        } else {
            // Re-colours the views found by init, so it needs init to have run. It is called on
            // every foreground so skin changes take effect.
            setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.weituo_view_container_bg_color));
            findViewById(R.id.v_split_operate).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.hhb_game_footer_divider));
            nameText.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.moni_first_change_account));
            accountText.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.wt_account_text_color));
            logoImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_home));
            capitalView.initTheme();
        }
    }

    @Override
    public void onComponentContainerBackground() {
        // Sets only the flag. Requests already sent may still answer.
        inBackground = true;
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95955, new Class[0], Void.TYPE).isSupported){
            return;
        } else {
            initTheme();
            inBackground = false;
            // When jumpByLabel(3, 1024) returns true, the theme and flag are already set but no
            // data is requested and the account text is left as it was.
            if (JumpToSupportThirdqsControl.getInstance().jumpByLabel(3, 1024)) {
                return;
            }
            requestZCData();
            setAccountTv();
        }
    }

    public void requestZCData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95950, new Class[0], Void.TYPE).isSupported){
            return;
        } else {
            // Both clients are created on first use, and both requests go out on every call. Their
            // replies are handled independently, in whatever order they arrive.
            if(zcClient==null){
                zcClient = new RequestZCClient();
            }
            zcClient.request();

            if(chicangClient==null){
                chicangClient = new RequestChicangClient();
            }
            chicangClient.request();
        }
    }

    /**
     * Reads controls 2275, 2263 and 2264 into equity, available and usePercent, turning an empty
     * value into "--". A null struct yields an object whose three fields stay null. The result is
     * never null.
     */
    private ZCInfoDataModel parseZCInfo(StuffCtrlStruct struct){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95952, new Class[]{StuffCtrlStruct.class}, ZCInfoDataModel.class);
        if (result.isSupported){
            return (ZCInfoDataModel) result.result;
        } else {
            ZCInfoDataModel info = new ZCInfoDataModel();
            if(struct != null){
                String equity;      //账户权益（总资产）
                String available;   //可用资金
                String useScale;    //仓位占比

                equity = struct.getCtrlContent(2275);
                if (TextUtils.isEmpty(equity)) {
                    equity = "--";
                }

                available = struct.getCtrlContent(2263);
                if (TextUtils.isEmpty(available)) {
                    available = "--";
                }

                useScale = struct.getCtrlContent(2264);
                if (TextUtils.isEmpty(useScale)) {
                    useScale = "--";
                }
                info.equity = equity;
                info.available = available;
                info.usePercent = useScale;
            }

            return info;
        }
    }

    /**
     * 获取持仓的最新价格
     */
    private void requestHangqingData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95956, new Class[0], Void.TYPE).isSupported){
            return;
        } else {
            // Skipped while the screen is hidden. The reply runnable checks the flag again because
            // the screen can go to the background between the reply and the run.
            if (inBackground) {//界面不可见则不请求
                return;
            }

            // 组合请求参数
            String stockCodes = MoniGoldDataManager.getInstance().buildStockListParam(chicangList);
            if(hangqingClient==null){
                hangqingClient = new RequestHangqingNetWork();
            }
            // buildStockListParam turns the current positions into the request string. An empty
            // string makes request() send nothing.
            hangqingClient.requestParams = stockCodes;
            hangqingClient.request();
        }
    }

    private void updateZCInfo(String equityStr,String availableStr,String usePercentStr){
        if (PatchProxy.proxy(new Object[]{equityStr,availableStr,usePercentStr}, this, changeQuickRedirect, false, 95951, new Class[]{String.class,String.class,String.class}, Void.TYPE).isSupported){
            return;
        } else {
            // Receives already formatted strings and hands them on to the capital view.
            capitalView.updateAccountZCInfo(equityStr,availableStr,usePercentStr);
        }
    }

    /**
     * 设置账号信息
     */
    public void setAccountTv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95948, new Class[0], Void.TYPE).isSupported){
            return;
        } else {
            //显示账号信息
            BaseAccount mAccount = MoniGoldDataManager.getInstance().getMoniGoldAccount();
            // With no account the account text is left unchanged.
            if (null != mAccount) {
                accountText.setText(getResources().getString(R.string.moni_gold_home_account) + mAccount.getAccount());
            }
        }
    }

    /**
     * 实时获取最新价
     */
    public class RequestHangqingNetWork implements NetWorkClinet {
        /**
         * Hook field used by this client's PatchProxy calls.
         */
        static public ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts empty so request() sends nothing until requestHangqingData sets the codes.
         */
        public String requestParams = "";

        RequestHangqingNetWork() {
        }

        @Override
        public void receive(final StuffBaseStruct data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 95961, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported){
                return;
            } else {
                // Replies that are not tables are ignored.
                if (data instanceof StuffTableStruct) {
                    // The update is posted to run on the view's UI thread, the same thread on
                    // which UIHandler reads chicangList.
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95962, new Class[0], Void.TYPE).isSupported){
                                return;
                            } else {
                                if (!inBackground) {
                                    // Updates the current chicangList in place from the quote
                                    // table, then asks the handler to recompute total profit.
                                    MoniGoldDataManager.getInstance().refreshChiCangList((StuffTableStruct)data,chicangList);
                                    uiHandler.sendEmptyMessage(MSG_CHICANG_DATA);
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95960, new Class[0], Void.TYPE).isSupported){
                return;
            } else {
                if(TextUtils.isEmpty(requestParams)){
                    return ;
                }

                // Each request takes a sequence id from QueueManagement for this client, and the
                // same id and params are passed to both send calls below.
                int sequesnceID = QueueManagement.getInstanceId(this);
                TradeProxy.sendRequestToBuffer(2250, 1307,
                        sequesnceID, requestParams);
                MoniGoldTradeUtils.sendTradeRequest(2250, 1307,
                        sequesnceID,requestParams,false);
            }
        }
    }

    /**
     * 持仓信息请求
     */
    public class RequestChicangClient implements NetWorkClinet{

        public static ChangeQuickRedirect changeQuickRedirect;

        RequestChicangClient() {
        }

        @Override
        public void receive(StuffBaseStruct data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 95958, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported){
                return;
            } else {
                if (data instanceof StuffTableStruct) {
                    // Replaces the position list and at once asks for its latest prices. The
                    // profit total is recomputed only when the quote reply arrives.
                    chicangList = MoniGoldDataManager.getInstance().parseChiCangList(data);
                    requestHangqingData();
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95959, new Class[0], Void.TYPE).isSupported){
                return;
            } else {
                // Position request: a fresh sequence id and an empty parameter string.
                int sequenceId = QueueManagement.getInstanceId(this);
                MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getIntEvent8(),22309
                        ,sequenceId,"",false);
            }
        }
    }

    /**
     * 资金数据请求
     */
    public class RequestZCClient implements NetWorkClinet{

        public static ChangeQuickRedirect changeQuickRedirect;

        RequestZCClient() {
        }

        @Override
        public void receive(StuffBaseStruct data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 95963, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported){
                return;
            } else {
                // The capital struct is handed to the UI thread as MSG_ZC_DATA. If init has not
                // yet created uiHandler, the reply is dropped.
                if(data instanceof StuffCtrlStruct){
                    StuffCtrlStruct ctrlStruct = (StuffCtrlStruct)data;

                    Message msg = new Message();
                    msg.what=MSG_ZC_DATA;
                    msg.obj = ctrlStruct;
                    if (uiHandler != null) {
                        uiHandler.sendMessage(msg);
                    }
                }

                // zcClient is removed from QueueManagement after every reply, whatever its type.
                QueueManagement.removeClient(zcClient);
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95964, new Class[0], Void.TYPE).isSupported){
                return;
            } else {
                // Capital request: a fresh sequence id and an empty parameter string.
                int sequenceId = QueueManagement.getInstanceId(this);
                MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getIntEvent8(),22315
                        ,sequenceId,"",false);
            }
        }
    }

    /**
     * Message codes shared by the reply callbacks and UIHandler.
     */
    private static final int MSG_ZC_DATA = 1;
    private static final int MSG_CHICANG_DATA = 2;
    /**
     * Runs on the UI thread. It turns capital replies into formatted figures and sums per-position
     * floating profit.
     */
    public class UIHandler extends Handler {

         public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 95965, new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            } else {
                super.handleMessage(msg);
                String equity;      //账户权益（总资产）
                String available;   //可用资金
                String rate;         //仓位占比
                switch (msg.what) {
                    case MSG_ZC_DATA:
                        // parseZCInfo always returns an object, with "--" in place of any empty
                        // field.
                        zcInfo = parseZCInfo((StuffCtrlStruct) msg.obj);

                        if (zcInfo != null) {

                            double zcd=0,kyzjd=0;


                            // Equity and available funds must both be numeric. Otherwise both are
                            // shown as formatDecimal(0, 2) and the position ratio as "--".
                            if(StringUtils.isNumeric(zcInfo.available)&&StringUtils.isNumeric(zcInfo.equity)){
                                zcd = Double.parseDouble(zcInfo.equity);
                                kyzjd = Double.parseDouble(zcInfo.available);


                                // When the ratio is missing or non-numeric it is derived from the
                                // other two figures: equity 10000 and available 7500 give
                                // (10000−7500)×100/10000 = 25, then formatted to 2 decimals with
                                // "%" appended.
                                if(TextUtils.equals(zcInfo.usePercent, "--")||!StringUtils.isNumeric(zcInfo.usePercent)){

                                    if(zcd!=0){
                                        rate = MoniGoldTradeUtils.formatDecimal((zcd-kyzjd)*100/zcd,2) + "%";
                                    }else {
                                        // Zero equity would divide by zero, so the rate is fixed
                                        // instead: "100%" if available funds are non-zero, "0%" if
                                        // both are zero.
                                        if(kyzjd!=0){
                                            rate = "100%";
                                        }else {
                                            rate = "0%";
                                        }
                                    }

                                }else {
                                    // The server ratio is treated as a fraction: 0.25 becomes 25
                                    // before formatting and the "%" suffix.
                                    rate = MoniGoldTradeUtils.formatDecimal(Double.parseDouble(zcInfo.usePercent)*100,2) + "%";
                                }

                            }else {
                                zcd = 0;
                                kyzjd=0;
                                rate = "--";
                            }

                            equity = MoniGoldTradeUtils.formatDecimal(zcd,2);
                            available = MoniGoldTradeUtils.formatDecimal(kyzjd,2);
                            updateZCInfo(equity,available,rate);

                        }
                        break;
                    case MSG_CHICANG_DATA:
                        if (null != chicangList) {
                            // Profits are summed as ints: "120" and "-20" give "100". The first
                            // entry that is not an int shows "--" and returns from handleMessage,
                            // skipping the rest. A null list leaves the display unchanged.
                            int totalYingkui = 0;
                            for (MoniGoldChicangTablemodel m : chicangList) {
                                if(StringUtils.isInt(m.getNewFuDongYingKui())){
                                    totalYingkui += Integer.valueOf(m.getNewFuDongYingKui());
                                }else {//若有持仓未获取到最新价，则直接显示为"--"
                                    capitalView.updateYingkui("--");
                                    return;
                                }
                            }
                            capitalView.updateYingkui(String.valueOf(totalYingkui));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Capital snapshot whose private fields are read directly by the outer class. Values are raw
     * strings, possibly "--".
     */
    public class ZCInfoDataModel{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String equity;      //账户权益（总资产）
        private String available;   //可用资金
        private String usePercent;  //仓位占比

        ZCInfoDataModel() {
        }
    }

}
