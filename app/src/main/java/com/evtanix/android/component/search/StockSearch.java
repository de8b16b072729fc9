/*
 * Hosts a stock search page: a search box, a delete button and a StockSearchView that runs a
 * search on every text change and shows the results. onFinishInflate wires the views first and
 * then builds a KeyboardHelper around the box, which takes keyboard focus 300 ms later. Page
 * lifecycle calls (parseRuntimeParam, setFrameIdAndPageId, onForeground, onBackground, onRemove)
 * set the fields that the title bar button reads and register or drop the back-key listener. Back
 * presses, outside touches and page jumps hide the custom keyboard first. Nearly every method
 * starts with a PatchProxy.proxy call whose supported result replaces the method's own body.
 */
package com.evtanix.android.component.search;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.enterpriselibary.IStockSoftInputActionListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.view.HXToast;
import com.evtanix.app.Product2ServicesList;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.widget.SoftKeyBoardListener;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.KeyBackUtil;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.keyboardwizard.KeyActionListener;
import com.zenvivo.android.b2c.keyboardwizard.KeyboardHelper;
import com.zenvivo.android.b2c.keyboardwizard.KeyboardHost;
import com.zenvivo.android.b2c.keyboardwizard.KeyboardState;
import com.zenvivo.android.b2c.keyboardwizard.KeyboardStateListener;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * Many of the interface callbacks below are empty; the working logic sits in the lifecycle, touch,
 * keyboard and runtime-parameter methods.
 */
public class StockSearch extends LinearLayout implements Component, ComponentContainer,
        NetWorkClinet, View.OnClickListener, View.OnFocusChangeListener, SoftKeyboard.OnKeyboardListener, View.OnTouchListener,
        SoftKeyboard.OnImeActionListener, OnHideSoftKeyboardListener, OnAddDeletSelfCodeListener, StockSearchView.OnSearchListener, IStockSoftInputActionListener {
    /**
     * Read by the PatchProxy.proxy calls in this class's own methods; each anonymous class below
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "StockSearch";
    /**
     * Delay in milliseconds between attaching the keyboard helper and asking it to focus the
     * search box.
     */
    private static final int POST_DELAY_MS = 300;

    /**
     * Result list and search engine; it is found in initViews and then receives every search
     * string and lifecycle event.
     */
    private StockSearchView searchView;
    /**
     * Built once by getTitleStruct and reused by every later call.
     */
    TitleBarStruct titleStruct;
    /**
     * This field and the two flags below are set only by parseRuntimeParam and are forwarded
     * unchanged as extras when the title button is clicked.
     */
    private String selfCodeGroupId;
    private boolean selfCodeGroupIsCustom = false;

    private boolean comeFromNotSelfCode = false;
    /**
     * Stays -1 until setFrameIdAndPageId runs, and -1 leaves the title button visible.
     */
    private int frameId = -1;

    /**
     * Last text seen by the watcher in initViews; getEditText reads the EditText directly instead.
     */
    private String searchText;
    private EditText searchEditText;
    private ImageView deleteButton;
    private KeyboardHelper keyboardHelper;

    public StockSearch(Context context) {
        super(context);
    }

    public StockSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getClassType() {
        return 0;
    }

    /**
     * The container callbacks do nothing; per-page work happens in onForeground and onBackground.
     */
    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {

    }

    /**
     * Added in onForeground and removed in onBackground, so it is active only while the page is in
     * front.
     */
    private final KeyBackUtil.OnKeyBackListener keyBackListener = new KeyBackUtil.OnKeyBackListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKeyBack() {
            // When PatchProxy reports the call as supported, its result is returned; otherwise
            // hideSoftKeyboard runs, so the back key counts as handled only if a visible custom
            // keyboard was just hidden.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29928, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            } else {
                return hideSoftKeyboard();
            }
        }
    };

    /**
     * Builds a white, wrap-content text view with a 10dp right margin for the right side of the
     * title bar. Clicking it opens another frame.
     */
    private View getTitleRight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29926, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int right = (int) getContext().getResources().getDimension(R.dimen.global_10dp);
            lp.setMargins(0, 0, right, 0);
            TextView customTitleTextView = new TextView(getContext());
            customTitleTextView.setLayoutParams(lp);
            customTitleTextView.setTextColor(Color.WHITE);
            customTitleTextView.setText("导入");
            customTitleTextView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29936, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Stays null unless the search view's frame id is 5235; in that case an extra
                    // model is sent and this string is passed on to the goto parameter.
                    String ssPageCbas = null;
                    if (searchView != null && searchView.getFrameId() == 5235) {//选股助手-》搜索界面
                        CbasModel model = new CbasModel("shougongjizhang_tianjijiaoyi_daoru");
                        model.isAppendPageCbas = false;
                        MiddlewareProxy.sendCbasModel(model);
                        ssPageCbas = "shougongjizhang_tianjijiaoyi_daoru.qxcxz";
                    }
                    // This report is sent on every click, whatever the frame id.
                    MiddlewareProxy.reportCbasModel(new CbasModel("af_search_dr", new CbasJumpPageModel(String.valueOf(7006))));
                    // The goto action carries the group id and both flags from parseRuntimeParam;
                    // if no parameter ever set them, they go out as null, false and false.
                    EQAction action = new EQGotoFrameAction(-1, 7006);
                    EQParam param = new EQGotoParam(252, ssPageCbas);
                    param.putExtraKeyValue("selfcode_group_id", selfCodeGroupId);
                    param.putExtraKeyValue("selfcode_group_is_custom", selfCodeGroupIsCustom);
                    param.putExtraKeyValue("come_from_not_self_code", comeFromNotSelfCode);
                    action.setParam(param);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                }
            });
            return customTitleTextView;
        }
    }

    /**
     * Only a frame id of exactly 5391 hides the button, so the default of -1 shows it.
     */
    private boolean isImportButtonVisible() {
        return frameId != 5391;
    }

    /**
     * hide input method
     */
    private void hideInputMethod() {
        // The body only acts on API level 14, where it hides the system soft input for the box; on
        // every other level it returns without changing anything.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29905, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (searchEditText != null) {
            int currentApiVersion = Build.VERSION.SDK_INT;
            if (currentApiVersion == 14) {
                if (currentApiVersion < 14) {
                    searchEditText.setRawInputType(InputType.TYPE_NULL);
                } else if (currentApiVersion == 14) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * disable soft input show
     */
    private void disableSoftInputShow(View ev) {
        // Works only on EditText views. It turns off the system soft input on focus through
        // reflection: setSoftInputShownOnFocus on API 15 and setShowSoftInputOnFocus above 15.
        // Below 14 it clears the raw input type, and at 14 it hides the input window.
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 29920, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (ev instanceof EditText) {
            try {
                Method setShowSoftInputOnFocus;
                int currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion == 15) {
                    // getMethod looks up public methods only; a missing method throws, the catch
                    // below logs it, and the view keeps its default input behaviour.
                    setShowSoftInputOnFocus = ev.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(ev, false);
                } else if (currentApiVersion > 15) {
                    setShowSoftInputOnFocus = ev.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(ev, false);
                }
                if (currentApiVersion < 14) {
                    ((EditText) ev).setRawInputType(InputType.TYPE_NULL);
                } else if (currentApiVersion == 14) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ev.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                Log.debug("AM_LOG", "" + e.getMessage());
            }
        }
    }

    /**
     * init views
     */
    private void initViews() {
        // Must run before initKeyboardHelper, because that method hands searchEditText to the
        // keyboard builder.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchEditText = (EditText) findViewById(com.evtanix.ifind.android.R.id.stock_search_editview);
        deleteButton = (ImageView) findViewById(com.evtanix.ifind.android.R.id.edit_delet);
        // Clearing the text also fires the watcher, which hides the button again and starts a
        // search for an empty string.
        deleteButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29929, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                searchEditText.setText("");
                deleteButton.setVisibility(INVISIBLE);
            }
        });

        // The listeners, focus settings and watcher are installed only when the box is found in
        // the layout.
        if (searchEditText != null) {
            searchEditText.setOnFocusChangeListener(this);
            searchEditText.setOnClickListener(this);
            searchEditText.setOnTouchListener(this);
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));

            //init search view
            searchView = (StockSearchView) findViewById(com.evtanix.ifind.android.R.id.stocksearchview);

            // Stops focus from opening the system soft input, so the KeyboardHelper built in
            // initKeyboardHelper is the keyboard that appears for this box.
            disableSoftInputShow(searchEditText);

            searchEditText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29930, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The watcher runs after each edit and searches the full text. Typing "60"
                    // shows the delete button and calls startSearch("60"); deleting back to empty
                    // hides the button and calls startSearch("").
                    searchText = s.toString();
                    if (searchText != null && !searchText.equals("")) {
                        deleteButton.setVisibility(VISIBLE);
                    } else {
                        deleteButton.setVisibility(INVISIBLE);
                    }
                    searchView.startSearch(searchText);
                }
            });
        }
        // This page is passed three times as the listener arguments of the search view.
        searchView.init(this, this, this);
        LinearLayout searchLineLayout = findViewById(R.id.ll_search_bg);
        // Paints the search bar with a solid skin color and rounded corners of DP_2.
        searchLineLayout.setBackground(new HxDrawableUtil.Builder(0)
                .solidColor(SkinManager.getInstance().getColor(R.color.color_E1))
                .cornerRadius(getContext().getResources()
                        .getDimension(com.fennevex.R.dimen.DP_2)).build());
    }

    private void initKeyboardHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires the current activity from AppProvider to be a FragmentActivity, or the cast
        // throws. The builder uses day mode only, and its action and state listeners are empty.
        keyboardHelper = new KeyboardHelper.Builder()
                .setHost(KeyboardHost.ofActivity((FragmentActivity) AppProvider.instance.getCurrentActivity()))
                .setEditText(searchEditText)
                .setNightMode(KeyboardHelper.NightMode.MODE_DAY)
                .setActionListener(new KeyActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onKeyAction(int actionId) {
                    }
                })
                .setStateListener(new KeyboardStateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onKeyboardStateChanged(@NonNull KeyboardState keyboardState) {
                    }
                })
                .build();
        // Listeners are attached at once; only the focus request is delayed.
        keyboardHelper.attachListeners();

        // The keyboard is shown 300 ms after attaching, not at once. If it showed inside
        // onFinishInflate, the keyboard helper would act before the view is laid out in its host
        // activity. The runnable holds keyboardHelper, so release() in onRemove can run before it
        // if the page is removed within the delay.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29931, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                keyboardHelper.requestEditFocus();
            }
        }, POST_DELAY_MS);

        // Registered after the helper exists, because the callbacks below call keyboardHelper
        // without a null check.
        listenSoftKeyBoard();
    }

    private void listenSoftKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call registers a new listener on the current activity; the only caller is
        // initKeyboardHelper, which runs once per inflate.
        new SoftKeyBoardListener(MiddlewareProxy.getCurrentActivity2())
                .register(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onOffsetChanged(int offset) {
                        if (PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 29934, new Class[]{int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Offset changes are passed on without any filtering on the keyboard type.
                        keyboardHelper.setBarHeight(offset);
                    }

                    @Override
                    public void onKeyBoardShow2(int keyboard, int height) {
                        if (PatchProxy.proxy(new Object[]{keyboard, height}, this, changeQuickRedirect, false, 29932, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only events whose keyboard argument is 16 change the bar height; other
                        // values are ignored.
                        if (keyboard == 16) {
                            keyboardHelper.setBarHeight(height);
                        }
                    }

                    @Override
                    public void onKeyBoardDismiss2(int keyboard, int height) {
                        if (PatchProxy.proxy(new Object[]{keyboard, height}, this, changeQuickRedirect, false, 29933, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (keyboard == 16) {
                            // The keyboard is hidden only while it is visible, so dismiss events
                            // after release() or before it shows leave it untouched.
                            if (keyboardHelper.isKeyboardVisible()) {
                                keyboardHelper.clearEditFocus();
                            }
                        }
                    }
                });
    }


    /**
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean addDeletSelfCode(boolean isAdd, EQBasicStockInfo stockInfo) {
        // The boolean is wrapped as a Byte of 1 or 0 for the proxy's argument array; otherwise the
        // call goes straight to requestAddOrRemoveSelfStock.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isAdd ? (byte) 1 : (byte) 0), stockInfo}, this, changeQuickRedirect, false, 29924, new Class[]{Boolean.TYPE, EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            return requestAddOrRemoveSelfStock(isAdd, stockInfo);
        }
    }

    /**
     * Returns false here for both adding and removing; the method is public and not final, so a
     * subclass can supply the real request.
     */
    public boolean requestAddOrRemoveSelfStock(boolean addOrRemove, EQBasicStockInfo stockInfo) {
        return false;
    }

    /**
     * @see OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * @return the text of the search box
     */
    @Override
    public String getEditText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29921, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Reads the live text from the box, so the value is current even before the watcher
            // has run.
            String edittext = searchEditText.getText().toString();
            return edittext;
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29925, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else {
            // Built only on the first call. A hand-craft page gets a struct without a right view,
            // and because the field is then set, later calls return that same struct even if the
            // page state changes.
            if (titleStruct == null) {
                titleStruct = new TitleBarStruct();
                boolean hasError = searchView != null && searchView.isHandCraftPage();
                if (hasError) {
                    return titleStruct;
                }
                // setFrameIdAndPageId has to run before this first call for a frame id of 5391 to
                // hide the button.
                if (isImportButtonVisible()) {
                    titleStruct.setRightView(getTitleRight());
                }
            }
            return titleStruct;
        }
    }

    /**
     * 隐藏输入法
     */
    @Override
    public void intendJumpNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29922, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Tries the custom keyboard first and uses the system input method only when no custom
            // keyboard was visible. Clearing the text then triggers the watcher, which runs an
            // empty search.
            if (!hideSoftKeyboard()) {
                hideInputMethod();
            }
            searchEditText.setText("");
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each attach reruns the search with the current text, so a reattached page shows results
        // for what is in the box. searchEditText must already be set by onFinishInflate.
        super.onAttachedToWindow();

        String keyWord = searchEditText.getText().toString();
        searchView.startSearch(keyWord);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing focus hides the custom keyboard, and removing the back listener stops a later
        // back press from being sent to this page.
        searchView.onBackground();
        if (keyboardHelper != null) {
            keyboardHelper.clearEditFocus();
        }
        KeyBackUtil.INSTANCE.removeListener(keyBackListener);

        // Paired with onSavePlayerView in onForeground.
        GlobalPlayerManager.getInstance(getContext()).onRecoverPlayerView(getContext());
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout's children exist only after super.onFinishInflate, and initViews has to
        // finish before initKeyboardHelper.
        super.onFinishInflate();
        initViews();
        initKeyboardHelper();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes 15 to setLogCount before the search view gets its foreground event.
        searchView.setLogCount(15);
        searchView.onForeground();
        // Added on every foreground and removed on every background, so repeated switches keep
        // this listener registered at most once per pair.
        KeyBackUtil.INSTANCE.addListener(keyBackListener);
        GlobalPlayerManager.getInstance(getContext()).onSavePlayerView();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters this page as a network client, then tears down the search view, then frees
        // the keyboard helper when one was built.
        QueueManagement.removeClient(this);
        searchView.onRemove();
        if (null != keyboardHelper) {
            keyboardHelper.release();
        }
    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29927, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            // Hides the custom keyboard but returns false, so the back press is still handled by
            // the caller.
            keyboardHelper.clearEditFocus();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 29918, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            // Touches that MiddlewareProxy.isTouchInsideView reports inside the box leave the keyboard
            // alone. Any other touch anywhere in this layout hides the custom keyboard before
            // children see the event. This method never consumes the event itself; the final
            // decision is left to the LinearLayout default.
            boolean isXuanFengEvent = MiddlewareProxy.isTouchInsideView(searchEditText, event);
            // The return value of hideSoftKeyboard is ignored here.
            if (!isXuanFengEvent) {
                hideSoftKeyboard();//隐藏键盘
            }

            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 29919, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            int action = event.getAction();
            Log.info(TAG, "View.OnTouchListener() action=>" + action);
            // A move on the result list hides the custom keyboard. An ACTION_UP on the box hides
            // the system input only on API level 14. The method returns false in every case, so
            // both views still handle the touch themselves.
            if (v == searchView.getStockListView()
                    && MotionEvent.ACTION_MOVE == action) {
                hideSoftKeyboard();
            } else if (v == searchEditText) {
                EditText edittext = (EditText) v;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int currentApiVersion = Build.VERSION.SDK_INT;
                    if (currentApiVersion == 14) {
                        if (currentApiVersion < 14) {
                            edittext.setRawInputType(InputType.TYPE_NULL);
                        } else if (currentApiVersion == 14) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 29917, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The search view always gets the parameter first, even when it is null; the extras below
        // are read only for a non-null parameter.
        searchView.parseRuntimeParam(eqParam);

        if (eqParam != null) {
            // Each extra overwrites its field only when its value has the expected type; a missing
            // or mistyped key keeps the earlier value.
            Object value = eqParam.getExtraValue("selfcode_group_id");
            if (value instanceof String) {
                selfCodeGroupId = (String) value;
            }

            value = eqParam.getExtraValue("selfcode_group_is_custom");
            if (value instanceof Boolean) {
                selfCodeGroupIsCustom = (boolean) value;
            }

            value = eqParam.getExtraValue("come_from_not_self_code");
            if (value instanceof Boolean) {
                comeFromNotSelfCode = (boolean) value;
            }

            int resId;
            // The hint follows the custom flag as it stands after parsing, so a parameter without
            // that key uses the earlier value, which is false by default.
            if (selfCodeGroupIsCustom) {
                resId = com.evtanix.ifind.android.R.string.ifind_string_self_stock_search_custom_hint;
            } else {
                resId = com.evtanix.ifind.android.R.string.ifind_string_self_stock_search_hint;
            }

            if (searchEditText != null) {
                searchEditText.setHint(resId);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.evtanix.android.ui.NetWorkClinet#receive(com.evtanix.middleware
     * .data.StuffBaseStruct)
     */
    @Override
    public void receive(StuffBaseStruct data) {

    }

    /*
     * (non-Javadoc)
     *
     * @see com.evtanix.android.ui.NetWorkClinet#request()
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads the product-to-services list only when it is not loaded yet; otherwise the call
        // does nothing.
        Product2ServicesList product2ServicesList = Product2ServicesList.getInstance();
        if (!product2ServicesList.isLoaded()) {
            product2ServicesList.reload();
        }
    }

    public void setFrameIdAndPageId(int frameId, int pageId) {
        if (PatchProxy.proxy(new Object[]{frameId, pageId}, this, changeQuickRedirect, false, 29909, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // frameId is stored even when searchView is still null, but only the search view
            // receives pageId.
            this.frameId = frameId;
            if (null != searchView) {
                searchView.setFrameIdAndPageId(frameId, pageId);
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @return keyboardHelper.isKeyboardVisible() 当前是否显示键盘
     */
    @Override
    public boolean hideSoftKeyboard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29911, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            // Returns true only when the helper exists and its keyboard was visible and has now
            // lost focus; callers use false to fall back to the system input method or to let the
            // back key go on.
            if (keyboardHelper != null) {
                if (keyboardHelper.isKeyboardVisible()) {
                    keyboardHelper.clearEditFocus();
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void hideKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29923, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Uses the system input method path only, which acts on API level 14; the custom
            // keyboard is left as it is.
            hideInputMethod();
        }
    }

    /**
     * 显示toast
     */
    public void showToast(final String toastMsg) {
        if (PatchProxy.proxy(new Object[]{toastMsg}, this, changeQuickRedirect, false, 29912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Posting to this view's queue lets any thread call this method, since the toast is
            // built when the view's handler runs the runnable.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29935, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Passes 4000 and 0 to HXToast.makeToast and shows the toast through
                        // showUnlessBusy.
                        HXToast.makeToast(getContext(), toastMsg, 4000, 0)
                                .showUnlessBusy();
                    }
                }
            });
        }
    }

    public String getReqStr() {
        return null;
    }

    /**
     * These keyboard and IME callbacks do nothing here; the custom keyboard's show and hide events
     * are handled through the listener in listenSoftKeyBoard.
     */
    @Override
    public void onKeyBoardDismiss(int keyboardType, View view) {

    }

    @Override
    public void onKeyBoardShow(int keyboardType, View view) {

    }

    @Override
    public void onHexinImeAction(int keyCode, @NotNull View view) {

    }

    @Override
    public void onImeAction(int keyCode, View view) {

    }
}
