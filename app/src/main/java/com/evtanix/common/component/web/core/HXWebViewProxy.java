/*
 * Opens web pages through the app's frame system. The public entry points build or take a
 * WebViewPageBean, attach the function buttons WebPageFactory gives for a page type, and pass the
 * bean to openBean. openBean asks for login first when the title matches the top_name3 string;
 * otherwise it goes straight to openWebFrame, which picks a frame id, title and URL and runs an
 * EQGotoFrameAction through MiddlewareProxy. Most methods first ask PatchProxy whether a patch
 * handles the call and return early if so.
 */
package com.evtanix.common.component.web.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.common.component.web.page.WebPageFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.ifind.tool.web.WebViewPageConstant;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HXWebViewProxy implements WebViewPageConstant {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * openWebFrame puts this listener into the EQParam of each frame it opens, under key 163, but
     * the login path in onLoginResult does not attach it. It must be set before a page is opened
     * to apply to that page.
     */
    private HXWebView.OnHXWebViewBackClickListener backClickListener;
    private Context context;

    public HXWebViewProxy() {
    }

    public HXWebViewProxy(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Creates a fresh page for the type and returns its function list. Returns null when the
     * factory has no page for that type.
     */
    private List<IWebViewFunction> getFunctionsForPage(int pageType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(pageType)}, this, changeQuickRedirect, false, 50202, new Class[]{Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        IWebPage page = WebPageFactory.createPage(pageType);
        if (page != null) {
            return page.getWebViewFunctions();
        }
        return null;
    }

    /**
     * Wraps one URL into a bean with a single parameter set at index 0. Key 10 holds title and
     * code, and key 4 holds the type as a string unless cbas_sub_path is -1. Example: 7 gives {4:
     * {type: "7"}, 10: {title, code}}, while -1 gives only key 10. The title is not copied into
     * titleString.
     */
    private WebViewPageBean buildPageBean(String title, String code, String url, int cbas_sub_path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, code, url, Integer.valueOf(cbas_sub_path)}, this, changeQuickRedirect, false, 50198, new Class[]{String.class, String.class, String.class, Integer.TYPE}, WebViewPageBean.class);
        if (proxy.isSupported) {
            return (WebViewPageBean) proxy.result;
        }
        WebViewPageBean bean = new WebViewPageBean();
        ArrayList<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<>();
        ArrayList<String> url_webs = new ArrayList<>();
        url_webs.add(url);
        Map<Integer, Map<String, Object>> innerMapInternal = new HashMap<>();
        Map<String, Object> stateMap = new HashMap<>();
        stateMap.put("title", title);
        stateMap.put("code", code);
        if (cbas_sub_path != -1) {
            Map<String, Object> pageinfoMap = new HashMap<>();
            pageinfoMap.put("type", "" + cbas_sub_path);
            innerMapInternal.put(4, pageinfoMap);
        }
        innerMapInternal.put(10, stateMap);
        arrayParams.add(innerMapInternal);
        bean.setUrl_webs(url_webs);
        bean.setArrayParams(arrayParams);
        bean.setCurParamsIndex(0);
        return bean;
    }

    private boolean isTopNameBean(WebViewPageBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 50200, new Class[]{WebViewPageBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Compares the bean's titleString with the app string top_name3. A null bean or an empty
        // title never matches.
        if (bean != null && !TextUtils.isEmpty(bean.getTitleString())) {
            return ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.top_name3).equals(bean.getTitleString());
        }
        return false;
    }

    private void openBean(final WebViewPageBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 50199, new Class[]{WebViewPageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A bean titled with top_name3 opens only after a successful login; any other bean opens
        // at once.
        if (isTopNameBean(bean)) {
            loginThenOpen(bean);
        } else {
            openWebFrame(bean);
        }
    }

    private void loginThenOpen(final WebViewPageBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 50201, new Class[]{WebViewPageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bean is captured so the callback can open it once requireLogin reports the outcome.
        // If login fails, nothing opens.
        MiddlewareProxy.requireLogin("2", (success, data) -> onLoginResult(bean, success, data));
    }

    private void onLoginResult(WebViewPageBean bean, boolean success, Object data) {
        if (PatchProxy.proxy(new Object[]{bean, Byte.valueOf(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 50205, new Class[]{WebViewPageBean.class, Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's page type and functions are replaced with those of type 14, and the page
        // opens in frame 11114 instead of openWebFrame's frame. Title and URL come only from the
        // share entry under key 5 of the current parameter set, and only while the action has no
        // title. The voice-button check and the back listener from openWebFrame are not applied on
        // this path.
        if (success) {
            bean.setPageType(14);
            bean.setWebViewFunctions(getFunctionsForPage(14));
            EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 11114);
            gotoFrameAction.setParam(new EQParam(0, bean));
            gotoFrameAction.setReplaceOld(true);
            gotoFrameAction.setNewsType(true);
            int curParamsIndex = bean.getCurParamsIndex();
            if (TextUtils.isEmpty(gotoFrameAction.getNewsTitle()) && bean.getArrayParams() != null && bean.getArrayParams().size() > curParamsIndex && bean.getArrayParams().get(curParamsIndex).containsKey(5)) {
                Object obj = bean.getArrayParams().get(curParamsIndex).get(5).get("shareTitle");
                if (obj instanceof String) {
                    gotoFrameAction.setNewsTitle((String) obj);
                }
                Object obj2 = bean.getArrayParams().get(curParamsIndex).get(5).get("shareUrl");
                if (obj2 instanceof String) {
                    gotoFrameAction.setNewsUrl((String) obj2);
                }
            }
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoFrameAction);
        }
    }

    private boolean isHiddenVoice(WebViewPageBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 50203, new Class[]{WebViewPageBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True when the bean's titleString is one of the titles HiddenVoiceDataManager lists. A
        // null bean or an empty title gives false.
        if (bean != null && !TextUtils.isEmpty(bean.getTitleString())) {
            return HiddenVoiceDataManager.Companion.getHiddenVoiceTitles().contains(bean.getTitleString());
        }
        return false;
    }

    private void openWebFrame(WebViewPageBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 50204, new Class[]{WebViewPageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isHiddenVoice = isHiddenVoice(bean);
        // This check can only turn the voice button off. A bean that shows it loses it when its
        // title is listed, and a bean that hides it stays hidden.
        if (bean != null && bean.isDisplayVoiceButton()) {
            bean.setDisplayVoiceButton(!isHiddenVoice);
        }
        // Frame 5016 is used unless the bean carries its own frame id, with -1 meaning it has
        // none. openPageByUrl and openPageWithTitle set 5014.
        int frameId = 5016;
        if (bean != null && bean.getWebViewFrameId() != -1) {
            frameId = bean.getWebViewFrameId();
        }
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, frameId);
        // The bean goes in as the main parameter even when it is null, and the back listener goes
        // in under key 163.
        EQParam eqParam = new EQParam(0, bean);
        eqParam.setValue(163, this.backClickListener);
        gotoFrameAction.setParam(eqParam);
        gotoFrameAction.setReplaceOld(true);
        gotoFrameAction.setNewsType(true);
        // Every lookup uses curParamsIndex and checks the list size first, so a short or missing
        // list is skipped rather than read.
        if (bean != null) {
            int curParamsIndex = bean.getCurParamsIndex();
            // The title is taken in this order: the title_webs entry (URI-decoded when the bean
            // asks), then the title under key 7, then shareTitle under key 5. Each fallback runs
            // only while the title is still empty, so an empty title_webs entry still lets key 7
            // apply. Example: with no title_webs and a key 7 title "A", the result is "A" and key
            // 5 is never read.
            if (bean.getTitle_webs() != null && bean.getTitle_webs().size() > curParamsIndex) {
                String title_web = bean.getTitle_webs().get(curParamsIndex);
                if (bean.isTitleWebDecode()) {
                    title_web = Uri.decode(title_web);
                }
                gotoFrameAction.setNewsTitle(title_web);
            }
            if (bean.getUrl_webs() != null && bean.getUrl_webs().size() > curParamsIndex) {
                gotoFrameAction.setNewsUrl(bean.getUrl_webs().get(curParamsIndex));
            }
            if (TextUtils.isEmpty(gotoFrameAction.getNewsTitle()) && bean.getArrayParams() != null && bean.getArrayParams().size() > curParamsIndex && bean.getArrayParams().get(curParamsIndex).containsKey(7)) {
                Object obj = bean.getArrayParams().get(curParamsIndex).get(7).get("title");
                if (obj instanceof String) {
                    gotoFrameAction.setNewsTitle((String) obj);
                }
            }
            if (TextUtils.isEmpty(gotoFrameAction.getNewsTitle()) && bean.getArrayParams() != null && bean.getArrayParams().size() > curParamsIndex && bean.getArrayParams().get(curParamsIndex).containsKey(5)) {
                Object obj2 = bean.getArrayParams().get(curParamsIndex).get(5).get("shareTitle");
                if (obj2 instanceof String) {
                    gotoFrameAction.setNewsTitle((String) obj2);
                }
            }
        }
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoFrameAction);
    }

    /**
     * Passes null as the function type list.
     */
    public void loadPage(WebViewPageBean bean, int pageType) {
        if (PatchProxy.proxy(new Object[]{bean, Integer.valueOf(pageType)}, this, changeQuickRedirect, false, 50195, new Class[]{WebViewPageBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadPageWithFunctions(bean, pageType, null);
    }

    public void loadPageWithFunctions(WebViewPageBean bean, int pageType, ArrayList<String> funTypes) {
        if (PatchProxy.proxy(new Object[]{bean, Integer.valueOf(pageType), funTypes}, this, changeQuickRedirect, false, 50194, new Class[]{WebViewPageBean.class, Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens nothing, without any signal, when the factory has no page for the type or the page
        // returns null functions. Past these checks, bean must be non-null because it is written
        // to before it opens.
        IWebPage page = WebPageFactory.createPageWithFunctions(pageType, funTypes);
        if (page == null) {
            return;
        }
        List<IWebViewFunction> functions = page.getWebViewFunctions();
        if (functions == null) {
            return;
        }
        bean.setWebViewFunctions(functions);
        bean.setPageType(pageType);
        // funTypes is stored on the bean exactly as given, null included.
        bean.setFunctionTypes(funTypes);
        openBean(bean);
    }

    public void openPageByUrl(String title, String code, String url, int pageType) {
        if (PatchProxy.proxy(new Object[]{title, code, url, Integer.valueOf(pageType)}, this, changeQuickRedirect, false, 50196, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Frame 5014 overrides openWebFrame's 5016 default, and the listener is cleared so that no
        // earlier one carries over. titleString is not set on this path.
        WebViewPageBean bean = buildPageBean(title, code, url, -1);
        bean.setWebViewFrameId(5014);
        bean.setCurParamsIndex(0);
        bean.setOnHXWebViewListener(null);
        // Runs the same factory checks as loadPageWithFunctions, but stores no function type list
        // on the bean.
        IWebPage page = WebPageFactory.createPage(pageType);
        if (page == null) {
            return;
        }
        List<IWebViewFunction> functions = page.getWebViewFunctions();
        if (functions == null) {
            return;
        }
        bean.setWebViewFunctions(functions);
        bean.setPageType(pageType);
        openBean(bean);
    }

    public void openPageWithTitle(String title, String code, String url, int pageType, boolean isTitleString, int cbasId) {
        if (PatchProxy.proxy(new Object[]{title, code, url, Integer.valueOf(pageType), Byte.valueOf(isTitleString ? (byte) 1 : (byte) 0), Integer.valueOf(cbasId)}, this, changeQuickRedirect, false, 50197, new Class[]{String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // cbasId becomes the type entry under key 4 unless it is -1.
        WebViewPageBean bean = buildPageBean(title, code, url, cbasId);
        // Only with isTitleString does the title reach titleString. That field is what the
        // top_name3 login check and the hidden-voice check compare.
        if (isTitleString) {
            bean.setTitleString(title);
        }
        bean.setWebViewFrameId(5014);
        bean.setCurParamsIndex(0);
        bean.setOnHXWebViewListener(null);
        IWebPage page = WebPageFactory.createPage(pageType);
        if (page == null) {
            return;
        }
        List<IWebViewFunction> functions = page.getWebViewFunctions();
        if (functions == null) {
            return;
        }
        bean.setWebViewFunctions(functions);
        bean.setPageType(pageType);
        openBean(bean);
    }

    public void release() {
    }

    public void setBackClickListener(HXWebView.OnHXWebViewBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }
}
