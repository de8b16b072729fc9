/*
 * A scrolling page that rebuilds a vertical list of function items from RZRQQueryListManager every
 * time it comes to the foreground, putting spacer views where the manager returns null entries.
 * Tapping an item reads two all-digit ids from its goto info, sends a page-jump event and
 * navigates to that page on the main thread. The title bar is built with login and account-switch
 * listeners: depending on the account, they either rebuild the title bar or call
 * jumpToSupportThirdqs. onFinishInflate must run before the foreground and background callbacks,
 * which rely on the list layout and the bind-phone helper it creates; background saves the
 * selected tab of the parent's button bar.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.component.ButtonBar;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.logincomponent.WTBindPhone;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountSwitchListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RZRQCommonQueryPage extends ScrollView
        implements
        Component ,
        View.OnClickListener,
        ComponentContainer {

    /**
     * Declared as a tag but not referenced in this class; gotoPage logs under its own tag.
     */
    private static final String TAG = "RZRQCommonQueryPage";

    //Item的类型
    private int[] itemTypes = {1,3,2,4,0,12,0,9,10,11,0,5,6,0,7,8};

    //管理数据模块
    private RZRQQueryListManager queryListManager = null;
    //列表
    private LinearLayout listLayout;
    //标题组件
    private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();

    /**
     * fillFunctionItems reads these keys in order, one for each item it adds, and sets it as that
     * item's tag; the manager must never yield more items than there are keys, or queryKeys[index]
     * throws.
     */
    private static final String[] queryKeys = {"todaywt","todaydeal","hiswt","hisdeal","fuzhai","detailmoney","detaildebt","check","rzdebt","rzrepay","rqdebt","rqrepay"};

    /**
     * Matches only non-empty strings made entirely of ASCII digits: "0123" and "456" match, while
     * "", "-1" and "12a" do not.
     */
    private Pattern digitPattern = Pattern.compile("[0-9]\\d*");
    //绑定手机
    private WTBindPhone bindPhone;
    /**
     * Every constructor creates the query manager, but listLayout and bindPhone stay null until
     * onFinishInflate.
     */
    public RZRQCommonQueryPage(Context context) {
        super(context);
        queryListManager = new RZRQQueryListManager(context);
    }

    public RZRQCommonQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryListManager = new RZRQQueryListManager(context);
    }

    public RZRQCommonQueryPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        queryListManager = new RZRQQueryListManager(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // listLayout must exist before onForeground calls fillFunctionItems, and bindPhone before
        // onForeground or onBackground use it.
        initListLayout();
        bindPhone = new WTBindPhone();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String steamModleName) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        // If there is no parent or no button bar, index stays -1 and nothing is saved.
        int index = -1;
        if(getParent() != null ){
            ButtonBar bar = ((ViewGroup)getParent()).findViewById(R.id.navi_buttonbar);
            if (TradeProxy.getRuntimeDataManager() != null && bar != null){
                index = bar.getSelectedIndex();
                TradeProxy.getRuntimeDataManager().setTradeNaviIndex(index);
            }
        }
        // This undoes the registration made in onForeground, so the bind-phone callback is active
        // only while the page is in the foreground.
        bindPhone.unregisterBindPhoneCallBack();
    }

    @Override
    public void onForeground() {
        // The list is rebuilt on every foreground, so it reflects the manager's current data.
        fillFunctionItems(); //填充文字

        applyThemeBackground(); //加载主题

        bindPhone.registerBindPhoneCallBack();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        titleBuilder.switchAccount();
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // The title is cleared before the bar is built, and the two listeners passed here call
        // getTitleStruct again to rebuild the bar after a login or an account switch.
        titleBuilder.setTitle(null);
        return titleBuilder.getTitleBarWithListeners(getContext(),loginCallBack,accountSwitchListener);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * A null str throws from Pattern.matcher; the pattern is compiled again only if the field has
     * been cleared.
     */
    public boolean isDigital(String str) {
        if (digitPattern == null) {
            digitPattern = Pattern.compile("[0-9]\\d*");
        }

        Matcher match = digitPattern.matcher(str);
        if(match.matches()) {
            return true;
        }
        return false;
    }




    private void gotoPage(int gotoFrameid,int realFrameid) {
        Log.i("AM_WEITUO", "RZRQCommonQueryPage gotoPage frameId="+gotoFrameid);

        TradeProxy.runOnMainThread(new EQGotoPageNaviAction(1,gotoFrameid,realFrameid));
    }

    @Override
    public void onClick(View v) {
        if(v instanceof RZRQFunctionItem){
            RZRQFunctionItem item = (RZRQFunctionItem)v;
            // Goto info must hold at least three entries, or the tap is ignored.
            if(item.getmGotoInfo().size()<3){
                return ;
            }

            String frame = item.getGotoFrameid();
            String realFrame = item.getGotoRealFrameId();
            // Both ids must be all digits, so a frame of "123" with a real frame of "456"
            // navigates, while an empty or signed value is ignored.
            if(!isDigital(frame) || !isDigital(realFrame)){
                return ;
            }
            int iFrame = Integer.parseInt(item.getGotoFrameid());
            int iRealFrame = Integer.parseInt(item.getGotoRealFrameId());
            // The event is keyed by the item's tag, which is the queryKeys entry given to it in
            // fillFunctionItems.
            TradeCBASUtil.sendPageJumpCbas(item.getTag().toString(),new CbasJumpPageModel(String.valueOf(iRealFrame)));
            gotoPage(iFrame,iRealFrame);
        }
    }

    /**
     *  RZRQFunctionItem框 填充数据
     */
    private void fillFunctionItems(){
        List<List<String>> mQueryLists = queryListManager.getQueryLists(itemTypes);

        // Old views are removed first, so repeated foregrounds do not stack duplicate rows.
        listLayout.removeAllViews();
        if(mQueryLists != null)
        {
            int index = 0;
            for(List<String> gotoInfo:mQueryLists)
            {
                // A null entry adds a spacer whose height comes from a dimension resource, and it
                // does not advance index, so keys count items only. For example, entries A, B,
                // null, C give C the tag "hiswt". A null entry at index 0 is not a spacer: it
                // falls through and becomes an item with no name set.
                if(gotoInfo == null&&index>0){
                    float height = getContext().getResources().getDimension(R.dimen.rzrq_querypage_stack_space);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int)height);
                    TextView stack_space = new TextView(getContext());
                    listLayout.addView(stack_space,lp);
                    continue;
                }

                // Inflating with attachToRoot false keeps the layout params from listLayout while
                // leaving the view unattached until addView below.
                RZRQFunctionItem item = (RZRQFunctionItem) LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_rzrq_function_item_view,listLayout,false);

                if(gotoInfo != null)
                {
                     item.setNameValue(gotoInfo.get(0));
                }
                item.setOnClickListener(this);
                item.setTag(queryKeys[index]);
                item.setmGotoInfo(gotoInfo);
                item.setTopLineVisibility(GONE);
                listLayout.addView(item);
                ++index;
            }
        }
    }

    /**
     * 主题设置
     */
    private void applyThemeBackground() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_global_bg));
    }

    /**
     *初始化列表
     */
    private void initListLayout(){
        listLayout = (LinearLayout)findViewById(R.id.rzrq_query_page_list);
        listLayout.setVisibility(VISIBLE);
    }


    private WeituoLoginStatusCallBack loginCallBack = new WeituoLoginStatusCallBack() {
        @Override
        public void handleReceiveData(StuffBaseStruct struct,
                                      TransLoginInfo transLoginInfo) {

        }

        @Override
        public void onWeituoLoginSuccess(String wtid, String qsid,
                                         TransLoginInfo transLoginInfo) {
            // Account nature types 2 and 6 rebuild the title bar; any other type, or a null
            // transLoginInfo, goes to the third-party jump. Each path is posted to the main looper
            // so the UI work runs on the main thread.
            if(transLoginInfo != null && (transLoginInfo.accountNatureType == 2 || transLoginInfo.accountNatureType == 6))
            {
                new Handler(Looper.getMainLooper()).post(new  Runnable() {
                    public void run() {
                        TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
                    }
                });
            }
            else
            {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        jumpToSupportThirdqs();
                    }
                });

            }
        }

        @Override
        public void onWeituoLoginFaild(String wtid, String qsid,
                                       TransLoginInfo transLoginInfo) {

        }

        @Override
        public void onWeituoDialogDismiss() {

        }
    };

    private void jumpToSupportThirdqs(){
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(),4, null,
                1, "");
    }

    WeituoAccountSwitchListener accountSwitchListener = new WeituoAccountSwitchListener(){

        @Override
        public void onAccountSwitch() {

            // The latest account for 119 keeps this page if it is either step account class or
            // MoniChaoguUtil accepts it; the title is then rebuilt and the risk check is run. Any
            // other account goes to the third-party jump.
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo || MoniChaoguUtil.isRzrqAccount(account)) {
                TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
                WeituoRiskManager.getInstance().checkRiskOnLogin();
            } else {
                jumpToSupportThirdqs();

            }

        }

    };
}
