/*
 * A FrameLayout base for pages that forwards lifecycle, notification, lock and runtime-parameter
 * calls to every child Component registered through addComponent. It also switches the page
 * between its content view (id pageContent) and one of three overlays: loading, network error and
 * empty data. It carries a page-to-page result exchange as well. gotoFrameForResult sends a
 * parameter tagged 272 to another frame, whose parseRuntimeParam keeps it and hands its value to
 * onCreate. That frame's gotoFromByResult later reuses the same parameter, retagged 544, to go
 * back, and the receiving parseRuntimeParam passes the value to onResult. Methods that begin with
 * PatchProxy.proxy return early, with the patch's result, when a hot patch takes them over.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evtanix.android.moneyshot.R;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.android.widget.DataEmptyView;
import com.evtanix.android.widget.NetworkErrorView;
import com.evtanix.android.widget.SourceLoadingView;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.app.event.param.EQGotoResultParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.finance.master.EqParamUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.ContextUtils;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面Component，继承FrameLayout 兼容以前的控件 添加了Component基础接口
 */
public class ComponentPage<CREATE, RESULT> extends FrameLayout implements Component, ComponentContainer,
        NetworkErrorView.OnNetworkErrorRetryListener {

    /**
     * Extra key read by parseRuntimeParam, through EqParamUtil.getIntExtra, into
     * completeBackFrameId.
     */
    public static final String COMPLETE_BACK_FRAME_ID = "complete_back_frame_id";

    /**
     * Static hook passed to each PatchProxy.proxy call in this class; a loaded Robust patch uses
     * it to redirect those methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "ComponentPage";

    /**
     * Set only when a parameter tagged 272 reaches parseRuntimeParam; until then gotoFromByResult
     * does nothing.
     */
    protected EQGotoResultParam gotoResultParam = null;

    /**
     * The three overlay fields hold at most one live view at a time, because each show method
     * removes and nulls the other two, and showContentView removes all three.
     */
    protected DataEmptyView dataEmptyView;

    protected NetworkErrorView networkErrorView;

    protected SourceLoadingView sourceLoadingView;

    /**
     * Null until initSoftKeyBoard creates it, which is why onBackground and hideSoftKeyboard check
     * for null first.
     */
    protected HexinCommonSoftKeyboard softKeyboard;

    /**
     * Built lazily by getTitleStruct.
     */
    protected TitleBarStruct titleBarStruct = null;

    /**
     * Children that receive each forwarded call in insertion order; addComponent does not reject
     * duplicates.
     */
    protected List<Component> components = new ArrayList<Component>();

    /**
     * The four attribute fields keep their -1 or null defaults when the page is built without XML
     * attributes or an attribute is absent.
     */
    protected int sourceId = -1;

    protected String text = null;

    protected int color = -1;

    protected int number = -1;

    /**
     * Stays 0 until parseRuntimeParam receives non-null data.
     */
    protected int completeBackFrameId = 0;

    /**
     * A null view is ignored; GONE also frees the view's layout space.
     */
    public static void safeHideView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 18141,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Removes only when both parent and view are non-null, so the show methods can pass overlay
     * fields that were never created.
     */
    public static void safeRemoveView(ViewGroup parent, View view) {
        if (PatchProxy.proxy(new Object[]{parent, view}, null, changeQuickRedirect, true, 18140, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (parent != null && view != null) {
            parent.removeView(view);
        }
    }

    public static void safeSetVisibility(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true, 18143,
                new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void safeShowView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 18142,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    public ComponentPage(Context context) {
        this(context, null);
    }

    public ComponentPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attributes are read only when both context and attrs are present; the TypedArray is
     * recycled once all four values are copied out.
     */
    public ComponentPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ComponentPage);
            this.sourceId = ta.getResourceId(R.styleable.ComponentPage_ComponentPageSource, -1);
            this.text = ta.getString(R.styleable.ComponentPage_ComponentPageText);
            this.color = ta.getColor(R.styleable.ComponentPage_ComponentPageColor, -1);
            this.number = ta.getInteger(R.styleable.ComponentPage_ComponentPageNumber, -1);
            ta.recycle();
        }

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Children are brought to the foreground in the order they were added.
        for (Component temp : components) {
            temp.onForeground();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Component temp : components) {
            temp.onBackground();
        }
        // The custom keyboard is hidden after the children go to the background, so it does not
        // stay up over the next page.
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Component temp : components) {
            temp.onRemove();
        }
    }

    /**
     * The children's return values are ignored; unless patched, this always returns 0.
     */
    @Override
    public int OnNotifyProcess(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18110, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        for (Component temp : components) {
            temp.OnNotifyProcess(msg);
        }
        return 0;
    }

    @Override
    public void lock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Component temp : components) {
            temp.lock();
        }
    }

    @Override
    public void unlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Component temp : components) {
            temp.unlock();
        }
    }

    /**
     * Children parse the parameter first, then result routing runs. Example: a parameter built by
     * gotoFrameForResult(5, x) has index 272, so this page stores it and calls onCreate(x). When
     * that page later calls gotoFromByResult(y), the index becomes 544 and the opener's
     * parseRuntimeParam calls onResult(y). The casts are unchecked; a value of another type fails
     * with ClassCastException once an override with a concrete parameter type receives it.
     */
    @Override
    public void parseRuntimeParam(EQParam data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18117, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        for (Component temp : components) {
            temp.parseRuntimeParam(data);
        }
        if (data instanceof EQGotoResultParam) {
            EQGotoResultParam eqGotoResultParam = (EQGotoResultParam) data;
            if (eqGotoResultParam.getResultIndex() == 272) {
                gotoResultParam = eqGotoResultParam;
                onCreate((CREATE) gotoResultParam.getValue());
            } else if (eqGotoResultParam.getResultIndex() == 544) {
                onResult((RESULT) eqGotoResultParam.getValue());
            }
        }
        // For null data the extra lookup is skipped and completeBackFrameId keeps its earlier
        // value.
        if (null != data) {
            completeBackFrameId = EqParamUtil.getIntExtra(COMPLETE_BACK_FRAME_ID, data);
        }
    }

    /**
     * Default only logs a warning; pages opened through gotoFrameForResult override it to receive
     * the sent value.
     */
    public void onCreate(CREATE create) {
        if (PatchProxy.proxy(new Object[]{create}, this, changeQuickRedirect, false, 18119, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.w(logTag, "onCreate(CREATE create) no do !");
    }

    /**
     * Default only logs a warning; pages that call gotoFrameForResult override it to receive the
     * value sent back.
     */
    public void onResult(RESULT result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18120, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.w(logTag, "onResult(RESULT result) no do !");
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * Returns false by default; subclasses override it.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Returns false by default.
     */
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * No duplicate check: a component added twice receives each forwarded call twice.
     */
    public void addComponent(Component component) {
        if (PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 18108, new Class[]{Component.class}, Void.TYPE).isSupported) {
            return;
        }
        components.add(component);
    }

    /**
     * List.remove drops only the first matching entry.
     */
    public void removeComponent(Component component) {
        if (PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 18109, new Class[]{Component.class}, Void.TYPE).isSupported) {
            return;
        }
        components.remove(component);
    }

    /**
     * Does nothing unless this page was opened with a 272 parameter. It reuses that stored object,
     * overwriting its value and index, and targets getResultType, which gotoFrameForResult set to
     * the opener's frame id.
     */
    public void gotoFromByResult(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18121, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (gotoResultParam != null) {
            EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(0,
                    gotoResultParam.getResultType());
            gotoResultParam.setValue(data);
            gotoResultParam.setResultIndex(544);
            eqGotoFrameAction.setParam(gotoResultParam);
            MiddlewareProxy.executeAction(ContextUtils.getActivity(getContext()), eqGotoFrameAction);
        }
    }

    /**
     * A null or empty user id opens the login page and returns false; any other id returns true
     * without navigating.
     */
    public boolean checkUserLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18124, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String userId = MiddlewareProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            MiddlewareProxy.gotoLoginPage(null);
            return false;
        }
        return true;
    }

    /**
     * Hides the custom keyboard only when it is currently showing.
     */
    public void hideSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard != null && softKeyboard.isKeyboardShowing()) {
            softKeyboard.hideKeyboardIfShown();
        }
    }

    public void hideSystemSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the system input method for this page's window.
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0); // 隐藏键盘
    }

    /**
     * Returns false and keeps the current keyboard when one exists with all listeners set.
     * Otherwise it replaces it with a new keyboard, routes IME actions to handleOnImeActionEvent,
     * shows it on the page and returns true. It must run before registeEditToKeyboard, which uses
     * softKeyboard directly.
     */
    public boolean initSoftKeyBoard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18127, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (softKeyboard != null && softKeyboard.hasAllListeners()) {
            return false;
        }
        softKeyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener listerner = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHexinImeAction(int actionId, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(actionId), view}, this, changeQuickRedirect, false, 18145, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleOnImeActionEvent(actionId, view);
            }
        };
        softKeyboard.setEditAndKeyboardListener(listerner);
        MiddlewareProxy.showKeyboardOnPage(softKeyboard);
        return true;
    }

    /**
     * Empty hook that receives IME actions from the keyboard wired in initSoftKeyBoard.
     */
    public void handleOnImeActionEvent(int actionId, View view) {
    }

    /**
     * Wraps the field and key in a holder, passes isNumbericOnly to setCapital and registers the
     * holder with the keyboard created by initSoftKeyBoard.
     */
    public void registeEditToKeyboard(EditText editText, int key, boolean isNumbericOnly) {
        if (PatchProxy.proxy(new Object[]{editText, new Integer(key), new Byte(isNumbericOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18128, new Class[]{EditText.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(editText, key);
        holder.setCapital(isNumbericOnly);
        softKeyboard.addEditText(holder);
    }

    /**
     * Hook called once, from getTitleStruct, when the struct is first created.
     */
    public void setTitleBar(TitleBarStruct titleBarStruct) {
    }

    /**
     * Later calls return the same instance without calling setTitleBar again.
     */
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18118, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        if (titleBarStruct == null) {
            titleBarStruct = new TitleBarStruct();
            setTitleBar(titleBarStruct);
        }
        return titleBarStruct;
    }

    public boolean onTitleBarBackAction() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * resultCode is used both as the action's target, the same slot gotoFromByResult fills with a
     * frame id, and as the parameter's result code. The current frame id is stored as the result
     * type so that the opened page can send a value back.
     */
    public void gotoFrameForResult(int resultCode, Object param) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), param}, this, changeQuickRedirect, false, 18123, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction gotoAction = new EQGotoFrameAction(0, resultCode);
        EQGotoResultParam gotoResultParam = new EQGotoResultParam();
        gotoResultParam.setResultIndex(272);
        gotoResultParam.setResultCode(resultCode);
        gotoResultParam.setResultType(MiddlewareProxy.getCurrentFrameId());
        gotoResultParam.setValue(param);
        gotoAction.setParam(gotoResultParam);
        MiddlewareProxy.executeAction(ContextUtils.getActivity(getContext()), gotoAction);
    }

    /**
     * Sends a null value, so the opened page's onCreate receives null.
     */
    public void gotoFrameForResult(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 18122, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gotoFrameForResult(resultCode, null);
    }

    /**
     * Finishes the hosting Activity if the context resolves to one; otherwise nothing happens.
     */
    public void backComponentPageAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity pageActivity = ContextUtils.getActivity(getContext());
        if (pageActivity != null) {
            pageActivity.finish();
        }
    }

    public void onPageFinishInflate() {
    }

    /**
     * Overrides must return a SourceLoadingView, because showSourceLoadingView casts the result.
     */
    public View onCreateSourceLoadingView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18132, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return new SourceLoadingView(getContext());
    }

    public View onCreateNetworkErrorView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18134, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with this page as parent for layout params but not attached;
        // showNetworkErrorView adds it. The layout root must be a NetworkErrorView for that
        // method's cast.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_page_network_error, this, false);
    }

    public View onCreateDataEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18136, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The layout root must be a DataEmptyView, because showDataEmptyView casts the inflated
        // view.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_page_empty, this, false);
    }

    /**
     * Uses 2000 as the duration argument and type 1; the overload below lets callers choose the
     * type.
     */
    public void showToast(String strMsg) {
        if (PatchProxy.proxy(new Object[]{strMsg}, this, changeQuickRedirect, false, 18129, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXToast.makeTyped(getContext(), strMsg, 2000, 1).show();
    }

    public void showToast(String strMsg, int type) {
        if (PatchProxy.proxy(new Object[]{strMsg, new Integer(type)}, this, changeQuickRedirect, false, 18130, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXToast.makeTyped(getContext(), strMsg, 2000, type).show();
    }

    /**
     * Removes the other overlays first. A new loading view is created and its animator started
     * only when none exists, so repeated calls neither stack copies nor restart the animation.
     */
    public void showSourceLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hidePageContent();
        safeRemoveView(this, networkErrorView);
        networkErrorView = null;
        safeRemoveView(this, dataEmptyView);
        dataEmptyView = null;
        if (sourceLoadingView == null) {
            sourceLoadingView = (SourceLoadingView) onCreateSourceLoadingView();
            addView(sourceLoadingView);
            sourceLoadingView.startAnimator();
        }
    }

    /**
     * Empty retry hook; showNetworkErrorView registers this page as the retry listener, so
     * overrides receive retries.
     */
    @Override
    public void onNetworkErrorRetry() {
    }

    /**
     * Hides content, drops the empty and loading overlays and adds one error view; an existing
     * error view is kept.
     */
    public void showNetworkErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hidePageContent();
        safeRemoveView(this, dataEmptyView);
        dataEmptyView = null;
        safeRemoveView(this, sourceLoadingView);
        sourceLoadingView = null;
        if (networkErrorView == null) {
            networkErrorView = (NetworkErrorView) onCreateNetworkErrorView();
            networkErrorView.setOnNetworkErrorRetryListener(this);
            this.addView(networkErrorView);
        }
    }

    /**
     * Hides content, drops the error and loading overlays and adds one empty view; an existing
     * empty view is kept.
     */
    public void showDataEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hidePageContent();
        safeRemoveView(this, networkErrorView);
        networkErrorView = null;
        safeRemoveView(this, sourceLoadingView);
        sourceLoadingView = null;
        if (dataEmptyView == null) {
            dataEmptyView = (DataEmptyView) onCreateDataEmptyView();
            this.addView(dataEmptyView);
        }
    }

    /**
     * Looks up pageContent in this page's hierarchy; if it is not found, safeHideView ignores the
     * null.
     */
    public void hidePageContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        safeHideView(this.findViewById(R.id.pageContent));
    }

    public void showPageContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        safeShowView(this.findViewById(R.id.pageContent));
    }

    /**
     * Reverses the show methods: content becomes visible again and all three overlays are removed
     * and nulled.
     */
    public void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showPageContent();
        safeRemoveView(this, dataEmptyView);
        dataEmptyView = null;
        safeRemoveView(this, networkErrorView);
        networkErrorView = null;
        safeRemoveView(this, sourceLoadingView);
        sourceLoadingView = null;
    }

    /**
     * Null unless showDataEmptyView is the most recent overlay call.
     */
    public DataEmptyView getDataEmptyView() {
        return dataEmptyView;
    }

    /**
     * Null unless showNetworkErrorView is the most recent overlay call.
     */
    public NetworkErrorView getNetworkErrorView() {
        return networkErrorView;
    }
}
