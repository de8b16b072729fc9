/*
 * A vertical, centered LinearLayout that takes the place of a screen's content while it is
 * loading, has failed, has no data, or the user is not logged in or lacks permission. setPageType
 * picks an ICommonPageCreater from the TYPE_* constants. The state calls loading(), failed(),
 * nodata(), noLogin() and noPermission() all go through showPage, which hides every cached state
 * view, builds the requested one through the creater on first use, adds it as a child and shows
 * it. complete() hides the whole layout. State views are cached after their first creation, so the
 * creater must be chosen before the first state call; otherwise getPageCreater falls back to the
 * default creater.
 */
package com.evtanix.hexinuilib.component.commonpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.commonpage.controller.AITranslateCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.AttentionCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.BondBrokerPermissionCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.BondBrokerPermissionPageCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.BondCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.CommentCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.DefaultCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.F9CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.FilterNoConditionCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.HomePageSelfCodeCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageCreater;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.IFinDPermissionCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.IstrategyCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.LuyanCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.MessageCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ReportCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ResearchReportCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.SearchCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.SelfCodeCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.SubModelCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.TLBJCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ViewPointCommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ZhglListCommonPage;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.Nullable;

public class CommonPage extends LinearLayout {
    /**
     * Each patched method starts with a PatchProxy.proxy check against this field. When the result
     * reports the call as supported, the redirected implementation replaces the body, and the
     * method returns early, handing back the redirected result where it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These values are accepted by setPageType and by the page_type XML attribute.
     * initAttributeSet treats 0 as unset, and createPageCreater maps any value outside 10..31 to
     * DefaultCommonPage.
     */
    public final static int TYPE_DEFAULT = 10;//默认
    public final static int TYPE_SEARCH = 11;//全局搜索页面
    public final static int TYPE_REPORT = 12;//研报页面和资讯的公告
    public final static int TYPE_VIEWPOINT = 13;//观点页面
    public final static int TYPE_MESSAGE = 14;//消息页面
    public final static int TYPE_ATTENTION = 15;//关注
    public final static int TYPE_PERSONAL_ISTRATEGY = 16;//个人中心I策略
    public final static int TYPE_PERSONAL_COMMENT = 17;//个人中心评论
    public final static int TYPE_PERSONAL_LUYAN = 18;//路演
    public final static int TYPE_PERSONAL_RESEARCHREPORT = 19;//个人中心研报
    public final static int TYPE_ZHGL_LIST = 20;//爆炸图等曾好管理列表
    public final static int TYPE_SELF_CODE= 21;// 自选股相关页面
    public final static int TYPE_HOME_PAGE_SELF_CODE= 22;//F10详情 选择主力持仓、指数的情况
    public final static int TYPE_SUB_MODEL= 23;//子模块一键订阅公用页面
    public final static int TYPE_TLBJ= 24;//tlbj
    public final static int TYPE_IFIND_PERMISSION= 25;//无ifind权限
    public final static int TYPE_FILTER_NO_CONDITION= 26;//个股栏目-筛选无条件模式
    public final static int TYPE_F9_COMMON_TYPE= 27;//个股情况-f9公共模式
    public final static int TYPE_BOND_COMPREHENSIVE_COMMON_TYPE= 28;//债券公共模式
    public final static int TYPE_BOND_BROKER_PREMISSION= 29;//债券经纪人权限模式
    public final static int TYPE_BOND_BROKER_PREMISSION_PAGE= 30;//债券经纪人权限模式 非弹窗模式
    public final static int TYPE_AI_TRANSLATE_COMMON_PAGE= 31;//AI翻译组件

    /**
     * State codes given to showPage, each selecting one cached child view. A value outside 0..4
     * still makes this layout visible but leaves every state view hidden.
     */
    public final static int PAGE_EMPTY = 0;
    public final static int PAGE_FAILED = 1;
    public final static int PAGE_LOADING = 2;
    public final static int PAGE_NO_LOGIN = 3;
    public final static int PAGE_NO_PERMISSION = 4;

    /**
     * getPageCreater resolves this lazily, and setPageType, showDefaultEmptyView and
     * useOnlyUseLoadingView replace it. Replacing it does not rebuild any state view already
     * cached in the fields below.
     */
    public ICommonPageCreater commonPageCreater;
    /**
     * Each state view is created at most once and kept as a child; after that, showPage only
     * toggles its visibility.
     */
    public View emptyView;//空界面
    public View loadingView;//Loading界面
    public View failedView;//失败界面
    private View noLoginView;//用户未登录界面
    private View noPermissionView;//权限没有界面

    private ICommonPageNoLoginListener pageNoLoginListener;
    /**
     * Both flags come from XML attributes. When one is true, initAttributeSet shows the default
     * empty view or the loading view right away.
     */
    private boolean onlyUseEmptyView = false;
    private boolean onlyUseLoadingView = false;

    //自定义一系列属性
    private Drawable emptyImage = null;//空数据的图片
    private String emptyText = null;//空数据的描述
    private String noLoginText = null;//未登陆界面描述
    private String noPermissionText = null;//权限界面描述

    /**
     * Handed to the creater when the no-login view is built. It forwards every login result to
     * pageNoLoginListener and drops the result when no listener is set.
     */
    private LoginDirectPageHelper.OnLoginResultListener loginResultListener = new LoginDirectPageHelper.OnLoginResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoginResult(boolean isSuccess, @Nullable Object o) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), o}, this, changeQuickRedirect, false, 52929, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (pageNoLoginListener != null) {
                pageNoLoginListener.afterLogin(isSuccess, o);
            }
        }
    };
    /**
     * Read at each failed() and noPermission() call and passed to the creater there, so it should
     * be set before those calls.
     */
    public ICommonPageRetryListener pageRetryListener;
    /**
     * Passed to createNoLoginView only when the no-login view is first built, so changing it
     * afterwards has no effect on an existing view.
     */
    private String loginRequestType = "1";

    /**
     * Receives the success flag and payload that loginResultListener gets from the login flow.
     */
    public interface ICommonPageNoLoginListener {
        void afterLogin(boolean b, Object o);
    }

    /**
     * Constructor for views built in code. No XML attributes are read, so only setPageType or the
     * lazy default in getPageCreater sets the creater.
     */
    public CommonPage(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        // MATCH_PARENT in both directions lets the state view cover the area it replaces; a parent
        // may still override these params when it adds this view.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CommonPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initAttributeSet(context, attrs);
    }

    /**
     * Reads the CommonPage styleable attributes in order. emptyImage and emptyText are read before
     * the flags are acted on, so showDefaultEmptyView at the end already sees them. noLoginText
     * and noPermissionText are only stored for views built later.
     */
    public void initAttributeSet(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 52910, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonPage);
        //获取是否只用空界面
        onlyUseEmptyView = a.getBoolean(R.styleable.CommonPage_only_use_empty, false);
        //获取默认图片
        int imageRes = a.getResourceId(R.styleable.CommonPage_empty_image, 0);
        // A resource id of 0 means the attribute is absent, so emptyImage stays null and the empty
        // layout keeps its own image.
        if (imageRes != 0) {
            emptyImage = SkinManager.getInstance().getDrawable(imageRes);
        }
        //获取空界面的提示语
        emptyText = a.getString(R.styleable.CommonPage_empty_text);

        //获取界面的类型
        int pageType = a.getInt(R.styleable.CommonPage_page_type, 0);
        // page_type defaults to 0, which matches no TYPE_* value. In that case the creater is left
        // null and getPageCreater resolves it later.
        if (pageType != 0) {
            setPageType(pageType);
        }
        //获取只是显示Loading界面
        onlyUseLoadingView = a.getBoolean(R.styleable.CommonPage_only_use_loading, false);

        //获取未登录界面描述
        noLoginText = a.getString(R.styleable.CommonPage_no_login_text);

        //获取权限界面描述
        noPermissionText = a.getString(R.styleable.CommonPage_no_permission_text);

        // The TypedArray is recycled only after every value has been copied out of it.
        a.recycle();


        //如果只是设置空界面
        if (onlyUseEmptyView) {
            showDefaultEmptyView();
        }
        if (onlyUseLoadingView) {
            useOnlyUseLoadingView();
        }

    }


    /**
     * Hides only the five state views held in fields. Children added by showDefaultEmptyView are
     * not referenced here and keep their visibility.
     */
    private void hideAllViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (failedView != null) {
            failedView.setVisibility(GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (noLoginView != null) {
            noLoginView.setVisibility(GONE);
        }
        if (noPermissionView != null) {
            noPermissionView.setVisibility(GONE);
        }
    }

    /**
     * Clears every child and builds a fresh empty view from a new DefaultCommonPage, applying
     * emptyImage and emptyText when they are set. The resulting view is not stored in emptyView.
     */
    private void showDefaultEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
        // The cast on the next line relies on the switch in createPageCreater returning a
        // DefaultCommonPage for TYPE_DEFAULT.
        commonPageCreater = createPageCreater(TYPE_DEFAULT);
        DefaultCommonPage pager = (DefaultCommonPage) commonPageCreater;
        if (pager != null) {
            View view = pager.createEmptyView();
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // findViewById returns null when the created layout lacks the id, which is why
            // ivNoData is checked before its image is set.
            ImageView ivNoData = (ImageView) view.findViewById(R.id.iv_no_data);
            if (emptyImage != null && ivNoData != null) {
                ivNoData.setImageDrawable(emptyImage);
            }
            TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
            if (!TextUtils.isEmpty(emptyText) && ivNoData != null) {
                tvTips.setText(emptyText);
            }
            addView(view);
        }
    }

    /**
     * 避免view重复add
     */
    private void showPage(int types) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(types)}, this, changeQuickRedirect, false, 52918, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Makes the container visible again in case complete() hid it. It then hides every state
        // view, so afterwards only the requested one is shown.
        setVisibility(View.VISIBLE);
        //隐藏所有View
        hideAllViews();
        // This params instance is shared by whatever view the call creates; a single call creates
        // at most one view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        switch (types) {
            case PAGE_LOADING:
                // On first use the view is built through the current creater and added. Later
                // calls reuse it, so switching creaters afterwards does not change this view.
                if (loadingView == null) {
                    loadingView = getPageCreater().createLoadingView();
                    loadingView.setBackgroundColor(Color.TRANSPARENT);
                    loadingView.setLayoutParams(layoutParams);
                    addView(loadingView);
                }
                loadingView.setVisibility(View.VISIBLE);
                break;
            case PAGE_FAILED:

                if (failedView == null) {
                    failedView = getPageCreater().createRetryView();
                    failedView.setBackgroundColor(Color.TRANSPARENT);
                    failedView.setLayoutParams(layoutParams);
                    addView(failedView);
                }
                failedView.setVisibility(View.VISIBLE);
                break;
            case PAGE_EMPTY:
                if (emptyView == null) {
                    emptyView = getPageCreater().createEmptyView();
                    emptyView.setBackgroundColor(Color.TRANSPARENT);
                    emptyView.setLayoutParams(layoutParams);
                    addView(emptyView);
                }
                emptyView.setVisibility(View.VISIBLE);
                break;
            case PAGE_NO_LOGIN:
                // The helper creates and adds the view on first use, so the field is set before
                // the next line reads it.
                showNoLoginView(layoutParams);
                noLoginView.setVisibility(View.VISIBLE);
                break;
            case PAGE_NO_PERMISSION:
                showNoPermissionView(layoutParams);
                noPermissionView.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Builds the no-login view once, giving the creater noLoginText, loginRequestType and
     * loginResultListener as they are at that moment.
     */
    private void showNoLoginView(LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 52920, new Class[]{LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (noLoginView == null) {
            noLoginView = getPageCreater().createNoLoginView(noLoginText, loginRequestType, loginResultListener);
            noLoginView.setBackgroundColor(Color.TRANSPARENT);
            noLoginView.setLayoutParams(layoutParams);
            addView(noLoginView);
        }
    }

    /**
     * Builds the no-permission view once from noPermissionText. clearNoPermissionView drops it, so
     * the next noPermission() builds it again and picks up a changed text.
     */
    private void showNoPermissionView(LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 52919, new Class[]{LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (noPermissionView == null) {
            noPermissionView = getPageCreater().createNoPermissionView(noPermissionText);
            noPermissionView.setBackgroundColor(Color.TRANSPARENT);
            noPermissionView.setLayoutParams(layoutParams);
            addView(noPermissionView);
        }
    }


    /**
     * Maps a TYPE_* value to a new creater bound to this view's context, making a new instance on
     * each call. Unknown values, including 0, yield DefaultCommonPage; for example, 99 gives the
     * same kind of creater as TYPE_DEFAULT (10).
     */
    private ICommonPageCreater createPageCreater(int type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 52909, new Class[]{Integer.TYPE}, ICommonPageCreater.class);
        if (patchProxyResult.isSupported) {
            return (ICommonPageCreater) patchProxyResult.result;
        }
        switch (type) {
            case TYPE_DEFAULT:
                return new DefaultCommonPage(getContext());
            case TYPE_VIEWPOINT:
                return new ViewPointCommonPage(getContext());
            case TYPE_REPORT:
                return new ReportCommonPage(getContext());
            case TYPE_MESSAGE:
                return new MessageCommonPage(getContext());
            case TYPE_SEARCH:
                return new SearchCommonPage(getContext());
            case TYPE_ATTENTION:
                return new AttentionCommonPage(getContext());
            case TYPE_PERSONAL_ISTRATEGY:
                return new IstrategyCommonPage(getContext());
            case TYPE_PERSONAL_COMMENT:
                return new CommentCommonPage(getContext());
            case TYPE_PERSONAL_LUYAN:
                return new LuyanCommonPage(getContext());
            case TYPE_PERSONAL_RESEARCHREPORT:
                return new ResearchReportCommonPage(getContext());
            case TYPE_ZHGL_LIST:
                return new ZhglListCommonPage(getContext());
            case TYPE_SELF_CODE:
                return new SelfCodeCommonPage(getContext());
            case TYPE_HOME_PAGE_SELF_CODE:
                return new HomePageSelfCodeCommonPage(getContext());
            case TYPE_SUB_MODEL:
                return new SubModelCommonPage(getContext());
            case TYPE_TLBJ:
                return new TLBJCommonPage(getContext());
            case TYPE_IFIND_PERMISSION:
                return new IFinDPermissionCommonPage(getContext());
            case TYPE_FILTER_NO_CONDITION:
                return new FilterNoConditionCommonPage(getContext());
            case TYPE_F9_COMMON_TYPE:
                return new F9CommonPage(getContext());
            case TYPE_BOND_COMPREHENSIVE_COMMON_TYPE:
                return new BondCommonPage(getContext());
            case TYPE_BOND_BROKER_PREMISSION:
                return new BondBrokerPermissionCommonPage(getContext());
            case TYPE_BOND_BROKER_PREMISSION_PAGE:
                return new BondBrokerPermissionPageCommonPage(getContext());
            case TYPE_AI_TRANSLATE_COMMON_PAGE:
                return new AITranslateCommonPage(getContext());
            default:
                return new DefaultCommonPage(getContext());
        }
    }


    public CommonPage needReload(boolean reload) {
        return this;
    }

    /**
     * 必须是最先设置的
     */
    public CommonPage setPageType(int type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 52915, new Class[]{Integer.TYPE}, CommonPage.class);
        if (patchProxyResult.isSupported) {
            return (CommonPage) patchProxyResult.result;
        }
        // Only the creater is replaced here; state views built by an earlier creater stay cached
        // and are still the ones shown.
        commonPageCreater = createPageCreater(type);
        return this;
    }


    /**
     * The integer is a drawable resource id resolved through SkinManager. The empty view is
     * rebuilt at once, which removes every current child.
     */
    public void setOnlyUseEmptyView(int integer, String tips) {

        if (PatchProxy.proxy(new Object[]{Integer.valueOf(integer), tips}, this, changeQuickRedirect, false, 52911, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        emptyText = tips;
        emptyImage = SkinManager.getInstance().getDrawable(integer);
        showDefaultEmptyView();
    }

    public void useOnlyUseLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A loading view already cached from an earlier creater is reused as is; this new default
        // creater only builds one if none exists yet.
        commonPageCreater = createPageCreater(TYPE_DEFAULT);
        loading();
    }

    public void loading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showPage(PAGE_LOADING);
    }

    public void failed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // showPage runs first so the retry view exists before showRetryButton. The listener passed
        // is whatever is set at this moment and may be null.
        showPage(PAGE_FAILED);
        getPageCreater().showRetryButton(pageRetryListener);
    }

    public void nodata() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showPage(PAGE_EMPTY);
    }

    public void noLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showPage(PAGE_NO_LOGIN);
    }

    public void noPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showPage(PAGE_NO_PERMISSION);
        // The retry listener is handed to the creater only after the no-permission view has been
        // built and shown.
        getPageCreater().setRetryListener(pageRetryListener);
    }

    public void clearNoPermissionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaching the view and clearing the field makes the next noPermission() call build a new
        // one.
        removeView(noPermissionView);
        noPermissionView = null;
    }

    public void complete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the whole container rather than its children; the next state call makes it visible
        // again through showPage.
        setVisibility(View.GONE);
    }

    public void notifyEmptyThemeChanged() {
        // Only the cached empty view is recolored, so this does nothing before nodata() has
        // created that view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52928, new Class[0], Void.TYPE).isSupported || emptyView == null) {
            return;
        }
        emptyView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));
    }

    public CommonPage setRetryListener(ICommonPageRetryListener pageRetryListener) {
        this.pageRetryListener = pageRetryListener;
        return this;
    }

    public void setEmptyText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 52912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the text to the creater, which may be created lazily at this point. emptyText,
        // which showDefaultEmptyView uses, is left unchanged.
        getPageCreater().setEmptyText(text);
    }

    public void setNoLoginText(String loginText) {
        // Only affects a no-login view built after this call, because showNoLoginView reads the
        // text once.
        this.noLoginText = loginText;
    }

    public void setNoPermissionText(String permissionText) {
        this.noPermissionText = permissionText;
    }

    public String getLoginRequestType() {
        return loginRequestType;
    }

    public void setLoginRequestType(String loginRequestType) {
        this.loginRequestType = loginRequestType;
    }

    public ICommonPageCreater getPageCreater() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52916, new Class[0], ICommonPageCreater.class);
        if (patchProxyResult.isSupported) {
            return (ICommonPageCreater) patchProxyResult.result;
        }
        // When no creater was chosen, the default one is created and kept, so every state call has
        // a creater to work with.
        if (commonPageCreater == null) {
            commonPageCreater = createPageCreater(TYPE_DEFAULT);
        }
        return commonPageCreater;
    }

    public String getNoLoginText() {
        return noLoginText;
    }

    public String getNoPermissionText() {
        return noPermissionText;
    }

    public View getNoLoginView() {
        return noLoginView;
    }

    public void setNoLoginView(View noLoginView) {
        // Replaces only the cached reference; the given view is not added as a child. Passing null
        // makes the next noLogin() build a new view.
        this.noLoginView = noLoginView;
    }

    public ICommonPageNoLoginListener getPageNoLoginListener() {
        return pageNoLoginListener;
    }

    public void setPageNoLoginListener(ICommonPageNoLoginListener pageNoLoginListener) {
        this.pageNoLoginListener = pageNoLoginListener;
    }
}
