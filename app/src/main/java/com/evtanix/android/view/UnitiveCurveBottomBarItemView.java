/*
 * One item of the bottom switch bar on the chart page, inflated from a layout that holds an arrow
 * logo, a name and an indicator. Each constructor first resets logoResIds and isSubItemOpen, then
 * calls initView, which sizes the children and runs initRes and then initIvLogo; that last step
 * reads both fields. setItemSelectStatus switches the indicator's visibility and the name's colour
 * and weight. setSubItemOpenStatus records the open state and picks the arrow image from
 * logoResIds.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.res.DimensHelper;

/**
 * 走势页底部切换按钮的item
 *
 */
public class UnitiveCurveBottomBarItemView extends RelativeLayout {

    protected ImageView logoView;
    protected TextView nameView;
    protected TextView indicatorView;
    /**
     * Index 0 holds the down arrow, shown when open, and index 1 the up arrow, shown when closed;
     * both are resolved through the theme manager.
     */
    protected int[] logoResIds;
    protected boolean isSubItemOpen;


    public UnitiveCurveBottomBarItemView(Context context) {
        super(context);
        // This must be set before initView, because initIvLogo writes into the array and a null
        // array would throw.
        logoResIds = new int[]{0,0};
        isSubItemOpen = false;
        initView();
    }

    public UnitiveCurveBottomBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logoResIds = new int[]{0,0};
        isSubItemOpen = false;
        initView();
    }

    public UnitiveCurveBottomBarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        logoResIds = new int[]{0,0};
        isSubItemOpen = false;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.land_bottombar_item, this);
        logoView = findViewById(R.id.iv_logo);
        // The height is written straight into the inflated layout params. This is done before the
        // view is attached, so it takes effect at the first layout.
        logoView.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.land_curve_bottombar_item_logo_size);
        nameView = findViewById(com.evtanix.form.R.id.tv_name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimensHelper.Companion.getDimensionPixelOffset(com.evtanix.ifind.weituo.R.dimen.land_curve_current_stockname_textsize));
        indicatorView = findViewById(R.id.tv_indicator);
        RelativeLayout.LayoutParams p_indicator = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        // The indicator gets a fixed width, whatever the layout says.
        p_indicator.width = DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_44);
        initRes();
    }

    /**
     * 设置item名称
     */
    public void setItemName(String itemName){
        nameView.setText(itemName);
    }

    /**
     * 根据不同的主题设置颜色
     */
    public void initRes(){
        // The name text, the indicator text and the indicator background all take the same
        // highlight colour. The name stays highlighted until setItemSelectStatus(false) is called.
        int textColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_hightlight_text_color);
        int indicaColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_hightlight_text_color);
        nameView.setTextColor(textColor);
        indicatorView.setTextColor(indicaColor);
        indicatorView.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_hightlight_text_color));
        initIvLogo();
    }

    /**
     * The arrow ids are resolved again on each call, so a theme change picks up the new drawables
     * while the current open state is kept.
     */
    public void initIvLogo() {
        logoResIds[0] = CommonThemeManager.getDrawableRes(getContext(),R.drawable.land_curve_page_arrow_down);
        logoResIds[1] = CommonThemeManager.getDrawableRes(getContext(),R.drawable.land_curve_page_arrow_up);
        if(isSubItemOpen){
            logoView.setImageResource(logoResIds[0]);
        }else {
            logoView.setImageResource(logoResIds[1]);
        }
    }

    /**
     * 设置ivLogo显示状态
     * @param visiable 状态
     */
    public void setIvLogoVisiable(int visiable){
        logoView.setVisibility(visiable);
    }

    /**
     * 设置item的选中状态
     * @param isSelected true为选中状态
     */
    public void setItemSelectStatus(boolean isSelected){
        // Selected shows the indicator with a bold, highlighted name. Unselected hides the
        // indicator with INVISIBLE, which keeps its space, and gives a gray, normal-weight name.
        if(isSelected){
            indicatorView.setVisibility(VISIBLE);
            nameView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_hightlight_text_color));
            nameView.setTypeface(null, Typeface.BOLD);
        }else {
            indicatorView.setVisibility(INVISIBLE);
            nameView.setTextColor(CommonThemeManager.getColor(getContext(),com.fennevex.R.color.gray_323232));
            nameView.setTypeface(null,Typeface.NORMAL);
        }
    }

    /**
     * 设置item的展开状态
     * @param isOpen true则为展开
     */
    public void setSubItemOpenStatus(boolean isOpen){
        // The state is stored so that a later initIvLogo, such as a theme refresh, shows the same
        // arrow.
        isSubItemOpen = isOpen;
        if(isOpen){
            logoView.setImageResource(logoResIds[0]);
        }else {
            logoView.setImageResource(logoResIds[1]);
        }
    }
}
