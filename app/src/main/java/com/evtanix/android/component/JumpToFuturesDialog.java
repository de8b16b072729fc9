/*
 * A bottom-sheet dialog built once in the constructor from jump_to_jihuotong_dialog, with a jump
 * button, an open-account link and a close button. show stores the stock, reapplies the theme
 * colours and reports the "qhxd.tz" event. Each button then opens a URL or closes the sheet,
 * reports its own event built from that prefix plus a suffix, and dismisses the sheet. The stock
 * passed to show is shared state that every button path reads, so show must come before any click.
 * dismiss closes the sheet without reporting anything.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <br/>文件描述：标的是期货时，点击弹起期货页面的弹层
 */
public class JumpToFuturesDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TRACK_PREFIX = "qhxd.tz";
    private static final String CLOSE_SUFFIX = ".close";
    private static final String OPEN_SUFFIX = ".open";
    private static final String LOGIN_SUFFIX = ".login";
    /**
     * Kept for the life of the dialog; inflation, theme lookups, string resources and URL
     * launching all go through it.
     */
    private Context context;
    private View shadowView;
    private TextView jumpButton;
    private TextView openAccountView;
    private ImageView closeButton;
    private TextView openTipView;
    /**
     * Created once in initViews and reused for every show and dismiss; each button path calls
     * dismiss on it.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Set only by show and null until then. The tracking calls and jumpToMarketUrl read it.
     */
    private EQBasicStockInfo stockInfo;
    private View rootView;

    /**
     * Package-private, so only classes in this package create the dialog. initViews runs here, so
     * the views and the sheet exist before show or dismiss can be called.
     */
    JumpToFuturesDialog(@NonNull Context context) {
        this.context = context;
        initViews();
    }

    private void closeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18397, new Class[0], void.class).isSupported) {
            return;
        }
        bottomSheetDialog.dismiss();
        // Reports "qhxd.tz.close" after the sheet is dismissed, using the stock from the last
        // show.
        HexinCBASUtil.sendOperateCbasWithPage(1, TRACK_PREFIX + CLOSE_SUFFIX, stockInfo, true);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18392, new Class[0], void.class).isSupported) {
            return;
        }
        rootView = View.inflate(context, R.layout.jump_to_jihuotong_dialog, null);
        shadowView = rootView.findViewById(R.id.jump_to_qihuotong_dialog_shadow);


        jumpButton = rootView.findViewById(R.id.jump_to_qihuotong_dialog_button);
        jumpButton.setOnClickListener(this::onJumpButtonClicked);

        openAccountView = rootView.findViewById(R.id.jump_to_qihuotong_dialog_open_account);
        openAccountView.setOnClickListener(this::onOpenAccountClicked);

        closeButton = rootView.findViewById(R.id.jump_to_qihuotong_dialog_close);
        closeButton.setOnClickListener(this::onCloseClicked);
        openTipView = rootView.findViewById(R.id.jump_to_qihuotong_dialog_open_tip);

        // Runs here before the sheet exists and again on every show, so the colours follow the
        // theme in effect each time the sheet appears.
        applyTheme();

        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(rootView);
        Window dialogWindow = bottomSheetDialog.getWindow();
        if (dialogWindow != null) {
            // A dim amount of 0 leaves the screen behind the sheet undimmed. getWindow can return
            // null, which is why the check is there.
            dialogWindow.setDimAmount(0f);
        }
    }

    private void jumpToMarketUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18394, new Class[0], void.class).isSupported) {
            return;
        }
        // The stock code fills the placeholder in the qihuotong_market_url string. stockInfo must
        // already be set by show, or mStockCode cannot be read.
        String url = String.format(context.getString(R.string.qihuotong_market_url), stockInfo.mStockCode);
        JumpAppUtils.jumpToUrl(context, url);
        // Reports "qhxd.tz.login" for this button, then closes the sheet without sending the close
        // event.
        HexinCBASUtil.sendOperateCbasWithPage(1, TRACK_PREFIX + LOGIN_SUFFIX, stockInfo, true);
        bottomSheetDialog.dismiss();
    }

    private void onOpenAccountClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18400, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        openAccount();
    }

    private void onCloseClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18399, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        closeDialog();
    }

    private void onJumpButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18401, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        jumpToMarketUrl();
    }

    private void openAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18393, new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike the jump button, this URL is fixed and does not depend on the stock; the event
        // reported is "qhxd.tz.open".
        JumpAppUtils.jumpToUrl(context, context.getString(R.string.qihuotong_open_account_url));
        HexinCBASUtil.sendOperateCbasWithPage(1, TRACK_PREFIX + OPEN_SUFFIX, stockInfo, true);
        bottomSheetDialog.dismiss();
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18395, new Class[0], void.class).isSupported) {
            return;
        }
        rootView.setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.white_FFFFFF));
        shadowView.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.common_dialog_shadow));
        closeButton.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.close));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(CommonThemeManager.getColor(context, com.fennevex.R.color.red_E93030));
        // GradientDrawable takes the radius in pixels, so the corners are 4 px at any screen
        // density.
        drawable.setCornerRadius(4);
        // The button's text colour is read straight from resources, so it does not go through the
        // CommonThemeManager lookup that the other colours use.
        jumpButton.setTextColor(context.getResources().getColor(com.fennevex.R.color.white_FFFFFF));
        jumpButton.setBackground(drawable);
        openAccountView.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.blue_4691EE));
        openTipView.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999));
    }

    /**
     * 隐藏弹框
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18398, new Class[0], void.class).isSupported) {
            return;
        }
        // Closes the sheet without sending the close event that closeDialog sends.
        bottomSheetDialog.dismiss();
    }

    /**
     * 显示弹框
     */
    public void show(@NonNull EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 18396,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        this.stockInfo = stockInfo;
        applyTheme();
        bottomSheetDialog.show();
        // The open event uses the bare prefix "qhxd.tz", while each button adds its own suffix.
        HexinCBASUtil.sendOperateCbasWithPage(1, TRACK_PREFIX, stockInfo, true);
    }
}
