/*
 * Shows a right-aligned popup that lists months parsed from a JSON string and reports the tapped
 * row's value to a callback. The constructor only stores the context, JSON and listener. The first
 * showPopup call inflates the popup layout, and initView wires the list, the close icon and the
 * empty-state text, then applies the stored JSON through setData. setData called before that point
 * only records the JSON. While the popup is open the current activity window is dimmed to alpha
 * 0.3, and the dismiss listener restores full alpha and the open-month icon.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.NormalListView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * @descreption 日期弹出框
 */
public class InvestMonthManager {
    /**
     * Static redirect hook read by each method's PatchProxy guard; when PatchProxy reports a call
     * as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //上下文
    private Context context;

    /**
     * Latest JSON passed in, kept so that the list can be filled once its views exist.
     */
    private String json;

    /**
     * Built lazily on the first showPopup and reused afterwards, so its size is fixed from the
     * screen metrics at that first call.
     */
    private PopupWindow popupWindow;

    private OnItemClickInterface itemClickListener;

    private ImageView closeImage;

    private HexinCtrlView ctrlView;

    private TextView noInfoView;

    /**
     * No views are created here, so a later setData only stores the string until showPopup has run
     * once.
     */
    public InvestMonthManager(Context mContext, String json, OnItemClickInterface itemClickListener) {
        context = mContext;
        this.json = json;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called once from showPopup with the freshly inflated popup layout; a null view leaves
     * ctrlView and noInfoView null, so setData would then only store its input.
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66598, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            ctrlView = view.findViewById(R.id.hexinCtrlView);
            // Registers item_invest_month as the row layout for view type 1 of the control view.
            ctrlView.inflateViewType(1, R.layout.item_invest_month);
            ctrlView.setHexinViewRowClickListner(new OnIndicatorClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onIndicatorClick(IIndicator indicator, ProtocolActionBean data) {
                    if (PatchProxy.proxy(new Object[]{indicator, data}, this, changeQuickRedirect, false, 66601, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The popup closes before the row data is read, so it closes even when the row
                    // yields no value.
                    dismiss();
                    if (data != null) {
                        Map<String, Object> bodyItemBodyMap = data.getBodyItemBodyMap();
                        if (bodyItemBodyMap != null) {
                            // The value comes from the nested map under key "c", entry "v"; if
                            // either level is missing, nothing is passed to the listener. A
                            // present map without "v" passes null.
                            Object o = bodyItemBodyMap.get("c");
                            if (o != null && o instanceof Map) {
                                Map o1 = (Map) o;
                                String v = (String) o1.get("v");
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(v);
                                }
                            }
                        }
                    }
                }
            });
            IHexinView iHexinView = ctrlView.getHexinView();
            if (iHexinView != null) {
                // Divider styling applies only when the control view renders as a NormalListView;
                // other view types keep their default dividers.
                if (iHexinView instanceof NormalListView) {
                    NormalListView normalListView = (NormalListView) iHexinView;
                    normalListView.setDivider(new ColorDrawable(SkinManager.getInstance().getColor(R.color.invest_month_divider)));
                    normalListView.setDividerHeight(2);
                }
            }
            closeImage = view.findViewById(R.id.imageView_close);
            // Clicks on the root layout that no child consumes dismiss the popup.
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66602, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            });
            noInfoView = view.findViewById(R.id.textView_noInfo);
            // Fills the list with the JSON stored by the constructor or by an earlier setData, now
            // that the views exist.
            setData(json);
        }
    }

    /**
     * Dims or restores the window of the current activity, not of the constructor's context. Any
     * alpha below 1 also sets FLAG_DIM_BEHIND, and 1 clears it.
     */
    private void setWindowAlpha(float attributes) {
        if (PatchProxy.proxy(new Object[]{new Float(attributes)}, this, changeQuickRedirect, false, 66599, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = PublicInterface.getCurrentActivity();
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = attributes;
            if (attributes < 1) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            activity.getWindow().setAttributes(params);
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the list when parsing returns anything other than 2, and the empty-state text when it
     * returns 2 or the JSON is null or empty. onRefresh runs only after a parse.
     */
    public void setData(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 66597, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.json = json;
        if (ctrlView != null && noInfoView != null) {
            if (!TextUtils.isEmpty(json)) {
                int error = ctrlView.parseData(json);
                if (error != 2) {
                    ctrlView.setVisibility(View.VISIBLE);
                    noInfoView.setVisibility(View.GONE);
                } else {
                    ctrlView.setVisibility(View.GONE);
                    noInfoView.setVisibility(View.VISIBLE);
                }
                ctrlView.onRefresh();
            } else {
                ctrlView.setVisibility(View.GONE);
                noInfoView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showPopup(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66595, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && view != null) {
            int screenHeight = ScreenUtils.getScreenshotHeight(PublicInterface.getCurrentActivity(), false);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(PublicInterface.getCurrentActivity());
            int actionbarHeight = context.getResources().getDimensionPixelSize(R.dimen.DP_44);
            // Size and listeners are set only on first creation; later calls reuse the same
            // window.
            if (popupWindow == null) {
                View popupView = View.inflate(context, R.layout.layout_invest_month_popupwindow, null);
                initView(popupView);
                int width = context.getResources().getDimensionPixelOffset(R.dimen.dimen_250);
                int height = 0;

                Activity mActivity = HexinUtils.getActivity(context);
                // Screens with a display cutout or notch compute the height from the display height
                if (mActivity != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && CompatibilityMethod.hasDisplayCutout(mActivity) || CompatibilityMethod.hasNotch(mActivity) && CompatibilityMethod.isNotchFullScreen())) {
                    if (CompatibilityMethod.isNotchFullScreen()) {
                        // Example: display 2000, action bar 132, status bar 80 gives 2000 - 132 +
                        // 80 = 1948 in notch full-screen mode, and 1868 otherwise.
                        height = ScreenUtils.getDisplayHeight(context) - actionbarHeight + statusBarHeight;
                    } else {
                        height = ScreenUtils.getDisplayHeight(context) - actionbarHeight;
                    }
                } else {
                    // Example: screen height 2000, status bar 80, action bar 132 gives 2000 - 80 -
                    // 132 = 1788.
                    height = screenHeight - statusBarHeight - actionbarHeight;
                }
                popupWindow = new PopupWindow(popupView, width, height);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // A non-null background lets outside touches dismiss the focusable popup on older
                // platform versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.invest_month_pop);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66600, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Puts back the open-month icon and full window alpha, whichever way the
                        // popup was closed.
                        if (closeImage != null) {
                            SkinManager.getInstance().setImageResource(closeImage, R.drawable.invest_open_month);
                        }
                        setWindowAlpha(1f);
                    }
                });
            }
            // Switches to the close-month icon on every call, even when the popup is already
            // showing.
            if (closeImage != null) {
                SkinManager.getInstance().setImageResource(closeImage, R.drawable.invest_close_month);
            }
            // This guard keeps a second call from dimming or showing the popup again while it is
            // open.
            if (!popupWindow.isShowing()) {
                setWindowAlpha(0.3f);
                // Anchored at the end edge, offset down by the status bar plus action bar so that
                // it opens below them.
                popupWindow.showAtLocation(view, Gravity.END, 0, statusBarHeight + actionbarHeight);
            }
        }
    }

    /**
     * Receives the "v" string of the tapped row. It may be null.
     */
    public interface OnItemClickInterface {
        void onItemClick(String month);
    }
}
