/*
 * Builds bubble-style guide popups, shows them, records that they were seen, and reports guide
 * events. createGuidePopWindow builds a PopupWindow whose content is a GuidePopView carrying a
 * GuideConfig. One of the show methods then sets up the bubble arrow and close button, displays
 * the popup, stores a shown flag under the config's pop key in the "sp_name_guide" preferences,
 * and reports a reveal event. Dismissal by any path is passed to the GuideManager listener. The
 * show methods cast the content view to GuidePopView, so they expect a popup built by
 * createGuidePopWindow.
 */
package com.evtanix.util.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;

public class GuideUtils {
    public static final long AUTO_DISMISS_DELAY = 10 * 1000;
    public static final long SHORT_DISMISS_DELAY = 5 * 1000;

    /**
     * Event types for reportGuideCbas; each selects the suffix appended to the config's cbas id,
     * and any other value sends nothing.
     */
    public static final int TYPE_REVEAL = 0;
    public static final int TYPE_CLOSE = 1;
    public static final int TYPE_HIDE = 2;
    public static final int TYPE_IMITATE = 3;

    /**
     * Uses the same dimension resource as the width of both the content layout params and the
     * popup, so the two agree; height wraps the content. Not focusable and not outside-touchable,
     * so outside touches do not close it; closing comes from the close button, the auto-dismiss
     * delay or dismissPopWindow.
     */
    public static PopupWindow createGuidePopWindow(Context context, GuideConfig guideConfig, long autoDismissDelay, int popWindowWidthId) {
        GuidePopView popLayout = (GuidePopView) LayoutInflater.from(context).inflate(R.layout.bubble_new_guide_pop, null);
        popLayout.setGuideConfig(guideConfig);
        popLayout.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDimensionPixelOffset(popWindowWidthId), ViewGroup.LayoutParams.WRAP_CONTENT));
        PopupWindow popupWindow = new AutoDismissPopWindow(popLayout,
                context.getResources().getDimensionPixelOffset(popWindowWidthId), ViewGroup.LayoutParams.WRAP_CONTENT, autoDismissDelay);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.guideAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    /**
     * Returns the on-screen y of the title bar's bottom edge: top y plus height. For example, a
     * bar at y=60 with height 120 gives 180. With no title bar, location stays {0, 0}, so the
     * result is 0.
     */
    public static int getLayoutBottomOffset(Context context) {
        int location[] = new int[2];
        RelativeLayout title_layout = MiddlewareProxy.getTitleBar(context);
        if (title_layout != null) {
            title_layout.getLocationOnScreen(location);
        }
        return (title_layout != null ? title_layout.getHeight() : 0) + location[1];
    }

    /**
     * Reads the "new_guide_show" flag, false until something stores it.
     */
    public static boolean isNewGuideShow() {
        return getSpBoolean("new_guide_show", false);
    }


    /**
     * Both setGuideShowedSp and getSpBoolean use the "sp_name_guide" preferences file, so a flag
     * written by one is read back by the other.
     */
    public static void setGuideShowedSp(String key, boolean showed) {
        SPUtils.commitBooleanDefault("sp_name_guide", key, showed);
    }

    public static boolean getSpBoolean(String key, boolean defaultV) {
        return SPUtils.getBooleanDefault("sp_name_guide", key, defaultV);
    }

    public static void dismissPopWindow(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static void reportGuideCbas(GuideConfig config, int type) {
        // Nothing is sent without a config or with an empty cbas id.
        if (config == null || TextUtils.isEmpty(config.getCbas())) {
            return;
        }
        switch (type) {
            case TYPE_REVEAL:
                // Event name is the cbas id plus the type's suffix; for example, id "x" with
                // TYPE_REVEAL sends "x.reveal".
                HexinCBASUtil.sendOperateCbasWithPage(1, config.getCbas() + ".reveal", config.getStockInfo(), false);
                break;
            case TYPE_CLOSE:
                HexinCBASUtil.sendOperateCbasWithPage(1, config.getCbas() + ".close", config.getStockInfo(), false);
                break;
            case TYPE_HIDE:
                HexinCBASUtil.sendOperateCbasWithPage(1, config.getCbas() + ".hide", config.getStockInfo(), false);
                break;
            case TYPE_IMITATE:
                HexinCBASUtil.sendOperateCbasWithPage(1, config.getCbas() + ".imitate", config.getStockInfo(), false);
                break;
            default:
                break;
        }
    }

    /**
     * 显示气泡引导，默认显示在下面
     *
     * @param popupWindow               引导界面
     * @param anchorView                锚点，气泡引导的位置参考系
     * @param onGuideDismissListener    引导消失监听
     * @param hexinGuide                引导对象
     * @param arrowPosition             气泡箭头的位置
     * @param arrowDirection            气泡箭头的方向
     * @param xOff                      x 轴偏移量
     * @param yOff                      y 轴偏移量
     */
    public static void showGuideAsDropDown(PopupWindow popupWindow, View anchorView, GuideManager.OnGuideDismissListener onGuideDismissListener,
                                           GuideManager.HexinGuide hexinGuide, int arrowPosition, ArrowDirection arrowDirection, int xOff, int yOff) {
        // The cast needs a popup built by createGuidePopWindow, whose content is a GuidePopView.
        final GuidePopView popLayout = (GuidePopView) popupWindow.getContentView();
        BubbleLayout bubblelayout = (com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout) popLayout.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout);
        // arrowPosition is taken as the arrow's centre, so half the arrow width is subtracted to
        // get its start edge; for example, 100 with a 20-wide arrow gives 90.
        bubblelayout.setArrowPosition(arrowPosition - bubblelayout.getArrowWidth() / 2);
        bubblelayout.setArrowDirection(arrowDirection);
        final GuideConfig config = popLayout.getGuideConfig();
        // The close button dismisses first, which also fires the dismiss listener below, and then
        // reports a close event.
        popLayout.setOnRightButtonClickListener(new GuidePopView.onRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                dismissPopWindow(popupWindow);
                reportGuideCbas(config, TYPE_CLOSE);
            }
        });
        // Replaces any earlier dismiss listener on this popup; the manager is told about the guide
        // however the popup closes: button, auto-dismiss or an outside dismissPopWindow call.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onGuideDismissListener != null) {
                    onGuideDismissListener.onGuideDismissed(hexinGuide);
                }
            }
        });
        CommonUtils.showPopupWithOffset(popupWindow, anchorView, xOff, yOff);
        // The shown flag is stored after showing unless the key is ignored, whereas the reveal
        // event is reported on every show.
        if (!GuideManager.isIgnoredKey(config.getPopKey())) {
            setGuideShowedSp(config.getPopKey(), true);
        }
        reportGuideCbas(config, TYPE_REVEAL);
    }

    /**
     * 显示气泡引导
     *
     * @param popupWindow               引导界面
     * @param anchorView                锚点，气泡引导的位置参考系
     * @param onGuideDismissListener    引导消失监听
     * @param hexinGuide                引导对象
     * @param arrowPosition             气泡箭头的位置
     * @param arrowDirection            气泡箭头的方向
     * @param xOff                      x 轴偏移量
     * @param yOff                      y 轴偏移量
     * @param gravity                   气泡显示位置的 Gravity
     */
    public static void showGuideAtLocation(PopupWindow popupWindow, View anchorView, GuideManager.OnGuideDismissListener onGuideDismissListener,
                                           GuideManager.HexinGuide hexinGuide, int arrowPosition, ArrowDirection arrowDirection, int xOff, int yOff, int gravity) {
        // An empty suffix makes the stored flag key the plain pop key.
        showGuideAtLocationWithSp(popupWindow, anchorView, onGuideDismissListener, hexinGuide, arrowPosition, arrowDirection, xOff, yOff, gravity, "");
    }

    /**
     * 显示气泡引导
     *
     * @param popupWindow               引导界面
     * @param anchorView                锚点，气泡引导的位置参考系
     * @param onGuideDismissListener    引导消失监听
     * @param hexinGuide                引导对象
     * @param arrowPosition             气泡箭头的位置
     * @param arrowDirection            气泡箭头的方向
     * @param xOff                      x 轴偏移量
     * @param yOff                      y 轴偏移量
     * @param gravity                   气泡显示位置的 Gravity
     * @param extSP                     追加在sp标识后的后缀
     */
    public static void showGuideAtLocationWithSp(PopupWindow popupWindow, View anchorView, GuideManager.OnGuideDismissListener onGuideDismissListener,
                                                 GuideManager.HexinGuide hexinGuide, int arrowPosition, ArrowDirection arrowDirection, int xOff, int yOff, int gravity, final String extSP) {
        final GuidePopView popLayout = (GuidePopView) popupWindow.getContentView();
        BubbleLayout bubblelayout = (com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout) popLayout.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout);
        bubblelayout.setArrowPosition(arrowPosition - bubblelayout.getArrowWidth() / 2);
        bubblelayout.setArrowDirection(arrowDirection);
        // For left or right arrows, width and height are swapped so the arrow's base runs along
        // the bubble's vertical side. The swap comes after setArrowPosition, which used the
        // unswapped width.
        if (arrowDirection == ArrowDirection.RIGHT || arrowDirection == ArrowDirection.LEFT) {
            float w = bubblelayout.getArrowWidth();
            bubblelayout.setArrowWidth(bubblelayout.getArrowHeight());
            bubblelayout.setArrowHeight(w);
        }
        final GuideConfig config = popLayout.getGuideConfig();
        popLayout.setOnRightButtonClickListener(new GuidePopView.onRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                dismissPopWindow(popupWindow);
                reportGuideCbas(config, TYPE_CLOSE);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onGuideDismissListener != null) {
                    onGuideDismissListener.onGuideDismissed(hexinGuide);
                }
            }
        });
        // Unlike showGuideAsDropDown, placement uses the anchor only to find its window; gravity
        // and the offsets set the position.
        popupWindow.showAtLocation(anchorView, gravity, xOff, yOff);
        if (!GuideManager.isIgnoredKey(config.getPopKey())) {
            // The flag key is the pop key plus extSP, for example "a" + "_2" gives "a_2", so one
            // guide can keep separate shown flags. The ignore check still uses the plain pop key.
            setGuideShowedSp(config.getPopKey() + extSP, true);
        }
        reportGuideCbas(config, TYPE_REVEAL);
    }


    /**
     * 显示气泡引导,不带尖角
     *
     * @param popupWindow               引导界面
     * @param anchorView                锚点，气泡引导的位置参考系
     * @param onGuideDismissListener    引导消失监听
     * @param hexinGuide                引导对象
     * @param xOff                      x 轴偏移量
     * @param yOff                      y 轴偏移量
     * @param gravity                   气泡显示位置的 Gravity
     */
    public static void showGuideAtLocationNoArrow(PopupWindow popupWindow, View anchorView, GuideManager.OnGuideDismissListener onGuideDismissListener,
                                                  GuideManager.HexinGuide hexinGuide, int xOff, int yOff, int gravity) {
        final GuidePopView popLayout = (GuidePopView) popupWindow.getContentView();
        ((com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout) popLayout.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout)).setArrowWidth(0);
        final GuideConfig config = popLayout.getGuideConfig();
        popLayout.setOnRightButtonClickListener(new GuidePopView.onRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                dismissPopWindow(popupWindow);
                reportGuideCbas(config, TYPE_CLOSE);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onGuideDismissListener != null) {
                    onGuideDismissListener.onGuideDismissed(hexinGuide);
                }
            }
        });
        popupWindow.showAtLocation(anchorView, gravity, xOff, yOff);
        // Same rule as the other show methods: store the shown flag unless the key is ignored,
        // then report the reveal.
        if (!GuideManager.isIgnoredKey(config.getPopKey())) {
            setGuideShowedSp(config.getPopKey(), true);
        }
        reportGuideCbas(config, TYPE_REVEAL);
    }
}
