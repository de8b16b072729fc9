/*
 * Shows one indicator introduction as a page component: a name, an image, a detail text and,
 * optionally, an extra view or one of two known layouts. Child views are found in onFinishInflate.
 * parseRuntimeParam then takes a TechIntroduceModel from an EQParam of value type 0 and fills
 * those views. onForeground applies the base theme colors. A cbasTag carried by the model is
 * stored in cbasId, which onComponentCreateCbasId returns, or an empty string if none was set.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_ui.ThemeDrawableTextView;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.ui.listener.OnConponentCreateCbasId;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;

public class TechIntroducePage extends RelativeLayout implements Component, OnConponentCreateCbasId {

    private TextView nameView;
    private ImageView imageView;
    private TextView detailView;
    private LinearLayout container;

    /**
     * Stays null until a model with a non-null cbasTag is shown.
     */
    private String cbasId;

    /**
     * Each constructor fills only some fields and leaves the rest at their defaults, which
     * setViewData treats as absent. A null name or detail hides that text, an imageResId not above
     * zero hides the image, a null techView adds nothing, and layoutRes 0 matches neither known
     * layout. The layout-only constructor therefore shows just its inflated layout.
     */
    public static class TechIntroduceModel {
        private String techName;
        private int imageResId = -1;
        private String techDetail;
        private View techView;
        private int layoutRes;
        private String cbasTag;

        public TechIntroduceModel(String tech_name, int iamge_id, String tech_detail) {
            this.techName = tech_name;
            this.imageResId = iamge_id;
            this.techDetail = tech_detail;
        }

        public TechIntroduceModel(String tech_name, int iamge_id, String tech_detail, View view) {
            this.techName = tech_name;
            this.imageResId = iamge_id;
            this.techDetail = tech_detail;
            this.techView = view;
        }

        public TechIntroduceModel(String tech_name, int iamge_id, String tech_detail, View view, String cbas_id) {
            this.techName = tech_name;
            this.imageResId = iamge_id;
            this.techDetail = tech_detail;
            this.techView = view;
            this.cbasTag = cbas_id;
        }

        public TechIntroduceModel(int layoutRes, String cbas_id) {
            this.layoutRes = layoutRes;
            this.cbasTag = cbas_id;
        }
    }

    public TechIntroducePage(Context context) {
        super(context);
    }

    public TechIntroducePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TechIntroducePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up only here, so setViewData and applyTheme depend on the page
        // having been inflated from its layout XML first.
        bindViews();
    }

    @Override
    public int OnNotifyProcess(String cbasID) {
        return 0;
    }

    @Override
    public String onComponentCreateCbasId(String cbasid) {
        return cbasId == null ? "" : cbasId;
    }


    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        // Only the base background and text colors are applied here; views that setViewData added
        // keep the colors they got when they were added.
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getThemeColor(getContext(),
                com.evtanix.ifind.android.R.color.gznhg_zcfx_open_guide_bg));
        nameView.setTextColor(ThemeManager.getThemeColor(getContext(),
                com.evtanix.ifind.android.R.color.gznhg_tips));
        detailView.setTextColor(ThemeManager.getThemeColor(getContext(),
                com.evtanix.ifind.android.R.color.gznhg_tips));
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // 参数校验
        if (param.getValueType() != 0) {
            // Only value type 0 is read; any other type leaves the page as it is.
            return;
        }
        // 参数使用
        if (param.getValue() instanceof TechIntroduceModel) {
            // instanceof also rejects a null value, so setViewData gets a model here.
            TechIntroduceModel val = (TechIntroduceModel) param.getValue();
            setViewData(val);
        }
    }

    private void bindViews() {
        container = findViewById(com.evtanix.ifind.android.R.id.container_tech);
        nameView = findViewById(com.evtanix.ifind.android.R.id.tv_tech_name);
        imageView = findViewById(com.evtanix.ifind.android.R.id.iv_tech);
        detailView = findViewById(com.evtanix.ifind.android.R.id.tv_tech_detail);
    }

    private void setViewData(TechIntroduceModel data) {
        if (data == null) return;
        String techName = data.techName;
        int imageResId = data.imageResId;
        String detail = data.techDetail;
        int layoutres = data.layoutRes;
        // An empty or null name hides the name view instead of showing blank text.
        if (!TextUtils.isEmpty(techName)) {
            nameView.setText(techName);
        } else {
            nameView.setVisibility(GONE);
        }
        if (imageResId > 0) {
            imageView.setImageResource(CommonThemeManager.getDrawableRes(getContext(),
                    imageResId));
        } else {
            imageView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(detail)) {
            detailView.setText(detail);
        } else {
            detailView.setVisibility(GONE);
        }
        if (data.techView != null) {
            // The supplied view is appended to container; Android's addView throws
            // IllegalStateException if that view already has a parent.
            container.addView(data.techView);
        }
        if (data.cbasTag != null) {
            // A null tag leaves any earlier cbasId in place.
            cbasId = data.cbasTag;
        }
        // Only these two layouts are recognized; each is inflated fresh, themed once and then
        // appended. Any other layoutRes, including the default 0, adds nothing.
        if (layoutres == com.evtanix.ifind.android.R.layout.layout_tech_ai_signal) {
            View aiSignalView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.layout_tech_ai_signal, null);
            applyIntroTheme(aiSignalView);
            container.addView(aiSignalView);
        } else if (layoutres == com.evtanix.ifind.android.R.layout.layout_tech_sqjz) {
            View sqjzView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.layout_tech_sqjz, null);
            applySqjzTheme(sqjzView);
            container.addView(sqjzView);
        }

    }

    private void applySqjzTheme(View view) {
        // One text color serves every caption and detail line, and each image id goes through
        // CommonThemeManager.getDrawableRes before it is set.
        int textColor = CommonThemeManager.getColor(getContext(), R.color.gray_323232);

        TextView introTv = view.findViewById(com.evtanix.ifind.android.R.id.explain);
        introTv.setTextColor(textColor);

        TextView sqjzUpTv = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_up);
        sqjzUpTv.setTextColor(textColor);
        ImageView sqjzUpImageView = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_up_image);
        sqjzUpImageView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.tech_kline_sqjz_up));
        TextView sqjzUpDetailTv = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_up_detail);
        sqjzUpDetailTv.setTextColor(textColor);

        TextView sqjzDownTv = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_down);
        sqjzDownTv.setTextColor(textColor);
        ImageView sqjzDownImageView = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_down_image);
        sqjzDownImageView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.tech_kline_sqjz_down));
        TextView sqjzDownDetailTv = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_down_detail);
        sqjzDownDetailTv.setTextColor(textColor);

        TextView sqjzFenShiTv = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_fenshi);
        sqjzFenShiTv.setTextColor(textColor);
        ImageView sqjzFenShiImageView = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_fenshi_image);
        sqjzFenShiImageView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.tech_fenshi_sqjz));
        TextView sqjzFenShiDetailTv = view.findViewById(com.evtanix.ifind.android.R.id.sqjz_fenshi_detail);
        sqjzFenShiDetailTv.setTextColor(textColor);

        View disclaimer = view.findViewById(com.evtanix.ifind.android.R.id.disclaimer);
        disclaimer.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.gray_CACACA));

        TextView disclaimerText = view.findViewById(com.evtanix.ifind.android.R.id.disclaimer_text);
        disclaimerText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
    }

    private void applyIntroTheme(View view) {
        // Uses the same single text color as applySqjzTheme. drawableUpdate is called on each
        // ThemeDrawableTextView heading before its color is set.
        int textColor = CommonThemeManager.getColor(getContext(), R.color.gray_323232);
        ThemeDrawableTextView introIntro = view.findViewById(com.evtanix.ifind.android.R.id.tech_principle);
        introIntro.drawableUpdate();
        introIntro.setTextColor(textColor);
        TextView introIntroDetail = view.findViewById(com.evtanix.ifind.android.R.id.tech_prin_detail);
        introIntroDetail.setTextColor(textColor);

        ThemeDrawableTextView intro = view.findViewById(com.evtanix.ifind.android.R.id.tech_intro);
        intro.drawableUpdate();
        intro.setTextColor(textColor);
        TextView introDetail = view.findViewById(com.evtanix.ifind.android.R.id.tech_intro_detail);
        introDetail.setTextColor(textColor);

        TextView introName = view.findViewById(com.evtanix.ifind.android.R.id.tech_name);
        introName.setTextColor(textColor);
        ImageView introImage = view.findViewById(com.evtanix.ifind.android.R.id.tech_image);
        introImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.ai_signal));
    }
}
