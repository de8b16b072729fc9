/*
 * Builds the dialogs of the simulated gold trading flow: order confirmation, closing a position, a
 * feature description and an older-style order result. Each public create method first inflates
 * its content view through a matching private build method. It then wraps that view in a one-,
 * two- or three-button CustomDialog from HXDialogFactory. The confirm dialog renders a
 * MoniGoldWeituoConfirmModel produced by that class's parsers. The close-position dialog passes no
 * button texts and hands its listener to the content view instead. Apart from the patch redirect,
 * the manager's only state is its single shared instance.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MoniGoldWeituoDialogManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private MoniGoldWeituoDialogManager(){}

    private static MoniGoldWeituoDialogManager instance;

    /**
     * The instance is created on the first call and the same object is returned on every later
     * call.
     */
    public static MoniGoldWeituoDialogManager getInstance() {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,
                    96098,new Class[]{},MoniGoldWeituoDialogManager.class);
            if (proxyResult.isSupported){
                return (MoniGoldWeituoDialogManager) proxyResult.result;
            }
        }
        if (instance == null) {
            instance = new MoniGoldWeituoDialogManager();
        }
        return instance;
    }

    /**
     * 委托确认弹出框
     */
    public CustomDialog createConfirmDialog(Context context, String title, MoniGoldWeituoConfirmModel model,
                                            String negativeText, String positiveText,String opera) {
        // When a Robust patch redirect reports this call as supported, its dialog is returned and
        // nothing is inflated; each build and create method here opens with the same guard.
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,title,model,negativeText,
                    positiveText,opera},this,changeQuickRedirect,false,96099,
                    new Class[]{Context.class,String.class,MoniGoldWeituoConfirmModel.class,
                            String.class,String.class,String.class},CustomDialog.class);
            if (proxyResult.isSupported){
                return (CustomDialog) proxyResult.result;
            }
        }
        // The content view is built before the factory call because the factory takes the finished
        // view as the dialog body; title and both button texts pass straight through, and opera
        // only picks the account label inside the view.
        View view = buildConfirmView(context, model, opera);
        return HXDialogFactory.createTwoButtonDialog(context, title, view, negativeText, positiveText, true);
    }

    /**
     * 平仓弹出框
     */
    public CustomDialog createPingcangDialog(Context context, MoniGoldChicangTablemodel pingduoModel,
                                          MoniGoldChicangTablemodel piakongModel,String shoushu,
                                             MoniGoldPingCangSelectorView.OnPingcangSelectListener listener) {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,pingduoModel,piakongModel,
                    shoushu,listener},this,changeQuickRedirect,false,96105,
                    new Class[]{Context.class,MoniGoldChicangTablemodel.class,MoniGoldChicangTablemodel.class,
                    String.class,MoniGoldPingCangSelectorView.OnPingcangSelectListener.class},CustomDialog.class);
            if (proxyResult.isSupported){
                return (CustomDialog) proxyResult.result;
            }
        }
        View view = buildPingcangView(context, pingduoModel, piakongModel, shoushu, listener);
        // The three-button factory gets an empty title and null for all three button texts; the
        // only interaction wired here is the listener inside the selector view.
        return HXDialogFactory.createThreeButtonDialog(context, "", view, null, null, null);
    }

    /**
     * 优势说明弹出框
     */
    public CustomDialog createMeritDialog(Context context, String negativeText, String positiveText) {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,negativeText,positiveText},
                    this,changeQuickRedirect,false,96103,
                    new Class[]{Context.class,String.class,String.class},CustomDialog.class);
            if (proxyResult.isSupported){
                return (CustomDialog) proxyResult.result;
            }
        }
        View view = buildMeritView(context);
        // negativeText fills the first button slot and positiveText the third, with null in the
        // middle; the title is empty because the merit view has its own title text.
        return HXDialogFactory.createThreeButtonDialog(context, "", view, negativeText, null, positiveText);
    }

    /**
     * 旧版下单结果弹出框
     */
    public CustomDialog createOldResultDialog(Context context, boolean isSuccess, String title,String positiveText) {
        if (changeQuickRedirect!=null){
            // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, while
            // boolean.class is still given as the declared parameter type.
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,
                    new Byte(isSuccess ? (byte) 1 : (byte) 0),title,positiveText},
                    this,changeQuickRedirect,false,96101,new Class[]{Context.class,boolean.class,String.class,
                            String.class},CustomDialog.class);
            if (proxyResult.isSupported){
                return (CustomDialog) proxyResult.result;
            }
        }
        View view = buildOldResultView(context, isSuccess, title);
        // The result view shows the title text itself, so the dialog title is empty and only
        // positiveText is passed, with the normal button style.
        return HXDialogFactory.createOneButtonDialog(context, "", view, positiveText, HXDialogFactory.BTN_STYLE_NORMAL);
    }

    private View buildConfirmView(Context context, MoniGoldWeituoConfirmModel model,String operation) {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,model,operation},this,
                    changeQuickRedirect,false,96100,
                    new Class[]{Context.class,MoniGoldWeituoConfirmModel.class,String.class},View.class);
            if (proxyResult.isSupported){
                return (View) proxyResult.result;
            }
        }
        // The cast requires the root of view_moni_gold_weituo_confirm_dialog to be a
        // MoniGoldWeituoConfirmDialogView; inflating with a null parent returns that root
        // unattached so the dialog can host it.
        MoniGoldWeituoConfirmDialogView dialogView = (MoniGoldWeituoConfirmDialogView) LayoutInflater.from(context)
                .inflate(R.layout.view_moni_gold_weituo_confirm_dialog, null);
        // The moni_account label reads 账户 only when operation equals "xiadan"; any other value,
        // including null, gives 操作.
        String preHint = TextUtils.equals(operation, "xiadan") ? "账户" :"操作";
        TextView accountText = dialogView.findViewById(R.id.moni_account);
        accountText.setText(preHint);
        dialogView.setDataView(model);
        return dialogView;
    }

    private View buildPingcangView(Context context, MoniGoldChicangTablemodel pingduoModel,
                                   MoniGoldChicangTablemodel piakongModel,String shoushu,
                                   MoniGoldPingCangSelectorView.OnPingcangSelectListener listener){
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,pingduoModel,piakongModel,
                    shoushu,listener},this,changeQuickRedirect,false,96106,
                    new Class[]{Context.class,MoniGoldChicangTablemodel.class,MoniGoldChicangTablemodel.class,
                            String.class,
                            MoniGoldPingCangSelectorView.OnPingcangSelectListener.class},View.class);
            if (proxyResult.isSupported){
                return (View) proxyResult.result;
            }
        }
        MoniGoldPingCangSelectorView contentView = (MoniGoldPingCangSelectorView)LayoutInflater.from(context).inflate(
                R.layout.moni_gold_pingcang_select_dialog_view, null);
        // The listener is attached before the data is set. The 平多 side receives shoushu together
        // with its row, while the 平空 side receives only its row.
        contentView.setmOnPingcangSelectListener(listener);
        contentView.setPingDuoData(pingduoModel,shoushu);
        contentView.setPingKongData(piakongModel);
        return contentView;
    }

    private View buildMeritView(Context context) {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,
                    false,96104,new Class[]{Context.class},View.class);
            if (proxyResult.isSupported){
                return (View) proxyResult.result;
            }
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.moni_gold_merit_view, null);
        ImageView iv1 = dialogView.findViewById(R.id.moni_gold_merit_content_img_1);
        ImageView iv2 = dialogView.findViewById(R.id.moni_gold_merit_content_img_2);
        ImageView iv3 = dialogView.findViewById(R.id.moni_gold_merit_content_img_3);
        ImageView iv4 = dialogView.findViewById(R.id.moni_gold_merit_content_img_4);
        TextView tvTitle = dialogView.findViewById(R.id.moni_gold_merit_title);
        TextView tv_11 = dialogView.findViewById(R.id.moni_gold_merit_content_11);
        TextView tv_12 = dialogView.findViewById(R.id.moni_gold_merit_content_12);
        TextView tv_21 = dialogView.findViewById(R.id.moni_gold_merit_content_21);
        TextView tv_22 = dialogView.findViewById(R.id.moni_gold_merit_content_22);
        TextView tv_31 = dialogView.findViewById(R.id.moni_gold_merit_content_31);
        TextView tv_32 = dialogView.findViewById(R.id.moni_gold_merit_content_32);
        TextView tv_41 = dialogView.findViewById(R.id.moni_gold_merit_content_41);
        TextView tv_42 = dialogView.findViewById(R.id.moni_gold_merit_content_42);
        SkinManager skinManager = SkinManager.getInstance();
        // One text colour is resolved from the current skin's ifind_common_text and applied to the
        // title and all eight content lines, so a view built after a skin change uses the new
        // colour.
        int contentColor = HxThemeManager.getSkinColor(context, R.color.ifind_common_text);
        tv_11.setTextColor(contentColor);
        tv_12.setTextColor(contentColor);
        tv_21.setTextColor(contentColor);
        tv_22.setTextColor(contentColor);
        tv_31.setTextColor(contentColor);
        tv_32.setTextColor(contentColor);
        tv_41.setTextColor(contentColor);
        tv_42.setTextColor(contentColor);
        tvTitle.setTextColor(contentColor);
        // The four icons also come from SkinManager, so they match the skin that is active when
        // the view is built.
        iv1.setImageDrawable(skinManager.getDrawable(R.drawable.icon_moni_gold_merit_1));
        iv2.setImageDrawable(skinManager.getDrawable(R.drawable.icon_moni_gold_merit_2));
        iv3.setImageDrawable(skinManager.getDrawable(R.drawable.icon_moni_gold_merit_3));
        iv4.setImageDrawable(skinManager.getDrawable(R.drawable.icon_moni_gold_merit_4));
        return dialogView;
    }

    private View buildOldResultView(Context context, boolean isSuccess, String title) {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,
                    new Byte(isSuccess ? (byte) 1 : (byte) 0),title},this,
                    changeQuickRedirect,false,96102,new Class[]{Context.class,boolean.class,String.class},View.class);
            if (proxyResult.isSupported){
                return (View) proxyResult.result;
            }
        }
        // Both outcomes share one layout, and only the icon, the status line and the title line
        // differ.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.moni_gold_old_result_view, null);
        ImageView iconImg = dialogView.findViewById(R.id.moni_gold_old_result_img);
        TextView ortherText = dialogView.findViewById(R.id.moni_gold_old_result_tv);
        int contentColor = HxThemeManager.getSkinColor(context, R.color.ifind_common_text);
        ortherText.setTextColor(contentColor);
        TextView tvTitle = dialogView.findViewById(R.id.moni_gold_old_result_msg);
        tvTitle.setTextColor(contentColor);
        // On success the title must be non-null because it is trimmed, and it is expected to carry
        // the contract number after ':'; on failure the title is shown unchanged as the message.
        if (isSuccess) {
            iconImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_old_success));
            // Takes the text after the first ':' as the contract number. The index comes from the
            // trimmed title and is applied to that same trimmed title.
            // With no ':', indexOf returns -1 and the whole trimmed title is used.
            String trimmedTitle = title.trim();
            // For a title of " no:A7 ", trimming gives "no:A7", ':' is at index 2, and
            // substring(3) yields "A7", which is appended to the moni_gold_hetonghao text.
            String code = trimmedTitle.substring(trimmedTitle.indexOf(":") + 1);
            tvTitle.setText(context.getString(R.string.moni_gold_hetonghao) + code);
            ortherText.setText(context.getString(R.string.moni_gold_old_result_success));
        } else {
            iconImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_old_failure));
            ortherText.setText(context.getString(R.string.moni_gold_old_result_failure));
            tvTitle.setText(title);
        }
        return dialogView;
    }
}
