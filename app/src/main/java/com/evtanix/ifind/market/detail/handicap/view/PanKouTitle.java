/*
 * Builds the title bar for a handicap section: a one-line title, a logo image, a teaching-entrance
 * image and a right-hand container. onFinishInflate runs init to find these children by id in the
 * inflated layout and then applies the theme text colour. init must run before any setter, because
 * the setters dereference the found views. setTitleRight fills the right container in one of three
 * modes, each recorded in the container's tag. The callbacks from the implemented listener
 * interfaces have empty bodies.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.interfaces.OnFundFlowUnitChangeListener;
import com.evtanix.ifind.market.detail.handicap.interfaces.OnTitleVisibleChangeListener;
import com.evtanix.ifind.market.detail.handicap.interfaces.OnUpdateTimeChangeListener;

/*
 * 盘口组件标题栏
 */
public class PanKouTitle extends RelativeLayout implements OnFundFlowUnitChangeListener, View.OnClickListener, OnUpdateTimeChangeListener, OnTitleVisibleChangeListener {

    private TextView titleView;
    /**
     * Declared but not assigned in this class. setTitleRight records the mode in the container's
     * tag instead.
     */
    private int rightType;
    private ImageView logoView;
    private ImageView teachEntranceView;

    //右侧区域
    private RelativeLayout rightContainer;
    //右侧为默认隐藏的文本
    public static final int FUND_MULTI = 2;
    //右侧只设置标记
    public static final int FUND_FLOW = 1;
    //右侧为可点击的设置图标和文字
    public static final int FUND_LARGE_TREND = 3;
    public static final float LEVEL2_IMG_ALPHA = 0.65f;

    public PanKouTitle(Context context) {
        super(context);
    }

    public PanKouTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        titleView = (TextView) findViewById(R.id.fenshi_pankou_title_txt);
        // Limits the title to a single line of text.
        titleView.setLines(1);
        logoView = (ImageView) findViewById(R.id.fenshi_pankou_title_l2_logo);
        rightContainer = (RelativeLayout) findViewById(R.id.tab_title_right);
        teachEntranceView = (ImageView) findViewById(R.id.fenshi_pankou_teach_entrance);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
        initTheme();
    }

    public void initTheme() {
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLogoImgVisibility(int visibility) {
        // Each call sets the logo to the fixed alpha of 0.65, whether the logo is being shown or
        // hidden.
        logoView.setAlpha(LEVEL2_IMG_ALPHA);
        logoView.setVisibility(visibility);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void onUnitChanged(int type, int Unit) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onUpdateTimeChange(String text) {


    }

    @Override
    public void onTitleVisibleChange(int newVisible) {

    }

    /**
     * @param id 右侧类型: FUND_FLOW、FUND_MULTI、FUND_LARGE_TREND,其他值不添加控件
     */
    public void setTitleRight(int id) {
        // Returns early when init has not found the container, for example before inflation
        // finishes.
        if (rightContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         /*
          设置右侧容器的右边距
          */
        rightContainer.setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_16), 0);
        // Clears the children of the previous mode so repeated calls do not stack controls. The
        // padding and tag are reset above and below.
        rightContainer.removeAllViews(); // 先移除之前控件
        switch (id) {
            case FUND_FLOW:
                rightContainer.setTag(FUND_FLOW);
                break;
            case FUND_MULTI:
                rightContainer.setTag(FUND_MULTI);
                // Adds an empty 12dp assistant-colour text view and hides the whole container with
                // GONE. Nothing in this mode shows it again.
                TextView textView = new TextView(getContext());
                textView.setId(R.id.fund_title_text);
                textView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.common_assist_text_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_12));
                params.addRule(CENTER_VERTICAL);
                textView.setLayoutParams(params);
                rightContainer.addView(textView);
                // Hides the container for this mode only. The other modes leave its existing
                // visibility unchanged.
                rightContainer.setVisibility(View.GONE);
                break;
            case FUND_LARGE_TREND:
                rightContainer.setTag(FUND_LARGE_TREND);
                // Adds a 12dp setting icon, then a label with 12dp left padding placed right of
                // the icon. The label's RIGHT_OF rule needs the icon's id, so setId must run
                // before the rule is added.
                ImageView image = new ImageView(getContext());
                image.setId(R.id.fund_title_image);
                image.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_capital_setting_day));
                params.height = getResources().getDimensionPixelOffset(R.dimen.DP_12);
                params.width = getResources().getDimensionPixelOffset(R.dimen.DP_12);
                image.setLayoutParams(params);
                rightContainer.addView(image);
                RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                TextView content = new TextView(getContext());
                content.setText(R.string.fund_trend_setting);
                content.setTextColor(CommonThemeManager.getColor(getContext(), R.color.common_main_text_color));
                content.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_12),0,0,0);
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.DP_12));
                rightParams.addRule(RelativeLayout.RIGHT_OF, image.getId());
                // Adds CENTER_VERTICAL to params, the same object already passed to the icon, not
                // to rightParams, which the label uses.
                params.addRule(CENTER_VERTICAL);
                content.setLayoutParams(rightParams);
                rightContainer.addView(content);
                // Click handling goes to this view's onClick, which has an empty body.
                rightContainer.setOnClickListener(this);
                break;
            // Mode 0 and any unknown value leave the container empty, with only the padding
            // applied and the tag unchanged.
            case 0:
            default:

                break;
        }
    }

    public void setTitleSize(int unit, float size) {
        // Does nothing when init has not yet found the title view.
        if (titleView != null) {
            titleView.setTextSize(unit, size);
        }
    }
}
