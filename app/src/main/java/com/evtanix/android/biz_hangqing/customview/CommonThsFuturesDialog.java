/*
 * Wraps a bottom sheet dialog that offers one action, either downloading an app or opening a login
 * page, plus a close button. The constructor inflates the layout and wires both buttons once. show
 * then stores the type, statistics prefix and stock, sets the texts, reapplies theme colors, logs
 * the display and opens the sheet. The action and close paths each log an event named from the
 * stored prefix before dismissing, so show must run before either button is used.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evtanix.android.biz_hangqing.tab_container.ThsFuturesUtils;
import com.evtanix.android.component.JumpAppUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonThsFuturesDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values accepted as the type argument of show; they choose what the action button does.
     */
    public static final int TYPE_DOWNLOAD = 0;
    public static final int TYPE_LOGIN = 1;
    private TextView actionButton;
    /**
     * Base name for statistics events; the action and close handlers append a suffix to it.
     */
    private String cbasPrefix;
    private ImageView closeButton;
    private Context context;
    private BottomSheetDialog dialog;
    private View rootView;
    private View shadowView;
    private EQBasicStockInfo stockInfo;
    private TextView tipView;
    private TextView titleView;
    private int type;

    /**
     * Package-private, so only classes in this package build it. The views exist as soon as
     * construction ends, but nothing is shown until show is called.
     */
    CommonThsFuturesDialog(Context context2) {
        this.context = context2;
        initViews();
    }

    private void handleActionClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 0 logs the prefix plus ".download" and starts the download. Type 1 logs the prefix
        // plus ".login" and opens the configured entry URL. With a prefix of "p", the events are
        // "p.download" and "p.login". Any other type only dismisses.
        int i = this.type;
        if (i == 0) {
            HexinCBASUtil.sendOperateCbasWithPage(1, this.cbasPrefix + ".download", this.stockInfo, true);
            ThsFuturesUtils.downloadApp(this.context);
        } else if (i == 1) {
            HexinCBASUtil.sendOperateCbasWithPage(1, this.cbasPrefix + ".login", this.stockInfo, true);
            JumpAppUtils.jumpToUrl(this.context, this.context.getString(R.string.qihuotong_enter_url));
        }
        this.dialog.dismiss();
    }

    private void logCloseAndDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, this.cbasPrefix + ".close", this.stockInfo, true);
        this.dialog.dismiss();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rootView = View.inflate(this.context, R.layout.download_qihuotong_dialog, null);
        this.shadowView = this.rootView.findViewById(R.id.download_qihuotong_dialog_shadow);
        this.titleView = (TextView) this.rootView.findViewById(R.id.download_qihuotong_dialog_title);
        this.actionButton = (TextView) this.rootView.findViewById(R.id.download_qihuotong_dialog_button);
        // Both listeners route through small wrappers to private handlers, and each handler
        // dismisses the dialog when it is done.
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CommonThsFuturesDialog.this.onActionButtonClick(view);
            }
        });
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.download_qihuotong_dialog_close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CommonThsFuturesDialog.this.onCloseButtonClick(view);
            }
        });
        this.tipView = (TextView) this.rootView.findViewById(R.id.download_qihuotong_dialog_tip);
        this.dialog = new BottomSheetDialog(this.context);
        this.dialog.setContentView(this.rootView);
        Window window = this.dialog.getWindow();
        // A zero dim amount leaves the screen behind the sheet undimmed; the window can be null,
        // hence the check.
        if (window != null) {
            window.setDimAmount(0.0f);
        }
    }

    private void onActionButtonClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3620, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handleActionClick();
    }

    private void onCloseButtonClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3619, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        logCloseAndDismiss();
    }

    /**
     * Called on every show, so the colors follow the theme active at that moment rather than the
     * one active at construction.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rootView.setBackgroundColor(CommonThemeManager.getColor(this.context, com.fennevex.R.color.white_FFFFFF));
        this.shadowView.setBackgroundResource(CommonThemeManager.getDrawableRes(this.context, R.drawable.common_dialog_shadow));
        this.closeButton.setImageResource(CommonThemeManager.getDrawableRes(this.context, R.drawable.close));
        // The action button gets a fresh red rounded background each time, with a 4-pixel corner
        // radius. Its text color comes straight from resources and does not follow the theme.
        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setColor(CommonThemeManager.getColor(this.context, R.color.custom_red_E93030));
        buttonDrawable.setCornerRadius(4.0f);
        this.actionButton.setTextColor(this.context.getResources().getColor(com.fennevex.R.color.white_FFFFFF));
        this.actionButton.setBackground(buttonDrawable);
        this.titleView.setTextColor(CommonThemeManager.getColor(this.context, com.fennevex.R.color.gray_323232));
        this.tipView.setTextColor(CommonThemeManager.getColor(this.context, com.fennevex.R.color.gray_999999));
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialog.dismiss();
    }

    public void show(String title, String action, String tip, int type2, String cbasPrefix2, EQBasicStockInfo stockInfo2) {
        if (PatchProxy.proxy(new Object[]{title, action, tip, new Integer(type2), cbasPrefix2, stockInfo2}, this, changeQuickRedirect, false, 3616, new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cbasPrefix = cbasPrefix2;
        this.type = type2;
        this.stockInfo = stockInfo2;
        this.cbasPrefix = cbasPrefix2;
        this.titleView.setText(title);
        this.tipView.setText(tip);
        this.actionButton.setText(action);
        applyTheme();
        // The unsuffixed prefix is logged as the display event before the sheet appears.
        HexinCBASUtil.sendOperateCbasWithPage(1, cbasPrefix2, stockInfo2, true);
        this.dialog.show();
    }
}
