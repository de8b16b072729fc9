/*
 * Builds a row of equal-width tappable cells from a text array and an optional image-resource
 * array, and reports taps as cell positions. The caller sets the arrays, calls init once to create
 * the child views, then calls initTheme to color them. init fills three lists (cells, labels,
 * dividers), which initTheme and onClick then read. A tap reaches the OnFunctionClickListener as
 * the cell's index in the text array.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 港美股交易自定义的一个按钮控件，用来显示多个水平等分的功能按钮，包括文字、图片、分割线.
 */

public class ExpandButtonGroup extends LinearLayout implements View.OnClickListener {
    /**
     * Each PatchProxy.proxy call in this class reads this field. When that call reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * init fills this in the same order as texts, so a container's position here is the index
     * passed to the click listener.
     */
    private List<ViewGroup> buttonContainers;
    private List<TextView> buttonTexts;
    /**
     * Holds one divider per cell except the last, so its size is texts.length - 1, or zero for
     * zero or one text.
     */
    private List<View> dividers;
    private String[] texts;
    /**
     * Images are drawn only when this array has exactly as many entries as texts, and any other
     * length gives a text-only row. The array must still be non-null, or init builds nothing.
     */
    private int[] imageIds;
    private OnFunctionClickListener clickListener;

    public ExpandButtonGroup(Context context) {
        super(context);
    }

    public ExpandButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds cells only when both arrays are set and the group has no children yet; otherwise it
     * returns at once, so changing the arrays afterwards does not rebuild the row. Example: three
     * texts with three image ids give three cells, each with an image and a label, and a divider
     * in the first two.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94023, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        if (texts == null || imageIds == null || count > 0) {
            return;
        }
        // The lists are created on the first build. If they already exist from a build whose views
        // were later removed, they are emptied so positions restart at zero.
        if (buttonContainers == null) {
            buttonContainers = new ArrayList<>();
            buttonTexts = new ArrayList<>();
            dividers = new ArrayList<>();
        } else {
            buttonContainers.clear();
            buttonTexts.clear();
            dividers.clear();
        }
        int imageSize = getResources().getDimensionPixelSize(R.dimen.cc_image_chicun_smaller);
        int padding = getResources().getDimensionPixelSize(R.dimen.button_container_padding);
        int margin = getResources().getDimensionPixelSize(R.dimen.button_container_margin);
        for (int i = 0; i < texts.length; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            // Zero width with weight 1 shares the row width evenly: four cells in a 400 px row get
            // 100 px each.
            LayoutParams containerParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            linearLayout.setPadding(padding, padding, padding, padding);
            containerParams.weight = 1;
            linearLayout.setOrientation(HORIZONTAL);
            if (texts.length == imageIds.length) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(imageIds[i]);
                // Inside a cell the image and the label each take weight 1, so they split the
                // cell's width in half.
                LayoutParams imageParams = new LayoutParams(0, imageSize);
                imageParams.weight = 1;
                imageParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(imageParams);
                linearLayout.addView(imageView);
            }
            TextView textView = new TextView(getContext());
            LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            textParams.weight = 1;
            textParams.gravity = Gravity.CENTER;
            textView.setText(texts[i]);
            // The dimension is already in pixels, so the size is set with the pixel unit to avoid
            // scaling it again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_dp_smaller));
            textView.setLayoutParams(textParams);
            buttonTexts.add(textView);
            linearLayout.addView(textView);
            // Skipping the last cell leaves no divider at the row's right edge.
            if (i != (texts.length - 1)) {
                View view = new View(getContext());
                // The divider is 1 px wide and full height minus the vertical margins. Its color
                // is applied later by initTheme.
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                dividerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                dividerParams.setMargins(0, margin, 0, margin);
                view.setLayoutParams(dividerParams);
                dividers.add(view);
                linearLayout.addView(view);
            }
            // All cells share this group as their listener, and onClick tells them apart by their
            // position in buttonContainers.
            linearLayout.setOnClickListener(this);
            linearLayout.setLayoutParams(containerParams);
            buttonContainers.add(linearLayout);
            addView(linearLayout);
        }
    }

    /**
     * Applies skin colors and the background drawable to the views that init built. Called before
     * init, it finds null lists and changes nothing, so it must run after init.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94025, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int bgId = HxThemeManager.resolveDayKey(getContext(), R.drawable.cc_function_button_bg);
        if (buttonContainers != null) {
            for (int i = 0; i < buttonContainers.size(); i++) {
                buttonContainers.get(i).setBackground(SkinManager.getInstance().getDrawable(bgId));
            }
        }
        if (buttonTexts != null) {
            for (int i = 0; i < buttonTexts.size(); i++) {
                buttonTexts.get(i).setTextColor(textColor);
            }
        }
        if (dividers != null) {
            for (int i = 0; i < dividers.size(); i++) {
                dividers.get(i).setBackgroundColor(lineColor);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 94026, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (buttonContainers == null || clickListener == null) {
            return;
        }
        // Only cells registered in init carry this listener, so indexOf gives that cell's
        // position, with 0 for the leftmost.
        int index = buttonContainers.indexOf(view);
        clickListener.onFunctionClick(index);
    }

    public void setButtonGroupImg(int[] imgId) {
        this.imageIds = imgId;
    }

    public void setButtonGroupText(String[] textStrings) {
        this.texts = textStrings;
    }

    /**
     * Sets both arrays in one call. Like the single setters, this takes effect only on an init
     * that finds no children.
     */
    public void setButtonGroupTextAndImg(String[] textStrings, int[] imgId) {
        this.imageIds = imgId;
        this.texts = textStrings;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener functionClickListener) {
        this.clickListener = functionClickListener;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94024, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public interface OnFunctionClickListener {
        void onFunctionClick(int index);
    }
}
