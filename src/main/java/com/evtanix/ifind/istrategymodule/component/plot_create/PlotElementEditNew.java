/*
 * Edits the holdings of a strategy. Each element gets a row with an editable amount, and the
 * screen also has a weight-method menu and a reserve balance. The element list lives in
 * PlotMiddle's complete data. ElementAdapter and setAdapter rebuild one row per element from it.
 * Amount edits, deletions and weight choices all end in requestCalculate, which posts the elements
 * and the weight flag and cancels any earlier request. NotifyHttpFinish then writes the returned
 * items and balance back into the complete data and redraws through messageHandler. A separate
 * table request fills nameMap with self-selected stock codes and names for the picker dialog.
 * onPageFinishInflate must run before onForeground, because it binds the views and creates the
 * adapter and keyboard that later calls use.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.integralblue.httpresponsecache.compat.Charsets;
import com.integralblue.httpresponsecache.compat.Strings;
import com.draralia.io.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlotElementEditNew extends RelativeLayout implements Component, ComponentContainer, View.OnClickListener, TextView.OnEditorActionListener, NetWorkClinet, IHttpNofity {
    /**
     * Shared by every method's opening guard in this class and its anonymous listeners: when it is
     * set, PatchProxy.proxy is asked first, and if the result reports isSupported, that result is
     * returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int baseIndex = 0;
    private final int firstIndex = 1;
    private final int secondIndex = 1;
    private SimpleInputMethodManager inputMethodManager;
    /**
     * Upper bound on the number of elements: both add buttons refuse at this count, and
     * validateInput rejects a list longer than it.
     */
    private final int maxItemCount = 20;
    private final boolean editable = true;
    private final String TAG = "PlotElementEdit";
    private View rightTitleView = null;
    private String[] weightTypeNames = PlotCompleteData.weightTypeNames;
    private String[] weightTypeCodes = PlotCompleteData.weightTypeCodes;
    /**
     * Index into weightTypeNames that the menu falls back to whenever the user changes an amount;
     * see MyTextWatcher.afterTextChanged.
     */
    private int defaultSelectedPosition = 2;
    /**
     * Weight method in effect; requestCalculate turns it into the "flag" parameter, and the menu
     * listener and amount edits overwrite it.
     */
    private int selectedPosition = 2;
    private EQParam param = null;
    private ListMenu listMenu;
    private Button selfCodeButton;
    private Button addButton;
    private LinearLayout scrollContainer;
    private LinearLayout itemsContainer;
    RelativeLayout headView;
    private TextView overageView;
    private HexinCommonSoftKeyboard keyboard;
    /**
     * Row count of the last self-code table passed to receive; it is set to -1 before each read.
     */
    private int currentRow = -1;
    /**
     * Re-entrancy guard for setAdapter, so a row rebuild that triggers another rebuild returns
     * instead of clearing the container mid-loop.
     */
    private boolean adapterBusy;
    private EditText focusedEditText;
    /**
     * Amount field last touched with ACTION_DOWN; a tap on a different field is compared against
     * it to decide whether pending edits must be saved first.
     */
    private View lastTouchedView;

    private CustomDialog dialog;

    // from HttpManager
    private int requestIndex;
    /**
     * Maps a self-selected stock code to its decoded short name, in table row order; receive fills
     * it and the picker dialog lists its values in that order.
     */
    private LinkedHashMap<String, String> nameMap = new LinkedHashMap<String, String>();
    private HXALLScreenProgress progressView;
    /**
     * Table columns read by receive: the first holds the codes and the second holds the Base64
     * short names.
     */
    private final static int[] columnIndexes = new int[]{510, 511};
    /**
     * Page URL that requestCalculate posts to; it is resolved once when the view is created.
     */
    private String calculateRequestName = PublicInterface.getPageUrl("istrategy_create_weight_calculate");
    private ElementAdapter adapter;

    /**
     * Kept parallel to the rows in itemsContainer: entry i is row i's amount field. This only
     * holds because updateItems clears both lists before each rebuild. collectEditedCounts and the
     * keyboard listener depend on that index match.
     */
    private ArrayList<EditText> editTexts = new ArrayList<EditText>();
    private ArrayList<View> delButtons = new ArrayList<View>();

    /**
     * Set when an amount field's text differs from the stored amount. saveAndCalculate checks it,
     * and it is cleared again after rows are filled or a calculation is sent.
     */
    private boolean dataChanged;

    /**
     * Scrolls scrollContainer up so the bottom of anchorView sits above the soft keyboard, and
     * returns the distance so the keyboard listener can undo it. Example: view bottom 1800,
     * keyboard 600, so the visible limit is 1200; an anchor ending at 1350 scrolls by 150.
     */
    private int scrollForKeyboard(View anchorView) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 68554, new Class[]{View.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }

        Rect thisRect = new Rect();
        this.getGlobalVisibleRect(thisRect);

        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);

        int keyboardHeight = -1;
        if (keyboard != null) {
            keyboardHeight = keyboard.getKeyboardHeight();
        }
        // A keyboard that reports height 0 is assumed to be four key rows plus 10 px; with
        // key_height 100 that gives 410.
        if (keyboardHeight == 0 ) {
            keyboardHeight = getResources().getDimensionPixelSize(R.dimen.key_height) * 4 + 10;
        }
        int editTextRealBottom = thisRect.bottom - keyboardHeight;
        int scrollHeight = 0;          // 向上滚动的距离为0
        // Scrolls only when the anchor would be covered; it never scrolls down, so an anchor
        // already above the limit returns 0.
        if (editTextRealBottom < anchorRect.bottom) {
            scrollHeight = anchorRect.bottom - editTextRealBottom;
        }
        scrollContainer.scrollBy(0, scrollHeight);

        return scrollHeight;

    }

    /**
     * Each constructor fetches the shared SimpleInputMethodManager so onBackground can hide the
     * system keyboard later.
     */
    public PlotElementEditNew(Context context) {
        super(context);
        initInputMethod();
    }

    public PlotElementEditNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInputMethod();
    }

    public PlotElementEditNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInputMethod();
    }

    /**
     * Sends the current elements and weight flag for server-side calculation. The reply comes back
     * in NotifyHttpFinish, which updates the complete data and redraws. It does nothing without
     * complete data and sends nothing for an empty list.
     */
    private void requestCalculate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68535, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (PlotMiddle.getCompleteData() == null) {
            return;
        }

        List<PlotElementData> items = PlotMiddle.getCompleteData().getElements();

        // contains no items
        if (items == null || items.size() <= 0) {
            // With no elements there is nothing to calculate, so the balance is reset to the
            // default and no request is made.
            setDefaultOverage();
            return;
        }

        // The flag comes from selectedPosition, not from the menu itself, so the menu listener
        // must store the position before calling here.
        String flag = PlotCompleteData.getWeightTypeId(selectedPosition);
        String position = PlotCompleteData.elementsToJson(items);

        // request network process
        List postParams = new ArrayList();
        postParams.add(new BasicNameValuePair("flag", flag));
        postParams.add(new BasicNameValuePair("position", position));
        // Cancels the earlier request and replaces requestIndex, so NotifyHttpFinish accepts only
        // the reply to this latest call.
        EQHttpManager.cancelHttpRequest(requestIndex);
        requestIndex = EQHttpManager.sendPost(new EQHttpReqContent("istrategy_create_weight_calculate", calculateRequestName), postParams, 10000,
                PublicInterface.getCurrentPageUrl(), this);
        // The progress overlay is shown for the request just sent.
        // NotifyHttpFinish is the only place that hides it.
        setProgressVisibility(true);
    }

    /**
     * Applies complete data to the views on the thread that created this Handler, because a
     * no-argument Handler binds to that thread's Looper. handleResponse and refreshView post here
     * instead of touching the views directly.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68563, new Class[]{Message.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
            }

            // Case 0 is a full refresh: it syncs the weight menu, falls back to the default
            // balance and replaces the rows. Case 1, used after the Done key, shows "0" for a
            // missing balance and keeps the rows when the list is empty.
            switch(msg.what){
                case 0:
                    PlotCompleteData m = (PlotCompleteData) msg.obj;
                    // Only value type 63 restores the menu from the stored weight name, without
                    // firing the selection listener, so no new calculation is triggered.
                    if (param != null && param.getValueType() == 63) {
                        listMenu.setSelectedNoNotify(indexOfWeightName(m.getWeightTypes()));
                    }

                    if (m.getOverage() != null && !m.getOverage().isEmpty()) {
                        overageView.setText(m.getOverage());
                    }
                    else {
                        setDefaultOverage();
                    }
                    List<PlotElementData> items = m.getElements();

                    if (adapter != null && m.getElements() != null) {
                        adapter.updateItems(items);
                    }
                    break;
                case 1:
                    PlotCompleteData mm = (PlotCompleteData) msg.obj;
                    if (mm.getOverage() != null && !mm.getOverage().isEmpty()) {
                        overageView.setText(mm.getOverage());
                    }
                    else {
                        overageView.setText("0");
                    }
                    List<PlotElementData> resultItems = mm.getElements();
                    // An empty element list leaves the existing rows in place in case 1, while
                    // case 0 would rebuild them as empty.
                    if (adapter != null && mm.getElements() != null && mm.getElements().size() > 0) {
                        adapter.updateItems(resultItems);
                    }
                    break;
            }
        }
    };


    /**
     * Replies whose index is not the latest requestIndex are ignored, because a newer request has
     * replaced them. The progress overlay is hidden for every reply, stale ones included.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{nIndex, ret, nStatusCode}, this, changeQuickRedirect, false, 68547, new Class[]{int.class, Object.class, int.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (nIndex == requestIndex) {
            if (ret != null) {
                HttpData m = parseResponse(ret.toString());
                handleResponse(m);
            }
        }
        setProgressVisibility(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 68522, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void scrollBackBy(int scrollHeight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{scrollHeight}, this, changeQuickRedirect, false, 68553, new Class[]{int.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (scrollContainer != null) {
            scrollContainer.scrollBy(0, -scrollHeight);
        }
    }

    /**
     * Checks run in this order: fewer than 1 element, more than maxItemCount, no element with a
     * nonzero amount, then any element without a reason. Only the first failing check shows a
     * dialog. It returns true only when all four pass.
     */
    private boolean validateInput() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68525, new Class[]{}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
        }

        List<PlotElementData> items = PlotMiddle.getCompleteData().getElements();
        // Becomes false at the first element whose reason is null or empty; the loop stops there.
        boolean hasReason = true;
        for (int i = 0, length = items.size(); i < length; i++) {
            PlotElementData plotElementData = items.get(i);
            String reason = plotElementData.reason;
            if (reason == null || reason.equals("")) {
                hasReason = false;
                break;
            }
        }
        int length = items.size();

        if (length < 1) {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode()).setMessage("您的成份数量小于1,请继续添加成份").setPositiveButton("知道了", null).show();
            return false;
        } else if (length > this.maxItemCount) {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode()).setMessage("您的成份数量大于" + this.maxItemCount + ",请删减编辑").setPositiveButton("知道了", null).show();
            return false;
        } else if (hasNoHolding()) {
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode()).setMessage("当前没有实际持仓，请重新编辑").setPositiveButton("知道了", null).show();
            return false;
        } else if (!hasReason) {
            String w = "";
            if ((param != null ? param.getValueType() : 0) == 63) {
                w = "完成调仓";
            } else {
                w = "继续预览";
            }
            new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode()).setMessage("您还没有填写建仓理由").setNegativeButton(w, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 68560, new Class[]{DialogInterface.class, int.class}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }

                    // continue preview
                    PublicInterface.reportBehavior("af_cj_bj_jxyl");
                    saveAndPreview(false);
                }
            }).setPositiveButton("填写理由", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 68559, new Class[]{DialogInterface.class, int.class}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }

                    PublicInterface.reportBehavior("af_cj_bj_txly");
                }
            }).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {
    }

    /**
     * hideKeyboardIfShown returns whether the keyboard was showing; callers such as the title
     * button use that to tell a dismissal from a real click.
     */
    private void hideKeyboard() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68541, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }
    }

    /**
     * Applies a parsed reply. errno "1" shows the error text as a toast. errno "0" stores any
     * returned items and balance in the complete data and posts a full refresh. Any other errno,
     * or a null reply, changes nothing.
     */
    private void handleResponse(HttpData httpData) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{httpData}, this, changeQuickRedirect, false, 68549, new Class[]{HttpData.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        if (httpData == null) {
            logMessage("httpData is null");
            return;
        }

        if ("1".equals(httpData.errno)) {
            if (httpData.error != null) {
                logMessage(httpData.error);
                ToastUtil.showToast(getContext(), httpData.error, 500);
            } else {
                logMessage("httpData.error is null");
            }
        } else if ("0".equals(httpData.errno)) {
            if (httpData.items != null) {
                PlotMiddle.getCompleteData().setElements(httpData.items);
            }
            if (httpData.balance != null) {
                PlotMiddle.getCompleteData().setOverage(httpData.balance);
            }
            // refresh list view and overage
            Message message = messageHandler.obtainMessage(0);
            // The message carries the shared complete data object, so the handler reads whatever
            // it holds when the message is processed.
            message.obj = PlotMiddle.getCompleteData();
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Posts the current complete data to messageHandler: what 1 when only the rows and balance
     * should refresh, otherwise what 0. Nothing is posted while there is no complete data.
     */
    private void refreshView(boolean bOnlyListView) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bOnlyListView}, this, changeQuickRedirect, false, 68532, new Class[]{boolean.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        PlotCompleteData m = PlotMiddle.getCompleteData();
        if (m != null) {
            // refresh view
            Message msg = messageHandler.obtainMessage(bOnlyListView ? 1 : 0);
            msg.obj =  m;
            msg.sendToTarget();
        }
    }

    /**
     * 得到权重方式的序号
     */
    private int indexOfWeightName(String strData) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{strData}, this, changeQuickRedirect, false, 68533, new Class[]{String.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }

        // A name that is missing or null leaves the index at 0, so an unknown stored weight name
        // selects the first menu entry.
        int index = 0;
        int length = weightTypeNames.length;
        for (int i = 0; i < length; i++) {
            String name = weightTypeNames[i];
            if (name.equals(strData)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Hides both keyboards and the progress overlay, and cancels the pending calculation, whose
     * reply would otherwise be matched by requestIndex.
     */
    @Override
    public void onBackground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68530, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

		hideKeyboard();
        setProgressVisibility(false);
        // 取消请求
        EQHttpManager.cancelHttpRequest(requestIndex);
        if (focusedEditText != null) {
            inputMethodManager.setKeyboardVisible(false, focusedEditText);
        }
    }

    /**
     * Both add buttons share the same limit check against the current element count; only when
     * under the limit and the permission check passes do they open the add page or the self-code
     * picker.
     */
    @Override
    public void onClick(View view) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68534, new Class[]{View.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        int id = view.getId();
        if (id == R.id.element_edit_add) {
            PublicInterface.reportBehavior("af_cj_bj_sd");
            if (getCurSelectedNum() >= maxItemCount) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.strategy_create_element_edit_warning2), 500);
            } else {
                if (PublicInterface.checkPermission(getContext())) {
                    PublicInterface.openPageIfOnline(10008);
                }
            }
        } else if (id == R.id.element_edit_add_fromSelfCode) {
            // pop dialog
            PublicInterface.sendCbasJump("czxgztjcf", -1);
            PublicInterface.reportBehavior("af_cj_bj_zxg");
            if (getCurSelectedNum() >= maxItemCount) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.strategy_create_element_edit_warning2), 500);
            } else {
                if (PublicInterface.checkPermission(getContext())) {
                    showSelfCodeDialog();
                }
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    /**
     * 从自选股对话框打开自选股页面
     */
    private void showSelfCodeDialog(){
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68545, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        // The picker is built from nameMap, so it lists only codes received by receive before this
        // call.
        if(nameMap == null) {
            logMessage("nameHashMap is null");
            return ;
        }
        // A dialog that is already showing is only shown again. Otherwise a new dialog is built
        // with a fresh snapshot of the names, so names received later appear on the next open.
        if (dialog == null || !dialog.isShowing()) {
            // 自选股简称列表
            final List<String> items = new ArrayList<String>();
            Iterator<String> iterator = nameMap.keySet().iterator();
            while (iterator.hasNext()) {
                String simpleCodeStringKey = iterator.next();
                // 根据 key 取出 value
                String shortNameString = nameMap.get(simpleCodeStringKey);
                items.add(shortNameString);
            }
            dialog = new CustomDialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogWindow = RelativeLayout.inflate(getContext(), R.layout.istrategy_plotinfo_edit_selfcode_select_dialog, null);
            LinearLayout plotinfoEditSelfCodeButton = (LinearLayout) dialogWindow.findViewById(R.id.dialog_plotInfoEdit_ll_selfcode);
            ListView menuList = (ListView) dialogWindow.findViewById(R.id.dialog_plotInfoEdit_listview);
            Button plotinfoEditCancelButton = (Button) dialogWindow.findViewById(R.id.dialog_plotInfoEdit_btn_cancel);
            menuList.setAdapter(new SelfcoadeListAdapter(items));

            dialog.setContentView(dialogWindow);
            // 自选股
            plotinfoEditSelfCodeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68564, new Class[]{View.class}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }

                    // The self-code button passes an empty name; openStockByName forwards an empty
                    // string as the key unchanged.
                    dialog.dismiss();

                    // CBAS添加
                    CbasModel cbasModel = new CbasModel("chengfenbianji_zixuangu");
                    cbasModel.isAppendPageCbas = false;
                    CBASUtil.sendCbasModel(cbasModel);
                    openStockByName("");
                }
            });
            // 对话框中的自选股列表项
            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 68565, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }
                    // The list position matches nameMap's iteration order, so items.get(position)
                    // is the name the user tapped; the reported label is 1-based.
                    dialog.dismiss();
                    PublicInterface.sendCbasJump("czxgztjcf.zxgmk." + (position + 1), -1);
                    openStockByName(items.get(position));
                }
            });
            // 取消
            plotinfoEditCancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68566, new Class[]{View.class}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                    }

                    PublicInterface.sendCbasJump("czxgztjcf.qx", -1);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * The Done key refreshes only the rows and balance (message 1) and hides the system keyboard
     * for that field. It returns true for every action, so the field's default editor handling
     * does not run.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, actionId, event}, this, changeQuickRedirect, false, 68540, new Class[]{TextView.class, int.class, KeyEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
        }

        if(actionId == EditorInfo.IME_ACTION_DONE){
            refreshView(true);
            SimpleInputMethodManager.getInstance(getContext()).setKeyboardVisible(false, v);
        }
        return true;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    private void saveAndPreview(boolean bCheck) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bCheck}, this, changeQuickRedirect, false, 68524, new Class[]{boolean.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        // preview
        if (bCheck && validateInput() || !bCheck) {
            // Validation runs only when bCheck is true; the missing-reason dialog calls with false
            // to go on regardless.
            String weightTypeIndex = weightTypeNames[listMenu.getCurSelectedPosition()];
            PlotMiddle.getCompleteData().setWeightTypes(weightTypeIndex);
            // Value type 63 stores a copy made by the PlotCompleteData copy constructor and opens
            // no page; any other type opens the preview page.
            if (param != null && param.getValueType() == 63) {
                PlotMiddle.setCompleteData(new PlotCompleteData(PlotMiddle.getCompleteData()));
            } else {
                PublicInterface.openPageIfOnline(10009);
            }
        }
    }

    /**
     * Returns 0 when there is no complete data or no element list, so the add buttons stay enabled
     * in those cases.
     */
    private int getCurSelectedNum() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68527, new Class[]{}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }

        int num = 0;
        if (PlotMiddle.getCompleteData() != null) {
            List<PlotElementData> items = PlotMiddle.getCompleteData().getElements();
            if (items != null) {
                num = items.size();
            }
        }

        return num;
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 68539, new Class[]{EQParam.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        this.param = arg0;
        // For value type 63 the head section is hidden. That type also changes the title button
        // label, the missing-reason button and how the weight menu is restored.
        if (param.getValueType() == 63) {
            headView.setVisibility(View.GONE);
        }

    }

    @Override
    public TitleBarStruct getTitleStruct() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68523, new Class[]{}, TitleBarStruct.class);
            if (patchProxyResult.isSupported) {
                return (TitleBarStruct) patchProxyResult.result;
            }
        }

        TitleBarStruct titleStruct = new TitleBarStruct();
        // show name
        titleStruct.setMiddleView(HxViewUtil.createTitleText(getContext(), "成份编辑"));

        // The right title label depends on param, so getTitleStruct must be called after
        // parseRuntimeParam to get the value-type-63 label.
        String rightText = param != null && param.getValueType() == 63 ? "完成" : "预览";
        rightTitleView = HxViewUtil.createFitSmallTitleView(getContext(), rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68556, new Class[]{View.class}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                // The click acts only when the clicked view's id is title_bar_middle.
                if (v.getId() == R.id.title_bar_middle) {
                    // If the click only closed the custom keyboard, it saves the edited amounts
                    // and recalculates instead of previewing, so the first tap after typing never
                    // leaves the page.
                    if (keyboard != null && keyboard.hideKeyboardIfShown()) {
                        // hide keyboard and calculate
                        saveAndCalculate();
                    } else {
                        // preview
                        CbasModel cbasModel = new CbasModel("chengfenbianji_yulan");
                        cbasModel.isAppendPageCbas = false;
                        CBASUtil.sendCbasModel(cbasModel);
                        PublicInterface.reportBehavior("af_cj_bj_yl");
                        saveAndPreview(true);
                    }
                }

            }
        });
        rightTitleView.setPadding(0,0,(int)getContext().getResources().getDimension(R.dimen.global_10),0);
        titleStruct.setRightView(rightTitleView);
        return titleStruct;
    }

    /**
     * Opens the reason page for one element. The element's current reason is put into the page
     * type, and the element itself goes into the param under key 69.
     */
    private void openReason(PlotElementData data) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68538, new Class[]{PlotElementData.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        PublicInterface.reportBehavior("af_cj_bj_bjly");
        PlotCreateReason.PageTypeEnum type = PlotCreateReason.PageTypeEnum.Type_IStrategyComponentEdit;
        // setEditText is called on a shared enum constant, so the text stays set there until the
        // next call replaces it.
        type.setEditText(data.reason);
        EQAction action = new EQGotoFrameAction(-1, 10012);
        EQParam param = new EQParam(63, type);
        param.setValue(69, data);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    private void openStockByName(String shortNameString) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{shortNameString}, this, changeQuickRedirect, false, 68546, new Class[]{String.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (nameMap == null) {
            logMessage("nameHashMap is null");
            return;
        }

        // An empty name is used as the key unchanged. Any other name is looked up by value, and
        // the first code whose name matches wins, so duplicate names resolve to the earliest row.
        String simpleCodeStringKey = shortNameString;
        if (!shortNameString.equals("")) {
            simpleCodeStringKey = null;
            Iterator<String> iterator = nameMap.keySet().iterator();
            while (iterator.hasNext()) {
                String nextKey = iterator.next();
                if (shortNameString.equals(nameMap.get(nextKey))) {
                    simpleCodeStringKey = nextKey;
                    break;
                }
            }
        }
        // A name with no matching code stops here without dispatching anything.
        if (simpleCodeStringKey == null) {
            logMessage("shortNameString is null");
            return;
        }

        EQAction action = new EQGotoFrameAction(-1, 10100);
        EQParam param = new EQParam(12, simpleCodeStringKey);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    /**
     * Order on each return to the page: first request the self-code table for the picker, then
     * redraw from the complete data, then recalculate. The recalculation depends on the views
     * bound in onPageFinishInflate.
     */
    @Override
    public void onForeground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68531, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        request();
        // view and data handle
        refreshView(false);

        // request network calculate
        requestCalculate();
    }

    /**
     * Binds the views and wires listeners. It creates the adapter before the keyboard; this is
     * fine only because a fresh adapter has no items, so setAdapter builds no rows and setEditHold
     * is not yet called with a null keyboard.
     */
    @Override
    public void onPageFinishInflate() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68528, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

		listMenu = (ListMenu) findViewById(R.id.element_edit_weight_listMenu);
		scrollContainer = (LinearLayout) findViewById(R.id.container);
        overageView = (TextView) findViewById(R.id.element_edit_overage);
        selfCodeButton = (Button) findViewById(R.id.element_edit_add_fromSelfCode);
        addButton = (Button) findViewById(R.id.element_edit_add);
        itemsContainer = (LinearLayout) findViewById(R.id.element_edit_ll_container);
		headView = (RelativeLayout) findViewById(R.id.element_edit_head);

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, weightTypeNames);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        listMenu.setMenuStringArray(weightTypeNames);
        // The menu starts on its last entry, while selectedPosition starts at 2; the two agree
        // only if there are three weight types.
        listMenu.setSelection(weightTypeNames.length - 1);
        listMenu.setOnListMenuSelectedListener(new ListMenu.OnListMenuSelectedListener() {
            @Override
            public void onListMenuItemSelected(int position, String itemString) {

                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position, itemString}, this, changeQuickRedirect, false, 68561, new Class[]{int.class, String.class}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }

                // The code is reported only for positions within weightTypeCodes, so the two
                // arrays may differ in length without an index error.
                if (position >= 0 && position < weightTypeCodes.length) {
                    PublicInterface.sendCbasJump(weightTypeCodes[position], -1);
                }
                PublicInterface.reportBehavior("af_cj_bj_qzxz");
                // This must be stored before requestCalculate, which reads selectedPosition to
                // build the flag.
                PlotElementEditNew.this.selectedPosition = position;
                if (focusedEditText != null && adapter != null) {
                    focusedEditText.removeTextChangedListener(adapter.textWatcher);
                }

                requestCalculate();
            }
        });
        addButton.setOnClickListener(this);
        selfCodeButton.setOnClickListener(this);
        adapter = new ElementAdapter(getContext());
        if (adapter != null) {
            setAdapter(adapter);
        }
        progressView = (HXALLScreenProgress) findViewById(R.id.progress);
        // Creates the custom keyboard that setEditHold later registers each amount field with and
        // that the touch listeners ask to hide.
        initKeyboard();
        scrollContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 68562, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return (boolean) patchProxyResult.result;
                    }
                }

                // A touch outside the fields first saves and recalculates any pending edits. It
                // consumes the touch only if the keyboard was actually showing and has now been
                // hidden.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (keyboard != null) {
                        saveAndCalculate();
                        return keyboard.hideKeyboardIfShown();
                    }
                }
                return false;
            }
        });

    }

    private void initInputMethod() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68521, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
    }

    /**
     * Creates a new custom keyboard with its show and dismiss handling and hands it to the module
     * manager. It returns early while the existing keyboard is showing, so the current one is not
     * replaced mid-input.
     */
    private void initKeyboard() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68552, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (keyboard != null && keyboard.isKeyboardShowing()) {
            return;
        }
        // 键盘
        int customKeyboardViewId = 20;
        keyboard = new HexinCommonSoftKeyboard(getContext(), customKeyboardViewId);
        SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
            // Distance scrolled on the last show, kept so that dismissing the keyboard scrolls
            // back by the same amount.
            private int offset = 0;
            @Override
            public void onKeyBoardDismiss(int type, View view) {

                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type, view}, this, changeQuickRedirect, false, 68558, new Class[]{int.class, View.class}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }

                // 需要滚动回来
                scrollBackBy(offset);
            }

            @Override
            public void onKeyBoardShow(int type, View view) {

                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type, view}, this, changeQuickRedirect, false, 68557, new Class[]{int.class, View.class}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }

                // Scrolls for the whole row holding the focused amount field, found by the field's
                // index in editTexts. It falls back to the field itself when the index is not a
                // current row.
                View v = null;
                if (editTexts != null && itemsContainer != null) {
                    int indexOfArray = editTexts.indexOf(view);
                    if (indexOfArray >= 0 && indexOfArray < itemsContainer.getChildCount()) {
                        v = itemsContainer.getChildAt(indexOfArray);
                    }
                }
                if (v == null) {
                    v = view;
                }
                offset = scrollForKeyboard(v);
            }
        };
        keyboard.setKeyboardListener(keyboardListener);

        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener edit = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            @Override
            public void onHexinImeAction(int arg0, View arg1) {

            }
        };
        keyboard.setEditAndKeyboardListener(edit);
        // The new keyboard is handed to the module manager with event 4176.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4176, keyboard));

    }

    /**
     * Returns true when there is no data, no list, or no element with a nonzero whole-number
     * amount. Example: amounts "", "0" and "x" give true, while any "5" gives false.
     */
    private boolean hasNoHolding() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68526, new Class[]{}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
        }

        PlotCompleteData data = PlotMiddle.getCompleteData();
        if (data == null) {
            return true;
        }
        List<PlotElementData> items = data.getElements();
        if (items == null) {
            return true;
        }
        int length = items.size();
        for (int i=0; i<length; i++) {
            PlotElementData d = items.get(i);
            String amountStr = d.amount;
            if (amountStr.equals("")) {
                continue;
            }
            int amount = 0;
            try {
                // Unparseable amounts are logged and counted as 0, so they never count as a
                // holding.
                amount = Integer.parseInt(amountStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (amount != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void lock() {

    }

    /**
     * Turns the JSON reply into HttpData. A missing errno defaults to "1", which counts as an
     * error. If reading "data" fails, the exception is logged and the object comes back with errno
     * and error set but balance and items still null, which handleResponse then skips.
     */
    private HttpData parseResponse(String response) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 68548, new Class[]{String.class}, HttpData.class);
            if (patchProxyResult.isSupported) {
                return (HttpData) patchProxyResult.result;
            }
        }

        if (response == null) {
            logMessage("数据错误");
            return null;
        }
            HttpData data = new HttpData();
            try {
                JSONObject json = new JSONObject(response);
                data.errno = json.optString("errno", "1");
                data.error = json.optString("error", "");

                // errno == 1
                if (data.errno.equals("1")) {
                    return data;
                }

                List<PlotElementData> items = new ArrayList<PlotElementData>();
                JSONObject vo = json.optJSONObject("data");
                // A missing balance becomes "0", and each missing item field gets the default
                // shown, such as "0" for the amount and the maximum.
                data.balance = vo.optString("balance", "0");
                JSONArray dataArray = vo.optJSONArray("items");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObj = dataArray.optJSONObject(i);
                    PlotElementData item = new PlotElementData();
                    item.name = itemObj.optString("name", "");
                    item.code = itemObj.optString("hqcode", "");
                    item.amount = itemObj.optString("amount", "0");
                    item.maxAmount = itemObj.optString("max_amount", "0");
                    item.weight = itemObj.optString("weight", "");
                    item.reason = itemObj.optString("reason", "");
                    items.add(item);
                }
                data.items = items;

            } catch (Exception e) {
                e.printStackTrace();
            }

        return data;
    }

    /**
     * 填充默认的预留资金 1000000.00
     */
    private void setDefaultOverage() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68537, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Writes the same default balance into both the complete data and the label, so a later
        // save keeps what the user sees.
        if (PlotMiddle.getCompleteData() != null) {
            PlotMiddle.getCompleteData().setOverage("1000000.00");
        }
        overageView.setText("1000000.00");
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public Object onParse(int nIndex, String str) {
        return null;
    }

    @Override
    public Object onProcessControl(int arg0) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    private void logMessage(String message) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 68551, new Class[]{String.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        Log.i(TAG, message);
    }

    /**
     * adapter to build views at runtime
     */
    public class ElementAdapter {
        /**
         * Separate from the outer static field: the guards in this adapter's own methods and its
         * anonymous listeners consult this instance field instead.
         */
        public ChangeQuickRedirect changeQuickRedirect;
        private LayoutInflater inflater;
        /**
         * The list the rows were built from. Deletion edits it in place and then passes it back to
         * the complete data.
         */
        private List<PlotElementData> items;
        private MyTextWatcher textWatcher;

        public ElementAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * 刷新Adapter中的tag列表
         *
         * @param items 需要实例化的项 PlotElementData
         */
        public void updateItems(List<PlotElementData> items) {

            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 68567, new Class[]{List.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
            }

            // clear
            editTexts.clear();
            delButtons.clear();

            // editTexts and delButtons are emptied just above, so the rebuild that notifyAdapter
            // starts refills them in the same order as the new rows.
            this.items = items;
            notifyAdapter();
        }

        public int getCount() {
            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68570, new Class[]{}, Integer.TYPE);
                if (patchProxyResult.isSupported) {
                    return (int) patchProxyResult.result;
                }
            }

            return items != null ? items.size() : 0;
        }

        public List<PlotElementData> getItems() {
            return items;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Builds one row, fills it from items[position] and adds its amount field and delete icon
         * to the parallel lists. setAdapter always passes null for v, so each call inflates a new
         * row and sets up its listeners.
         */
        public View createItemView(final int position, View v, ViewGroup parent) {
            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position, v, parent}, this, changeQuickRedirect, false, 68569, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
                if (patchProxyResult.isSupported) {
                    return (View) patchProxyResult.result;
                }
            }

            // reuse views
            NewsHolder newsHolder;
            if (v == null) {
                // inflate the layout
                v = inflater.inflate(R.layout.istrategy_create_edit_element_item, null);
                newsHolder = new NewsHolder();
                newsHolder.stockName = (TextView) v.findViewById(R.id.stock_name);
                newsHolder.stockCode = (TextView) v.findViewById(R.id.stock_code);
                newsHolder.maxCount = (TextView) v.findViewById(R.id.stock_count_max);
                newsHolder.weight = (TextView) v.findViewById(R.id.stock_weight);
                newsHolder.countEdit = (EditText) v.findViewById(R.id.stock_count);
                newsHolder.reason = (TextView) v.findViewById(R.id.stock_tv_reason);
                newsHolder.addReasonIcon = (ImageView) v.findViewById(R.id.stock_btn_addReason);
                newsHolder.delIcon = (ImageView) v.findViewById(R.id.img_type_del);
                // The position is stored on the field and the icon as tags; the delete handler
                // reads the icon's tag to know which element to remove.
                newsHolder.countEdit.setTag(position);
                newsHolder.delIcon.setTag(position);

                if (textWatcher == null) {
                    textWatcher = new MyTextWatcher(newsHolder);
                }
                newsHolder.countEdit.setOnEditorActionListener(PlotElementEditNew.this);
                newsHolder.delIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (changeQuickRedirect != null) {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68572, new Class[]{View.class}, Void.TYPE);
                            if (patchProxyResult.isSupported) {
                                return;
                            }
                        }

                        PublicInterface.sendCbasJump("sc", -1);
                        PublicInterface.reportBehavior("af_cj_bj_sc");
                        // 删除
                        int deletePosition = (Integer)v.getTag();
                        items.remove(deletePosition);
                        PlotMiddle.getCompleteData().setElements(items);

                        // requestCalculate runs on the shortened list, so deleting the last
                        // element resets the balance to its default; updateItems then redraws the
                        // rows.
                        requestCalculate();
                        updateItems(items);
                    }
                });
                // set view's tag
                v.setTag(newsHolder);
                // Registers the field with the custom keyboard; this needs initKeyboard to have
                // run, which onPageFinishInflate does before any rows exist.
                setEditHold(newsHolder.countEdit);
                newsHolder.position = position;
                // Each row gets its own watcher, and the watcher is added before the field's text
                // is set below, so that first setText also fires it.
                newsHolder.countEdit.addTextChangedListener(new MyTextWatcher(newsHolder));
            } else {
                newsHolder = (NewsHolder) v.getTag();
                newsHolder.countEdit.setTag(position);
                newsHolder.delIcon.setTag(position);
            }
            // editText
            newsHolder.countEdit.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (changeQuickRedirect != null) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 68573, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        if (patchProxyResult.isSupported) {
                            return (boolean) patchProxyResult.result;
                        }
                    }

                    // A tap on a different amount field while edits are pending saves and
                    // recalculates. It consumes the tap only if the keyboard was showing, so that
                    // tap just closes the keyboard and lastTouchedView keeps the earlier field.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (keyboard != null && lastTouchedView != null) {
                            // last touched view is another edit text
                            if (lastTouchedView != v && dataChanged) {
                                // hide keyboard
                                saveAndCalculate();
                                return keyboard.hideKeyboardIfShown();
                            }
                        }
                        lastTouchedView = v;
                    }
                    return false;
                }
            });

            // add to collection
            editTexts.add(newsHolder.countEdit);
            // Appended in row order during setAdapter's loop, which keeps index i in these lists
            // equal to child i of itemsContainer.
            delButtons.add(newsHolder.delIcon);

            // A position beyond the list leaves the inflated row unfilled.
            if (items != null && items.size() > position) {
                final PlotElementData item = items.get(position);

                newsHolder.stockName.setText(item.name);
                newsHolder.stockCode.setText(item.code);
                newsHolder.maxCount.setText("最大可持有" + item.maxAmount + "手");
                newsHolder.weight.setText(item.weight);
                // An empty stored amount is shown as "0".
                if (item.amount.equals("")) {
                    newsHolder.countEdit.setText("0");
                } else {
                    newsHolder.countEdit.setText(item.amount);
                }

                // Clears the flag that the programmatic setText above raised through the watcher,
                // so filling a row is not treated as a user edit.
                dataChanged = false;

                String reason = item.reason;
                if (reason != null && !reason.equals("")) {
                    String subReason = item.reason;
                    // Reasons longer than 5 characters are cut to their first 5 with "..."
                    // appended; for example "abcdefg" shows "abcde...".
                    if (subReason.length() > 5) {
                        subReason = subReason.substring(0, 5) + "...";
                    }
                    newsHolder.addReasonIcon.setVisibility(View.GONE);
                    newsHolder.reason.setVisibility(View.VISIBLE);
                    newsHolder.reason.setText(subReason);
                    newsHolder.reason.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (changeQuickRedirect != null) {
                                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68575, new Class[]{View.class}, Void.TYPE);
                                if (patchProxyResult.isSupported) {
                                    return;
                                }
                            }

                            openReason(item);
                        }
                    });
                } else {
                    newsHolder.addReasonIcon.setVisibility(View.VISIBLE);
                    newsHolder.reason.setVisibility(View.GONE);
                    newsHolder.addReasonIcon.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (changeQuickRedirect != null) {
                                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68574, new Class[]{View.class}, Void.TYPE);
                                if (patchProxyResult.isSupported) {
                                    return;
                                }
                            }

                            openReason(item);

                        }
                    });
                }
            }
            // return the hold item view
            return v;
        }

        /**
         * Rebuilds every row from this adapter's items through the outer setAdapter, which returns
         * early if a rebuild is already running.
         */
        public void notifyAdapter() {

            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68568, new Class[]{}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
            }

            setAdapter(this);
        }

        /**
         * Copies each amount field back into its element, limited to that element's maximum.
         * Example: maximum "10" and typed "15" stores "10" and shows the over-limit toast once.
         * Empty or non-numeric text, or an unparseable maximum, stores "0".
         */
        public void collectEditedCounts() {
            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68571, new Class[]{}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
            }

            // Runs only while there is exactly one field per element; if the lists drift apart,
            // nothing is copied.
            if (editTexts != null && items != null && editTexts.size() == items.size()) {
                boolean needOverLimit = false;
                for (int i = 0, length = items.size(); i < length; i++) {
                    EditText edittext = editTexts.get(i);
                    PlotElementData data = items.get(i);
                    int max = -1;
                    int amount = -1;
                    try {
                        max = Integer.parseInt(data.maxAmount);
                        int valueFromEditText = Integer.parseInt(edittext.getText().toString());
                        if (valueFromEditText > max) {
                            amount = max;
                            needOverLimit = true;
                        } else {
                            amount = valueFromEditText;
                        }
                    } catch (Exception e) {
                        amount = 0;
                    }
                    // The clamped value is written back into the field first; this fires the row's
                    // watcher before data.amount is updated, so dataChanged may be raised again
                    // here. saveAndCalculate clears it afterwards.
                    edittext.setText("" + amount);
                    data.amount = edittext.getText().toString();
                }
                if (needOverLimit) {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.strategy_create_element_edit_over_max_num_warning), 500);
                }
            }
        }

        /**
         * ViewHolder concept
         */
        public class NewsHolder {
            TextView stockName;
            TextView stockCode;
            TextView maxCount;
            TextView weight;
            EditText countEdit;
            TextView reason;
            ImageView addReasonIcon;
            ImageView delIcon;
            /**
             * Index of the element this row was inflated for; the watcher uses it to find the
             * stored amount.
             */
            int position;

            NewsHolder() {
            }
        }

        /**
         * Watches one amount field. When the text no longer equals the stored amount, it marks the
         * data as changed and returns the weight menu and selectedPosition to the default without
         * firing the menu listener.
         */
        public class MyTextWatcher implements TextWatcher {
            public ChangeQuickRedirect changeQuickRedirect;
            private NewsHolder holder;
            public MyTextWatcher(NewsHolder holder) {
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 68576, new Class[]{Editable.class}, Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                String amountStr = null;
                NewsHolder holder = this.holder;
                EditText wrapItemView = holder.countEdit;
                int newsHolderPosition = holder.position;
                // Reads the stored amount for this row's position from the adapter's current list;
                // the field's text is compared against it below.
                if (adapter != null && adapter.getItems() != null && adapter.getItems().get(newsHolderPosition) != null) {
                    PlotElementData itemData = adapter.getItems().get(newsHolderPosition);
                    amountStr = itemData.amount;
                }
                String currentEditText = null;
                if (wrapItemView != null && wrapItemView.getText() != null) {
                    currentEditText = wrapItemView.getText().toString();
                }
                if (currentEditText != null && !currentEditText.equals(amountStr)) {
                    // The menu reset skips the listener on purpose, so no calculation is sent per
                    // keystroke; the next saveAndCalculate sends the default flag.
                    if (listMenu.getCurSelectedPosition() != defaultSelectedPosition) {
                        selectedPosition = defaultSelectedPosition;
                        listMenu.setSelectedNoNotify(defaultSelectedPosition);
                    }
                    dataChanged = true;
                }
            }
        }

    }

    // 内部类实现自选股代码列表项
    public class SelfcoadeListAdapter extends BaseAdapter {
        /**
         * Lists the short names snapshotted when the picker dialog was built; getItem and getView
         * index straight into that list.
         */
        public ChangeQuickRedirect changeQuickRedirect;
        // 自选股简称列表
        private List<String> items = null;
        // 自选股的构造函数
        public SelfcoadeListAdapter(List<String> items) {
            this.items = items;
        }
        @Override
        public int getCount() {
            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68577, new Class[]{}, Integer.TYPE);
                if (patchProxyResult.isSupported) {
                    return (int) patchProxyResult.result;
                }
            }
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 68578, new Class[]{int.class}, Object.class);
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result;
                }
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (changeQuickRedirect != null) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 68579, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
                if (patchProxyResult.isSupported) {
                    return (View) patchProxyResult.result;
                }
            }
            // Rows are reused when the list supplies a convertView; the title and the skinned icon
            // are set again on every call.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.istrategy_plot_element_edit_selfcode_list_item, null);
            }
            TextView listItemTitle = (TextView) convertView.findViewById(R.id.title);
            ImageView listItemIcon = (ImageView) convertView.findViewById(R.id.iv_zxg_title);
            listItemTitle.setText(items.get(position));
            SkinManager.getInstance().setImageResource(listItemIcon, R.drawable.custom_zxg);
            return convertView;
        }
    }

    /**
     * Rebuilds nameMap from a table reply. The map is cleared even when the reply has no rows, so
     * an empty table empties the picker.
     */
    @Override
    public void receive(StuffBaseStruct paramStuffBaseStruct) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramStuffBaseStruct}, this, changeQuickRedirect, false, 68543, new Class[]{StuffBaseStruct.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (paramStuffBaseStruct instanceof StuffTableStruct) {
            if (columnIndexes == null) {
                return;
            }
            currentRow = -1;
            nameMap.clear();
            currentRow = ((StuffTableStruct) paramStuffBaseStruct).getRow();
            if (currentRow > 0) {

                int simpleCodeColumnIndex = columnIndexes[0];
                int shortNameColumnIndex =columnIndexes[1];
                String[] simpleCodeArray = ((StuffTableStruct) paramStuffBaseStruct).getData(simpleCodeColumnIndex);
                String[] shortNameArray = ((StuffTableStruct) paramStuffBaseStruct).getData(shortNameColumnIndex);
                if (simpleCodeArray == null || shortNameArray == null) {
                    return;
                }
                for (int row = 0; row < currentRow; ++row) {
                    // Each short name arrives as Base64 text. It is decoded to bytes and read as
                    // GBK, and if GBK is unavailable the raw Base64 string is stored instead.
                    byte[] shortNameBase64Array = Base64.decode(Strings.getBytes(shortNameArray[row], Charsets.US_ASCII));
                    String shortNameStringTemp;
                    try {
                        shortNameStringTemp = new String(shortNameBase64Array, "GBK");
                    } catch (UnsupportedEncodingException e) {
                        shortNameStringTemp = shortNameArray[row];
                    }
                    // A code that appears twice keeps the name from its last row and the position
                    // of its first row, because the map is a LinkedHashMap.
                    nameMap.put(simpleCodeArray[row], shortNameStringTemp);
                }
            }
        }
    }

    @Override
    public HttpEntity getRequestParams(int arg0) {
        return null;
    }

    /**
     * Requests the self-code table, whose reply arrives in receive. It needs a queue instance id
     * and sends nothing when getInstanceid returns -1.
     */
    @Override
    public void request() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68542, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        // 获取自适应instanceid
        int instanceid = getInstanceid();
        if (instanceid == -1) {
            return;
        }
        TCPRequestModel mTcpRequestModel = new TCPRequestModel();

        mTcpRequestModel.setFrameId(5203);
        mTcpRequestModel.setPageId(1673);
        mTcpRequestModel.setInstanceId(instanceid);
        mTcpRequestModel.setReqStr("");
        // The same request model is dispatched twice with event 4113: first with
        // addRequestToBuffer set, then unbuffered, in the background and with automatic requesting
        // turned off.
        mTcpRequestModel.setAddRequestToBuffer(true);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, mTcpRequestModel));

        mTcpRequestModel.setAddRequestToBuffer(false);
        mTcpRequestModel.setRequestInBackground(true);
        mTcpRequestModel.setAutoRequest(false);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, mTcpRequestModel));
        Log.i("selfcodetablecontainer", "request:frameid" + 5203 + "{pageid:" + 1673);

    }

    /**
     * QueueManagement assigns the id for this view; a full queue is logged and reported as -1.
     */
    private int getInstanceid() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68544, new Class[]{}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }

        int instanceid = -1;
        try {
            instanceid = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    /**
     * Replaces every row in itemsContainer with rows built by the adapter. A null item list leaves
     * the existing rows untouched. Callers wanting editTexts to match the rows go through
     * updateItems, which clears the lists first.
     */
    private void setAdapter(ElementAdapter adapter) {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 68529, new Class[]{ElementAdapter.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (adapterBusy) {
            return;
        }
        adapterBusy = true;
        List<PlotElementData> items = adapter.getItems();
        if (items != null) {
            // clear old items
            itemsContainer.removeAllViews();
            for (int i=0, length = items.size(); i<length; i++) {
                View view = adapter.createItemView(i, null, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
                itemsContainer.addView(view);
            }
        }
        adapterBusy = false;
    }

    /**
     * 设置hold数量的输入框
     */
    private void setEditHold(EditText mEditText){

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mEditText}, this, changeQuickRedirect, false, 68555, new Class[]{EditText.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Wraps the field with input type 3 and adds it to the custom keyboard's set of fields.
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(mEditText, 3);

        keyboard.addEditText(holder);
	}

    /**
     * Parsed calculation reply: errno "0" or "1", the error text, the new balance, and the
     * recalculated element list.
     */
    public class HttpData {
        String errno;
        String error;
        String balance;
        List<PlotElementData> items;

        HttpData() {
        }
    }

    /**
     * 设置加载进度是否可见
     * @param isVisi
     */
    private void setProgressVisibility(boolean isVisi) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{isVisi}, this, changeQuickRedirect, false, 68550, new Class[]{boolean.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        // Showing the overlay starts its animation, and hiding it calls onRemove; nothing happens
        // before the overlay is bound in onPageFinishInflate.
        if (progressView != null) {
            if (isVisi) {
                progressView.setVisibility(View.VISIBLE);
                progressView.onStart();
            } else {
                progressView.setVisibility(View.GONE);
                progressView.onRemove();
            }
        }
    }

    /**
     * Runs only when an amount field changed since the last save. It copies the clamped amounts
     * into the complete data, then asks for a new calculation.
     */
    private void saveAndCalculate() {

        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68536, new Class[]{}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }

        if (dataChanged) {
            if (adapter != null) {
                adapter.collectEditedCounts();
                List<PlotElementData> data = adapter.getItems();
                if (data != null) {
                    PlotMiddle.getCompleteData().setElements(data);
                }
            }

            // request calculate to update overage
            requestCalculate();
            // The flag is cleared after requestCalculate, which also discards any flag the
            // collection step raised again through the watchers.
            dataChanged = false;
        }
    }

}
