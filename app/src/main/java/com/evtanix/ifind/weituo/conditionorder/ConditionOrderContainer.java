/*
 * Hosts the condition-order screen: a FrameLayout with a two-tab title bar, a ViewPager of
 * condition-order pages and a floating voice button. It forwards lifecycle, theme and
 * runtime-parameter events to the page whose frame id the title bar currently holds.
 * onPageFinishInflate must run first, because it inflates the pages, builds the adapter and
 * registers listeners; onRemove tears all of that down. The title bar object holds the shared
 * state (position, current frame id and last frame id). parseRuntimeParam and onTitileTabChanged
 * update that state before refreshCurrentFrame brings the selected page to the foreground and logs
 * CBAS events. Guides inflated from ViewStubs appear while preference flags read through SPUtils
 * are true (their default), and they hide the voice button and the host title bar while visible.
 */
package com.evtanix.ifind.weituo.conditionorder;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderDataManager;
import com.evtanix.ifind.weituo.conditionorder.interfaces.ConditionOrder;
import com.evtanix.ifind.weituo.conditionorder.interfaces.OnTitleChangeListener;
import com.evtanix.ifind.weituo.conditionorder.myorder.component.MyOrderContainer;
import com.evtanix.ifind.weituo.conditionorder.neworder.component.NewOrderFirstPage;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;
import com.evtanix.ifind.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.ifind.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;

/**
 * Implements the container, component, theme, page-change and title-tab interfaces; the menu,
 * back, lock, activity and notify callbacks below are empty or return false or 0.
 */
public class ConditionOrderContainer extends FrameLayout implements ComponentContainer, Component, OnThemeChangeListener, ViewPager.OnPageChangeListener, OnTitleChangeListener {
    /**
     * Event codes for handleComponentEvent; its switch matches the literal values 1 to 5, so these
     * numbers must stay in step with it.
     */
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONPAGEFINISHLOAD = 4;
    public static final int EVENT_ONREMOVE = 3;
    public static final int EVENT_SETTHEME = 5;
    public static final String TAG = "TJD";
    /**
     * Built once in initViews from pages keyed by page id and null before that, so every callback
     * that uses it relies on onPageFinishInflate having run.
     */
    private ViewPagerAdapter pagerAdapter;
    /**
     * Set only by a type-21 runtime param holding an EQBasicStockInfo; used as the default stock
     * for voice recognition and cleared in onBackground.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Inflated with this as layout parent but not attached; getTitleStruct hands it to the host.
     * Its position, frame id and last frame id drive all event routing, and onRemove sets it to
     * null.
     */
    private ConditionOrderTitle titleBar;
    private CustomViewPager viewPager;
    private ImageView voiceButton;
    /**
     * Both guides stay null until their ViewStub is inflated, and the visibility checks depend on
     * that.
     */
    private ConditionGuide conditionGuide;
    private VoiceConditionGuide voiceConditionGuide;

    /**
     * Each call builds a new title-bar icon whose click opens the protocol page.
     */
    private View createHelpView() {
        View helpBtn = HxViewUtil.createTitleBarImage(getContext(), R.drawable.drivewealth_help_icon);
        helpBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ConditionOrderContainer.this.openProtocolFrame();
            }
        });
        return helpBtn;
    }

    /**
     * Delivers the event only when a page is registered under frameId and implements
     * ConditionOrder; any other id is ignored.
     */
    private void dispatchComponentEvent(int frameId, int eventType) {
        View pageView = findPageView(frameId);
        if (pageView != null && (pageView instanceof ConditionOrder)) {
            handleComponentEvent((ConditionOrder) pageView, eventType);
        }
    }

    /**
     * Maps the event codes to ConditionOrder callbacks, with code 4 going to onPageFinishInflate;
     * a null component or an unknown code does nothing.
     */
    private void handleComponentEvent(ConditionOrder component, int eventType) {
        if (component != null) {
            switch (eventType) {
                case 1:
                    component.onBackground();
                    return;
                case 2:
                    component.onForeground();
                    return;
                case 3:
                    component.onRemove();
                    return;
                case 4:
                    component.onPageFinishInflate();
                    return;
                case 5:
                    component.setTheme();
                    return;
                default:
                    return;
            }
        }
    }

    private void parseComponentParam(ConditionOrder component, EQParam param) {
        if (component != null) {
            component.parseRuntimeParam(param);
        }
    }

    /**
     * Reuses TradeCBASUtil's default jump model when there is one and stamps it with the current
     * frame id. It sets the CBAS object to "af_" plus the page tag only when no object is set and
     * the tag is non-empty; a tag "x" gives "af_x".
     */
    private void reportCbasJump() {
        CbasJumpPageModel model = TradeCBASUtil.getDefaultJumpPageModel();
        if (model == null) {
            model = new CbasJumpPageModel();
        }
        model.setmFrameId(String.valueOf(this.titleBar.getFrameId()));
        if (model.getmCbasObj() == null && !TextUtils.isEmpty(ConditionOrderUtils.getPageTag(this.titleBar.getFrameId()))) {
            model.setmCbasObj("af_" + ConditionOrderUtils.getPageTag(this.titleBar.getFrameId()));
        }
        TradeCBASUtil.logPageModel(model);
        TradeCBASUtil.logJumpModel(null);
        // CBAS data is logged as null only when the model came from the web and the current frame
        // has CBAS disabled.
        if (model.isFromWeb() && !TradeCBASUtil.isFrameCbasEnabled(this.titleBar.getFrameId())) {
            TradeCBASUtil.logCbasData(null);
        }
    }

    /**
     * With a null root, the layout attributes of the page layout's root element are dropped until
     * the adapter attaches the view.
     */
    private View inflatePage(int position) {
        return LayoutInflater.from(getContext()).inflate(ConditionOrderUtils.getPageLayoutAt(position), null);
    }

    /**
     * Returns null when the adapter holds no page for frameId.
     */
    private View findPageView(int frameId) {
        View page = this.pagerAdapter.findPage(frameId);
        return page == null ? null : page;
    }

    /**
     * Logs a CBAS jump tagged with the current page tag plus ".help", then posts an action to the
     * main thread that opens frame 2804 with a browser param built from the "condition_protocol"
     * URL.
     */
    private void openProtocolFrame() {
        CbasJumpPageModel pageModel = new CbasJumpPageModel(String.valueOf(2804), null, "free_intro_tjdxy");
        TradeCBASUtil.sendJumpModelCbas(ConditionOrderUtils.getPageTag(this.titleBar.getFrameId()) + ".help", pageModel, false);
        EQAction action = new EQGotoFrameAction(1, 2804);
        String url = TradeProxy.getUrlByKey("condition_protocol", true);
        action.setParam(new EQParam(19, CommonBrowserUtil.createWithFontZoom("", url, "no")));
        TradeProxy.runOnMainThread(action);
    }

    private void disableViewPagerScroll() {
        this.viewPager.setScroll(false);
        this.viewPager.setClickAnima(false);
    }

    /**
     * Uses titleBar and viewPager, so it must follow initViews; unregisterListeners removes the
     * same registrations in onRemove.
     */
    private void registerListeners() {
        HxThemeManager.addThemeChangeListener(this);
        this.titleBar.setOnTitleTabChangeListener(this);
        this.titleBar.initEvent();
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * Applies the stored title position to both the tab highlight and the pager, so a position set
     * earlier by parseRuntimeParam takes effect when the host requests the title struct.
     */
    private void syncTitleSelection(ConditionOrderTitle titleView) {
        if (titleView != null) {
            titleView.setSelect(this.titleBar.getPosition());
            this.viewPager.setCurrentItem(this.titleBar.getPosition());
        }
    }

    /**
     * Inflates one page per ConditionOrderUtils entry, keyed by its page id, and passes the
     * SparseArray to the adapter. A duplicate page id replaces the earlier page, because
     * SparseArray.put overwrites.
     */
    private void initViews() {
        this.titleBar = (ConditionOrderTitle) LayoutInflater.from(getContext()).inflate(R.layout.layout_conditionorder_titlebar, this, false);
        this.viewPager = (CustomViewPager) findViewById(R.id.vp_conditionorder);
        this.voiceButton = (ImageView) findViewById(R.id.condition_voice_btn);
        SparseArray<View> pages = new SparseArray<>();
        int pageCount = ConditionOrderUtils.getPageCount();
        for (int i = 0; i < pageCount; i++) {
            pages.put(ConditionOrderUtils.getPageIdAt(i), inflatePage(i));
        }
        this.pagerAdapter = new ViewPagerAdapter(pages);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.voiceButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // While the first-voice flag is true (the default), a click shows the voice guide;
                // otherwise it logs ".yytjd" and starts recognition directly.
                if (SPUtils.getBoolean("sp_name_condition_config", "sp_key_first_enter_voice_condition", true)) {
                    TradeCBASUtil.logStockCbas(ConditionOrderUtils.getPageTag(3026) + ".firstyytjd", null, false);
                    ConditionOrderContainer.this.voiceButton.setVisibility(View.GONE);
                    ViewStub viewStub = (ViewStub) ConditionOrderContainer.this.findViewById(R.id.voice_conditionorder_guide);
                    // findViewById finds the stub only before its first inflate, since inflating
                    // removes it from the tree; later clicks skip this setup.
                    if (viewStub != null) {
                        viewStub.inflate();
                        ConditionOrderContainer.this.voiceConditionGuide = (VoiceConditionGuide) ConditionOrderContainer.this.findViewById(R.id.voice_guide);
                        ConditionOrderContainer.this.voiceConditionGuide.setOnGuideClickListener(new VoiceConditionGuide.OnGuideClickListener() {
                            public void onClick() {
                                ConditionOrderContainer.this.voiceButton.setVisibility(View.VISIBLE);
                                TradeCBASUtil.logStockCbas(ConditionOrderUtils.getPageTag(3026) + ".try", null, false);
                                ConditionOrderContainer.this.startVoiceRecognition();
                            }
                        });
                    }
                    // Hides the host title bar only when the guide exists, is VISIBLE (value 0)
                    // and the host returns a title bar.
                    if (!(ConditionOrderContainer.this.voiceConditionGuide == null || ConditionOrderContainer.this.voiceConditionGuide.getVisibility() != 0 || TradeProxy.getTitleBar(ConditionOrderContainer.this.getContext()) == null)) {
                        TradeProxy.getTitleBar(ConditionOrderContainer.this.getContext()).setVisibility(View.GONE);
                    }
                } else {
                    TradeCBASUtil.logStockCbas(ConditionOrderUtils.getPageTag(3026) + ".yytjd", null, false);
                    ConditionOrderContainer.this.startVoiceRecognition();
                }
            }
        });
    }

    /**
     * Sends the foreground event (2) to the current frame's page. CBAS jump and page-view logging
     * run for every frame except 3027.
     */
    private void refreshCurrentFrame() {
        View pageView = findPageView(this.titleBar.getFrameId());
        if (pageView != null && (pageView instanceof ConditionOrder)) {
            handleComponentEvent((ConditionOrder) pageView, 2);
        }
        if (this.titleBar.getFrameId() != 3027) {
            reportCbasJump();
            reportFrameView();
        }
    }

    /**
     * Anchors the voice session at the voice button, uses the "voice_condition_protocol" URL for
     * help and routes results to NewOrderFirstPage's callback. The stored stock becomes the
     * default only when one is present.
     */
    private void startVoiceRecognition() {
        VoiceTransManager.Config config = new VoiceTransManager.Config(getContext(), VoiceTransManager.Function.TYPE_TJD);
        String config_url = TradeProxy.getUrlByKey("voice_condition_protocol", true);
        config.setCbasPrefix(ConditionOrderUtils.getPageTag(3026)).setAnchorView(this.voiceButton).setShowAtBottom(true).setAutoDismiss(false).setShowHelp(true).setHelpUrl(config_url).setRecognizeCallback(new NewOrderFirstPage.VoiceRecognizeResultImpl());
        if (this.stockInfo != null) {
            config.setDefaultStock(this.stockInfo);
        }
        VoiceTransManager.getInstance().start(config);
    }

    private void unregisterListeners() {
        HxThemeManager.removeThemeChangeListener(this);
        this.titleBar.setOnTitleTabChangeListener(null);
        this.titleBar.removeEvent();
        this.viewPager.removeOnPageChangeListener(this);
    }

    private void reportFrameView() {
        TradeCBASUtil.logStockCbas(ConditionOrderUtils.getPageTag(this.titleBar.getFrameId()), null, false);
    }

    /**
     * Logs the frame CBAS for titleBar's frame id as it stands at call time; from
     * onTitileTabChanged, that is still the frame before the switch.
     */
    private void reportTabChange(CbasJumpPageModel jumpModel, String cbasPrifix) {
        TradeCBASUtil.sendCbasModel(1, cbasPrifix, false, null, null, jumpModel);
        TradeCBASUtil.logFrameCbas(this.titleBar.getFrameId(), ConditionOrderUtils.getPageTag(this.titleBar.getFrameId()));
    }

    /**
     * Reskins the voice button and title bar, then sends the theme event (5) to every page in
     * adapter order.
     */
    private void refreshTheme() {
        SkinManager.getInstance().setImageResource(this.voiceButton, R.drawable.ic_voice_tjd_btn);
        this.titleBar.setTheme();
        int count = this.pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            dispatchComponentEvent(this.pagerAdapter.getPageId(i), 5);
        }
    }

    /**
     * Only ever shows the button, when the primary account supports voice and tab 0 is selected;
     * otherwise its visibility is left unchanged, so callers hide it themselves.
     */
    private void updateVoiceButtonVisibility() {
        if (VoiceTransManager.getInstance().isPrimaryAccountSupported() && this.titleBar.getPosition() == 0) {
            this.voiceButton.setVisibility(View.VISIBLE);
        }
    }

    public ConditionOrderContainer(Context context) {
        super(context);
    }

    public ConditionOrderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Syncs the title and pager to the stored position before handing over the title bar as the
     * middle view.
     */
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        syncTitleSelection(this.titleBar);
        titleBarStruct.setMiddleView(this.titleBar);
        titleBarStruct.setRightView(createHelpView());
        return titleBarStruct;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public void creatCustomTitleView(ActionBar actionBar) {
    }

    public boolean onInnerBack() {
        return false;
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void onActivity() {
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    public void notifyThemeChanged() {
        refreshTheme();
    }

    /**
     * Backgrounds only the current frame's page, releases the voice session and drops the stock,
     * so voice started later has no default stock until a new type-21 param arrives.
     */
    public void onBackground() {
        dispatchComponentEvent(this.titleBar.getFrameId(), 1);
        VoiceTransManager.getInstance().release();
        this.stockInfo = null;
    }

    /**
     * Foregrounds the current page before deciding whether the voice button is visible.
     */
    public void onForeground() {
        refreshCurrentFrame();
        // While the first-enter flag is true, the general guide is shown and the voice button
        // hidden; the guide's click listener reveals the button again when voice is supported.
        if (SPUtils.getBoolean("sp_name_condition_config", "sp_key_first_enter_condition", true)) {
            this.voiceButton.setVisibility(View.GONE);
            ViewStub viewStub = (ViewStub) findViewById(R.id.conditionorder_guide);
            if (viewStub != null) {
                viewStub.inflate();
                this.conditionGuide = (ConditionGuide) findViewById(R.id.guide);
                this.conditionGuide.setOnGuideClickListener(new ConditionGuide.OnGuideClickListener() {
                    public void onClick() {
                        if (VoiceTransManager.getInstance().isPrimaryAccountSupported()) {
                            ConditionOrderContainer.this.voiceButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            if (!(this.conditionGuide == null || this.conditionGuide.getVisibility() != 0 || TradeProxy.getTitleBar(getContext()) == null)) {
                TradeProxy.getTitleBar(getContext()).setVisibility(View.GONE);
            }
        } else {
            updateVoiceButtonVisibility();
        }
        // Runs after the block above, so a visible voice guide overrides any button visibility set
        // there.
        if (SPUtils.getBoolean("sp_name_condition_config", "sp_key_first_enter_voice_condition", true)) {
            if (this.voiceConditionGuide != null && this.voiceConditionGuide.getVisibility() == 0) {
                if (TradeProxy.getTitleBar(getContext()) != null) {
                    TradeProxy.getTitleBar(getContext()).setVisibility(View.GONE);
                }
                this.voiceButton.setVisibility(View.GONE);
            }
        } else {
            updateVoiceButtonVisibility();
        }
    }

    /**
     * Order matters: views and adapter must exist before listeners register and each page gets the
     * inflate event (4), and the theme is applied last so every page receives it.
     */
    public void onPageFinishInflate() {
        initViews();
        disableViewPagerScroll();
        registerListeners();
        int count = this.pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            dispatchComponentEvent(this.pagerAdapter.getPageId(i), 4);
        }
        refreshTheme();
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Keeps the title in step with the pager; only tab 0 may show the voice button.
     */
    public void onPageSelected(int i) {
        if (this.titleBar != null) {
            this.titleBar.changeTitle(i);
        }
        if (i != 0) {
            this.voiceButton.setVisibility(View.GONE);
        } else {
            updateVoiceButtonVisibility();
        }
    }

    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Unregisters first so theme and page callbacks stop arriving, and sends the remove event (3)
     * to every page before the pages are cleared. After this, titleBar is null, so the methods
     * that read it need a new onPageFinishInflate.
     */
    public void onRemove() {
        unregisterListeners();
        int count = this.pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            dispatchComponentEvent(this.pagerAdapter.getPageId(i), 3);
        }
        this.pagerAdapter.clearPages();
        this.titleBar = null;
        this.viewPager.removeAllViews();
        ConditionOrderDataManager.getInstance().clearAllData();
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    /**
     * Tab 0 builds the prefix from the current page's frame id if that page is a MyOrderContainer
     * (otherwise -1) and targets frame 3026. Tab 1 uses the current frame's tag, targets 3027 and
     * logs the second page's own frame id. Any other position keeps frameId -1 and an empty
     * prefix. The old frame is then stored as last and backgrounded, and the new one foregrounded.
     */
    public void onTitileTabChanged(int position) {
        int frameId = -1;
        CbasJumpPageModel model = new CbasJumpPageModel();
        String cbaspre = "";
        switch (position) {
            case 0:
                this.viewPager.setCurrentItem(0);
                View pageView = this.pagerAdapter.findPage(this.titleBar.getFrameId());
                if (pageView instanceof MyOrderContainer) {
                    frameId = ((MyOrderContainer) pageView).getFrameId();
                }
                cbaspre = ConditionOrderUtils.getPageTag(frameId) + ConditionOrderTitle.getCBASObj(position);
                frameId = 3026;
                model.setmFrameId(String.valueOf(3026));
                break;
            case 1:
                this.viewPager.setCurrentItem(1);
                // The page at position 1 must be a MyOrderContainer, because this cast has no
                // instanceof check.
                int pageViewId = ((MyOrderContainer) this.pagerAdapter.getPageView(position)).getFrameId();
                cbaspre = ConditionOrderUtils.getPageTag(this.titleBar.getFrameId()) + ConditionOrderTitle.getCBASObj(position);
                frameId = 3027;
                model.setmFrameId(String.valueOf(pageViewId));
                break;
        }
        reportTabChange(model, cbaspre);
        this.titleBar.setLastFrameId(this.titleBar.getFrameId());
        dispatchComponentEvent(this.titleBar.getLastFrameId(), 1);
        this.titleBar.setFrameId(frameId);
        refreshCurrentFrame();
    }

    /**
     * A type-229 param carries a target frame id; 3026 selects tab 0, and any id not handled below
     * sets position -1 and keeps the given id. For example, value 3029 gives position 1, frame
     * 3027 and a type-233 param with value 3029. The resulting param then goes to the page for the
     * new frame id.
     */
    public void parseRuntimeParam(EQParam param) {
        int type = param.getValueType();
        if (229 == type) {
            int frameId = ((Integer) param.getValue()).intValue();
            int position = 0;
            int tempFrameId = this.titleBar.getFrameId();
            // 3028-3030 are shown inside the second tab (frame 3027)
            switch (frameId) {
                case 3026:
                    frameId = 3026;
                    break;
                case 3028:
                case 3029:
                case 3030:
                    frameId = 3027;
                    position = 1;
                    param = new EQParam(233, param.getValue());
                    break;
                default:
                    position = -1;
                    break;
            }
            this.titleBar.setPosition(position);
            this.titleBar.setFrameId(frameId);
            // Records the frame held before this param so that the previous page can still be
            // identified.
            this.titleBar.setLastFrameId(tempFrameId);
        }
        // A type-21 value is stored only if it is an EQBasicStockInfo; either way the param is
        // still forwarded to the current page below.
        if (21 == type) {
            Object obj = param.getValue();
            if (obj instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) obj;
            }
        }
        View pageView = findPageView(this.titleBar.getFrameId());
        if (pageView != null && (pageView instanceof ConditionOrder)) {
            parseComponentParam((ConditionOrder) pageView, param);
        }
    }
}
