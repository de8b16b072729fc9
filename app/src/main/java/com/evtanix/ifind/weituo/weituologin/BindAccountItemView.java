/*
 * Row view for one bound account that shows the broker logo, its name, the masked account and a
 * binding status. initData maps a BindListItemDataModel onto updateQsInfo for the texts and logo
 * and onto updateBindState for the status area. onFinishInflate must run first: it looks up the
 * child views, builds the rotation animation, loads the account label and sets the bounds of the
 * margin-trading marker. initTheme recolors the row and skips any view that has not been looked up
 * yet.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindAccountItemView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Account text used when the item's account is null.
     */
    public static final String DEFAULTVALUE = "--";
    private ImageView logoView;
    private View bottomLine;
    private TextView qsNameView;
    private TextView accountView;
    private View hasBindView;
    private Button bindButton;
    private ImageView checkIcon;
    private TextView checkText;
    private String accountLabel = "";
    /**
     * Loaded while the view is constructed, using the day variant of the resource; it has no
     * bounds until onFinishInflate sets them.
     */
    private Drawable logoDrawable = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.rzrq_index_logo));
    // 图片缩放比例,图片放大了多少倍
    float magnification = Float.valueOf(getResources().getString(R.string.img_magnification));
    /**
     * Rotates the check icon 0 to 180 degrees about its center in 250 ms at a constant speed, and
     * keeps the last frame.
     */
    private RotateAnimation arrowAnimation;

    public BindAccountItemView(Context context) {
        super(context);
    }

    public BindAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindAccountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logoView = findViewById(R.id.qs_img);
        qsNameView = findViewById(R.id.txt_qsname);
        accountView = findViewById(R.id.txt_account);
        hasBindView = findViewById(R.id.hasbindview);
        bindButton = findViewById(R.id.bindbtn);
        bottomLine = findViewById(R.id.bind_item_bottom_line);
        checkIcon = findViewById(R.id.check_icon);
        checkText = findViewById(R.id.check_txt);
        arrowAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowAnimation.setInterpolator(new LinearInterpolator());
        arrowAnimation.setDuration(250);
        arrowAnimation.setFillAfter(true);
    }

    /**
     * Each view is null-checked, so a call before onFinishInflate only skips the missing views.
     */
    private void updateQsInfo(String qsName, String qsCode, String account, int rzrqflag, WeituoQSLogoManager.notifyLogoDownloadComplete lsnr) {
        if (PatchProxy.proxy(new Object[]{qsName, qsCode, account, new Integer(rzrqflag), lsnr}, this, changeQuickRedirect, false, 98625, new Class[]{String.class, String.class, String.class, Integer.TYPE, WeituoQSLogoManager.notifyLogoDownloadComplete.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logoView != null) {
            // The bitmap is toned for the theme; when that result is null, a theme bitmap chosen
            // by TradeProxy's index for the qs code is shown instead.
            Bitmap bitmap = WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), qsCode, lsnr);
            bitmap = HxThemeManager.toneBitmap(bitmap);
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
            } else {
                int qsIndex = TradeProxy.getQsIndex(qsCode);
                logoView.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), qsIndex));
            }
        }
        if (qsNameView != null) {
            qsNameView.setText(qsName);
        }
        if (accountView != null) {
            // accountLabel stays empty until onFinishInflate loads it, so earlier calls show the
            // bare account.
            accountView.setText(accountLabel + account);
        }
        if (qsNameView != null) {
            //融资融券
            if (rzrqflag == 2 || rzrqflag == 6) {
                // setCompoundDrawables uses the bounds the drawable already has, which is why
                // onFinishInflate must size logoDrawable first.
                qsNameView.setCompoundDrawables(null, null, logoDrawable, null);
            } else {
                qsNameView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * fpflag false hides both the status area and the button; fpflag true shows the button when
     * neither bound nor binding, and otherwise shows the status area.
     */
    private void updateBindState(boolean isHasBind, boolean fpflag, boolean binding) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHasBind ? (byte) 1 : (byte) 0), new Byte(fpflag ? (byte) 1 : (byte) 0), new Byte(binding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98624, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fpflag) {
            if (isHasBind || binding) {
                hasBindView.setVisibility(View.VISIBLE);
                bindButton.setVisibility(View.GONE);
                // 开启中... ->
                if (binding) {
                    // binding wins over isHasBind: with both true the row shows the in-progress
                    // text and the spinning icon.
                    SkinManager.getInstance().setSkinImage(checkIcon, R.drawable.yingyebu_location_right_icon);
                    checkText.setText(R.string.wtyk_weituo_binding_ing_btnstr);
                    checkText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
                    checkIcon.startAnimation(arrowAnimation);
                } else {
                    // The animation keeps its last frame, so it must be cleared before the static
                    // bound icon is shown.
                    checkIcon.clearAnimation();
                    checkIcon.setImageResource(R.drawable.switch_account_login_img);
                    checkText.setText(R.string.fp_has_open);
                    checkText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.systemsetting_dividercolor_red));
                }
            } else {
                hasBindView.setVisibility(View.GONE);
                bindButton.setVisibility(View.VISIBLE);
            }
        } else {
            hasBindView.setVisibility(View.GONE);
            bindButton.setVisibility(View.GONE);
        }
    }

    public Button getBindButton() {
        return bindButton;
    }

    /**
     * A null item changes nothing; the row keeps whatever it showed before.
     */
    public void initData(BindListItemDataModel item, boolean isCheck, WeituoQSLogoManager.notifyLogoDownloadComplete lsnr) {
        if (PatchProxy.proxy(new Object[]{item, new Byte(isCheck ? (byte) 1 : (byte) 0), lsnr}, this, changeQuickRedirect, false, 98623, new Class[]{BindListItemDataModel.class, Boolean.TYPE, WeituoQSLogoManager.notifyLogoDownloadComplete.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null) {
            String accountName = DEFAULTVALUE;
            // A margin account in AccountRZRQStepTwo shows its account name, any other non-null
            // account shows getAccount, and a null account shows "--"; each of these is then
            // masked.
            if (item.account instanceof AccountRZRQStepTwo) {
                accountName = ((AccountRZRQStepTwo) item.account).getAccountName();
            } else if (item.account != null) {
                accountName = item.account.getAccount();
            }
            updateQsInfo(item.qsName, item.qsId, BaseAccount.maskAccountPrefix(accountName), item.accountNatureType, lsnr);
            // Maps item.checked to isHasBind, item.fingerPrintOpen to fpflag and the isCheck
            // argument to binding.
            updateBindState(item.checked, item.fingerPrintOpen, isCheck);
        }
    }

    /**
     * Every view is null-checked, so theming can run before or after inflation.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        if (accountView != null) {
            accountView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        }
        if (qsNameView != null) {
            qsNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        }
        if (bindButton != null) {
            bindButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.systemsetting_dividercolor_red));
            bindButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_red_btn_bg));
        }
        if (bottomLine != null) {
            bottomLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        // Loaded here because the row text is prefixed with it in updateQsInfo.
        accountLabel = getResources().getString(R.string.bind_login_list_item_accountstr);
        // Shrinks the marker by the magnification; for example a 60 by 30 minimum size with
        // magnification 2 gets bounds of 30 by 15, and the int casts truncate any fraction.
        logoDrawable.setBounds(0, 0, (int) (logoDrawable.getMinimumWidth() / magnification), (int) (logoDrawable.getMinimumHeight() / magnification));

    }

}
