/*
 * Runs a stock search screen: an edit box whose typing, IME actions and routing ids are forwarded
 * to the page with key 0 of a non-swipeable pager, a tab strip kept in step with that pager, and a
 * custom soft keyboard with a floating bar dialog. onFinishInflate must run first to build the
 * views and pages. onForeground and onBackground then pair up: they switch the window soft-input
 * mode and restore it, attach and detach keyboard listeners and back handling, and pass lifecycle
 * events to pages that implement IStockSearchResultList. onRemove detaches everything. Runtime
 * params either set the routing frame id, which picks a search function code, or reveal two extra
 * tab pages.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyBoardListener;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.interfaces.OnTabChangeListener;
import com.evtanix.ifind.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.ifind.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.ifind.weituo.util.DialogManager;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;

import org.json.JSONObject;

public class StockSearch extends LinearLayout implements Component, onBackActionOnTopListener, ViewPager.OnPageChangeListener, OnTabChangeListener {

    public static final int SEARCH_NOT_AUTO = 0;
    public static final int SEARCH_AUTO = 1;

    public static final int SEARCH_NOT_ASSOCIATE = 0;
    public static final int SEARCH_ASSOCIATE = 1;

    public static final int STOCK_TYPE_ASSOCIATE = 1;
    /**
     * Used both as a createFrameView kind and as the adapter key of the second page added by
     * showTabs.
     */
    private static final int STOCK_TYPE_NORMAL = 1;

    /**
     * Lifecycle codes understood by dispatchLifecycleEvent; any other value is ignored there.
     */
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONREMOVE = 3;

    /**
     * Delay used before focusRunnable runs and before the system input is shown in
     * setupSoftKeyboard.
     */
    private static final int FOCUS_DELAY_MS = 300;
    private static final int BACK_DELAY_MS = 100;
    /**
     * createFrameView kind that inflates layouts through StockSearchUtil.getLayoutValue.
     */
    private static final int TAB_ASSOCIATE = 0; //联想tab

    private StockSearchTab searchTab;
    private CustomViewPager viewPager;
    private EditText searchEditText;
    private ViewPagerAdapter pagerAdapter;
    private HexinCommonSoftKeyboard softKeyboard;
    /**
     * Created once and then reused whenever setupSoftKeyboard rebuilds the keyboard, so its
     * keyboard type carries over between rebuilds.
     */
    private HexinCommonSoftKeyboard.HexinEditTextHolder editTextHolder = null;
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyBoardChangeListener;
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * Last bar dialog shown by the keyboard listener, kept so hideImeBar can dismiss it.
     */
    private DialogPlus imeBarDialog;
    public LinearLayout mStockAssociateLayout;
    /**
     * Set when the right-hand drawable is tapped so a pending focusRunnable does not take focus
     * back; onForeground resets it.
     */
    private boolean stopEditTextRequestFocus;

    private int frameId;//当前frameid
    private int savedInputType = 0; //保存进入搜搜页面前输入状态
    /**
     * Derived from frameId in setFrameIdAndPageId; 0 when the frame id matches no case.
     */
    private int searchFunction = 0; //搜索场景record

    public StockSearch(Context context) {
        super(context);
    }

    public StockSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 生命周期
     * 第一步：必须初始化页面相关数据
     */
    @Override
    public void onFinishInflate() {
        // findViews must come before applyTheme, because applyTheme uses the searchTab that
        // findViews looks up.
        super.onFinishInflate();
        findViews();
        applyTheme();
    }

    /**
     * fragment隐藏到后台
     * 第二步：隐藏到后台时需要执行
     */
    @Override
    public void onBackground() {
        // The editor listener is dropped so IME actions no longer reach page 0 while hidden. The
        // keyboard type is saved before the height listener is removed.
        clearFocus();

        if(searchEditText != null){
            searchEditText.setOnEditorActionListener(null);
        }
        if(softKeyboard != null){
            //记录softKeyboard类型，每隔页面进入时都使用该类型
            saveKeyboardType(softKeyboard.getCurrentKeyboardType());
        }
        //清除返回事件
        TradeProxy.removeTitleBarBackListener();
        if(softKeyboard != null && softKeyBoardListener != null){
            //监听软键盘高度变化,并销毁
            softKeyBoardListener.removeListener(softKeyboard);
        }
        dispatchEventToAll(EVENT_ONBACKGROUND);
        // Restores the soft-input mode that setInputMethod(true) saved in onForeground.
        setInputMethod(false);
    }

    /**
     * fragment显示到前台
     * 第二步：在onForeground方法中进行软键盘监听设置
     */
    @Override
    public void onForeground() {
        //第二步：在onForeground方法中进行软键盘监听设置
        setInputMethod(true);
        // setupSoftKeyboard and createKeyBoardListener must run before registerKeyBoardListener,
        // which needs both softKeyboard and keyBoardChangeListener to be set.
        setupSoftKeyboard();
        createKeyBoardListener();
        //监听软键盘高度变化,并添加
        registerKeyBoardListener();
        if(searchEditText != null){
            searchEditText.clearFocus();
            //恢复EditText抢占焦点的能力
            stopEditTextRequestFocus = false;
        }
        // Makes this view the back-action target; onBackground removes it again.
        TradeProxy.setBackActionListener(this);
        //通知当前tab页回到前台
        dispatchEventToFrame(searchTab.getPosition(), EVENT_ONFOREGROUND);
    }

    /**
     * fragment被删除
     */
    @Override
    public void onRemove() {
        // Detaching listeners comes before clearing the pages, so no callback reaches a page that
        // has already been torn down.
        searchTab.removeEvent();
        // After this point searchTab is set to null, so onPageSelected guards against a null tab.
        searchTab.setOnTabChangeListener(null);
        viewPager.removeOnPageChangeListener(this);
        dispatchEventToAll(EVENT_ONREMOVE);

        if (pagerAdapter != null) {
            pagerAdapter.clearPages();
        }

        if (searchTab != null) {
            searchTab = null;
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        // With the field null, a later setupSoftKeyboard call would build a new keyboard instead
        // of reusing this one.
        if (softKeyboard != null) {
            softKeyboard = null;
        }
    }

    //监听软键盘高度变化
    private void registerKeyBoardListener() {
        // SoftKeyBoardListener is created once, using the current activity. If there is no
        // activity, nothing is added. Each onForeground adds the listener and each onBackground
        // removes it.
        if(softKeyboard != null){
            if(softKeyBoardListener == null && TradeProxy.getCurrentActivity() != null){
                softKeyBoardListener = new SoftKeyBoardListener(TradeProxy.getCurrentActivity(), softKeyboard);
            }
            if(softKeyBoardListener != null){
                softKeyBoardListener.addListener(keyBoardChangeListener, softKeyboard);
            }
        }
    }

    /**
     * 初始化基本界面视图
     */
    private void findViews() {
        // Looks up the views, colours the edit box, builds the initial pages, then wires the tabs
        // and the pages in that order.
        searchTab = (StockSearchTab) findViewById(R.id.condition_stocksearch_result_tab);
        viewPager = (CustomViewPager) findViewById(R.id.vp_condition_stocksearch_result);
        searchEditText = (EditText) findViewById(R.id.stock_search_editview);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setCursorVisible(true);
        searchEditText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.search_edittext_textcolor));
        searchEditText.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.search_hint_textcolor));
        SkinManager.getInstance().setSkinBackground(searchEditText, R.drawable.search_edittext_shape);
        // Text changes go only to the page with key 0, and only if it implements
        // OnStockSearchListener; onTextChanged is not forwarded.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                View v = getFrameView(0);
                if (v != null && v instanceof OnStockSearchListener) {
                    ((OnStockSearchListener) v).beforeTextChanged(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                View v = getFrameView(0);
                if (v != null && v instanceof OnStockSearchListener) {
                    ((OnStockSearchListener) v).afterTextChanged(s.toString());
                }
            }
        });
        mStockAssociateLayout = (LinearLayout) findViewById(R.id.ll_stock_associate);
        ((TextView)findViewById(R.id.tv_stock_associate)).setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.search_stock_associate_color));
        findViewById(R.id.view_stock_associate_divider).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_hangqing_tableitem_divider));
        // Builds one page per StockSearchUtil layout, stored under getLayoutKey(i). All of them
        // use the TAB_ASSOCIATE kind.
        int count = StockSearchUtil.getLayoutCount();
        SparseArray<View> views = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            views.put(StockSearchUtil.getLayoutKey(i), createFrameView(TAB_ASSOCIATE, i));
        }
        pagerAdapter = new ViewPagerAdapter(views);
        //禁止滑动切换
        viewPager.setScroll(false);
        viewPager.setClickAnima(false);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip stays hidden until showTabs runs for a type-229 runtime param.
        searchTab.setVisibility(GONE);
        initTabViews();
        // Runs after the pages exist, so each page that implements OnStockSearchListener receives
        // this view.
        bindChildListeners();
    }

    /**
     * 初始化控件相关的数据、事件
     */
    private void initTabViews() {
        searchTab.initView();
        searchTab.initEvent();
        searchTab.setOnTabChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // The pager starts on whatever position the tab strip already reports.
        viewPager.setCurrentItem(searchTab.getPosition());
    }

    /**
     * 切换页面时恢复默认焦点，切离页面时清空搜索结果
     */
    @Override
    public void onTabChanged(int position) {
        // Example: at position 0 with the default tab selected, focus is requested after 300 ms;
        // otherwise the text is cleared and the keyboard hidden. Positions 1 and 2 always clear
        // the text; other positions skip both steps.
        switch (position){
            case 0:
                if(searchTab.isDefaultSelect()){
                    postDelayed(focusRunnable, FOCUS_DELAY_MS);
                }else{
                    searchEditText.setText("");
                    hideSoftKeyboard();
                }
                break;
            case 1:
            case 2:
                searchEditText.setText("");
                hideSoftKeyboard();
                break;
        }

        //viewpage与搜索tab联动
        viewPager.setCurrentItem(position);
        //cbas记录用户点击
        String cbasPageName = searchTab.getCBASObj(position);
        // The event name is "sousuo." followed by the tab's CBAS object for this position, tagged
        // with the current frameId.
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        jumpPageModel.setmFrameId(String.valueOf(frameId));
        reportCbas(jumpPageModel, "sousuo." + cbasPageName);

        // Position is turned into the adapter's page key before lifecycle dispatch, because
        // getFrameView looks pages up by key.
        dispatchEventToFrame(pagerAdapter.getPageId(position), EVENT_ONFOREGROUND);
    }

    //ViewPager页面切换监听
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab title in step with the pager; searchTab is null after onRemove.
        if (searchTab != null) {
            searchTab.changeTitle(position);
        }
    }

    /**
     * Takes an adapter page key, not a pager position, and may return null when no page has that
     * key.
     */
    private View getFrameView(int key) {
        return pagerAdapter.findPage(key);
    }

    /**
     * 根据位置生成Tab页界面
     *
     * @param kind  0 联想界面，1 查询列表界面
     * @param tabId viewpage的index
     */
    private View createFrameView(int kind, int tabId) {
        // Returns null for any kind other than the two handled here. Inflating with a null parent
        // means the layout root's own layout_ attributes are not applied.
        View frame = null;
        switch (kind) {
            case TAB_ASSOCIATE:
                frame = LayoutInflater.from(getContext()).inflate(StockSearchUtil.getLayoutValue(tabId), null);
                break;
            case STOCK_TYPE_NORMAL:
                frame = LayoutInflater.from(getContext()).inflate(StockSearchUtil.getLayoutIds().get(tabId), null);
                break;
        }
        return frame;
    }

    /**
     * 第一步、绑定子页面的Listener
     */
    private void bindChildListeners() {
        // Walks positions and turns each into its page key. It is run again after showTabs so the
        // added pages are bound; pages that were already bound get onBindStockSearch a second
        // time.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View frame = getFrameView(pagerAdapter.getPageId(i));
            if (frame == null)
                continue;
            if (frame instanceof OnStockSearchListener) {
                ((OnStockSearchListener) frame).onBindStockSearch(this);
            }
        }
    }

    /**
     * 查询结果子项父类IStockSearchResultList中的生命周期方法
     */
    private void dispatchEventToFrame(int frameId, int event) {
        // The frameId parameter here is a page key and shadows the routing frameId field.
        View frameView = getFrameView(frameId);
        if (frameView == null) {
            return;
        }
        if (frameView instanceof IStockSearchResultList) {
            IStockSearchResultList comp = (IStockSearchResultList) frameView;
            dispatchLifecycleEvent(comp, event);
        }
    }

    /**
     * Turns a lifecycle code into the matching IStockSearchResultList call; unknown codes do
     * nothing.
     */
    private void dispatchLifecycleEvent(IStockSearchResultList comp, int event) {
        if (comp == null) {
            return;
        }
        switch (event) {
            case EVENT_ONBACKGROUND:
                comp.onBackground();
                break;
            case EVENT_ONFOREGROUND:
                comp.onForeground();
                break;
            case EVENT_ONREMOVE:
                comp.onRemove();
                break;
        }
    }


    /**
     * 设置路由id、行情页特殊处理
     */
    public void setFrameIdAndPageId(int frameId, int pageId) {
        // Reset first so an unmatched frame id does not keep a previous value. Example: 2926 gives
        // function 2, so isOtherFunction is false (no right icon) and isNewHintMode is true (new
        // hint). An unmatched id gives 0, which shows the right icon and the old hint.
        searchFunction = 0;
        this.frameId = frameId;
        switch (frameId) {
            case 2163:
                searchFunction = 12;
                break;
            case 2299:
                searchFunction = 3;
                break;
            case 2302:
                searchFunction = 4;
                break;
            case 2820:
                searchFunction = 5;
                break;
            case 2926:
                searchFunction = 2;
                break;
            case 3031:
                searchFunction = 6;
                break;
            case 5391:
                searchFunction = 1;
                break;
        }
        // Page 0 receives the raw ids together with the derived function code.
        View v = getFrameView(0);
        if (v != null && v instanceof OnStockSearchListener) {
            ((OnStockSearchListener) v).setFrameIdAndPageId(frameId, pageId, searchFunction);
        }

        updateAssociateHint(searchFunction);
        updateEditDrawables(true, isOtherFunction(searchFunction));
    }


    public EditText getEditView() {
        return searchEditText;
    }

    /**
     * 获取软键盘View
     */
    public HexinCommonSoftKeyboard getSoftKeyboard() {
        return softKeyboard;
    }

    /**
     * Clears focus, asks the system input to hide, then returns whether the custom keyboard
     * reports that it was hidden. When softKeyboard is null only focus is cleared and false is
     * returned.
     */
    public boolean hideSoftKeyboard() {
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }
        boolean hide = false;
        if (softKeyboard != null) {
            Activity activity = TradeProxy.getCurrentActivity();
            CommonUtils.hideSoftInput(activity);
            hide = softKeyboard.hideKeyboardIfShown();
        }
        return hide;
    }

    //清除输入框文本
    public void clearEditViewText() {
        // The length check avoids firing the text watchers when the field is already empty.
        if (searchEditText != null && searchEditText.getText().length() > 0) {
            searchEditText.setText("");
        }
    }

    @Override
    public void onBackAction() {
        // With keyboard type 16 or no keyboard, the IME bar and system input are hidden first, and
        // the back action is posted 100 ms after that request.
        final EQBackAction backAction = new EQBackAction(1);
        //自绘键盘时直接返回；
        //系统键盘或无键盘时，先收起键盘，再延迟返回。
        if(softKeyboard != null && softKeyboard.getCurrentKeyboardType() != 16){
            TradeProxy.runOnMainThread(backAction);
        }else{
            hideImeBar();
            CommonUtils.hideSoftInput(TradeProxy.getCurrentActivity());
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    TradeProxy.runOnMainThread(backAction);
                }
            }, BACK_DELAY_MS);
        }
    }

    /**
     * 显示tab并添加其余页面
     */
    private void showTabs() {
        // Adds pages keyed 1 and 2, inflated from StockSearchUtil.getLayoutIds() entries 1 and 2.
        searchTab.setVisibility(VISIBLE);
        pagerAdapter.addPage(STOCK_TYPE_NORMAL, createFrameView(STOCK_TYPE_NORMAL, 1));
        pagerAdapter.addPage(2, createFrameView(STOCK_TYPE_NORMAL, 2));
    }

    /**
     * 传入参数设置
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Type 241 expects a JSON string; optInt yields 0 for a missing frameId or pageId. A cast
        // or JSON failure is caught and only logged.
        if (eqParam == null) {
            return;
        }
        if (eqParam.getValueType() == 241) {
            try {
                JSONObject jsonObject = new JSONObject((String) eqParam.getValue());
                int frameId = jsonObject.optInt("frameId");
                int pageId = jsonObject.optInt("pageId");
                setFrameIdAndPageId(frameId, pageId);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        } else if (eqParam.getValueType() == 229 && eqParam.getValue() instanceof Boolean) {
            // Sets only the left search icon, which removes any right icon. Example: a value of
            // true selects page 2; false selects page 0.
            Drawable searchEditSearchDrawable = SkinManager.getInstance().getDrawable(R.drawable.search);
            searchEditSearchDrawable.setBounds(0, 0, searchEditSearchDrawable.getIntrinsicWidth(), searchEditSearchDrawable.getIntrinsicHeight());
            searchEditText.setCompoundDrawables(searchEditSearchDrawable, null, null, null);
            boolean isShow = Boolean.parseBoolean(String.valueOf(eqParam.getValue()));
            int selectPage = 0;
            if (isShow) {
                selectPage = 2;
            }
            showTabs();
            // Runs after showTabs so the newly added pages also get this param.
            dispatchRuntimeParam(eqParam);
            searchTab.setSelect(selectPage);
            viewPager.setCurrentItem(selectPage);
            //重新绑定子页面
            bindChildListeners();
            return;

        }
        // Any other param goes only to the page whose key equals the tab's current position.
        View frameView = getFrameView(searchTab.getPosition());
        if (frameView instanceof IStockSearchResultList) {
            sendRuntimeParam((IStockSearchResultList) frameView, eqParam);
        }
    }

    private void sendRuntimeParam(IStockSearchResultList comp, EQParam eqParam) {
        if (comp == null) {
            return;
        }
        comp.parseRuntimeParam(eqParam);
    }

    /**
     * Offers the param to each page that implements IStockSearchResultList, looking each one up
     * with the loop index i.
     */
    private void dispatchRuntimeParam(EQParam param) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View frameView = getFrameView(i);
            if (frameView instanceof IStockSearchResultList) {
                sendRuntimeParam((IStockSearchResultList) frameView, param);
            }
        }
    }


    /**
     * Component callbacks with no work here; OnNotifyProcess always returns 0.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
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
    public void onPageFinishInflate() {

    }

    /**
     * 各个搜索tab的生命周期
     */
    private void dispatchEventToAll(int event) {
        // Sends the lifecycle event to every adapter page by key; pages that do not implement
        // IStockSearchResultList are skipped.
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            dispatchEventToFrame(pagerAdapter.getPageId(i), event);
        }
    }

    /**
     * 更新联想模板hint
     */
    private void updateAssociateHint(int function) {
        // Only function 12 changes the label. Other values leave it as it is, so text set by an
        // earlier call stays.
        if (function == 12) {
            String str = getResources().getString(R.string.wtyk_cleared_search_default_tips);
            TextView textView = (TextView) findViewById(R.id.tv_stock_associate);
            textView.setText(str);
        }
    }

    /**
     * 上报CBAS点击统计（当前未启用）
     */
    private void reportCbas(CbasJumpPageModel identify, String params) {
    }


    //-----------------------铅笔输入法状态保存和恢复----------------------------
    /**
     * 保存之前输入法状态
     */
    private void setInputMethod(boolean hasFocus) {
        // Does nothing without a current activity. In that case a later false call restores
        // whatever savedInputType already holds.
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity != null) {
            if (hasFocus) {
                // The current soft-input mode is saved here so that onBackground, through the false
                // branch, can restore it. If the true branch never ran, savedInputType is still 0
                // when it is restored.
                savedInputType = KeyBoardUtil.getSoftInputModeIfAdjusted(activity);
                KeyBoardUtil.setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else {
                KeyBoardUtil.setSoftInputMode(activity, savedInputType);
            }
        }
    }

    //保存铅笔输入的状态
    private void saveKeyboardType(int keyboardType) {
        // Type 16 only sets the system-keyboard flag and leaves the stored type untouched, so the
        // last type other than 16 survives for setupSoftKeyboard's setLastKeyboardType.
        hideImeBar();
        if (keyboardType == 16) {
            SPUtils.putBoolean(
                    "_sp_selfcode_tip",
                    "sp_key_search_is_system_keyboard",
                    true);
        } else {
            SPUtils.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
            SPUtils.putInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type",
                    keyboardType);
        }
    }
    //-----------------------铅笔输入法状态保存和恢复----------------------------

    //软键盘切换监听
    private void createKeyBoardListener() {
        // Built once and kept across foreground cycles; registerKeyBoardListener adds this same
        // instance each time.
        if (keyBoardChangeListener != null) {
            return;
        }
        keyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onSoftKeyBoardHeightChanged(int keyBoardHeight) {
                //键盘高度变化时，重新显示铅笔栏
                hideImeBar();
                // A bar dialog is requested for the new height. The field is updated only when the
                // returned dialog was not already showing.
                DialogPlus imeBarDialog = DialogManager.getInstance().createKeyboardBarDialog(getContext(), softKeyboard, searchEditText, keyBoardHeight);
                if (!imeBarDialog.isShowing()) {
                    imeBarDialog.show();
                    StockSearch.this.imeBarDialog = imeBarDialog;
                }
            }

            @Override
            public void onSoftKeyBoardShow(int keyBoardType, int keyBoardHeight) {
                //系统键盘弹出时，关闭铅笔栏并重新显示
                if (keyBoardType == 16) {
                    hideImeBar();
                    DialogPlus imeBarDialog = DialogManager.getInstance().createKeyboardBarDialog(getContext(), softKeyboard, searchEditText, keyBoardHeight);
                    if (!imeBarDialog.isShowing()) {
                        imeBarDialog.show();
                        StockSearch.this.imeBarDialog = imeBarDialog;
                    }
                }
            }

            @Override
            public void onSoftKeyBoardHide(int keyBoardType, int keyBoardHeight) {
                //在键盘隐藏时，清除EditView的焦点，并保存键盘类型
                if (searchEditText != null) {
                    searchEditText.clearFocus();
                }
                saveKeyboardType(keyBoardType);
            }
        };
    }

    /**
     * Safe to call when no bar has been shown yet; it only dismisses a dialog that is currently
     * showing.
     */
    public void hideImeBar() {
        if (imeBarDialog != null && imeBarDialog.isShowing()) {
            imeBarDialog.dismiss();
        }
    }

    private void setupSoftKeyboard() {
        if (searchEditText != null) {
            // Set again on every onForeground, since onBackground clears it. IME actions go to
            // page 0 and are always reported as handled.
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView edittext, int actionId, KeyEvent event) {
                    View v = getFrameView(0);
                    if (v != null && v instanceof OnStockSearchListener) {
                        //将actionid直接回调
                        ((OnStockSearchListener) v).handleOnImeActionEvent(actionId);
                    }
                    return true;
                }
            });
        }
        //验证softKeyboard不为null且所有Listener都不为null
        if (softKeyboard == null || !softKeyboard.hasAllListeners()) {
            // The log string starts as "chushi" and gets a keyboard suffix. Example: a fresh
            // holder with the default type 14 gives "chushi.jianpan.123"; type 15 gives
            // "chushi.jianpan.abc"; other types add no suffix.
            StringBuilder paramString = new StringBuilder("chushi");
            softKeyboard = new HexinCommonSoftKeyboard(getContext());

            // Defaults when nothing is stored: type 14, system-keyboard flag false.
            int lastType = SPUtils.getInt("_sp_selfcode_tip",
                    "sp_key_search_soft__key_board_type", 14);
            boolean isNativeType = SPUtils.getBoolean("_sp_selfcode_tip",
                    "sp_key_search_is_system_keyboard", false);
            if (editTextHolder == null) {
                editTextHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(lastType, false, searchEditText);
            }

            // This branch restores a saved system-keyboard state. The holder is marked type 16 and
            // the last custom type is kept on the keyboard.
            if (isNativeType) {
                //上次使用系统键盘时，延迟弹出系统键盘并设置软键盘的类型
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyBoardUtil.showOrHideSoftInput(searchEditText, true);
                    }
                }, FOCUS_DELAY_MS);

                softKeyboard.bindTouchListener(editTextHolder.getEditText());
                softKeyboard.setLastKeyboardType(lastType);
                editTextHolder.setKeyboardType(16);
                softKeyboard.setCurrentHolder(editTextHolder);
                paramString.append(".").append("jianpan.chinese");
            } else {
                softKeyboard.addEditText(editTextHolder);
                if (editTextHolder.getKeyboardType() == 14) {
                    paramString.append(".").append("jianpan.123");
                } else if (editTextHolder.getKeyboardType() == 15) {
                    paramString.append(".").append("jianpan.abc");
                }
            }
            HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener holder = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                @Override
                public boolean onTouch2(View v, MotionEvent event) {
                    // On ACTION_UP the default tab is selected. Example: with right 1000, total
                    // right padding 60 and drawable width 40, a raw x of 900 or more counts as a
                    // tap on the right drawable.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        searchTab.defaultSelect(0);
                        Drawable[] drawables = searchEditText.getCompoundDrawables();
                        Drawable drawableRight = drawables[2];
                        if (drawableRight != null && (event.getRawX() >= (searchEditText.getRight() - searchEditText.getTotalPaddingRight() - drawableRight.getBounds().width()))) {
                            // Cancels a pending focus request and blocks further ones, sends the
                            // CBAS event, opens frame 7006 and consumes the touch.
                            stopEditTextRequestFocus = true;
                            removeCallbacks(focusRunnable);
                            //EDITTEXT图标需要单独发送CBAS统计
                            CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(7006));
                            TradeCBASUtil.sendPageJumpCbas("daoru", jumpPageModel);
                            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 7006));
                            return true;
                        }
                    }
                    return super.onTouch2(v, event);
                }

                @Override
                public void onHexinImeAction(int actionId, View eidtText) {
                    View v = getFrameView(0);
                    if (v != null && v instanceof OnStockSearchListener) {
                        //将actionid直接回调
                        ((OnStockSearchListener) v).handleOnImeActionEvent(actionId);
                    }
                }
            };
            softKeyboard.setEditAndKeyboardListener(holder);
            // Runs only when the keyboard was just rebuilt, so TradeProxy gets each new keyboard
            // instance.
            TradeProxy.sendKeyboardEvent(softKeyboard);
            TradeCBASUtil.logCbasObj(paramString.toString());
        }
    }

    /**
     * True for every code other than 1, 2 and 12, including 0, so those cases show the right-hand
     * import icon.
     */
    private boolean isOtherFunction(int function) {
        return function != 1 && function != 2 && function != 12;
    }

    private void applyTheme() {
        // Needs the views set up by findViews, hence its place after it in onFinishInflate.
        findViewById(R.id.tab_divide).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        searchTab.setTheme();
    }

    /**
     * 切换左右边drawable
     *
     * @param left  是否显示搜索图标
     * @param right 是否显示识别导入图标
     */
    private void updateEditDrawables(boolean left, boolean right) {
        // Both drawables are built on every call, even when one of them is not shown. The search
        // icon is resolved through the day-theme key.
        Drawable searchEditSearchDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.search));
        searchEditSearchDrawable.setBounds(0, 0, searchEditSearchDrawable.getIntrinsicWidth(), searchEditSearchDrawable.getIntrinsicHeight());
        Drawable searchEditScanDrawable1 = SkinManager.getInstance().getDrawable(R.drawable.enter_ocr);
        searchEditScanDrawable1.setBounds(0, 0, searchEditScanDrawable1.getIntrinsicWidth(), searchEditScanDrawable1.getIntrinsicHeight());
        searchEditText.setCompoundDrawables(left ? searchEditSearchDrawable : null, null, right ? searchEditScanDrawable1 : null, null);
        //设置drawable后更新hint
        if (isNewHintMode()) {
            searchEditText.setHint(getResources().getText(R.string.search_hint_nbsp_new));
        } else {
            searchEditText.setHint(getResources().getText(R.string.search_hint_nbsp));
        }
    }

    private boolean isNewHintMode() {
        // Codes 3, 1, 2, 5 and 12 use the new hint; 4, 6, 0 and unmatched codes use the old one.
        return searchFunction == 3
                || searchFunction == 1
                || searchFunction == 2
                || searchFunction == 5
                || searchFunction == 12;
    }

    public boolean isStopEditTextRequestFocus() {
        return stopEditTextRequestFocus;
    }


    /**
     * A single shared instance, so removeCallbacks can cancel the delayed posts made by
     * onTabChanged and requestKeyboard.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stopEditTextRequestFocus && searchEditText != null) {
                searchEditText.requestFocus();
            }
        }
    };

    /**
     * 联想需要主动请求弹出键盘
     */
    public void requestKeyboard() {
        // Focus is requested only when the default tab is selected. stopEditTextRequestFocus can
        // still block it when the runnable runs.
        if(searchTab.isDefaultSelect()){
            postDelayed(focusRunnable, FOCUS_DELAY_MS);
        }
    }
}
