/*
 * Shows a full-window guide overlay in one of three variants, chosen by the type passed in, until
 * the guide is marked as seen. scheduleShow asks ChiCangSyncManagerUtil whether the tip is still
 * due and, if so, posts showPopup on the anchor view with a one-second delay. showPopup inflates
 * the overlay, places the guide image for the type, and shows it in a PopupWindow that any tap
 * closes. Closing the overlay stores a per-type flag in shared preferences. cancelPending drops a
 * pending show and closes the overlay, and release also clears the popup and anchor references.
 */
package com.evtanix.ifind.weituo.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChiCangGuideView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selects the image, its placement and the preference key. 1 (TYPE_REFRESH) is the default,
     * and any value other than 2 or 3 is handled like it.
     */
    private int yindaoType = 1;
    private PopupWindow popupWindow;
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_DELETE = 2;     //删除诱导
    public static final int TYPE_ZIXUAN = 3;     //添加自选
    /**
     * Supplies the context, resources, window and message queue. release sets it to null, after
     * which scheduleShow posts nothing.
     */
    private View anchorView;
    /**
     * Kept as a single instance so that cancelPending removes exactly the callback that
     * scheduleShow posted.
     */
    private Runnable showRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98053, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ChiCangGuideView.this.showPopup();
        }
    };

    public ChiCangGuideView(View view, int type) {
        this.anchorView = view;
        this.yindaoType = type;
    }

    public void scheduleShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!shouldShowGuide()) {
            return;
        }
        View view = this.anchorView;
        if (view != null) {
            // The show runs one second later on the UI thread, so cancelPending is needed if the
            // screen goes away before then.
            view.postDelayed(this.showRunnable, 1000L);
        }
    }

    public void cancelPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.anchorView;
        if (this.showRunnable != null && view != null) {
            view.removeCallbacks(this.showRunnable);
        }
        // Closing a visible overlay fires its OnDismissListener, so cancelling also records the
        // tip as shown.
        dismissPopup(this.popupWindow);
    }

    private boolean shouldShowGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98048, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The decision is made per type, so each variant keeps showing until its own flag has been
        // stored.
        return ChiCangSyncManagerUtil.shouldShowYindaoTip(this.yindaoType);
    }

    private void showPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops a second overlay from stacking when scheduleShow ran twice before the first show
        // fired.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            return;
        }
        try {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this.anchorView.getContext()).inflate(R.layout.view_popwindow_chicang_yindao, null);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.yingdao_img);
            RelativeLayout.LayoutParams params = null;
            // Delete variant: the image is aligned to the right, with a top offset of twice a
            // dimension value.
            if (this.yindaoType == 2) {
                imageView.setImageResource(R.drawable.chicang_yingdao_delete);
                params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                if (UIFrameworkConfig.isImmersiveStatusBar()) {
                    // the popup is placed from the top of the window, so leave out the status bar
                    int topMargin = this.anchorView.getResources().getDimensionPixelSize(R.dimen.lgt_post_type_poup_width) * 2;
                    int statusBarHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity());
                    // For example, with the dimension at 40 px and a 60 px status bar, topMargin
                    // is 2 × 40 − 60 = 20 px.
                    params.topMargin = topMargin - statusBarHeight;
                } else {
                    params.topMargin = this.anchorView.getResources().getDimensionPixelSize(R.dimen.lgt_post_type_poup_width) * 2;
                }
                params.rightMargin = this.anchorView.getResources().getDimensionPixelSize(R.dimen.kfzf_list_item_bottom_tel_img_height);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else if (this.yindaoType == 3) {
                imageView.setImageResource(R.drawable.yindao_zixuan_chicang);
                params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                if (UIFrameworkConfig.isImmersiveStatusBar()) {
                    int topMargin2 = this.anchorView.getResources().getDimensionPixelSize(R.dimen.hgt_hangqing_header_divider_height);
                    int statusBarHeight2 = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity());
                    params.topMargin = topMargin2 - statusBarHeight2;
                } else {
                    params.topMargin = this.anchorView.getResources().getDimensionPixelSize(R.dimen.hgt_hangqing_header_divider_height);
                }
                params.rightMargin = this.anchorView.getResources().getDimensionPixelSize(R.dimen.kline_toolbar_item_period_left);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // params stays null for the default type, so the image keeps the position given in the
            // layout file.
            if (params != null) {
                imageView.setLayoutParams(params);
            }
            // A tap anywhere on the overlay closes it, and closing stores the shown flag.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 98054, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (ChiCangGuideView.this.popupWindow != null) {
                        ChiCangGuideView.this.dismissPopup(ChiCangGuideView.this.popupWindow);
                    }
                }
            });
            // The overlay covers the whole window.
            this.popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setOutsideTouchable(true);
            // The background drawable, together with the focusable flag below, lets the window
            // react to outside touches and the back key.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable(HXCommonContext.getAppContext().getResources(), (Bitmap) null));
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setTouchable(true);
            // Shown in the anchor's window at offset 0,0. The anchor is used only to reach that
            // window.
            this.popupWindow.showAtLocation(this.anchorView, 51, 0, 0);
            this.popupWindow.update();
            // The flag is written on every path that closes the overlay: a tap, cancelPending or
            // release.
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98055, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ChiCangGuideView.this.saveTipShown();
                }
            });
        } catch (Exception e) {
            // If inflating or showing throws, the failure is logged and no flag is stored, so the
            // guide stays due.
            Log.printStackTrace(e);
        }
    }

    private void saveTipShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 2 and 3 each get their own key, and 1 or any other value uses the refresh key. The
        // context comes from anchorView, so this must run while anchorView is still set.
        String tipKey = "chicang_yindao_shuaxin_tip";
        if (this.yindaoType == 2) {
            tipKey = "chicang_yindao_delete_tip";
        } else if (this.yindaoType == 3) {
            tipKey = "chicang_yindao_zixuan_tip";
        }
        SPUtils.putBoolean(this.anchorView.getContext(), "_sp_selfcode_tip", tipKey, true);
    }

    /**
     * Takes the window as a parameter and accepts null or an already closed window. Exceptions
     * from dismiss are logged rather than rethrown.
     */
    private void dismissPopup(PopupWindow popupWindow) {
        if (PatchProxy.proxy(new Object[]{popupWindow}, this, changeQuickRedirect, false, 98049, new Class[]{PopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismiss first, because the resulting onDismiss reads anchorView in saveTipShown;
        // clearing anchorView before this would break it.
        dismissPopup(this.popupWindow);
        this.popupWindow = null;
        // release does not remove a queued show. cancelPending removes it and should come first
        // when a show may still be pending.
        this.anchorView = null;
    }
}
