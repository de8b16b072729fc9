/*
 * Builds the tab strip at the top of the sales department list: two fixed tabs (search and
 * customer service), up to two server-supplied operation tabs, a marquee child, and a
 * customer-service dialog created on first need. onFinishInflate must run first, because it looks
 * up every child view into the fields, registers this object as the tabs' click listener and fixes
 * each tab's width. updateTabData later stores the operation tabs and the hotline, and shows or
 * hides the two optional tabs to match. onClick routes each tap to a behavior log plus a URL jump,
 * the search frame, or the hotline-or-chat choice, reading state left by those earlier calls.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapHelper;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SaleDepartmentListTabItem extends LinearLayout implements View.OnClickListener {
    /**
     * Corner radii in pixels, fed into the eight-value GradientDrawable corner arrays of the
     * dialog backgrounds.
     */
    public static final int DEFAULT_CORNER_RADIUS = 0;
    public static final int CORNER_RADIUS = 4;
    /**
     * Tab count subtracted from the screen width in onFinishInflate; all four minimum widths are
     * reserved even when the optional tabs are hidden.
     */
    public static final int TAB_COUNT = 4;
    /**
     * PatchProxy hook: every method below first hands its arguments and a fixed method id to
     * PatchProxy, and when the result is supported it returns that result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of gaps between the four tabs; the width left over is split into this many equal
     * divider widths.
     */
    private int columnCount = 3;
    private LinearLayout tabContent;
    private View searchTab;
    private View kefuTab;
    private View otherTab1;
    private View otherTab2;
    private SalesDepartmentMarqueeItem marqueeItem;
    /**
     * Forwarded unchanged to the search frame; null until setSalesDepartmentListModel is called.
     */
    private List<SalesDepartmentListModel> salesDepartmentListModels;
    /**
     * Built on the first customer-service tap that finds a hotline, then reused for later taps.
     */
    private Dialog kefuDialog;
    /**
     * Null or empty selects the chat path in onClick instead of the dialog.
     */
    private String hotLine;
    /**
     * List from the last updateTabData; index 0 backs otherTab1 and index 1 backs otherTab2.
     */
    private List<SalesDepartmentOperativeModel.OperativeModel> tabs;

    public SaleDepartmentListTabItem(Context context) {
        super(context);
    }

    public SaleDepartmentListTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SaleDepartmentListTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SalesDepartmentMarqueeItem getMarqueeLayout() {
        return marqueeItem;
    }

    /**
     * Routes a tap by comparing the clicked view with the four tab fields; any other view falls
     * through with no effect.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90238, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // otherTab1 is only visible with at least one entry and otherTab2 with at least two, so
        // the index read here matches what that tab displays.
        if (v == otherTab1) {
            SalesDepartmentOperativeModel.OperativeModel model = tabs.get(0);
            String jumpAction = model.getJumpAction();
            String title = model.getTitle();
            TradeCBASUtil.sendBehaviorCbas(model.getLogId(), true);
            // The view's context is cast to Activity, so this works only when the view is hosted
            // in an Activity; the model title is passed along with its jump action.
            TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, jumpAction, null, null, (Activity) getContext(), null, true, title);
        } else if (v == otherTab2) {
            SalesDepartmentOperativeModel.OperativeModel model = tabs.get(1);
            String jumpAction = model.getJumpAction();
            String title = model.getTitle();
            TradeCBASUtil.sendBehaviorCbas(model.getLogId(), true);
            TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, jumpAction, null, null, (Activity) getContext(), null, true, title);
        } else if (v == searchTab) {
            TradeCBASUtil.sendBehaviorCbas("search", true);
            // The list last given to setSalesDepartmentListModel travels as the frame parameter,
            // so it is null if that setter was never called.
            EQParam param = new EQParam(231, salesDepartmentListModels);
            EQAction action = new EQGotoFrameAction(1, 2622);
            action.setParam(param);
            TradeProxy.runOnMainThread(action);
        } else if (v == kefuTab) {
            TradeCBASUtil.sendBehaviorCbas("kefu", true);
            // An empty or null hotline goes straight to chat; otherwise the dialog offering both
            // chat and hotline is shown, built only on the first such tap.
            if (TextUtils.isEmpty(hotLine)) {
                openRobotChat();
            } else {
                if (kefuDialog == null) {
                    kefuDialog = createKefuDialog();
                }
                kefuDialog.show();
            }

        }
    }

    private void openRobotChat() {
    }

    /**
     * Logs the phone event, then dials whatever hotLine holds now; reached only from the dialog's
     * hotline button.
     */
    private void dialHotline() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("phone", true);
        HexinUtils.dialPhone(getContext(), hotLine);
    }

    /**
     * Inflates the customer-service layout into a Dialog with three buttons: close logs and
     * dismisses, robot dismisses then opens chat, hotline dismisses then dials. The listeners
     * capture this dialog instance, so reusing the cached dialog keeps them bound to the one on
     * screen.
     */
    @NonNull
    private Dialog createKefuDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90239, new Class[0], Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        Dialog dialog = new Dialog(getContext(), R.style.confirmDialog);
        View root = LinearLayout.inflate(getContext(), R.layout.page_saledepartment_list_tmk_view, null);
        ImageView close = root.findViewById(R.id.tmk_image_view_close);
        Drawable closeDrawable = SkinManager.getInstance().getDrawable(R.drawable.sales_list_cycle_close);
        close.setBackground(closeDrawable);
        close.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90241, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendBehaviorCbas("kefu.close", true);
                dialog.dismiss();
            }
        });
        View testView = root.findViewById(R.id.tmk_view_red);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Pairs run top-left, top-right, bottom-right, bottom-left: the top two corners get 4 px
        // and the bottom two 0, so this header background is rounded on top only.
        gradientDrawable.setCornerRadii(new float[]{CORNER_RADIUS, CORNER_RADIUS,
                CORNER_RADIUS, CORNER_RADIUS,
                DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS,
                DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS});
        // Colors come from HxThemeManager so they follow the current skin at the time the dialog
        // is built; a dialog already cached keeps these colors.
        gradientDrawable.setColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_view_red));
        testView.setBackground(gradientDrawable);
        TextView topTip = root.findViewById(R.id.tmk_top_tip);
        topTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_top_tip));

        DrawableCenterTextView robot = root.findViewById(R.id.tmk_robot);
        robot.setSolidColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_view_red));
        robot.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90242, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                openRobotChat();
            }
        });
        DrawableCenterTextView hotline = root.findViewById(R.id.tmk_hotline);
        hotline.setSolidColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_view_red));
        hotline.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90243, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                dialHotline();
            }
        });
        LinearLayout drawContent = root.findViewById(R.id.tmk_dialog_content);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        // Mirror of the header: top corners square, bottom corners rounded 4 px.
        gradientDrawable2.setCornerRadii(new float[]{DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS,
                DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS,
                CORNER_RADIUS, CORNER_RADIUS,
                CORNER_RADIUS, CORNER_RADIUS});
        gradientDrawable2.setColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_dialog_content));
        drawContent.setBackground(gradientDrawable2);
        TextView bottomTip = root.findViewById(R.id.tmk_bottom_tip);
        bottomTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_bottom_tip));

        dialog.setContentView(root);

        // Neither the back key nor a tap outside closes the dialog, leaving the three buttons as
        // the only ways to dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        // The dialog window is centered, spans the full screen width and takes the height of its
        // content.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        return dialog;
    }

    /**
     * Looks up, labels and colors every child and stores them in fields; updateTabData and onClick
     * dereference these fields, so they must not run before inflation finishes.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        searchTab = findViewById(R.id.tab_search);
        searchTab.setOnClickListener(this);
        ImageView image = searchTab.findViewById(R.id.tab_image_view);
        image.setImageResource(R.drawable.sales_list_tab_search);
        TextView text = searchTab.findViewById(R.id.tab_text_view);
        text.setText("搜索");
        text.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_tab_text));

        kefuTab = findViewById(R.id.tab_tmk);
        kefuTab.setOnClickListener(this);
        ImageView image2 = kefuTab.findViewById(R.id.tab_image_view);
        image2.setImageResource(R.drawable.sales_list_tab_tmk);
        TextView text2 = kefuTab.findViewById(R.id.tab_text_view);
        text2.setText("客服");
        text2.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_tab_text));

        // The operation tabs get only their text color here; their icon and title arrive later
        // through updateTabData.
        otherTab1 = findViewById(R.id.tab_other1);
        otherTab1.setOnClickListener(this);
        TextView textView3 = otherTab1.findViewById(R.id.tab_text_view);
        textView3.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_tab_text));

        otherTab2 = findViewById(R.id.tab_other2);
        otherTab2.setOnClickListener(this);
        TextView textView4 = otherTab2.findViewById(R.id.tab_text_view);
        textView4.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_tab_text));

        tabContent = findViewById(R.id.tab_content);
        tabContent.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        TextView tabSalesText = findViewById(R.id.tab_sales_text);
        tabSalesText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_text));
        findViewById(R.id.tab_sales_text_ll).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        marqueeItem = findViewById(R.id.marquee_layout);

        int skinColor = HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_division);
        findViewById(R.id.divider).setBackgroundColor(skinColor);
        // Base tab width is the pixel width of a six-character sample string in the search label's
        // paint, raised to at least 50dp.
        int minWidth = (int) text.getPaint().measureText("搜索搜索客索");
        // 标签最小宽度
        int minTabWidth = getResources().getDimensionPixelSize(R.dimen.dp_50);
        if (minWidth < minTabWidth) {
            minWidth = minTabWidth;
        }
        // Gap width is the screen width minus 26dp padding on each side and four minimum-width
        // tabs, split into columnCount gaps; e.g. 1080 px screen, 78 px padding, 150 px tabs gives
        // (1080 - 156 - 600) / 3 = 108 px per gap.
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = (displayWidth - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2 - minWidth * TAB_COUNT)
                / columnCount;
        // A transparent drawable of that width serves as the divider shown only between children,
        // so the gaps fall between tabs and not at the row ends.
        tabContent.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getContext().getResources().getColor(R.color.transparent));
        drawable.setSize(itemWidth, tabContent.getHeight());
        tabContent.setDividerDrawable(drawable);

        // All four tabs share one width, so the row keeps its spacing whichever optional tabs are
        // visible.
        searchTab.getLayoutParams().width = minWidth;
        kefuTab.getLayoutParams().width = minWidth;
        otherTab1.getLayoutParams().width = minWidth;
        otherTab2.getLayoutParams().width = minWidth;
    }

    /**
     * Stored by reference and handed to the search frame on the next search tap.
     */
    public void setSalesDepartmentListModel(List<SalesDepartmentListModel> salesDepartmentListModel) {
        this.salesDepartmentListModels = salesDepartmentListModel;
    }

    /**
     * Stores the tabs and hotline for later clicks, passes the marquee model straight to the
     * marquee child, then shows one operation tab per entry up to two; entries past the second are
     * not shown.
     */
    public void updateTabData(List<SalesDepartmentOperativeModel.OperativeModel> tabs,
                              SalesDepartmentOperativeModel.OperativeModel marquee, String hotLine) {
        if (PatchProxy.proxy(new Object[]{tabs, marquee, hotLine}, this, changeQuickRedirect, false, 90237, new Class[]{List.class, SalesDepartmentOperativeModel.OperativeModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotLine = hotLine;
        this.tabs = tabs;
        marqueeItem.showMarquee(marquee);

        // Null or empty hides both operation tabs; one entry fills only otherTab1 and hides
        // otherTab2.
        if (tabs == null || tabs.isEmpty()) {
            otherTab1.setVisibility(View.GONE);
            otherTab2.setVisibility(View.GONE);
        } else if (tabs.size() == 1) {
            otherTab1.setVisibility(View.VISIBLE);
            ImageView iconView = otherTab1.findViewById(R.id.tab_image_view);
            // The default resource id 0 is passed to BitmapHelper; only a non-null returned bitmap
            // is set on the icon here, otherwise the view keeps its current image.
            Bitmap bitmap = BitmapHelper.loadBitmapWithDefault(tabs.get(0).getImgUrl(), iconView, 0);
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            }
            TextView titleView = otherTab1.findViewById(R.id.tab_text_view);
            titleView.setText(tabs.get(0).getTitle());
            otherTab2.setVisibility(View.GONE);
        } else {
            otherTab1.setVisibility(View.VISIBLE);
            ImageView iconView = otherTab1.findViewById(R.id.tab_image_view);
            Bitmap bitmap = BitmapHelper.loadBitmapWithDefault(tabs.get(0).getImgUrl(), iconView, 0);
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            }
            TextView titleView = otherTab1.findViewById(R.id.tab_text_view);
            titleView.setText(tabs.get(0).getTitle());
            otherTab2.setVisibility(View.VISIBLE);
            ImageView iconView2 = otherTab2.findViewById(R.id.tab_image_view);
            Bitmap bitmap2 = BitmapHelper.loadBitmapWithDefault(tabs.get(1).getImgUrl(), iconView2, 0);
            if (bitmap2 != null) {
                iconView2.setImageBitmap(bitmap2);
            }
            TextView titleView2 = otherTab2.findViewById(R.id.tab_text_view);
            titleView2.setText(tabs.get(1).getTitle());
        }
        // The row is centered only when all four tabs show; with fewer it starts at the left edge.
        if (otherTab1.getVisibility() == View.VISIBLE && otherTab2.getVisibility() == View.VISIBLE) {
            tabContent.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tabContent.setGravity(Gravity.LEFT);
        }
    }
}
