/*
 * Shows one icon-and-label button for a roadshow item and sends its clicks to a state object
 * chosen from the item's user status. setData reads the status string and sets the icon, label and
 * colour. It then picks one of five lazily built state objects as currentState, or null when a
 * click should do nothing. A click goes first to an optional outside listener, and only when that
 * listener is absent or returns false does the current state run performAction. States call back
 * into changeUserState, which rewrites the item's status and runs setData again, so the button
 * redraws in place. onFinishInflate must run before setData, because setData writes to the views
 * it looks up.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.BaseThemeInflaterFactory;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.istrategymodule.R;

/**
 * 按钮图标+文案
 * 根据页面数据返回的用户状态设置按钮状态
 * 立即进入              status=1
 * 精彩回放              status=2
 * 立即预约              status=3
 * 申请加入              status=4
 * 正在审核              status=5、6
 */

public class LuyanMainBtn extends LinearLayout implements View.OnClickListener {
    /**
     * 预约
     */
    private LuyanMainBtnState appointmentState;
    /**
     * 申请
     */
    private LuyanMainBtnState applyState;
    /**
     * 正在审核
     */
    private LuyanMainBtnState verifyingState;
    /**
     * 进入路演
     */
    private LuyanMainBtnState goIntoLuyanState;
    /**
     * 回放
     */
    private LuyanMainBtnState readReportState;

    private ImageView image;
    private TextView text;

    /**
     * Item last passed to setData, or null before that; getData, isFirstPage and the suffix method
     * cope with null, but changeUserState needs it set.
     */
    private LuyanItemModule itemModule;
    /**
     * Action run on click; null means a click the outside listener leaves unhandled does nothing,
     * as for a closed replay or an unknown status.
     */
    private LuyanMainBtnState currentState;
    private OnLuyanItemBtnClickListener clickListener;


    /**
     * 改变用户状态
     */
    public void changeUserState(String userState) {
        // The new status is written into the same item and setData redraws from it; for example,
        // changeUserState("6") shows 正在审核 and switches to the verifying state.
        itemModule.setUserStatus(userState);
        setData(itemModule);
    }

    public LuyanItemModule getData() {
        return this.itemModule;
    }

    public void setState(LuyanMainBtnState state) {
        this.currentState = state;
    }

    /**
     * Each state getter builds its object on first use and reuses it after that, so a state's
     * fields, such as a pending request id, survive redraws of this button.
     */
    public LuyanMainBtnState getStateApply() {
        if (applyState == null) {
            applyState = new LuyanMainBtnStateApply(getContext(), this);
        }
        return applyState;
    }

    public LuyanMainBtnState getStateAppointment() {
        if (appointmentState == null) {
            appointmentState = new LuyanMainBtnStateAppointment(getContext(), this);
        }
        return appointmentState;
    }

    public LuyanMainBtnState getStateGoIntoLuyan() {
        if (goIntoLuyanState == null) {
            goIntoLuyanState = new LuyanMainBtnStateGoIntoLuyan(getContext(), this);
        }
        return goIntoLuyanState;
    }

    public LuyanMainBtnState getStateReadReport() {
        if (readReportState == null) {
            readReportState = new LuyanMainBtnStateReadReport(getContext(), this);
        }
        return readReportState;
    }

    public LuyanMainBtnState getStateVerifing() {
        if (verifyingState == null) {
            verifyingState = new LuyanMainBtnStateVerifing(getContext(), this);
        }
        return verifyingState;
    }

    public String getUserBehaviorAnalysisSuffix() {
        // Suffix added to behaviour-report event names: "_sy" on the first page, "_lyzx"
        // elsewhere, and empty before any data is set. For example, an appointment click on the
        // first page reports "af_yy_sy".
        if (null == itemModule) {
            return "";
        }
        if (itemModule.isFirstPage()) {
            return "_sy";
        } else {
            return "_lyzx";
        }
    }

    public boolean isFirstPage() {
        // False until data is set, otherwise whatever the item reports.
        if (itemModule == null) {
            return false;
        } else {
            return itemModule.isFirstPage();
        }
    }

    @Override
    public void onClick(View v) {
        /**
         * 先通知外部监听处理点击，未处理时由当前状态执行对应操作
         */
        if (clickListener == null || !clickListener.onItemBtnClick(v, "luyan_button_main", this.getData())) {
            if (currentState != null) {
                currentState.performAction();
            }
        }
    }

    public LuyanMainBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        image = (ImageView) findViewById(R.id.luyan_item_btn_main_img);
        text = (TextView) findViewById(R.id.luyan_item_btn_main_text);
        // Registers the whole layout, so taps on the image or the text both reach onClick.
        setOnClickListener(this);
    }

    public void setData(LuyanItemModule data) {
        this.itemModule = data;
        this.setClickable(true);
        // Stays 0 for an unknown status, which skips the skin registration for the icon at the
        // end.
        int imgId = 0;
        if ("1".equals(data.getUserStatus())) {
            imgId = R.drawable.luyan_gointo;
            // The icon is set through SkinManager so it follows the active skin.
            SkinManager.getInstance().setImageResource(image, R.drawable.luyan_gointo);
            text.setText("立即进入");
            text.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_item_button_textcolor));
            this.currentState = getStateGoIntoLuyan();
        } else if ("2".equals(data.getUserStatus())) {
            imgId = R.drawable.luyan_readreport;
            SkinManager.getInstance().setImageResource(image, R.drawable.luyan_readreport);
            text.setText("精彩回放");
            BaseThemeInflaterFactory factory = null;
            // The context is cast to Activity, so this view must sit in an Activity. The inflater
            // factory is looked up only to register the text colour, so that a later skin switch
            // recolours the label.
            Activity activity = (Activity) getContext();
            LayoutInflater.Factory fac = activity.getLayoutInflater().getFactory();
            if (fac instanceof ThemeInflaterFactory) {
                factory = (ThemeInflaterFactory) fac;
            }
            // Chosen first, then cleared below when the replay is closed.
            this.currentState = getStateReadReport();
            //增加不需要点击的逻辑
            if ("0".equals(data.getButtonStat())) {
                //路演结束，当前回放不可点击
                text.setTextColor(SkinManager.getInstance().getColor(R.color.new_gray));
                // buttonStat "0" turns the label grey for both the current skin and later skin
                // switches.
                if (factory != null) {
                    factory.addSkinAttr(getContext(), text, "textColor", R.color.new_gray);
                }
                // With no state, a tap on a closed replay does nothing unless the outside listener
                // handles it.
                this.currentState = null;
            } else {
                text.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_item_button_textcolor));
                if (factory != null) {
                    factory.addSkinAttr(getContext(), text, "textColor", R.color.luyan_item_button_textcolor);
                }
            }
        } else if ("3".equals(data.getUserStatus())) {
            imgId = R.drawable.luyan_appointment;
            SkinManager.getInstance().setImageResource(image, R.drawable.luyan_appointment);
            text.setText("立即预约");
            text.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_item_button_textcolor));
            this.currentState = getStateAppointment();
        } else if ("4".equals(data.getUserStatus())) {
            imgId = R.drawable.luyan_apply;
            SkinManager.getInstance().setImageResource(image, R.drawable.luyan_apply);
            text.setText("申请加入");
            text.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_item_button_textcolor));
            this.currentState = getStateApply();
        } else if ("5".equals(data.getUserStatus())) {
            imgId = R.drawable.luyan_verifing;
            SkinManager.getInstance().setImageResource(image, R.drawable.luyan_verifing);
            text.setText("正在审核");
            text.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_item_button_textcolor));
            this.currentState = getStateVerifing();
        } else if ("6".equals(data.getUserStatus())) {
            // Statuses 5 and 6 draw the same way; 5 is set after a successful appointment and 6
            // after a successful application.
            imgId = R.drawable.luyan_verifing;
            SkinManager.getInstance().setImageResource(image, R.drawable.luyan_verifing);
            text.setText("正在审核");
            text.setTextColor(SkinManager.getInstance().getColor(R.color.luyan_item_button_textcolor));
            this.currentState = getStateVerifing();
        } else {
            // Any other status, null included, gives a grey placeholder label, leaves the icon as
            // it was, and clears the action.
            text.setText("按钮");
            text.setTextColor(SkinManager.getInstance().getColor(R.color.new_gray));
            this.currentState = null;
        }

        //为按钮图片注册换肤属性
        if (imgId != 0) {
            // Registering the src attribute lets the theme factory swap the icon on a skin change;
            // skipped when the inflater factory is not the theme one.
            Activity activity = (Activity) getContext();
            LayoutInflater.Factory fac = activity.getLayoutInflater().getFactory();
            BaseThemeInflaterFactory factory = null;
            if (fac instanceof ThemeInflaterFactory) {
                factory = (ThemeInflaterFactory) fac;
            }
            if (factory != null) {
                factory.addSkinAttr(getContext(), image, "src", imgId);
            }
        }
    }

    public void setOnLuyanItemBtnClickListener(OnLuyanItemBtnClickListener l) {
        this.clickListener = l;
    }
}
