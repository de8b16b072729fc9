/*
 * Shows two recommendation dialogs and reacts to their buttons. showKaihuGuide builds a DialogPlus
 * through DialogManager and keeps it in the dialogPlus field, so dismiss() can close it and a
 * second call while it is visible does nothing; its button reports an event before passing the
 * click on. showQuitDialog builds a CustomDialog from a RecommendQSData.DialogBean with one row
 * per button, and each row routes through handleButtonAction. That method switches on the button
 * type to continue, open a URL page, close with a listener callback, or open a QSFeedbackDialog.
 * Every method first asks PatchProxy whether a replacement body handles the call and returns early
 * if so.
 */
package com.evtanix.ifind.weituo.qsrecommend;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.dialog.dialogplus.OnBackPressListener;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.util.DialogManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Used as one shared instance reached through getInstance, so the guide dialog in dialogPlus is
 * shared by every caller.
 */
public class RecommendDialogManager {
    /**
     * Passed to every PatchProxy.proxy call in this class, each call with its own number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the guide dialog from showKaihuGuide is kept here; the quit dialog lives in a local
     * variable, so dismiss() cannot reach it.
     */
    private DialogPlus dialogPlus;
    /**
     * Cap on rendered buttons in showQuitDialog: with a list of 5 buttons the loop stops once i
     * reaches 3, giving three dividers and three buttons.
     */
    private static final int maxButtons = 3;

    /**
     * Holder idiom: the instance is created when this class is first initialized, which happens on
     * the first getInstance call, and JVM class initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static RecommendDialogManager instance = new RecommendDialogManager();

        private InstanceHolder() {
        }
    }

    /**
     * Returns the shared instance unless PatchProxy supplies a substitute result.
     */
    public static RecommendDialogManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96920, new Class[0],
                RecommendDialogManager.class);
        if (result.isSupported) {
            return (RecommendDialogManager) result.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * Receives the type code of the button that ended the quit dialog; handleButtonAction calls it
     * only for typeClose.
     */
    public interface OnQuitDialogActionListener {
        void handleQuitDialogAction(String type);
    }

    /**
     * Codes compared against ButtonsBean.getType(); typeClose is public so listeners can compare
     * it with the value passed to handleQuitDialogAction.
     */
    private static final String typeContinue = "1";
    private static final String typeJump = "2";
    public static final String typeClose = "3";
    private static final String typeNoResult = "4";

    /**
     * Switching on a String throws NullPointerException when getType() is null, so each button
     * bean must carry a type; any unknown code falls to default and only dismisses.
     */
    private void handleButtonAction(@NonNull RecommendQSData.DialogBean.ButtonsBean buttonBean, Context context, CustomDialog dialog, OnQuitDialogActionListener listener) {
        if (PatchProxy.proxy(new Object[]{buttonBean, context, dialog, listener}, this, changeQuickRedirect, false, 96922,
                new Class[]{RecommendQSData.DialogBean.ButtonsBean.class, Context.class, CustomDialog.class,
                        OnQuitDialogActionListener.class}, void.class).isSupported) {
            return;
        }
        switch (buttonBean.getType()) {
            case typeContinue:
                // Reports diaoyan.continue and only closes the dialog.
                RecommendQSDataManager.getInstance().reportCbasEvent(String.format("diaoyan.%s", "continue"));
                dialog.dismiss();
                break;
            case typeJump:
                dialog.dismiss();
                CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, "seat_null");
                // Opens the button's URL through openJumpPage; this branch reports no diaoyan
                // event.
                openJumpPage(buttonBean.getUrl());
                break;
            case typeClose:
                dialog.dismiss();
                RecommendQSDataManager.getInstance().reportCbasEvent(String.format("diaoyan.%s", "close"));
                // The listener is optional; only this branch notifies it, passing typeClose.
                if (listener != null){
                    listener.handleQuitDialogAction(RecommendDialogManager.typeClose);
                }
                break;
            case typeNoResult:
                dialog.dismiss();
                RecommendQSDataManager.getInstance().reportCbasEvent(String.format("diaoyan.%s", "noresult"));
                // The context is needed here because the feedback dialog is built after this one
                // closes.
                showFeedbackDialog(context);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Wraps the URL in a browser entity with an empty title, attaches it as the goto parameter,
     * and hands the action to TradeProxy to run on the main thread.
     */
    private void openJumpPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 96923, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        EQAction eqAction = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity frameCBOBean = CommonBrowserUtil.createWithTitle("", url);
        eqAction.setParam(new EQGotoParam(19, frameCBOBean));
        TradeProxy.runOnMainThread(eqAction);
    }

    /**
     * Each call builds and shows a new QSFeedbackDialog; no reference to it is kept.
     */
    private void showFeedbackDialog(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 96924, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        QSFeedbackDialog feedbackDialog = new QSFeedbackDialog(context);
        feedbackDialog.show();
    }

    /**
     * Closes only the guide dialog, and only when it exists and is showing, so calling it
     * repeatedly or before any show does nothing.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96926, new Class[0], void.class).isSupported) {
            return;
        }
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
        }
    }

    public void showKaihuGuide(Context context, final View.OnClickListener listener, OnBackPressListener backPressListener) {
        if (PatchProxy.proxy(new Object[]{context, listener, backPressListener}, this, changeQuickRedirect, false, 96925,
                new Class[]{Context.class, View.OnClickListener.class, OnBackPressListener.class}, void.class).isSupported) {
            return;
        }
        // A guide already on screen is left as is rather than stacked; a dismissed one is replaced
        // by a newly created dialog.
        if (dialogPlus != null && dialogPlus.isShowing()) {
            return;
        }
        // Views are looked up in the holder view, so the layout that DialogManager supplies must
        // contain these three ids.
        dialogPlus = DialogManager.getInstance().createKaihuGuideDialog(context, backPressListener);
        LinearLayout containerKaihuGuide = dialogPlus.getHolderView().findViewById(R.id.container_kaihu_guide);
        TextView tvKaihuGuide = dialogPlus.getHolderView().findViewById(R.id.tv_kaihu_guide);
        TextView btnKaihuGuide = dialogPlus.getHolderView().findViewById(R.id.btn_kaihu_guide);

        // Background and colours come from the skin and theme managers so the guide follows the
        // active skin.
        containerKaihuGuide.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_recommend_qs_kaihu_guide));
        tvKaihuGuide.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        btnKaihuGuide.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_blue_4691EE));
        btnKaihuGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96928, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // Dismisses, then reports the event and requests the jump, then forwards the
                // original click so the caller reacts last.
                dialogPlus.dismiss();
                RecommendQSDataManager.getInstance().reportCbasEventAndJump("float.kaihu", true, String.valueOf(2603));
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        // The show event is reported before show() is called.
        RecommendQSDataManager.getInstance().reportCbasEvent("float.show");
        dialogPlus.show();
    }

    public void showQuitDialog(final Context context, RecommendQSData.DialogBean dialogBean, final OnQuitDialogActionListener listener) {
        if (PatchProxy.proxy(new Object[]{context, dialogBean, listener}, this, changeQuickRedirect, false, 96921,
                new Class[]{Context.class, RecommendQSData.DialogBean.class, OnQuitDialogActionListener.class},
                void.class).isSupported) {
            return;
        }
        // Without a context or dialog data nothing is shown and no event or flag is recorded.
        if (context == null || dialogBean == null) {
            return;
        }

        final CustomDialog dialog = new CustomDialog(context, R.style.JiaoYiDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_recommend_qs_guide, null);
        ImageView imageView = view.findViewById(R.id.iv_dialog_pic);
        SkinManager.getInstance().setImageResource(imageView, HxThemeManager.resolveDayKey(context, R.drawable.img_quit_dialog));

        LinearLayout containerBelowPic = view.findViewById(R.id.container_below_pic);
        containerBelowPic.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_quit_dialog_conner));

        TextView dialogContent = view.findViewById(R.id.tv_dialog_content);
        // getDimensionPixelSize already yields pixels, so the size is set in COMPLEX_UNIT_PX to
        // keep it from being scaled a second time.
        dialogContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_34));
        dialogContent.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        dialogContent.setText(dialogBean.getContent());
        dialogContent.setPadding((int) context.getResources().getDimension(R.dimen.dp_16), 0, (int) context.getResources().getDimension(R.dimen.dp_16), 0);

        // The button list is read without a null check; an empty list leaves only the picture and
        // the content text.
        final List<RecommendQSData.DialogBean.ButtonsBean> buttonList = dialogBean.getButtonList();
        LinearLayout containerBtn = view.findViewById(R.id.container_btn);
        // Each row starts with a 1px divider added before the null check, so a list [b0, null, b2]
        // yields three dividers and two buttons.
        for (int i = 0; i < buttonList.size() && i < maxButtons; i++) {
            View line = new View(context);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.line_height_1px));
            line.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_EEEEEE));
            line.setLayoutParams(viewParams);
            containerBtn.addView(line);

            final RecommendQSData.DialogBean.ButtonsBean button = buttonList.get(i);
            if (button == null) {
                continue;
            }

            TextView btn = new TextView(context);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dp_44));
            btn.setText(button.getContent());
            btn.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_36));
            btn.setGravity(Gravity.CENTER);
            btn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_costline_btn_normal_transparent));
            // button, context, dialog and listener are captured per row, so each click handles its
            // own bean.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96927,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    RecommendDialogManager.this.handleButtonAction(button, context, dialog, listener);
                }
            });
            btn.setLayoutParams(btnParams);
            containerBtn.addView(btn);
        }

        // Fixed width of dp_280 with height wrapping the rows; touches outside do not cancel it,
        // so it closes through its buttons.
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_280), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);

        RecommendQSDataManager.getInstance().reportCbasEvent(String.format("diaoyan.%s", "show"));
        // Stores a per-user flag in the sp_wt_qs_recommend store, keyed by the user id followed by
        // sp_key_quit_dialog_show, marking that the quit dialog was shown; it is set before show()
        // whatever button is later pressed.
        SPUtils.putBoolean("sp_wt_qs_recommend", TradeProxy.getUserId() + "sp_key_quit_dialog_show", true);

        dialog.show();
    }
}
