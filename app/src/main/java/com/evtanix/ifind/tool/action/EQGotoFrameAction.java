/*
 * Action describing a move to a frame, identified by mGotoFrameId, together with many navigation
 * options. These include the tab index, pages to remove, a frame to remove back to, animation and
 * jump type, news title and url, and whether to request data. Further options cover replacing an
 * old page, forcing a new page, running on the UI thread, going back to the last tab, and a custom
 * back action. A frame id is either passed in directly or resolved from a class through
 * SupportRouterUtils in parseFragmentClass, which throws when no node is found. Constructors that
 * take no event type pass 1 to EQAction, and getClassType reports 7501.
 */
package com.evtanix.ifind.tool.action;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNode;
import com.zenvivo.b2c.android.futures.router_annotation.utils.SupportRouterUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EQGotoFrameAction extends EQAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int INCLUSIVE = 2;
    public static final int NO_ANIMATION = -1;
    public static final int POP = 1;
    public static final int ROTATION_CLOCKWISE = 1;
    public static final int ROTATION_COUNTER_CLOCKWISE = 2;
    /**
     * 标准跳转
     */
    public static final int STANDARD = 0;
    /**
     * 废弃
     */
    @Deprecated
    public static final int STACK_LEVEL = 3;
    /**
     * 废弃
     */
    @Deprecated
    public static final int STACK_LEVEL_REPLACE = 4;
    /**
     * 单视图独立页面
     */
    public static final int SINGLE_NEW_PAGE = 5;
    /**
     * An action of this same type used for going back; null unless setCustomBackAction is called.
     */
    private EQGotoFrameAction CustomBackAction;
    private boolean isAddToStackDirect;

    /**
     * Defaults to -1, like mTabIndex below, until the matching setter is called.
     */
    protected int mRemovetoFrameId = -1;
    private String newsTitle;
    private String newsUrl;
    private int[] needRemovePages;
    private String specialJumpFlag;
    protected int mTabIndex = -1;
    /**
     * True by default; only the three-argument constructor and setNeedRequest change it.
     */
    private boolean mIsNeedRequest = true;
    private boolean mIsReplaceOld = false;
    private boolean mIsRuningInUIThread = true;
    /**
     * Defaults to -1, the same value as NO_ANIMATION.
     */
    private int animationType = -1;
    protected int mGotoFrameId;
    /**
     * Defaults to 0; EQGotoPageNaviAction sets it in its constructors.
     */
    protected int mPageNaviFrameId = 0;
    /**
     * These three flags are public and also have setters, and both routes write the same fields.
     */
    public boolean isGoback2LastTab = false;
    public boolean isPopLastPage = false;
    public boolean isPushNowPage = false;
    private boolean mIsForceCreateNewPage = false;
    private boolean isNewsType = false;
    /**
     * Defaults to 0, the same value as STANDARD.
     */
    private int mJumpType = 0;

    public EQGotoFrameAction(int sysEventType, int gotoFrameId, boolean isNeedRequest) {
        super(sysEventType);
        this.mGotoFrameId = gotoFrameId;
        this.mIsNeedRequest = isNeedRequest;
    }

    public EQGotoFrameAction(int sysEventType, int gotoFrameId, EQParam param) {
        super(sysEventType);
        this.mGotoFrameId = gotoFrameId;
        this.mParam = param;
    }

    /**
     * The frame id is resolved during construction, so a class without a node makes this
     * constructor throw a RuntimeException.
     */
    public EQGotoFrameAction(Class fragmentClass) {
        super(1);
        this.mGotoFrameId = parseFragmentClass(fragmentClass);
    }

    public EQGotoFrameAction(int gotoFrameId) {
        super(1);
        this.mGotoFrameId = gotoFrameId;
    }

    public EQGotoFrameAction(int sysEventType, int gotoFrameId) {
        super(sysEventType);
        this.mGotoFrameId = gotoFrameId;
    }

    private int parseFragmentClass(Class clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 84607, new Class[]{Class.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Looks up the node registered for the class; a null result means the class is not known
        // to the router.
        SupportPageNode node = SupportRouterUtils.getNodeForClass(clazz);
        if (node != null) {
            return node.getFrameId();
        }
        throw new RuntimeException("annotation 'SupportPage' not found");
    }

    public int getAnimationType() {
        return this.animationType;
    }

    public EQGotoFrameAction getCustomBackAction() {
        return this.CustomBackAction;
    }

    public int getGotoFrameId() {
        return this.mGotoFrameId;
    }

    public int getGotoTabIndex() {
        return this.mTabIndex;
    }

    public int getJumpType() {
        return this.mJumpType;
    }

    public int[] getNeedRemovePages() {
        return this.needRemovePages;
    }

    public String getNewsTitle() {
        return this.newsTitle;
    }

    public String getNewsUrl() {
        return this.newsUrl;
    }

    public int getPageNaviFrameId() {
        return this.mPageNaviFrameId;
    }

    public int getRemoveToFrameId() {
        return this.mRemovetoFrameId;
    }

    public String getSpecialJumpFlag() {
        return this.specialJumpFlag;
    }

    @Override
    public int getClassType() {
        return 7501;
    }

    public boolean isAddToStackDirect() {
        return this.isAddToStackDirect;
    }

    public boolean isGoback2LastTab() {
        return this.isGoback2LastTab;
    }

    public boolean isNeedRequest() {
        return this.mIsNeedRequest;
    }

    public boolean isNewsType() {
        return this.isNewsType;
    }

    public boolean isPopLastPage() {
        return this.isPopLastPage;
    }

    public boolean isReplaceOld() {
        return this.mIsReplaceOld;
    }

    public boolean isRuningInUIThread() {
        return this.mIsRuningInUIThread;
    }

    public boolean ismIsForceCreateNewPage() {
        return this.mIsForceCreateNewPage;
    }

    /**
     * Despite its name, this method only sets isPopLastPage and does not touch isGoback2LastTab.
     */
    public void popViewWhenGoback2LastTab(boolean isPopLastPage) {
        this.isPopLastPage = isPopLastPage;
    }

    public void setAddToStackDirect(boolean isAddToStackDirect) {
        this.isAddToStackDirect = isAddToStackDirect;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setCustomBackAction(EQGotoFrameAction customBackAction) {
        this.CustomBackAction = customBackAction;
    }

    public void setGoback2LastTab(boolean isGoback2LastTab) {
        this.isGoback2LastTab = isGoback2LastTab;
    }

    /**
     * Sets both flags in one call; isPushNowPage has no other setter.
     */
    public void setGoback2LastTabAndPushView(boolean isGoback2LastTab, boolean isPushNowPage) {
        this.isGoback2LastTab = isGoback2LastTab;
        this.isPushNowPage = isPushNowPage;
    }

    public void setGotoFrameId(int frameId) {
        this.mGotoFrameId = frameId;
    }

    public void setJumpType(int jumpType) {
        this.mJumpType = jumpType;
    }

    public void setNeedRemovePage(int needRemovePage) {
        if (PatchProxy.proxy(new Object[]{new Integer(needRemovePage)}, this, changeQuickRedirect, false, 84606, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier array instead of appending: after setNeedRemovePages({a, b}),
        // calling setNeedRemovePage(c) leaves {c}.
        setNeedRemovePages(new int[]{needRemovePage});
    }

    public void setNeedRemovePages(int[] nEqState) {
        // Stores the given array itself, and passing null clears it.
        this.needRemovePages = nEqState;
    }

    public void setNeedRequest(boolean isNeedRequest) {
        this.mIsNeedRequest = isNeedRequest;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsType(boolean isNewsType) {
        this.isNewsType = isNewsType;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setPageNaviFrameId(int pageNaviFrameId) {
        this.mPageNaviFrameId = pageNaviFrameId;
    }

    public void setRemoveToFrameId(int frameId) {
        this.mRemovetoFrameId = frameId;
    }

    public void setReplaceOld(boolean isReplaceOld) {
        this.mIsReplaceOld = isReplaceOld;
    }

    public void setRuningInUIThread(boolean isRuningInUIThread) {
        this.mIsRuningInUIThread = isRuningInUIThread;
    }

    public void setSpecialJumpFlag(String specialJumpFlag) {
        this.specialJumpFlag = specialJumpFlag;
    }

    public void setTabIndex(int tabIndex) {
        this.mTabIndex = tabIndex;
    }

    public void setmIsForceCreateNewPage(boolean mIsForceCreateNewPage) {
        this.mIsForceCreateNewPage = mIsForceCreateNewPage;
    }

    /**
     * Has source retention and no members, so it is not kept in class files and nothing can read
     * it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {
    }
}
