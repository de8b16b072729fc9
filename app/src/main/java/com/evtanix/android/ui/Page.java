/*
 * Page is the screen controller that connects a UIController page to the components inside it:
 * legacy view trees of Component views under a ComponentContainer, and Fragment-based pages. The
 * constructor runs initPage, which makes a skin key, collects the components and container from
 * the root view, sends them event 7 and loads the menu model. Lifecycle overrides (onForeground,
 * onBackground, onRemove) then drive the title and tab bars, CBAS behaviour reporting, middleware
 * communication and keyboard cleanup, and pass integer event codes to the collected components
 * through dispatchEvent. dispatchParam stores each incoming EQParam and its stock info, hands it
 * to the components and, for non-legacy pages, merges it into the Fragment's arguments. Many
 * methods first call Robust's PatchProxy.proxy and return early when it reports isSupported.
 */
package com.evtanix.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtanix.android.activity.manager.SkinUtils;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.service.SelfListSyncManager;
import com.evtanix.android.theme.BaseThemeInflaterFactory;
import com.evtanix.android.uiframe.page.UIControllerParamTransfer;
import com.evtanix.app.PageJumpManager;
import com.evtanix.app.framework.listener.NavigationViewVisibilityListener;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.page.model.EQMenuModel;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.wxapi.WXUtil;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.menu.EQMenu;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentCBASDisplay;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.tool.frame.InterfaceCBASId;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Page extends UIController implements OnPageInfoController {
    /**
     * Robust patch hook passed to the PatchProxy.proxy calls below; when a patch reports
     * isSupported for a call, that method's own body is skipped and the patched result is returned
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Page";
    /**
     * The only message code clearUiHandler handles; removeClearUIFromContentView cancels queued
     * removals by this same code.
     */
    private static int CLEAR_UI_MESSAGE = 1;
    /**
     * Created lazily by the first onClearUIFromContentView call and bound to the main looper.
     */
    protected Handler clearUiHandler;
    /**
     * Built by buildSkinKey from the frame id and the creation time, and handed back to
     * SkinUtils.applySkinInstance in onRemove.
     */
    private String skinKey;
    private EQMenuModel menuModel;
    /**
     * Component views found in the root view of a legacy page; dispatchEvent, dispatchParam and
     * savePageStates all iterate this list, so it must be refilled by refreshComponents whenever
     * the view tree changes.
     */
    private Vector<Component> components = new Vector<>();
    private Vector<Component> secondaryComponents = new Vector<>();
    private ComponentContainer componentContainer;
    /**
     * False until an onForeground call completes; onActivity and both onRemove variants reset it.
     * onForeground passes it to setRequestInBackground, so only a repeat foreground without a
     * reset in between reports true.
     */
    private boolean foregroundReady = false;
    private List<Vector> vectorList = new ArrayList<Vector>();
    private HashMap<Integer, Vector> vectorMap = new HashMap<Integer, Vector>();
    /**
     * Chooses whether refreshComponents uses collectSecondaryComponents or collectComponents.
     */
    private boolean flatCollect = false;
    protected EQParam param;
    protected EQBasicStockInfo stockInfo;
    private boolean wxShareShown = false;
    /**
     * Soft keyboards registered through addKeyboard, each held once; dispatchKeyboardEvent hides
     * them on background and releases them on removal.
     */
    private List<HexinCommonSoftKeyboard> keyboards = new ArrayList<>(5);
    /**
     * Set true by dispatchEvent(7), false by dispatchEvent(9), or directly through setForeground.
     */
    protected boolean foreground = false;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the Page.
     */
    protected Handler mainHandler = new Handler();

    public Page(Activity activity, EQPageNode pageNode, int layoutId) {
        // Delegates with a null FragmentManager.
        this(activity, pageNode, layoutId, null);
    }

    /**
     * Field initialisers such as components and keyboards run after super(...) returns and before
     * initPage(), so the collections already exist when initPage fills them.
     */
    public Page(Activity activity, EQPageNode pageNode, int layoutId, FragmentManager fragmentManager) {
        super(activity, pageNode, layoutId, fragmentManager);
        // Runs only after the superclass constructor, since it reads getId(), pageNode and
        // getRootView().
        initPage();
    }

    public Page(Activity activity, EQPageNode pageNode, ViewGroup contentView) {
        super(activity, pageNode, contentView);
        initPage();
    }

    /**
     * Codes 1 and 2 hide any shown keyboard and code 3 releases it; other codes and null entries
     * are skipped. onBackground sends 1 and both onRemove variants send 3.
     */
    private void dispatchKeyboardEvent(int event) {
        if (PatchProxy.proxy(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 43798, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != keyboards) {
            int len = keyboards.size();
            for (int i = 0; i < len; i++) {
                HexinCommonSoftKeyboard keyboard = keyboards.get(i);
                if (null == keyboard) {
                    continue;
                }
                switch (event) {
                    case 1:
                        keyboard.hideKeyboardIfShown();
                        break;
                    case 2:
                        keyboard.hideKeyboardIfShown();
                        break;
                    case 3:
                        keyboard.release();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Acts only when the param carries an Integer under "landTabIndex". It packs that index with
     * the current stockInfo into an Intent and delivers it to the Fragment as if it were an
     * activity result. Example: an extra of 2 leads to fragment.onActivityResult(RESULT_FIRST_USER
     * = 1, RESULT_OK = -1, intent with landTabIndex = 2).
     */
    private void dispatchLandTabIndex(@NonNull EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 43788, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object value = param.getExtraValue("landTabIndex");
        if (value instanceof Integer) {
            final Intent intent = new Intent();
            intent.putExtra("landTabIndex", ((Integer) value).intValue());
            intent.putExtra("landStockInfo", stockInfo);
            MutableLiveData<Intent> liveData = new MutableLiveData<>();
            // The LiveData already holds the intent before anyone observes it, so the observer
            // registered below receives it as soon as its owner becomes active.
            liveData.setValue(intent);
            observeActivityResult(Activity.RESULT_FIRST_USER, Activity.RESULT_OK, liveData);
        }
    }

    /**
     * Delivery waits for two things: the Fragment's view lifecycle owner must exist, and that
     * owner must be active, so onActivityResult runs only once the Fragment's view is up.
     * getFragment() must not return null here.
     */
    private void observeActivityResult(final int requestCode,
                                       final int resultCode,
                                       @NonNull final LiveData<Intent> liveResult) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), liveResult}, this, changeQuickRedirect, false, 43789, new Class[]{Integer.TYPE, Integer.TYPE, LiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        final Fragment fragment = getFragment();
        // The outer observer is tied to the Fragment itself. Each new view lifecycle owner adds
        // another inner observer, and because LiveData replays its current value, a recreated view
        // receives the same intent again.
        fragment.getViewLifecycleOwnerLiveData().observe(fragment, owner -> {
            if (PatchProxy.proxy(new Object[]{liveResult, fragment, new Integer(requestCode), new Integer(resultCode), owner}, null, changeQuickRedirect, true, 43805, new Class[]{LiveData.class, Fragment.class, Integer.TYPE, Integer.TYPE, LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            liveResult.observe(owner, intent -> {
                if (PatchProxy.proxy(new Object[]{fragment, new Integer(requestCode), new Integer(resultCode), intent}, null, changeQuickRedirect, true, 43806, new Class[]{Fragment.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                fragment.onActivityResult(requestCode, resultCode, intent);
            });
        });
    }

    /**
     * Depth-first walk. A ViewGroup that is itself a Component is recorded and its children are
     * not searched, so Components nested inside a Component are left out. Children that are
     * neither Component nor ViewGroup are ignored.
     */
    private void collectComponents(ViewGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 43784, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (group == null) {
            return;
        }
        if (group instanceof Component) {
            components.add((Component) group);
            return;
        }
        final int childrenCount = group.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof Component) {
                components.add((Component) child);
            } else if (child instanceof ViewGroup) {
                collectComponents((ViewGroup) child);
            }
        }
    }

    /**
     * Records the root, or its direct Component children, into secondaryComponents; deeper
     * ViewGroups are handed to collectComponents.
     */
    private void collectSecondaryComponents(ViewGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 43785, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (group == null) {
            return;
        }
        if (group instanceof Component) {
            secondaryComponents.add((Component) group);
            return;
        }
        final int childrenCount = group.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof Component) {
                secondaryComponents.add((Component) child);
            } else if (child instanceof ViewGroup) {
                collectComponents((ViewGroup) child);
            }
        }
    }

    /**
     * Makes a fresh key for this page instance, stores it and has SkinUtils release any skin
     * instance under that key; onRemove later applies the same key.
     */
    private void updateSkin(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 43768, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String skinKey = buildSkinKey(frameId);
        this.skinKey = skinKey;
        SkinUtils.releaseCurrentSkinInstance(skinKey);
    }

    /**
     * Reports the page-enter behaviour event. A page in the page queue that does not show its own
     * CBAS reports nothing. Otherwise the method reuses a pending "last" model from HexinCBASUtil,
     * or creates a new one that copies the web-origin flags of the current model. It stamps the
     * frame id, CBAS object and stock code on it, swaps it in as the current model, clears the
     * last model, and sends one event chosen by mBackType.
     */
    private void doCbasOnForeground() {
        boolean isJumpBack = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInPageQueue() && !isShowSelfCbas()) {
            return;
        }
        final int frameId = getId();
        String pageName = pageNode != null ? pageNode.getCbasId() : null;
        isJumpBack = TextUtils.equals(pageName, pageName);
        CbasJumpPageModel pageModel = HexinCBASUtil.getLastPageModel();
        if (pageModel == null) {
            pageModel = new CbasJumpPageModel();
            CbasJumpPageModel model = HexinCBASUtil.getCurrPageModel();
            if (model != null) {
                pageModel.isFromClient2Web = model.isFromClient2Web;
                pageModel.setFromWeb(model.isFromWeb());
            }
        }
        pageModel.setmFrameId(String.valueOf(frameId));

        // Only fills the CBAS object when the model has none yet, so a pending model keeps its
        // object. Example: page name "quote" gives "af_quote", while a name already starting with
        // "af_" leaves the object as the empty string.
        if (pageModel.getmCbasObj() == null && !TextUtils.isEmpty(pageName)) {
            String cbasObj = "";
            if (pageName != null && !pageName.startsWith("af_") && !pageName.equals("")) {
                cbasObj = "af_" + pageName;
            }
            pageModel.setmCbasObj(cbasObj);
        }
        pageModel.setmStockCode(stockInfo != null ? stockInfo.mStockCode : null);
        // The previous current model is captured before it is replaced, so the checks below
        // compare the page being left with the one being entered.
        CbasJumpPageModel backPageModel = HexinCBASUtil.getCurrPageModel();
        HexinCBASUtil.setCurrPageModel(pageModel);
        HexinCBASUtil.setLastPageModel(null);
        touchPageNode();

        // The runtime data map survives only when the new frame is a web frame or a special frame.
        if (!HexinCBASUtil.isWebFrameId(getId()) && !HexinCBASUtil.isSpecialFrame(getId())) {
            HexinCBASUtil.setRuntimeDataMap(null);
        }
        if (backPageModel != null) {
            // Returning by back navigation from a non-web frame onto a web frame marks the new
            // model as client-to-web.
            if (pageModel.mBackType != 0 && !HexinCBASUtil.isWebFrameIdString(backPageModel.getmFrameId()) && HexinCBASUtil.isWebFrameId(getId())) {
                pageModel.isFromClient2Web = true;
            }
            // Entering a web frame from frame 2790 moves the pending web CBAS object onto the
            // previous model and clears it, so it is attached once only.
            if (HexinCBASUtil.isWebFrameIdString(pageModel.getmFrameId()) && TextUtils.equals(backPageModel.getmFrameId(), String.valueOf(2790))) {
                if (null != MiddlewareProxy.getWebCbasModel() && null != MiddlewareProxy.getWebCbasModel().getPendingCbasObj()) {
                    backPageModel.setmCbasObj(MiddlewareProxy.getWebCbasModel().getPendingCbasObj());
                    MiddlewareProxy.getWebCbasModel().setPendingCbasObj(null);
                }
                pageModel.isFromClient2Web = true;
            }
        }

        // An ignored model has already become the current model above; only the sending is
        // skipped.
        if (pageModel.isIgnore()) {
            return;
        }

        // A back type of 0 means ordinary entry and sends a behaviour event; any other value sends
        // a back event carrying that type.
        int backType = pageModel.mBackType;
        if (backType == 0) {
            if (isJumpBack) {
                HexinCBASUtil.sendWebBehaviorCbasWithStock(null, stockInfo);
            } else {
                HexinCBASUtil.sendStockBehaviorCbas(pageName, stockInfo, false);
            }
        } else {
            if (isJumpBack) {
                HexinCBASUtil.sendBackCbasWithStock(backType, null, stockInfo);
            } else {
                HexinCBASUtil.sendBackCbasWithPage(backType, pageName, stockInfo, false);
            }
        }
    }

    /**
     * True only when the time-sequence performance switch is on and the node id is 5350;
     * onForeground then skips sendPageNode for this page.
     */
    private boolean isSpecialQuotePage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43772, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return QuoteConfigure.getInstance().isTimeSeqPerfEnabled() &&
                pageNode != null && pageNode.getNodeId() == 5350;
    }

    /**
     * Builds a struct with the title bar hidden and rebuilds it from the bean that struct
     * produces.
     */
    private TitleBarStruct createHiddenTitleBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43780, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return TitleBarStruct.from(titleBarStruct.createTitleBarBean());
    }

    /**
     * Existing arguments are changed in place by putAll, so keys already present are overwritten
     * by args. With no arguments yet, args itself becomes the arguments bundle and later merges
     * write into it. Fragment.setArguments throws IllegalStateException once the fragment's state
     * is saved, so merging has to happen before that point.
     */
    private void mergeArguments(Bundle args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 43790, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getFragment().getArguments() != null) {
            getFragment().getArguments().putAll(args);
            getFragment().setArguments(getFragment().getArguments());
        } else {
            getFragment().setArguments(args);
        }
    }

    private void touchPageNode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pageNode != null) {
            pageNode.getNodeId();
        }
    }

    /**
     * Permissions are requested per page, keyed by the simple class name of the root view; nothing
     * happens without a root view or a current activity.
     */
    private void checkPermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getRootView() == null) {
            return;
        }
        String className = getRootView().getClass().getSimpleName();
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null) {
            HeXinCheckPermissions.requestPagePermissions(activity, className);
        }
    }

    /**
     * Pages of type 8 leave both bars untouched. The title comes from the container's title struct
     * plus the trimmed node title. Without a container, the title is set only for legacy pages or
     * when the title is non-empty. The tab bar height is either 0 or the tabbar_height dimension.
     */
    private void updateTitleAndTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getType() == 8) {
            return;
        }
        TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
        if (titleBar != null) {
            String pageTitle = "";//默认为空
            if (pageNode != null && pageNode.getTitle() != null) {
                pageTitle = pageNode.getTitle().trim();
            }
            if (null != componentContainer) {
                titleBar.setTitleBarStruct(componentContainer.getTitleStruct(), pageTitle);
            } else if (isLegacy() || !TextUtils.isEmpty(pageTitle)) {
                titleBar.setTitleBarStruct(null, pageTitle);
            }
        }
        TabWidget tabWidget = MiddlewareProxy.getActivityTabWidget();
        if (tabWidget != null) {
            int height = 0;
            if (componentContainer != null) {
                int id = getId();
                //这两段页面id范围内隐藏底栏
                if (((id > 10000 && id < 10211)
                        || (id > 16032 && id < 16038)
                )) {
                    height = 0;
                } else if (componentContainer.getBottomVisiable()) {
                    height = MiddlewareProxy.getCurrentActivity2().getResources().getDimensionPixelSize(R.dimen.tabbar_height);
                } else {
                    height = 0;
                }
            } else {
                // Without a container, pages 2201, 11160 and 2833 and the tab roots the navigation
                // listener keeps its bar on show the tab bar.
                int id = getId();
                if (id == 2201 || id == 11160 || id == 2833 || NavigationViewVisibilityListener.isNavPage(id)) {
                    height = MiddlewareProxy.getCurrentActivity2().getResources().getDimensionPixelSize(R.dimen.tabbar_height);
                } else {
                    height = 0;
                }
            }
            tabWidget.refreshHeight(height);
        }
    }

    /**
     * True for frames 5233, 5231, 5229 and 5234. Such pages skip the theme factory cleanup in
     * onRemove and leave the background-request flag unchanged in onForeground.
     */
    private boolean isThreeToOnePage(int frameId) {
        boolean result = false;
        switch (frameId) {
            case 5233:
            case 5231:
            case 5229:
            case 5234:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Concatenates the decimal frame id and the current milliseconds with no separator. Example:
     * frame 2201 at 1234 ms gives "22011234".
     */
    private String buildSkinKey(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 43769, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(frameId));
        builder.append(System.currentTimeMillis());
        return String.valueOf(builder.toString());
    }

    /**
     * A missing pageNode or a menu node id of 0 leaves menuModel null, and getMenuItem and
     * getMenus then return null.
     */
    private void initMenuModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int pageId = pageNode == null ? 0 : pageNode.getMenuNodeId();
        if (pageId == 0) {
            return;
        }
        EQBaseNode node = MiddlewareProxy.getNode(pageId);
        menuModel = new EQMenuModel();
        menuModel.init(node);
    }

    /**
     * Clears the container first so a stale one from an earlier tree is not kept when the current
     * tree has none. Non-legacy pages are left unchanged.
     */
    public void refreshLegacyContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isLegacy()) {
            return;
        }
        componentContainer = null;
        findComponentContainer(getRootView());
    }

    /**
     * Depth-first search that keeps looping after a match, so when several containers exist the
     * last one met in child order wins. A container's own children are not searched.
     */
    public void findComponentContainer(ViewGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 43783, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (group == null) {
            return;
        }
        if (group instanceof ComponentContainer) {
            componentContainer = (ComponentContainer) group;
            return;
        }
        final int childrenCount = group.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                findComponentContainer((ViewGroup) child);
            }
        }
    }

    /**
     * Clears the list before collecting so repeated calls do not add duplicates; non-legacy pages
     * keep their current list.
     */
    public void refreshComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isLegacy()) {
            return;
        }
        components.clear();
        if (flatCollect) {
            collectSecondaryComponents(getRootView());
        } else {
            collectComponents(getRootView());
        }
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    public Vector<Component> getComponents() {
        return components;
    }

    /**
     * Same value as getId().
     */
    public int getPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43802, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getId();
    }

    public String getSkinKey() {
        return skinKey;
    }

    public EQMenuItem getMenuItem(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 43793, new Class[]{Integer.TYPE}, EQMenuItem.class);
        if (result.isSupported) {
            return (EQMenuItem) result.result;
        }
        return menuModel != null ? menuModel.findMenuItem(key) : null;
    }

    public Iterator<EQMenu> getMenus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43792, new Class[0], Iterator.class);
        if (result.isSupported) {
            return (Iterator) result.result;
        }
        return menuModel != null ? menuModel.getMenuIterator() : null;
    }

    public EQParam getParam() {
        return param;
    }

    public String getStockHexinCode() {
        return stockInfo != null ? stockInfo.mHexinCode : null;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public String getStockName() {
        return stockInfo != null ? stockInfo.mStockName : null;
    }

    /**
     * Components and the container are collected before dispatchEvent(7), so that event reaches
     * them with onPageFinishInflate and sets foreground to true.
     */
    public void initPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateSkin(getId());
        refreshComponents();
        refreshLegacyContainer();
        dispatchEvent(7);
        initMenuModel();
        checkPermissions();
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Codes: 1 background, 2 foreground, 3 remove, 4 lock, 5 unlock, 6 network request, 7 finish
     * inflate, 9 onActivity; unknown codes reach no component. The container is told of foreground
     * before the components and of background and removal after them.
     */
    @Override
    public void dispatchEvent(int eventFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventFlag)}, this, changeQuickRedirect, false, 43786, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != componentContainer && eventFlag == 2) {
            componentContainer.onComponentContainerForeground();
            if (componentContainer instanceof InterfaceCBASId) {
                // On foreground the page takes its CBAS id from a container that supplies one.
                setCBASId(((InterfaceCBASId) componentContainer).getCBASId());
            }
        }
        if (eventFlag == 7) {
            foreground = true;
        } else if (eventFlag == 9) {
            foreground = false;
        }
        if (components != null) {
            int count = components.size();
            for (int i = 0; i < count; i++) {
                Component component = components.elementAt(i);
                switch (eventFlag) {
                    case 1:
                        component.onBackground();
                        break;
                    case 2:
                        component.onForeground();
                        break;
                    case 3:
                        component.onRemove();
                        break;
                    case 4:
                        component.lock();
                        break;
                    case 5:
                        component.unlock();
                        break;
                    case 9:
                        component.onActivity();
                        break;
                    case 7:
                        component.onPageFinishInflate();
                        break;
                }
                // Code 6 reaches only components that implement NetWorkClinet; onForeground sends
                // it after the page has moved to the foreground.
                if (eventFlag == 6 && (component instanceof NetWorkClinet)) {
                    ((NetWorkClinet) component).request();
                }
            }
        }

        if (null != componentContainer && eventFlag == 1) {
            componentContainer.onComponentContainerBackground();
        }
        if (componentContainer instanceof com.evtanix.android.biz_frame.uiframe.ComponentContainer && eventFlag == 3) {
            ((com.evtanix.android.biz_frame.uiframe.ComponentContainer) componentContainer).onComponentContainerRemove();
        }
    }

    /**
     * Stores the param and stamps it with this page's id. Value types 1 and 21 carry an
     * EQBasicStockInfo that replaces stockInfo; the cast throws ClassCastException if the value is
     * another type. Any other type keeps the previous stock. Components parse the param on both
     * legacy and fragment pages.
     */
    @Override
    public void dispatchParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 43787, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchParam(param);
        Log.speedLog(getId(), -1, -1, 2, "PAGE_DISPATCH_PARAM");
        this.param = param;
        param.pageId = getId();
        int valueType = param.getValueType();
        if (valueType == 1 || valueType == 21) {
            stockInfo = (EQBasicStockInfo) param.getValue();
        }
        for (Component component : components) {
            component.parseRuntimeParam(param);
        }

        if (!isLegacy()) {
            // Bundle is tested first because a Bundle is also Parcelable, and Parcelable comes
            // before Serializable, so a value that is both is stored as Parcelable under
            // "extra:general".
            if (param.getValue() instanceof Bundle) {
                mergeArguments((Bundle) param.getValue());
            } else if (param.getValue() instanceof Parcelable) {
                Bundle temp = new Bundle();
                temp.putParcelable("extra:general", (Parcelable) param.getValue());
                mergeArguments(temp);
            } else if (param.getValue() instanceof Serializable) {
                Bundle temp = new Bundle();
                temp.putSerializable("extra:general", (Serializable) param.getValue());
                mergeArguments(temp);
            }
            //如果有额外参数，merge到Fragment的arguments上
            Bundle arguments = param.getArguments();
            if (arguments != null) {
                mergeArguments(arguments);
            }

            //存下param，把取用的token放入arguments
            Bundle temp = new Bundle();
            String token = UIControllerParamTransfer.INSTANCE.saveParam(param);
            temp.putString("param_transfer_id", token);
            // Merges run in order: value, extra arguments, token, then the param's own bundle, so
            // on a key clash the later merge wins.
            mergeArguments(temp);

            //放入param模型
            Bundle paramModel = new Bundle();
            param.writeToBundle(paramModel);
            mergeArguments(paramModel);
        }
        // Runs last so the intent carries the stockInfo this param may have just set.
        dispatchLandTabIndex(param);
    }

    /**
     * Precedence: the container's id, overridden by a Fragment implementing ComponentCBASDisplay,
     * with the node's CBAS id as fallback. Example: container "a" and a fragment returning null
     * give "", which then falls back to pageNode.getCbasId().
     */
    @Override
    public String getCBASId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43795, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cbasid = "";
        if (componentContainer instanceof ComponentContainerEx) {
            String ccCbasId = ((ComponentContainerEx) componentContainer).getCBASId();
            if (ccCbasId != null) {
                cbasid = ccCbasId;
            }
        }
        Fragment fragment = getFragment();
        if (fragment instanceof ComponentCBASDisplay) {
            String cdCbasId = ((ComponentCBASDisplay) fragment).getCBASId();
            if (cdCbasId != null) {
                cbasid = cdCbasId;
            } else {
                cbasid = "";
            }
        }

        if (TextUtils.isEmpty(cbasid)) {
            if (pageNode != null) {
                cbasid = pageNode.getCbasId();
            }
        }
        return cbasid;
    }

    @Nullable
    @Override
    public PageInfoModel getPageInfoModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43804, new Class[0], PageInfoModel.class);
        if (result.isSupported) {
            return (PageInfoModel) result.result;
        }
        // Delegates only to a container that implements OnPageInfoController; otherwise there is
        // no model.
        if (componentContainer instanceof OnPageInfoController) {
            return ((OnPageInfoController) componentContainer).getPageInfoModel();
        }
        return null;
    }

    /**
     * Here the container takes precedence over the fragment, unlike getCBASId. A
     * ComponentContainerEx that returns null yields null without consulting the fragment.
     */
    @Override
    public String getSpecialId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43796, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (componentContainer instanceof ComponentContainerEx) {
            return ((ComponentContainerEx) componentContainer).getSpecialId();
        }
        Fragment fragment = getFragment();
        if (fragment instanceof ComponentCBASDisplay) {
            return ((ComponentCBASDisplay) fragment).getSpecialId();
        }
        return null;
    }

    @Override
    public String getStockCode() {
        return stockInfo != null ? stockInfo.mStockCode : null;
    }

    @Override
    public String getStockMarket() {
        return stockInfo != null ? stockInfo.mMarket : null;
    }

    /**
     * Unlike updateTitleAndTabBar, this sets the struct even with an empty title and no container,
     * ignores page type 8 and leaves the tab bar alone.
     */
    public void updateTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
        if (titleBar == null) {
            return;
        }
        String pageTitle = "";
        if (pageNode != null && pageNode.getTitle() != null) {
            pageTitle = pageNode.getTitle().trim();
        }
        if (componentContainer != null) {
            titleBar.setTitleBarStruct(componentContainer.getTitleStruct(), pageTitle);
        } else {
            titleBar.setTitleBarStruct(null, pageTitle);
        }
    }

    /**
     * Adding a keyboard that is already registered moves it to the end, so each keyboard appears
     * once. A null keyboard is rejected with false, after the list has been ensured.
     */
    public boolean addKeyboard(HexinCommonSoftKeyboard keyboard) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyboard}, this, changeQuickRedirect, false, 43797, new Class[]{HexinCommonSoftKeyboard.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (null == keyboards) {
            keyboards = new ArrayList<>(5);
        }
        if (keyboard == null) {
            return false;
        }
        if (keyboards.contains(keyboard)) {
            keyboards.remove(keyboard);
        }
        keyboards.add(keyboard);
        return true;
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivity();
        // The next onForeground then passes false to setRequestInBackground.
        foregroundReady = false;
    }

    @Override
    public void onBackground(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 43775, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.speedLog(getId(), -1, -1, 3, "PAGE_BACKGROUND");
        super.onBackground(type);
        // Communication is stopped and keyboards hidden after the base class has handled the
        // background transition.
        MiddlewareProxy.stopCommunication();
        dispatchKeyboardEvent(1);
    }

    /**
     * Frames 5233 and 5231, and a null target, keep their view. Frame 10227 removes the root view
     * at once. All other pages post the removal to the main looper, so
     * removeClearUIFromContentView can still cancel it. A non-ViewGroup target throws
     * ClassCastException in the cast below.
     */
    @Override
    public void onClearUIFromContentView(View target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 43799, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = getId();
        if (id == 5233 || id == 5231 || target == null) {
            return;
        }
        if (id == 10227) {
            if (target instanceof ViewGroup) {
                ((ViewGroup) target).removeView(getRootView());
            }
            return;
        }

        final ViewGroup container = (ViewGroup) target;
        if (clearUiHandler == null) {
            // The handler captures the container from the call that creates it. Later calls only
            // send another message, so the removal targets that first container.
            clearUiHandler = new Handler(Looper.getMainLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 43807, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.handleMessage(msg);
                    if (msg.what == CLEAR_UI_MESSAGE) {
                        container.removeView(getRootView());
                    }
                }
            };
        }
        clearUiHandler.sendEmptyMessage(CLEAR_UI_MESSAGE);
    }

    /**
     * Order: report the node (except for the special quote page), refresh the bars, report CBAS,
     * run super, save the last page, then request network data with event 6.
     */
    @Override
    public void onForeground(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 43771, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int currentPageId = getId();
        Log.speedLog(currentPageId, -1, -1, 4, "PAGE_FOREGROUND");
        EQBaseNode lastNode = MiddlewareProxy.getCurrentPageNode();
        if (lastNode != null) {
            lastNode.getNodeId();
        }
        if (!isSpecialQuotePage()) {
            MiddlewareProxy.sendPageNode(pageNode);
        }

        updateTitleAndTabBar();
        doCbasOnForeground();
        super.onForeground(type);
        MiddlewareProxy.saveLastPage(pageNode);
        dispatchEvent(6);

        Log.debug(TAG, "currentPageId:" + currentPageId);
        // Three-to-one pages leave the flag as it is. Page 2201 with an unsynced self list forces
        // background requests on; other pages pass foregroundReady, which is false on the first
        // foreground after construction, onActivity or removal.
        if (isThreeToOnePage(currentPageId)) {
            Log.debug(TAG, "currentPageId is ThreeToOne");
        } else {
            Log.debug(TAG, "currentPageId is not ThreeToOne");
            if (!SelfListSyncManager.getInstance().isSynced() && currentPageId == 2201) {
                Log.debug(TAG, "currentPageId is self code");
                MiddlewareProxy.setRequestInBackground(true);
            } else {
                Log.debug(TAG, "currentPageId is not self code");
                MiddlewareProxy.setRequestInBackground(foregroundReady);
            }
        }
        PageJumpManager.getInstance().notifyPageJump(currentPageId);
        foregroundReady = true;
        // When the Weixin flag is set, each foreground hands off to handleWeixinJump, because
        // wxShareShown is reset to false right after.
        if (!wxShareShown && WXUtil.getWxFlag()) {
            MiddlewareProxy.handleWeixinJump(getContext());
        }
        wxShareShown = false;
    }

    /**
     * Full teardown. It runs the container's remove hook, lets the theme inflater factory prune
     * items for this page id and then resets that id to 0 (except on three-to-one pages),
     * reapplies the skin under this page's key, stops communication, cancels HTTP requests tagged
     * with the page id, releases keyboards, stops image loading and clears the title bar's back
     * listener.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        if (componentContainer instanceof IComponentRemoveListener) {
            ((IComponentRemoveListener) componentContainer).onComponentContainerRemove();
        }
        if (getRootView() != null) {
            // The root view's context is cast to Activity; a context of another type throws
            // ClassCastException here.
            LayoutInflater layoutInflater = ((Activity) getRootView().getContext()).getLayoutInflater();
            if (layoutInflater.getFactory() instanceof BaseThemeInflaterFactory) {
                if (!isThreeToOnePage(getId())) {
                    BaseThemeInflaterFactory biFactory = (BaseThemeInflaterFactory) layoutInflater.getFactory();
                    biFactory.setPageId(getId());
                    biFactory.removeInvalidItems();
                    biFactory.setPageId(0);
                }
            }
        }
        SkinUtils.applySkinInstance(MiddlewareProxy.getCurrentActivity2(), getSkinKey());
        MiddlewareProxy.stopCommunication();
        EQHttpManager.getInstance().cancelPageRequests(getId());
        foregroundReady = false;
        dispatchKeyboardEvent(3);
        try {
            // NullPointerException and IllegalArgumentException from stopping the loader are
            // caught and printed, so teardown continues.
            ImageLoader.getInstance().stop();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());

        // The listener is cleared unless the switch "switch_clear_title_bar_listener" is turned
        // off; it defaults to true.
        if (titleBar != null && CodeSwitch.getSwitchFlagWithDefault("switch_clear_title_bar_listener", true)) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(null);
        }
    }

    /**
     * A lighter teardown: communication stops only when isRemoveRequest is true. The container
     * hook, skin, theme factory, HTTP cancel and title bar steps of onRemove() are not run.
     */
    @Override
    public void onRemove(boolean isRemoveRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRemoveRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43777, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        if (isRemoveRequest) {
            MiddlewareProxy.stopCommunication();
        }
        foregroundReady = false;
        dispatchKeyboardEvent(3);
        ImageLoader.getInstance().stop();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * Cancels a removal queued by onClearUIFromContentView that has not run yet; nothing happens
     * if the handler was never created.
     */
    @Override
    public void removeClearUIFromContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (clearUiHandler != null) {
            clearUiHandler.removeMessages(CLEAR_UI_MESSAGE);
        }
    }

    /**
     * Reusing the page re-dispatches the new action's param; an action without a param keeps the
     * previous param and stock.
     */
    @Override
    public void reuse(@NonNull EQGotoFrameAction eqGotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{eqGotoFrameAction}, this, changeQuickRedirect, false, 43803, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        final EQParam param = eqGotoFrameAction.getParam();
        if (param == null) {
            return;
        }
        dispatchParam(param);
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setParam(EQParam param) {
        this.param = param;
    }

    /**
     * Only components that implement ISavePageState are asked to save; the rest are skipped.
     */
    public void savePageStates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int componentCount = components.size();
        for (int i = 0; i < componentCount; i++) {
            Component component = components.elementAt(i);
            if (component instanceof ISavePageState) {
                ((ISavePageState) component).savePageState();
            }
        }
    }
}
