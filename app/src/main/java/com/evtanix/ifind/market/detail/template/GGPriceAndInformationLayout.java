/*
 * Hosts a stock detail page made of three stacked screens inside a MyScrollView: a head content at
 * the top, the fenShiAndKLine chart section, and the GGInformationAll tab section, with an
 * optional ad bar placed above the tab section. initTemplate reads a TTOTemplateModel and builds
 * or reconfigures each screen, reusing views made on earlier calls and re-applying a screen's
 * model only when the model in use has changed. Scroll callbacks track whether the head view has
 * left the screen and tell the move-top listener on each transition. Two one-shot layout listeners
 * keep the tab bar inside the third screen and its floating copy at the same selection and
 * horizontal scroll. setParam, setITTOManager and setPageModel are expected before initTemplate,
 * and clearUI removes listeners, components and the ad bar before a rebuild.
 */
package com.evtanix.ifind.market.detail.template;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.util.ScreenshotUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOPageParser;
import com.evtanix.ifind.market.detail.manager.AdBarControl;
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId;
import com.evtanix.ifind.market.detail.manager.HushenDelayedTipsControl;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.manager.ITTODynamicAddViewListener;
import com.evtanix.ifind.market.detail.manager.ITTOFirstContent;
import com.evtanix.ifind.market.detail.manager.ITTOManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.model.TTOTemplateAdBarModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateHeadModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateThirdModel;
import com.evtanix.ifind.market.detail.model.parammodel.FenshiCurveParamModel;
import com.evtanix.ifind.market.detail.newcurve.view.CurveEvent;
import com.evtanix.ifind.market.detail.template.bottom.TTOBottomManager;
import com.evtanix.ifind.market.detail.template.bottom.callback.OnExecuteActionListener;
import com.evtanix.ifind.market.detail.view.GGBasePageButton;
import com.evtanix.ifind.market.detail.view.ThreeToOneFirstScreenLayout;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.StockMarketUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Implements the scroll, over-scroll, tab, first-screen update, share and curve-action callbacks
 * itself, so the child views it wires up report back to this one object; most ComponentContainer
 * methods are empty or return defaults.
 */
public class GGPriceAndInformationLayout extends RelativeLayout implements MyScrollView.OnScrollListener, View.OnClickListener,
        ComponentContainer, OnTabClickListener, ThreeToOneFirstScreenLayout.IDataUpdateListener, TTOBottomManager.OnShareClickListener,
        MyScrollView.IOnOverScrolledListener, GGBasePageButton.IOnPankouTabChangeListener, OnExecuteActionListener, MyScrollView.IViewOutScrollVisibleListener {
    /**
     * 标记滑动到少于多少
     */
    protected int scrollTopWhat = 1;

    /**
     * Plain flag read and written only through isWorking and setWorking; nothing in this class
     * acts on it.
     */
    boolean working = false;

    /**
     * TabBar悬浮到了父MyScrollView上面
     */
    protected boolean outScrollVisible = false;

    protected String stringParam = null;

    /**
     * Looked up by the same id as contentLayout in onFinishInflate, so both fields refer to one
     * LinearLayout; the ad bar is added and removed through this name.
     */
    public LinearLayout allContainer;

    protected TabLayout tabLayout;
    protected TabBar topTabBar;

    /**
     * 悬浮在上面后显示的TabBar
     */
    protected TabBar floatTabBar;
    /**
     * Handed to MyScrollView as its out-scroll layout and to informationAll; it is hidden whenever
     * the third screen is hidden.
     */
    public LinearLayout floatLayout;

    /**
     * 上面内容的总Layout
     */
    private LinearLayout contentLayout;

    /**
     * 第一屏
     */
    public ThreeToOneFirstScreenLayout pricetitle;

    /**
     * 第二屏
     */
    private GGFenShiAndKLine fenShiAndKLine;

    /**
     * 第三屏
     */
    private GGInformationAll informationAll;

    /**
     * Created in each initTemplate from the class name in the ad bar model, then paused and set to
     * null by clearUI; the fallback control in initTemplate depends on that null.
     */
    private AdBarControl adBarControl;

    /**
     * Set by setStockInfo or setParam; it decides which extra second-screen model, curve types and
     * ad bar fallback initTemplate picks, so it should be set before initTemplate.
     */
    protected EQBasicStockInfo stockInfo;

    /**
     * 第二屏第三屏的父控件
     */
    public MyScrollView myScrollView;
    /**
     * Passed to the bottom bar as its controllerId extra parameter; getFrameId does not read this
     * field and asks tableListener instead.
     */
    public int frameId = 0;
    /**
     * Tab index the current template was built for, passed to each screen's set-model call.
     */
    protected int templateIndex;

    protected int savedIndex;
    protected EQParam param = null;
    protected OnTableListener tableListener;
    protected IMyScrollViewMoveTopListener moveTopListener;
    protected ITTODynamicAddViewListener dynamicAddViewListener;
    /**
     * Must be set before initTemplate runs with a page model, because initTemplate ends by reading
     * its component-add listener.
     */
    private ITTOManager ittoManager;

    /**
     * 滚到moveTopState ,1移出屏幕，2移回来
     */
    protected int moveTopState = -1;

    /**
     * Holds the value from setDefaut plus 100; initScrollView copies it into scrollTopWhat.
     */
    protected int defaultTab = 0;
    public int width, height;
    /**
     * Handler bound to the looper of the thread that builds the view. A message whose what equals
     * scrollTopWhat scrolls back to the top and reports moveToDown. scrollTopWhat starts at 1;
     * after setDefaut(2) and initScrollView it is 102, so only messages with what 102 act.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == scrollTopWhat) {
                try {
                    if (myScrollView != null) {
                        myScrollView.scrollTo(0, 0);
                        if (moveTopListener != null) {
                            moveTopListener.moveToDown(ittoManager);
                        }
                    }
                } catch (Exception e) {
                    // A failing scroll or listener call is only logged, so the exception does not
                    // leave handleMessage.
                    Log.errorLocal(LOG_TAG, e.getMessage(), true);
                }
            }
        }
    };

    /**
     * Supplied by setComponents; clearUI calls onRemove on each entry but leaves the vector itself
     * in place.
     */
    protected Vector<Component> components;
    /**
     * Template last given to setPageModel or initTemplate; initTemplate(int) rebuilds from it when
     * no new model is passed.
     */
    private TTOTemplateModel pageModel;
    /**
     * Head content currently at index 0 of contentLayout: pricetitle by default, or a view from
     * ThreeToOneCacheManager when the head model names a show type.
     */
    private ITTOFirstContent firstContent;
    private static final String LOG_TAG = "GGPriceAndInformationLa";
    /**
     * Subtracted from the third screen's minimum height; setBottomLayoutHeight recomputes only
     * when the value changes.
     */
    private int bottomLayoutHeight = 0;
    /**
     * 20-pixel gap placed right after the head content while the second screen is visible; it is
     * created once, reused across templates and also included in screenshots.
     */
    private View spacerView;

    /**
     * Set only by initTemplate(int) and never reset in this class.
     */
    private boolean firstInit = false;

    protected boolean calculateTitleHeight = true;
    /**
     * Curve type values applyFenshiCurveType writes into fenshi param models, chosen by content
     * type and by whether the stock is an ETF fund.
     */
    private static final int FENSHI_TYPE = 32;
    private static final int FENSHI_DAYS_TYPE = 27;
    private static final int FENSHI_ETF_TYPE = 42;
    private static final int FENSHI_DAYS_ETF_TYPE = 43;

    public GGPriceAndInformationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GGPriceAndInformationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGPriceAndInformationLayout(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children are found by id, so the layout expects XML that contains these ids; when they
        // are missing, findViewById returns null and the fields stay null.
        myScrollView = (MyScrollView) findViewById(R.id.myscrollview);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        pricetitle = (ThreeToOneFirstScreenLayout) findViewById(R.id.price_title);
        // pricetitle is the default head content until initTemplate swaps in a cached one.
        firstContent = pricetitle;
        if (pricetitle != null) {
            pricetitle.setDataUpdateListener(this);
        }
        floatLayout = (LinearLayout) findViewById(R.id.tto_float_tab_layout);

        allContainer = (LinearLayout) findViewById(R.id.content);

        // The layout listens to its own scroll view for scroll, over-scroll and float-visibility
        // changes; the float layout is what MyScrollView shows once the tab bar scrolls out.
        if (myScrollView != null) {
            myScrollView.setOnScrollListener(this);
            myScrollView.setOutScrollLayout(floatLayout);
            myScrollView.setOnOverScrolledListener(this);
            myScrollView.setiViewOutScrollVisibleListener(this);
        }
    }

    /**
     * 可用动态添加view
     */
    public void setDynamicAddViewListener(ITTODynamicAddViewListener dynamicAddViewListener) {
        // Stored so that a second screen created later also receives it in initTemplate, and
        // forwarded at once when the second screen already exists.
        this.dynamicAddViewListener = dynamicAddViewListener;
        if (fenShiAndKLine != null) {
            fenShiAndKLine.setDynamicAddViewListener(dynamicAddViewListener);
        }
    }

    public void initTemplate(int tabIndex) {
        // Delegates with a null model, so the stored pageModel is reused; nothing is built if no
        // model was set before.
        firstInit = true;
        initTemplate(tabIndex, null);
    }

    /**
     * @param defaut
     */
    public void setDefaut(int defaut) {
        // The stored value is the argument plus 100, e.g. 3 gives 103, which initScrollView later
        // makes the scroll-to-top message code.
        defaultTab = defaut + 100;
    }


    public void clearUI() {
        clearUI(true);
    }

    /**
     * @param isThird true 会调用清除第三屏
     */
    public void clearUI(boolean isThird) {

        // Both one-shot tab bar sync listeners are removed first, so they cannot fire on bars that
        // are being cleared.
        if (floatTabBar != null && floatTabBar.getViewTreeObserver() != null) {
            floatTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(floatBarLayoutListener);
        }

        if (topTabBar != null && topTabBar.getViewTreeObserver() != null) {
            topTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(topBarLayoutListener);
        }

        // Each component only gets onRemove here; the components vector stays set.
        if (components != null) {
            int len = components.size();
            for (int i = 0; i < len; i++) {
                components.get(i).onRemove();
            }
        }

        // The ad control is paused and dropped so the next initTemplate can create a new one, and
        // its view, found by id, is taken out of the container.
        if (adBarControl != null) {
            adBarControl.onPause();
            adBarControl = null;
        }
        View view = allContainer.findViewById(R.id.ad_bar_container);
        if (view != null) {
            allContainer.removeView(view);
        }
        // With false the third screen keeps its content.
        if (isThird) {
            clearThirdScreen();
        }

        // Scroll state is reset last, after the views were removed.
        initScrollView();
    }

    public void onForegroundOnViewChange() {
        if (fenShiAndKLine != null) {
            fenShiAndKLine.onForegroundOnViewChange();
        }
    }

    /**
     * 初始化滚到顶部的参数
     */
    public void initScrollView() {
        // Resets the scroll-to-top message code to defaultTab and moveTopState to -1, so the next
        // scroll callback reports a transition whichever side the head is on.
        scrollTopWhat = defaultTab;
        if (myScrollView != null) {
            moveTopState = -1;
            myScrollView.scrollTo(0, 0);
            myScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Forwards to the second screen with isRealIndex set to false.
     */
    public void jumpTab(int index, final boolean needRequest) {
        jumpTab(index, needRequest, false);
    }

    public void jumpTab(int index, final boolean needRequest, boolean isRealIndex) {
        if (fenShiAndKLine != null) {
            // The third argument to fenShiAndKLine.jumpTab is always false from here.
            fenShiAndKLine.jumpTab(index, needRequest, false, isRealIndex);
        }
    }

    public void onlyJumpTab(int index) {
        if (fenShiAndKLine != null) {
            fenShiAndKLine.onlyJumpTab(index);
        }
    }

    /**
     * Builds or updates the screens in order: head content at index 0, spacer and second screen,
     * ad bar, then third screen. A null model keeps the stored one, and with no stored model
     * nothing happens. When a model exists, pricetitle and ittoManager must be non-null.
     */
    public void initTemplate(int tabIndex, TTOTemplateModel tempPageModel) {
        templateIndex = tabIndex;
        if (tempPageModel != null) {
            pageModel = tempPageModel;
        }

        if (pageModel != null) {
            TTOTemplateHeadModel headModel = pageModel.getHeadModel();
            TTOTemplateHeadModel oldModel = pricetitle.getHeadModel();
            // The previous head content is detached before firstContent is reset to pricetitle, so
            // a cached head from an earlier template does not stay in the layout.
            if(firstContent != null) {
                removeFromContentLayout((View)firstContent);
            }
            firstContent = pricetitle;

            // pricetitle's visibility changes only when a previous head model exists and its
            // template type differs; on the first build the XML visibility is kept.
            if (oldModel != null && !oldModel.getTemplateType().equals(headModel.getTemplateType())) {
                // 前后模板类型不同，按新的头部配置显示或隐藏
                if (!headModel.getVisible()) {
                    // 隐藏
                    pricetitle.setVisibility(GONE);
                } else {
                    // 显示
                    pricetitle.setVisibility(VISIBLE);
                }
            }


            // pricetitle is detached as well, so whichever head is chosen is added exactly once at
            // index 0.
            removeFromContentLayout((View) firstContent);
            // When the show type yields a cached head content, it replaces pricetitle; otherwise
            // pricetitle is added back. pricetitle receives the head model in both cases.
            if(headModel.getShowType() != null) {
                ITTOFirstContent headContent = ThreeToOneCacheManager.getInstance().createHeadContent(getContext(), headModel.getShowType());
                if(headContent != null) {
                    firstContent = headContent;
                }
            }
            contentLayout.addView((View) firstContent, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            pricetitle.setHeadModel(headModel, templateIndex);


            TTOTemplateSecModel secModel = pageModel.getSecModel();
            // A visible second screen gets the spacer after the head and a lazily created
            // GGFenShiAndKLine; a hidden one loses the spacer and has its chart section hidden,
            // and that section is kept for reuse.
            if (secModel.getVisible()) {
                if (spacerView == null) {
                    spacerView = new View(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 20);
                    spacerView.setLayoutParams(layoutParams);
                }
                // The parent check stops the spacer from being added twice across repeated
                // initTemplate calls.
                if(spacerView.getParent() == null) {
                    contentLayout.addView(spacerView, contentLayout.indexOfChild((View) firstContent) + 1);
                }
                if (fenShiAndKLine == null) {
                    fenShiAndKLine = new GGFenShiAndKLine(contentLayout);
                }
            } else {
                if (spacerView != null) {
                    contentLayout.removeView(spacerView);
                }
                if (fenShiAndKLine != null) {
                    fenShiAndKLine.hide();
                }
            }
            boolean isFenshiCurveTypeSame = false;
            // The chart section is configured even while the second screen is hidden, as long as
            // it was created earlier.
            if (fenShiAndKLine != null) {
                fenShiAndKLine.setKcb(secModel.getKcb());
                fenShiAndKLine.setPriceAndInformationLayout(this);
                fenShiAndKLine.setStockInfo(stockInfo);
                // With fromExtra set, the base second-screen model may be replaced by one keyed by
                // the stock's asset or fund suffix; this needs both the extra map and stockInfo.
                if (secModel.getFromExtra()) {
                    // 读取扩展字段
                    HashMap<String, TTOTemplateSecModel> extraSecModels = pageModel.getExtraSecModels();
                    if (extraSecModels != null && stockInfo != null) {
                        if ("asset".equals(secModel.getTemplateType())) {
                            String assetSuffix = TTOTemplateManager.getAssetSuffix(stockInfo.stockType);
                            if (assetSuffix != null) {
                                int assetAEnumValue;
                                // Suffix a or b maps to the AB extra model, c maps to the C one,
                                // and any other suffix maps to none. E.g. suffix b selects
                                // extraSecModels.get("AB") and sets its extra type to the page
                                // template type plus AB.
                                switch (assetSuffix) {
                                    case "a":
                                        assetAEnumValue = 0;
                                        break;
                                    case "b":
                                        assetAEnumValue = 1;
                                        break;
                                    case "c":
                                        assetAEnumValue = 2;
                                        break;
                                    default:
                                        assetAEnumValue = -1;
                                        break;
                                }
                                switch (assetAEnumValue) {
                                    case 0:
                                    case 1:
                                        TTOTemplateSecModel abModel = extraSecModels.get("AB");
                                        if (abModel != null) {
                                            abModel.setExtraType(pageModel.getTemplateType() + "AB");
                                            secModel = abModel;
                                        }
                                        break;
                                    case 2:
                                        TTOTemplateSecModel cModel = extraSecModels.get("C");
                                        if (cModel != null) {
                                            cModel.setExtraType(pageModel.getTemplateType() + "C");
                                            secModel = cModel;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Marks whichever model is now in use, including the base one when
                                // no extra model was found, so the change test below compares
                                // extra types.
                                secModel.setSameTypeDiffTemplate(true);
                            }
                        } else if ("fund".equals(secModel.getTemplateType())) {
                            String fundSuffix = TTOTemplateManager.getFundSuffix(stockInfo.stockType);
                            if (fundSuffix != null) {
                                // Fund suffixes are looked up upper-cased, and the result of the
                                // found model's copy() is the one that is adjusted and used.
                                TTOTemplateSecModel fundSecModel = extraSecModels.get(fundSuffix.toUpperCase());
                                if (fundSecModel != null) {
                                    secModel = fundSecModel.copy();
                                    // A true result forces setSecModel below, even when the
                                    // template and extra types match the previous ones.
                                    isFenshiCurveTypeSame = applyFenshiCurveType(secModel);
                                    secModel.setExtraType(pageModel.getTemplateType() + fundSuffix);
                                    secModel.setSameTypeDiffTemplate(true);
                                }
                            }
                        }
                    }
                }
                TTOTemplateSecModel oldSecModel = fenShiAndKLine.getSecModel();
                // The second screen gets the new model only in these cases: there was no model
                // before, the template type changed, the model newly became a
                // same-type-different-template one, both are such models with different extra
                // types, or curve types were just applied. In every other case the current model
                // is kept and only the wiring below is refreshed.
                if (oldSecModel == null || !oldSecModel.getTemplateType().equals(secModel.getTemplateType())
                        || (secModel.getSameTypeDiffTemplate() && !oldSecModel.getSameTypeDiffTemplate())
                        || (secModel.getSameTypeDiffTemplate()
                                && oldSecModel.getSameTypeDiffTemplate()
                                && !secModel.getExtraType().equals(oldSecModel.getExtraType()))
                        || isFenshiCurveTypeSame) {
                    fenShiAndKLine.setSecModel(secModel, templateIndex);
                }
                fenShiAndKLine.setMyScrollView(myScrollView);
                fenShiAndKLine.setDynamicAddViewListener(dynamicAddViewListener);
                fenShiAndKLine.setParam(param);
                // initView runs on every call, after all collaborators are set.
                fenShiAndKLine.initView(false);
            }
            TTOTemplateAdBarModel adBarModel = pageModel.getAdBarModel();
            try {
                // The ad control class is created by reflection from the name in the model. Any
                // failure, including a null model or name, is only logged and leaves adBarControl
                // unchanged.
                adBarControl = (AdBarControl) Class.forName(adBarModel.getControl()).newInstance();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            // Fallback control for stocks whose market is in MARKET_CODES_H. It is used only while
            // no control exists, which holds after clearUI has set the field to null.
            if (adBarControl == null
                    && stockInfo != null
                    && StockTypeAnalyse.isMarketInList(EQSwitchFrameId.MARKET_CODES_H, stockInfo.getmMarket())) {
                adBarControl = new HushenDelayedTipsControl();
            }
            if (adBarControl != null) {
                adBarControl.updateAdBarModel(adBarModel);
                adBarControl.initContext(allContainer);
                // The view is inserted at informationAll's index so it sits just above the third
                // screen. On the first build informationAll is not yet a child, so indexOfChild
                // returns -1 and addView appends the view, and the third screen is then added
                // below it.
                if (adBarControl.isAdBarAvailable()) {
                    // 广告条可以展示,则创建广告条
                    View adBarView = adBarControl.createAdBarView();
                    if (adBarView != null) {
                        int index = allContainer.indexOfChild(informationAll);
                        allContainer.addView(adBarView, index, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        adBarView.setVisibility(VISIBLE);
                    }
                }
            }
            TTOTemplateThirdModel thirdModel = pageModel.getThirdModel();
            if (informationAll == null) {
                // The third screen is inflated once and kept across templates; the wiring in this
                // block runs only on that first creation.
                informationAll = (GGInformationAll) LayoutInflater.from(getContext()).
                        inflate(R.layout.component_three_to_one_third_layout, null);
                informationAll.setMyScrollView(myScrollView);
                removeFromContentLayout(informationAll);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // A 20-pixel top margin separates it from the content above, and its minimum
                // height is then set from the bottom bar height.
                layoutParams.setMargins(0, 20, 0, 0);
                contentLayout.addView(informationAll, layoutParams);
                updateThirdMiniHeight();

                tabLayout = (TabLayout) informationAll.findViewById(R.id.gg_tablayout);
                if (tabLayout != null) {
                    topTabBar = tabLayout.getTabBar();
                }
                if (topTabBar != null) {
                    topTabBar.addTabClickListener(this);
                }

                // The floating TabBar is given a transparent divider and border plus a bottom
                // line. It listens to tab clicks just like the embedded bar, so either bar can
                // drive tab changes.
                if (floatLayout != null) {
                    floatTabBar = (TabBar) floatLayout.findViewById(R.id.tabbar);
                    floatTabBar.setDividerColor(CompatibilityMethod.getColor(getContext(), R.color.transparent));
                    floatTabBar.setBorderColor(CompatibilityMethod.getColor(getContext(), R.color.transparent));
                    floatTabBar.setBottomLineVisible(true);
                    floatTabBar.setBottomBorderColor(CompatibilityMethod.getColor(getContext(), R.color.ifind_list_divide_color));
                    floatTabBar.addTabClickListener(this);
                    informationAll.setFloatTabBar(floatTabBar);
                    informationAll.setFloatLayout(floatLayout);
                }
                if (myScrollView != null && tabLayout != null && floatTabBar != null) {
                    myScrollView.setFloatView(tabLayout.getTabBar(), floatTabBar);
                }
            }
            if (thirdModel.getVisible()) {
                informationAll.setVisibility(VISIBLE);
                TTOTemplateThirdModel oldThirdModel = informationAll.getThirdModel();
                // A new third model is applied, and the tab layout rebuilt from tab 0, only when
                // the template type differs; otherwise only the page index is updated.
                if (oldThirdModel == null || !oldThirdModel.getTemplateType().equals(thirdModel.getTemplateType())) {
                    informationAll.setThirdModel(thirdModel, templateIndex);
                    informationAll.initTabLayoutEx(0, true, stockInfo);
                }
                else  {
                    informationAll.setPageIndex(templateIndex);
                }

            } else {
                // Hiding the third screen also hides the float layout and clears the third model,
                // so a later visible template of any type rebuilds it.
                informationAll.setVisibility(GONE);
                if (floatLayout != null) {
                    floatLayout.setVisibility(GONE);
                }
                informationAll.setThirdModel(null, templateIndex);
            }

            if (informationAll != null) {
                informationAll.setiComponentAddListener(ittoManager.getComponentAddListener());
            }
        }
    }

    /**
     * Removes the view only when its parent is contentLayout; views held elsewhere, or with no
     * parent, are left alone.
     */
    private void removeFromContentLayout(View view) {
        if (view != null && view.getParent() != null) {
            ViewParent parent = view.getParent();
            if (parent == contentLayout) {
                contentLayout.removeView(view);
            }
        }
    }

    /**
     * 拼出最新价、涨跌幅、涨跌额的文字
     */
    private String buildPriceChangeText(double newPrice, double zsPrice) {
        StringBuffer buffer = new StringBuffer();
        DecimalFormat format = new DecimalFormat("#.##");
        String sign;
        if (newPrice > zsPrice) {
            sign = "+ ";
        } else {
            sign = "";
        }
        buffer.append("最新价  ");
        buffer.append(newPrice);
        buffer.append("\n涨跌幅  ");
        if (zsPrice > 0.0) {
            buffer.append(sign + format.format((newPrice - zsPrice) / zsPrice * 100.0) + "%");
        } else {
            buffer.append("--");
        }
        return buffer.append("\n涨跌额  ").append(sign + format.format(newPrice - zsPrice)).toString();
    }

    /**
     * Returns whether curve settings were applied to the chosen fund model. For fund A stocks,
     * every fenshi or fenshi_days content whose param is a FenshiCurveParamModel gets a curve
     * type: fenshi_days uses 43 for ETFs and 27 otherwise, fenshi uses 42 and 32. The result is
     * true even when no content matched. For fund B or D stocks with a model, its tab contents are
     * initialised instead and the result is true; otherwise it is false.
     */
    private boolean applyFenshiCurveType(TTOTemplateSecModel fundSecModel) {
        if (StockMarketUtils.isFundAStock(stockInfo) && fundSecModel != null) {
            ArrayList<TTOTemplateSecModel.Contents> contentsList = fundSecModel.getContentsList();
            if (contentsList != null) {
                for (TTOTemplateSecModel.Contents contents : contentsList) {
                    if (contents != null) {
                        if ("fenshi_days".equals(contents.getContentType()) ||
                                "fenshi".equals(contents.getContentType())) {
                            int curveType;
                            if ("fenshi_days".equals(contents.getContentType())) {
                                curveType = stockInfo.isFundAETF() ? FENSHI_DAYS_ETF_TYPE : FENSHI_DAYS_TYPE;
                            } else {
                                curveType = stockInfo.isFundAETF() ? FENSHI_ETF_TYPE : FENSHI_TYPE;
                            }
                            Object contentsParam = contents.getParam();
                            if (contentsParam instanceof FenshiCurveParamModel) {
                                ((FenshiCurveParamModel) contentsParam).setCurve_type(curveType);
                            }
                        }
                    }
                }
            }
            return true;
        } else if (isFundOrEtfWithModel(stockInfo, fundSecModel)) {
            TTOTemplateManager.initTabContents(fundSecModel.getTabContents(), stockInfo, getContext());
            return true;
        }
        return false;
    }

    /**
     * 是否为指数股
     * @param stockInfo
     * @return
     */
    private boolean isSpecialIndexStock(EQBasicStockInfo stockInfo) {
        if (null != stockInfo && null != stockInfo.getmMarket() && null != stockInfo.mStockCode && stockInfo.getmMarket().contains("88")) {

            if (stockInfo.mStockCode.contains("DJI") || stockInfo.mStockCode.contains("IXIC") || stockInfo.mStockCode.contains("SPX") || stockInfo.mStockCode.contains("XAX")
                    || stockInfo.mStockCode.contains("HSI") || stockInfo.mStockCode.contains("HSZS")
                    || stockInfo.mStockCode.contains("NDX") || stockInfo.mStockCode.contains("NYA")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for fund B or D stocks when a model is present.
     */
    private boolean isFundOrEtfWithModel(EQBasicStockInfo stockInfo, TTOTemplateSecModel fundSecModel) {
        if (StockMarketUtils.isFundBStock(stockInfo) ||
                StockMarketUtils.isFundDStock(stockInfo)) {
            if (fundSecModel != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the third model and stock info to the third screen again and lets it refresh; it does
     * nothing before a page model is set.
     */
    public void dispatchPageModel() {
        if (pageModel != null) {
            if (informationAll != null) {
                informationAll.setThirdModel(pageModel.getThirdModel());
                informationAll.setSpecialThirdModel(stockInfo);
                informationAll.setCanRefresh(true);
            }
        }
    }

    /**
     * Frame id and head content go to the bottom bar as extra parameters, and this layout handles
     * its share and action callbacks. The bar model depends on whether the resolved second-screen
     * model shows settings. request is issued last, once everything else is set.
     */
    public void initBottom(TTOBottomLayout bottomLayout) {
        if (bottomLayout != null) {
            addBottomExtParam(bottomLayout, "controllerId", frameId);
            bottomLayout.setOnShareClickListener(this);
            bottomLayout.setOnExecuteActionListener(this);
            TTOTemplateSecModel secModel = TTOTemplateManager.resolveSecModel(stockInfo, pageModel);
            boolean isSetting = secModel != null && secModel.getShowSettings();
            bottomLayout.initModel(TTOPageParser.getInstance().getBottomBarModel(stockInfo, isSetting), stockInfo);
            addBottomExtParam(bottomLayout, "headInfo", firstContent);
            if (param != null) {
                bottomLayout.parseRuntimeParam(param);
            }
            bottomLayout.request();
        }
    }

    private void addBottomExtParam(TTOBottomLayout bottomLayout, String key, Object obj) {
        if (bottomLayout != null) {
            bottomLayout.addExtParam(key, obj);
        }
    }

    /**
     * 第二屏幕的外联接口
     */
    public interface OnTableListener {

        /**
         * @param type
         * @param value
         */
        public void onTableChange(int type, Object value);

        /**
         * @return
         */
        public int getTableFrameId();
    }

    /**
     * MyScrollView移动的时候的接口
     */
    public interface IMyScrollViewMoveTopListener {
        /**
         * @param appListener
         */
        public void moveToTop(ITTOManager appListener);

        /**
         * @param appListener
         */
        public void moveToDown(ITTOManager appListener);

        /**
         * @param appListener
         */
        public void refreshHangqingTitle(ITTOManager appListener);

        /**
         * @return
         */
        public String getCurrentHexinCode();

        /**
         * @return
         */
        public com.evtanix.ifind.tool.data.List getStockHexinCodeList();
    }

    public void setMoveTopListener(IMyScrollViewMoveTopListener appListener) {
        moveTopListener = appListener;
    }

    public void setITTOManager(ITTOManager appListener) {
        ittoManager = appListener;
    }

    public void setIttoManager(ITTOManager appListener) {
        ittoManager = appListener;
    }

    public void setOnTableListener(OnTableListener listenr) {
        tableListener = listenr;
    }

    /**
     * The frame id comes from tableListener, or is 0 without one; the frameId field is not
     * consulted.
     */
    public int getFrameId() {
        if (tableListener != null) {
            return tableListener.getTableFrameId();
        }
        return 0;
    }


    /**
     * 改变第二屏幕发送变化的时候的事件监听
     * @param tabindex
     */
    public void changeTableSecond(int tabindex) {
        // Type code 2 tells the listener that a second-screen tab changed; onTabChange uses 3 for
        // third-screen tab indexes and 4 for string arrays.
        if (tableListener != null) {
            tableListener.onTableChange(2, tabindex);
        }
    }

    /**
     * 悬浮状态和状态改变事件监听
     *
     * @param mRadioGroup 当前TabBar
     */
    @Override
    public void onTabChange(View mRadioGroup, int lastTabIndex, int currentTabIndex) {
        if (tableListener != null) {
            tableListener.onTableChange(3, currentTabIndex);
        }
        // When the embedded bar changes while the floating copy is shown, the scroll view moves so
        // the third screen's top lands two bar heights below the window top. E.g. third screen at
        // window y 900 with a 50-pixel bar scrolls by 800.
        if (tabLayout != null && tabLayout.getTabBar() != null &&
                tabLayout.getTabBar() == mRadioGroup && floatTabBar.getVisibility() == VISIBLE) {
            int[] location = new int[2];
            int measuredHeight = floatTabBar.getHeight();
            if (informationAll != null) {
                informationAll.getLocationInWindow(location);
                myScrollView.smoothScrollBy(0, location[1] - 2 * measuredHeight);
            }
        }
        // The other bar is then armed to copy the new state after the next layout.
        refreshScrollListeners(mRadioGroup);
    }

    /**
     * Arms the sync listener on whichever bar did not change; removing before adding keeps one
     * registration per bar.
     */
    private void refreshScrollListeners(View currentBar) {
        if (topTabBar != null && floatTabBar != null) {
            if (topTabBar != currentBar && topTabBar.getViewTreeObserver() != null) {
                topTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(topBarLayoutListener);
                topTabBar.getViewTreeObserver().addOnGlobalLayoutListener(topBarLayoutListener);
            }
            if (floatTabBar != currentBar && floatTabBar.getViewTreeObserver() != null) {
                floatTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(floatBarLayoutListener);
                floatTabBar.getViewTreeObserver().addOnGlobalLayoutListener(floatBarLayoutListener);
            }
        }
    }

    /**
     * One-shot: it unregisters itself, then copies the horizontal scroll and selected index from
     * the floating bar into the embedded one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener topBarLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (topTabBar != null) {
                if (topTabBar.getViewTreeObserver() != null) {
                    topTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(topBarLayoutListener);
                }
                topTabBar.setParentScrollToOnX(floatTabBar.getParentScrollX());
                topTabBar.setSelection(floatTabBar.getSelectedIndex());
            }
        }
    };

    /**
     * Mirror of topBarLayoutListener: it copies from the embedded bar into the floating one
     * through setIndexAndChangeBg.
     */
    private ViewTreeObserver.OnGlobalLayoutListener floatBarLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (floatTabBar != null) {
                if (floatTabBar.getViewTreeObserver() != null) {
                    floatTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(floatBarLayoutListener);
                }
                floatTabBar.setParentScrollToOnX(topTabBar.getParentScrollX());
                floatTabBar.setIndexAndChangeBg(topTabBar.getSelectedIndex(),true);
            }
        }
    };

    @Override
    public void onTabChange(String[] param) {
        if (tableListener != null) {
            tableListener.onTableChange(4, param);
        }
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Container lifecycle callbacks do nothing; foreground work goes through firstOnForeground,
     * secOnForeground and onThirdScreenOnForeground instead.
     */
    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    @SuppressLint("InflateParams")
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTabClick(View src, int index) {
    }

    @Override
    public boolean onInnerBack() {
        // Back presses go to pricetitle even when a cached head content is the current
        // firstContent.
        if (pricetitle != null) {
            return pricetitle.onInnerBack();
        }
        return false;
    }

    /**
     * Only stores the model; it takes effect on the next initTemplate.
     */
    public void setPageModel(TTOTemplateModel pageModel) {
        this.pageModel = pageModel;
    }

    public TTOTemplateModel getPageModel() {
        return pageModel;
    }

    /**
     * 释放的时候调用
     */
    public void onRemove() {
        // Releases the second screen and the current head content; the third screen and ad bar are
        // not touched here.
        if (fenShiAndKLine != null) {
            fenShiAndKLine.onRemove();
        }

        if (firstContent != null) {
            firstContent.onRemoveView();
        }

    }


    public void firstOnForeground() {
        // Expects pricetitle to be present, since it is called without a null check.
        pricetitle.onForeground();
    }

    public void secOnForeground() {
        if (fenShiAndKLine != null) {
            fenShiAndKLine.onForeground();
        }

        if (adBarControl != null) {
            adBarControl.onResume();
        }

        if (myScrollView != null) {
            // computeFloatIfNecessary is posted to the handler, so it runs in a later message
            // rather than inside this call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    myScrollView.computeFloatIfNecessary();
                }
            });

        }
    }

    public void secRefreshView() {
        if (fenShiAndKLine != null) {
            fenShiAndKLine.refreshView();
        }
    }

    public void initTabBarTheme() {
        if (fenShiAndKLine != null) {
            fenShiAndKLine.initTabBarTheme();
        }
        if (informationAll != null) {
            informationAll.initTabBarTheme();
        }
    }

    @Override
    public void onScrollChanged(MyScrollView mScrollView, int x, int y,
                                int oldx, int oldy) {
        if (myScrollView == null) {
            return;
        }
        // Compares the head view's bottom edge with this layout's top. Once the head's screen y
        // plus its measured height is above the layout's window y, the head has scrolled out. E.g.
        // layout top 200, head top 100 and height 80 gives 180 < 200, so moveToTop is sent.
        int[] locationS = new int[2];
        getLocationInWindow(locationS);
        int[] locationSit = new int[2];
        View view = null;
        if(firstContent != null) {
            view = firstContent.getHeadView();
        }
        if(view == null) {
            return;
        }
        int topToLoction = 0;
        view.getLocationOnScreen(locationSit);
        topToLoction = topToLoction + (int) (locationSit[1] + view.getMeasuredHeight());
        if (topToLoction < locationS[1]) {
            /*头部移出屏幕外*/
            if (moveTopState != 1) {
                // moveTopState limits the listener to one call per transition; in this branch the
                // state changes only when a listener exists.
                if (moveTopListener != null) {
                    moveTopState = 1;
                    moveTopListener.moveToTop(ittoManager);
                }
            }
        } else {
            if (moveTopState != 2 && moveTopListener != null) {
                moveTopState = 2;
                Log.debug("ttof", "onScrollChanaged,moveToDown,noCalculatetitleHeight " + calculateTitleHeight);
                moveTopListener.moveToDown(ittoManager);
            }
        }

    }

    /**
     * @return
     */
    public boolean needChange() {
        int[] locationSit = new int[2];
        View view = null;
        if(firstContent != null) {
            view = firstContent.getHeadView();
        }
        if (view == null) {
            return false;
        }
        // A head top in [0, 30) keeps the current state, returning true only if it was already 1.
        // A negative y gives true, and 30 or more gives false. E.g. y 10 with state 2 gives false,
        // while y -5 gives true.
        view.getLocationOnScreen(locationSit);
        if (locationSit[1] >= 0 && locationSit[1] < 30) {
            return moveTopState == 1;
        }
        if (locationSit[1] < 0) {
            return true;
        }
        return false;
    }

    public void adjustTitleShowStatus() {
        // Unlike onScrollChanged, this always calls the listener, even when the state does not
        // change.
        if (needChange()) {
            if (moveTopListener != null) {
                moveTopState = 1;
                moveTopListener.moveToTop(ittoManager);
            }
        } else {
            if (moveTopListener != null) {
                moveTopState = 2;
                moveTopListener.moveToDown(ittoManager);
            }
        }
    }

    @Override
    public void viewOutScrollVisible(boolean isVisible) {
        // Both bars are used without a null check, so this callback expects initTemplate to have
        // created the third screen first.
        if (outScrollVisible != isVisible) {
            // outScrollVisible 变化之后再重新添加监听，优化调用频率
            outScrollVisible = isVisible;
            if (isVisible) {
                // 外部滚动 view 显示，需要浮动层的 tab bar 关联和 top bar 进行同步
                if (floatTabBar.getViewTreeObserver() != null) {
                    floatTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(floatBarLayoutListener);
                    floatTabBar.getViewTreeObserver().addOnGlobalLayoutListener(floatBarLayoutListener);
                }
            } else {
                // 外部滚动 view 消失，需要 top bar 的 tab bar 关联浮动层的 tab bar
                if (topTabBar.getViewTreeObserver() != null) {
                    topTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(topBarLayoutListener);
                    topTabBar.getViewTreeObserver().addOnGlobalLayoutListener(topBarLayoutListener);
                }
            }
        }
    }

    @Override
    public void onScrollViewOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (informationAll != null) {
            informationAll.onScrollViewOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }


    @Override
    public Object execute(CurveEvent event) {
        if (event == null) {
            return null;
        }
        // Event types 1015 and 1016 maximise and minimise the chart, and 1016 also scrolls back to
        // the top. Other types are ignored, and the result is always null. Both cases expect the
        // second screen to exist.
        switch (event.getType()) {
            case 1015:
                fenShiAndKLine.maximizeChart();
                break;
            case 1016:
                fenShiAndKLine.minimizeChart();
                if (myScrollView != null) {
                    myScrollView.scrollTo(0, 0);
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * 分享屏幕截图
     */
    private void shareScreenshot() {
        // The capture list is built top to bottom: a title view when stock info exists (name only
        // for stocks that isTlbjStock accepts, otherwise code and name), the head view, the
        // spacer, the chart's share views, and the spacer again.
        List<View> views = new ArrayList<>();
        if (spacerView != null) {
            // The spacer's background is set from the current skin before capture.
            spacerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_202020_f5f5f5));
        }
        ScreenshotUtils.ShotParams shotParams = new ScreenshotUtils.ShotParams(null);
        if (stockInfo != null) {
            String title;
            if (StockTypeAnalyse.isTlbjStock(stockInfo)) {
                title = stockInfo.mStockName;
            } else {
                title = stockInfo.mHexinCode + " " + stockInfo.mStockName;
            }
            View shareTitleView = ShareUtil.createShareTitleView(getContext(), title);
            views.add(shareTitleView);
        }
        if (firstContent instanceof View) {
            View headView = (View) firstContent;
            views.add(headView);
            if (spacerView != null) {
                views.add(spacerView);
            }
        }
        if (fenShiAndKLine != null) {
            views.addAll(fenShiAndKLine.getShareViews());
        }
        if (spacerView != null) {
            views.add(spacerView);
        }
        shotParams.setViewList(views);
        if (firstContent instanceof View) {
            // The capture width follows the head view's current width.
            shotParams.setDefaultViewWidth(((View) firstContent).getWidth());
        }
        Bitmap bmpShot = ScreenshotUtils.capture(shotParams);
        ShareManager shareManager = new ShareManager(ModuleProxy.getCurrentActivity(), new String[]{
                "share_supercall", "share_wechat", "share_wechat_friend"
                , "share_weibo", "share_qq", "share_save_photo"
        });
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        // A top banner is added to the captured bitmap before it goes into the share model, and
        // the dialog lists the six share targets given above.
        bmpShot = ShareUtil.appendTopBanner(HXCommonContext.getAppContext(), bmpShot);
        shareModel.setBitmapWithDefault(bmpShot, false);
        shareModel.shareWay = 16;
        shareModel.hideDialog = true;
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }

    @Override
    public void onShareclick(ShareModel model, int id) {
        // Only id 2 triggers the screenshot share; every other id is ignored here.
        switch (id) {
            case 2:
                shareScreenshot();
                break;
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onDataUpdate(Object model) {
        // Any first-screen data update asks the move-top listener to refresh the title; the model
        // argument is not used.
        if (moveTopListener != null) {
            moveTopListener.refreshHangqingTitle(ittoManager);
        }
    }

    /**
     * 获取第三屏幕的特殊字段
     *
     * @return
     */
    public TTOTemplateThirdModel getSpecialModel() {
        return informationAll != null ? informationAll.getThirdModel() : null;
    }


    public Vector<Component> getComponents() {
        return components;
    }

    public void setComponents(Vector<Component> components) {
        this.components = components;
    }

    public boolean isWorking() {
        return working;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }


    public void setParam(EQParam param, int frameId) {
        this.frameId = frameId;
        this.param = param;
        // param must be non-null and hold an EQBasicStockInfo, because its value is cast directly.
        // The stock info also goes to an existing third screen right away, while the other screens
        // get it on the next initTemplate.
        EQBasicStockInfo info = (EQBasicStockInfo) param.getValue();
        stockInfo = info;
        if (informationAll != null) {
            informationAll.setStockInfo(info);
        }
    }

    public void resetMoveTopState() {
        // Back to -1, so the next scroll callback reports whichever side the head is on.
        moveTopState = -1;
    }

    public void setBottomLayoutHeight(int height) {
        if (bottomLayoutHeight != height) {
            bottomLayoutHeight = height;
            updateThirdMiniHeight();
        }
    }

    public void updateThirdMiniHeight() {
        // The minimum height is HxViewUtil.getAvailableWidth minus the bottom bar height; e.g.
        // 1920 with a 150-pixel bar gives 1770.
        int height = HxViewUtil.getAvailableWidth(getContext());
        if (informationAll != null) {
            informationAll.setMinimumHeight(height - bottomLayoutHeight, true);
        }
    }

    public void onThirdScreenOnForeground() {
        if (informationAll != null) {
            informationAll.onForeground();
        }
    }

    public void clearThirdScreen() {
        if (informationAll != null) {
            informationAll.clearUI();
        }
    }

    /**
     * @return
     */
    public boolean refreshSingleNoneState() {
        if (fenShiAndKLine != null) {
            // Delegates with true to the second screen; the result is false when that screen does
            // not exist.
            return fenShiAndKLine.refreshSingleNoneState(true);
        }
        return false;
    }

    public boolean isFirstInit() {
        return firstInit;
    }

    public void saveState() {
        if (fenShiAndKLine != null) {
            fenShiAndKLine.saveState();
        }
    }

    public int getTitleTag() {
        return firstContent == null ? -1 : firstContent.getTitleTag();
    }

    public String getZZGValue() {
        // Reads value slot 1 of the head content and casts it to String; the result is null
        // without a head content.
        String zzg = firstContent == null ? null : (String) firstContent.getValue(1);
        return zzg;
    }

    /**
     * 右上角截屏分享外部信息
     * @return first three string
     */
    public String getFirstThree() {
        return firstContent == null ? null : firstContent.getFirstThree();
    }

    public HashMap<String, ITTOContent> getContentHashMap() {
        if(fenShiAndKLine != null) {
            return  fenShiAndKLine.getContentHashMap();
        }
        return null;
    }

    public void getFenshiWeiXinData(ShareModel weixinStruct) {
        Log.info("weixindata","getFenshiweixindata");
        if(firstContent != null) {
            firstContent.getWeiXinData(weixinStruct);
        }

    }

    public String getCurrentHexinCode() {
        if(moveTopListener != null) {
            return moveTopListener.getCurrentHexinCode();
        }
        return null;
    }

    public com.evtanix.ifind.tool.data.List getCurrentStockHexinCodeList() {
        if(moveTopListener != null) {
            return moveTopListener.getStockHexinCodeList();
        }
        return null;
    }
}
