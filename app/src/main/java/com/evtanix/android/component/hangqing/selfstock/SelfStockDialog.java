/*
 * Shows a DialogPlus dialog that slides in from the bottom, holding a name, a heading and
 * scrollable body text. The constructor inflates the content view once and keeps a configured
 * builder. Each showStockInfo call creates a new dialog from that builder, fills the same reused
 * views, reapplies skin colors and shows it. The close icon and the back key both go through
 * dismissDialog, which dismisses the current dialog and forgets it.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.dialog.dialogplus.DefaultHolder;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.dialog.dialogplus.DialogPlusBuilder;
import com.evtanix.ifind.dialog.dialogplus.OnBackPressListener;
import com.evtanix.b2c.android.common_video_lib.widget.AlignTextView;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自选股说明弹层
 */
public class SelfStockDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout contentView;
    private TextView stockNameView, stockHeadView, sourceExplainView;
    private AlignTextView contentTextView;
    private ImageView closeImage;
    /**
     * The dialog currently shown, or null after dismissal; each showStockInfo call replaces it.
     */
    private DialogPlus dialog;
    /**
     * Built once around contentView, so every dialog it creates shows the same view instances.
     */
    private DialogPlusBuilder builder;
    private Context context;

    public SelfStockDialog(@NonNull Context context) {
        this.context = context;
        // initViews runs first because the holder below wraps contentView.
        initViews();
        DefaultHolder holder = new DefaultHolder(contentView);
        // Cancelable, with a transparent background and slide animations from the bottom. Back
        // press is routed to dismissDialog so the dialog field is cleared as well.
        builder = DialogPlus.newBuilder(context)
                .setBackgroundColorResId(R.color.transparent)
                .setContentHolder(holder)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24243, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissDialog();
                    }
                })
                .setInAnimation(R.anim.slide_in_from_bottom_with_short_duration)
                .setOutAnimation(R.anim.slide_out_to_bottom_with_short_duration);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so repeated close taps have no
     * effect.
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24242, new Class[0], Void.TYPE).isSupported || dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        // Cleared so the next show starts from a freshly created dialog.
        dialog = null;
    }

    /**
     * Colors are read from SkinManager on every show, so a skin change made between two shows is
     * picked up.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_1e1e1e_ffffff));
        stockNameView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.moni_first_change_account));
        stockHeadView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999));
        contentTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_d2d2d3_323232));
        sourceExplainView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999));
        closeImage.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_close));
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the XML root contributes no layout params and they are set
        // explicitly below.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.self_stock_popup_window_layout, null);
        // Full width and half the screen height by integer division, e.g. 1920 px gives 960 px and
        // 1921 px also gives 960 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIFrameworkConfig.getScreenHeight(context) / 2);
        contentView.setLayoutParams(layoutParams);
        stockNameView = contentView.findViewById(com.evtanix.ifind.android.R.id.stock_name);
        stockHeadView = contentView.findViewById(com.evtanix.ifind.android.R.id.stock_head);
        contentTextView = contentView.findViewById(dialogwidget.res.R.id.content);
        // Set the textview can be scrolled
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        sourceExplainView = contentView.findViewById(com.evtanix.ifind.android.R.id.source_explain);
        closeImage = contentView.findViewById(R.id.close_img);
        // The close icon dismisses the dialog the same way the back key does.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24244, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });
    }

    /**
     * 显示详情弹窗
     *
     * @param stockName 名称
     * @param stockHead 标题
     * @param content   内容
     */
    public void showStockInfo(String stockName, String stockHead, String content) {
        // Any null or empty argument cancels the call, so nothing is created or shown.
        if (PatchProxy.proxy(new Object[]{stockName, stockHead, content}, this, changeQuickRedirect, false, 24240, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockHead) || TextUtils.isEmpty(content)) {
            return;
        }
        // A new dialog is created for each call from the shared builder.
        dialog = builder.create();
        stockNameView.setText(stockName);
        stockHeadView.setText(stockHead);
        contentTextView.setText(content);
        // Scroll to display from the first line
        contentTextView.scrollTo(0, 0);
        // The theme is applied after the text is set and before show, so the dialog first appears
        // with current colors.
        applyTheme();
        dialog.show();
    }
}
