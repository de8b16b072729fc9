/*
 * Page container for a sector view whose head view decides the market variant through isUKBanKuai
 * and isHkBankuai. onFinishInflate looks up the head view and tab content.
 * setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener finds the inherited naviBar from the
 * root view and registers it as the head view's change listener. On each foreground pass the
 * refresh button is shown and wired, or hidden, before the superclass handling runs. headView is
 * used without null checks in several methods, so they depend on onFinishInflate having run.
 * Methods with a PatchProxy check return early, with the proxy's result where they have one, when
 * it reports the call as supported.
 */
package com.evtanix.android.biz_hangqing.gmg.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.biz_hangqing.customview.AnimationLabelNaviBar;
import com.evtanix.android.biz_quote.charts.v14.GGBasePage;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabContentView;
import com.evtanix.android.component.hangqing.hkus.HkUsBankuaiHeadView;
import com.evtanix.android.ui.listener.OnConponentCreateCbasId;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 港美股版块页面的外层page容器
 *
 */
public class HkUsBankuaipage extends GGBasePage implements OnConponentCreateCbasId {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HkUsBankuaiHeadView headView;//版块head控件
    private TabContentView tabContent;

    public HkUsBankuaipage(Context context) {
        super(context);
    }

    /**
     * 根据版块类型设置刷新按钮
     */
    private void updateRefreshButton(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The refresh button is shown and given a handler only when the head view reports
        // isHkBankuai() and user info flag 22 is not set. Otherwise it is hidden, provided a navi
        // bar exists.
        if (headView.isHkBankuai() && !HexinUtils.isUserInfoFlagAt(22)) {
            if (naviBar != null){
                naviBar.setOnRefreshClickListener(new AnimationLabelNaviBar.OnRefreshClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onRefresh() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4122, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // A refresh reloads the head view and passes event 6 to the tab content.
                        // It then marks requests as background and logs a "refresh" behaviour
                        // event.
                        headView.request();
                        tabContent.dispatchEvent(6);
                        MiddlewareProxy.setRequestInBackground(true); //设置后台请求
                        HexinCBASUtil.sendBehaviorCbas("refresh", true);
                    }
                });
                View refreshView = naviBar.findViewById(R.id.refreshButton);
                if (refreshView != null) {
                    // Toggling between VISIBLE and INVISIBLE keeps the button's layout space, so
                    // the rest of the navi bar does not shift.
                    refreshView.setVisibility(VISIBLE);
                }
            }
        } else {
            if (naviBar != null){
                View refreshView = naviBar.findViewById(R.id.refreshButton);
                if (refreshView != null) {
                    refreshView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getBgColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4120, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The background is white resolved through the theme manager, so it follows the current
        // theme.
        return CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This runs before super and uses whatever naviBar was found earlier. If none has been
        // found yet, the refresh button is left untouched.
        updateRefreshButton();
        super.onComponentContainerForeground();
        if (naviBar != null) {
            naviBar.setCurrentFrameid(MiddlewareProxy.getCurrentFrameId());
            naviBar.setFillperViewIndex(1);
            naviBar.setHideVoiceAssistant(View.GONE);
        }
    }

    @Override
    public String onComponentCreateCbasId(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4121, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Produces "list_ukbankuai", "list_ganggubankuai" or "list_meigubankuai". The UK check
        // comes first, so it wins even if isHkBankuai() is also true.
        StringBuilder sb = new StringBuilder();
        sb.append("list_");
        if (headView.isUKBanKuai()) {
            sb.append("uk");
        } else {
            sb.append(headView.isHkBankuai() ? "ganggu" : "meigu");
        }
        sb.append("bankuai");
        return sb.toString();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Both lookups must succeed before the foreground, refresh or id callbacks run, since
        // those use headView and tabContent directly.
        headView = (HkUsBankuaiHeadView)findViewById(R.id.price_title);
        tabContent = (TabContentView)findViewById(com.evtanix.form.R.id.tabcontent);
    }

    @Override
    public void setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener() {
        View naviBarLayout;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The root view is searched only while naviBar is still null, so a bar set earlier is
        // kept. A view of any other type leaves naviBar null.
        if (naviBar == null && (naviBarLayout = this.getRootView()) != null) {
            View naviBarView = naviBarLayout.findViewById(R.id.navi_bar);
            if (naviBarView instanceof AnimationLabelNaviBar){
                naviBar = (AnimationLabelNaviBar) naviBarView;
            }
        }
        if (headView != null) {
            // naviBar may still be null here and is passed on as it is.
            headView.setOnFenShiZhangDieChangeListener(naviBar);
        }
    }

    public HkUsBankuaipage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsBankuaipage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
