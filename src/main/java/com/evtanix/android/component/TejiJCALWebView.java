/*
 * Shows a description web page in a Browser and, when the incoming parameter carries extra data,
 * two buttons that lead into a purchase flow. parseRuntimeParam splits its '@'-separated string
 * into the page URL, an extra value that decides whether the buttons are shown, and a product id
 * that starts a queued payment-config request. onClick checks login, a bound mobile number and
 * per-product permission flags, then either opens a payment frame directly or goes through the
 * payment config. The config arrives in receiveSMSPayConfigData, which stores it and, if a click
 * is waiting through pendingShow, posts jumpToBuyPage to pick a dialog or frame by pay type.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.v14.FragmentTejiBuyDescriptionDialog;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 显示特技说明网页并提供购买入口的界面
 *
 */
public class TejiJCALWebView extends RelativeLayout implements Component, View.OnClickListener, SMSPayConfigNetWork.SMSPayConfigReceiveListener, ComponentContainer {
    /**
     * Used by the patch runtime: when PatchProxy reports isSupported, patched code has handled the
     * call and the method returns early with its result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both are set in parseRuntimeParam; extraParam is only overwritten when the parameter has a
     * second part, so an earlier value survives a later one-part parameter.
     */
    private String customerUrl, extraParam;
    private Browser browser;
    private Button wydgButton, cjcldgButton;

    /**
     * Null until the first config callback; onClick takes null as the sign that the config must be
     * requested before jumping to the buy page.
     */
    private HashMap<Integer, Object> payDataMap;
    //返回数据指定的是购买方法类型
    private int payType;
    //产品Id
    private String smsConfigKey = null;
    //配置数据返回后是否跳转购买页
    private boolean pendingShow = false;
    /**
     * Holds the latest request object so onRemove can detach this view as its listener.
     */
    private SMSPayConfigNetWork smsConfigNetWork;

    /**
     * 方法描述：构造方法
     *
     * @param context
     * @param attrs
     */
    public TejiJCALWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 方法描述：构造方法
     *
     * @param context
     */
    public TejiJCALWebView(Context context) {
        super(context);
    }

    /**
     * 方法描述：构造方法
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public TejiJCALWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 方法描述：通知执行的方法
     *
     * @param functionName
     * @return
     */
    public int OnNotifyProcess(String functionName) {
        return 0;
    }

    /**
     *
     * 方法描述：获得购买短信的权限
     *
     */
    private boolean hasSmsPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19075, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean ret = false;
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // Both permission checks need a user for whom isMtUser is false and a '1' in the
        // management flags: index 9 here, index 12 in hasJingdouPermission.
        if ((userInfo != null) && (!userInfo.isMtUser())) {
            if (hasFlagAt(9)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     *
     * 方法描述：获得相应的集豆的方法权限
     *
     */
    private boolean hasJingdouPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19074, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean ret = false;
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if ((userInfo != null) && (!userInfo.isMtUser())) {
            if (hasFlagAt(12)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     *
     * 方法描述：判断是否登录
     *
     */
    private boolean checkLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19077, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean bool = false;
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // The temporary-user check is made twice; a non-null, non-mt_ user counts as logged in (as MiddlewareProxy.isLoggedIn).
        if ((userInfo != null) && (!userInfo.isMtUser()) && (!userInfo.isMtUser()))
        {
            bool = true;
        }
        return bool;
    }

    /**
     *
     * 方法描述：重写android控件点击事件的方法
     *
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19073, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Both purchase buttons share one flow. Products "101" and "113" open frame 1721 directly
        // when the user holds the permissions (101 needs both flags, 113 only the SMS flag);
        // otherwise, and for any other product id, the flow falls through to the payment config.
        if (id == R.id.btn_cjcldg || id == R.id.btn_wydg) {
            if (checkLoggedIn()) {
                // Assumes a non-null user, which checkLoggedIn() has just confirmed.
                String mobile = MiddlewareProxy.getUserInfo().getCkMobile();
                if (mobile != null && !mobile.equals("")) {//已经设置手机号
                    if ("101".equals(smsConfigKey)) {
                        boolean perssion1 = hasJingdouPermission();
                        boolean perssion2 = hasSmsPermission();
                        if (perssion1 && perssion2) {
                            EQAction gotoPay = new EQGotoFrameAction(1, 1721);
                            gotoPay.setParam(new EQGotoParam(0, smsConfigKey));
                            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoPay);
                            return;
                        }
                    } else if ("113".equals(smsConfigKey)) {
                        if (hasSmsPermission()) {
                            EQAction gotoPay = new EQGotoFrameAction(1, 1721);
                            gotoPay.setParam(new EQGotoParam(0, smsConfigKey));
                            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoPay);
                            return;
                        }
                    }
                    // With no config yet, the click is remembered in pendingShow and a direct
                    // request is sent; receiveSMSPayConfigData then finishes the jump.
                    if (payDataMap == null) {
                        pendingShow = true;
                        requestSmsConfig(false);
                        return;
                    }
                    jumpToBuyPage();
                } else {//没有设置手机号
                    // Without a bound mobile number the same frame 1721 opens with the product id,
                    // which is still null if the parameter had no third part.
                    EQAction gotoPay = new EQGotoFrameAction(1, 1721);
                    gotoPay.setParam(new EQGotoParam(0, smsConfigKey));
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoPay);
                    return;
                }
            } else {
                //未登录
                EQGotoActivityAction gotoAction = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoAction);
            }
        }
    }

    /**
     * 获取加载布局
     */
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19065, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The browser id comes from a different resource class than the buttons; the second button
        // may be absent from the layout, so it is null-checked here and wherever it is used.
        browser = (Browser) findViewById(com.evtanix.form.R.id.browser);
        wydgButton = (Button) findViewById(R.id.btn_wydg);
        cjcldgButton = (Button) findViewById(R.id.btn_cjcldg);
        wydgButton.setOnClickListener(this);
        if (cjcldgButton != null) {
            cjcldgButton.setOnClickListener(this);
        }
    }

    /**
     * 方法描述：
     *
     * @see Component#onBackground()
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19066, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // browser is null after onRemove, so lifecycle calls that arrive later do nothing.
        if (browser != null) {
            browser.onBackGround();
        }
    }

    /**
     *
     * 方法描述：设置为可前台
     *
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19067, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing pendingShow here means a config that arrives after the view comes back to the
        // foreground is stored but does not open the buy page by itself.
        pendingShow = false;
        if (browser != null) {
            browser.onForground();
        }
    }

    /**
     *
     * 方法描述：销毁browser并注销配置监听
     *
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19068, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // browser is not null-checked, so this relies on onFinishInflate having found it; removing
        // the listener stops later config callbacks from reaching this view.
        browser.destroy();
        browser = null;
        if (smsConfigNetWork != null) {
            smsConfigNetWork.removeReceiveListener(this);
        }
    }

    /**
     *
     * 方法描述：重写框架运行状态解析参数方法
     *
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 19069, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        int paramType = 19;
        if (param != null && param.getValueType() == paramType) {
            customerUrl = (String) param.getValue();
            // 参数以@分隔：网址、附加参数、产品id
            String[] urls = customerUrl.split("@");
            customerUrl = urls[0];
            if (urls.length > 1) {
                extraParam = urls[1];
            }

            // Buttons are only made visible here, never hidden; an empty value or the literal text
            // "null" leaves them as they were.
            if (extraParam != null && !extraParam.equals("") && !extraParam.equals("null")) {
                wydgButton.setVisibility(View.VISIBLE);
                if (cjcldgButton != null) {
                    cjcldgButton.setVisibility(View.VISIBLE);
                }
            }
            browser.loadCustomerUrl(customerUrl);
            //请求该产品的短信支付配置
            if (urls.length == 3 && urls[2] != null && !"".equals(urls[2])) {
                // Exactly three parts are needed, so a fourth part skips the request; the queued
                // result only fills payDataMap unless a click has set pendingShow by then.
                smsConfigKey = urls[2];
                requestSmsConfig(true);
            }
        }
    }

    /**
     * 方法描述：接收短信产品号配置信息
     *
     * @param context Context
     * @param map     Map
     */
    @Override
    public void receiveSMSPayConfigData(Context context, HashMap<Integer, Object> map) {
        if (PatchProxy.proxy(new Object[]{context, map}, this, changeQuickRedirect, false, 19071, new Class[]{Context.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        payDataMap = map;
        //根据返回的数据指定的支付方法类型
        payType = (Integer) map.get(TejiBuyDescriptionDialog.dataIDS[2]);

        // View.post runs the jump from the view's message queue on the UI thread; pendingShow is
        // checked here and cleared inside the runnable.
        if (pendingShow) {
            post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19078, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    pendingShow = false;
                    jumpToBuyPage();
                }
            });
        }
    }

    /**
     * 方法描述：根据支付方式进入相应的购买流程。
     *
     */
    private void jumpToBuyPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19072, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // ONESENDSMS, GOTOJINGDOU and URLBUY share one path: from API 14 a dialog fragment with
        // the config map is shown, provided the current activity and its fragment manager exist,
        // and below that frame 2788 opens. TWOSENDSMS and THREESENDSMS open frames 1719 and 1720;
        // any other value does nothing.
        if (payType == TejiBuyDescriptionDialog.ONESENDSMS || payType == TejiBuyDescriptionDialog.GOTOJINGDOU || payType == TejiBuyDescriptionDialog.URLBUY) {
            if (Build.VERSION.SDK_INT >= 14) {
                DialogFragment dialog = new FragmentTejiBuyDescriptionDialog(payDataMap);
                if (MiddlewareProxy.getCurrentActivity2() != null) {
                    if (MiddlewareProxy.getCurrentActivity2().getFragmentManager() != null) {
                        dialog.show(MiddlewareProxy.getCurrentActivity2().getFragmentManager(), "dialog");
                    }
                }
            } else {
                EQAction gotoPay = new EQGotoFrameAction(1, 2788);
                gotoPay.setParam(new EQGotoParam(0, payDataMap));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoPay);
            }
        } else if (payType == TejiBuyDescriptionDialog.TWOSENDSMS) {
            EQAction gotoPay = new EQGotoFrameAction(1, 1719);
            gotoPay.setParam(new EQGotoParam(0, payDataMap));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoPay);
        } else if (payType == TejiBuyDescriptionDialog.THREESENDSMS) {
            EQAction gotoPay = new EQGotoFrameAction(1, 1720);
            gotoPay.setParam(new EQGotoParam(0, payDataMap));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoPay);
        }
    }

    /**
     *
     * 方法描述：获得管理标志
     *
     */
    private boolean hasFlagAt(int idx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(idx)}, this, changeQuickRedirect, false, 19076, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only a '1' at the index counts. Example: flags "0000000001000" (13 chars) give true for
        // 9, false for 12, and false for 13 or more because the string is too short; a negative
        // index or no user also gives false.
        if (idx < 0) {
            return false;
        }
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        String managementFlagStr = null;
        if (userInfo != null) {
            managementFlagStr = userInfo.getManagementFlags();
        }
        int len = managementFlagStr == null ? 0 : managementFlagStr.length();
        if (len <= idx) {// 标记字符串长度不足
            return false;
        }
        if (managementFlagStr == null) {
            return false;
        }
        return managementFlagStr.charAt(idx) == '1';
    }

    /**
     *
     * 方法描述：请求产品的支付配置
     *
     */
    private void requestSmsConfig(boolean isInbackground) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInbackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19070, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        String mobile = userInfo == null ? null : userInfo.getCkMobile();
        // Nothing is sent without a non-empty mobile number and a product id; each call makes a
        // new request object, registers this view on it and replaces the field, and isInbackground
        // picks sendQueuedRequest over request.
        if (mobile != null && !mobile.equals("") && smsConfigKey != null) {
            smsConfigNetWork = new SMSPayConfigNetWork(getContext());
            smsConfigNetWork.setProductId(smsConfigKey);
            smsConfigNetWork.addReceiveListener(this);
            if (isInbackground) {
                smsConfigNetWork.sendQueuedRequest();
            } else {
                smsConfigNetWork.request();
            }
        }
    }

    /**
     * These container and component callbacks do nothing or return fixed defaults: no title
     * struct, no bottom bar, and back and menu events left unhandled.
     */
    public void creatCustomTitleView(ActionBar arg0) {

    }

    public boolean getBottomVisiable() {
        return false;
    }

    public TitleBarStruct getTitleStruct() {
        return null;
    }

    public boolean onInnerBack() {
        return false;
    }

    public void onActivity() {

    }

    public void onPageFinishInflate() {

    }

    public boolean onMenuItemSelected(MenuItem arg0) {

        return false;
    }

    public void lock() {

    }

    public void unlock() {

    }

    public void onComponentContainerBackground() {

    }

    public void onComponentContainerForeground() {

    }

}
