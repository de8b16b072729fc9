/*
 * Hosts the condition-order form as a non-swipeable pager of child pages and holds the state they
 * share: the order status, the target stock, the chosen condition and the request bean that is
 * filled for upload. Runtime parameters, order records loaded through ConditionOrderDataManager,
 * and quote callbacks update this state. Each update is then pushed to every pager page that
 * implements INewOrderPageChildPage. Inflation must finish before anything else, because
 * onFinishInflate builds the pages, creates the state objects and then registers listeners and
 * applies the theme. Lifecycle, theme and cancel events reach the child pages the same way, and
 * cancelling goes through a confirmation dialog that reports analytics before leaving.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderDataManager;
import com.evtanix.ifind.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.FirstPageData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.NewOrderPageModel;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderPage;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderPageChildPage;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderPageModel;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.NotifyNewOrderPageListener;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;
import com.evtanix.ifind.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条件单下单页
 */
public class NewOrderPage extends LinearLayout implements ComponentContainer, Component, INewOrderPage, View.OnClickListener, OnThemeChangeListener, NotifyNewOrderPageListener {
    /**
     * Indices passed to pagerAdapter.getPageView and viewPager.setCurrentItem; gotoPage and
     * notifySettingPage cast the pages at these indices to the place page and the setting page.
     */
    public static final int NEW_ORDER_SETTING = 0;
    public static final int NEW_ORDER_PLACE = 1;
    private static final int MODE_NEW = 0;
    private static final int MODE_CHANGE = 1;
    private static final int MODE_RESTART = 2;
    /**
     * Page switching is driven only by gotoPage, since initData turns off user scrolling.
     */
    private CustomViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;

    /**
     * Built lazily by showCancelDialog and cached; applyTheme sets it to null so the next cancel
     * builds a dialog in the current theme.
     */
    private Dialog cancelDialog;


    //当前模式，新建，改单，重启
    private String status;
    //标的基本信息
    private EQBasicStockInfo stockInfo;
    //构建新条单需要的第一页数据
    private FirstPageData firstPageData;
    //需要上传的数据
    private UploadDataBean uploadData;

    /**
     * Given this view at construction; it receives the stock in requestHangqingInfo and is told to
     * stop in finishHangqingInfo.
     */
    private INewOrderPageModel pageModel;

    //是否为从语音条件单进入，该参数用来决定请求头的source字段填什么值
    private boolean fromVoiceCondition;
    //是否可跳转到下单页，该页面位于设置页
    private boolean canGoPlace;

    public NewOrderPage(Context context) {
        super(context);
    }

    public NewOrderPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the inflated layout, so it runs only from onFinishInflate, which calls it before every
     * other step that reads pagerAdapter.
     */
    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.cvp_new_order);
        SparseArray<View> pageList = new SparseArray<>();
        int size = ConditionOrderUtils.getSettingCount();
        for (int i = 0; i < size; i++) {
            // Pages are stored under their frame id, while later lookups use getPageView with an
            // index.
            pageList.put(ConditionOrderUtils.getSettingIdAt(i), createPageView(i));
        }
        pagerAdapter = new ViewPagerAdapter(pageList);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Inflates with a null parent, so the view gets no layout params until the pager adapter
     * attaches it.
     */
    private View createPageView(int pageType) {

        View view = LayoutInflater.from(getContext()).inflate(ConditionOrderUtils.getSettingLayoutAt(pageType), null);
        return view;
    }

    /**
     * Status starts as "", which getTitleStruct and showCancelDialog treat as a new order until a
     * status parameter replaces it.
     */
    private void initData() {
        viewPager.setScroll(false);
        viewPager.setClickAnima(true);
        status = "";
        stockInfo = new EQBasicStockInfo();
        firstPageData = new FirstPageData();
        uploadData = new UploadDataBean();
        pageModel = new NewOrderPageModel(this);
    }

    /**
     * Child pages report back through NotifyNewOrderPageListener, so this must run after initViews
     * has created them; releasePages removes the theme listener again.
     */
    private void registerListeners() {
        HxThemeManager.addThemeChangeListener(this);
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).setNotifyNewOrderPageListener(this);
            }
        }
    }

    /**
     * Clearing the cached dialog here is what lets a theme change show up in the next cancel
     * dialog.
     */
    private void applyTheme() {
        cancelDialog = null;
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).setTheme();
            }
        }
    }

    /**
     * Stops quote updates before the pages are removed, so the model stops receiving this page's
     * stock.
     */
    private void releasePages() {
        finishHangqingInfo();
        HxThemeManager.removeThemeChangeListener(this);
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).remove();
            }
        }
    }

    /**
     * notifyNotReselectAndSearch is sent before any order is loaded, so the setting page gets it
     * ahead of the data the loaders push.
     */
    private void notifySettingPage() {
        NewOrderSettingPage view = (NewOrderSettingPage) pagerAdapter.getPageView(NEW_ORDER_SETTING);
        view.notifyNotReselectAndSearch();
    }

    /**
     * Loads an existing order for changing it, using lookup kind 1. It rebuilds the condition
     * first and the stock second, so fillRequestHeader has already chosen the funcid when
     * fillStockExtend checks it. Unlike loadConditionOrderInfo, it also writes the order number
     * and status into the upload bean. A missing record leaves all state unchanged.
     */
    private void loadConditionOrder(String conditionno, int which) {
        ConditionOrderData data = ConditionOrderDataManager.getInstance().getConditionOrder(conditionno, which);
        if (data == null) return;
        setFirstPageData(data.getConditiontype());
        setStockInfo(data);
        uploadData.setEntrustMode(data.getEntrustMode());
        uploadData.setConditionno(conditionno);
        uploadData.setStatus(status);
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).setDataFormMyOrder(data);
            }
        }
    }

    /**
     * Same flow as loadConditionOrder, but the upload bean gets only the entrust mode, not the
     * order number or the status.
     */
    private void loadConditionOrderInfo(String conditionno, int which) {
        ConditionOrderData data = ConditionOrderDataManager.getInstance().getConditionOrder(conditionno, which);
        if (data == null) return;
        setFirstPageData(data.getConditiontype());
        setStockInfo(data);
        uploadData.setEntrustMode(data.getEntrustMode());
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).setDataFormMyOrder(data);
            }
        }
    }

    /**
     * Expects the record to carry an extend bean, which supplies the stock name and market; the
     * code and the name then go to the pages through refreshStockInfoPages.
     */
    private void setStockInfo(ConditionOrderData data) {
        stockInfo.mStockCode = data.getStockcode();
        ExtendsBean bean = data.getExtend();
        stockInfo.mStockName = bean.getStockname();
        stockInfo.mMarket = bean.getMarketid();
        refreshStockInfoPages();
    }

    /**
     * Matches the order's condition type against the flags of the first-page entries. An entry
     * flagged 100404 also matches types 100401 and 100402, so an order of type 100402 selects that
     * entry. If nothing matches, the previous firstPageData stays and the pages are refreshed with
     * it.
     */
    private void setFirstPageData(Long conditiontype) {
        List<FirstPageData> firstPageDatas = new ArrayList<>();
        firstPageDatas.addAll(NewOrderFirstPage.getFirstPageData());
        int size = firstPageDatas.size();
        for (int i = 0; i < size; i++) {
            if (firstPageDatas.get(i).getFlag() == 100404) {
                if (conditiontype == 100401L || conditiontype == 100402L || conditiontype == 100404L) {
                    firstPageData = firstPageDatas.get(i);
                    break;
                }
            } else {
                if (firstPageDatas.get(i).getFlag() == conditiontype.longValue()) {
                    firstPageData = firstPageDatas.get(i);
                    break;
                }
            }
        }
        refreshConditionPages();
    }

    /**
     * Status must be stored before loading, because fillRequestHeader and the title logic read it.
     * For example, status "3" loads through loadConditionOrder with kind 1 and funcid 700003.
     * Status "5" loads through loadConditionOrderInfo with kind 2 and funcid 700001, and "a" does
     * the same with kind 3. Any other status loads nothing.
     */
    private void handleOrderParams(SparseArray<String> orderInfo) {
        String conditionno = orderInfo.get(10002);
        status = orderInfo.get(10003);
        notifySettingPage();
        switch (status) {
            case "1":
            case "3":
            case "4":
                loadConditionOrder(conditionno, 1);
                break;
            case "5":
                loadConditionOrderInfo(conditionno, 2);
                break;
            case "a":
                loadConditionOrderInfo(conditionno, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public UploadDataBean getUploadData() {
        return uploadData;
    }

    /**
     * The stock-related upload fields are filled before the pages are told, so a page that reads
     * the upload bean during setStockInfo sees the new stock.
     */
    private void refreshStockInfoPages() {
        int size = pagerAdapter.getCount();
        fillStockExtend();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).setStockInfo(stockInfo);
            }
        }
    }

    /**
     * Fills the header before the condition type and then notifies the pages; the header's funcid
     * also controls whether fillStockExtend later adds qsname.
     */
    private void refreshConditionPages() {
        fillRequestHeader();
        fillConditionType();
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).setCondition(firstPageData);
            }
        }
    }

    /**
     * Statuses "1", "3" and "4" use funcid 700003 and leave source unset. Every other status,
     * including "", uses 700001 and picks a source by entry: voice entry, then primary-account
     * support, then a plain "3". The user id is set only when it is numeric. Without an account
     * from WeituoAccountUtils.getLatestAccount(32), the method returns before the broker, client
     * and extend2 fields are written.
     */
    private void fillRequestHeader() {
        if ("1".equals(status) || "3".equals(status) || "4".equals(status)) {
            uploadData.setFuncid("700003");
        } else {
            uploadData.setFuncid("700001");
            //按入口区分source字段
            if (fromVoiceCondition) {
                uploadData.setSource("{\"condisrc\":\"3\",\"entrustway\":\"2\"}");
            } else if (VoiceTransManager.getInstance().isPrimaryAccountSupported()) {
                uploadData.setSource("{\"condisrc\":\"3\",\"entrustway\":\"1\"}");
            } else {
                uploadData.setSource("3");
            }
        }
        String userid = TradeProxy.getUserId();
        if (StringUtils.isNumeric(userid)) {
            uploadData.setUserid(Integer.valueOf(userid));
        }

        BaseAccount account = WeituoAccountUtils.getLatestAccount(32);
        if (account == null) {
            return;
        }
        String brokerid = account.getQsId();
        String clientid = account.getLoginAccount();

        if (!TextUtils.isEmpty(brokerid)) {
            uploadData.setBrokerid(brokerid);
        }
        if (!TextUtils.isEmpty(clientid)) {
            uploadData.setClientid(clientid);
            // Only the 700001 request also carries the client id as its fund account.
            if ("700001".equals(uploadData.getFuncid())) {
                uploadData.setFundaccount(clientid);
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "AF037.08.211.1.1");
            jsonObject.put("fundaccount", clientid);
            jsonObject.put("stockaccount", account.getAccount());
            uploadData.setExtend2(jsonObject.toString());
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Called again from setCondition, so the upload bean always carries the flag of the condition
     * chosen last.
     */
    private void fillConditionType() {
        uploadData.setConditiontype(firstPageData.getFlag());
    }

    /**
     * Does nothing unless the stock info passes HexinUtils.isStockInfoValid and an account exists
     * for 116. In that case the stock code and market prefix in the upload bean keep their earlier
     * values.
     */
    private void fillStockExtend() {
        if (!HexinUtils.isStockInfoValid(stockInfo)) return;
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        if (account == null) return;
        uploadData.setStockcode(stockInfo.mStockCode);
        uploadData.setMarketcode(NewOrderUtil.getMarketPrefix(stockInfo.mMarket));

        String qsname = account.getQsName();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("marketid", stockInfo.mMarket);
            jsonObject.put("stockname", stockInfo.mStockName);
            jsonObject.put("brokername", qsname);
            // The funcid comes from the last fillRequestHeader run, so this depends on the
            // condition having been processed before the stock.
            if ("700001".equals(uploadData.getFuncid())) {
                jsonObject.put("qsname", qsname);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String extend = jsonObject.toString();
        uploadData.setExtend(extend);
    }

    /**
     * Type 1 replaces the stock. Type 229 takes a chosen condition and may carry its own stock.
     * Type 233 carries an existing order's number and status keyed by 10002 and 10003. The voice
     * flag is set whenever its extra is a Boolean, whatever that Boolean's value, and no shown
     * code clears it. In the 229 branch the condition is refreshed before the stock, so
     * fillStockExtend sees the funcid fillRequestHeader chose.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null) return;
        switch (param.getValueType()) {
            case 1:
                if (param.getValue() instanceof EQBasicStockInfo) {
                    EQBasicStockInfo info = (EQBasicStockInfo) param.getValue();
                    stockInfo = info;
                    refreshStockInfoPages();
                }
                break;
            case 229:
                if (param.getExtraValue("KEY_FORM_VOICE_CONDITION") instanceof Boolean) {
                    fromVoiceCondition = true;
                }
                if (param.getValue() instanceof FirstPageData) {
                    firstPageData = (FirstPageData) param.getValue();
                    refreshConditionPages();
                    if (firstPageData != null && firstPageData.getStockInfo() != null) {
                        stockInfo = firstPageData.getStockInfo();
                        refreshStockInfoPages();
                    }
                }
                break;
            case 233:
                if (param.getValue() instanceof SparseArray) {
                    SparseArray<String> map = (SparseArray<String>) param.getValue();
                    handleOrderParams(map);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports the page view, takes focus so key events such as back reach this view, and restarts
     * quotes for the current stock before the child pages resume.
     */
    @Override
    public void onForeground() {
        reportCbasPage();
        requestFocusSafely();
        requestHangqingInfo();
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).onForeground();
            }
        }
    }

    /**
     * Dismisses a visible cancel dialog and stops quotes before the child pages pause.
     */
    @Override
    public void onBackground() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        finishHangqingInfo();
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).onBackground();
            }
        }
    }

    @Override
    public void onRemove() {
        releasePages();
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    /**
     * Only the title bar's left view, built by createCancelButton, is handled; it reports action 0
     * and starts the cancel flow.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_left_layout) {
            reportCbasAction(0);
            cancelAllPages();
        }
    }

    /**
     * The order matters: pages must exist before initData, and the adapter before the listener and
     * theme loops that walk it.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initData();
        registerListeners();
        applyTheme();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onActivity() {

    }

    /**
     * Back is always consumed here and goes through the cancel dialog instead of closing directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAllPages();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void creatCustomTitleView(ActionBar supportActionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * The title depends on the status at call time: "" gives the new-order title, "1"/"3"/"4" the
     * change title, "5"/"a" the restart title, and any other status an empty title.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setLeftView(createCancelButton());


        String title = "";
        switch (status) {
            case "":
                title = getResources().getString(R.string.new_order_cancel_new_title);
                break;
            case "1":
            case "3":
            case "4":
                title = getResources().getString(R.string.new_order_cancel_change_title);
                break;
            case "5":
            case "a":
                title = getResources().getString(R.string.new_order_cancel_restart_title);
                break;
            default:
                break;
        }
        titleBarStruct.setTitle(title);
        return titleBarStruct;
    }

    /**
     * 创建标题栏取消按钮
     */
    private View createCancelButton() {
        return HxViewUtil.createLeftTitleView(getContext(), getResources().getString(R.string.cacel), 3, this);
    }

    /**
     * 取消所有页面信息
     */
    private void cancelAllPages() {
        // The dialog only shows; the child pages are told to cancel right away, whichever button
        // the user picks later.
        showCancelDialog();
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).onClickCancel();
            }
        }
    }

    /**
     * Child pages call this to return focus to this view, and can also ask for the cancel flow.
     */
    @Override
    public void reSetFocus(boolean cancel) {
        requestFocusSafely();
        if (cancel) {
            cancelAllPages();
        }
    }

    /**
     * 请求焦点
     */
    private void requestFocusSafely() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public void setCanGoPlacePage(boolean canGoPlace) {
        this.canGoPlace = canGoPlace;
    }

    @Override
    public boolean canGoPlacePage() {
        return canGoPlace;
    }

    /**
     * The place page is told to run judgeChiCangShow each time it becomes current.
     */
    @Override
    public void gotoPage(int position) {
        viewPager.setCurrentItem(position);
        if (position == NEW_ORDER_PLACE) {
            NewOrderPlacePage view = (NewOrderPlacePage) pagerAdapter.getPageView(NEW_ORDER_PLACE);
            view.judgeChiCangShow();
        }
    }

    @Override
    public int OnNotifyProcess(String nodeId) {
        return 0;
    }

    /**
     * Normalizes the quote colors before passing them on. An empty array becomes three copies of
     * the gray skin color. Otherwise -1 entries become that gray and the other entries are mapped
     * through getNormalThemeColor, writing into the caller's array. For example, {-1, c} becomes
     * {gray, mapped c}.
     */
    @Override
    public void setHangqingInfo(String[] hangqingInfo, int[] colors) {
        if (colors.length == 0) {
            int colorId = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
            colors = new int[]{colorId, colorId, colorId};
        } else {
            for (int i = 0; i < colors.length; i++) {
                if (colors[i] == -1) {
                    colors[i] = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
                } else {
                    colors[i] = HxThemeManager.getNormalThemeColor(colors[i], getContext());
                }
            }
        }

        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).setHangqingInfo(hangqingInfo, colors);
            }
        }
    }

    /**
     * Only resets the field; the pages and the upload bean keep the old stock until the next
     * refresh.
     */
    @Override
    public void clearStockInfo() {
        stockInfo = new EQBasicStockInfo();
    }

    @Override
    public void finishHangqingInfo() {
        pageModel.finishHangqingInfo();
    }

    /**
     * An invalid stock leaves the model untouched, so any earlier quote stream stays as it was.
     */
    @Override
    public void requestHangqingInfo() {
        if (HexinUtils.isStockInfoValid(stockInfo)) {
            pageModel.setStockInfo(stockInfo);
        }
    }

    /**
     * Unlike refreshConditionPages, this does not rebuild the request header; it updates the
     * analytics target, the condition type and the pages.
     */
    @Override
    public void setCondition(FirstPageData condition) {
        firstPageData = condition;
        updateCbasTrackId();
        fillConditionType();
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view instanceof INewOrderPageChildPage) {
                ((INewOrderPageChildPage) view).setCondition(condition);
            }
        }
    }

    /**
     * With no current activity, or one that is finishing, nothing is shown and no dialog is
     * cached, so the next cancel tries again. The title is chosen from the status when the dialog
     * is built, and a cached dialog is reshown with that title. The left button reports "continue"
     * and only closes; the right button reports "quit" and posts a back action to the main thread.
     */
    private void showCancelDialog() {
        if (cancelDialog == null) {
            String title = "";
            Activity activity = TradeProxy.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (status) {
                case "1":
                case "3":
                case "4":
                    title = getResources().getString(R.string.new_order_cancel_change_dialog_title);
                    break;
                case "5":
                case "a":
                    title = getResources().getString(R.string.new_order_cancel_restart_dialog_title);
                    break;
                case "":
                    title = getResources().getString(R.string.new_order_cancel_new_dialog_title);
                    break;
                default:
                    break;
            }
            cancelDialog = HXDialogFactory.createTwoButtonDialog(getContext(), title
                    , getResources().getString(R.string.new_order_cancel_dialog_content)
                    , getResources().getString(R.string.new_order_cancel_dialog_left), null
                    , getResources().getString(R.string.new_order_cancel_dialog_right));

            if (cancelDialog == null) {
                return;
            }

            // Assumes the dialog's content layout holds a TextView first and centers the message
            // text.
            LinearLayout content = (LinearLayout) cancelDialog.findViewById(R.id.content_layout);
            if (content.getChildCount() > 0) {
                TextView textView = (TextView) content.getChildAt(0);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            cancelDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportCbasAction(1);
                    cancelDialog.dismiss();
                }
            });
            cancelDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    reportCbasAction(2);
                    TradeProxy.runOnMainThread(new EQBackAction(1));
                }
            });
            cancelDialog.show();
        } else {
            cancelDialog.show();
        }
    }

    /**
     * 插入页面刷新
     */
    private void reportCbasPage() {
        // Falls back to a new model when there is no default one, and gives it frame 3031 and the
        // current page id if it lacks an object. The condition's target id is set only when none
        // is present yet. Web-origin jumps have their analytics data cleared when that frame has
        // analytics disabled.
        CbasJumpPageModel cbasParam = TradeCBASUtil.getDefaultJumpPageModel();
        if (cbasParam == null) {
            cbasParam = new CbasJumpPageModel();
        }
        cbasParam.setmFrameId(String.valueOf(3031));
        if (cbasParam.getmCbasObj() == null) {
            cbasParam.setmCbasObj(TradeCBASUtil.getCurrentPageId());
        }
        if (TextUtils.isEmpty(cbasParam.getExtraTargid()) && firstPageData != null) {
            cbasParam.setExtraTargid("tj_" + firstPageData.getCondition());
            cbasParam.setExtraTargidIsClear(false);
        }

        TradeCBASUtil.logPageModel(cbasParam);
        //清空上次页面留下的targetid
        TradeCBASUtil.logJumpModel(null);
        if (cbasParam.isFromWeb() && !TradeCBASUtil.isFrameCbasEnabled(3031)) {
            TradeCBASUtil.logCbasData(null);
        }

        TradeCBASUtil.logStockCbas(cbasParam.getmCbasObj(), stockInfo, false);
    }


    /**
     * 每页自己的统计id
     */
    private void updateCbasTrackId() {
        // Does nothing when there is no pending model; it expects firstPageData to be set, since
        // setCondition assigns it just before.
        CbasJumpPageModel cbasParam = TradeCBASUtil.getNullJumpPageModel();
        if (cbasParam == null) {
            return;
        }
        cbasParam.setExtraTargid("tj_" + firstPageData.getCondition());
        cbasParam.setExtraTargidIsClear(false);
    }

    /**
     * The page id is read at send time. Action 0 comes from the title bar, 1 from the dialog's
     * left button and 2 from its right button; other values send nothing.
     */
    private void reportCbasAction(int action) {
        String pageCbasId = TradeCBASUtil.getCurrentPageId();
        switch (action) {
            case 0:
                //取消
                TradeCBASUtil.sendStandardFunctionCbas(
                        1, pageCbasId + ".quxiao", stockInfo, false);
                break;
            case 1:
                //继续
                TradeCBASUtil.sendStandardFunctionCbas(
                        1, pageCbasId + ".continue", stockInfo, false);
                break;
            case 2:
                //退出
                TradeCBASUtil.sendStandardFunctionCbas(
                        1, pageCbasId + ".quit", stockInfo, false);
                break;
            default:
                break;
        }
    }
}
