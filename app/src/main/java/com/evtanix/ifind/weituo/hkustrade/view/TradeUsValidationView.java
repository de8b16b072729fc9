/*
 * Lets a user pick two US stock order options with radio buttons: how long the order stays valid
 * (only today or until cancelled) and whether outside trading is allowed. onFinishInflate binds
 * the child views by id. initTheme, clearData and the getters use those fields without null
 * checks, so they need the view to be inflated first. controlAllViewsVisibility reads two flag
 * characters from a control string to show or hide each option group, and it hides the whole view
 * when neither group is shown. The two value getters then turn the checked buttons into "0" or
 * "1", or into "" when that group's layout is gone.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class TradeUsValidationView extends LinearLayout{
    /**
     * Tag that routes a flag to the expiration group in applyValidationVisibility;
     * US_VALIDATION_VIEW_OUTSIDE_TRADE routes a flag to the outside-trade group the same way.
     */
    public static final String US_VALIDATION_VIEW_EXPIRATION="expiration";
    /**
     * Result codes returned by the getters: for expiration "0" means only today and "1" means
     * before cancel, while for outside trade "1" means allowed and "0" not allowed.
     */
    public static final String US_VALIDATION_SELECT_POSI_RESULT = "1";
    public static final String US_VALIDATION_SELECT_NEGA_RESULT = "0";

    public static final String US_VALIDATION_VIEW_OUTSIDE_TRADE="outside_trade";
    /**
     * Flag characters read from the control string: "1" shows a group, "0" hides it, and any other
     * character leaves the group untouched.
     */
    public static final String US_VALIDATION_SHOW ="1";
    public static final String US_VALIDATION_NOT_SHOW ="0";

    /**
     * The visibility of this layout, not of the whole view, decides whether
     * getValidationExpiration returns "".
     */
    private LinearLayout expirationLayout;//委托有效期
    private RadioButton onlyTodayButton;  //当日有效
    private RadioButton beforeCancelButton;  //撤单前有效
    private LinearLayout outsideTradeLayout;  //夜盘交易
    private RadioButton outsideTradeAllowedButton;
    private RadioButton outsideTradeNotAllowedButton;

    public TradeUsValidationView(Context context) {
        super(context);
    }

    public TradeUsValidationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeUsValidationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These fields stay null until inflation finishes, and each id must exist in the inflated
        // layout or later calls on the field throw.
        this.expirationLayout=(LinearLayout) findViewById(R.id.us_trade_validation_expiration);
        this.onlyTodayButton=(RadioButton) findViewById(R.id.us_trade_validation_only_today);
        this.beforeCancelButton=(RadioButton) findViewById(R.id.us_trade_validation_before_cancel);
        this.outsideTradeLayout=(LinearLayout) findViewById(R.id.us_trade_validation_outside_trade);
        this.outsideTradeAllowedButton=(RadioButton) findViewById(R.id.us_trade_validation_outside_trade_allowed);
        this.outsideTradeNotAllowedButton=(RadioButton) findViewById(R.id.us_trade_validation_outside_trade_not_allowed);
    }

    /**
     * Applies the skin text colour and background to both groups. It then sets the left drawable
     * of all four radio buttons to the buy selector when isBuy is true and to the sell selector
     * otherwise, all sized by the same dimension. The title views are looked up on every call
     * instead of being cached.
     */
    public void initTheme(boolean isBuy){
        int textColor=HxThemeManager.getSkinColor(getContext(),R.color.mgkh_text_normal);

        expirationLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.button_jiaoyistock_background));

        TextView expirationTextView=(TextView) findViewById(R.id.us_trade_validation_expiration_title);
        expirationTextView.setTextColor(textColor);

        this.onlyTodayButton.setTextColor(textColor);

        this.beforeCancelButton.setTextColor(textColor);

        outsideTradeLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.button_jiaoyistock_background));

        TextView outsideTradeTextView=(TextView) findViewById(R.id.us_trade_validation_outside_trade_title);
        outsideTradeTextView.setTextColor(textColor);

        outsideTradeAllowedButton.setTextColor(textColor);

        outsideTradeNotAllowedButton.setTextColor(textColor);

        //设置radiobutton选中状态的背景
        if(isBuy){
            //买入
            initCompoundButtonDrawable(onlyTodayButton, R.drawable.us_trade_buy_radio_selector,R.dimen.mgkh_default_320dp_of_14);
            initCompoundButtonDrawable(beforeCancelButton, R.drawable.us_trade_buy_radio_selector,R.dimen.mgkh_default_320dp_of_14);
            initCompoundButtonDrawable(outsideTradeAllowedButton, R.drawable.us_trade_buy_radio_selector,R.dimen.mgkh_default_320dp_of_14);
            initCompoundButtonDrawable(outsideTradeNotAllowedButton, R.drawable.us_trade_buy_radio_selector,R.dimen.mgkh_default_320dp_of_14);
        }else{
            //卖出
            initCompoundButtonDrawable(onlyTodayButton, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_14);
            initCompoundButtonDrawable(beforeCancelButton, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_14);
            initCompoundButtonDrawable(outsideTradeAllowedButton, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_14);
            initCompoundButtonDrawable(outsideTradeNotAllowedButton, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_14);
        }

    }

    /**
     * 设置RadioButton的样式
     * @param view
     * @param resId
     * @param iconDimesionId
     */
    public void initCompoundButtonDrawable(CompoundButton view,int resId, int iconDimesionId){
        final Resources resources = getResources();
        Drawable buttonDrawable = resources.getDrawable(resId);
        final int buttonWidth = resources.getDimensionPixelSize(iconDimesionId);
        // setCompoundDrawables draws with the drawable's own bounds, so without these square
        // bounds of buttonWidth by buttonWidth pixels the icon would have zero size.
        buttonDrawable.setBounds(0, 0, buttonWidth, buttonWidth);
        // Puts the icon on the left and clears any top, right or bottom drawable.
        view.setCompoundDrawables(buttonDrawable, null, null, null);
    }

    /**
     * 把美股的全部控件显示或者隐藏 ，由后台控制
     */
    public void controlAllViewsVisibility(String visiblieStr) {
        // Only the last two characters are read, but a null, empty or shorter-than-four string
        // hides the whole view. Example: "0010" gives firstItem "0" (the last character), which
        // hides expiration, and secondItem "1", which shows outside trade, so the view stays
        // visible.
        if(TextUtils.isEmpty(visiblieStr)||visiblieStr.length()<4){
            setVisibility(View.GONE);
            return;
        }
        String firstItem=visiblieStr.substring(visiblieStr.length()-1, visiblieStr.length());
        String secondItem=visiblieStr.substring(visiblieStr.length()-2, visiblieStr.length()-1);
        boolean isExpiration=applyValidationVisibility(firstItem,US_VALIDATION_VIEW_EXPIRATION);
        boolean isOutsiderTrade=applyValidationVisibility(secondItem,US_VALIDATION_VIEW_OUTSIDE_TRADE);
        // The view is hidden when neither call returned true, which also covers an invalid flag
        // character, since that returns false without changing its group.
        if(!(isExpiration | isOutsiderTrade)){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
        }
    }
    /**
     * 根据控制标志位显示或隐藏对应控件
     * @param controlChar
     * @param tag
     * @return true:显示
     */
    private boolean applyValidationVisibility(String controlChar,String tag) {
        // Rejects anything but "0" or "1", including null, so a bad flag leaves the group's
        // current visibility as it was.
        if(!TextUtils.equals(US_VALIDATION_NOT_SHOW, controlChar) && !TextUtils.equals(US_VALIDATION_SHOW, controlChar)){
            return false;
        }
        int flag=Integer.MAX_VALUE;
        if (TextUtils.equals(US_VALIDATION_SHOW,controlChar)) {
            //显示
            flag=View.VISIBLE;
        }else{
            flag=View.GONE;
        }

        // An unknown tag still computes the return value but changes no layout.
        if(!TextUtils.isEmpty(tag) && TextUtils.equals(tag, US_VALIDATION_VIEW_EXPIRATION)){
            //显示或隐藏委托有效期
            setValidateionExpirationVisiblie(flag);
        }else if(!TextUtils.isEmpty(tag) && TextUtils.equals(tag, US_VALIDATION_VIEW_OUTSIDE_TRADE)){
            //显示或隐藏夜盘交易
            setValidateionOutsideTradeVisiblie(flag);
        }
        // True only for flag "1".
        return flag==View.VISIBLE;
    }

    /**
     * 设置美股的委托有效期显示或者隐藏
     * @param visiblie
     */
    private void setValidateionExpirationVisiblie(int visiblie) {
        // Accepts only the three View visibility constants; applyValidationVisibility always
        // passes VISIBLE or GONE.
        if(!(visiblie==View.VISIBLE || visiblie==View.INVISIBLE || visiblie==View.GONE))
            return;
        // The field is null before inflation, and then the call does nothing.
        if(expirationLayout!=null){
            expirationLayout.setVisibility(visiblie);
        }
    }

    /**
     * 设置美股的夜盘交易显示或者隐藏
     * @param visiblie
     */
    private void setValidateionOutsideTradeVisiblie(int visiblie) {
        if(!(visiblie==View.VISIBLE || visiblie==View.INVISIBLE || visiblie==View.GONE) )
            return;
        if(outsideTradeLayout!=null){
            outsideTradeLayout.setVisibility(visiblie);
        }
    }

    /**
     * 清除所有设置
     */
    public void clearData() {
        //委托有效期
        onlyTodayButton.setChecked(true);
        //夜盘交易
        outsideTradeAllowedButton.setChecked(true);
    }

    /**
     * These getters return the bound radio buttons so callers can read or change their state
     * directly; they return null before inflation.
     */
    public RadioButton getmUsValidationOnlyToday() {
        return onlyTodayButton;
    }

    public RadioButton getmUsValidationBeforeCancel() {
        return beforeCancelButton;
    }

    public RadioButton getmUsValidationOutsideTradeAllowed() {
        return outsideTradeAllowedButton;
    }

    public RadioButton getmUsValidationOutsideTradeNotAllowed() {
        return outsideTradeNotAllowedButton;
    }

    /**
     * 获取美股委托有效期
     * @return 0:当日有效 1:撤单前有效 ""
     */
    public String getValidationExpiration() {
        // Only GONE yields ""; an INVISIBLE layout still reports the checked choice.
        if(expirationLayout.getVisibility()==View.GONE)
            return "";
        // Returns "0" when only today is checked and "1" otherwise, even when neither button is
        // checked.
        return onlyTodayButton.isChecked()?US_VALIDATION_SELECT_NEGA_RESULT:US_VALIDATION_SELECT_POSI_RESULT;
    }

    /**
     * 获取美股是否允许夜盘交易
     * @return 0:不允许 1:允许 "":无夜盘
     */
    public String getValidationOutsideTradeAllowed() {
        // As with expiration, only a GONE layout yields "".
        if(outsideTradeLayout.getVisibility()==View.GONE)
            return "";
        // Returns "1" when allowed is checked and "0" otherwise.
        return outsideTradeAllowedButton.isChecked()?US_VALIDATION_SELECT_POSI_RESULT:US_VALIDATION_SELECT_NEGA_RESULT;
    }

}
