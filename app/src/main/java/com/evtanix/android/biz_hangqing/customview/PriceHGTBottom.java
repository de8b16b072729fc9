/*
 * Footer layout with two bottom areas and an order button, whose visibility depends on trade
 * support and a user permission. onFinishInflate adds a zero-size SetVisiableView, a Component
 * that receives runtime parameters and stores any EQBasicStockInfo in the outer stockInfo. It then
 * has bindViews look up the children and fix orderVisibility once. setComponentVisiable applies
 * the layout later, and only after a stock has been stored, choosing showLevel2Bottom or
 * showNormalBottom through hasGangGuLevel2Permission.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceHGTBottom extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EQBasicStockInfo stockInfo;
    private View orderButton = null;
    private View bottomView1 = null;
    private View bottomView2 = null;
    /**
     * Starts as GONE; bindViews replaces it after inflation, and both show methods copy it onto
     * the order button.
     */
    private int orderVisibility = View.GONE;

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.bottomView1 = findViewById(R.id.bottom1);
        this.bottomView2 = findViewById(R.id.bottom2);
        this.orderButton = findViewById(R.id.xiadan);
        // Trade support is read once here, not each time the bottom is shown.
        if (MiddlewareProxy.isGmTradeSupported()) {
            this.orderVisibility = View.VISIBLE;
        } else {
            this.orderVisibility = View.GONE;
        }
    }

    public static boolean hasGangGuLevel2Permission() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3881, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        UserInfoProvider userInfoProvider = UserInfoProvider.instance;
        // Equivalent to !isMember() && isSidSupported(id, 22): a member gets false, a non-member
        // without that sid gets false, and only a non-member with it gets true.
        return (userInfoProvider.isMember() || !HexinUtils.isSidSupported(userInfoProvider.getAppUserId(), 22)) ? false : true;
    }

    private void showLevel2Bottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same visibilities as showNormalBottom: bottom1 visible, bottom2 gone and the order
        // button set to orderVisibility. The views must already have been bound by bindViews.
        this.bottomView1.setVisibility(View.VISIBLE);
        this.bottomView2.setVisibility(View.GONE);
        this.orderButton.setVisibility(this.orderVisibility);
    }

    private void showNormalBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.bottomView1.setVisibility(View.VISIBLE);
        this.bottomView2.setVisibility(View.GONE);
        this.orderButton.setVisibility(this.orderVisibility);
    }

    @Override 
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The helper goes in at index 0 with a 0 x 0 size, before bindViews looks up the layout's
        // own children.
        addView(new SetVisiableView(getContext()), 0, 0);
        bindViews();
    }

    public PriceHGTBottom(Context context) {
        super(context);
    }

    public PriceHGTBottom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setComponentVisiable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the presence of a stock matters here; until parseRuntimeParam stores one, the
        // bottom views keep their inflated visibility.
        if (this.stockInfo == null) {
            return;
        }
        if (hasGangGuLevel2Permission()) {
            showLevel2Bottom();
        } else {
            showNormalBottom();
        }
    }


    public class SetVisiableView extends View implements Component {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SetVisiableView(Context context) {
            super(context);
        }

        public SetVisiableView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        /**
         * Returns 0 for any url.
         */
        public int OnNotifyProcess(String url) {
            return 0;
        }

        public void parseRuntimeParam(EQParam param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3885, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only records the stock; the views change the next time setComponentVisiable is
            // called.
            if (param != null) {
                Object value = param.getValue();
                if (value instanceof EQBasicStockInfo) {
                    PriceHGTBottom.this.stockInfo = (EQBasicStockInfo) value;
                }
            }
        }

        /**
         * The remaining Component callbacks have empty bodies.
         */
        public void lock() {
        }

        public void onActivity() {
        }

        public void onBackground() {
        }

        public void onForeground() {
        }

        public void onPageFinishInflate() {
        }

        public void onRemove() {
        }

        public void unlock() {
        }
    }
}
