/*
 * Modal guide dialog for the K-line buy/sell point feature. It inflates a layout, fills the title,
 * detail text and button text from a Content, and styles each view through CommonThemeManager. It
 * can also show an extra tip line. Its three clickable parts (the tip, the operate button and the
 * close icon) each dismiss the dialog first and then report ACTION_OPEN_ASSET_ANALYSIS,
 * ACTION_OPERATE or ACTION_CLOSE to the listener, if one is set. The tip also calls
 * YKFXJumpUtil.jumpToYKFX. Touching outside the dialog does not close it.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.ykfx.YKFXJumpUtil;
import com.evtanix.hexinuilib.prompt.PromptUtil;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.dialog.HexinDialog;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KBSGuideDialog extends HexinDialog {
    /**
     * These codes are passed to onGuideClick; the click handlers pass the same numbers as
     * literals, so the two must stay in step.
     */
    public static final int ACTION_CLOSE = 1;
    public static final int ACTION_OPEN_ASSET_ANALYSIS = 2;
    public static final int ACTION_OPERATE = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set after construction through setOnGuideClickListener. While it is null, clicks still
     * dismiss the dialog but report nothing.
     */
    private OnGuideClickListener guideClickListener;

    public interface OnGuideClickListener {
        void onGuideClick(int i);
    }

    /**
     * Text for the dialog. The strings default to empty and the tip line is shown unless showExtra
     * is set to false.
     */
    public static class Content {
        public boolean showExtra = true;
        public String title = "";
        public String detail = "";
        public String buttonText = "";
    }

    /**
     * The view is built and attached inside the constructor, so any changes to Content made after
     * construction have no effect.
     */
    public KBSGuideDialog(Context context, Content dialogContent) {
        super(context, R.style.JiaoYiDialog);
        View contentView = createContentView(context, dialogContent);
        setupContentView(context, contentView);
        setCanceledOnTouchOutside(false);
    }

    private void setupContentView(Context context, View contentView) {
        if (PatchProxy.proxy(new Object[]{context, contentView}, this, changeQuickRedirect, false, 14629, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Width is the dp_280 dimension converted to pixels; height -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog grows to fit its text.
        setContentView(contentView, new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_280), -2));
    }

    private void notifyGuideClick(int action) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(action)}, this, changeQuickRedirect, false, 14630, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OnGuideClickListener listener = this.guideClickListener;
        if (listener != null) {
            listener.onGuideClick(action);
        }
    }

    private View createContentView(Context context, Content dialogContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dialogContent}, this, changeQuickRedirect, false, 14628, new Class[]{Context.class, Content.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the root's own layout params are dropped and the width comes
        // from setupContentView.
        View dialogView = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.view_kbspoint_guide_dialog, (ViewGroup) null);
        dialogView.setContentDescription(context.getResources().getString(com.evtanix.ifind.weituo.R.string.yindao));
        TextView titleView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.tv_kbspoint_guide_title);
        titleView.setTextColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.first_page_main_text_color));
        titleView.setText(dialogContent.title);
        ImageView imageView = (ImageView) dialogView.findViewById(com.evtanix.ifind.android.R.id.iv_kbspoint_guide_detail);
        imageView.setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.img_kbs_dialog));
        TextView tvDetail = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.tv_kbspoint_guide_detail);
        tvDetail.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232));
        tvDetail.setText(dialogContent.detail);
        TextView textView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.tv_kbs_guide_extra);
        // When hidden, the tip takes no layout space.
        if (dialogContent.showExtra) {
            textView.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232));
            textView.setVisibility(View.VISIBLE);
            String text = context.getResources().getString(com.evtanix.ifind.android.R.string.kbs_guide_open_zichanfenxi_tip);
            textView.setText(PromptUtil.createTip(text));
        } else {
            textView.setVisibility(View.GONE);
        }
        LinearLayout viewGroup = (LinearLayout) dialogView.findViewById(com.evtanix.ifind.android.R.id.layout_kbspoint_guide);
        viewGroup.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.costline_layout_round_conner));
        dialogView.findViewById(com.evtanix.ifind.android.R.id.divider_kbspoint_guide).setBackgroundColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.costline_guide_button_divide_color));
        Button button = (Button) dialogView.findViewById(com.evtanix.ifind.android.R.id.btn_kbspoint_guide_operate);
        button.setText(dialogContent.buttonText);
        button.setTextColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.add_stock_tv_not_in_model_color));
        button.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.costline_btn_normal_transparent));
        // The tip's listener is set even when the tip is GONE; a GONE view gets no clicks, so it
        // only fires when showExtra is true.
        textView.setOnClickListener(v -> onExtraClicked(v));
        button.setOnClickListener(v -> onOperateClicked(v));
        ImageView ivClose = (ImageView) dialogView.findViewById(com.evtanix.ifind.android.R.id.iv_kbspoint_guide_close);
        ivClose.setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.ic_close_verify));
        ivClose.setOnClickListener(v -> onCloseClicked(v));
        return dialogView;
    }

    private void onExtraClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14633, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dismissing before notifying means the listener always sees the dialog already closed.
        // The tip click then also opens the YKFX screen.
        dismiss();
        notifyGuideClick(2);
        YKFXJumpUtil.jumpToYKFX();
    }

    private void onOperateClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14632, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
        // Reports ACTION_OPERATE after closing; acting on it is left entirely to the listener.
        notifyGuideClick(3);
    }

    private void onCloseClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14631, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
        // Reports ACTION_CLOSE, so the listener can tell an explicit close apart from the other
        // two choices.
        notifyGuideClick(1);
    }

    /**
     * Replaces any earlier listener, and null turns reporting off.
     */
    public void setOnGuideClickListener(OnGuideClickListener listener) {
        this.guideClickListener = listener;
    }
}
