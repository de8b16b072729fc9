/*
 * Runs a full-site search screen: a search box sits above a tab strip that is bound to a
 * ViewPager, and each tab's page is inflated from a layout resource only when the pager first asks
 * for it. parseRuntimeParam chooses between the normal ten-tab set and a one-tab report-table set,
 * picks the starting tab and sets flags such as hidden tabs or hidden hot search, and
 * ContentAdapter hands those flags to each page as it is inflated. Typed text flows from the edit
 * box's afterTextChanged to doSearch and then changeSearchContent, which tells every inflated page
 * and asks the selected one to search. onForeground and onBackground form a pair: they pass the
 * lifecycle to the selected page, swap the window's soft-input mode, add and remove the back-key
 * listener, and save and restore the keyboard type through SPConfig. The custom keyboard helper,
 * soft-keyboard listener and voice input view are wired up in onFinishInflate and released in
 * onRemove.
 */
package com.evtanix.android.component.search.fullsite;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.search.HxTool;
import com.evtanix.android.component.search.fullsite.view.FullSiteSearchBasePage;
import com.evtanix.android.component.search.fullsite.view.FullSiteSearchReportTablePage;
import com.evtanix.android.component.search.fullsite.view.VoiceInputView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.picker.TitleOrContentPickerView;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.widget.SoftKeyBoardListener;
import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.android.net.NetWorkStatusObserver;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.KeyBackUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.keyboardwizard.KeyActionListener;
import com.zenvivo.android.b2c.keyboardwizard.KeyboardHelper;
import com.zenvivo.android.b2c.keyboardwizard.KeyboardHost;
import com.zenvivo.android.b2c.keyboardwizard.KeyboardState;
import com.zenvivo.android.b2c.keyboardwizard.KeyboardStateListener;
import com.zenvivo.event_capture_api.event.Action;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The class implements its own listener interfaces, so it receives page changes, tab clicks and
 * selections, view clicks and tab jump requests from its pages directly. It registers with
 * EventBus in onFinishInflate and unregisters in onRemove, and it gets bus events through the two
 * onEventMainThread methods.
 */
public class FullSiteSearchContainer extends RelativeLayout
        implements Component, ComponentContainer, ViewPager.OnPageChangeListener, OnTabClickListener,
        QMUITabSegment.OnTabSelectedListener, View.OnClickListener, ChangeTabListener {

    public static final int BIAOTI = 0;
    /**
     * QUANWEN holds the tab type value 1, which parseRuntimeParam uses as the fallback when the
     * requested type is not in tabTypeList.
     */
    public static final int QUANWEN = 1;

    /**
     * Static, so every instance shares one value. onPickerResult sets it from the picker's search
     * type and onRemove resets it to 0.
     */
    public static int searchType;

    /**
     * These keys are read from the JSON string that parseRuntimeParam accepts when the param value
     * type is 171.
     */
    public static final String PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_SEARCH_TEXT = "search_text";
    public static final String PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_SEARCH_NOW = "search_now";
    public static final String PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_HINT_CONTENT = "hint_content";

    public static final String PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_HIDE_TAB = "hide_tab";
    public static final String PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_HIDE_HOT_SEARCH = "hide_hot_search";
    public static final String PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_HIDE_IMG_SEARCH = "hide_img_search";
    public static final String PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_LIMIT_SEARCH_HS = "limit_search_hs";
    public static final String PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_JUMP_F9 = "jump_f9";
    private static final String LOG_TAG = "FullSiteSearchContainer";
    //延时
    private static final int POST_DELAY_MS = 300;
    /**
     * Maps a page position to a tab type value; parseRuntimeParam turns an incoming type into a
     * position with indexOf. For example, type 5 is at position 8 and type 12 at position 2. Its
     * order must match tabNames, tabCodes, tabHintResIds and tabLayoutIds, which all hold ten
     * entries.
     */
    private List<Integer> tabTypeList = new ArrayList<Integer>() {
        {
            add(0); //综合
            add(1); //证券
            add(12); //理财
            add(10);  //EDB
            add(2);  //路演
            add(9);  //产业
            add(3);  //企业
            add(4); //资讯
            add(5); //研报
            add(6); //公告
        }
    };
    /**
     * The report-table set has this single type, 11, so every special jump resolves to position 0.
     */
    private List<Integer> specialTypeList = new ArrayList<Integer>() {
        {
            add(11);
        }
    };

    private EditText searchEditView;
    private ImageView deleteButton;
    private ImageView insertButton;
    private TextView cancelView;
    private VoiceInputView voiceInputView;


    /**
     * Titles of the normal pages. jumpToOtherTab also uses them to find a page by title, and
     * getTabName uses them for keyboard analytics.
     */
    private String[] tabNames = {"综合", "证券", "理财", "EDB", "路演", "产业", "企业", "资讯", "研报", "公告"};
    private String[] reportTableTabNames = {"统计报表"};

    /**
     * Per-position analytics codes. onPageSelected copies the selected one into cbasTabName, and
     * reportSousuoClick appends ".sousuo" to it.
     */
    private String[] tabCodes = {"zonghe", "zhengquan", "financing", "EDB", "luyan", "chanye", "qiye", "zixun", "yanbao", "gonggao"};
    private String[] reportTableCodes = {"tongjibaobiao"};

    /**
     * Search box hints indexed by page position; onPageSelected posts the selected one through
     * FullSiteSearchManager.postSearchHint.
     */
    private int[] tabHintResIds = {
            R.string.ifind_string_fullsite_search_comprehensive_hint,//综合
            R.string.ifind_string_fullsite_search_stock_hint,//证券
            R.string.ifind_string_fullsite_search_financing_hint,//理财
            R.string.ifind_string_fullsite_search_data_hint,//数据
            R.string.ifind_string_fullsite_search_roadshow_hint,//路演
            R.string.ifind_string_fullsite_search_industry_hint,//产业
            R.string.ifind_string_fullsite_search_enterprise_hint,//企业
            R.string.ifind_string_fullsite_search_news_hint,//资讯
            R.string.ifind_string_fullsite_search_report_hint,//研报
            R.string.ifind_string_fullsite_search_announcement_hint};//公告

    private int[] reportTableHintResIds = {
            R.string.ifind_string_fullsite_search_report_table_hint//统计报表
    };

    /**
     * Layout inflated for each position by ContentAdapter.instantiateItem through the item's
     * position field. Positions 1 and 2 share the stock page layout, and instantiateItem tells
     * them apart by the item title.
     */
    private int[] tabLayoutIds = {R.layout.full_site_search_comprehensive_page,//综合
            R.layout.full_site_search_stock_page,//证券
            R.layout.full_site_search_stock_page,//理财 和证券共用一个page
            R.layout.full_site_search_data_page,//数据
            R.layout.full_site_search_luyan_page,//路演
            R.layout.full_site_search_industry_page,//产业
            R.layout.full_site_search_enterprise_page,//企业
            R.layout.full_site_search_news_page,//资讯
            R.layout.full_site_search_report_page,//研报
            R.layout.full_site_search_announcement_page};//公告

    private int[] reportTableLayoutIds = {R.layout.full_site_search_report_table_page//统计报表
    };

    /**
     * One entry per tab, rebuilt by setupContent. Each entry's component starts null and is filled
     * when the adapter first inflates that page, so pages never shown have no component.
     */
    private List<FullSiteSearchResultItemData> resultItems;
    private ContentAdapter contentAdapter;

    private QMUITabSegment tabSegment;
    private FixedViewPager viewPager;

    private NetWorkStatusObserver netWorkObserver = null;
    /**
     * Last text accepted by changeSearchContent. onPageSelected sends it to the newly selected
     * page so that page searches the same words.
     */
    private String currentContent = "";

    /**
     * Starts true and is set again by onActivity. While it is true, onForeground reselects
     * initialTabIndex and restoreKeyboard shows or hides the keyboard; restoreKeyboard then clears
     * it.
     */
    private boolean pendingRefresh = true;
    /**
     * Text for the first page when it is inflated. parseRuntimeParam resets it to an empty string,
     * so after a param call the initial page posts a search event even with no text. It is null
     * only before any param call or after use, and then the page is asked to search "" directly.
     */
    private String pendingSearchText = null;

    private HxTool hxTool;

    /**
     * Raw text from the last edit. doSearch may cut it down to 20 characters in place.
     */
    private String searchText;
    private KeyboardHelper keyboardHelper = null;
    /**
     * Defaults to the position of type 1, which is 1. This works because tabTypeList is declared
     * above, so it is already filled when this initializer runs.
     */
    private int initialTabIndex = tabTypeList.indexOf(1);
    /**
     * When true, setupContent, onPageSelected and parseRuntimeParam use the report-table arrays
     * instead of the normal ones.
     */
    private boolean isSpecialJump = false;
    private SoftKeyBoardListener softKeyBoardListener = null;
    private TitleOrContentPickerView pickerView;
    private LinearLayout reportFilterLayout;
    private ImageView searchIcon;
    /**
     * Last event received from the bus. Its extraMap goes with the next page search, in
     * changeSearchContent or onPageSelected, and the field is then set to null so the map is sent
     * only once.
     */
    private FullSiteSearchEventAttri eventAttri;
    // 限制搜索跳转个股弹窗的类型
    private String limitSearchType = "";
    /**
     * Latest state from the keyboard helper's listener. It stays null until the first callback,
     * which is how that listener tells that the keyboard opened for the first time.
     */
    private KeyboardState keyboardState = null;
    //1 表示通过标签栏选中 tab，-1 表示代码触发选中，0 为其他情况
    private int tabSelectSource = 0;

    /**
     * 当前选中的 Tab 对应的 CBAS 统计名
     */
    private String cbasTabName = "zhengquan";
    /**
     * 当前选中的 Tab 在 tabTypeList 中的索引
     */
    private int selectedTabIndex = 0;

    /**
     * Set by jumpToOtherTab. onPageSelected uses it once: when the page being left is position 0,
     * it resets the new page's result filter and clears the flag.
     */
    private boolean resetFilterOnTab = false;

    /**
     * 是否隐藏Tab,默认为显示
     */
    private boolean hideTab = false;
    /**
     * 是否隐藏热门搜索
     */
    private boolean hideHotSearch = false;
    /**
     * 是否限制搜索代码类型
     */
    private boolean limitSearchHs = false;
    /**
     * 是否直接跳转F9
     */
    private boolean jumpF9 = false;
    /**
     * 跳转个股详情类型
     */
    private String id = "";


    /**
     * 是否隐藏图片搜索,默认为显示
     */
    private boolean hideImgSearch = false;
    /**
     * 是否直接进入搜索结果,默认转搜索首页展示
     */
    private boolean forwardSearchNow = false;
    /**
     * 是否延迟弹出键盘；为 false 时本次改为收起键盘
     */
    private boolean useDelayedKeyboard = true;

    /**
     * edb 二级功能页
     */
    private int edbFunctionType = -1;
    /**
     * 统计报表 六级页面的ModelKey
     */
    private String reportTableModel = "";

    /**
     * Neither constructor sets anything up; view lookup and wiring happen in onFinishInflate, so
     * the layout must be inflated from XML for the container to work.
     */
    public FullSiteSearchContainer(Context context) {
        super(context);
    }

    public FullSiteSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one tab with the given title; setupTabs calls it once for each name in the active
     * set.
     */
    private QMUITabSegment.Tab createTab(String name) {
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(name);
        tab.U(CompatibilityMethod.getColor(getContext(), R.color.ifind_color_a9a9a9_666666),
                CompatibilityMethod.getColor(getContext(), com.evtanix.form.R.color.color_ea433a));

        tab.V((int) getResources().getDimension(com.evtanix.form.R.dimen.global_14));

        return tab;
    }


    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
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

    /**
     * Marks the screen for refresh, so the next onForeground selects the initial tab again and
     * restores the keyboard.
     */
    @Override
    public void onActivity() {
        pendingRefresh = true;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Only the page at the strip's selected index is sent to the background. The keyboard type is
     * saved under the same preference keys that restoreKeyboard reads back, and
     * adjustWindowInput(false) puts back the soft-input mode saved on foreground.
     */
    @Override
    public void onBackground() {
        if (tabSegment != null && resultItems != null) {
            int index = tabSegment.getSelectedIndex();
            if (index >= 0 && index < resultItems.size()) {
                Component c = resultItems.get(index).component;
                if (c != null) {
                    c.onBackground();
                }
            }
        }
        // Pairs with addListener in onForeground, so back presses reach keyBackListener only while
        // this screen is in front.
        KeyBackUtil.INSTANCE.removeListener(keyBackListener);//移除返回处理逻辑
        hideKeyboard();

        // 保存当前的键盘类型用于下次展示使用
        SPConfig.writeInt(getContext(), "sp_name_full_search_keyboard_type", "sp_key_full_search_keyboard_type",
                FullSiteSearchManager.getCurrentBoardType());
        adjustWindowInput(false);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    /**
     * The order matters: initViews must run first because initKeyboardHelper passes searchEditView
     * to the builder, and initVoiceInput gives both the edit view and keyboardHelper to the voice
     * view. The EventBus registration pairs with the unregister call in onRemove.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        MiddlewareProxy.reportBehavior("af_ssrk");
        EventBus.getDefault().register(this);
        initViews();
        initKeyboardHelper();
        initVoiceInput();
        registerNetworkObserver();
    }

    @Override
    public void onForeground() {
        // On each foreground, the selected page is brought forward, the soft-input mode is
        // switched, and the back listener is added before the keyboard is handled.
        new NewCBASBuilder().send("souSuo", Action.CLICK, false);
        if (tabSegment != null && resultItems != null) {
            int index = tabSegment.getSelectedIndex();
            if (index >= 0 && index < resultItems.size()) {
                Component c = resultItems.get(index).component;
                if (c != null) {
                    c.onForeground();
                }
            }
        }
        adjustWindowInput(true);
        KeyBackUtil.INSTANCE.addListener(keyBackListener);//设置返回处理逻辑
        // A pending refresh reselects the initial tab and then runs the keyboard update and
        // restore in a Runnable posted through GlobalHandler, which runs after this call returns.
        // Otherwise only the saved keyboard type is restored, because restoreKeyboard shows or
        // hides nothing when pendingRefresh is false.
        if (pendingRefresh) {
            tabSegment.selectTab(initialTabIndex);
            tabSegment.notifyDataChanged();
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateKeyboardType();
                    restoreKeyboard();
                }
            });
        } else {
            restoreKeyboard();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDoubleTap(int screenid) {

    }

    /**
     * A touch that lands outside the edit box, the tab strip and the voice input view hides the
     * keyboard. The event is still passed to super, so the touched child handles it as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!MiddlewareProxy.isTouchInsideView(searchEditView, ev) &&
                !MiddlewareProxy.isTouchInsideView(tabSegment, ev) &&
                !MiddlewareProxy.isTouchInsideView(voiceInputView, ev)) {
            hideKeyboard();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Handles a page change in this order: the old page goes to the background, the index is
     * recorded, analytics are sent, the analytics code and search bar layout are updated, the new
     * page comes to the foreground and searches currentContent, the hint is posted, and the tab
     * strip is synced.
     */
    @Override
    public void onPageSelected(int position) {
        if (resultItems == null || position < 0 || position >= resultItems.size()) {
            return;
        }

        // notifyTabBackground reads selectedTabIndex before it is updated on the next lines, so it
        // reaches the page being left.
        notifyTabBackground();
        int oldTopIndex = selectedTabIndex;
        selectedTabIndex = position;
        FullSiteSearchResultItemData data = resultItems.get(position);
        new NewCBASBuilder().addParam("tabName", data.title).addParam("itemName", searchText)
                .send("souSuo_source_tabClick", Action.CLICK, false);
        // The switch uses data.type, which setupContent sets to the page position; positions 9 and
        // above report nothing.
        switch (data.type) {
            case 0:
                MiddlewareProxy.reportBehavior("af_ssjg_comprehensive");
                break;
            case 1:
                MiddlewareProxy.reportBehavior("af_ssjg_stock");
                break;
            case 2:
                MiddlewareProxy.reportBehavior("af_ssjg_roadshow");
                break;
            case 3:
                MiddlewareProxy.reportBehavior("af_ssjg_enterprise");
                break;
            case 4:
                MiddlewareProxy.reportBehavior("af_ssjg_news");
                break;
            case 5:
                MiddlewareProxy.reportBehavior("af_ssjg_report");
                break;
            case 6:
                MiddlewareProxy.reportBehavior("af_ssjg_announcement");
                break;
            case 7:
                MiddlewareProxy.reportBehavior("af_ssjg_registrant");
                break;
            case 8:
                MiddlewareProxy.reportBehavior("af_ssjg_strategy");
                break;
            default:
                break;
        }
        // data.type is the position within the active name array, not the value in tabTypeList.
        // This guard keeps the index within the code array of the current mode.
        String[] useTabCodes = isSpecialJump ? reportTableCodes : tabCodes;
        if (data.type < useTabCodes.length) {
            cbasTabName = useTabCodes[data.type];
        }
        // 根据不同 Tab 调整搜索框样式
        updateSearchBarLayout();
        Component c = data.component;
        if (c != null) {
            c.onForeground();
            // The filter is reset only when the previous page was position 0 and jumpToOtherTab
            // set the flag. Clearing the flag first limits the reset to one page change.
            if (oldTopIndex == 0 && resetFilterOnTab && c instanceof FullSiteSearchBasePage) {
                resetFilterOnTab = false;
                ((FullSiteSearchBasePage) c).resetResultFilterData();
            }
            if (c instanceof FullSiteSearchResultTabBase) {

                // When the pending event carries an extraMap, that same map object receives
                // isChangeTab and is passed on. Otherwise a fresh map is used. eventAttri is then
                // cleared so the map is not sent again.
                HashMap<String, Object> extraMap = new HashMap<>();

                if (eventAttri != null && eventAttri.extraMap != null) {
                    extraMap = eventAttri.extraMap;
                }

                extraMap.put("isChangeTab", true);
                ((FullSiteSearchResultTabBase) c).requestSearchContent(currentContent, extraMap);
                eventAttri = null;
            }
        }

        // The first argument is 1 when tabSelectSource is 1, which onTabSelected sets for a
        // selection from the strip, and 2 for any other value. The source is then reset to 0 for
        // the next change.
        if (!TextUtils.isEmpty(cbasTabName)) {
            MiddlewareProxy.sendCbasModel(new CbasModel(tabSelectSource == 1 ? 1 : 2, cbasTabName, null, null));
            tabSelectSource = 0;
        }
        int[] useTabHintIds;
        if (isSpecialJump) {
            useTabHintIds = reportTableHintResIds;
        } else {
            useTabHintIds = tabHintResIds;
        }
        // Indexed by position, so the active hint array needs an entry for every position in the
        // active set; the report-table set has one entry, for position 0.
        FullSiteSearchManager.postSearchHint(getContext().getString(useTabHintIds[position]));

        if (tabSegment != null) {
            // 设置源标识为"代码触发" (-1)
            tabSelectSource = -1;
            // 触发 TabSegment 的选中动画和逻辑
            tabSegment.selectTab(position);
            // 恢复源标识
            tabSelectSource = 0;
        }
    }

    /**
     * Tears down every page the adapter has inflated, not only the selected one, and then releases
     * the network observer, the EventBus registration, the voice view, the shared searchType, the
     * soft-keyboard listener and the keyboard helper.
     */
    @Override
    public void onRemove() {
        hideKeyboard();
        if (resultItems != null) {
            for (int i = 0; i < resultItems.size(); i++) {
                FullSiteSearchResultItemData item = resultItems.get(i);
                if (item != null && item.component != null) {
                    item.component.onRemove();
                }
            }
        }
        NetWorkStatusObservable.getInstance().removeObserver(netWorkObserver);
        EventBus.getDefault().unregister(this);
        if (voiceInputView != null) {
            voiceInputView.onRemove();
        }
        searchType = 0;
        if (softKeyBoardListener != null) {
            softKeyBoardListener.unregister();
        }
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    /**
     * Two value types are read. Type 189 gives the tab type directly as an Integer, plus an
     * optional EDB function type. Type 171 gives a JSON string with the tab id and the flags. The
     * extras below are read afterwards and override the JSON flags: JSON hide_tab false with a
     * jumpSearchHideTab extra of true leaves the tab strip hidden.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null) {
            return;
        }
        // The tab type value defaults to 1 when the param has neither recognised type or its value
        // has the wrong class.
        int value = 1;
        // Each call resets the pending text, so text from an earlier call is not posted to a new
        // initial page.
        pendingSearchText = "";
        if (param.getValueType() == 189 && param.getValue() instanceof Integer) {
            value = (Integer) param.getValue();
            Object edbFunctionType = param.getExtraValue("edb_function_type");
            if (edbFunctionType instanceof Integer) {
                this.edbFunctionType = (int) edbFunctionType;
            }

        } else if (param.getValueType() == 171 && param.getValue() instanceof String) {
            // A parse failure is caught and printed. Fields assigned before the failing call keep
            // their new values, and value stays at whatever it held at that point.
            try {
                JSONObject jsonObject = new JSONObject((String) param.getValue());
                value = jsonObject.optInt("tabId", 1);
                pendingSearchText = jsonObject.optString(PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_SEARCH_TEXT);
                forwardSearchNow = jsonObject.optBoolean(PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_SEARCH_NOW, false);
                hideTab = jsonObject.optBoolean(PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_HIDE_TAB, false);
                hideHotSearch = jsonObject.optBoolean(PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_HIDE_HOT_SEARCH, false);
                // 隐藏热门搜索时同步更新已有页面数据的状态
                if (resultItems != null && hideHotSearch) {
                    for (FullSiteSearchResultItemData item : resultItems) {
                        item.selected = true;
                    }
                }
                limitSearchHs = jsonObject.optBoolean(PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_LIMIT_SEARCH_HS, false);
                // limitSearchType is only set when the flag is true; a false flag leaves any
                // earlier limit type in place.
                if (limitSearchHs) {
                    limitSearchType = "limitSearchF9";
                }
                jumpF9 = jsonObject.optBoolean(PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_JUMP_F9, false);
                if (jumpF9) {
                    id = "jumpToF9";
                    NewCBASUtil.Companion.getInstance().sendEventById("f9Search", Action.SHOW);
                }
                String hintContent = jsonObject.optString(PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_HINT_CONTENT);
                if (!TextUtils.isEmpty(hintContent)) {
                    SpannableString spannableString = new SpannableString(hintContent);
                    if (searchEditView != null) {
                        searchEditView.setHint(spannableString);
                    }
                }
                hideImgSearch = jsonObject.optBoolean(PARAM_OTHER_PAGE_JUMP_TO_STOCK_SEARCH_WITH_HIDE_IMG_SEARCH, false);
                if (insertButton != null) {
                    insertButton.setVisibility(hideImgSearch ? GONE : VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The jumpSearchSpecialConfig extra decides the mode, and the initial position is then
        // looked up in the list for that mode.
        Object initTab = param.getExtraValue("jumpSearchSpecialConfig");
        if (initTab instanceof Boolean) {
            isSpecialJump = (boolean) initTab;
        }
        // For example, value 5 gives position 8. Value 7 is not in the list, so indexOf returns -1
        // and the position falls back to that of type 1, which is 1.
        if (!isSpecialJump) {
            initialTabIndex = tabTypeList.indexOf(value);
            if (initialTabIndex < 0) {//如果找不到选择默认证券tab
                initialTabIndex = tabTypeList.indexOf(QUANWEN);
            }
        } else {//统计报表逻辑走这里
            // specialTypeList holds only 11, so any value, matching or not, ends at position 0.
            initialTabIndex = specialTypeList.indexOf(value);
            if (initialTabIndex < 0) {//如果找不到选择默认类型 11
                initialTabIndex = specialTypeList.indexOf(11);
            }
        }

        //隐藏tab：
        Object hideTabExtra = param.getExtraValue("jumpSearchHideTab");
        if (hideTabExtra instanceof Boolean) {
            hideTab = (boolean) hideTabExtra;
        }

        //隐藏热门搜索：
        Object hideHotSearchExtra = param.getExtraValue("jumpSearchHideHotSearch");
        if (hideHotSearchExtra instanceof Boolean) {
            hideHotSearch = (boolean) hideHotSearchExtra;
            // 隐藏热门搜索时同步更新已有页面数据的状态
            if (resultItems != null && hideHotSearch) {
                for (FullSiteSearchResultItemData item : resultItems) {
                    item.selected = true;
                }
            }
        }

        //限制搜索代码类型
        Object limitSearch = param.getExtraValue("limitSearchType");
        if (limitSearch instanceof String) {
            limitSearchType = (String) limitSearch;
        }

        //个股详情跳转类型
        Object jumpType = param.getExtraValue("jumpSearchJumpType");
        if (jumpType instanceof String) {
            id = (String) jumpType;
        }

        //搜索框提示语
        Object hintContent = param.getExtraValue("jumpSearchHint");
        if (hintContent instanceof String) {
            SpannableString spannableString = new SpannableString(String.valueOf(hintContent));
            if (searchEditView != null) {
                searchEditView.setHint(spannableString);
            }
        }

        //是否隐藏图片搜索
        Object hideImgSearchExtra = param.getExtraValue("jumpSearchHideImgSearch");
        if (hideImgSearchExtra instanceof Boolean) {
            hideImgSearch = (boolean) hideImgSearchExtra;
            if (insertButton != null) {
                insertButton.setVisibility(hideImgSearch ? GONE : VISIBLE);
            }
        }
        //搜索关键字
        Object searchTextExtra = param.getExtraValue("search_text");
        if (searchTextExtra instanceof String) {
            pendingSearchText = (String) searchTextExtra;
        }
        if (param.getExtraValue("jumpSearchReportTableModel") instanceof String) {
            reportTableModel = (String) param.getExtraValue("jumpSearchReportTableModel");
        }

        if (param.getExtraValue("jumpSearchReportPageType") instanceof String) {
            reportPageType = (String) param.getExtraValue("jumpSearchReportPageType");
        }

        if (param.getExtraValue("jumpSearchReportTabName") instanceof String) {
            reportTabName = (String) param.getExtraValue("jumpSearchReportTabName");
        }
        // In report-table mode the items, tabs and adapter are rebuilt with the report-table
        // arrays, replacing the normal set that initViews built. Normal mode keeps the set from
        // initViews.
        if (isSpecialJump) {
            setupContent();
        }
        // Hiding the tab strip also turns off swiping, through setSlide(false), so the user cannot
        // swipe to another page.
        if (hideTab) {
            tabSegment.setVisibility(GONE);
            viewPager.setSlide(false);
        }
    }

    /**
     * Passed to the report-table page when ContentAdapter inflates it, together with reportTabName
     * and reportTableModel.
     */
    private String reportPageType = null;

    private String reportTabName = null;

    /**
     * A change on the tab strip moves the pager with smooth scrolling; the pager's onPageSelected
     * then does the page work.
     */
    @Override
    public void onTabChange(View view, int oldIndex, int newIndex) {
        viewPager.setCurrentItem(newIndex, true);
    }

    @Override
    public void onTabClick(View view, int index) {

    }

    @Override
    public void onTabSelected(int index) {
        //当标签页标记不为“代码触发”(-1)时，才认定为通过标签栏选中(1)
        if (tabSelectSource != -1) {
            tabSelectSource = 1;
        }
    }

    @Override
    public void onTabUnselected(int index) {

    }

    @Override
    public void onTabReselected(int index) {

    }

    /**
     * Setting the text fires afterTextChanged, which runs doSearch(false) and then
     * changeSearchContent, and that forwards this event's extraMap once. With forwardSearchNow,
     * the map is replaced with one that marks an immediate search, and the delayed keyboard is
     * turned off once so restoreKeyboard hides the keyboard instead. Both flags are cleared so
     * later events act normally.
     */
    public void onEventMainThread(FullSiteSearchEventAttri eventAttri) {
        String searchText = eventAttri.content;
        this.eventAttri = eventAttri;
        if (forwardSearchNow) {
            useDelayedKeyboard = false;
            forwardSearchNow = false;
            HashMap<String, Object> extraMap = new HashMap<>();
            extraMap.put("forword_search_now", true);
            this.eventAttri.extraMap = extraMap;
        }
        searchEditView.setText(searchText);
        // Puts the cursor after the last character of the new text.
        searchEditView.setSelection(searchText.length());
    }

    /**
     * Cancel goes back through removeKeyboard. Delete clears the text, which fires
     * afterTextChanged with an empty string and clears every page's content. Insert sends an
     * analytics event and then runs a goto-frame action with the ids shown.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.textView_cancel) {
            removeKeyboard();
        } else if (viewId == R.id.edit_delet) {
            searchEditView.setText("");
            deleteButton.setVisibility(View.GONE);
        } else if (viewId == R.id.edit_insert) {
            new NewCBASBuilder().send("souSuo_imageupload_Picture", Action.CLICK, false);
            EQAction eqAction = new EQGotoFrameAction(-1, 7006);
            EQParam param = new EQGotoParam(252, "sousuo.daorugupiao");
            param.putExtraKeyValue("selfcode_group_is_custom", Boolean.FALSE);
            eqAction.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
        }
    }

    /**
     * 返回键监听
     */
    private KeyBackUtil.OnKeyBackListener keyBackListener = new KeyBackUtil.OnKeyBackListener() {
        // Consumes a back press only while the custom keyboard is visible, by clearing the edit
        // focus. Otherwise it returns false so the normal back handling runs.
        @Override
        public boolean onKeyBack() {
            boolean flag = false;
            if (keyboardHelper != null && keyboardHelper.isKeyboardVisible()) {
                keyboardHelper.clearEditFocus();
                flag = true;
            }
            return flag;
        }
    };

    /**
     * When the system keyboard is visible it is hidden first, and the back action waits 150 ms
     * before it runs. Any other keyboard state goes back at once.
     */
    private void removeKeyboard() {

        new NewCBASBuilder().send("souSuo_fanhui_clickcancel", Action.CLICK, false);
        MiddlewareProxy.sendCbasJump(cbasTabName + ".quxiao", -1);
        if (keyboardState != null && keyboardState.isVisible()
                && keyboardState.getType() == KeyboardHelper.KeyboardType.SYSTEM_KEYBOARD) {
            MiddlewareProxy.hideSoftKeyboard();
            GlobalHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MiddlewareProxy.performBackAction(getContext());
                }
            }, 150);
        } else {
            MiddlewareProxy.performBackAction(getContext());
        }
    }

    /**
     * Depends on searchEditView and keyboardHelper being set already, which the call order in
     * onFinishInflate ensures.
     */
    private void initVoiceInput() {
        voiceInputView = (VoiceInputView) findViewById(R.id.input_container);
        voiceInputView.setEditView(searchEditView);
        voiceInputView.setKeyBoardHelper(keyboardHelper);

    }

    /**
     * The context's activity must be a FragmentActivity, or the cast in setHost fails. The built
     * helper is kept in keyboardHelper before attachListeners is called on it.
     */
    private void initKeyboardHelper() {
        (keyboardHelper = new KeyboardHelper.Builder()
                .setHost(KeyboardHost.ofActivity((FragmentActivity) ActivityUtil.getActivity(getContext())))
                .setEditText(searchEditView)
                .setNightMode(getTheme())
                .setTypeface(FontManager.getInstance().getRegularTypeface(getContext()))
                .setActionListener(new KeyActionListener() {
                    @Override
                    public void onKeyAction(int code) {
                        // Code -101 and the IME done, go and search actions all do the same thing
                        // as the search key in onEditorAction: report the click, search with
                        // isKeyBoard true, and hide the keyboard.
                        boolean isIme = (-101 == code || EditorInfo.IME_ACTION_DONE == code
                                || EditorInfo.IME_ACTION_GO == code || EditorInfo.IME_ACTION_SEARCH == code);
                        if (isIme) {
                            reportSousuoClick();
                            doSearch(true);
                            hideKeyboard();
                        }
                    }
                })
                .setStateListener(new KeyboardStateListener() {
                    @Override
                    public void onKeyboardStateChanged(@NonNull KeyboardState keyboardState) {

                        // The previous state is compared before it is replaced. A change of
                        // keyboard type sets a preference flag that makes updateKeyboardType stop
                        // choosing the type from the tab, and it sends a switch event. The very
                        // first state sends an expand event instead.
                        boolean firstOpenKeyboard = FullSiteSearchContainer.this.keyboardState == null;

                        if (FullSiteSearchContainer.this.keyboardState != null) {
                            if (FullSiteSearchContainer.this.keyboardState.getType() != keyboardState.getType()) {
                                // 记录键盘类型变化操作，为后续键盘类型跟随展示提供数据
                                SPConfig.writeBoolean(getContext(), "sp_name_full_search_keyboard_type",
                                        "sp_key_full_search_ths_keyboard_type_change", true);
                                reportKeyboardSwitch(keyboardState);
                            }
                        }

                        FullSiteSearchContainer.this.keyboardState = keyboardState;

                        if (firstOpenKeyboard) {
                            reportKeyboardExpand(FullSiteSearchContainer.this.keyboardState);
                        }

                        // Each state change moves the voice input view above or below the keyboard
                        // through updateVoiceInputMargin.
                        updateVoiceInputMargin();

                    }
                }).build()).attachListeners();
        initSoftKeyBoardListener();
    }

    /**
     * Clears the strip and adds one tab for each title, then sets scrollable mode with item
     * spacing from a dimension resource, an indicator sized to its content and centring of the
     * selected tab.
     */
    private void setupTabs(String[] stringArray, int position) {
        if (tabSegment == null || stringArray == null) {
            return;
        }
        tabSegment.reset();

        for (String title : stringArray) {
            tabSegment.addTab(createTab(title));
        }

        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        // 获取间距值
        int spaceSize = getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_34);
        tabSegment.setItemSpaceInScrollMode(spaceSize);
        tabSegment.setIndicatorWidthAdjustContent(true);

        tabSegment.setOptimizeSelectedTabCenter(true);
    }

    /**
     * Looks up all views, hooks up click, picker, text and editor listeners, and ends with
     * setupContent, which uses the arrays chosen by isSpecialJump at that moment.
     */
    private void initViews() {
        hxTool = new HxTool(getContext());
        searchEditView = (EditText) findViewById(R.id.stock_search_editview);
        deleteButton = (ImageView) findViewById(R.id.edit_delet);
        insertButton = (ImageView) findViewById(R.id.edit_insert);
        cancelView = (TextView) findViewById(R.id.textView_cancel);
        reportFilterLayout = (LinearLayout) findViewById(R.id.report_search_filter);
        pickerView = (TitleOrContentPickerView) findViewById(com.evtanix.ifind.market.R.id.titleOrContentPickerView);
        searchIcon = (ImageView) findViewById(R.id.search);

        reportFilterLayout.setOnClickListener(this);
        pickerView.setOnResultListener(data -> {
            onPickerResult(data);
        });

        deleteButton.setOnClickListener(this);
        insertButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        tabSegment = (QMUITabSegment) findViewById(com.evtanix.evmelin.R.id.qmui_tab);
        viewPager = (FixedViewPager) findViewById(R.id.viewPager);

        if (searchEditView != null) {
            searchEditView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
            searchEditView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    // Runs for every change, including setText calls from code such as the event
                    // handler and the network observer, so each of those also starts a search and
                    // sends an input event.
                    searchText = editable.toString();
                    doSearch(false);
                    new NewCBASBuilder().addParam("itemName", searchText)
                            .send("souSuo_topsousuo_input", Action.CLICK, false);
                }

            });
            // Returns true for every action, so no editor action is passed on; only
            // IME_ACTION_SEARCH runs a search.
            searchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        reportSousuoClick();
                        doSearch(true);
                        hideKeyboard();
                    }
                    return true;
                }
            });
        }

        setupContent();
    }

    /**
     * Stores the picker's search type in the shared static field and searches again only when some
     * text has already been typed.
     */
    private void onPickerResult(TitleOrContentPickerView.Item data) {
        searchType = pickerView.getSearchType();
        if (!TextUtils.isEmpty(searchText)) {
            doSearch(false);
        }
    }

    /**
     * Builds one item per name in the active set: type and data both hold the position, position
     * holds the layout id, and selected copies hideHotSearch. The strip is then rebuilt and bound
     * to the pager, and a new adapter is set, so earlier pages and their components are dropped.
     */
    private void setupContent() {
        resultItems = new ArrayList<>();
        String[] useTabNames = tabNames;
        int[] useTabLayoutIds = tabLayoutIds;
        if (isSpecialJump) {
            // In report-table mode the analytics name comes from the report-table codes at the
            // initial position.
            if (initialTabIndex >= 0 && initialTabIndex < reportTableCodes.length) {
                cbasTabName = reportTableCodes[initialTabIndex];
            }
            useTabNames = reportTableTabNames;
            useTabLayoutIds = reportTableLayoutIds;
        }
        for (int i = 0; i < useTabNames.length; i++) {
            FullSiteSearchResultItemData data = new FullSiteSearchResultItemData();
            data.type = i;
            data.title = useTabNames[i];
            data.position = useTabLayoutIds[i];
            data.data = i;
            data.selected = hideHotSearch;
            resultItems.add(data);
        }
        setupTabs(useTabNames, initialTabIndex);
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.addOnTabSelectedListener(this);
        contentAdapter = new ContentAdapter();
        contentAdapter.setItems(resultItems);
        viewPager.setAdapter(contentAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * When the observer reports type 0, the edit box text is set again to its current value, which
     * fires afterTextChanged and runs the search again; the cursor is moved to the end. The
     * observer object is created once and added to the shared observable each time this runs.
     */
    private void registerNetworkObserver() {
        if (netWorkObserver == null) {
            netWorkObserver = new NetWorkStatusObserver() {
                @Override
                public void notifiedNetWorkStatus(int type) {
                    // 网络状态变化时重新设置输入内容
                    Log.info(LOG_TAG, "notifiedNetWorkStatus: type = " + type);
                    if (type == 0) {
                        CharSequence text = searchEditView.getText();
                        searchEditView.setText(text);
                        searchEditView.setSelection(text.length());
                    }
                }
            };
        }
        NetWorkStatusObservable.getInstance().addObserver(netWorkObserver);
    }

    /**
     * Once the user has switched keyboard type by hand, the stored flag stops this method from
     * choosing one. Otherwise positions for types 0, 1 and 12 (positions 0, 1 and 2) save type 2
     * and every other position saves 3; for example, position 8 saves 3.
     */
    private void updateKeyboardType() {
        boolean hasChangeType = SPConfig.readBoolean(getContext(), "sp_name_full_search_keyboard_type",
                "sp_key_full_search_ths_keyboard_type_change", false);

        // 主动选择过键盘类型后，不需要跟随展示类型
        if (keyboardHelper == null || hasChangeType) {
            return;
        }

        if (selectedTabIndex == tabTypeList.indexOf(0) || selectedTabIndex == tabTypeList.indexOf(1)
                || selectedTabIndex == tabTypeList.indexOf(12)) {
            keyboardHelper.saveKeyboardType(getContext(), 2);
        } else {
            keyboardHelper.saveKeyboardType(getContext(), 3);
        }
    }

    /**
     * Empty text hides the delete button, shows the image button unless hideImgSearch is set, and
     * clears every page. A true result from searchFilter stops without searching. Otherwise the
     * delete button is shown before the network check, so it stays visible even when the check
     * fails and no search runs.
     */
    private void doSearch(boolean isKeyBoard) {
        if (TextUtils.isEmpty(searchText)) {
            deleteButton.setVisibility(View.GONE);
            if (!hideImgSearch) {
                insertButton.setVisibility(View.VISIBLE);
            }
            changeSearchContent("", false);
            return;
        } else if (searchFilter(searchText)) {
            return;
        }
        deleteButton.setVisibility(View.VISIBLE);
        insertButton.setVisibility(View.GONE);
        if (!MiddlewareProxy.checkNetworkAndToast(getContext(), true)) {
            return;
        }
        // Caps the query at 20 characters: a 25-character entry keeps its first 20. Only the field
        // is shortened; the edit box keeps the full text.
        if (searchText.length() > 20) {
            searchText = searchText.substring(0, 20);
        }
        FullSiteSearchManager.setCurrentEditString(searchText);
        changeSearchContent(searchText, isKeyBoard);
    }

    /**
     * 记录点击 搜索 按钮操作
     */
    private void reportSousuoClick() {
        // '综合'模块
        if (tabTypeList != null && selectedTabIndex == tabTypeList.indexOf(0)) {
            if (tabCodes != null && selectedTabIndex >= 0 && selectedTabIndex < tabCodes.length) {
                MiddlewareProxy.sendCbasJump(tabCodes[selectedTabIndex] + ".sousuo", -1);
            }
        }
    }

    /**
     * 初始化软键盘监听器
     */
    private void initSoftKeyBoardListener() {
        // Height offsets from the system keyboard go to keyboardHelper as its bar height. Show and
        // dismiss are handled only for board type 16, and on dismiss the edit focus is cleared if
        // the custom keyboard is visible.
        softKeyBoardListener = new SoftKeyBoardListener(ActivityUtil.getActivity(getContext()));
        softKeyBoardListener.register(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onOffsetChanged(int offset) {
                keyboardHelper.setBarHeight(offset);
            }

            @Override
            public void onKeyBoardShow2(int boardType, int offset) {
                if (boardType == 16) {
                    keyboardHelper.setBarHeight(offset);
                    updateVoiceInputMargin();

                }
            }

            @Override
            public void onKeyBoardDismiss2(int boardType, int offset) {
                if (boardType == 16 && keyboardHelper.isKeyboardVisible()) {
                    keyboardHelper.clearEditFocus();
                }
            }
        });
    }

    /**
     * Sends onBackground to the page at selectedTabIndex; that page has no component if it was
     * never inflated, and then nothing is sent.
     */
    private void notifyTabBackground() {
        Component c = resultItems.get(selectedTabIndex).component;
        if (c != null) {
            c.onBackground();
        }
    }

    private void hideKeyboard() {
        if (keyboardHelper != null) {
            keyboardHelper.clearEditFocus();
        }
    }

    private KeyboardHelper.NightMode getTheme() {
        if (CommonThemeManager.isNightTheme()) {
            return KeyboardHelper.NightMode.MODE_DAY;
        }
        return KeyboardHelper.NightMode.MODE_NIGHT;
    }

    /**
     * @param visiable 是否需要显示浮动view
     */
    private void setFloatViewVisible(boolean visiable) {
        if (voiceInputView != null) {
            if (visiable) {
                voiceInputView.showVoiceInputView();
            } else {
                voiceInputView.hideVoiceInputView();
            }
        }

    }

    // 研报 tab 显示筛选入口并调整输入框内边距
    private void updateSearchBarLayout() {
        // tabTypeList.indexOf(5) is 8. In report-table mode the only position is 0, so the else
        // branch is used.
        if (selectedTabIndex == tabTypeList.indexOf(5)) {
            reportFilterLayout.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            searchEditView.setPadding(getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_76), 0,
                    getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_40), 0);
        } else {
            reportFilterLayout.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            searchEditView.setPadding(getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_30), 0,
                    getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_40), 0);
        }
    }


    /**
     * While the keyboard is visible, the voice view's bottom margin equals the keyboard height,
     * which lifts it above the keyboard, and the view is shown. Once the keyboard is gone, the
     * view is hidden and the margin goes back to 0. Nothing happens before the first keyboard
     * state arrives.
     */
    private void updateVoiceInputMargin() {
        if (keyboardState != null) {
            if (keyboardState.isVisible()) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) voiceInputView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, keyboardHelper.getKeyboardHeight());
                voiceInputView.setLayoutParams(layoutParams);
                setFloatViewVisible(true);
            } else {
                setFloatViewVisible(false);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) voiceInputView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                voiceInputView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Does nothing for a null state, which happens when showKeyboard runs before the helper has
     * reported any state.
     */
    private void reportKeyboardExpand(KeyboardState keyboardState) {
        if (keyboardState == null) {
            return;
        }
        new NewCBASBuilder().addParam("tabName", getTabName()).addParam("type", getKeyboardTypeLabel(keyboardState))
                .send("souSuo_Keyboard_expand", Action.SHOW, false);
    }

    private void reportKeyboardSwitch(KeyboardState keyboardState) {
        new NewCBASBuilder().addParam("tabName", getTabName()).addParam("type", getKeyboardTypeLabel(keyboardState))
                .send("souSuo_Keyboard_modelSwitch", Action.CLICK, false);
    }

    /**
     * Gives an analytics label for the three known keyboard types and an empty string for any
     * other type or a null state.
     */
    private String getKeyboardTypeLabel(KeyboardState mKeyboardState) {
        String type = "";
        if (mKeyboardState != null) {
            switch (mKeyboardState.getType()) {
                case HX_ALPHA_KEYBOARD:
                    type = "ABC";
                    break;
                case HX_NUMBER_KEYBOARD:
                    type = "123";
                    break;
                case SYSTEM_KEYBOARD:
                    type = "中文";
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Looks up the selected position in tabNames and returns an empty string when the position is
     * out of range.
     */
    private String getTabName() {
        String tabName = "";
        if (selectedTabIndex >= 0 && selectedTabIndex < tabNames.length) {
            tabName = tabNames[selectedTabIndex];
        }
        return tabName;
    }

    /**
     * Restores the saved keyboard type, falling back to the manager's current type. With a pending
     * refresh, it shows the keyboard after POST_DELAY_MS, or, when a forwarded search turned the
     * delay off, hides the keyboard once and turns the delay back on. pendingRefresh is cleared in
     * every case.
     */
    private void restoreKeyboard() {
        saveKeyboardType(SPConfig.readInt(getContext(), "sp_name_full_search_keyboard_type",
                "sp_key_full_search_keyboard_type", FullSiteSearchManager.getCurrentBoardType()));

        if (pendingRefresh) {
            if (useDelayedKeyboard) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, POST_DELAY_MS);
            } else {
                hideKeyboard();
                useDelayedKeyboard = true;
            }
        }

        pendingRefresh = false;
    }

    /**
     * The expand event is sent with the last known state before the focus request.
     */
    private void showKeyboard() {
        if (keyboardHelper != null) {
            reportKeyboardExpand(keyboardState);
            keyboardHelper.requestEditFocus();
        }
    }

    /**
     * Both branches act on whichever activity AppProvider reports as current at the time of the
     * call.
     */
    private void adjustWindowInput(boolean isForeground) {
        Activity activity = AppProvider.INSTANCE.getCurrentActivity();
        if (isForeground) {
            // The activity's current soft-input mode is saved and replaced with SOFT_INPUT_ADJUST_PAN while this page
            // is in front. onBackground restores the saved mode, and if it runs without a
            // foreground first, SOFT_INPUT_ADJUST_PAN is used.
            windowSoftInputMode = KeyBoardUtil.getSoftInputMode(activity);
            KeyBoardUtil.setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            KeyBoardUtil.setSoftInputMode(activity, windowSoftInputMode);
        }
    }

    private int windowSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

    private void saveKeyboardType(int type) {
        FullSiteSearchManager.setCurrentBoardType(type);
    }

    /**
     * Text made only of spaces, with at least one space, is ignored and currentContent does not
     * change; for example "   " returns at once, while "" passes and clears the pages. Every
     * inflated page that listens is told about the new text. Only the selected page then searches:
     * a keyboard search calls requestKeyBoard, and any other search sends the pending extraMap
     * once.
     */
    public void changeSearchContent(String content, boolean isKeyBoard) {
        if (content.contains(" ") && content.replaceAll(" ", "").length() == 0) {
            return;
        }
        currentContent = content;
        if (tabSegment == null || resultItems == null) {
            return;
        }
        FullSiteSearchManager.OnSearchContentChangeListener listener;
        // 通知所有 tab 搜索内容变化
        for (FullSiteSearchResultItemData itemData : resultItems) {
            if (itemData.component instanceof FullSiteSearchManager.OnSearchContentChangeListener) {
                listener = (FullSiteSearchManager.OnSearchContentChangeListener) itemData.component;
                listener.onSearchContentChange(content);
            }
        }
        int tabIndex = tabSegment.getSelectedIndex();
        if (tabIndex < 0 || tabIndex >= resultItems.size()) {
            return;
        }
        FullSiteSearchResultItemData itemData = resultItems.get(tabIndex);
        if (itemData.component instanceof FullSiteSearchResultTabBase) {
            FullSiteSearchResultTabBase tabComponent = (FullSiteSearchResultTabBase) itemData.component;
            if (isKeyBoard) {
                tabComponent.requestKeyBoard(content);
            } else {
                tabComponent.requestSearchContent(content, eventAttri == null ? null : eventAttri.extraMap);
                eventAttri = null;
            }
        }
    }

    /**
     * Hands the text to hxTool and returns its result; it returns false while hxTool is null, that
     * is, before initViews.
     */
    public boolean searchFilter(CharSequence str) {
        if (hxTool != null)
            return hxTool.handleSecretCommand(str);
        return false;
    }

    /**
     * Finds the target page by its title in tabNames and sets resetFilterOnTab, so the page's
     * filter is reset when the jump comes from position 0. A null or empty name, canClick being
     * false, or an unknown title does nothing.
     */
    @Override
    public void jumpToOtherTab(String tabName, boolean canClick) {
        if (null == tabName || tabName.isEmpty() || !canClick) {
            return;
        }
        new NewCBASBuilder().addParam("subTab", tabName).send("souSuo_Comsearch_More", Action.CLICK, false);
        int index = Arrays.asList(tabNames).indexOf(tabName);
        if (-1 != index && index < tabNames.length) {
            resetFilterOnTab = true;
            selectTab(index);
        }
    }

    /**
     * Selecting on the strip leads the pager to the page through onTabChange, and
     * notifyDataChanged then refreshes the strip.
     */
    public void selectTab(int i) {
        if (null != tabSegment) {
            tabSegment.selectTab(i);
            tabSegment.notifyDataChanged();
        }
    }

    /**
     * Only events whose resultType is 127 are handled, and a String result becomes the search box
     * hint.
     */
    public void onEventMainThread(EventResult event) {
        if (event.resultType != 127) {
            return;
        }
        Object resultObj = event.resultObj;
        if (resultObj instanceof String) {
            searchEditView.setHint((String) resultObj);
        }
    }

    /**
     * Each page is its own view, so isViewFromObject compares identity. destroyItem only removes
     * the view; the component stays cached in its item, so the next instantiateItem adds the same
     * view again without inflating it.
     */
    public class ContentAdapter extends PagerAdapter {

        private List<FullSiteSearchResultItemData> items;

        public List<FullSiteSearchResultItemData> getItems() {
            return items;
        }

        public void setItems(List<FullSiteSearchResultItemData> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        /**
         * The first time a position is created, its layout is inflated and cached, the page is
         * configured from the container's fields, the initial page gets its starting search, and
         * parseRuntimeParam is called with a type 12 param holding the position. Later creations
         * reuse the cached view and only post pending text for the initial page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FullSiteSearchResultItemData data = null;
            Component component = null;
            if (items != null && position >= 0 && position < items.size()) {
                data = items.get(position);
                if (data != null) {
                    component = data.component;
                    if (component == null) {
                        component = (Component) LayoutInflater.from(getContext()).inflate(data.position, null);
                        data.component = component;

                        if (component instanceof FullSiteSearchBasePage) {
                            if (edbFunctionType != -1) {
                                ((FullSiteSearchBasePage) component).setEdbFunctionType(edbFunctionType);
                            }
                            ((FullSiteSearchBasePage) component).setChangeTabListener(FullSiteSearchContainer.this);
                            // Positions 1 and 2 both inflate the stock page layout and report type
                            // "zhengquan". The financing page is told apart by its title matching
                            // a string resource; it always hides hot search and gets its own limit
                            // type. The stock page uses the item's selected flag and the limit
                            // type from params, and both pages get the jump type id.
                            if (((FullSiteSearchBasePage) component).getType().equals("zhengquan")) {
                                ((FullSiteSearchBasePage) component).setHideHotSearch(data.selected);
                                if (data.title.equals(getContext().getResources().getString(R.string.string_search_financing_tab))) {
                                    // 理财页面强制设置为隐藏热门搜索
                                    ((FullSiteSearchBasePage) component).setHideHotSearch(true);
                                    ((FullSiteSearchBasePage) component).setLimitSearchTypeJava("limitSearchFinancing");
                                } else {
                                    // 证券页面使用传入的限制搜索类型
                                    ((FullSiteSearchBasePage) component).setLimitSearchTypeJava(limitSearchType);
                                }
                                ((FullSiteSearchBasePage) component).setJumpToType(id);
                            } else if (((FullSiteSearchBasePage) component).getType().contains("tongjibaobiao")) {
                                if (component instanceof FullSiteSearchReportTablePage) {
                                    ((FullSiteSearchReportTablePage) component).setReportTableModelKeyEx(reportTableModel);
                                    ((FullSiteSearchReportTablePage) component).setReportCbasPageType(reportPageType);
                                    ((FullSiteSearchReportTablePage) component).setReportCbasTabName(reportTabName);
                                }
                            }

                            // Only the initial page starts a search when inflated: pending text,
                            // even an empty string, is posted as a search event and then cleared,
                            // and without pending text the page is asked to search "" directly.
                            if (position == initialTabIndex) {
                                if (null != pendingSearchText) {
                                    FullSiteSearchManager.postSearchEvent(pendingSearchText);
                                    pendingSearchText = null;
                                } else {
                                    ((FullSiteSearchBasePage) component).requestSearchContent("", null);
                                }
                            }
                        }
                        EQParam param = new EQParam(12, null);
                        param.setValue(data.data);
                        component.parseRuntimeParam(param);
                    } else {
                        if (position == initialTabIndex) {
                            if (null != pendingSearchText) {
                                FullSiteSearchManager.postSearchEvent(pendingSearchText);
                                pendingSearchText = null;
                            }
                        }
                    }
                }
            }
            if (null != container) {
                container.addView((View) component);
            }
            return component;
        }
    }
}
