/*
 * Shows a searchable list of brokers, grouped under letter headers, from which the user picks one
 * to add a trading account, and routes that pick to the matching add-account flow. request sends
 * the broker-list request and arms a timeout, and receive parses the table into SalesItemModel
 * rows. It drops excluded rows, sorts the rest by first letter, inserts header rows, and hands the
 * result to SalesList and the LetterIndicatorView on the UI thread. Typing in SalesEdit runs
 * SalesAdapter's SalesFilter, which narrows the rows or shows a no-result page. A tapped or
 * recommended broker goes through onSalesSelected, which by zbTag queries branch info, starts an
 * SDK login (after login or phone binding when needed, resumed through pendingSales), or jumps to
 * another frame. init, called from onPageFinishInflate, looks up every view that initTheme,
 * onForeground and request use, and onBackground undoes the registrations that onForeground makes.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.component.salesDepartment.KaihuDataManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.qsrecommend.AddSalesRecommend;
import com.evtanix.ifind.weituo.qsrecommend.AddSalesSearchNoResultPage;
import com.evtanix.ifind.weituo.qsrecommend.RecommendDialogManager;
import com.evtanix.ifind.weituo.qsrecommend.RecommendQSData;
import com.evtanix.ifind.weituo.qsrecommend.RecommendQSDataManager;
import com.evtanix.ifind.weituo.qsrecommend.RecommendQSEntity;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.UpdateYybNatureClient;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.YYBDetailClient;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides being a page component, it listens for list taps and scrolls, back actions, view clicks,
 * phone-bind results and quit-dialog actions. It also receives the broker table as a
 * NetWorkClinet, through receive.
 */
public class AddSales extends BaseLinearComponent implements AdapterView.OnItemClickListener, onBackActionOnTopListener,
        NetWorkClinet, ComponentContainer, View.OnClickListener, WeituoBindPhoneManager.BindPhoneCallBack,
        RecommendDialogManager.OnQuitDialogActionListener, AbsListView.OnScrollListener {

    /**
     * request only sends when salesList.getCount() is at most this value. With the one
     * recommendation header and one blank footer added in init, a count of 2 means no broker rows
     * have been loaded yet.
     */
    public static final int DEFAULT_ITEM_COUNT_CAN_REQUEST = 2;
    /**
     * Each method in this class first passes its arguments to PatchProxy.proxy along with this
     * holder. When that call reports isSupported, the method returns the redirected result instead
     * of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPE_NORMAL = 0;
    /**
     * Applied in init and replaced by originalSoftInputMode in onBackground. Both go through
     * setSoftInputMode, which only acts below KitKat.
     */
    private static final int ADJUST_MODE_FLAG = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    /**
     * Used both as the wait for the keyboard to close before an SDK login and as the delay before
     * the component takes focus in onForeground.
     */
    private static final long POST_DELAY_MS = 300;
    /**
     * Delay before exitWithBackAction posts the back action to the frame stack.
     */
    private static final int LOGOUT_DELAY_MS = 100;
    /**
     * 显示绑定成功弹窗后，延迟继续添加账户的时间
     */
    private static final long DIALOG_DELAY_MS = 3000;
    /**
     * Request text sent with the broker-list request: key=value pairs separated by CRLF.
     */
    private static final String QS_SUPPORT_PARAMS =
            "thrQSSupport=1\r\nsdkQsSupport=1\r\n" + "supportFilter=1";
    /**
     * Column ids read from the broker table. Their order fixes the column index in the tableData
     * array that parseSalesModels fills, and the switch there maps each id to one model field: id,
     * nameJp, name, zbTag and supportType in this order.
     */
    private static final int[] RESULT_FIELD_IDS = new int[]{
            34340,
            34329,
            34328,
            34339,
            34342
    };
    /**
     * Static, so it outlives this instance. Set on every broker selection and read through
     * getLastSelectedQSName.
     */
    private static String lastSelectedQsName;
    /**
     * qsType values passed into onSalesSelected and reportSelection. Taps on list rows always use
     * TYPE_FAST, and reportSelection gives 1 and 3 their own event formats.
     */
    private static final int TYPE_FAST = 1;
    private static final int TYPE_PERSONAL = 2;
    private static final int TYPE_NEW = 3;
    /**
     * Passed as the EQGotoParam id in gotoAddAccountFrame, and as a string argument on the
     * frame-jump branch of onSalesSelected.
     */
    private int paramFrameId = 62;
    /**
     * Frame reached after branch info is uploaded. parseRuntimeParam switches it to 1841 when the
     * page is opened from the login component.
     */
    private int targetFrameId = 2639;
    private CommonPage commonPage;
    private SalesEdit searchEdit;
    private ImageView clearButton;
    private TextView cancelButton;
    /**
     * Created in init, registered with WeituoLoginComponentManager in onForeground and cleared in
     * onBackground.
     */
    private ThsLoginSuccessImpl loginSuccessListener;
    private SalesList salesList;
    /**
     * Fires onRequestTimeout when a list request gets no answer within 10 s. receive cancels it.
     */
    private OutTimeHandler timeoutHandler;
    private LetterIndicatorView indexBarView;
    /**
     * Soft-input mode captured in init before ADJUST_MODE_FLAG is applied, so onBackground can
     * restore it. It stays 0 from KitKat on, because getSoftInputMode only reads the window below
     * that level.
     */
    private int originalSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
    /**
     * Posted on GlobalHandler DIALOG_DELAY_MS after the bind-success dialog appears, from
     * onBindSuccess or onThsLoginSuccess. It closes the dialog and resumes the SDK add for
     * pendingSales. onBackground removes it, so leaving the page during the 3 s wait cancels the
     * add.
     */
    private Runnable bindPendingRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88673, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            dismissProgressDialog();
            // 绑定成功后，继续添加账户
            submitAddSales(pendingSales);
        }
    };
    private View dividerBesideCancel;
    private LinearLayout searchLayout;
    private LinearLayout searchInputLayout;
    /**
     * Set only by parseRuntimeParam. When true it changes the goto frames (1839 instead of 2013,
     * 1843 instead of 2603), and it is also forwarded to the SDK login and the add-account frame.
     */
    private boolean fromLoginComponent = false;
    // 列表数据是否已加载完毕
    private boolean dataLoaded = false;
    /**
     * Posted from onForeground after POST_DELAY_MS. It makes the component itself focusable in
     * touch mode and takes focus, so the search box does not start focused.
     */
    private Runnable requestFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88681, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            AddSales.this.setFocusableInTouchMode(true);
            AddSales.this.setFocusable(true);
            AddSales.this.requestFocus();
        }
    };
    /**
     * The bind-success dialog built in showBindSuccessDialog, and closed by dismissProgressDialog
     * or by the next showBindSuccessDialog.
     */
    private Dialog progressDialog2;
    /**
     * Created lazily by queryYybAndGo with a listener that is set once, and released in onRemove.
     */
    private YYBDetailClient yybDetailClient;
    private boolean recommendDialogShown = false;
    private AddSalesRecommend recommendView;
    private AddSalesSearchNoResultPage noResultPage;
    /**
     * Latest recommendation data. It is kept so receive can apply its flags once the list arrives,
     * and so the no-result page can show it.
     */
    private RecommendQSData recommendQSData;
    /**
     * Captured at selection time from whether the search box held text. reportCbasJump uses it to
     * pick the "jieguo." event over the "list." event.
     */
    private boolean hasSearchText;
    /**
     * Broker id of the latest selection, used to build every report event in reportSelection.
     */
    private String selectedQsId;
    /**
     * Broker waiting for login or phone binding to finish. checkLoginThenAdd sets it, and the
     * success callbacks only act while it is non-null.
     */
    private SalesItemModel pendingSales;
    /**
     * qsType of the latest queryYybAndGo call. It is read when the branch result arrives, so an
     * earlier request's result is reported with the later type.
     */
    private int requestQsType;
    /**
     * Handler for the cancel button: empties the box, drops focus and hides the keyboard. The
     * focus listener from init then hides the cancel and clear buttons.
     */
    private void clearSearchFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchEdit.setText("");
        // remove focus
        searchEdit.clearFocus();
        KeyBoardUtil.showOrHideSoftInput(searchEdit, false);
    }

    /**
     * Handler for the clear icon. Unlike clearSearchFocus it keeps focus and the keyboard, so the
     * user can type again right away.
     */
    private void clearSearchText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchEdit.setText("");
    }

    /**
     * Copies the parsed models into a new list, skipping excluded rows; a null array gives an
     * empty list. Example: three rows where one has zbTag "9" yield a list of two.
     */
    private List<SalesItemModel> filterValidModels(SalesItemModel[] itemModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemModels}, this, changeQuickRedirect, false, 88650, new Class[]{SalesItemModel[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<SalesItemModel> models = new ArrayList<>();
        if (itemModels != null) {
            for (SalesItemModel model : itemModels) {
                // A row is dropped when its zbTag is "9" or its display name equals this fixed
                // literal.
                if (TextUtils.equals("9", model.zbTag) || TextUtils.equals("光大证券", model.name)) {
                    continue;
                }
                models.add(model);
            }
        }
        return models;
    }

    private void dismissRecommendDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecommendDialogManager.getInstance().dismiss();
        recommendDialogShown = false;
    }

    private void dismissProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    @NonNull
    private SalesItemModel[] parseSalesModels(StuffTableStruct struct, int row, String[][] tableData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct, Integer.valueOf(row), tableData}, this, changeQuickRedirect, false, 88651, new Class[]{StuffTableStruct.class, Integer.TYPE, String[][].class}, SalesItemModel[].class);
        if (result.isSupported) {
            return (SalesItemModel[]) result.result;
        }
        // All models are created first because fields are filled column by column. Each column
        // pass writes the same field into every row.
        SalesItemModel[] itemModels = new SalesItemModel[row];
        for (int i = 0; i < row; i++) {
            itemModels[i] = new SalesItemModel();
        }
        for (int i = 0, len = RESULT_FIELD_IDS.length; i < len; i++) {
            String[] dataArrays = struct.getData(struct.getDataType(RESULT_FIELD_IDS[i]));
            if (dataArrays != null) {
                for (int j = 0; j < row; j++) {
                    // Null or empty cells become "--". The replacement is also written back into
                    // the struct's returned array.
                    if (dataArrays[j] == null || dataArrays[j].equals("")) {
                        dataArrays[j] = "--";
                    }
                    tableData[j][i] = dataArrays[j];
                    switch (RESULT_FIELD_IDS[i]) {
                        case 34340:
                            itemModels[j].setId(dataArrays[j]);
                            break;
                        case 34329:
                            itemModels[j].setNameJp(dataArrays[j]);
                            break;
                        case 34328:
                            itemModels[j].setName(dataArrays[j]);
                            break;
                        case 34339:
                            itemModels[j].setZbTag(dataArrays[j]);
                            break;
                        case 34342:
                            itemModels[j].setSupportType(dataArrays[j]);
                            break;
                    }
                }
            }
        }
        return itemModels;
    }


    /**
     * One type serves both broker rows and the letter header rows built in receive. A header has
     * indexBar true and its letter in indexText, and no id or names.
     */
    public static class SalesItemModel implements Comparable<SalesItemModel> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String id;
        private String nameJp;
        private String name;
        private String zbTag;
        /**
         * True only for header rows. The adapter draws these with the header style, the filter
         * skips them, and onSalesSelected ignores them.
         */
        private boolean indexBar = false;
        /**
         * 索引栏显示的文本，分组字母
         */
        private String indexText = "";
        private String supportType;
        /**
         * supportRZRQ and newSales default to false and are set only through their setters.
         * getView draws the financing tag and the "new" tag from them.
         */
        private boolean supportRZRQ;
        private boolean newSales;

        String getIndexText() {
            return indexText;
        }

        public String getName() {
            return name;
        }

        public String getNameJp() {
            return nameJp;
        }

        boolean isIndexBar() {
            return indexBar;
        }

        public boolean isNew() {
            return newSales;
        }

        public boolean isSupportRZRQ() {
            return supportRZRQ;
        }

        public void setZbTag(String hasZBTag) {
            zbTag = hasZBTag;
        }

        public void setSupportType(String salesSupportType) {
            supportType = salesSupportType;
        }

        public void setSupportRZRQ(boolean supportRZRQ) {
            this.supportRZRQ = supportRZRQ;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNew(boolean newSales) {
            this.newSales = newSales;
        }

        void setIndexBar(boolean isIndexBar) {
            this.indexBar = isIndexBar;
        }

        void setIndexText(String indexBarText) {
            this.indexText = indexBarText;
        }

        public void setId(String salesId) {
            this.id = salesId;
        }

        public void setNameJp(String salesNameJp) {
            this.nameJp = salesNameJp;
        }

        public String getSupportType() {
            return supportType;
        }

        @Override
        public int compareTo(SalesItemModel another) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 88696, new Class[]{SalesItemModel.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            if (another == null || !WeiTuoUtil.allNotEmpty(nameJp, another.nameJp)) {
                return 0;
            }
            return nameJp.charAt(0) - another.nameJp.charAt(0);
        }
    }

    /**
     * 同花顺登录成功后显示绑定结果，并继续添加账户
     */
    public class ThsLoginSuccessImpl implements WeituoLoginComponentManager.OnThsLoginSuccessListener {

        ThsLoginSuccessImpl() {
        }

        /**
         * Runs after a login started by startLogin succeeds. Like onBindSuccess it only resumes
         * when a broker is pending: it shows the success dialog and schedules bindPendingRunnable
         * 3 s later.
         */
        @Override
        public void onThsLoginSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88697, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (pendingSales != null) {
                showBindSuccessDialog();
                GlobalHandler.postDelayed(bindPendingRunnable, DIALOG_DELAY_MS);
            }
        }
    }

    /**
     * The parameter shadows the pendingSales field. It starts the broker SDK login in add-account
     * mode with the broker's id and name and the fromLoginComponent flag, passing no callback.
     */
    private void submitAddSales(SalesItemModel pendingSales) {
        if (PatchProxy.proxy(new Object[]{pendingSales}, this, changeQuickRedirect, false, 88634, new Class[]{SalesItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("qsId", pendingSales.getId());
        param.put("qsName", pendingSales.getName());
        param.put("fromLoginComponent", fromLoginComponent);
        param.put("isAddAccount", true);
        WeituoQsSDKManager.getInstance().loginSdk(param, null);
    }

    /**
     * Runs on the main looper and keeps only a weak reference, so a pending timeout does not keep
     * a removed page in memory. Any message it receives triggers the timeout path, because
     * handleMessage does not check msg.what.
     */
    public static class OutTimeHandler extends Handler {
        private static final int MSG_TIMEOUT = 0x01;
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<AddSales> salesRef;

        private OutTimeHandler(AddSales client) {
            super(Looper.getMainLooper());
            salesRef = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 88684, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // The reference is null once the page has been collected. The message is then dropped.
            AddSales client = salesRef.get();
            if (client != null) {
                client.onRequestTimeout();
            }
        }
    }

    /**
     * Hides the list and the index bar and switches CommonPage to its failed state. The retry
     * listener set in init reverses these visibilities and calls request again.
     */
    private void onRequestTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.notifyEvent65554();
        salesList.setVisibility(GONE);
        indexBarView.setVisibility(GONE);
        commonPage.failed();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
        // not need
    }

    public AddSales(Context context) {
        super(context);
    }

    public AddSales(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the keyboard even when the tap is ignored. For a broker row it records the pick, saves
     * it as the last search, empties the search box, and moves focus to the list. It then picks a
     * flow by zbTag: "1" queries branch info, "9" goes through the login check to the SDK add, and
     * any other value jumps to another frame.
     */
    private void onSalesSelected(final SalesItemModel model, int qsType) {
        if (PatchProxy.proxy(new Object[]{model, Integer.valueOf(qsType)}, this, changeQuickRedirect, false, 88629, new Class[]{SalesItemModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 关闭软键盘
        CommonUtils.hideSoftInput(TradeProxy.getCurrentActivity());
        // Header rows and taps that map to no item, such as the recommendation header, stop here.
        if (model == null || model.isIndexBar()) {
            // do nothing if is index bar or null
            return;
        }
        selectedQsId = model.id;
        hasSearchText = searchEdit != null && searchEdit.getText().length() > 0;

        // 重置上次选择的区域名称
        ChooseSaleArea.resetLastQSAreaName();
        lastSelectedQsName = model.getName();

        saveLastSearch(selectedQsId, lastSelectedQsName);

        //清空搜索框,
        searchEdit.setText("");
        salesList.requestFocus();
        // 根据zbTag区分直接开户、sdk登录及其他开户方式

        if (TextUtils.equals("1", model.zbTag)) { // 直接开户
                queryYybAndGo(model.id, qsType);
        } else if (TextUtils.equals("9", model.zbTag)) { // sdk登录
            // hideSoftInputFromWindow returns true only when a visible keyboard was actually
            // hidden. Only then does the login wait POST_DELAY_MS for the keyboard to finish
            // closing.
            InputMethodManager imm = (InputMethodManager) HXCommonContext.getAppContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean closedKeybords = imm.hideSoftInputFromWindow(AddSales.this.getWindowToken(), 0);
            if (closedKeybords) {
                //需要等待键盘收起后在登录
                AddSales.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88683, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        checkLoginThenAdd(model);
                    }
                }, POST_DELAY_MS);
            } else {
                checkLoginThenAdd(model);
            }
        } else {
            // The report uses frame 2013 even when the jump goes to 1839 because the page was
            // opened from the login component.
            reportSelection(2013, qsType);
            final int gotoId = fromLoginComponent ? 1839 : 2013;
			EQAction eqAction = new EQGotoFrameAction(0, gotoId);
			// Parameter order is broker name, paramFrameId, targetFrameId, fromLoginComponent,
			// each passed as a string.
			String[] params = {model.getName(), String.valueOf(paramFrameId), String.valueOf(targetFrameId), String.valueOf(fromLoginComponent)};
			// The string array is wrapped in an EQGotoParam and the jump runs through TradeProxy
			// on the main thread.
			eqAction.setParam(new EQGotoParam(0, params));
            TradeProxy.runOnMainThread(eqAction);
        }
    }

    /**
     * Inflates the recommendation header hidden and wires its selection handler. It then asks
     * RecommendQSDataManager for the data. init calls this before addHeaderView, because the
     * header view must exist by then.
     */
    private void initRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        recommendView = (AddSalesRecommend) LayoutInflater.from(context).inflate(R.layout.page_add_sales_recommend,
                null);
        recommendView.setVisible(View.GONE);
        recommendView.setOnAddSalesRecommendSelectListener(new AddSalesRecommend.OnAddSalesRecommendSelectListener() {
            @Override
            public void onSelect(RecommendQSEntity recommendQSEntity) {
                if (PatchProxy.proxy(new Object[]{recommendQSEntity}, this, changeQuickRedirect, false, 88678, new Class[]{RecommendQSEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (recommendQSEntity == null) {
                    return;
                }
                // A recommendation with a URL is reported and saved as the last search, then
                // opened in the browser frame. One without a URL is looked up by id among the
                // loaded brokers and goes through the normal selection path.
                if (!TextUtils.isEmpty(recommendQSEntity.getUrl())) {
                    selectedQsId = recommendQSEntity.getQsId();
                    final int gotoId = 2804;
                    reportSelection(gotoId, recommendQSEntity.getQsType());
                    // 保存最后一次选择
                    saveLastSearch(recommendQSEntity.getQsId(), recommendQSEntity.getQsName());
                    openRecommendUrl(recommendQSEntity.getUrl());
                } else {
                    Log.i("RecommendQS", "onAddSalesSelect: url is empty");
                    selectRecommendInList(recommendQSEntity);
                }
            }
        });
        RecommendQSDataManager.getInstance().getRecommendQSData(new RecommendQSDataManager.OnRecommendQSDataGetListener() {
            @Override
            public void onRecommendQSDataGet(final RecommendQSData recommendData) {
                if (PatchProxy.proxy(new Object[]{recommendData}, this, changeQuickRedirect, false, 88679, new Class[]{RecommendQSData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The data callback is reposted to this view's thread before it touches views.
                // updateRecommendData runs first, so the data is kept even when the list is not
                // loaded yet.
                AddSales.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88680, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // 数据到来后可先存储
                        updateRecommendData(recommendData);
                        // view 已经初始化
                        recommendView.updateView(recommendData);
                    }
                });
            }
        }, true);
    }

	/**
	 * Returns a default TitleBarStruct with nothing customised.
	 */
	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88655, new Class[0], TitleBarStruct.class);
		if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
		TitleBarStruct titleBarStruct = new TitleBarStruct();
		return titleBarStruct;
	}

	/**
	 * Opens the URL in the common browser frame (2804) with an empty title.
	 */
	private void openRecommendUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 88626, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final int gotoId = 2804;
        EQAction action = new EQGotoFrameAction(1, gotoId);
        CommonBrowserEnity browserEntity = CommonBrowserUtil.createWithTitle("", url);
        action.setParam(new EQGotoParam(19, browserEntity));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Sends the jump event for the current selectedQsId, so selectedQsId must be set first. qsType
     * 1 goes through reportCbasJump. qsType 3 sends "new.<id>", and any other value sends
     * "personal.<id>". Example: qsType 2 with id "123" reports "personal.123" with the frame id as
     * a string.
     */
    private void reportSelection(int toFrameId, int qsType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(toFrameId), Integer.valueOf(qsType)}, this, changeQuickRedirect, false, 88630, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String format = "personal.%s";
        if (1 == qsType) {
            reportCbasJump(toFrameId, hasSearchText, selectedQsId);
        } else if (3 == qsType) {
            format = "new.%s";
            RecommendQSDataManager.getInstance().reportCbasEventAndJump(String.format(format, selectedQsId), true
                    , String.valueOf(toFrameId));
        } else {
            // 推荐内 列表外
            RecommendQSDataManager.getInstance().reportCbasEventAndJump(String.format(format, selectedQsId), true
                    , String.valueOf(toFrameId));
        }
    }

    /**
     * Picks "jieguo.<id>" when isFast (here, whether the search box held text) and "list.<id>"
     * otherwise, and sends it with the target frame id. Example: frame 2013, searching, id "123"
     * gives "jieguo.123".
     */
    private void reportCbasJump(int frameId, boolean isFast, String qsId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), Byte.valueOf((byte) (isFast ? 1 : 0)), qsId}, this, changeQuickRedirect, false, 88637, new Class[]{Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String listEvent = "list." + qsId;
        TradeCBASUtil.sendPageJumpCbas(isFast ? "jieguo." + qsId : listEvent, new CbasJumpPageModel(String.valueOf(frameId)));
    }

    /**
     * Stores the pick as "<id>_<name>". getAddSalesSearchHint reads it back and initTheme splits
     * it on "_": the second part becomes the search hint and the first part is used in the
     * "moren." event. If a name contains "_" itself, only its first segment becomes the hint.
     */
    private void saveLastSearch(String qsId, String qsName) {
        if (PatchProxy.proxy(new Object[]{qsId, qsName}, this, changeQuickRedirect, false, 88631, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 保存最后一次选择
        SPUtils.putString("sp_wt_qs_recommend",
                "sp_key_add_sales_last_search", String.format("%s_%s", qsId, qsName));
    }

    /**
     * Scans the full unfiltered broker list and selects every row whose id matches the
     * recommendation, passing the recommendation's qsType. If no row matches, or the list has not
     * loaded yet, nothing happens.
     */
    private void selectRecommendInList(RecommendQSEntity recommendQSEntity) {
        if (PatchProxy.proxy(new Object[]{recommendQSEntity}, this, changeQuickRedirect, false, 88624, new Class[]{RecommendQSEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        List<SalesItemModel> models = salesList.getAndroidSalesAdapter().getSalesItems();
        if (WeiTuoUtil.listSize(models) > 0) {
            for (SalesItemModel model : models) {
                if (TextUtils.equals(recommendQSEntity.getQsId(), model.getId())) {
                    // select it
                    onSalesSelected(model, recommendQSEntity.getQsType());
                }
            }
        }
    }

    /**
     * The prompt is allowed only once per user, keyed by user id in the preferences file, and only
     * while the user has no default accounts.
     */
    private boolean shouldShowRecommendQuit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88645, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // 一个用户只弹一次
        if (SPUtils.getBoolean("sp_wt_qs_recommend", TradeProxy.getUserId()
                + "sp_key_quit_dialog_show", false)) {
            Log.i("RecommendQS", "quit dialog has show...");
            return false;
        }
        // 用户已经添加过账户则不再展示
        int accounts = WeituoAccountManager.getInstance().getDefaultHsAccounts().size();
        if ((accounts > 0)) {
            Log.i("RecommendQS", "user has add sales...");
            return false;
        }
        return true;
    }

	/**
	 * 点击了查看更多
	 */
	private void gotoSeeMore() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "see more" target switches from frame 2603 to 1843 when the page was opened from the
        // login component.
        int frameId = 2603;
        if (fromLoginComponent) {
            frameId = 1843;
        }
		TradeProxy.runOnMainThread(new EQGotoFrameAction(1, frameId));
	}

	/**
	 * Only action "3" from the recommendation quit dialog leaves the page. Other actions are
	 * ignored.
	 */
	@Override
    public void handleQuitDialogAction(String actionType) {
        if (PatchProxy.proxy(new Object[]{actionType}, this, changeQuickRedirect, false, 88664, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(actionType, "3")) {
            exitWithBackAction();
        }
    }

    /**
     * Keeps two lists: salesItems holds every row, headers included, as last set by setData, and
     * filteredItems holds the rows currently shown. SalesFilter reads salesItems and replaces
     * filteredItems.
     */
    public class SalesAdapter extends BaseAdapter implements Filterable {

        /**
         * 所有的item
         */
        private List<SalesItemModel> salesItems = new ArrayList<>();
        /**
         * 显示内容的item
         */
        private List<SalesItemModel> filteredItems;
        private SalesFilter salesFilter;
        private LayoutInflater inflater = LayoutInflater.from(getContext());
        /**
         * Row heights applied through the name TextView's layout params in getView: itemHeight for
         * broker rows and headerHeight for letter headers.
         */
        private int itemHeight = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_44);
        private int headerHeight = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_24);
        private Filter.FilterListener filterListener;

        /**
         * A divider shows only between two consecutive broker rows. The row before a header and
         * the last row get none, because getItem returns null past the end. Example: [A-header, x,
         * y, B-header, z] shows a divider only under x.
         */
        private boolean isDividerVisible(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 88692, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            SalesItemModel currentItem = getItem(position);
            SalesItemModel nextItem = getItem(position + 1);
            if (currentItem == null || currentItem.isIndexBar() || nextItem == null
                    || nextItem.isIndexBar()) {
                return false;
            }
            return true;
        }

        /**
         * Empties both lists in place. filteredItems may be the caller's list from setData, so
         * clearing it also empties that list.
         */
        private void clearData() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88690, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (filteredItems != null) {
                filteredItems.clear();
            }
            if (salesItems != null) {
                salesItems.clear();
            }
        }

        /**
         * Returns the live unfiltered list, not a copy. selectRecommendInList reads it directly.
         */
        List<SalesItemModel> getSalesItems() {
            return salesItems;
        }

        /**
         * 列表当前显示的行数
         */
        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88687, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The row count follows filteredItems, so it shrinks while a search filter is applied.
            return WeiTuoUtil.listSize(filteredItems);
        }

        @Override
        public SalesItemModel getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 88689, new Class[]{Integer.TYPE}, SalesItemModel.class);
            if (result.isSupported) {
                return (SalesItemModel) result.result;
            }
            // Out-of-range positions give null instead of throwing. isDividerVisible relies on
            // this when it looks one row past the end.
            if (position <= -1 || position >= getCount()) {
                return null;
            }
            return filteredItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 点击字母列表时，返回点击字母的第一个item的position
         *
         * @param clickedLetter 点击的字母
         * @return 点击字母对应的第一个item的position，未找到时为0
         */
        int getPositionForLetter(String clickedLetter) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{clickedLetter}, this, changeQuickRedirect, false, 88693, new Class[]{String.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Searches salesItems, not the filtered rows, for a header whose letter matches
            // ignoring case. Example: headers "A" at 0 and "B" at 3, so "b" returns 3. An unknown
            // letter returns 0. The positions only line up with the screen when no filter is
            // applied, which is why filterByKeyword hides the index bar during a search.
            if (clickedLetter == null) return 0;
            int position = 0;
            int size = salesItems.size();
            while (position < size) {
                SalesItemModel salesItem = salesItems.get(position);
                if (salesItem != null && salesItem.isIndexBar() && clickedLetter
                        .equalsIgnoreCase(salesItem.getIndexText())) {
                    return position;
                }
                ++position;
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88686, new Class[0], Filter.class);
            if (result.isSupported) {
                return (Filter) result.result;
            }
            // Created once and reused, so repeated filter calls share one Filter and its worker.
            if (salesFilter == null) {
                salesFilter = new SalesFilter();
            }
            return salesFilter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 88691, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A position outside filteredItems returns no view. getView is normally only called
            // within getCount.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.view_sales_item, parent, false);
            }
            SalesItem item = (SalesItem) view;
            TextView nameTv = (TextView) item.findViewById(R.id.sales_item_text);
            TextView rzrqTv = (TextView) item.findViewById(R.id.tv_sales_rzrq_tag);
            TextView newTv = (TextView) item.findViewById(R.id.tv_sales_new_tag);
            View diver = item.findViewById(R.id.view_divider);
            final SalesItemModel salesItemModel = getItem(position);
            if (salesItemModel == null) {
                return view;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
            if (salesItemModel.isIndexBar()) {
                nameTv.setText(salesItemModel.getIndexText());
                nameTv.setTextColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.wt_account_text_color));
                nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.selfstock_data_size));
                newTv.setVisibility(GONE);
                rzrqTv.setVisibility(GONE);
                params.height = headerHeight;
                view.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.ifind_gray_F5F5F5));
            } else {
                nameTv.setTextColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.ifind_wt_qsname_text_color));
                nameTv.setText(salesItemModel.getName());
                nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.weituo_standard_font_size_14));
                if (salesItemModel.isSupportRZRQ()) {
                    rzrqTv.setText("融");
                    rzrqTv.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.ifind_gray_999999));
                    rzrqTv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_recommend_qs_rzrq_tag));
                    rzrqTv.setVisibility(VISIBLE);
                } else {
                    rzrqTv.setVisibility(GONE);
                }
                if (salesItemModel.isNew()) {
                    newTv.setText("新增");
                    newTv.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.ifind_orange_FF801A));
                    newTv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_recommend_qs_new_tag));
                    newTv.setVisibility(VISIBLE);
                } else {
                    newTv.setVisibility(GONE);
                }
                params.height = itemHeight;
                view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
            }
            nameTv.setLayoutParams(params);
            if (isDividerVisible(position)) {
                diver.setVisibility(VISIBLE);
                diver.setBackgroundColor(HxThemeManager
                        .getSkinColor(getContext(), R.color.list_divide_color_new));
            } else {
                diver.setVisibility(INVISIBLE);
            }
            return view;
        }

        /**
         * A null keyword is ignored. The filter runs asynchronously: performFiltering on the
         * Filter's worker thread, then publishResults on the UI thread. An empty keyword restores
         * every row and shows the index bar, and any other keyword hides it because its positions
         * refer to the unfiltered list.
         */
        void filterByKeyword(String keyword) {
            if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 88685, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if(keyword == null) {
            	return;
            }
            getFilter().filter(keyword);
            if (!TextUtils.isEmpty(keyword)) {
                indexBarView.setVisibility(INVISIBLE);
            } else {
                indexBarView.setVisibility(VISIBLE);
            }
        }

        /**
         * Replaces the contents of both lists and redraws. filteredItems is the caller's list
         * itself, and salesItems keeps its own list object and copies the rows into it.
         */
        void setData(List<SalesItemModel> currentList) {
            if (PatchProxy.proxy(new Object[]{currentList}, this, changeQuickRedirect, false, 88688, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            clearData();
            // filteredItems becomes the caller's own list, while salesItems is a separate copy.
            // Filtering later replaces filteredItems with a new list on the UI thread.
            filteredItems = currentList;
            salesItems.addAll(currentList);

            notifyDataSetChanged();
        }

        public void setFilterListener(Filter.FilterListener listener) {
            this.filterListener = listener;
        }

        public Filter.FilterListener getFilterListener() {
            return filterListener;
        }

        public class SalesFilter extends Filter {

            private SalesFilter() {
            }

            /**
             * An empty or null constraint returns every row, headers included. Otherwise only
             * broker rows with a non-null nameJp match: either nameJp lower-cased contains the
             * lower-cased keyword, or name contains the lower-cased keyword as is. Example: "ab"
             * matches nameJp "ABC".
             */
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 88694, new Class[]{CharSequence.class}, FilterResults.class);
                if (result.isSupported) {
                    return (FilterResults) result.result;
                }
                String str = null;
                if (constraint != null) {
                    str = constraint.toString();
                }
                FilterResults filterResults = new FilterResults();
                // Matches are collected into a new list here, on the filter's worker thread, and
                // handed to the adapter in publishResults on the UI thread.
                List<SalesItemModel> matched = new ArrayList<>();
                if (str == null || str.length() == 0) {
                    matched.addAll(salesItems);
                } else {
                    String loweredString = str.toLowerCase();
                    for (int i = 0; i < salesItems.size(); i++) {
                        SalesItemModel salesItemModel = salesItems.get(i);
                        if (salesItemModel != null && !salesItemModel.isIndexBar() && salesItemModel.getNameJp() != null) {
                            String item_jp = salesItemModel.getNameJp().toLowerCase();
                            String name = salesItemModel.getName();
                            if (item_jp.contains(loweredString) || (name != null && name.contains(loweredString))) {
                                matched.add(salesItemModel);
                            }
                        }
                    }
                }
                filterResults.values = matched;
                filterResults.count = matched.size();
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                if (PatchProxy.proxy(new Object[]{constraint, results}, this, changeQuickRedirect, false, 88695, new Class[]{CharSequence.class, FilterResults.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The matched list always replaces filteredItems. On a hit the list is redrawn and
                // shown and the no-result page hidden. On no match a "sousuo.<keyword>" event is
                // sent, the list hidden, and the no-result page shown for that keyword.
                filteredItems = (List<SalesItemModel>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                    salesList.setVisibility(VISIBLE);
                    if (noResultPage != null) {
                        noResultPage.setVisibility(GONE);
                    }
                } else {
                    TradeCBASUtil.sendFunctionPointCbas("sousuo." + constraint.toString());
                    notifyDataSetInvalidated();
                    salesList.setVisibility(INVISIBLE);
                    // show no result page
                    showNoResult(constraint.toString());
                }
            }
        }
    }

    /**
     * Callback SalesEdit fires with its current text. init forwards it to the list and toggles the
     * recommendation header.
     */
    public interface SalesListChangeListener {
        void onSalesListChanged(String keyword);
    }

    /**
     * The no-result page is inflated from its ViewStub on first use only; later calls reuse it.
     * Each call refreshes it with the keyword and the latest recommendation data, and clicks it
     * forwards arrive in onClick.
     */
    private void showNoResult(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 88658, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (noResultPage == null) {
            ((ViewStub) findViewById(R.id.view_stub)).inflate();
            noResultPage = (AddSalesSearchNoResultPage) findViewById(R.id.container_add_sales_search_no_result);
            noResultPage.setOpenAccountClick(this);
        }
        if (noResultPage != null) {
            noResultPage.updateView(keyword);
            noResultPage.initKaihuQsData(recommendQSData);
            noResultPage.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the login component built from this context. Its success comes back through
     * ThsLoginSuccessImpl while a broker is pending.
     */
    private void startLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithContext(getContext());
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
    }


    /**
     * Closes any dialog already shown, then builds and shows the success dialog with the pending
     * broker's name. Callers only invoke it while pendingSales is non-null. If createDialog
     * returns null nothing is shown, but the caller still schedules bindPendingRunnable.
     */
    private void showBindSuccessDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        final HXProgressDialogWithoutCloseBtn dialogView =
                (HXProgressDialogWithoutCloseBtn) LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_without_close, null);
        dialogView.setDialogContent(String.format(getResources().getString(R.string.bind_phone_sdk_success), pendingSales.name));
        progressDialog2 = HXProgressDialogWithoutCloseBtn.createDialog(dialogView);
        if (progressDialog2 != null) {
            progressDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 88674, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Hides the dialog's inner views whenever the dialog closes, whether by
                    // bindPendingRunnable or by a later showBindSuccessDialog.
                    dialogView.hideDialogView();
                }
            });
            progressDialog2.show();
            dialogView.showWaitingView();
        }
    }

    /**
     * 上传营业部属性，完成后跳转添加账户页
     */
    private void uploadYybNature(final WeituoYYBInfo yybInfo) {
        if (PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 88653, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both success and error continue to the add-account frame, because the uploaded nature is
        // not needed to proceed.
        WTModuleManager.getInstance().uploadYybNature(yybInfo,
                new UpdateYybNatureClient.UploadYybNatureListener() {
                    @Override
                    public void onDataReceived(Map<String, String> yybNatureMap) {
                        if (PatchProxy.proxy(new Object[]{yybNatureMap}, this, changeQuickRedirect, false, 88671, new Class[]{Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        gotoAddAccountFrame(yybInfo);
                    }

                    @Override
                    public void onError() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88672, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // 同步字段失败，也需要进行下去
                        gotoAddAccountFrame(yybInfo);
                    }

                    // A timeout leaves the user on this page; no jump is made.
                    @Override
                    public void onTimeOut() {

                    }
                }, false
        );
    }

	/**
	 * 跳到添加账户页
	 */
	private void gotoAddAccountFrame(WeituoYYBInfo yybInfo) {
		if (PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 88654, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
		// The branch is switched before the jump, so the target frame already sees the new branch.
		// The param carries the branch info plus an extra key with the fromLoginComponent flag.
		WTModuleManager.getInstance().switchYybAndNotify(yybInfo);
		EQGotoFrameAction action = new EQGotoFrameAction(0, targetFrameId);
		EQParam eqParam = new EQGotoParam(paramFrameId, yybInfo);
		eqParam.putExtraKeyValue("entry_to_add_qs_account", fromLoginComponent);
		action.setParam(eqParam);
		action.setRuningInUIThread(false);
		TradeProxy.runOnMainThread(action);
	}

    /**
     * The client and its listener are created on first use only, so later calls reuse them and
     * only update requestQsType before sending. When a result arrives it is reported, the first
     * branch is uploaded (which leads to the add-account frame), and notifyInit gets the whole
     * list, even an empty one. An empty list therefore reports and notifies but makes no jump.
     */
    private void queryYybAndGo(final String qsId, final int qsType) {
        if (PatchProxy.proxy(new Object[]{qsId, Integer.valueOf(qsType)}, this, changeQuickRedirect, false, 88633, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (yybDetailClient == null) {
            yybDetailClient = new YYBDetailClient();
            yybDetailClient.setRequestListener(new YYBDetailClient.YYBDetailRequestListener() {
                @Override
                public void onResult(List<WeituoYYBInfo> weituoYYBInfoList) {
                    if (PatchProxy.proxy(new Object[]{weituoYYBInfoList}, this, changeQuickRedirect, false, 88668, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reporting happens only once the branch list returns, using the qsType
                    // stored by the latest call.
                    reportSelection(targetFrameId, requestQsType);
                    // get info
                    if (WeiTuoUtil.listSize(weituoYYBInfoList) > 0) {
                        uploadYybNature(weituoYYBInfoList.get(0));
                    }
                    WTModuleManager.getInstance().notifyInit(weituoYYBInfoList);
                }
            });
        }
        requestQsType = qsType;
        yybDetailClient.requestWithQsId(qsId);
    }

    /**
     * A temporary user, or one that must bind a phone, has the broker kept as pendingSales and the
     * login shown. The add resumes only through onThsLoginSuccess or onBindSuccess. Anyone else
     * gets the SDK add right away.
     */
    private void checkLoginThenAdd(SalesItemModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 88635, new Class[]{SalesItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean needLogin = TradeProxy.isTempUser() || WeiTuoUtil.isPhoneBindRequiredForYyb(null);
        // 需要先登录绑定
        if (needLogin) {
            pendingSales = model;
            startLogin();
        } else {
            submitAddSales(model);
        }
    }

	/**
	 * Scroll position changes need no handling; only state changes matter here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	// Scroll状态变化的回调
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change hides the keyboard. When scrolling stops with the first visible
		// child flush against the top edge, the recommendation overlay is closed.
		if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 88665, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        KeyBoardUtil.showOrHideSoftInput(searchEdit, false);
		if (scrollState == SCROLL_STATE_IDLE) {
            View child = salesList.getChildAt(0);
			if (child != null && child.getTop() == 0) {
				//关闭拉覆盖层
				dismissRecommendDialog();
			}
		}
	}

	/**
	 * The order matters. initRecommend must run before addHeaderView because the header view is
	 * created there. The header and footer are added before salesList.init installs the adapter.
	 * The views used by the listeners are looked up here, and timeoutHandler is created last,
	 * which request checks for null.
	 */
	public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        indexBarView = (LetterIndicatorView) findViewById(R.id.indexbar_view);
		indexBarView.setOnItemLetterClickListener(new LetterIndicatorView.OnItemLetterClickListener() {
			@Override
			public void onItemLetterClick(int pos, String letter) {
				if (PatchProxy.proxy(new Object[]{Integer.valueOf(pos), letter}, this, changeQuickRedirect, false, 88667, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                int position = salesList.getAndroidSalesAdapter().getPositionForLetter(letter);
                // getPositionForLetter indexes salesItems; the list's rows start after its one
                // header (the recommendations). A position of 0, also the not-found value, selects
                // the first broker row.
                salesList.setSelection(position + 1);
                // Reports an index-bar jump for each letter tap, found or not.
                TradeCBASUtil.sendStockOperateCbas(1, "jump", null);
            }
        });
        initRecommend();

        salesList = (SalesList) findViewById(R.id.sales_list);
        salesList.addHeaderView(recommendView, null, false);
        // 列表底部留出一块空白footer
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));
        View footerView = new View(getContext());
        footerView.setLayoutParams(layoutParams);
        footerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        // The blank footer is added as unselectable and carries no data, so taps on it resolve to
        // no item.
        salesList.addFooterView(footerView, null, false);
        salesList.init(new SalesAdapter());
        salesList.setFocusable(true);
        salesList.setOnItemClickListener(this);
        salesList.setOnScrollListener(this);
        salesList.setSelected(false);
        salesList.setCacheColorHint(getResources().getColor(R.color.transparent));
        salesList.setDivider(null);
        //搜索区域
        searchLayout = (LinearLayout) findViewById(R.id.ll_sales_search);
        searchInputLayout = (LinearLayout) findViewById(R.id.ll_sales_search_input);
        searchEdit = (SalesEdit) findViewById(R.id.salse_serch);
        // An empty text shows the recommendation header and any text hides it. Every change also
        // closes the recommendation overlay and passes the text on for filtering.
        searchEdit.setListener(new SalesListChangeListener() {
            @Override
            public void onSalesListChanged(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 88675, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
				recommendView.setVisible(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
                dismissRecommendDialog();
                salesList.onSalesListChanged(text);
            }
        });

        // While the box has focus, the cancel and clear buttons show and the divider beside cancel
        // hides. Losing focus reverses this.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf((byte) (hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, 88676, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    cancelButton.setVisibility(VISIBLE);
                    clearButton.setVisibility(VISIBLE);
                    dividerBesideCancel.setVisibility(GONE);
                } else {
                    cancelButton.setVisibility(GONE);
                    clearButton.setVisibility(GONE);
                    dividerBesideCancel.setVisibility(VISIBLE);
                }
            }
        });

        // The buttons are looked up after the focus listener is set. That is fine because the
        // listener only reads them when focus actually changes.
        clearButton = (ImageView) findViewById(R.id.iv_input_clear);
        clearButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_search_cancel);
        cancelButton.setOnClickListener(this);
        dividerBesideCancel = findViewById(R.id.view_divider_beside_cancel);

        // 设置adjust pan
        originalSoftInputMode = getSoftInputMode();
        // Applied only below KitKat, and onBackground restores the captured mode.
        setSoftInputMode(ADJUST_MODE_FLAG);


        // Only one listener instance is created, so onForeground registers the same object every
        // time.
        loginSuccessListener = new ThsLoginSuccessImpl();

        // 状态显示组建
        commonPage = (CommonPage) findViewById(R.id.id_commonpage);
        // Retry hides the error page, shows the list and index bar again and requests again.
        // request still skips sending if brokers are already in the list.
        commonPage.setRetryListener(new ICommonPageRetryListener() {
            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88677, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                commonPage.setVisibility(GONE);
                salesList.setVisibility(VISIBLE);
                indexBarView.setVisibility(VISIBLE);
                request();
            }

            @Override
            public void onLinkClick() {
                // A link tap is forwarded to CommonPageRetryNotifier with this listener instead of
                // being handled here.
                CommonPageRetryNotifier.notifyRetry(this);
            }
        });

        // request checks this handler for null, so a request made before init sends without a
        // timeout.
        timeoutHandler = new OutTimeHandler(this);
	}

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();

        searchLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        searchInputLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_recommend_qs_input_edit));
        searchEdit.setHintTextColor(SkinManager.getInstance().getColor(R.color.delete_account_text_disable));
        searchEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        String hintText = getAddSalesSearchHint();
        String[] parts = hintText.split("_");
        // Fewer than two parts, or an empty second part, falls back to the default hint resource.
        if (parts.length < 2 || TextUtils.isEmpty(parts[1])) {
            searchEdit.setHint(getResources().getString(R.string.hint_sales_search));
        } else {
            searchEdit.setHint(parts[1]);
        }

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, Integer.valueOf(actionId), event}, this, changeQuickRedirect, false, 88682, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }

                // 软键盘搜索动作按键
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String hint = searchEdit.getHint().toString();
                    // 提示为默认文案时不响应
                    if (TextUtils.equals(hint, getResources().getString(R.string.hint_sales_search))) {
                        return true;
                    }
                    recommendView.setVisible(View.GONE);
                    String content = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // 用户手动搜索关键词
                        salesList.onSalesListChanged(content);
                    } else {
                        // 使用提示中的上次搜索
                        salesList.onSalesListChanged(hint);
                        RecommendQSDataManager.getInstance().reportCbasEvent(String.format("moren.%s", parts[0]));
                    }
                    return true;
                }
                return false;
            }
        });

        clearButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ic_input_clear));
        cancelButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.lgt_name_color));

        recommendView.initTheme();
    }

    /**
     * Always false, so this page never consumes the back action internally.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
	public void onBackAction() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeyBoardUtil.showOrHideSoftInput(searchEdit, false);
		exitWithBackAction();
	}

    /**
     * The back action is posted on GlobalHandler after LOGOUT_DELAY_MS and then run on the main
     * thread through TradeProxy.
     */
    private void exitWithBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88669, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TradeProxy.runOnMainThread(new EQBackAction(1));
            }
        }, LOGOUT_DELAY_MS);
    }

    /**
     * No menu items are handled here.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void lock() {
        // not need

    }

    @Override
    public void unlock() {
        // not need

    }

    @Override
    public void onActivity() {
        // not need

    }

    @Override
    public void onComponentContainerForeground() {
        // not need

    }

    @Override
    public void onComponentContainerBackground() {
        // not need
    }

    @Override
    public boolean getBottomVisiable() {
        // not need
        return false;
    }

    /**
     * Undoes what onForeground set up: restores the soft-input mode and drops the bind and login
     * listeners and the title-bar back listener. It also closes the overlay and cancels any
     * pending bindPendingRunnable, so no SDK add starts after leaving.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setSoftInputMode(originalSoftInputMode);
        // clear call back
        WeituoBindPhoneManager.getInstance().clearCallBacks();
        WeituoLoginComponentManager.getInstance().clearThsLoginListener();
        dismissRecommendDialog();
        GlobalHandler.removeCallbacks(bindPendingRunnable);
        TradeProxy.removeTitleBarBackListener();
    }

    /**
     * Phone-bind success resumes a pending add the same way login success does. With nothing
     * pending it does nothing.
     */
    @Override
    public void onBindSuccess(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 88661, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pendingSales != null) {
            showBindSuccessDialog();
            GlobalHandler.postDelayed(bindPendingRunnable, DIALOG_DELAY_MS);
        }
    }

    /**
     * Routes the cancel button, the clear icon and the no-result page's "see more" view by view
     * id. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88657, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_search_cancel) {
            clearSearchFocus();
        } else if (viewId == R.id.iv_input_clear) {
            clearSearchText();
        } else if (viewId == R.id.tv_kaihu_qs_see_more) {
            gotoSeeMore();
        }
    }

    /**
     * Schedules the focus grab, registers the bind and back-action listeners and the login
     * listener, and asks KaihuDataManager to load its broker list. onBackground undoes each
     * registration.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        indexBarView.initTheme();
        // 延迟获取焦点
        postDelayed(requestFocusRunnable, POST_DELAY_MS);

        WeituoBindPhoneManager.getInstance().addCallBack(this);
        TradeProxy.setBackActionListener(this);
        WeituoLoginComponentManager.getInstance().setThsLoginListener(loginSuccessListener);

        // 拉取快速开户券商数据
        KaihuDataManager.getInstance().requestSalesList();
    }

    /**
     * Positions include the recommendation header. getItemAtPosition maps them to adapter rows,
     * and header or footer positions give no broker, which onSalesSelected ignores. Every list tap
     * is reported as TYPE_FAST.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 88628, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (position < 0 || position >= salesList.getCount()) {
            return;
        }
        SalesItemModel salesItem = (SalesItemModel) salesList.getItemAtPosition(position);
        onSalesSelected(salesItem, TYPE_FAST);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 88647, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * init runs here, once the layout has inflated and every view it looks up exists.
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        init();
    }

    /**
     * Clears both adapter lists and invalidates the list. It also releases the branch client and
     * drops the recommendation listener, so late callbacks do not reach this page.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (salesList != null && salesList.getAndroidSalesAdapter() != null) {
            salesList.getAndroidSalesAdapter().clearData();
            salesList.getAndroidSalesAdapter().notifyDataSetInvalidated();
        }
        if (yybDetailClient != null) {
            yybDetailClient.release();
        }
        RecommendQSDataManager.getInstance().clearListener();
    }

    /**
     * Only a value of type 234 holding a Boolean is read. True marks the page as opened from the
     * login component and points targetFrameId at 1841. False leaves targetFrameId as it was.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 88648, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null && param.getValueType() == 234) {
            Object value = param.getValue();
            if (value instanceof Boolean) {
                fromLoginComponent = (Boolean) value;
                if (fromLoginComponent) {
                    targetFrameId = 1841;
                }
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 88649, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // 移除handler消息
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(OutTimeHandler.MSG_TIMEOUT);
        }
        if (struct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            int row = tableStruct.getRow();
            // Sized row × field count for parseSalesModels to fill. Only the parsed models are
            // used afterwards.
            String[][] dataResult = new String[row][RESULT_FIELD_IDS.length];
            List<SalesItemModel> models = filterValidModels(parseSalesModels(tableStruct, row, dataResult));
            // Sorted by the first letter of nameJp, so rows sharing a letter are adjacent before
            // grouping.
            if (models.size() > 0) Collections.sort(models);
            final List<String> uniqueLetters = new ArrayList<>();
            String lastLetter = "";
            final List<SalesItemModel> displayItems = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                SalesItemModel currentItem = models.get(i);
                if (currentItem == null) {
                    continue;
                }
                // A header row is inserted before the first broker, and before each broker whose
                // nameJp does not start with the current letter. Example: nameJp "ab", "ac", "bd"
                // yields [A, ab, ac, B, bd]. Brokers with an empty nameJp get no header and join
                // the group before them.
                if (!TextUtils.isEmpty(models.get(i).nameJp) && (("".equals(lastLetter)) ||
                        !models.get(i).nameJp.startsWith(lastLetter))) {
                    lastLetter = models.get(i).nameJp.substring(0, 1);
                    if (!"".equals(lastLetter) && !uniqueLetters.contains(lastLetter)) {
                        // 不同的letter放到新分组
                        uniqueLetters.add(lastLetter.toUpperCase());
                    }
                    SalesItemModel groupItem = new SalesItemModel();
                    groupItem.setIndexBar(true);
                    // 分组字母作为header显示
                    groupItem.setIndexText(lastLetter.toUpperCase());
                    displayItems.add(groupItem);
                }
                // 否则直接放到同一分组
                displayItems.add(models.get(i));
            }
            // 渲染列表
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88670, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    commonPage.setVisibility(GONE);
                    salesList.setVisibility(VISIBLE);
                    indexBarView.setVisibility(VISIBLE);
                    // 填充数据
                    salesList.setData(displayItems);
                    indexBarView.setData(uniqueLetters.toArray(new String[0]));

                    // 数据加载完成
                    dataLoaded = true;
                    // 手动调用update 保证数据已经加载完毕
                    updateRecommendData(recommendQSData);
                }
            });
        }

        // Removes this page from the request queue after every response.
        QueueManagement.removeClient(this);
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (salesList.getCount() <= DEFAULT_ITEM_COUNT_CAN_REQUEST) {
            int instanceId = QueueManagement.getInstanceId(this);
            TradeRequestBuilder.createDefault().setFrameId(2012)
                    .setPageId(1019)
                    .setInstanceId(instanceId)
                    .setRequestText(QS_SUPPORT_PARAMS)
                    .send();
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(OutTimeHandler.MSG_TIMEOUT);
                timeoutHandler.sendEmptyMessageDelayed(OutTimeHandler.MSG_TIMEOUT, 10000);
            }
        }
    }

	/**
	 * Returns the latest broker name picked on any instance, or null before any pick.
	 */
	public static String getLastSelectedQSName() {
		return lastSelectedQsName;
	}

    /**
     * 更新数据源，如果列表数据已经获取了，手动添加标识
     */
    private void updateRecommendData(RecommendQSData recommendQSData) {
        // Always stores the data. Flags are applied only once the list is loaded, so either
        // arrival order ends with the flags applied: here when the list came first, or from
        // receive when the data came first.
        if (PatchProxy.proxy(new Object[]{recommendQSData}, this, changeQuickRedirect, false, 88625, new Class[]{RecommendQSData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.recommendQSData = recommendQSData;
        if (!dataLoaded) {
            return;
        }
        salesList.updateQSFlag(recommendQSData);
    }

	/**
	 * Returns the stored "<id>_<name>" of the last pick, or the default hint string when none is
	 * stored.
	 */
	private String getAddSalesSearchHint() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88632, new Class[0], String.class);
		if (result.isSupported) {
            return (String) result.result;
        }
        String lastSearch = SPUtils.getString(getContext(), "sp_wt_qs_recommend",
                "sp_key_add_sales_last_search",
                getResources().getString(R.string.hint_sales_search));
        return lastSearch;
    }

    /**
     * 获取当前activity 窗口{@link WindowManager.LayoutParams#softInputMode}的值
     */
    private int getSoftInputMode() {
        // Reads the window's mode only below KitKat and returns 0 otherwise, matching
        // setSoftInputMode, which also only acts below KitKat.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88640, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int softInputMode = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Activity activity = TradeProxy.getCurrentActivity();
            if (activity != null) {
                softInputMode = activity.getWindow().getAttributes().softInputMode;
            }
        }
        return softInputMode;
    }

    /**
     * Applies the mode to the current activity's window only below KitKat; from KitKat on it does
     * nothing.
     */
    private void setSoftInputMode(int softInputMode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(softInputMode)}, this, changeQuickRedirect, false, 88639, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            KeyBoardUtil.setSoftInputMode(TradeProxy.getCurrentActivity(), softInputMode);
        }
    }
}
