/*
 * Shows a one-time guide bubble above a bottom view and remembers, per preference key, whether it
 * should still appear. showBottomGuide waits for the view's next global layout, then posts
 * showGuideTip, which inflates the bubble, points its triangle toward the anchor's side of the
 * screen and shows it through a Lighter. The three static fields hold the single active guide
 * across calls. A new request first unhooks the previous layout listener, and dismissGuide tears
 * all three down; the close button also triggers dismissGuide after storing false.
 */
package com.evtanix.ifind.market;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import me.samlss.lighter.Lighter;
import me.samlss.lighter.parameter.LighterParameter;
import me.samlss.lighter.parameter.MarginOffset;

public class MarketViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Observer and listener of the pending layout callback, kept so a later call or dismissGuide
     * can unregister it.
     */
    private static ViewTreeObserver guideObserver;
    private static ViewTreeObserver.OnGlobalLayoutListener guideLayoutListener;
    /**
     * Created lazily for the activity current at the first showBottomGuide and reused until
     * dismissGuide clears it.
     */
    private static Lighter guideLighter;

    public static void dismissGuide() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (guideLighter != null && guideLighter.isShowing()) {
            guideLighter.dismiss();
        }
        if (guideObserver != null && guideLayoutListener != null) {
            guideObserver.removeOnGlobalLayoutListener(guideLayoutListener);
        }
        // Clearing all three lets the next showBottomGuide build a fresh Lighter for whatever
        // activity is then current.
        guideLighter = null;
        guideObserver = null;
        guideLayoutListener = null;
    }

    public static Bitmap getViewBitmap(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 70370, new Class[]{View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            return HexinUtils.captureView(v);
        }
    }

    private static int getViewXInWindow(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 70372, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int[] locationView = new int[2];
        v.getLocationInWindow(locationView);
        return locationView[0];
    }

    private static boolean isInLeftHalfOfScreen(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 70373, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The anchor counts as left only when its left edge lies strictly before mid-screen: on a
        // 1080 px wide screen, an x of 300 gives offset 240 and true, while an x of 540 gives 0
        // and false.
        int x = getViewXInWindow(v);
        int halfWidthOfScreen = ScreenUtils.getDefaultScreenWidth() / 2;
        int offset = halfWidthOfScreen - x;
        return offset > 0;
    }

    /**
     * The flag is read back by showBottomGuide with a default of true, so the guide keeps showing
     * for a key until false is stored here.
     */
    public static void saveGuideShown(boolean needShow, String spKey) {
        if (PatchProxy.proxy(new Object[]{new Byte(needShow ? (byte) 1 : (byte) 0), spKey}, null, changeQuickRedirect, true, 70376, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putBoolean("sp_name_tto_bottom_guide", spKey, needShow);
    }

    private static void showGuideTip(View anchorView, Lighter guideLighter, String content, String spKey) {
        if (PatchProxy.proxy(new Object[]{anchorView, guideLighter, content, spKey}, null, changeQuickRedirect, true, 70374, new Class[]{View.class, Lighter.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (anchorView != null && guideLighter != null) {
            Context context = HXCommonContext.getAppContext();
            View inflate = LayoutInflater.from(context).inflate(R.layout.view_lighter_simple_guide, null, false);
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            ImageView iv_close = inflate.findViewById(R.id.iv_close);
            View view_triangle_down = inflate.findViewById(R.id.view_triangle_down);
            view_triangle_down.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams triangleLayoutParams = (RelativeLayout.LayoutParams) view_triangle_down.getLayoutParams();
            // The triangle is aligned to the title's edge on the same side as the anchor and
            // offset toward the anchor's centre: with a 200 px wide anchor, DP_20 at 40 px and
            // DP_5 at 10 px, the margin is 100 - 40 - 10 = 50 px, and narrow anchors clamp to 0.
            boolean isInLeftHalfScreen = isInLeftHalfOfScreen(anchorView);
            int margin_20 = context.getResources().getDimensionPixelSize(R.dimen.DP_20);
            int margin_5 = context.getResources().getDimensionPixelSize(R.dimen.DP_5);
            if (triangleLayoutParams != null) {
                if (isInLeftHalfScreen) {
                    triangleLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_title);
                    triangleLayoutParams.leftMargin = Math.max((anchorView.getMeasuredWidth() / 2) - margin_20 - margin_5, 0);
                } else {
                    triangleLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_title);
                    triangleLayoutParams.rightMargin = Math.max((anchorView.getMeasuredWidth() / 2) - margin_20 - margin_5, 0);
                }
                view_triangle_down.setLayoutParams(triangleLayoutParams);
            }
            // The first MarginOffset argument gets margin_20 for a left-half anchor and the second
            // gets it for a right-half one, the third stays 0, and the last is negative DP_5.
            int tipMarginRight = 0;
            int tipMarginLeft = isInLeftHalfScreen ? 0 : margin_20;
            int tipMarginRight2 = isInLeftHalfScreen ? margin_20 : 0;
            tv_title.setText(content);
            guideLighter.a(new LighterParameter.Builder().b(anchorView).h(inflate).j(2).k(new MarginOffset(tipMarginRight2, tipMarginLeft, tipMarginRight, margin_5 * -1)).a()).c(0).b(false).e(true).d(false).show();
            // Closing stores false before dismissing, so later showBottomGuide calls with the same
            // key show nothing.
            iv_close.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 70379, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    MarketViewUtil.saveGuideShown(false, spKey);
                    MarketViewUtil.dismissGuide();
                }
            });
        }
    }

    public static void showBottomGuide(final View bottomView, final String tipContent, final String spKey) {
        if (PatchProxy.proxy(new Object[]{bottomView, tipContent, spKey}, null, changeQuickRedirect, true, 70371, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No guide appears on iPad-class devices, for a null view, when
        // ActivityLifeCycleManager.isStateFlag() is set, or once the key's stored flag is false.
        if (!AppProvider.instance.isIpad(AppProvider.instance.getActivity()) && bottomView != null && !ActivityLifeCycleManager.isStateFlag() && SPUtils.getBoolean("sp_name_tto_bottom_guide", spKey, true)) {
            if (guideLighter == null) {
                guideLighter = Lighter.h(ModuleProxy.getCurrentActivity());
            }
            if (bottomView.getViewTreeObserver() != null) {
                // Only one pending layout callback is kept: the previous one is detached first,
                // and only if its observer is still alive, since removing from a dead
                // ViewTreeObserver throws IllegalStateException.
                if (guideObserver != null && guideObserver.isAlive() && guideLayoutListener != null) {
                    guideObserver.removeOnGlobalLayoutListener(guideLayoutListener);
                }
                guideObserver = bottomView.getViewTreeObserver();
                guideLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70377, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The view's observer is fetched again because the one captured at
                        // registration may no longer be alive, and removing this listener makes
                        // the callback fire only once.
                        MarketViewUtil.guideObserver = bottomView.getViewTreeObserver();
                        if (MarketViewUtil.guideObserver != null) {
                            MarketViewUtil.guideObserver.removeOnGlobalLayoutListener(this);
                        }
                        // The tip is shown through a post rather than inside the layout callback,
                        // after this listener has removed itself; showGuideTip then reads the
                        // anchor's measured width and window position.
                        GlobalHandler.post(() -> {
                            if (PatchProxy.proxy(new Object[]{bottomView, tipContent, spKey}, null, changeQuickRedirect, true, 70378, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            showGuideTip(bottomView, guideLighter, tipContent, spKey);
                        });
                    }
                };
                // Nothing else triggers the guide, so if the view never lays out again no tip
                // appears.
                guideObserver.addOnGlobalLayoutListener(guideLayoutListener);
            }
        }
    }
}
